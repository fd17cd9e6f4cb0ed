/*
 * Sends AVTransport Pause for DLNADeviceController.pause and records the outcome on the shared
 * controller. Success sets currentState to 2, calls onSuccess, then mirrors 2 into deviceInfo when
 * present. Failure goes to handleFailure, which sets state 5 and maps the error.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.bean.DeviceInfo;
import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Pause;

public final class PauseActionCallback extends Pause {
    public PauseActionCallback(DLNADeviceController controller, Service service, DLNAControlCallback callback) {
        super(service);
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void success(ActionInvocation invocation) {
        super.success(invocation);
        // 2: paused state
        this.controller.currentState = 2;
        this.callback.onSuccess(invocation);
        DeviceInfo deviceInfo = this.controller.deviceInfo;
        if (deviceInfo != null) {
            deviceInfo.setState(2);
        }
    }

    @Override
    public final void failure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        DLNADeviceController.handleFailure(this.controller, actionInvocation, operation, defaultMsg, this.callback);
    }

    public final DLNADeviceController controller;
    public final DLNAControlCallback callback;
}
