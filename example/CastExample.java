/*
 * Runs the library's whole casting path once against a MediaRenderer reached through TestHost.
 * Listeners are registered first. Then init binds the UPnP service, Wi-Fi comes up, discovery
 * fills renderers, connect takes the first renderer and a two-item list is cast. Results arrive
 * only through the registry listener and the method callback, so each step waits on the lists
 * those callbacks fill rather than on return values. The local temp file is reached through the
 * HTTP proxy, which must have a listening port before playback starts; the http item goes to the
 * renderer unchanged.
 */
import android.app.Application;
import android.net.ConnectivityManager;

import com.pelnemex.dlnasender.DlnaService;
import com.pelnemex.dlnasender.TestHost;
import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.dlnasender.api.DLNASender;
import com.pelnemex.dlnasender.api.bean.DeviceInfo;
import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.dlnasender.api.listener.DLNADeviceConnectListener;
import com.pelnemex.dlnasender.api.listener.DLNARegistryListener;
import com.pelnemex.dlnasender.api.listener.WXDLNAMethodCallback;
import com.pelnemex.dlnasender.api.listener.WxDlnaSenderInitCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MediaRenderer;

/**
 * The README example: run with `mvn -B -q -Pexample test -Dtest=CastExample`. TestHost does the host
 * app's part (binds DLNABrowserService, sets Wi-Fi); a stand-in renderer plays on a fast clock.
 */
@RunWith(RobolectricTestRunner.class)
public class CastExample {

    /**
     * Filled from onRenderDeviceChanged, which may run on another thread than the test; the
     * copy-on-write list lets the await predicate read it while it is being replaced.
     */
    private final List<DeviceInfo> renderers = new CopyOnWriteArrayList<>();
    /**
     * Every successful result as method:result, e.g. GetState:Play; the awaits below count entries
     * here.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Test
    public void castToRenderer() throws Exception {
        Application app = TestHost.app();
        MediaRenderer tv = new MediaRenderer("Living-room TV", 8, 2);
        TestHost.start(tv);
        DLNASender sender = DLNASender.getInstance();

        // Added before init, so it is already in DlnaService's listener list when the bound
        // service starts delivering devices.
        sender.addRegistryListener(new DLNARegistryListener() {
            @Override
            public void onRenderDeviceChanged(List<DeviceInfo> devices) {
                System.out.println("renderers: " + devices);
                // The copy is replaced, not extended, so it mirrors the latest list given.
                renderers.clear();
                renderers.addAll(devices);
            }
        });
        sender.addMethodCallback(new WXDLNAMethodCallback() {
            @Override
            public void onSuccess(String method, Object result) {
                System.out.println(method + " -> " + result);
                seen.add(method + ":" + result);
            }

            @Override
            public void onFailure(String method, int errorCode, String msg) {
                System.out.println(method + " failed " + errorCode + ": " + msg);
            }
        });
        // Only binds the service here; onSuccess comes once the UPnP service is ready, and nothing
        // in this flow waits on it directly.
        sender.init(app, new WxDlnaSenderInitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("init: success");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                System.out.println("init failed " + errorCode + ": " + msg);
            }
        });
        // Wi-Fi is reported after init has registered its connectivity receiver; the await then
        // allows up to 5000 ms for a renderer to be listed.
        TestHost.network(ConnectivityManager.TYPE_WIFI);
        TestHost.await(() -> !renderers.isEmpty(), 5000);

        // The first listed renderer is tv, the only one started.
        sender.connect(app, renderers.get(0), new DLNADeviceConnectListener() {
            @Override
            public void onConnect(DeviceInfo deviceInfo, int errorCode) {
                System.out.println("connect " + deviceInfo.getName() + ": " + errorCode);
            }

            @Override
            public void onDisconnect(DeviceInfo deviceInfo, int errorCode) {
                System.out.println("disconnect " + deviceInfo.getName() + ": " + errorCode);
            }
        });

        File local = File.createTempFile("holiday", ".mp4");
        // Writes a few bytes so the served file is not empty.
        Files.write(local.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // toProxyUrl puts port 0 in the URL while no local server exists, so the pattern, which
        // needs a port of 1 or more, waits until the HTTP service is listening.
        TestHost.await(() -> DlnaService.toProxyUrl(app, local.getPath()).matches(".*:[1-9][0-9]*/.*"), 5000);
        MediaInfo holiday = new MediaInfo("Holiday (local file)");
        // Head 0 s and tail 2 s, as in CastTest's media helper.
        holiday.getMediaUrls().add(new MediaInfo.MediaUrl(local.getPath(), 0, 2));
        MediaInfo trailer = new MediaInfo("Trailer");
        trailer.getMediaUrls().add(new MediaInfo.MediaUrl("http://media.example/trailer.mp4", 0, 2));
        System.out.println("local file served at " + DlnaService.toProxyUrl(app, local.getPath()));
        // Period -1 sets no time limit; NO_LOOP plays holiday, then trailer, then stops taking
        // items.
        sender.startPlay(Arrays.asList(holiday, trailer), -1, Constant.ListLoopMode.NO_LOOP);
        // Waits until the first item is reported playing before sending controls.
        TestHost.await(() -> seen.contains("GetState:Play"), 10000);

        // Each of these calls hands its outcome to the method callback under its action name, not
        // to a return value.
        sender.setVolume(30);
        sender.getVolume();
        sender.setMute(true);
        sender.getMute();
        // Absolute seek to 4 s, clamped by ControlNotifier to 0..duration.
        sender.seekTo(4, false);
        sender.pause();
        System.out.println("renderer: " + tv.getTransportState() + " at " + tv.getPositionSeconds() + " s");
        sender.play();
        sender.getPosition();
        System.out.println("hasAction(Seek): " + sender.hasAction("Seek"));
        // A second Start result means the list has moved on to the trailer.
        TestHost.await(() -> seen.stream().filter(s -> s.startsWith("Start:")).count() == 2, 20000);
        System.out.println("renderer now plays " + tv.getUri());
        // Two Complete results: both items have finished.
        TestHost.await(() -> seen.stream().filter(s -> s.equals("GetState:Complete")).count() == 2, 20000);
        // stop ends polling before sending Stop; disconnect then reports to the connect listener.
        sender.stop();
        sender.disconnect();
    }
}
