/* Stand-in for Cling 2.x's TransportInfo (stubs/: not the real library). */
package org.fourthline.cling.support.model;

public class TransportInfo {
    private final TransportState currentTransportState;
    private final String currentTransportStatus;
    private final String currentSpeed;

    public TransportInfo(TransportState currentTransportState, String currentTransportStatus, String currentSpeed) {
        this.currentTransportState = currentTransportState;
        this.currentTransportStatus = currentTransportStatus;
        this.currentSpeed = currentSpeed;
    }

    public TransportInfo(TransportState currentTransportState) {
        this(currentTransportState, "OK", "1");
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }

    /**
     * Returns a plain string, unlike Cling, where the transport status is a TransportStatus enum.
     */
    public String getCurrentTransportStatus() {
        return currentTransportStatus;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    @Override
    public String toString() {
        return "(TransportInfo) " + currentTransportState + " " + currentTransportStatus + " " + currentSpeed;
    }
}
