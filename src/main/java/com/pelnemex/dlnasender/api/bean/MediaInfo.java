/*
 * Describes a named media item that holds a list of playable URLs. Each URL carries its own media
 * type, resolution, head and tail durations, decryption IV and key, and request headers. Both
 * classes are Serializable, so an item can be passed or stored as a whole. MediaInfo equality
 * covers the name and the whole URL list, while MediaUrl equality uses only mediaID, so comparing
 * two items matches their URLs by ID alone.
 */
package com.pelnemex.dlnasender.api.bean;

import com.pelnemex.dlnasender.api.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MediaInfo implements Serializable {
    private String mediaName;
    private List<MediaUrl> mediaUrls;

    /**
     * Leaves mediaUrls null, unlike the named constructor, so setMediaUrls must be called before
     * adding through getMediaUrls.
     */
    public MediaInfo() {
    }

    public MediaInfo(String mediaName) {
        this.mediaName = mediaName;
        this.mediaUrls = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this item and
     * therefore its equals and hashCode.
     */
    public List<MediaUrl> getMediaUrls() {
        return mediaUrls;
    }

    /**
     * Keeps the given list by reference; null is accepted and later yields null from getMediaUrls.
     */
    public void setMediaUrls(List<MediaUrl> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }


    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MediaInfo mediaInfo = (MediaInfo) o;
        // Objects.equals tolerates null fields. The lists compare element by element in order
        // using MediaUrl.equals, so two items named "A" with URL IDs ["x","y"] are equal even if
        // their uris differ, but ["y","x"] is not equal to ["x","y"].
        return Objects.equals(mediaName, mediaInfo.mediaName) && Objects.equals(mediaUrls, mediaInfo.mediaUrls);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping equal items in the same hash bucket.
        return Objects.hash(mediaName, mediaUrls);
    }

    @Override
    public String toString() {
        return "MediaInfo{" +
                "mediaName='" + mediaName + '\'' +
                ", mediaUrl=" + mediaUrls +
                '}';
    }

    /**
     * One playable source of a media item; only uri is set by the constructors, and the other
     * fields keep the defaults below until their setters are called.
     */
    public static class MediaUrl implements Serializable {
        private String uri;
        private String mediaID;
        private Constant.MediaType mediaType = Constant.MediaType.UNKNOWN;
        /**
         * Head and tail durations start at 0; the int constructor and setters widen into these
         * long fields.
         */
        private long headDuration = 0;
        private long tailDuration = 0;
        private Constant.Resolution resolution = Constant.Resolution.STD;
        /**
         * decryptIV, decryptKey and headers are not printed by toString below, so they never
         * appear in this object's string form.
         */
        private String decryptIV;
        private String decryptKey;

        private Map<String, String> headers;

        public MediaUrl() {
        }

        public MediaUrl(String uri) {
            this.uri = uri;
        }

        /**
         * The int arguments are widened to long, so durations set this way are limited to the int
         * range.
         */
        public MediaUrl(String uri, int headDuration, int tailDuration) {
            this.uri = uri;
            this.headDuration = headDuration;
            this.tailDuration = tailDuration;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getMediaID() {
            return mediaID;
        }

        public void setMediaID(String mediaID) {
            this.mediaID = mediaID;
        }

        public long getHeadDuration() {
            return headDuration;
        }

        /**
         * Takes an int although the field and getter are long, so values beyond the int range
         * cannot be set through here.
         */
        public void setHeadDuration(int headDuration) {
            this.headDuration = headDuration;
        }

        public long getTailDuration() {
            return tailDuration;
        }

        public void setTailDuration(int tailDuration) {
            this.tailDuration = tailDuration;
        }

        public Constant.Resolution getResolution() {
            return resolution;
        }

        public void setResolution(Constant.Resolution resolution) {
            this.resolution = resolution;
        }

        public String getDecryptIV() {
            return decryptIV;
        }

        public void setDecryptIV(String decryptIV) {
            this.decryptIV = decryptIV;
        }

        public String getDecryptKey() {
            return decryptKey;
        }

        public void setDecryptKey(String decryptKey) {
            this.decryptKey = decryptKey;
        }

        public Constant.MediaType getMediaType() {
            return mediaType;
        }

        public void setMediaType(Constant.MediaType mediaType) {
            this.mediaType = mediaType;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public String toString() {
            return "MediaUrl{" +
                    "uri='" + uri + '\'' +
                    ", mediaID='" + mediaID + '\'' +
                    ", mediaType=" + mediaType +
                    ", headDuration=" + headDuration +
                    ", tailDuration=" + tailDuration +
                    ", resolution=" + resolution +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            MediaUrl mediaUrl = (MediaUrl) o;
            // Equality depends on mediaID only: two URLs with different uri, type or headers but
            // the same mediaID are equal, and two URLs both lacking a mediaID are equal to each
            // other.
            return Objects.equals(mediaID, mediaUrl.mediaID);
        }

        @Override
        public int hashCode() {
            // Hashes only mediaID to stay consistent with equals.
            return Objects.hash(mediaID);
        }
    }
}
