/* Stand-in for Cling 2.x's VideoItem (stubs/: not the real library; decrypt/header fields added). */
package org.fourthline.cling.support.model.item;

import java.util.Arrays;
import java.util.Map;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;

public class VideoItem extends DIDLObject {
    /**
     * These three fields and their accessors have no counterpart in Cling's VideoItem.
     */
    private String decryptIV;
    private String decryptKey;
    private Map<String, String> headers;

    public VideoItem(String id, String parentID, String title, String creator, Res... resource) {
        super(id, parentID, title, creator, true, new DIDLObject.Class("object.item.videoItem"),
                resource == null ? null : Arrays.asList(resource));
    }

    public String getDecryptIV() {
        return decryptIV;
    }

    public void setDecryptIV(String decryptIV) {
        this.decryptIV = decryptIV;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
