/* Stand-in for Cling 2.x's Registry (stubs/: not the real library). */
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;

public class Registry {
    private final UpnpServiceConfiguration configuration;
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Device> devices = new CopyOnWriteArrayList<>();

    public Registry(UpnpServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public void addDevice(RemoteDevice device) {
        if (devices.contains(device)) {
            for (RegistryListener l : listeners) {
                l.remoteDeviceUpdated(this, device);
            }
            return;
        }
        // Listeners run on the caller's thread and services are described right here; in Cling,
        // registry listeners run on an executor and the discovery callbacks come from descriptor
        // retrieval.
        for (RegistryListener l : listeners) {
            l.remoteDeviceDiscoveryStarted(this, device);
        }
        try {
            for (Service service : device.getServices()) {
                configuration.getServiceDescriptorBinderUDA10().describe(service, service.getDescriptor());
            }
        } catch (Exception ex) {
            for (RegistryListener l : listeners) {
                l.remoteDeviceDiscoveryFailed(this, device, ex);
            }
            return;
        }
        if (!devices.addIfAbsent(device)) {
            return; // another thread added it meanwhile
        }
        for (RegistryListener l : listeners) {
            l.remoteDeviceAdded(this, device);
        }
    }

    public void removeAllRemoteDevices() {
        for (Device d : devices) {
            if (d instanceof RemoteDevice && devices.remove(d)) {
                for (RegistryListener l : listeners) {
                    l.remoteDeviceRemoved(this, (RemoteDevice) d);
                }
            }
        }
    }

    public void shutdown() {
        for (RegistryListener l : listeners) {
            l.beforeShutdown(this);
        }
        devices.clear();
        for (RegistryListener l : listeners) {
            l.afterShutdown();
        }
    }
}
