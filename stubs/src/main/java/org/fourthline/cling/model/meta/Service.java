/* Stand-in for Cling 2.x's Service (stubs/: not the real library). */
package org.fourthline.cling.model.meta;

import java.util.LinkedHashMap;
import java.util.Map;
import org.fourthline.cling.model.types.ServiceType;

public class Service {
    private final ServiceType serviceType;
    private final String descriptor;
    private final Map<String, Action> actions = new LinkedHashMap<>();
    private volatile Device device;

    public Service(ServiceType serviceType, String descriptor) {
        this.serviceType = serviceType;
        this.descriptor = descriptor;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    // The SCPD XML text.
    public String getDescriptor() {
        return descriptor;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    // A second action of the same name replaces the first.
    public synchronized void addAction(Action action) {
        actions.put(action.getName(), action);
    }

    public synchronized Action getAction(String name) {
        return actions.get(name);
    }

    public synchronized Action[] getActions() {
        return actions.values().toArray(new Action[0]);
    }
}
