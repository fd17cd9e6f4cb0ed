/* Stand-in for Cling 2.x's SAX-based UDA 1.0 service descriptor binder (stubs/: not the real library). */
package org.fourthline.cling.binding.xml;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;
import org.seamless.xml.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Only action names are read, as the text of name elements directly inside action, and added to
 * the service passed in, which is then returned itself; Cling's binder also reads arguments and
 * state variables and returns a newly built service.
 */
public class UDA10ServiceDescriptorBinderSAXImpl implements ServiceDescriptorBinder {

    public UDA10ServiceDescriptorBinderSAXImpl() {
    }

    protected SAXParser createParser() {
        return new SAXParser();
    }

    @Override
    public Service describe(Service service, String xml) throws DescriptorBindingException {
        try {
            createParser().parse(new InputSource(new StringReader(xml)), new ActionNameHandler(service));
            return service;
        } catch (Exception e) {
            throw new DescriptorBindingException("Could not parse service descriptor: " + e.getMessage(), e);
        }
    }

    // Collects scpd/actionList/action/name texts into the service's actions.
    private static final class ActionNameHandler extends DefaultHandler {
        private final Service service;
        private final Deque<String> path = new ArrayDeque<>();
        private StringBuilder text;

        ActionNameHandler(Service service) {
            this.service = service;
        }

        private static String local(String localName, String qName) {
            if (localName != null && !localName.isEmpty()) {
                return localName;
            }
            int colon = qName.indexOf(':');
            return colon < 0 ? qName : qName.substring(colon + 1);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            String name = local(localName, qName);
            if (name.equals("name") && "action".equals(path.peek())) {
                text = new StringBuilder();
            }
            path.push(name);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (text != null) {
                text.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            path.pop();
            if (text != null && local(localName, qName).equals("name")) {
                service.addAction(new Action(text.toString().trim()));
                text = null;
            }
        }
    }
}
