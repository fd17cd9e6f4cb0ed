/* Stand-in for Cling 2.x's UDAServiceType (stubs/: not the real library). */
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
