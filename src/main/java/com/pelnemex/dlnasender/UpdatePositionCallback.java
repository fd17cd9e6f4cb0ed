/*
 * Handles each periodic position reply. It stores the receiver's PositionInfo on the shared
 * player, forwards a bean copy to listeners under "UpdatePosition", and drives two skips from the
 * media's head and tail durations. On the first reply with a known duration it seeks past the
 * head. When the time left after the previous reply falls within the tail, it marks the cast
 * Complete and then either starts the next pending item or finishes.
 */
package com.pelnemex.dlnasender;

import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;

public final class UpdatePositionCallback implements DLNAControlCallback {
    private static final String TAG = "s";
    public final ControlNotifier player;

    public UpdatePositionCallback(ControlNotifier p) {
        player = p;
    }

    @Override
    public void onSuccess(@Nullable ActionInvocation actionInvocation) {

    }

    @Override
    public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... extra) {
        try {
            // The previous relative time is read before positionInfo is overwritten, because the
            // tail check compares against the last reply, not this one.
            String prevRelTime = "";
            if (player.positionInfo != null) {
                prevRelTime = player.positionInfo.getRelTime();
            }
            if (extra == null || extra[0] == null) {
                WXCastLog.e(TAG, "extra is null");
                return;
            }

            player.positionInfo = (PositionInfo) extra[0];
            long trackDuration = ModelUtil.fromTimeString(player.positionInfo.getTrackDuration());
            // Both durations stay 0 without a mediaUrl, which disables the head skip and leaves a
            // one-second tail window.
            long headDuration = 0, tailDuration = 0;
            if (player.mediaUrl != null) {
                headDuration = player.mediaUrl.getHeadDuration();
                tailDuration = player.mediaUrl.getTailDuration();
            } else {
                WXCastLog.e(TAG, "mMediaUrl is null !!!");
            }

            // headSkipped is set even when the head is too long, so the head skip is attempted at
            // most once while the flag stays set, and only after a duration is reported.
            if (trackDuration > 0 && headDuration > 0 && !player.headSkipped) {
                player.headSkipped = true;
                if (headDuration < trackDuration) {
                    WXCastLog.d(TAG, "skip headDuration:" + headDuration);
                    // This reply's position still predates the seek, so it is reported but the
                    // tail check is skipped on this pass.
                    player.skipTo(headDuration);
                    com.pelnemex.dlnasender.api.bean.PositionInfo positionInfo = new com.pelnemex.dlnasender.api.bean.PositionInfo(player.positionInfo);
                    player.notifyListeners("UpdatePosition", positionInfo);
                    return;
                } else {
                    WXCastLog.e(TAG, "headDuration is invalid:" + headDuration + ", total:" + trackDuration);
                }
            }
            com.pelnemex.dlnasender.api.bean.PositionInfo positionInfo = new com.pelnemex.dlnasender.api.bean.PositionInfo(player.positionInfo);
            player.notifyListeners("UpdatePosition", positionInfo);

            //skip tail buff
            long curTotalSecs = ModelUtil.fromTimeString(player.positionInfo.getTrackDuration());
            // A zero duration means no duration is reported yet, so no tail decision is made.
            if (curTotalSecs == 0) {
                return;
            }

            long prevRelSecs = ModelUtil.fromTimeString(prevRelTime);

            // Example: duration 600 s, tail 10 s and previous time 585 s give 15 > 11, so playback
            // goes on; at 590 s, 10 ≤ 11 and the cast completes.
            if (curTotalSecs - prevRelSecs > tailDuration + 1) {
                return;
            }

            if (player.state != Constant.State.Complete) {
                player.state = Constant.State.Complete;
                player.notifyListeners("GetState", player.state);

                WXCastLog.d(TAG, "skip tailDuration " + tailDuration + " mPeriod:" + player.period + " time:" + (System.currentTimeMillis() - player.startTime) / 1000L);
                // The next item is tried only while items are pending and either period is -1 or
                // the seconds since startTime are below period; if tryNextMedia returns false,
                // finish runs.
                if (player.pendingItems.size() > 0 && (player.period == -1L || (System.currentTimeMillis() - player.startTime) / 1000L < player.period)) {
                    if (player.tryNextMedia()) {
                        return;
                    }
                }

                player.finish();
            }
        } catch (Exception e) {
            WXCastLog.e(TAG, "UpdatePosition " + e.getMessage());
        }
    }

    @Override
    public void onFailure(@Nullable ActionInvocation actionInvocation, int errorCode, @Nullable String errorMessage) {
        WXCastLog.e(TAG, "UpdatePosition position: " + player.positionInfo);
        // Once the cast is Complete, failures are dropped before any error is reported or logged.
        if (player.state == Constant.State.Complete) {
            return;
        }
        // Only link and action-state errors reach listeners; other codes are just logged.
        if (errorCode == Constant.WXDLNAErrorCode.COMMAND_ERROR_LINK_ERROR || errorCode == Constant.WXDLNAErrorCode.COMMAND_ERROR_ACTION_STATE_ERROR) {
            player.notifyError("UpdatePosition", errorCode, errorMessage);
        }
        WXCastLog.e(TAG, "UpdatePosition errorCode:" + errorCode + ", errorMsg:" + errorMessage);
    }
}
