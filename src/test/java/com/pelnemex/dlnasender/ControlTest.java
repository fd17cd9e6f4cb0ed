/*
 * Checks each control call on DLNASender against a MediaRenderer, reading the recorder's last
 * entry right after the call, so these results are recorded by the time each call returns. It
 * covers the connect and disconnect codes, playback commands, seeking with clamping, volume and
 * mute, position and hasAction, and the codes given when the renderer lacks an action or service,
 * has left, or the notifier's state is unknown.
 */
package com.pelnemex.dlnasender;

import static org.junit.Assert.*;

import com.pelnemex.dlnasender.api.DLNASender;
import com.pelnemex.dlnasender.api.bean.DeviceInfo;
import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.dlnasender.api.bean.PositionInfo;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MediaRenderer;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    private final DLNASender sender = DLNASender.getInstance();
    private TestHost.Recorder rec;

    @After
    public void tearDown() {
        if (rec != null) {
            TestHost.stop(rec);
        }
    }

    /** Connects r and casts a 600 s track on a slow clock, so polling never completes it. */
    private MediaRenderer cast() throws Exception {
        MediaRenderer r = new MediaRenderer("TV", 600, 0.01);
        rec = TestHost.connect(r);
        MediaInfo m = new MediaInfo("clip");
        m.getMediaUrls().add(new MediaInfo.MediaUrl("http://example.invalid/a.mp4", 0, 0));
        sender.startPlay(m, null);
        // Waits for a Start success rather than a Start failure.
        assertTrue(TestHost.await(() -> rec.snapshot().stream().anyMatch(e -> e.startsWith("Start:")), 15000));
        assertEquals("PLAYING", r.getTransportState());
        return r;
    }

    @Test
    public void connectCodes() throws Exception {
        rec = TestHost.connect(new MediaRenderer("TV", 600, 0.01));
        assertEquals("connect!2000", rec.last());
        DeviceInfo info = rec.renderers.get(0);
        // None of the refused connects replaces the first connection, so disconnect below still
        // reports 2100 for it.
        sender.connect(null, info, rec);
        assertEquals("connect!2002", rec.last());
        sender.connect(TestHost.app(), null, rec);
        assertEquals("connect!2003", rec.last());
        // Restored in finally so later tests keep the bound service even if connect throws.
        AndroidUpnpService upnp = DlnaService.getInstance().upnpService;
        DlnaService.getInstance().upnpService = null;
        try {
            sender.connect(TestHost.app(), info, rec);
        } finally {
            DlnaService.getInstance().upnpService = upnp;
        }
        assertEquals("connect!2001", rec.last());
        sender.disconnect();
        assertEquals("disconnect!2100", rec.last());
    }

    @Test
    public void playPauseStop() throws Exception {
        MediaRenderer r = cast();
        sender.pause();
        assertEquals("PAUSED_PLAYBACK", r.getTransportState());
        assertTrue(rec.has("Pause:null"));
        sender.play();
        assertEquals("PLAYING", r.getTransportState());
        assertTrue(rec.has("Play:null"));
        sender.stop();
        assertEquals("STOPPED", r.getTransportState());
        assertTrue(rec.has("Stop:null"));
    }

    @Test
    public void seekAbsoluteAndRelative() throws Exception {
        MediaRenderer r = cast();
        // Results report the clamped target: 100, then 100 - 30 = 70, then 70 - 500 = -430,
        // clamped to 0.
        sender.seekTo(100, false);
        assertEquals(100, r.getPositionSeconds());
        assertTrue(rec.has("SeekTo:100"));
        sender.seekTo(-30, true);
        assertEquals(70, r.getPositionSeconds());
        assertTrue(rec.has("SeekTo:70"));
        sender.seekTo(-500, true); // kept within 0..duration
        assertEquals(0, r.getPositionSeconds());
        assertTrue(rec.has("SeekTo:0"));
    }

    @Test
    public void volumeAndMute() throws Exception {
        MediaRenderer r = new MediaRenderer("TV", 600, 0.01);
        rec = TestHost.connect(r);
        sender.setVolume(30);
        assertEquals(30, r.getVolume());
        assertEquals("SetVolume:30", rec.last());
        sender.getVolume();
        assertEquals("GetVolume:30", rec.last());
        sender.setMute(true);
        assertTrue(r.isMute());
        assertEquals("SetMute:true", rec.last());
        sender.getMute();
        assertEquals("GetMute:true", rec.last());
    }

    @Test
    public void positionAndHasAction() throws Exception {
        cast();
        sender.getPosition();
        // The 600 s track reads back as "00:10:00" in the recorded bean.
        PositionInfo p = (PositionInfo) rec.result("GetPosition");
        assertEquals("00:10:00", p.getTrackDuration());
        assertTrue(sender.hasAction("Play"));
        assertFalse(sender.hasAction("NoSuchAction"));
    }

    @Test
    public void failureCodesAndSkip() throws Exception {
        // This renderer leaves out GetMute.
        MediaRenderer r = new MediaRenderer("TV", 600, 0.01, "GetMute");
        rec = TestHost.connect(r);
        // already stopped after connect: reported done, renderer (no media: 501) not asked
        sender.stop();
        assertEquals("Stop:null", rec.last());
        assertFalse(sender.hasAction("GetMute"));
        sender.getMute();
        // A missing action gives 3107.
        assertEquals("GetMute!3107", rec.last());
        sender.setVolume(200);
        // Setting volume 200 ends in 3108.
        assertEquals("SetVolume!3108", rec.last());
        sender.pause();
        // Pause with no media loaded gives 3109.
        assertEquals("Pause!3109", rec.last());
        // After the renderer leaves, play gives 3102.
        r.leave();
        sender.play();
        assertEquals("Play!3102", rec.last());
    }

    @Test
    public void unknownStateMissingServiceAndOtherCodes() throws Exception {
        MediaRenderer r = new MediaRenderer("TV", 600, 0.01, "RenderingControl");
        rec = TestHost.connect(r);
        sender.getVolume();
        // Without RenderingControl the call gives 3106.
        assertEquals("GetVolume!3106", rec.last());
        assertFalse(sender.hasAction("SetVolume"));
        // A notifier not made by connect keeps its unknown currentState, so getVolume is refused
        // with 3105; the static methodCallbacks still bring its result to rec.
        ControlNotifier n = new ControlNotifier(TestHost.app());
        n.device = rec.renderers.get(0).getDevice();
        n.getVolume();
        assertEquals("GetVolume!3105", rec.last());
        // An invocation failing with code 999 and a 500 response makes handleFailure report 3103
        // and set currentState to 5, the failed code in DeviceInfo.
        ActionInvocation inv = new ActionInvocation(null, "X");
        inv.setFailure(new ActionException(999, "x"));
        DLNADeviceController.handleFailure(n, inv, new UpnpResponse(500, "x"), "x", new GetVolumeCallback(n));
        assertEquals("GetVolume!3103", rec.last());
        assertEquals(5, n.currentState);
    }
}
