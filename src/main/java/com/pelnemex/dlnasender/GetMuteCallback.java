/*
 * Receives the reply to a mute query and reports it through the shared ControlNotifier: the
 * received flag goes to notifyListeners under "GetMute", and a failure goes to notifyError under
 * the same key.
 */
package com.pelnemex.dlnasender;

import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;

public final class GetMuteCallback implements DLNAControlCallback {

    public final ControlNotifier player;

    public GetMuteCallback(ControlNotifier p) {
        player = p;
    }

    @Override
    public void onSuccess(@Nullable ActionInvocation actionInvocation) {

    }

    @Override
    public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... extra) {
        // With no extras the result is reported as not muted; otherwise the first element is cast
        // to Boolean.
        boolean muted = (Boolean) (extra != null ? extra[0] : Boolean.FALSE);
        player.notifyListeners("GetMute", muted);
    }

    @Override
    public void onFailure(@Nullable ActionInvocation actionInvocation, int errorCode, @Nullable String errorMessage) {
        player.notifyError("GetMute", errorCode, errorMessage);
    }
}
