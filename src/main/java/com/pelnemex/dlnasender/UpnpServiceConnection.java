/*
 * Bridges Android service binding to DlnaService. On connect it stores the bound
 * AndroidUpnpService, attaches the registry handler, broadcasts a device search and then notifies
 * the ready listener. On disconnect it clears the stored service.
 */
package com.pelnemex.dlnasender;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelnemex.dlnasender.api.DLNASender;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import org.fourthline.cling.android.AndroidUpnpService;

/**
 * Upnp服务连接监听
 */
public final class UpnpServiceConnection implements ServiceConnection {

    public final DlnaService manager;

    public UpnpServiceConnection(DlnaService manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        WXCastLog.i("f", "mUpnpService init");
        // The binder is cast directly; a binder that is not an AndroidUpnpService would throw
        // ClassCastException here.
        manager.upnpService = (AndroidUpnpService) binder;
        // Add a listener for device registration events
        manager.upnpService.getRegistry().addListener(manager.registryHandler);
        // Broadcast a search message for all devices
        manager.upnpService.getControlPoint().search();
        // readyListener is notified only after the service is stored, the listener is attached and
        // the search is sent, so its code can rely on upnpService being set.
        if (manager.readyListener != null) {
            manager.readyListener.onConnected();
        }
        WXCastLog.d("f", "onServiceConnected");
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Clearing upnpService makes the null checks in NetworkChangeReceiver skip registry work.
        // The registry listener is not removed here.
        manager.upnpService = null;
        // readyListener is not notified on disconnect; its presence only decides whether this
        // error line is logged.
        if (manager.readyListener != null) {
            WXCastLog.e(DLNASender.TAG, "onDisconnected");
        }
        WXCastLog.d("f", "onServiceDisconnected");
    }

}
