/*
 * Drives one connected renderer on behalf of DLNASender. It starts a single media or a list held
 * in pendingItems, and handleStart runs one PositionPoller per notifier. Each control call becomes
 * a DLNADeviceController action whose callback reports to the static methodCallbacks under a
 * Constant.Action name. state, positionInfo and headSkipped belong to the current media and are
 * reset on every start; they are volatile so that the poller's thread sees the changes. running
 * gates the poller: handleStart starts one only when running was false, and finish clears it.
 */
package com.pelnemex.dlnasender;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;
import com.pelnemex.dlnasender.api.listener.WXDLNAMethodCallback;
import com.pelnemex.dlnasender.manager.TaskExecutor;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * The player of a connected renderer: casts media and lists, polls the position while casting and
 * reports every result to the WXDLNAMethodCallbacks under its Constant.Action name.
 */
public class ControlNotifier extends DLNADeviceController {

    /**
     * Static and shared by every notifier, so callbacks added once through DLNASender keep
     * receiving results across connects; copy-on-write so adding or removing during a delivery
     * does not disturb the loop.
     */
    public static final CopyOnWriteArrayList<WXDLNAMethodCallback> methodCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Set by handleStart and cleared by finish; a new poller is started only on a change from
     * false to true.
     */
    public volatile boolean running;
    public volatile Constant.State state;
    public volatile PositionInfo positionInfo;
    /**
     * Seconds between two polls.
     */
    public int interval = 1;
    /**
     * False until the current media's head has been skipped; reset on every start, so each list
     * item skips its own head once (CastTest sees SeekTo:4 per item).
     */
    public volatile boolean headSkipped;
    /**
     * Seconds a list may go on moving to its next item, counted from startTime (ms); -1: no limit.
     */
    public long period = -1;
    /**
     * Wall-clock milliseconds at the list's start, the origin for period.
     */
    public long startTime;
    /**
     * With LIST_LOOP each item taken from pendingItems is put back at its end.
     */
    public Constant.ListLoopMode listLoopMode = Constant.ListLoopMode.NO_LOOP;
    /**
     * Items still to start, front first; tryNextMedia removes from the front.
     */
    public final CopyOnWriteArrayList<MediaInfo> pendingItems = new CopyOnWriteArrayList<>();

    public ControlNotifier(@NonNull Context context) {
        super(context);
    }

    /**
     * Delivers on the calling thread to every registered callback; with none registered the result
     * is dropped.
     */
    public void notifyListeners(String method, Object result) {
        for (WXDLNAMethodCallback callback : methodCallbacks) {
            callback.onSuccess(method, result);
        }
    }

    /**
     * Same delivery as notifyListeners, through onFailure.
     */
    public void notifyError(String method, int errorCode, String msg) {
        for (WXDLNAMethodCallback callback : methodCallbacks) {
            callback.onFailure(method, errorCode, msg);
        }
    }

    /**
     * A media started: state, position and head skip start again, and one poller runs.
     */
    public static void handleStart(ControlNotifier notifier) {
        // Cleared so that values from the previous media never affect the new one.
        notifier.state = null;
        notifier.positionInfo = null;
        notifier.headSkipped = false;
        if (!notifier.running) {
            notifier.running = true;
            try {
                // The executor is looked up under a name that includes this notifier's identity
                // hash, so pollers of different notifiers do not share it.
                TaskExecutor.getInstance("PositionPoller" + System.identityHashCode(notifier))
                        .execute(new PositionPoller(notifier));
            } catch (RejectedExecutionException e) {
                // The previous poller of this notifier is still in its loop and goes on.
                WXCastLog.e(e, "PositionPoller still running");
            }
        }
    }

    /**
     * A single media ends any list: pending items and the period are cleared, and with no chosen
     * URL, setDataSource's pick by mediaId stands.
     */
    public void startPlay(MediaInfo mediaInfo, String mediaId) {
        mediaInfoList.clear();
        pendingItems.clear();
        period = -1;
        startMedia(mediaInfo, mediaId, null);
    }

    /**
     * mediaInfoList keeps the whole list while pendingItems is consumed; startTime is taken before
     * the first item so that period counts from the list's start.
     */
    public void startPlay(List<MediaInfo> mediaInfos, long period, Constant.ListLoopMode mode) {
        mediaInfoList.clear();
        mediaInfoList.addAll(mediaInfos);
        pendingItems.clear();
        pendingItems.addAll(mediaInfos);
        this.period = period;
        listLoopMode = mode;
        startTime = System.currentTimeMillis();
        tryNextMedia();
    }

    /**
     * Starts the next pending item at the current resolution; false when it could not start.
     */
    public boolean tryNextMedia() {
        // Empty once a NO_LOOP list has started its last item, so the list ends there.
        if (pendingItems.isEmpty()) {
            return false;
        }
        MediaInfo next = pendingItems.remove(0);
        if (listLoopMode == Constant.ListLoopMode.LIST_LOOP) {
            pendingItems.add(next);
        }
        // Keeps the resolution of the URL last played, STD for the first media; when next has no
        // URL at that resolution, url is null and setDataSource picks with a null id.
        MediaInfo.MediaUrl url = findMediaUrl(next, mediaUrl == null ? Constant.Resolution.STD : mediaUrl.getResolution());
        return startMedia(next, url == null ? null : url.getMediaID(), url);
    }

    /**
     * chosen, when given, is the URL to play: setDataSource picks only by an id the URL already had.
     */
    private boolean startMedia(MediaInfo info, String mediaId, MediaInfo.MediaUrl chosen) {
        // CastTest sees both this case and the unplayable one as Start!3002.
        if (!isValidMediaInfo(info)) {
            notifyError(Constant.Action.START, Constant.WXDLNAErrorCode.START_CAST_ERROR_URL_ERROR, "mediaInfo is invalid");
            return false;
        }
        setDataSource(info, mediaId);
        // Replaces whatever setDataSource picked, so the resolution found by tryNextMedia is the
        // one played.
        if (chosen != null) {
            mediaUrl = chosen;
        }
        if (!isPlayableUrl(mediaUrl)) {
            notifyError(Constant.Action.START, Constant.WXDLNAErrorCode.START_CAST_ERROR_URL_ERROR, "url is not playable: " + mediaUrl.getUri());
            return false;
        }
        // A new media is always followed by Play, which play() would skip while already playing.
        if (currentState == 1) {
            currentState = 3;
        }
        // true only says Start was sent; its outcome arrives later through StartPlayCallback.
        start(mediaUrl, new StartPlayCallback(this, mediaUrl));
        return true;
    }

    /**
     * Polling ends.
     */
    public void finish() {
        running = false;
    }

    public void skipTo(long seconds) {
        // The Seek action takes a UPnP time string, while listeners get the seconds, e.g.
        // SeekTo:4.
        seek(ModelUtil.toTimeString(seconds), new MethodCallback(Constant.Action.SEEK_TO, seconds));
    }

    public void seekTo(boolean isRelative, int seconds) {
        // The position is fetched first so a relative seek has a base; SeekCallback hands it to
        // onSeekPositionReceived.
        getPositionInfo(new SeekCallback(this, isRelative, seconds));
    }

    public void onSeekPositionReceived(boolean isRelative, int seconds, PositionInfo positionInfo) {
        // At 100 s of a 600 s track, -30 relative gives 70; -500 gives -400, clamped to 0; an
        // absolute 900 becomes 600.
        long target = isRelative ? positionInfo.getTrackElapsedSeconds() + seconds : seconds;
        skipTo(Math.max(0, Math.min(target, positionInfo.getTrackDurationSeconds())));
    }

    public void play() {
        play(new MethodCallback(Constant.Action.PLAY, null));
    }

    public void pause() {
        pause(new MethodCallback(Constant.Action.PAUSE, null));
    }

    public void stop() {
        // Polling is ended first, so no poll reports on the media after Stop.
        finish();
        stop(new MethodCallback(Constant.Action.STOP, null));
    }

    public void setVolume(long volume) {
        // The requested volume is reported as the result, since the action returns none.
        setVolume(volume, new MethodCallback(Constant.Action.SET_VOLUME, volume));
    }

    public void getVolume() {
        getVolume(new GetVolumeCallback(this));
    }

    public void setMute(boolean mute) {
        setMute(mute, new SetMuteCallback(this, mute));
    }

    public void getMute() {
        getMute(new GetMuteCallback(this));
    }

    public void getPosition() {
        getPositionInfo(new GetPositionCallback(this));
    }

    /**
     * Reports a plain action's success with the given result, and its failure, under one name.
     */
    private final class MethodCallback implements DLNAControlCallback {
        private final String method;
        private final Object result;

        MethodCallback(String method, Object result) {
            this.method = method;
            this.result = result;
        }

        @Override
        public void onSuccess(@Nullable ActionInvocation invocation) {
            notifyListeners(method, result);
        }

        /**
         * Plain actions return no values, so received arguments are ignored.
         */
        @Override
        public void onReceived(@Nullable ActionInvocation invocation, @Nullable Object... args) {
        }

        @Override
        public void onFailure(@Nullable ActionInvocation invocation, int errorCode, @Nullable String msg) {
            notifyError(method, errorCode, msg);
        }
    }
}
