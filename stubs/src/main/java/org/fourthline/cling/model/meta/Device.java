/* Stand-in for Cling 2.x's Device (stubs/: not the real library; not generic here). */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

public abstract class Device {
    private final String udn;
    private final DeviceType type;
    private final DeviceDetails details;
    private final Service[] services;

    public Device(String udn, DeviceType type, DeviceDetails details, Service... services) {
        this.udn = udn;
        this.type = type;
        this.details = details;
        this.services = services == null ? new Service[0] : services.clone();
        for (Service s : this.services) {
            s.setDevice(this);
        }
    }

    public String getUdn() {
        return udn;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Service[] getServices() {
        return services.clone();
    }

    public Service findService(ServiceType type) {
        for (Service s : services) {
            if (s.getServiceType().equals(type)) {
                return s;
            }
        }
        return null;
    }

    public Device[] findDevices(DeviceType type) {
        // Checks only this device; Cling's findDevices also searches embedded devices, which this
        // stub does not model.
        return this.type.equals(type) ? new Device[] {this} : new Device[0];
    }

    public String getDisplayString() {
        String name = details == null ? null : details.getFriendlyName();
        return name != null && !name.isEmpty() ? name : type + " " + udn;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + udn + " " + type;
    }
}
