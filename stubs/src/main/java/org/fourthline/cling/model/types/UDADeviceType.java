/* Stand-in for Cling 2.x's UDADeviceType (stubs/: not the real library). */
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public UDADeviceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
