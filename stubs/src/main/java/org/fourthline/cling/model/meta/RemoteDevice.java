/* Stand-in for Cling 2.x's RemoteDevice (stubs/: not the real library). */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device {
    public RemoteDevice(String udn, DeviceType type, DeviceDetails details, Service... services) {
        super(udn, type, details, services);
    }
}
