/*
 * Forwards the reply to a volume query to listeners under "GetVolume" without checking its type.
 * The value is the first extra element as received, or null when no extras came. A failed query
 * goes to notifyError under the same key.
 */
package com.pelnemex.dlnasender;

import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;

public final class GetVolumeCallback implements DLNAControlCallback {

    public final ControlNotifier player;

    public GetVolumeCallback(ControlNotifier p) {
        player = p;
    }

    @Override
    public void onSuccess(@Nullable ActionInvocation actionInvocation) {

    }

    @Override
    public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... extra) {
        if (extra != null) {
            player.notifyListeners("GetVolume", extra[0]);
        } else {
            // Listeners must accept a null value, which here means the reply carried no extras.
            player.notifyListeners("GetVolume", null);
        }
    }

    @Override
    public void onFailure(@Nullable ActionInvocation actionInvocation, int errorCode, @Nullable String errorMessage) {
        player.notifyError("GetVolume", errorCode, errorMessage);
    }
}
