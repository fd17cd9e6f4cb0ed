/* Stand-in for Cling 2.x's AndroidUpnpServiceConfiguration (stubs/: not the real library). */
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;
import org.fourthline.cling.binding.xml.UDA10ServiceDescriptorBinderSAXImpl;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {
    private ServiceDescriptorBinder serviceDescriptorBinder;

    /**
     * Cling builds its executor and descriptor binders in the constructor; this stub builds
     * nothing until the getter asks.
     */
    public AndroidUpnpServiceConfiguration() {
    }

    protected ServiceDescriptorBinder createServiceDescriptorBinderUDA10() {
        return new UDA10ServiceDescriptorBinderSAXImpl();
    }

    @Override
    public synchronized ServiceDescriptorBinder getServiceDescriptorBinderUDA10() {
        if (serviceDescriptorBinder == null) {
            serviceDescriptorBinder = createServiceDescriptorBinderUDA10();
        }
        return serviceDescriptorBinder;
    }
}
