/*
 * Plugs a different parser into Cling's UDA 1.0 service descriptor binding; createParser is the
 * only override, so the binding logic stays the superclass's.
 */
package com.pelnemex.dlnasender.xml;

import org.fourthline.cling.binding.xml.UDA10ServiceDescriptorBinderSAXImpl;
import org.seamless.xml.SAXParser;

/**
 * Reads UDA 1.0 service descriptors through DLNASAXParser, which never loads external entities.
 */
public class DLNAUDA10ServiceDescriptorBinderSAXImpl extends UDA10ServiceDescriptorBinderSAXImpl {
    @Override
    protected SAXParser createParser() {
        return new DLNASAXParser();
    }
}
