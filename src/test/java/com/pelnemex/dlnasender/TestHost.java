/*
 * Static helpers that play the host app for the library tests. start binds DLNABrowserService
 * through Robolectric's shadow and puts renderers on the standin Network, and network swaps the
 * active connection and broadcasts the change. idle and await run main-looper posts on the test
 * thread, so the library's callbacks arrive before assertions read them. Recorder is one object
 * handed to DLNASender as registry listener, method callback and connect listener. stop must
 * follow every test so the next one starts with no devices and no leftover listeners.
 */
package com.pelnemex.dlnasender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.pelnemex.dlnasender.api.DLNASender;
import com.pelnemex.dlnasender.api.bean.DeviceInfo;
import com.pelnemex.dlnasender.api.listener.DLNADeviceConnectListener;
import com.pelnemex.dlnasender.api.listener.DLNARegistryListener;
import com.pelnemex.dlnasender.api.listener.WXDLNAMethodCallback;
import com.pelnemex.dlnasender.api.service.DLNABrowserService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.MediaRenderer;
import standin.Network;

/**
 * Does the host app's part under Robolectric: binds DLNABrowserService, puts devices on the
 * stand-in network, sets the Wi-Fi state; and records what the library reports.
 */
public final class TestHost {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts DLNABrowserService so that bindService reaches it, and puts the renderers on the network. */
    public static void start(MediaRenderer... renderers) {
        // Removes devices from earlier tests before anything joins.
        Network.clear();
        Application app = app();
        // setupService creates the service; its binder is then registered so a later bindService
        // for this component receives it.
        DLNABrowserService service = Robolectric.setupService(DLNABrowserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DLNABrowserService.class), service.onBind(new Intent()));
        for (MediaRenderer renderer : renderers) {
            renderer.join();
        }
    }

    /** Sets the active network (null: none) on loopback and sends CONNECTIVITY_ACTION. */
    public static void network(Integer type) throws Exception {
        Application app = app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The Wi-Fi info gets the loopback address in every case, even for mobile or no network,
        // so only the active network type differs between calls.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // Receivers run on the main looper, so idle() makes them handle the change before this
        // method returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to ms for the condition, running main-looper posts meanwhile. */
    public static boolean await(BooleanSupplier condition, long ms) throws InterruptedException {
        // Checks first, then sleeps 20 ms and drains the looper, so work on other threads can post
        // back. Returns false only once the deadline has passed with the condition still false.
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            idle();
        }
        return true;
    }

    /** Inits the library, lists the renderers and connects the first one. */
    public static Recorder connect(MediaRenderer... renderers) throws Exception {
        // init gets a null callback. The first renderer must be reported by the time idle returns,
        // otherwise get(0) throws.
        start(renderers);
        Recorder recorder = new Recorder();
        DLNASender sender = DLNASender.getInstance();
        sender.addRegistryListener(recorder);
        sender.addMethodCallback(recorder);
        sender.init(app(), null);
        idle();
        sender.connect(app(), recorder.renderers.get(0), recorder);
        return recorder;
    }

    /** Undoes connect: disconnects and removes the recorder. */
    public static void stop(Recorder recorder) {
        // Also called when nothing was connected, as DiscoveryTest does.
        DLNASender.getInstance().disconnect();
        DLNASender.getInstance().removeRegistryListener(recorder);
        DLNASender.getInstance().removeMethodCallback(recorder);
        Network.clear();
    }

    /** Records every report as "method:result" or "method!code", in order. */
    public static final class Recorder extends DLNARegistryListener implements WXDLNAMethodCallback, DLNADeviceConnectListener {
        /**
         * Parallel to results: entry i of results belongs to entry i of events, and failures and
         * connect events hold null there.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * Replaced whole by the registry callback; volatile so a test polling on another thread
         * sees the new list.
         */
        public volatile List<DeviceInfo> renderers = new ArrayList<>();
        private final List<Object> results = new ArrayList<>();

        @Override
        public void onRenderDeviceChanged(List<DeviceInfo> devicesList) {
            renderers = devicesList;
        }

        @Override
        public synchronized void onSuccess(String method, Object result) {
            events.add(method + ":" + result);
            results.add(result);
        }

        @Override
        public synchronized void onFailure(String method, int errorCode, String msg) {
            events.add(method + "!" + errorCode);
            results.add(null);
        }

        @Override
        public synchronized void onConnect(DeviceInfo deviceInfo, int errorCode) {
            events.add("connect!" + errorCode);
            results.add(null);
        }

        @Override
        public synchronized void onDisconnect(DeviceInfo deviceInfo, int errorCode) {
            events.add("disconnect!" + errorCode);
            results.add(null);
        }

        public synchronized String last() {
            return events.isEmpty() ? null : events.get(events.size() - 1);
        }

        /** The result of the last success of method. */
        public synchronized Object result(String method) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i).startsWith(method + ":")) {
                    return results.get(i);
                }
            }
            return null;
        }

        public synchronized boolean has(String event) {
            return events.contains(event);
        }

        /**
         * A copy, so callers can iterate while callbacks keep adding.
         */
        public synchronized List<String> snapshot() {
            return new ArrayList<>(events);
        }
    }
}
