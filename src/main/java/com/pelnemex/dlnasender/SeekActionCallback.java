/*
 * Sends AVTransport Seek to the given target for DLNADeviceController.seek. Success only forwards
 * onSuccess and leaves currentState unchanged. Failure goes through handleFailure, which sets
 * state 5 and picks the error code.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Seek;

public final class SeekActionCallback extends Seek {
    public SeekActionCallback(DLNADeviceController controller, Service service, String target, DLNAControlCallback callback) {
        super(service, target);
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

    /**
     * controller is used only on failure.
     */
    public final DLNADeviceController controller;
    public final DLNAControlCallback callback;
}
