/*
 * Checks, without any network, how DLNADeviceController chooses and describes media. The first
 * group covers setDataSource picking the current MediaUrl and filling its fields, and lookup of a
 * MediaInfo by a url's media ID or of a MediaUrl by resolution. The rest covers which URLs count
 * as playable, and the DIDL-Lite XML built for an item. Further tests cover ControlNotifier moving
 * to the next queued item at the same resolution, MediaInfo equality, and PositionInfo time maths.
 * State such as startPosition, mediaInfo, mediaInfoList and pendingItems is set up by writing the
 * package-visible fields directly.
 */
package com.pelnemex.dlnasender;

import static org.junit.Assert.*;

import android.util.Base64;

import static com.pelnemex.dlnasender.api.Constant.MediaType.*;
import static com.pelnemex.dlnasender.api.Constant.Resolution.*;
import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.dlnasender.api.bean.MediaInfo.MediaUrl;
import com.pelnemex.dlnasender.api.bean.PositionInfo;
import com.pelnemex.wxcastcommonlib.utils.AESUtils;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.VideoItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {
    final DLNADeviceController c = new DLNADeviceController(TestHost.app());

    /**
     * A null id leaves the media ID for setDataSource to fill in.
     */
    static MediaUrl url(String uri, String id) {
        MediaUrl u = new MediaUrl(uri);
        u.setMediaID(id);
        return u;
    }

    static MediaInfo info(String name, MediaUrl... urls) {
        MediaInfo m = new MediaInfo(name);
        m.getMediaUrls().addAll(Arrays.asList(urls));
        return m;
    }

    @Test
    public void setDataSource() {
        MediaUrl a = url("http://h/a.mp3", null);
        a.setDecryptIV("iv");
        a.setDecryptKey("key");
        MediaUrl b = url("http://h/b", "B");
        b.setMediaType(PIC);
        MediaInfo m = info("m", a, b);
        // A prior start position, which setDataSource is expected to reset to -1.
        c.startPosition = 5;
        // Asks for media ID "B". b has that ID, so b must become the current url.
        c.setDataSource(m, "B");
        assertSame(m, c.mediaInfo);
        assertSame(b, c.mediaUrl);
        assertEquals(-1, c.startPosition);
        // Expected: IV and key replaced by AESUtils.encrypt of their text, and a missing ID set to
        // the NO_WRAP Base64 of the URI. A missing type is guessed from ".mp3", while b keeps the
        // PIC it was given.
        assertEquals(AESUtils.encrypt("iv"), a.getDecryptIV());
        assertEquals(AESUtils.encrypt("key"), a.getDecryptKey());
        assertEquals(Base64.encodeToString("http://h/a.mp3".getBytes(), Base64.NO_WRAP), a.getMediaID());
        assertEquals(AUDIO, a.getMediaType());
        assertEquals(PIC, b.getMediaType());
        // A MediaInfo with no urls is ignored, so the current media and url stay as they were.
        c.setDataSource(new MediaInfo("none"), "B");
        assertSame(b, c.mediaUrl);
        assertSame(m, c.mediaInfo);
        MediaInfo n = info("n", url("http://h/c.mp4", "C"), url("http://h/d.mp4", "D"));
        // No url has ID "X", so the first url is chosen.
        c.setDataSource(n, "X");
        assertSame(n.getMediaUrls().get(0), c.mediaUrl);
    }

    @Test
    public void lookupAndPlayable() {
        MediaInfo x = info("x", url("h/1.mp4", "1"), url("h/2.mp4", "2"));
        x.getMediaUrls().get(1).setResolution(HD);
        MediaInfo y = info("y", url("h/3.mp4", "3"));
        // With an empty list, any non-null url falls back to the current mediaInfo, even one whose
        // ID ("1") is only in x.
        c.mediaInfo = y;
        assertSame(y, c.getMediaInfo(url("u", "1")));
        assertNull(c.getMediaInfo(null));
        // Once the list has entries, it is searched by media ID: the url-less entry is skipped and
        // ID "9" gives null rather than the current mediaInfo.
        c.mediaInfoList.addAll(Arrays.asList(new MediaInfo("empty"), x, y));
        assertSame(x, c.getMediaInfo(url("u", "2")));
        assertNull(c.getMediaInfo(url("u", "9")));

        // Gives the url with the asked resolution. Where none matches, as with S_HD here, it gives
        // the first url; empty or null media give null.
        assertSame(x.getMediaUrls().get(1), c.findMediaUrl(x, HD));
        assertSame(x.getMediaUrls().get(0), c.findMediaUrl(x, S_HD));
        assertNull(c.findMediaUrl(new MediaInfo("empty"), STD));
        assertNull(c.findMediaUrl(null, STD));

        // An .mp3 is playable; a picture, a URI with no extension and an empty URI are not.
        assertTrue(c.isPlayableUrl(new MediaUrl("h/a.mp3")));
        assertFalse(c.isPlayableUrl(new MediaUrl("h/a.jpg")));
        assertFalse(c.isPlayableUrl(new MediaUrl("h/a")));
        assertFalse(c.isPlayableUrl(new MediaUrl("")));
    }

    @Test
    public void nextListItemKeepsTheResolution() {
        ControlNotifier n = new ControlNotifier(TestHost.app());
        // The current url is HD and the queued item has a plain url first and an HD url second;
        // tryNextMedia must choose the HD one.
        n.mediaUrl = new MediaUrl("http://h/now.mp4");
        n.mediaUrl.setResolution(HD);
        MediaUrl hd = new MediaUrl("http://h/b-hd.mp4");
        hd.setResolution(HD);
        n.pendingItems.add(info("b", new MediaUrl("http://h/b.mp4"), hd));
        assertTrue(n.tryNextMedia());
        assertSame(hd, n.mediaUrl);
    }

    @Test
    public void didlXml() throws Exception {
        // The artist contains "<" and ">", which the XML is expected to show as "_".
        VideoItem v = new VideoItem("id1", "0", "T", "a<b>c");
        v.setDecryptIV("i");
        // An empty key leaves decryptKey out entirely, while the IV "i" is written as given.
        v.setDecryptKey("");
        v.setHeaders(Collections.singletonMap("k", "v"));
        String xml = c.toDidlXml(v);
        assertTrue(xml, xml.contains("<upnp:artist>a_b_c</upnp:artist>"));
        assertTrue(xml, xml.contains("<wx:decryptIV>i</wx:decryptIV>"));
        assertFalse(xml, xml.contains("decryptKey"));
        // Headers are written as their JSON text encrypted with AESUtils.
        assertTrue(xml, xml.contains("<wx:headers>" + AESUtils.encrypt("{\"k\":\"v\"}") + "</wx:headers>"));
        // A bare DIDLObject, not a VideoItem, gets no wx: elements, yet its upnp:class is still
        // written.
        DIDLObject other = new DIDLObject("id2", "0", "T", null, false, new DIDLObject.Class("object.item.audioItem"), null) {
        };
        xml = c.toDidlXml(other);
        assertFalse(xml, xml.contains("wx:"));
        assertTrue(xml, xml.contains("<upnp:class>object.item.audioItem</upnp:class>"));
        // A title and a URL with "&" or "<" come back whole from well-formed XML.
        xml = c.toDidlXml(new VideoItem("id3", "0", "Tom & <Jerry>", null,
                new Res(new ProtocolInfo("http-get:*:*/*:*"), null, null, null, "http://h/a.mp4?x=1&y=2")));
        // Parsing the output back proves the title and the res URL were escaped rather than
        // written raw.
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        assertEquals("Tom & <Jerry>", d.getElementsByTagName("dc:title").item(0).getTextContent());
        assertEquals("http://h/a.mp4?x=1&y=2", d.getElementsByTagName("res").item(0).getTextContent());
    }

    @Test
    public void mediaInfoEqualityAndPositionMaths() {
        // Equality goes by name and the urls' media IDs: a different URI with the same ID is still
        // equal.
        MediaInfo m = info("m", url("a", "1"));
        assertEquals(m, info("m", url("b", "1")));
        assertNotEquals(m, info("m", url("a", "2")));
        assertNotEquals(m, info("n", url("a", "1")));

        PositionInfo p = new PositionInfo();
        p.setTrackDuration("01:02:03");
        p.setRelTime("NOT_IMPLEMENTED");
        // 01:02:03 is 3600 + 120 + 3 = 3723 seconds. A rel time that is not a time counts as 0
        // elapsed and 0 percent.
        assertEquals(3723, p.getTrackDurationSeconds());
        assertEquals(0, p.getTrackElapsedSeconds());
        assertEquals(0, p.getElapsedPercent());
        p.setTrackDuration("00:02:00");
        p.setRelTime("00:00:30");
        // A 120 s track at 30 s: 120 - 30 = 90 left, and 30 / 120 = 25 percent.
        assertEquals(90, p.getTrackRemainingSeconds());
        assertEquals(25, p.getElapsedPercent());
        // A null duration reads as 0, and the percent comes out 0 without throwing.
        p.setTrackDuration(null);
        assertEquals(0, p.getTrackDurationSeconds());
        assertEquals(0, p.getElapsedPercent());
    }
}
