/*
 * Reports a renderer's mute flag for DLNADeviceController.getMute. On a reply, received calls the
 * caller's onSuccess and then onReceived with the boolean, and currentState is left unchanged.
 * Failures go through the controller's shared handleFailure, which sets state 5 and picks the
 * error code.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.GetMute;

public final class GetMuteActionCallback extends GetMute {
    public GetMuteActionCallback(DLNADeviceController controller, Service service, DLNAControlCallback callback) {
        super(service);
        this.controller = controller;
        this.callback = callback;
    }

    public final void received(ActionInvocation actionInvocation, boolean currentMute) {
        this.callback.onSuccess(actionInvocation);
        this.callback.onReceived(actionInvocation, currentMute);
    }

    public final void failure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        DLNADeviceController.handleFailure(this.controller, actionInvocation, operation, defaultMsg, this.callback);
    }

    /**
     * Used only to hand the shared controller to handleFailure.
     */
    public final DLNADeviceController controller;
    public final DLNAControlCallback callback;
}
