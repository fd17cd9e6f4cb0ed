/*
 * Checks casting end to end through DLNASender against a MediaRenderer that TestHost connects,
 * reading outcomes from a recorder of callback events (name:result on success, name!code on
 * failure). Each test connects its own renderer and tearDown stops it, because the DLNASender
 * singleton would otherwise carry its notifier into the next test. The assertions fix which inputs
 * give which Start errors, the order of GetState results, when head seeks happen, and how lists
 * advance under period and loop mode.
 */
package com.pelnemex.dlnasender;

import static org.junit.Assert.*;

import com.pelnemex.dlnasender.api.Constant.ListLoopMode;
import com.pelnemex.dlnasender.api.DLNASender;
import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.wxcastcommonlib.utils.AESUtils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MediaRenderer;

/**
 * Casting one media or a list, with position polling, through DLNASender and a stand-in renderer.
 * Polls come every second and the renderer's clock runs at 2x, so a track read at 2 s and skipped
 * to its 4 s head reads 6 s, then 8 s: with tail + 1 s reaching back to 6 s it completes there,
 * while the renderer is still playing.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private static final DLNASender S = DLNASender.getInstance();
    /**
     * Null when a test fails before connecting, hence the check in tearDown.
     */
    private TestHost.Recorder rec;

    @After
    public void tearDown() {
        if (rec != null) {
            TestHost.stop(rec);
        }
    }

    /**
     * One URL with head and tail seconds; name serves as both title and URL path.
     */
    private static MediaInfo media(String name, int head, int tail) {
        MediaInfo m = new MediaInfo(name);
        m.getMediaUrls().add(new MediaInfo.MediaUrl("http://h/" + name, head, tail));
        return m;
    }

    /**
     * Recorder entries that start with prefix, in order; "GetState" matches both GetState: results
     * and GetState! failures.
     */
    private List<String> only(String prefix) {
        return rec.snapshot().stream().filter(e -> e.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * Waits up to 15 s for at least times entries and shows the whole record on failure.
     */
    private void await(String event, int times) throws InterruptedException {
        assertTrue(event + " x" + times + " in " + rec.snapshot(),
                TestHost.await(() -> only(event).size() >= times, 15000));
    }

    /** Polling has finished: no position report comes in the next 1.5 s (polls are 1 s apart). */
    private void assertPollingFinished() throws InterruptedException {
        int reports = only("UpdatePosition").size();
        Thread.sleep(1500);
        TestHost.idle();
        assertEquals(rec.snapshot().toString(), reports, only("UpdatePosition").size());
    }

    @Test
    public void startRefusesUnplayableOrInvalidMediaAndRendererWithoutAvTransport() throws Exception {
        // The fourth argument names what the renderer leaves out, here AVTransport, as
        // ControlTest's hasAction checks on such renderers also show.
        rec = TestHost.connect(new MediaRenderer("Radio", 10, 2, "AVTransport"));
        S.startPlay(media("photo.jpg", 0, 0), null);
        S.startPlay(media("stream", 0, 0), null);
        S.startPlay(new MediaInfo("no urls"), null);
        S.startPlay(media("a.mp4", 0, 0), null);
        // The three unplayable or invalid media give 3002; the valid one reaches the renderer
        // check and gives 3001.
        assertEquals(Arrays.asList("connect!2000", "Start!3002", "Start!3002", "Start!3002", "Start!3001"),
                rec.snapshot());
    }

    @Test
    public void castOneMediaPollsSkipsHeadPausesAndCompletesAtTail() throws Exception {
        MediaRenderer r = new MediaRenderer("TV", 12, 2);
        rec = TestHost.connect(r);
        MediaInfo m = media("a.mp4", 4, 5);
        // The renderer receives these only in AESUtils-encrypted form, inside the wx: metadata
        // elements.
        m.getMediaUrls().get(0).setDecryptIV("iv-123");
        m.getMediaUrls().get(0).setDecryptKey("key-456");
        S.startPlay(m, null);
        await("GetState:Play", 1);
        assertSame(m, rec.result("Start"));
        // Index 1 because the connect success is entry 0.
        assertEquals("Start:" + m, rec.snapshot().get(1));
        assertEquals("PLAYING", r.getTransportState());
        assertEquals("http://h/a.mp4", r.getUri());
        String meta = r.getMetadata();
        assertTrue(meta, meta.contains("<wx:decryptIV>" + AESUtils.encrypt("iv-123") + "</wx:decryptIV>"));
        assertTrue(meta, meta.contains("<wx:decryptKey>" + AESUtils.encrypt("key-456") + "</wx:decryptKey>"));
        assertTrue(meta, meta.contains("<dc:title>a.mp4</dc:title>"));
        // The first poll (reading 2 s) seeks to the 4 s head before it reports Play.
        assertTrue(r.getPositionSeconds() >= 4);

        S.pause();
        await("GetState:Pause", 1);
        S.play();
        await("GetState:Complete", 1);
        assertPollingFinished();
        // Play is reported twice, after the start and after the resume, with Loading only once at
        // the start.
        assertEquals(Arrays.asList("GetState:Loading", "GetState:Play", "GetState:Pause", "GetState:Play",
                "GetState:Complete"), only("GetState"));
        // One head seek despite the pause and resume, since headSkipped is reset only when a media
        // starts.
        assertEquals(Arrays.asList("SeekTo:4"), only("SeekTo"));
        assertTrue(only("UpdatePosition:").size() >= 3);
    }

    @Test
    public void rendererWithoutPositionInfoIsToldAndStoppedMeansComplete() throws Exception {
        // A 3 s track at 1x plays at the first poll (1 s) and has ended (STOPPED) by the fourth.
        rec = TestHost.connect(new MediaRenderer("TV", 3, 1, "GetPositionInfo"));
        MediaInfo m = media("a.mp4", 0, 0);
        S.startPlay(m, null);
        await("GetState:Complete", 1);
        // The poller tells 3107 as it starts, which may come before or after "Start".
        assertEquals(Arrays.asList("Start:" + m), only("Start"));
        // The missing action is reported once, as 3107, and no position follows.
        assertEquals(Arrays.asList("UpdatePosition!3107"), only("UpdatePosition"));
        // Complete comes here from the renderer reporting STOPPED, not from a position past the
        // tail.
        assertEquals(Arrays.asList("GetState:Loading", "GetState:Play", "GetState:Complete"), only("GetState"));
    }

    @Test
    public void castListsInTurnLoopingAndWithinPeriod() throws Exception {
        MediaRenderer r = new MediaRenderer("TV", 10, 2);
        rec = TestHost.connect(r);
        // No head and a 7 s tail: completes at the second poll (previous position 2 s).
        MediaInfo a = media("a.mp4", 0, 7);
        MediaInfo b = media("b.mp4", 0, 7);

        // A period that has run out ends the list after its first item, even when looping.
        S.startPlay(Arrays.asList(a, b), 0, ListLoopMode.LIST_LOOP);
        await("GetState:Complete", 1);
        assertPollingFinished();
        String startA = "Start:" + a;
        assertEquals(Arrays.asList(startA), only("Start"));
        assertEquals("http://h/a.mp4", r.getUri());

        // NO_LOOP plays both in turn, each skipping its head once, and then polling ends.
        MediaInfo a2 = media("a2.mp4", 4, 3);
        MediaInfo b2 = media("b2.mp4", 4, 3);
        S.startPlay(Arrays.asList(a2, b2), -1, ListLoopMode.NO_LOOP);
        // Three Complete results in all: one from the first list, then a2 and b2.
        await("GetState:Complete", 3);
        assertPollingFinished();
        assertEquals(Arrays.asList(startA, "Start:" + a2, "Start:" + b2), only("Start"));
        assertEquals("http://h/b2.mp4", r.getUri());
        // One head seek per item, since headSkipped is reset on every start.
        assertEquals(Arrays.asList("SeekTo:4", "SeekTo:4"), only("SeekTo"));
        List<String> states = only("GetState");
        assertEquals("GetState:Complete", states.get(states.size() - 1));

        // LIST_LOOP comes back to the head of the list after its last item.
        S.startPlay(Arrays.asList(a, b), -1, ListLoopMode.LIST_LOOP);
        // Six starts in all: three from the earlier lists, then a, b and a again.
        await("Start", 6);
        assertEquals(Arrays.asList(startA, "Start:" + b, startA), only("Start").subList(3, 6));
        assertEquals("http://h/a.mp4", r.getUri());
    }
}
