/* Stand-in for Cling 2.x's TransportState (stubs/: not the real library). */
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT;

    public String getValue() {
        return name();
    }
}
