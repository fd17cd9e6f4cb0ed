/*
 * Android UPnP configuration whose one change is the UDA 1.0 service descriptor binder: it hands
 * the framework the package's own DLNAUDA10ServiceDescriptorBinderSAXImpl instead of the inherited
 * default.
 */
package com.pelnemex.dlnasender.api.service;

import com.pelnemex.dlnasender.xml.DLNAUDA10ServiceDescriptorBinderSAXImpl;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

public final class UdaServiceConfiguration extends AndroidUpnpServiceConfiguration {
    /**
     * A new binder instance is built on each call, so no binder state is shared between calls.
     */
    public final ServiceDescriptorBinder createServiceDescriptorBinderUDA10() {
        return new DLNAUDA10ServiceDescriptorBinderSAXImpl();
    }
}
