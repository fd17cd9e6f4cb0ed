package com.pelnemex.dlnasender;

import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Seek回调
 */
public final class SeekCallback implements DLNAControlCallback {

    public final boolean isRelative;
    public final int seconds;
    public final ControlNotifier notifier;

    /**
     * isRelative and seconds are not used here. They are handed unchanged to the notifier
     * together with the received position, so the notifier decides how to apply the seek.
     */
    public SeekCallback(ControlNotifier notifier, boolean isRelative, int seconds) {
        this.notifier = notifier;
        this.isRelative = isRelative;
        this.seconds = seconds;
    }

    /**
     * Deliberately empty: the notifier hears about a seek only through onReceived or onFailure.
     */
    @Override
    public final void onSuccess(@Nullable ActionInvocation actionInvocation) {

    }

    @Override
    public final void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... obj) {
        // Only a null payload is guarded, and it is reported as a SeekTo failure with code 3103.
        // The first element is cast to PositionInfo.
        if (obj == null) {
            notifier.notifyError("SeekTo", Constant.WXDLNAErrorCode.COMMAND_ERROR_HTTP_ERROR, "obj is null!!!");
            return;
        }
        PositionInfo positionInfo = (PositionInfo) obj[0];
        notifier.onSeekPositionReceived(isRelative, seconds, positionInfo);
    }

    @Override
    public final void onFailure(@Nullable ActionInvocation actionInvocation, int errCode, @Nullable String err) {
        notifier.notifyError("SeekTo", errCode, err);
    }

}
