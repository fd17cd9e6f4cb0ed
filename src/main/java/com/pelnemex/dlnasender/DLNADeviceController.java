/*
 * Drives one DLNA renderer over UPnP. The control commands look up the device's AVTransport or
 * RenderingControl service, check the cached state, and hand a Cling action callback to the
 * control point. That callback's success and failure handlers update currentState, mirror it into
 * deviceInfo and report to a DLNAControlCallback. currentState uses -1 unknown, 1 playing, 2
 * paused, 3 stopped and 5 failed; play, the pause and stop callbacks, and handleFailure write it.
 * setDataSource should run before start, because start takes the media name from mediaInfo.
 * setDataSource also rewrites every URL to a proxy URL and fills in missing ids and types.
 */
package com.pelnemex.dlnasender;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.pelnemex.dlnasender.api.Constant;
import com.pelnemex.dlnasender.api.bean.DeviceInfo;
import com.pelnemex.dlnasender.api.bean.MediaInfo;
import com.pelnemex.dlnasender.api.listener.DLNAControlCallback;
import com.pelnemex.dlnasender.api.listener.DLNADeviceConnectListener;
import com.pelnemex.dlnasender.api.util.Util;
import com.pelnemex.wxcastcommonlib.logger.WXCastLog;
import com.pelnemex.wxcastcommonlib.utils.AESUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ErrorCode;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.VideoItem;
import org.json.JSONObject;

/**
 * DLNA功能具体方法实现
 */
public class DLNADeviceController {

    public static int counter;

    /**
     * Taken from the DlnaService singleton once, at construction. When it is null, executeAction
     * reports COMMAND_ERROR_UPNP_SERVICE_ERROR instead of sending anything.
     */
    public AndroidUpnpService upnpService;
    public Context context;
    /**
     * The renderer to control; it is never assigned in this class. While it is null, every command
     * returns at once without calling its callback, and isActionAvailable answers false.
     */
    public Device device;
    public UDAServiceType avTransportType;
    public UDAServiceType renderingControlType;
    public UDAServiceType connectionManagerType;
    // -1: state not known yet
    public int currentState = -1;
    public DLNADeviceConnectListener connectListener;
    /**
     * Optional mirror of currentState for outside readers. Success handlers and handleFailure
     * update it only when it is non-null, and only after they have updated currentState.
     */
    public DeviceInfo deviceInfo;

    /**
     * Current media and its chosen URL, replaced together by setDataSource. start reads the media
     * name from mediaInfo, and getMediaInfo returns it when mediaInfoList is empty.
     */
    public MediaInfo mediaInfo;
    public MediaInfo.MediaUrl mediaUrl;
    /**
     * When empty, getMediaInfo falls back to mediaInfo.
     */
    public final CopyOnWriteArrayList<MediaInfo> mediaInfoList = new CopyOnWriteArrayList<>();

    /**
     * Reset to -1 by setDataSource each time valid media is set.
     */
    public long startPosition = -1;
    public long position = -1;

    /**
     * Builds the three service types from their UPnP names; findService later uses them to look up
     * the matching service on whatever device is assigned.
     */
    public DLNADeviceController(@NonNull Context context) {
        this.context = context;
        avTransportType = new UDAServiceType("AVTransport");
        renderingControlType = new UDAServiceType("RenderingControl");
        connectionManagerType = new UDAServiceType("ConnectionManager");
        upnpService = DlnaService.getInstance().getUpnpService();
    }

    /**
     * Shared failure path for every action callback here. It marks the controller failed (state 5,
     * also in deviceInfo) even when callback is null. When callback is non-null, it then makes
     * exactly one onFailure call with a chosen error code.
     */
    public static void handleFailure(DLNADeviceController controller, ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg, DLNAControlCallback callback) {
        // 5: failed state
        controller.currentState = 5;
        if (controller.deviceInfo != null) {
            controller.deviceInfo.setState(5);
        }
        if (callback != null) {
            // With no UpnpResponse there is no device reply to classify, so the generic action
            // error is reported.
            if (operation == null) {
                callback.onFailure(actionInvocation, Constant.WXDLNAErrorCode.COMMAND_ERROR_ACTION_ERROR, defaultMsg);
                return;
            }
            if (actionInvocation != null) {
                WXCastLog.e("i", String.valueOf(actionInvocation.getFailure().getErrorCode()));
                int errorCode = actionInvocation.getFailure().getErrorCode();
                // Maps the UPnP error carried in the invocation's failure. For example, a renderer
                // that rejects the action as unknown (INVALID_ACTION) gives
                // COMMAND_ERROR_ACTION_NOT_SUPPORT. Bad arguments (INVALID_ARGS) give
                // COMMAND_ERROR_LINK_ERROR, and ACTION_FAILED gives
                // COMMAND_ERROR_ACTION_STATE_ERROR.
                if (errorCode == ErrorCode.INVALID_ACTION.getCode()) {
                    callback.onFailure(actionInvocation, Constant.WXDLNAErrorCode.COMMAND_ERROR_ACTION_NOT_SUPPORT, defaultMsg);
                    return;
                } else if (errorCode == ErrorCode.INVALID_ARGS.getCode()) {
                    callback.onFailure(actionInvocation, Constant.WXDLNAErrorCode.COMMAND_ERROR_LINK_ERROR, defaultMsg);
                    return;
                } else if (errorCode == ErrorCode.ACTION_FAILED.getCode()) {
                    callback.onFailure(actionInvocation, Constant.WXDLNAErrorCode.COMMAND_ERROR_ACTION_STATE_ERROR, defaultMsg);
                    return;
                } else if (actionInvocation.getFailure().getErrorCode() == ErrorCode.INVALID_ARGS.getCode()) {
                    callback.onFailure(actionInvocation, Constant.WXDLNAErrorCode.COMMAND_ERROR_LINK_ERROR, defaultMsg);
                    return;
                }
            }
            // Any other device error code, or a response arriving with a null invocation, ends
            // here as COMMAND_ERROR_HTTP_ERROR.
            callback.onFailure(actionInvocation, Constant.WXDLNAErrorCode.COMMAND_ERROR_HTTP_ERROR, defaultMsg);
        }
    }

    /**
     * True only when a device is set, it offers the service type, and that service declares the
     * named action. Nothing is sent to the device.
     */
    public final boolean isActionAvailable(ServiceType serviceType, String actionName) {
        if (isDeviceMissing()) return false;
        Service service = device.findService(serviceType);
        return service != null && service.getAction(actionName) != null;
    }


    /**
     * Builds the DIDL-Lite metadata by hand. The title and the resource URL are XML-escaped and
     * the artist has angle brackets replaced; the other values are inserted as given.
     */
    public final String toDidlXml(DIDLObject didlObject) {

        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"no\"?>")
                .append("<DIDL-Lite")
                .append(" xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
                .append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
                .append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"")
                .append(" xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">");
        xml.append(String.format("<item id=\"%s\" parentID=\"%s\" restricted=\"%s\">", didlObject.getId(), didlObject.getParentID(),
                didlObject.isRestricted() ? "1" : "0"));
        // A null title is written as the text null, because String.valueOf runs before htmlEncode.
        xml.append(String.format("<dc:title>%s</dc:title>", TextUtils.htmlEncode(String.valueOf(didlObject.getTitle()))));
        // Remove invalid xml chars in artist string.
        String artist = didlObject.getCreator();
        // A null creator is left as it is, and String.format then writes it as null. Otherwise
        // each < and > becomes _, so a<b> gives a_b_.
        if(null != artist){
            artist = artist.replaceAll("<", "_").replaceAll(">", "_");
        }
        xml.append(String.format("<upnp:artist>%s</upnp:artist>", artist));
        xml.append(String.format("<upnp:class>%s</upnp:class>", didlObject.getClazz().getValue()));
        // The date is the local time when the XML is built, not a property of the item, so two
        // calls for the same item differ here. SimpleDateFormat uses the default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        xml.append(String.format("<dc:date>%s</dc:date>", date));
        // Only a VideoItem gets the extra wx elements, and each is added only when its value is
        // present. The headers map is turned into JSON and passed through AESUtils.encrypt before
        // insertion.
        if (didlObject instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) didlObject;
            if (!TextUtils.isEmpty(videoItem.getDecryptIV())) {
                xml.append(String.format("<wx:decryptIV>%s</wx:decryptIV>", videoItem.getDecryptIV()));
            }
            if (!TextUtils.isEmpty(videoItem.getDecryptKey())) {
                xml.append(String.format("<wx:decryptKey>%s</wx:decryptKey>", videoItem.getDecryptKey()));
            }
            if (videoItem.getHeaders() != null) {
                xml.append(String.format("<wx:headers>%s</wx:headers>", AESUtils.encrypt(new JSONObject(videoItem.getHeaders()).toString())));
            }

        }
        Res res = didlObject.getFirstResource();
        if (res != null) {
            // Serialize first resource only.
            String protocolInfo = "";
            ProtocolInfo pi = res.getProtocolInfo();

            // The four ProtocolInfo parts are joined with colons in protocol, network, MIME type,
            // additional info order.
            if (pi != null) {
                protocolInfo = String.format("protocolInfo=\"%s:%s:%s:%s\"", pi.getProtocol(), pi.getNetwork(), pi
                        .getContentFormatMimeType(), pi.getAdditionalInfo());
            }
            String resolution = "";
            if (res.getResolution() != null && res.getResolution().length() > 0) {
                resolution = String.format("resolution=\"%s\"", res.getResolution());
            }
            String duration = "";
            if (res.getDuration() != null && res.getDuration().length() > 0) {
                duration = String.format("duration=\"%s\"", res.getDuration());
            }

            // Absent attributes leave their spaces behind. With only protocolInfo, as start builds
            // it, the tag reads <res protocolInfo="..."  > with two spaces before the closing
            // bracket.
            xml.append(String.format("<res %s %s %s>", protocolInfo,resolution, duration));
            xml.append(TextUtils.htmlEncode(String.valueOf(res.getValue())));
            xml.append("</res>");
        }
        xml.append("</item>");
        xml.append("</DIDL-Lite>");
        WXCastLog.d("i", xml.toString());

        return xml.toString();
    }

    /**
     * Logs and returns true when no device is assigned; callers then return without notifying
     * their callback.
     */
    public final boolean isDeviceMissing() {
        if (device == null) {
            WXCastLog.e("i", "device is null !!!");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the caller should stop. Either currentState already equals targetState,
     * and onSuccess(null) is called with no network request, or checkServiceReady refused. For
     * example, pause while the state is 2 succeeds at once, and pause while it is -1 fails with
     * COMMAND_ERROR_STATE_UNKNOWN.
     */
    public final boolean isAlreadyInState(int targetState, Service avtService, DLNAControlCallback callback) {
        WXCastLog.d("i", "currentState:" + currentState + " expectState:" + targetState);
        if (currentState == targetState) {
            callback.onSuccess(null);
            return true;
        }
        return checkServiceReady(avtService, callback);
    }

    /**
     * Also returns true to mean stop. Unknown state is checked before the service, so with state
     * -1 and no service the caller gets COMMAND_ERROR_STATE_UNKNOWN. State 5 after a failure does
     * not block commands. callback may be null here.
     */
    public final boolean checkServiceReady(Service avtService, DLNAControlCallback callback) {
        if (currentState == -1) {
            if (callback != null) {
                callback.onFailure(null, Constant.WXDLNAErrorCode.COMMAND_ERROR_STATE_UNKNOWN, "currentState == UNKNOWN !!!");
            }
            return true;
        }
        if (avtService == null) {
            if (callback != null) {
                callback.onFailure(null, Constant.WXDLNAErrorCode.COMMAND_ERROR_AVT_SERVICE_ERROR_NOT_INIT, "avtService == null !!!");
            }
            return true;
        }
        return false;
    }


    /**
     * Hands the action to Cling's control point, which runs it asynchronously and later calls the
     * action's own result methods. Here, callback is used only when there is no UPnP service.
     */
    public final void executeAction(@NonNull ActionCallback actionCallback, DLNAControlCallback callback) {
        if (upnpService == null) {
            WXCastLog.e("i", "AndroidUPnpService is null");
            if (callback != null) {
                callback.onFailure(null, Constant.WXDLNAErrorCode.COMMAND_ERROR_UPNP_SERVICE_ERROR, "AndroidUPnpService is null !");
            }
            return;
        }
        upnpService.getControlPoint().execute(actionCallback);
    }

    /**
     * Sends Play unless the state is already 1, in which case isAlreadyInState answers success
     * locally.
     */
    public final void play(@NonNull DLNAControlCallback callback) {
        if (isDeviceMissing()) return;
        Service avtService = device.findService(avTransportType);
        // 1: playing state
        if (isAlreadyInState(1, avtService, callback)) return;
        executeAction(new Play(avtService) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                // currentState is set before the callback runs, so a callback that reads it sees
                // 1. deviceInfo is updated only afterwards.
                currentState = 1;
                callback.onSuccess(invocation);
                if (deviceInfo != null) {
                    deviceInfo.setState(1);
                }
            }

            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
                handleFailure(DLNADeviceController.this, actionInvocation, operation, defaultMsg, callback);
            }
        }, callback);

    }

    /**
     * Routes the name through the ServiceActions lists in the order AVTransport, RenderingControl,
     * ConnectionManager. A name found in more than one list is checked only against the first. A
     * name in none gives false without touching the device.
     */
    public final boolean hasAction(String actionName) {
        WXCastLog.d("i", "hasAction : " + actionName);
        if (ServiceActions.avTransportActions.contains(actionName)) {
            return isActionAvailable(avTransportType, actionName);
        } else if (ServiceActions.renderingControlActions.contains(actionName)) {
            return isActionAvailable(renderingControlType, actionName);
        } else if (ServiceActions.connectionManagerActions.contains(actionName)) {
            return isActionAvailable(connectionManagerType, actionName);
        }
        return false;
    }

    /**
     * Queries the position with no state shortcut and no state change; only the unknown-state and
     * missing-service checks apply.
     */
    public final void getPositionInfo(@NonNull DLNAControlCallback callback) {
        if (isDeviceMissing()) return;
        Service avtService = device.findService(avTransportType);
        if (checkServiceReady(avtService, callback)) return;
        executeAction(new GetPositionInfo(avtService) {
            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
                handleFailure(DLNADeviceController.this, actionInvocation, operation, defaultMsg, callback);
            }

            @Override
            public void success(ActionInvocation invocation) {
                // super.success parses the position and calls received, so the caller gets
                // onReceived before onSuccess.
                super.success(invocation);
                callback.onSuccess(invocation);
            }

            @Override
            public void received(ActionInvocation actionInvocation, PositionInfo positionInfo) {
                callback.onReceived(actionInvocation, positionInfo);

            }
        }, callback);
    }

    /**
     * The network call is skipped when already paused (2).
     */
    public final void pause(@NonNull DLNAControlCallback callback) {
        if (isDeviceMissing()) return;
        Service avtService = device.findService(avTransportType);
        // 2: paused state
        if (isAlreadyInState(2, avtService, callback)) return;
        executeAction(new PauseActionCallback(this, avtService, callback), callback);
    }

    /**
     * The network call is skipped when already stopped (3).
     */
    public final void stop(@NonNull DLNAControlCallback callback) {
        if (isDeviceMissing()) return;
        Service avtService = device.findService(avTransportType);
        // 3: stopped state
        if (isAlreadyInState(3, avtService, callback)) return;
        executeAction(new StopActionCallback(this, avtService, callback), callback);
    }

    /**
     * The device's service of this type; null when there is no device, or when checkServiceReady
     * refused the service or the state (and told callback).
     */
    private Service readyService(UDAServiceType serviceType, DLNAControlCallback callback) {
        if (isDeviceMissing()) return null;
        Service service = device.findService(serviceType);
        return checkServiceReady(service, callback) ? null : service;
    }

    /**
     * target is a relative time "HH:MM:SS".
     */
    public final void seek(String target, @NonNull DLNAControlCallback callback) {
        Service avtService = readyService(avTransportType, callback);
        if (avtService != null) executeAction(new SeekActionCallback(this, avtService, target, callback), callback);
    }

    /**
     * The TransportInfo arrives through onReceived.
     */
    public final void getState(@NonNull DLNAControlCallback callback) {
        Service avtService = readyService(avTransportType, callback);
        if (avtService != null) executeAction(new TransportInfoAction(this, avtService, callback), callback);
    }

    /**
     * The RenderingControl commands below share readyService. They need a known state but never
     * compare or change currentState; results and failures come back through the action classes
     * they create.
     */
    public final void setVolume(long volume, @NonNull DLNAControlCallback callback) {
        Service rcService = readyService(renderingControlType, callback);
        if (rcService != null) executeAction(new SetVolumeActionCallback(this, rcService, volume, callback), callback);
    }

    public final void getVolume(@NonNull DLNAControlCallback callback) {
        Service rcService = readyService(renderingControlType, callback);
        if (rcService != null) executeAction(new GetVolumeActionCallback(this, rcService, callback), callback);
    }

    public final void setMute(boolean mute, @NonNull DLNAControlCallback callback) {
        Service rcService = readyService(renderingControlType, callback);
        if (rcService != null) executeAction(new SetMuteActionCallback(this, rcService, mute, callback), callback);
    }

    public final void getMute(@NonNull DLNAControlCallback callback) {
        Service rcService = readyService(renderingControlType, callback);
        if (rcService != null) executeAction(new GetMuteActionCallback(this, rcService, callback), callback);
    }

    /**
     * Sets the URL with its DIDL-Lite metadata, then plays it: no AVTransport service gives 3001,
     * metadata that can't be built gives 3003.
     */
    public final void start(@NonNull MediaInfo.MediaUrl url, @NonNull DLNAControlCallback callback) {
        if (isDeviceMissing()) return;
        Service avtService = device.findService(avTransportType);
        // Only the service is checked here. start does not consult currentState, so it works while
        // the state is still -1.
        if (avtService == null) {
            callback.onFailure(null, Constant.WXDLNAErrorCode.START_CAST_ERROR_SERVICE_ERROR, "avtService == null !!!");
            return;
        }
        String metaData;
        try {
            // The item uses the URL's media id, parent "0", the current media name and creator
            // "unknown", with one resource carrying a wildcard protocol info. A null mediaInfo
            // throws here and is reported through the catch as a metadata error.
            VideoItem videoItem = new VideoItem(url.getMediaID(), "0", mediaInfo.getMediaName(), "unknown",
                    new Res(new ProtocolInfo("http-get:*:*/*:*"), null, null, null, url.getUri()));
            videoItem.setDecryptIV(url.getDecryptIV());
            videoItem.setDecryptKey(url.getDecryptKey());
            videoItem.setHeaders(url.getHeaders());
            metaData = toDidlXml(videoItem);
        } catch (Exception e) {
            WXCastLog.e(e, "start: metadata error");
            callback.onFailure(null, Constant.WXDLNAErrorCode.START_CAST_ERROR_META_ERROR, e.getMessage());
            return;
        }
        // When url came from media set through setDataSource, getUri already returns the proxy
        // URL.
        executeAction(new SetAvTransportUriAction(this, avtService, url.getUri(), metaData, callback), callback);
    }

    /**
     * Prepares media for casting and picks the URL to start with. Null media, or media without
     * URLs, changes nothing. Otherwise it first clears the current selection, then rewrites each
     * URL object in place, and finally stores mediaInfo.
     */
    public final void setDataSource(@NonNull MediaInfo mediaInfo, String mediaId) {
        if (isValidMediaInfo(mediaInfo)) {
            this.mediaInfo = null;
            mediaUrl = null;
            startPosition = -1;
            for (MediaInfo.MediaUrl url : mediaInfo.getMediaUrls()) {
                if (!TextUtils.isEmpty(url.getDecryptIV())) {
                    url.setDecryptIV(AESUtils.encrypt(url.getDecryptIV()));
                }
                if (!TextUtils.isEmpty(url.getDecryptKey())) {
                    url.setDecryptKey(AESUtils.encrypt(url.getDecryptKey()));
                }
                // Each URI is replaced by DlnaService.toProxyUrl, and the id and type below are
                // derived from this new value rather than the caller's URI.
                url.setUri(DlnaService.toProxyUrl(context, url.getUri()));
                // An empty id is filled with the proxy URI in single-line Base64. Because of the
                // else-if, a URL whose id is generated here is never matched against mediaId.
                if (TextUtils.isEmpty(url.getMediaID())) {
                    url.setMediaID(Base64.encodeToString(url.getUri().getBytes(), Base64.NO_WRAP));
                } else if (mediaId != null && mediaId.equals(url.getMediaID())) {
                    this.mediaUrl = url;
                }
                // Only an UNKNOWN type is recomputed from the URI; a type the caller set is kept.
                if (url.getMediaType() == Constant.MediaType.UNKNOWN) {
                    url.setMediaType(Util.getType(url.getUri()));
                }

            }
            // No match, or a null mediaId, falls back to the first URL. With ids a and b and
            // mediaId b the second URL is chosen; with mediaId c it is the first.
            if (this.mediaUrl == null) {
                this.mediaUrl = mediaInfo.getMediaUrls().get(0);
            }
            this.mediaInfo = mediaInfo;
            WXCastLog.d("i", "setDataSource :" + mediaInfo.getMediaName() + ", id:" + mediaUrl.getMediaID() + ", resolution:" + mediaUrl.getResolution());
        }
    }


    /**
     * Finds which media a URL belongs to. A null url gives null, and an empty list gives mediaInfo
     * without looking at url. Otherwise the first valid list entry holding a URL with the same
     * media id wins, and none gives null. List URLs need non-null ids, since equals is called on
     * them.
     */
    public final MediaInfo getMediaInfo(MediaInfo.MediaUrl url) {
        if (url == null) {
            WXCastLog.e("i", "getMediaInfo is null! mediaUrl is null");
            return null;
        }
        if (mediaInfoList.size() == 0) {
            return mediaInfo;
        }
        for (MediaInfo mediaInfo : mediaInfoList) {
            if (isValidMediaInfo(mediaInfo)) {
                for (MediaInfo.MediaUrl mediaUrl : mediaInfo.getMediaUrls()) {
                    if (mediaUrl.getMediaID().equals(url.getMediaID())) {
                        return mediaInfo;
                    }
                }
            }
        }
        WXCastLog.e("i", "getMediaInfo is null! mediaUrl:" + url);
        return null;
    }

    /**
     * Returns the first URL whose resolution equals the requested one, otherwise the media's first
     * URL, so an unmatched request still gets a result. Invalid media gives null.
     */
    public final MediaInfo.MediaUrl findMediaUrl(MediaInfo mediaInfo, Constant.Resolution resolution) {
        if (isValidMediaInfo(mediaInfo)) {
            for (MediaInfo.MediaUrl url : mediaInfo.getMediaUrls()) {
                if (url.getResolution() == resolution) {
                    return url;
                }
            }
            return mediaInfo.getMediaUrls().get(0);
        }
        return null;
    }

    /**
     * Guards every get(0) on getMediaUrls so that it never runs on a null or empty list.
     */
    public final boolean isValidMediaInfo(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            WXCastLog.e("i", "mediaInfo is null !!!");
            return false;
        }
        if (mediaInfo.getMediaUrls() == null || mediaInfo.getMediaUrls().size() <= 0) {
            WXCastLog.e("i", "mediaInfo urls is error !!!");
            return false;
        }
        return true;
    }

    /**
     * mediaUrl must be non-null. The type is recomputed from the URI, so the media type stored on
     * the URL has no effect here.
     */
    public final boolean isPlayableUrl(MediaInfo.MediaUrl mediaUrl) {
        //空url
        if (TextUtils.isEmpty(mediaUrl.getUri())) {
            return false;
        }
        //图片暂不支持播放
        Constant.MediaType type = Util.getType(mediaUrl.getUri());
        return type != Constant.MediaType.PIC && type != Constant.MediaType.UNKNOWN;
    }

}
