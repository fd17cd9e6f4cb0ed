/*
 * Holds a snapshot of a renderer's playback position copied from Cling's support-model
 * PositionInfo. Time fields stay as "HH:MM:SS" strings, and helpers turn them into seconds,
 * remaining time and a percentage. Every derived value goes through getTrackDurationSeconds and
 * getTrackElapsedSeconds, which parse with ModelUtil.fromTimeString. relCount and absCount keep
 * Integer.MAX_VALUE because nothing here assigns them.
 */
package com.pelnemex.dlnasender.api.bean;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public class PositionInfo {
    /**
     * Defaults used by the no-arg constructor and by a null source: track 0, zero times, empty URI
     * and "NOT_IMPLEMENTED" metadata.
     */
    private UnsignedIntegerFourBytes track = new UnsignedIntegerFourBytes(0);
    private String trackDuration = "00:00:00";
    private String trackMetaData = "NOT_IMPLEMENTED";
    private String trackURI = "";
    private String relTime = "00:00:00";
    private String absTime = "00:00:00";
    private int relCount = Integer.MAX_VALUE;
    private int absCount = Integer.MAX_VALUE;

    public PositionInfo() {
    }


    /**
     * A null argument keeps every default. Otherwise all six fields are copied, including nulls
     * the source may hold, which the seconds helpers then treat as 0.
     */
    public PositionInfo(org.fourthline.cling.support.model.PositionInfo positionInfo) {
        if (positionInfo != null) {
            this.track = positionInfo.getTrack();
            this.trackDuration = positionInfo.getTrackDuration();
            this.trackMetaData = positionInfo.getTrackMetaData();
            this.trackURI = positionInfo.getTrackURI();
            this.relTime = positionInfo.getRelTime();
            this.absTime = positionInfo.getAbsTime();
        }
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

    /**
     * A null, empty or NOT_IMPLEMENTED duration yields 0. Otherwise "HH:MM:SS" is parsed, e.g.
     * "01:02:03" gives 3723.
     */
    public long getTrackDurationSeconds() {
        if (getTrackDuration() == null || getTrackDuration().isEmpty() || getTrackDuration().equals("NOT_IMPLEMENTED")) {
            return 0;
        }
        return ModelUtil.fromTimeString(getTrackDuration());
    }

    public long getTrackElapsedSeconds() {
        // Unlike the duration check, an empty relTime is not short-circuited here and goes
        // straight to fromTimeString.
        if (getRelTime() == null || getRelTime().equals("NOT_IMPLEMENTED")) {
            return 0;
        }
        return ModelUtil.fromTimeString(getRelTime());
    }

    /**
     * Can be negative: if the duration is unknown (0) and 30 s have elapsed, this returns -30.
     */
    public long getTrackRemainingSeconds() {
        return getTrackDurationSeconds() - getTrackElapsedSeconds();
    }

    public int getElapsedPercent() {
        long rel = getTrackElapsedSeconds();
        long dur = getTrackDurationSeconds();
        // Either value at zero returns 0, which also avoids dividing by a zero duration.
        if (rel == 0 || dur == 0) {
            return 0;
        }
        // Divides in floating point and truncates. For example, rel 45 and dur 180 give 45 / 1.8 =
        // 25. The result exceeds 100 when elapsed passes the duration.
        return (int) (rel / (dur / 100.0));

    }

    public void setTrack(UnsignedIntegerFourBytes track) {
        this.track = track;
    }

    public void setTrackDuration(String trackDuration) {
        this.trackDuration = trackDuration;
    }

    public void setTrackMetaData(String trackMetaData) {
        this.trackMetaData = trackMetaData;
    }

    public void setTrackURI(String trackURI) {
        this.trackURI = trackURI;
    }

    public void setRelTime(String relTime) {
        this.relTime = relTime;
    }

    public void setAbsTime(String absTime) {
        this.absTime = absTime;
    }

    @Override
    public String toString() {
        return "PositionInfo{" +
                "track=" + track +
                ", trackDuration='" + trackDuration + '\'' +
                ", relTime='" + relTime + '\'' +
                ", absTime='" + absTime + '\'' +
                '}';
    }
}
