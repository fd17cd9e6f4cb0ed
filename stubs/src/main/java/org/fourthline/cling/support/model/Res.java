/* Stand-in for Cling 2.x's Res (stubs/: not the real library). */
package org.fourthline.cling.support.model;

public class Res {
    private final ProtocolInfo protocolInfo;
    /**
     * Only resolution is settable here; Cling's Res also has setters for size, duration, bitrate
     * and value.
     */
    private final Long size;
    private final String duration;
    private final Long bitrate;
    private final String value;
    private String resolution;

    public Res(ProtocolInfo protocolInfo, Long size, String duration, Long bitrate, String value) {
        this.protocolInfo = protocolInfo;
        this.size = size;
        this.duration = duration;
        this.bitrate = bitrate;
        this.value = value;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public Long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public Long getBitrate() {
        return bitrate;
    }

    public String getValue() {
        return value;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
