/*
 * Runs the Android UPnP service with UdaServiceConfiguration in place of the default
 * configuration, which changes the UDA 1.0 service descriptor binder.
 */
package com.pelnemex.dlnasender.api.service;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class DLNABrowserService extends AndroidUpnpServiceImpl {
    @Override
    public UpnpServiceConfiguration createConfiguration() {
        return new UdaServiceConfiguration();
    }
}
