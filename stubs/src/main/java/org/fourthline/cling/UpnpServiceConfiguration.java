/* Stand-in for Cling 2.x's UpnpServiceConfiguration (stubs/: not the real library). */
package org.fourthline.cling;

import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

/**
 * Cling's interface declares many more getters; this stub keeps only one.
 */
public interface UpnpServiceConfiguration {
    ServiceDescriptorBinder getServiceDescriptorBinderUDA10();
}
