/*
 * Reports the outcome of a set-mute command. The reply carries no value, so success echoes the
 * mute flag given at construction to listeners under "SetMute", and failure passes the code and
 * message to notifyError.
 */
package com.pelnemex.dlnasender;

import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;

public final class SetMuteCallback implements DLNAControlCallback {

    public final ControlNotifier player;
    /**
     * The requested mute value, kept so onSuccess can report it.
     */
    public final boolean mute;


    public SetMuteCallback(ControlNotifier p, boolean mute) {
        player = p;
        this.mute = mute;
    }

    @Override
    public void onSuccess(@Nullable ActionInvocation actionInvocation) {
        player.notifyListeners("SetMute", mute);
    }

    @Override
    public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... extra) {

    }

    @Override
    public void onFailure(@Nullable ActionInvocation actionInvocation, int errorCode, @Nullable String errorMessage) {
        player.notifyError("SetMute", errorCode, errorMessage);
    }
}
