/* Stand-in for Cling 2.x's DIDLObject (stubs/: not the real library). */
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.List;

public abstract class DIDLObject {
    protected String id;
    protected String parentID;
    protected String title;
    protected String creator;
    protected boolean restricted = true;
    protected Class clazz;
    protected List<Res> resources = new ArrayList<>();

    public DIDLObject(String id, String parentID, String title, String creator, boolean restricted,
            Class clazz, List<Res> resources) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.restricted = restricted;
        this.clazz = clazz;
        if (resources != null) {
            this.resources.addAll(resources);
        }
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    public Class getClazz() {
        return clazz;
    }

    public List<Res> getResources() {
        return resources;
    }

    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }

    // A UPnP class name such as "object.item.videoItem".
    public static class Class {
        private final String value;

        public Class(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
