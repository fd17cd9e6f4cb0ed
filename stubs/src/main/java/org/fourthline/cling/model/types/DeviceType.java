/* Stand-in for Cling 2.x's DeviceType (stubs/: not the real library). */
package org.fourthline.cling.model.types;

import java.util.Objects;

public class DeviceType {
    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceType)) {
            return false;
        }
        DeviceType t = (DeviceType) o;
        return version == t.version && Objects.equals(namespace, t.namespace) && Objects.equals(type, t.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, type, version);
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
