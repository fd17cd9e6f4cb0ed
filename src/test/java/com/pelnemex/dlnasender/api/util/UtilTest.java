/*
 * Checks Util's static helpers: media type from a file extension, file name from a path, and
 * lookup of a MediaInfo or MediaUrl by media ID across a list. It also checks how file, content
 * and document URIs map to a path. Data is a content provider whose query echoes the queried URI
 * and first selection argument, so each expected string shows which URI and argument Util queried.
 * realPath serves Data under plain authorities and registers the two document authorities with the
 * package manager before calling Util.
 */
package com.pelnemex.dlnasender.api.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.pelnemex.dlnasender.api.Constant.MediaType.*;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.pelnemex.dlnasender.api.bean.MediaInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    public static class Data extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{u + (a == null ? "" : "?" + a[0])});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void typeAndFileName() {
        // The suffix decides the type whatever comes before it, whether an http URL, an absolute
        // path or a bare name.
        for (String s : new String[]{".qt", ".ts", ".avi", ".m4v", ".mp4", ".mov", ".m3u8", ".rmvb"})
            assertEquals(s, VIDEO, Util.getType("http://h/a" + s));
        for (String s : new String[]{".aac", ".mp3", ".wav", ".flac"})
            assertEquals(s, AUDIO, Util.getType("/a" + s));
        for (String s : new String[]{".bmp", ".gif", ".jpg", ".png", ".jpeg", ".webp"})
            assertEquals(s, PIC, Util.getType("a" + s));
        // Matching is case sensitive, so ".MP4" gives UNKNOWN, as does a path with no extension.
        assertEquals(UNKNOWN, Util.getType("/a.MP4"));
        assertEquals(UNKNOWN, Util.getType("/a/clip"));
        assertEquals("clip.mp4", Util.getFileName("/sdcard/x/clip.mp4"));
    }

    @Test
    public void lookupById() {
        MediaInfo a = info("a", "1", "2");
        MediaInfo b = info("b", "3");
        // Null entries and MediaInfos without urls must be skipped rather than throw.
        List<MediaInfo> list = Arrays.asList(null, new MediaInfo(), new MediaInfo("e"), a, b);
        assertSame(a, Util.getMediaInfo(list, "2"));
        assertSame(b, Util.getMediaInfo(list, "3"));
        assertSame(a.getMediaUrls().get(1), Util.getMediaUrl(list, "2"));
        assertSame(b.getMediaUrls().get(0), Util.getMediaUrl(list, "3"));
        assertNull(Util.getMediaInfo(list, "9"));
        assertNull(Util.getMediaInfo(list, ""));
        assertNull(Util.getMediaUrl(list, null));
    }

    static MediaInfo info(String name, String... ids) {
        MediaInfo m = new MediaInfo(name);
        for (String id : ids) {
            MediaInfo.MediaUrl u = new MediaInfo.MediaUrl(id);
            u.setMediaID(id);
            m.getMediaUrls().add(u);
        }
        return m;
    }

    @Test
    public void realPath() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Data answers for all three authorities: t7.files as an ordinary provider, downloads and
        // media as the targets that document ids turn into.
        for (String auth : new String[]{"t7.files", "downloads", "media"})
            Robolectric.setupContentProvider(Data.class, auth);
        // These are only declared to the package manager as providers with the DocumentsContract
        // interface, so their URIs count as document URIs; Data does not serve them.
        for (String auth : new String[]{"com.android.providers.downloads.documents", "com.android.providers.media.documents"}) {
            ProviderInfo pi = new ProviderInfo();
            pi.authority = auth;
            pi.packageName = ctx.getPackageName();
            pi.name = auth;
            shadowOf(ctx.getPackageManager()).addOrUpdateProvider(pi);
            shadowOf(ctx.getPackageManager()).addIntentFilterForProvider(
                    new ComponentName(pi.packageName, pi.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        // A file URI gives its decoded path, so %20 becomes a space.
        assertEquals("/sdcard/a b.mp4", Util.getRealPathFromUriAboveApi19(ctx, Uri.parse("file:///sdcard/a%20b.mp4")));
        // An ordinary content URI is queried, and Data echoes it back as _data.
        assertEquals("content://t7.files/x/7", Util.getRealPathFromUriAboveApi19(ctx, Uri.parse("content://t7.files/x/7")));
        // Other schemes give null.
        assertNull(Util.getRealPathFromUriAboveApi19(ctx, Uri.parse("http://h/a.mp4")));
        assertEquals("content://downloads/public_downloads/5", Util.getRealPathFromUriAboveApi19(ctx,
                DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "5")));
        // A media id splits at ":" into a type that picks the images, video or audio table, and a
        // number passed as the selection argument.
        assertEquals("content://media/external/images/media?42", Util.getRealPathFromUriAboveApi19(ctx,
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42")));
        assertEquals("content://media/external/video/media?43", Util.getRealPathFromUriAboveApi19(ctx,
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "video:43")));
        assertEquals("content://media/external/audio/media?44", Util.getRealPathFromUriAboveApi19(ctx,
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "audio:44")));
        // Downloads ids on current versions: a raw path, or a MediaStore id.
        assertEquals("/storage/emulated/0/Download/a.mp4", Util.getRealPathFromUriAboveApi19(ctx,
                DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:/storage/emulated/0/Download/a.mp4")));
        // A "raw:" id is returned as the path without a query, and an "msf:" id queries the
        // external file table with its number as the argument.
        assertEquals("content://media/external/file?45", Util.getRealPathFromUriAboveApi19(ctx,
                DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:45")));
    }
}
