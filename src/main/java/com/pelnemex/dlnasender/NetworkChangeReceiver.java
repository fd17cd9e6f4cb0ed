/*
 * Reacts to connectivity broadcasts by restarting local UPnP setup on Wi-Fi and otherwise clearing
 * the known device list. With no active network, or with a non-Wi-Fi one, it removes all remote
 * devices from the Cling registry. It then hands each listener the devices the registry still
 * holds. On Wi-Fi it runs the service's initLocalService through the executor obtained for the key
 * "initLocalService" instead of inside onReceive.
 */
package com.pelnemex.dlnasender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelnemex.dlnasender.api.listener.DLNARegistryListener;
import com.pelnemex.dlnasender.manager.TaskExecutor;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

/**
 * 网络变换监听
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

    public final DlnaService manager;

    public NetworkChangeReceiver(DlnaService manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null intents and any action other than CONNECTIVITY_ACTION are ignored, so extra actions
        // in the registration have no effect.
        if (intent == null || !TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled the same way as having no active network.
        NetworkInfo networkInfo = (connectivityManager == null) ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            if (manager.upnpService != null) {
                // 清除列表
                manager.upnpService.getRegistry().removeAllRemoteDevices();
                // 通知界面
                for (DLNARegistryListener listener : manager.listeners) {
                    // getDevices can still include local devices, since only remote ones were
                    // removed. Listeners are called directly on the receiver's thread, without the
                    // handler post or class lock that DeviceRegistryHandler uses.
                    listener.onDeviceChanged(manager.upnpService.getRegistry().getDevices());
                }
            }
            return;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            TaskExecutor.getInstance("initLocalService").execute(new Runnable() {
                @Override
                public void run() {
                    manager.initLocalService();
                }
            });
        } else {
            WXCastLog.e("f", "network not wifi");
            // Unlike the no-network branch, this branch also checks that the registry itself is
            // non-null before clearing it.
            if (manager.upnpService != null && manager.upnpService.getRegistry() != null) {
                // 清除列表
                manager.upnpService.getRegistry().removeAllRemoteDevices();
                // 通知界面
                for (DLNARegistryListener listener : manager.listeners) {
                    listener.onDeviceChanged(manager.upnpService.getRegistry().getDevices());
                }
            }
        }
    }

}
