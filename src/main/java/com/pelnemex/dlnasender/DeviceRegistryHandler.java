/*
 * Forwards Cling registry events about remote devices, local devices and registry shutdown to
 * every DLNARegistryListener in the DlnaService's listeners collection. Each callback logs the
 * event on the calling registry thread, except remoteDeviceUpdated, which does not log. It then
 * posts a Runnable to the service's handler, so listeners run on that handler's thread and not
 * inline. Inside each posted task the loop over listeners holds the DlnaService class lock. Any
 * code that changes the listener collection under that same lock therefore cannot change it during
 * a dispatch.
 */
package com.pelnemex.dlnasender;

import com.pelnemex.dlnasender.api.listener.DLNARegistryListener;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

/**
 * 设备注册监听
 */
public final class DeviceRegistryHandler implements RegistryListener {

    /**
     * The service whose handler and listener collection every event goes through. Its handler is
     * dereferenced on each callback, so it must be non-null before the registry starts delivering
     * events.
     */
    public final DlnaService manager;

    public DeviceRegistryHandler(DlnaService manager) {
        this.manager = manager;
    }

    @Override
    public final void remoteDeviceDiscoveryStarted(final Registry registry, final RemoteDevice remoteDevice) {
        // Only the log line runs synchronously on the registry thread; the listener fan-out is
        // deferred to the handler.
        WXCastLog.i("f", "remoteDeviceDiscoveryStarted:" + remoteDevice.getDetails().getFriendlyName());
        // The parameters are final so the posted Runnable captures the same registry and device it
        // was called with, even though it runs later.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                // Locks the class object rather than this instance. This serializes the loop with
                // any other code that synchronizes on DlnaService.class; for-each iteration over a
                // collection changed at the same time can fail.
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.remoteDeviceDiscoveryStarted(registry, remoteDevice);
                    }
                }
            }
        });
    }

    @Override
    public final void remoteDeviceDiscoveryFailed(final Registry registry, final RemoteDevice remoteDevice, final Exception ex) {
        // Logged at error level with only the device name; the exception itself is not logged and
        // is passed unchanged to listeners.
        WXCastLog.e("f", "remoteDeviceDiscoveryFailed:" + remoteDevice.getDetails().getFriendlyName());
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.remoteDeviceDiscoveryFailed(registry, remoteDevice, ex);
                    }
                }
            }
        });
    }

    @Override
    public final void remoteDeviceAdded(final Registry registry, final RemoteDevice remoteDevice) {
        WXCastLog.d("f", "remoteDeviceAdded:" + remoteDevice.getDetails().getFriendlyName());
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.remoteDeviceAdded(registry, remoteDevice);
                    }
                }
            }
        });
    }

    @Override
    public final void remoteDeviceUpdated(final Registry registry, final RemoteDevice remoteDevice) {
        // Unlike the other device callbacks, no log line is written here, and updates go straight
        // to the posted fan-out.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.remoteDeviceUpdated(registry, remoteDevice);
                    }
                }
            }
        });
    }

    @Override
    public final void remoteDeviceRemoved(final Registry registry, final RemoteDevice remoteDevice) {
        WXCastLog.d("f", "remoteDeviceRemoved:" + remoteDevice.getDetails().getFriendlyName());
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.remoteDeviceRemoved(registry, remoteDevice);
                    }
                }
            }
        });
    }

    @Override
    public final void localDeviceAdded(final Registry registry, final LocalDevice localDevice) {
        WXCastLog.d("f", "localDeviceAdded:" + localDevice.getDetails().getFriendlyName());
        // Local device events use the same post-then-lock pattern as the remote ones.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.localDeviceAdded(registry, localDevice);
                    }
                }
            }
        });
    }

    @Override
    public final void localDeviceRemoved(final Registry registry, final LocalDevice localDevice) {
        WXCastLog.d("f", "localDeviceRemoved:" + localDevice.getDetails().getFriendlyName());
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.localDeviceRemoved(registry, localDevice);
                    }
                }
            }
        });
    }

    @Override
    public final void beforeShutdown(final Registry registry) {
        WXCastLog.d("f", "beforeShutdown");
        // Because this is posted rather than run inline, listeners may receive beforeShutdown
        // after the registry has already moved on with shutting down.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.beforeShutdown(registry);
                    }
                }
            }
        });
    }

    @Override
    public final void afterShutdown() {
        WXCastLog.d("f", "afterShutdown");
        // The Cling callback carries no registry here, so listeners get afterShutdown with no
        // arguments.
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DlnaService.class) {
                    for (DLNARegistryListener listener : manager.listeners) {
                        listener.afterShutdown();
                    }
                }
            }
        });
    }
}
