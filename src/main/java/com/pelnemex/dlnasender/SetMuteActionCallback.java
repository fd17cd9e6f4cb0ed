/*
 * Sends RenderingControl SetMute with the given flag for DLNADeviceController.setMute. Success
 * only forwards onSuccess; neither currentState nor deviceInfo changes. Failure goes through
 * handleFailure, which sets state 5 and picks the error code.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.SetMute;

public final class SetMuteActionCallback extends SetMute {
    public SetMuteActionCallback(DLNADeviceController controller, Service service, boolean mute, DLNAControlCallback callback) {
        super(service, mute);
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void success(ActionInvocation invocation) {
        super.success(invocation);
        this.callback.onSuccess(invocation);
    }

    @Override
    public final void failure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        DLNADeviceController.handleFailure(this.controller, actionInvocation, operation, defaultMsg, this.callback);
    }

    public final DLNADeviceController controller;
    public final DLNAControlCallback callback;
}
