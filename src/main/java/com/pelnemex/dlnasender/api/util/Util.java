/*
 * Static helpers for the sender that search a MediaInfo list for a media id, classify a URL by its
 * file suffix into a Constant.MediaType, and turn an Android document, content or file Uri into a
 * filesystem path. Path resolution branches on the Uri's provider authority and on the prefix of
 * its document id. Every MediaStore and downloads lookup goes through getDataColumn, which reads
 * the DATA column of the first matching row.
 */
package com.pelnemex.dlnasender.api.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;

import java.io.File;
import java.util.List;

public class Util {
    /**
     * Returns the first MediaInfo, in list order, that owns a MediaUrl whose id equals mediaId;
     * null for an empty id, empty list or no match.
     */
    public static MediaInfo getMediaInfo(List<MediaInfo> mediaInfos, String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        if (mediaInfos == null || mediaInfos.size() == 0) {
            return null;
        }
        for (MediaInfo mediaInfo : mediaInfos) {
            // Null entries and entries with a null or empty URL list are skipped rather than
            // failing the search.
            if (!(mediaInfo == null || mediaInfo.getMediaUrls() == null || mediaInfo.getMediaUrls().size() <= 0)) {
                for (MediaInfo.MediaUrl mediaUrl : mediaInfo.getMediaUrls()) {
                    // The known non-empty mediaId is the receiver, so a MediaUrl with a null id
                    // simply does not match.
                    if (mediaId.equals(mediaUrl.getMediaID())) {
                        return mediaInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search as getMediaInfo, but returns the matching MediaUrl itself instead of its owner.
     * The first match in list order, then URL order, wins; null is returned for an empty id, an
     * empty list or no match.
     */
    public static MediaInfo.MediaUrl getMediaUrl(List<MediaInfo> mediaInfos, String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        if (mediaInfos == null || mediaInfos.size() == 0) {
            return null;
        }
        for (MediaInfo mediaInfo : mediaInfos) {
            if (!(mediaInfo == null || mediaInfo.getMediaUrls() == null || mediaInfo.getMediaUrls().size() <= 0)) {
                for (MediaInfo.MediaUrl mediaUrl : mediaInfo.getMediaUrls()) {
                    if (mediaId.equals(mediaUrl.getMediaID())) {
                        return mediaUrl;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matching is case-sensitive and includes the dot, so "clip.MP4" and "a.mp4?x=1" both give
     * UNKNOWN. A null or dot-less URL gives an empty suffix, which also falls to UNKNOWN.
     */
    public static Constant.MediaType getType(String url) {
        String fileSuffix = getFileSuffix(url);
        WXCastLog.d("Util", "getType suffix:" + fileSuffix);
        switch (fileSuffix) {
            case ".qt":
            case ".ts":
            case ".avi":
            case ".m4v":
            case ".mp4":
            case ".mov":
            case ".m3u8":
            case ".rmvb":
                return Constant.MediaType.VIDEO;
            case ".aac":
            case ".mp3":
            case ".wav":
            case ".flac":
                return Constant.MediaType.AUDIO;
            case ".bmp":
            case ".gif":
            case ".jpg":
            case ".png":
            case ".jpeg":
            case ".webp":
                return Constant.MediaType.PIC;
            default:
                return Constant.MediaType.UNKNOWN;
        }
    }

    public static String getFileSuffix(String url) {
        if (url != null) {
            int lastIndexOf = url.lastIndexOf(".");
            if (-1 != lastIndexOf) {
                return url.substring(lastIndexOf);
            }
        }
        return "";
    }

    /**
     * Uses File to take the last path segment; new File(null) throws NullPointerException.
     */
    public static String getFileName(String filePath) {
        return new File(filePath).getName();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // For "image:42" this gives "42"; a document id without a colon throws
                // ArrayIndexOutOfBoundsException.
                String docId = documentId.split(":")[1];
                // The Images _ID name is the shared "_id" column, so this selection also works for
                // the video and audio tables chosen below.
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{docId};
                // The type prefix picks the external Video or Audio table; any other prefix uses
                // the Images table.
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if (documentId.startsWith("video:")) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (documentId.startsWith("audio:")) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                filePath = getDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // Current versions give "raw:" and the path itself, or "msf:" and a MediaStore id;
                // older ones a plain number.
                if (documentId.startsWith("raw:")) {
                    // Drops the 4-character "raw:" prefix, so
                    // "raw:/storage/emulated/0/Download/a.mp4" becomes
                    // "/storage/emulated/0/Download/a.mp4".
                    filePath = documentId.substring(4);
                } else if (documentId.startsWith("msf:")) {
                    filePath = getDataColumn(context, MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns._ID + "=?", new String[]{documentId.substring(4)});
                } else {
                    // Long.valueOf throws NumberFormatException for a non-numeric id, and this
                    // happens outside getDataColumn's catch, so the exception reaches the caller.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = getDataColumn(context, contentUri, null, null);
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // A file Uri already holds the path, so no query is made.
            filePath = uri.getPath();
        }
        return filePath;
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Queries only the DATA column and returns that column's value from the first row. The result
     * is null when the cursor is null or empty, or when the query throws. The cursor is closed in
     * the finally block on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        String path = null;
        // Images.Media.DATA is the shared "_data" column name, so one projection serves the
        // images, video, audio, files and downloads tables.
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // a failed query yields no path
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
