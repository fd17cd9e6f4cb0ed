/* Stand-in for Cling 2.x's DescriptorBindingException (stubs/: not the real library). */
package org.fourthline.cling.binding.xml;

public class DescriptorBindingException extends Exception {
    public DescriptorBindingException(String message, Throwable cause) {
        super(message, cause);
    }
}
