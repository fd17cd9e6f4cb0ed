/*
 * Builds SAX readers for the seamless XML helper with external general and external parameter
 * entities turned off, so parsed documents cannot pull in outside entity content. A validation
 * schema is applied only when schema sources are set.
 */
package com.pelnemex.dlnasender.xml;

import javax.xml.parsers.SAXParserFactory;

import org.seamless.xml.SAXParser;
import org.xml.sax.XMLReader;

public class DLNASAXParser extends SAXParser {
    public XMLReader create() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            if (getSchemaSources() != null) {
                factory.setSchema(createSchema(getSchemaSources()));
            }

            javax.xml.parsers.SAXParser parser = factory.newSAXParser();

            XMLReader xr = parser.getXMLReader();
            xr.setErrorHandler(getErrorHandler());
            return xr;

        } catch (Exception ex) {
            // Any setup failure, such as a feature the platform parser does not support, is
            // rethrown unchecked, so create never returns null.
            throw new RuntimeException(ex);
        }
    }
}
