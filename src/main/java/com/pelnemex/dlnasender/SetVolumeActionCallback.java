/*
 * Sends RenderingControl SetVolume for DLNADeviceController.setVolume. Success only forwards
 * onSuccess, and currentState is untouched. Failure goes through handleFailure, which sets state 5
 * and picks the error code.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

public final class SetVolumeActionCallback extends SetVolume {
    public SetVolumeActionCallback(DLNADeviceController controller, Service service, long volume, DLNAControlCallback callback) {
        // volume is passed to Cling's SetVolume as given; no range check happens here.
        super(service, volume);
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
