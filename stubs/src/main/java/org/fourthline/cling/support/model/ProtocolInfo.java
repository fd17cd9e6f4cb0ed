/* Stand-in for Cling 2.x's ProtocolInfo (stubs/: not the real library). */
package org.fourthline.cling.support.model;

public class ProtocolInfo {
    private final String protocol;
    private final String network;
    private final String contentFormat;
    private final String additionalInfo;

    // Parses "protocol:network:contentFormat:additionalInfo".
    public ProtocolInfo(String s) {
        String[] parts = s == null ? new String[0] : s.trim().split(":", 4);
        if (parts.length != 4) {
            throw new IllegalArgumentException("Can't parse protocol info: " + s);
        }
        protocol = parts[0];
        network = parts[1];
        contentFormat = parts[2];
        additionalInfo = parts[3];
    }

    public String getProtocol() {
        return protocol;
    }

    public String getNetwork() {
        return network;
    }

    /**
     * Returns the raw content-format string, unlike Cling, whose method of this name parses it
     * into a MimeType.
     */
    public String getContentFormatMimeType() {
        return contentFormat;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public String toString() {
        return protocol + ":" + network + ":" + contentFormat + ":" + additionalInfo;
    }
}
