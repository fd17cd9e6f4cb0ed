/*
 * Process-wide singleton that ties the library to Android. init registers a connectivity receiver
 * once per application context and binds DLNABrowserService, whose UpnpServiceConnection fills
 * upnpService and then tells readyListener. Registry listeners are kept here for
 * DeviceRegistryHandler to deliver to. A NanoHTTPD server on a free port serves local files to
 * renderers, and toProxyUrl builds the URLs they fetch. DLNASender.connect refuses while
 * upnpService is null.
 */
package com.pelnemex.dlnasender;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelnemex.dlnasender.api.listener.DLNARegistryListener;
import com.pelnemex.dlnasender.api.service.DLNABrowserService;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

import org.fourthline.cling.android.AndroidUpnpService;

/**
 * Binds the UPnP service, holds the registry listeners and serves local files over HTTP.
 */
public final class DlnaService {

    /**
     * Told once the UPnP service is bound, its registry listener added and a search sent.
     */
    public interface ReadyListener {
        void onConnected();
    }

    private static final DlnaService INSTANCE = new DlnaService();

    /**
     * Null until the service connection sets it; ControlTest sets it to null for a while to get
     * the init error on connect.
     */
    public AndroidUpnpService upnpService;
    public final DeviceRegistryHandler registryHandler = new DeviceRegistryHandler(this);
    /**
     * Replaced by each init, so only the latest caller is told.
     */
    public ReadyListener readyListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Changed under the DlnaService class lock, which DeviceRegistryHandler holds while it delivers.
     */
    public final CopyOnWriteArrayList<DLNARegistryListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * volatile because toProxyUrl reads it without taking the lock that initLocalService holds.
     */
    private volatile NanoHTTPD localServer;
    /**
     * The application the NetworkChangeReceiver is registered with, so that init registers it once.
     */
    private Context receiverContext;

    private DlnaService() {
    }

    public static DlnaService getInstance() {
        return INSTANCE;
    }

    public AndroidUpnpService getUpnpService() {
        return upnpService;
    }

    public void init(Context context, ReadyListener readyListener) {
        this.readyListener = readyListener;
        Context app = context.getApplicationContext();
        // Compared by reference: a second init with the same application skips registering again.
        if (receiverContext != app) {
            receiverContext = app;
            app.registerReceiver(new NetworkChangeReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Binds on every call, including repeated ones.
        app.bindService(new Intent(app, DLNABrowserService.class), new UpnpServiceConnection(this), Context.BIND_AUTO_CREATE);
    }

    /**
     * (Re)starts the HTTP service that serves local files by their path, on a free port.
     */
    public synchronized void initLocalService() {
        // The previous server is stopped before a new one starts on another port.
        if (localServer != null) {
            localServer.stop();
        }
        // Port 0 lets the system choose a free port; getListeningPort reports the one chosen.
        localServer = new NanoHTTPD(0) {
            @Override
            public Response serve(IHTTPSession session) {
                // The request path is used as the file path itself, matching what toProxyUrl puts
                // into the URL.
                File file = new File(session.getUri());
                try {
                    // A missing or unreadable file throws an IOException, which becomes the 404
                    // below.
                    return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
                } catch (IOException e) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
                }
            }
        };
        try {
            // true starts the server's threads as daemon threads, so they do not keep the process
            // alive.
            localServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            WXCastLog.d("f", "initLocalService port:" + localServer.getListeningPort());
        } catch (IOException e) {
            // A failure is only logged.
            WXCastLog.e(e, "initLocalService failed");
        }
    }

    /**
     * A local path or file:// URI becomes an http URL on this device's Wi-Fi address, keeping its
     * suffix; other URIs (http, https) come back unchanged.
     */
    public static String toProxyUrl(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        String scheme = Uri.parse(uri).getScheme();
        String path;
        // No scheme means a plain path.
        if (scheme == null) {
            path = uri;
        } else if ("file".equalsIgnoreCase(scheme)) {
            path = Uri.parse(uri).getPath();
        } else {
            return uri;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The address int has its first octet in the low byte, so the octets are taken from low to
        // high: 0x0100A8C0 gives 192.168.0.1.
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        NanoHTTPD server = INSTANCE.localServer;
        // Uri.encode with "/" allowed keeps the path separators and escapes the rest, so "/a
        // b.mp4" becomes "/a%20b.mp4".
        return "http://" + (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff)
                + ":" + (server == null ? 0 : server.getListeningPort()) + Uri.encode(path, "/");
    }
}
