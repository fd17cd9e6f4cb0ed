/*
 * Queries a renderer's AVTransport service for its transport info and hands the result to a
 * DLNAControlCallback through onReceived. Errors are routed through the controller's shared
 * handleFailure.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.model.TransportInfo;

/**
 * 获取播放状态
 */
public final class TransportInfoAction extends GetTransportInfo {

    public final DLNAControlCallback callback;
    public final DLNADeviceController controller;

    /**
     * Create a new incomplete invocation with arguments.
     *
     * @param service The service which defines the action's implementation.
     */
    public TransportInfoAction(DLNADeviceController controller, Service service, DLNAControlCallback callback) {
        super(service);
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void received(ActionInvocation actionInvocation, TransportInfo transportInfo) {
        // Passes the superclass's stored actionInvocation field rather than the parameter. Only
        // onReceived is invoked on success; the callback's onSuccess is not called from here.
        callback.onReceived(super.actionInvocation, transportInfo);
    }

    @Override
    public final void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String defaultMsg) {
        // Failure reporting is shared with the other actions, so the callback sees the same error
        // form for every action.
        DLNADeviceController.handleFailure(controller, actionInvocation, upnpResponse, defaultMsg, callback);
    }
}
