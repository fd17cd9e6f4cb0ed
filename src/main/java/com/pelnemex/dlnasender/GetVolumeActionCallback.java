/*
 * Reads the renderer's volume for DLNADeviceController.getVolume. The parsed volume reaches the
 * caller only as an int through onReceived; this class never calls onSuccess. Failures go through
 * handleFailure, which sets the controller's state to 5 and picks the error code.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;

public final class GetVolumeActionCallback extends GetVolume {
    public GetVolumeActionCallback(DLNADeviceController controller, Service service, DLNAControlCallback callback) {
        super(service);
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void success(ActionInvocation invocation) {
        // super.success parses the reply and calls received with the result.
        super.success(this.actionInvocation);
    }

    public final void received(ActionInvocation actionInvocation, int currentVolume) {
        this.callback.onReceived(actionInvocation, currentVolume);
    }

    public final void failure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        DLNADeviceController.handleFailure(this.controller, actionInvocation, operation, defaultMsg, this.callback);
    }

    public final DLNADeviceController controller;
    public final DLNAControlCallback callback;
}
