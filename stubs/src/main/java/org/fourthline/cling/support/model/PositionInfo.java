/* Stand-in for Cling 2.x's PositionInfo (stubs/: not the real library). */
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public class PositionInfo {
    private final UnsignedIntegerFourBytes track;
    private final String trackDuration;
    private final String trackMetaData;
    private final String trackURI;
    private final String relTime;
    private final String absTime;
    private final int relCount;
    private final int absCount;

    public PositionInfo(long track, String trackDuration, String trackMetaData, String trackURI,
            String relTime, String absTime, int relCount, int absCount) {
        this.track = new UnsignedIntegerFourBytes(track);
        this.trackDuration = trackDuration;
        this.trackMetaData = trackMetaData;
        this.trackURI = trackURI;
        this.relTime = relTime;
        this.absTime = absTime;
        this.relCount = relCount;
        this.absCount = absCount;
    }

    public UnsignedIntegerFourBytes getTrack() {
        return track;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackMetaData() {
        return trackMetaData;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getAbsTime() {
        return absTime;
    }

    public int getRelCount() {
        return relCount;
    }

    public int getAbsCount() {
        return absCount;
    }

    public long getTrackDurationSeconds() {
        return ModelUtil.fromTimeString(trackDuration);
    }

    public long getTrackElapsedSeconds() {
        return ModelUtil.fromTimeString(relTime);
    }

    public int getElapsedPercent() {
        long duration = getTrackDurationSeconds();
        long elapsed = getTrackElapsedSeconds();
        return duration == 0 || elapsed == 0 ? 0 : (int) (elapsed * 100 / duration);
    }

    @Override
    public String toString() {
        return "(PositionInfo) Track: " + track + " RelTime: " + relTime + " Duration: " + trackDuration
                + " Percent: " + getElapsedPercent();
    }
}
