/*
 * Sets the media URI and metadata on a renderer's AVTransport service. Once the device accepts
 * them, it immediately asks the controller to start playback with the same callback. Failures go
 * to the controller's shared handleFailure, so this step reports errors the same way as the
 * actions that use it.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

/**
 * 设置uri
 */
public final class SetAvTransportUriAction extends SetAVTransportURI {

    public final DLNAControlCallback callback;
    public final DLNADeviceController controller;

    /**
     * Create a new incomplete invocation with arguments.
     *
     * @param service The service which defines the action's implementation.
     */
    public SetAvTransportUriAction(DLNADeviceController controller, Service service, String castUrl, String metaData, DLNAControlCallback callback) {
        // The Cling superclass builds the SetAVTransportURI invocation from castUrl and metaData;
        // nothing is sent until a control point executes this callback.
        super(service, castUrl, metaData);
        this.controller = controller;
        this.callback = callback;
    }

    //成功后
    @Override
    public final void success(ActionInvocation actionInvocation) {
        WXCastLog.i("i", "start success");
        // The superclass success runs first, then play is requested. The caller's callback gets no
        // success notice for setting the URI itself, only whatever play later reports.
        super.success(actionInvocation);
        controller.play(callback);
    }

    @Override
    public final void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String defaultMsg) {
        // Delegates to the controller's static handler with the same callback, so a failed URI set
        // never triggers play.
        DLNADeviceController.handleFailure(controller, actionInvocation, upnpResponse, defaultMsg, callback);
    }
}
