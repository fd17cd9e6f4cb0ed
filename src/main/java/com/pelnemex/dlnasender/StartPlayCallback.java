/*
 * Completes a start request on a ControlNotifier. On success it stores getMediaInfo(mediaUrl) and
 * mediaUrl on the notifier and runs ControlNotifier.handleStart. Then, even if one of these threw,
 * it notifies listeners of Start with whatever mediaInfo now holds. Failures pass on as a Start
 * error with the same code and message, and received values are ignored.
 */
package com.pelnemex.dlnasender;

import androidx.annotation.Nullable;

import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import org.fourthline.cling.model.action.ActionInvocation;

public final class StartPlayCallback implements DLNAControlCallback {
    public StartPlayCallback(ControlNotifier controlNotifier, MediaInfo.MediaUrl mediaUrl) {
        this.controlNotifier = controlNotifier;
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void onSuccess(@Nullable ActionInvocation invocation) {
        WXCastLog.d("s", "startPlay success");

        try {
            // If getMediaInfo throws, the previous mediaInfo stays and is what listeners receive;
            // if it returns null, they receive null.
            this.controlNotifier.mediaInfo = this.controlNotifier.getMediaInfo(this.mediaUrl);
            this.controlNotifier.mediaUrl = this.mediaUrl;
            ControlNotifier.handleStart(this.controlNotifier);
        } catch (Exception e) {
            WXCastLog.e(e, "s start onSuccess something wrong ");
        } finally {
            this.controlNotifier.notifyListeners("Start", this.controlNotifier.mediaInfo);
        }

    }

    @Override
    public void onFailure(@Nullable ActionInvocation actionInvocation, int errorCode, @Nullable String msg) {
        this.controlNotifier.notifyError("Start", errorCode, msg);
    }

    @Override
    public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... obj) {
    }

    public final ControlNotifier controlNotifier;

    public final MediaInfo.MediaUrl mediaUrl;
}
