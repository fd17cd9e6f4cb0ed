/*
 * Public entry over DlnaService and a single ControlNotifier. init and the listener methods go to
 * the shared lists in DlnaService and ControlNotifier. connect builds a fresh notifier for the
 * chosen device, and every playback or query call is forwarded to the current notifier, or dropped
 * with no report when none is connected. connect succeeds only after init has bound the UPnP
 * service. Connect and disconnect outcomes reach the DLNADeviceConnectListener synchronously;
 * forwarded calls report through the WXDLNAMethodCallbacks.
 */
package com.pelnemex.dlnasender.api;

import android.content.Context;

import com.pelnemex.dlnasender.ControlNotifier;
import com.pelnemex.dlnasender.DlnaService;
import com.pelnemex.dlnasender.api.bean.DeviceInfo;
import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.dlnasender.api.listener.DLNADeviceConnectListener;
import com.pelnemex.dlnasender.api.listener.DLNARegistryListener;
import com.pelnemex.dlnasender.api.listener.WXDLNAMethodCallback;
import com.pelnemex.dlnasender.api.listener.WxDlnaSenderInitCallback;

import java.util.List;

/**
 * The library's entry: init, discovery listeners, connecting a renderer and casting to it. Results
 * of the calls after connect reach the WXDLNAMethodCallbacks.
 */
public final class DLNASender {

    public static final String TAG = "DLNASender";

    private static final DLNASender INSTANCE = new DLNASender();

    /**
     * Null until connect, replaced by each connect and set back to null by disconnect.
     */
    private ControlNotifier controlNotifier;

    private DLNASender() {
    }

    public static DLNASender getInstance() {
        return INSTANCE;
    }

    /**
     * Only success is passed on: this method never calls the callback's onFail.
     */
    public void init(Context context, final WxDlnaSenderInitCallback callback) {
        DlnaService.getInstance().init(context, new DlnaService.ReadyListener() {
            @Override
            public void onConnected() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void addRegistryListener(DLNARegistryListener listener) {
        synchronized (DlnaService.class) {
            DlnaService.getInstance().listeners.add(listener);
        }
    }

    public void removeRegistryListener(DLNARegistryListener listener) {
        synchronized (DlnaService.class) {
            DlnaService.getInstance().listeners.remove(listener);
        }
    }

    public void addMethodCallback(WXDLNAMethodCallback callback) {
        // The list is static, so callbacks added before connect also serve every later notifier.
        ControlNotifier.methodCallbacks.add(callback);
    }

    public void removeMethodCallback(WXDLNAMethodCallback callback) {
        ControlNotifier.methodCallbacks.remove(callback);
    }

    /**
     * Checked in order (context, bound service, device), so several bad inputs give the first
     * failing code: 2002, 2001 and 2003 in ControlTest. Each failure returns and leaves the
     * current notifier in place.
     */
    public void connect(Context context, DeviceInfo deviceInfo, DLNADeviceConnectListener listener) {
        if (context == null) {
            listener.onConnect(deviceInfo, Constant.WXDLNAErrorCode.CONNECT_DEVICE_FAIL_NULL_CONTEXT_ERROR);
            return;
        }
        if (DlnaService.getInstance().getUpnpService() == null) {
            listener.onConnect(deviceInfo, Constant.WXDLNAErrorCode.CONNECT_DEVICE_FAIL_INIT_ERROR);
            return;
        }
        if (deviceInfo == null || deviceInfo.getDevice() == null) {
            listener.onConnect(deviceInfo, Constant.WXDLNAErrorCode.CONNECT_DEVICE_FAIL_DEVICE_INFO_ERROR);
            return;
        }
        // The previous notifier stops polling, but its listener gets no disconnect report.
        if (controlNotifier != null) {
            controlNotifier.finish();
        }
        ControlNotifier notifier = new ControlNotifier(context);
        notifier.device = deviceInfo.getDevice();
        notifier.deviceInfo = deviceInfo;
        notifier.connectListener = listener;
        // 3: stopped, so that commands are no longer refused as in an unknown state
        notifier.currentState = 3;
        controlNotifier = notifier;
        // Called on the caller's thread before connect returns.
        listener.onConnect(deviceInfo, Constant.WXDLNAErrorCode.CONNECT_DEVICE_SUC);
    }

    public void disconnect() {
        // Cleared before finish, so calls made meanwhile find no notifier and are dropped.
        ControlNotifier notifier = controlNotifier;
        if (notifier == null) {
            return;
        }
        controlNotifier = null;
        notifier.finish();
        if (notifier.connectListener != null) {
            notifier.connectListener.onDisconnect(notifier.deviceInfo, Constant.WXDLNAErrorCode.DISCONNECT_DEVICE_SUC);
        }
    }

    public void startPlay(MediaInfo mediaInfo, String mediaId) {
        if (controlNotifier != null) controlNotifier.startPlay(mediaInfo, mediaId);
    }

    /**
     * period: seconds during which the list moves on to its next item (-1: no limit).
     */
    public void startPlay(List<MediaInfo> mediaInfos, long period, Constant.ListLoopMode mode) {
        if (controlNotifier != null) controlNotifier.startPlay(mediaInfos, period, mode);
    }

    public void play() {
        if (controlNotifier != null) controlNotifier.play();
    }

    public void pause() {
        if (controlNotifier != null) controlNotifier.pause();
    }

    public void stop() {
        if (controlNotifier != null) controlNotifier.stop();
    }

    /**
     * Seeks to seconds, or by seconds from the current position when isRelative.
     */
    public void seekTo(int seconds, boolean isRelative) {
        // Note the swapped argument order on the ControlNotifier method.
        if (controlNotifier != null) controlNotifier.seekTo(isRelative, seconds);
    }

    public void setVolume(long volume) {
        if (controlNotifier != null) controlNotifier.setVolume(volume);
    }

    public void getVolume() {
        if (controlNotifier != null) controlNotifier.getVolume();
    }

    public void setMute(boolean mute) {
        if (controlNotifier != null) controlNotifier.setMute(mute);
    }

    public void getMute() {
        if (controlNotifier != null) controlNotifier.getMute();
    }

    public void getPosition() {
        if (controlNotifier != null) controlNotifier.getPosition();
    }

    public boolean hasAction(String actionName) {
        // false when nothing is connected.
        return controlNotifier != null && controlNotifier.hasAction(actionName);
    }
}
