/*
 * Turns a transport-state reply into the player's Constant.State and notifies listeners only when
 * that state changes. PositionPoller creates one for each poll when the receiver supports
 * GetTransportInfo. The decision reads player.positionInfo, which UpdatePositionCallback writes,
 * and it reads and writes player.state, which the poller and UpdatePositionCallback also set.
 * PLAYING, PAUSED_PLAYBACK and STOPPED map to Play, Pause and Complete, and other states are only
 * logged. Failures are only logged and are never forwarded to listeners.
 */
package com.pelnemex.dlnasender;

import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import java.util.Objects;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.TransportInfo;

public final class GetStateCallback implements DLNAControlCallback {

    private static final String TAG = "s";

    public final ControlNotifier player;

    public GetStateCallback(ControlNotifier p) {
        player = p;
    }

    @Override
    public void onSuccess(@Nullable ActionInvocation actionInvocation) {

    }

    @Override
    public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... extra) {
        try {
            // requireNonNull turns a null extra into an exception that the catch below logs, so a
            // missing payload never reaches listeners.
            TransportInfo transportInfo = (TransportInfo) Objects.requireNonNull(extra)[0];

            switch (transportInfo.getCurrentTransportState().getValue()) {
                case "PLAYING":
                    // A null state is left for the poller, which sets Loading first; an existing
                    // Play is not reported again.
                    if (player.state == null || player.state == Constant.State.Play) {
                        break;
                    }
                    // A finished track or an unknown duration keeps the current state, so a
                    // PLAYING reported at the end or before the duration is known does not switch
                    // to Play. A receiver without position reports has no duration to wait for.
                    if (player.positionInfo != null && (player.positionInfo.getElapsedPercent() == 100 ||
                            ModelUtil.fromTimeString(player.positionInfo.getTrackDuration()) == 0)) {
                        break;
                    }
                    player.state = Constant.State.Play;
                    player.notifyListeners("GetState", player.state);
                    break;
                case "PAUSED_PLAYBACK":
                    // Example: after Play, the first PAUSED_PLAYBACK notifies Pause once, and
                    // later PAUSED_PLAYBACK replies change nothing.
                    if (player.state != Constant.State.Pause) {
                        player.state = Constant.State.Pause;
                        player.notifyListeners("GetState", player.state);
                    }
                    break;
                case "STOPPED":
                    // UpdatePositionCallback also sets Complete behind the same inequality check,
                    // so whichever sees the end first notifies and the other skips.
                    if (player.state != Constant.State.Complete) {
                        player.state = Constant.State.Complete;
                        player.notifyListeners("GetState", player.state);
                    }
                    break;
                default:
                    WXCastLog.e(TAG, "other info:" + transportInfo);
            }
        } catch (Exception e) {
            // The catch also covers a failed cast of the payload, so a malformed reply is logged
            // here and not thrown to the caller.
            WXCastLog.e(TAG, "GetState " + e.getMessage());
        }
    }

    @Override
    public void onFailure(@Nullable ActionInvocation actionInvocation, int errorCode, @Nullable String errorMessage) {
        WXCastLog.e(TAG, "GetState errorCode:" + errorCode + ", errorMsg:" + errorMessage);
    }
}
