/*
 * Runs the polling loop that drives position and state updates for a cast. It first checks which
 * of GetPositionInfo and GetTransportInfo the receiver offers, reports each missing one, and
 * returns when neither exists. After a one-second start delay it loops while player.running is
 * set. Each pass issues a position query with an UpdatePositionCallback and a state query with a
 * GetStateCallback, then sleeps player.interval seconds.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import org.fourthline.cling.model.ModelUtil;

public final class PositionPoller implements Runnable {
    private static final String TAG = "s";
    public final ControlNotifier player;

    public PositionPoller(ControlNotifier p) {
        player = p;
    }

    @Override
    public void run() {
        WXCastLog.d(TAG, "runPositionThread");
        boolean supportPositionInfo = true;
        boolean supportPlayState = true;
        if (!player.hasAction("GetPositionInfo")) {
            player.notifyError("UpdatePosition", Constant.WXDLNAErrorCode.COMMAND_ERROR_ACTION_NOT_SUPPORT, "receiver dont support this action !");
            supportPositionInfo = false;
        }
        if (!player.hasAction("GetTransportInfo")) {
            player.notifyError("GetState", Constant.WXDLNAErrorCode.COMMAND_ERROR_ACTION_NOT_SUPPORT, "receiver dont support this action !");
            supportPlayState = false;
        }

        if (!supportPositionInfo && !supportPlayState) {
            WXCastLog.e(TAG, "not support getPosition and getState !!!");
            return;
        }

        try {
            // An interrupt during this delay is only logged, and the loop still starts.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            WXCastLog.e(e, "runPositionThread error");
            e.printStackTrace();
        }
        while (player.running) {
            // The first pass with no state sets Loading and loops again at once, without sleeping,
            // so polling starts immediately.
            if (player.state == null) {
                player.state = Constant.State.Loading;
                player.notifyListeners("GetState", player.state);
                continue;
            }
            if (supportPositionInfo) {
                player.getPositionInfo(new UpdatePositionCallback(player));
            }

            // only poll the transport state once a track duration is known, and not after the
            // position report just finished the cast
            if (supportPlayState && player.running && (!supportPositionInfo || player.positionInfo != null && ModelUtil.fromTimeString(player.positionInfo.getTrackDuration()) > 0)) {
                // A fresh callback is built per poll; each one only holds the shared player.
                player.getState(new GetStateCallback(player));
            }

            try {
                // interval is in seconds; for example, 2 gives a 2000 ms pause between polls.
                Thread.sleep((long) player.interval * 1000);
            } catch (InterruptedException e) {
                WXCastLog.e(e, "runPositionThread error");
                e.printStackTrace();
            }
        }
    }
}
