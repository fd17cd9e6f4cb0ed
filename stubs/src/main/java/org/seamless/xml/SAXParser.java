/* Stand-in for seamless-xml's SAXParser helper (stubs/: not the real library). */
package org.seamless.xml;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class SAXParser {

    public SAXParser() {
    }

    public XMLReader create() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            Source[] schemaSources = getSchemaSources();
            if (schemaSources != null) {
                factory.setSchema(createSchema(schemaSources));
            }
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setErrorHandler(getErrorHandler());
            return reader;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected Source[] getSchemaSources() {
        return null;
    }

    protected Schema createSchema(Source[] schemaSources) {
        try {
            return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schemaSources);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected ErrorHandler getErrorHandler() {
        return new ErrorHandler() {
            @Override
            public void warning(SAXParseException e) {
            }

            @Override
            public void error(SAXParseException e) throws SAXParseException {
                throw e;
            }

            @Override
            public void fatalError(SAXParseException e) throws SAXParseException {
                throw e;
            }
        };
    }

    /**
     * Each call builds a new reader and takes the handler as an argument; seamless-xml's parser
     * keeps one reader made in its constructor, with the handler set beforehand.
     */
    public void parse(InputSource source, ContentHandler handler) throws Exception {
        XMLReader reader = create();
        reader.setContentHandler(handler);
        reader.parse(source);
    }
}
