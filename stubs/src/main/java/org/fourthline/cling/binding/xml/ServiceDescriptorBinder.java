/* Stand-in for Cling 2.x's ServiceDescriptorBinder (stubs/: not the real library). */
package org.fourthline.cling.binding.xml;

import org.fourthline.cling.model.meta.Service;

public interface ServiceDescriptorBinder {
    Service describe(Service undescribedService, String descriptorXml) throws DescriptorBindingException;
}
