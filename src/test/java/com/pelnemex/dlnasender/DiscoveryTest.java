/*
 * Runs the library's device discovery under Robolectric. Each test puts devices on the standin
 * Network through TestHost, calls DLNASender.init, drains the main looper, then reads what the
 * Recorder registered in listen() was told. listen() adds the Recorder before every test, and
 * TestHost.stop removes it and clears the network afterwards. This lets tests share the DLNASender
 * singleton without seeing each other's devices. The tests cover keeping only renderers, emptying
 * the list when Wi-Fi goes away, the proxy URLs DlnaService gives local files, and SCPD parsing
 * that does not read external entities.
 */
package com.pelnemex.dlnasender;

import static org.junit.Assert.*;

import android.net.ConnectivityManager;

import com.pelnemex.dlnasender.api.DLNASender;
import com.pelnemex.dlnasender.api.listener.WxDlnaSenderInitCallback;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MediaRenderer;
import standin.Network;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a Recorder with empty lists.
     */
    private final TestHost.Recorder rec = new TestHost.Recorder();

    @Before
    public void listen() {
        DLNASender.getInstance().addRegistryListener(rec);
    }

    @After
    public void cleanup() {
        TestHost.stop(rec);
    }

    /** Puts the renderers and a plain device on the network and inits; true when onSuccess came. */
    private boolean init(RemoteDevice plain, MediaRenderer... renderers) {
        // The network is cleared, the service is bound and the renderers join before init runs, so
        // init can find them.
        TestHost.start(renderers);
        if (plain != null) {
            Network.join(plain, null);
        }
        AtomicBoolean ok = new AtomicBoolean();
        DLNASender.getInstance().init(TestHost.app(), new WxDlnaSenderInitCallback() {
            public void onSuccess() {
                ok.set(true);
            }

            // A failure leaves ok false, and that is what init returns.
            public void onFail(int errorCode, String msg) {
            }
        });
        // Runs the posts that init queued on the main looper, so onSuccess has arrived before ok
        // is read.
        TestHost.idle();
        return ok.get();
    }

    private static RemoteDevice device(String type, String name, Service... services) {
        return new RemoteDevice("uuid:" + name, new UDADeviceType(type), new DeviceDetails(name), services);
    }

    private static String url(String uri) {
        return DlnaService.toProxyUrl(TestHost.app(), uri);
    }

    /**
     * Returns null on any failure, including a 2-second connect or read timeout, so an await loop
     * simply retries until the server answers.
     */
    private static String fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes());
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static File temp(String suffix, String text) throws Exception {
        File f = File.createTempFile("dlna", suffix);
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test
    public void initListsRenderersOnly() {
        // The MediaServer "NAS" is on the network too, but only the MediaRenderer "TV" may reach
        // the recorder.
        assertTrue(init(device("MediaServer", "NAS"), new MediaRenderer("TV", 6, 1)));
        assertEquals(1, rec.renderers.size());
        assertEquals("TV", rec.renderers.get(0).getName());
    }

    @Test
    public void noNetworkOrMobileClearsList() throws Exception {
        // Null means no active network. init runs again on each pass so the list holds one
        // renderer before the network change must empty it.
        for (Integer type : new Integer[] {null, ConnectivityManager.TYPE_MOBILE}) {
            init(null, new MediaRenderer("TV", 6, 1));
            assertEquals(1, rec.renderers.size());
            TestHost.network(type);
            assertEquals("type " + type, 0, rec.renderers.size());
        }
    }

    @Test
    public void wifiServesLocalFiles() throws Exception {
        init(null);
        String path = temp(".mp4", "movie bytes").getAbsolutePath();
        TestHost.network(null); // loopback Wi-Fi address, no server (re)start
        // Holds the URL made while no server runs; once Wi-Fi is up the URL must differ from it.
        String before = url(path);
        TestHost.network(ConnectivityManager.TYPE_WIFI);
        // Polls for up to 15 seconds, running looper posts, until the URL has changed and fetching
        // it returns the file's text.
        assertTrue(TestHost.await(() -> !before.equals(url(path)) && "movie bytes".equals(fetch(url(path))), 15000));
        assertTrue(url(path), url(path).matches("http://127\\.0\\.0\\.1:\\d+/.*\\.mp4"));
        assertEquals(url(path), url("file://" + path));
        assertEquals("http://example.invalid/a.mp4", url("http://example.invalid/a.mp4"));
    }

    @Test
    public void scpdExternalEntityNotLoaded() throws Exception {
        File secret = temp(".txt", "SECRET42");
        // The DOCTYPE declares an external entity pointing at the temp file, and the action name
        // references it.
        Service s = new Service(new UDAServiceType("AVTransport"), "<?xml version=\"1.0\"?>"
                + "<!DOCTYPE scpd [<!ENTITY e SYSTEM \"file://" + secret.getAbsolutePath() + "\">]>"
                + "<scpd><actionList><action><name>Play&e;</name></action></actionList></scpd>");
        init(device("MediaRenderer", "Evil", s));
        assertEquals("Evil", rec.renderers.get(0).getName());
        Action[] actions = s.getActions();
        assertEquals(1, actions.length);
        // The name must not hold the file's text, so the descriptor binder must leave the entity
        // unresolved.
        assertFalse(actions[0].getName(), actions[0].getName().contains("SECRET42"));
    }
}
