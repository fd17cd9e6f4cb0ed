/* Stand-in DLNA MediaRenderer device for the UPnP stand-ins (package standin: not part of Cling; not a player). */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ErrorCode;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.model.TransportState;

public class MediaRenderer implements Network.Handler {
    // Service type, then its actions.
    private static final String[][] SERVICES = {
        {"AVTransport", "SetAVTransportURI", "Play", "Pause", "Stop", "Seek", "GetPositionInfo", "GetTransportInfo"},
        {"RenderingControl", "GetVolume", "SetVolume", "GetMute", "SetMute"},
        {"ConnectionManager", "GetProtocolInfo", "GetCurrentConnectionIDs"}};

    private final Map<String, Set<String>> actions = new HashMap<>(); // service type -> action names
    private final RemoteDevice device;
    private final long trackSeconds;
    private final double clockSpeed;
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private String uri;
    private String metadata;
    private int volume = 50;
    private boolean mute;
    private double playhead; // track seconds
    private long since = System.nanoTime(); // when playhead was last brought up to date

    // missing: service types or single action names to leave out.
    public MediaRenderer(String friendlyName, long trackSeconds, double clockSpeed, String... missing) {
        this.trackSeconds = trackSeconds;
        this.clockSpeed = clockSpeed;
        List<String> left = Arrays.asList(missing == null ? new String[0] : missing);
        List<Service> services = new ArrayList<>();
        for (String[] row : SERVICES) {
            if (left.contains(row[0])) {
                continue;
            }
            Set<String> names = new LinkedHashSet<>();
            StringBuilder scpd = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion><major>1</major>"
                    + "<minor>0</minor></specVersion><actionList>");
            for (int i = 1; i < row.length; i++) {
                if (!left.contains(row[i])) {
                    names.add(row[i]);
                    scpd.append("<action><name>").append(row[i]).append("</name></action>");
                }
            }
            actions.put(row[0], names);
            services.add(new Service(new UDAServiceType(row[0]), scpd.append("</actionList></scpd>").toString()));
        }
        device = new RemoteDevice("uuid:" + UUID.randomUUID(), new UDADeviceType("MediaRenderer"),
                new DeviceDetails(friendlyName), services.toArray(new Service[0]));
    }

    public RemoteDevice getDevice() {
        return device;
    }

    /**
     * Registers the device only in the in-process Network map; nothing is announced over SSDP, so
     * only code calling Network can find or reach it.
     */
    public void join() {
        Network.join(device, this);
    }

    public void leave() {
        Network.leave(device);
    }

    public synchronized String getTransportState() {
        advance();
        return state.name();
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getMetadata() {
        return metadata;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isMute() {
        return mute;
    }

    public synchronized long getPositionSeconds() {
        advance();
        return (long) Math.floor(playhead);
    }

    // Moves the playhead on by the real time passed × clockSpeed while playing.
    private void advance() {
        long now = System.nanoTime();
        if (state == TransportState.PLAYING) {
            playhead += (now - since) / 1e9 * clockSpeed;
            if (playhead >= trackSeconds) {
                playhead = trackSeconds;
                state = TransportState.STOPPED;
            }
        }
        since = now;
    }

    private static ActionException error(ErrorCode code, String message) {
        return new ActionException(code, message);
    }

    @Override
    public synchronized void invoke(ActionInvocation inv) throws ActionException {
        String action = inv.getActionName();
        Set<String> names = actions.get(inv.getService().getServiceType().getType());
        if (names == null || !names.contains(action)) {
            throw error(ErrorCode.INVALID_ACTION, "No such action: " + action);
        }
        advance();
        boolean media = state != TransportState.NO_MEDIA_PRESENT;
        switch (action) {
            case "SetAVTransportURI":
                String newUri = inv.getInput("CurrentURI");
                if (newUri == null || newUri.isEmpty()) {
                    throw error(ErrorCode.INVALID_ARGS, "CurrentURI is empty");
                }
                uri = newUri;
                metadata = inv.getInput("CurrentURIMetaData");
                state = TransportState.STOPPED;
                playhead = 0;
                break;
            case "Play":
                if (!media) {
                    throw error(ErrorCode.ACTION_FAILED, "No media");
                }
                if (state == TransportState.STOPPED && playhead >= trackSeconds) {
                    playhead = 0;
                }
                state = TransportState.PLAYING;
                break;
            case "Pause":
                if (state != TransportState.PLAYING) {
                    throw error(ErrorCode.ACTION_FAILED, "Not playing");
                }
                state = TransportState.PAUSED_PLAYBACK;
                break;
            case "Stop":
                if (!media) {
                    throw error(ErrorCode.ACTION_FAILED, "No media");
                }
                state = TransportState.STOPPED;
                playhead = 0;
                break;
            case "Seek":
                if (!media) {
                    throw error(ErrorCode.ACTION_FAILED, "No media");
                }
                playhead = seekTarget(inv);
                break;
            case "GetPositionInfo":
                inv.setOutput("Track", media ? "1" : "0");
                inv.setOutput("TrackDuration", ModelUtil.toTimeString(media ? trackSeconds : 0));
                inv.setOutput("TrackMetaData", metadata != null ? metadata : "NOT_IMPLEMENTED");
                inv.setOutput("TrackURI", uri != null ? uri : "");
                String time = ModelUtil.toTimeString((long) Math.floor(playhead));
                inv.setOutput("RelTime", time);
                inv.setOutput("AbsTime", time);
                // Both counters get 2147483647, the AVTransport value for a counter that is not
                // implemented, so only the time fields carry a position.
                inv.setOutput("RelCount", "2147483647");
                inv.setOutput("AbsCount", "2147483647");
                break;
            case "GetTransportInfo":
                inv.setOutput("CurrentTransportState", state.name());
                inv.setOutput("CurrentTransportStatus", "OK");
                // Reports speed 1 whatever clockSpeed is, so the reported speed and the pace of
                // the playhead can disagree.
                inv.setOutput("CurrentSpeed", "1");
                break;
            case "GetVolume":
                inv.setOutput("CurrentVolume", Integer.toString(volume));
                break;
            case "SetVolume":
                volume = desiredVolume(inv);
                break;
            case "GetMute":
                inv.setOutput("CurrentMute", mute ? "1" : "0");
                break;
            case "SetMute":
                String m = inv.getInput("DesiredMute");
                if ("1".equals(m) || "true".equals(m)) {
                    mute = true;
                } else if ("0".equals(m) || "false".equals(m)) {
                    mute = false;
                } else {
                    throw error(ErrorCode.INVALID_ARGS, "Bad DesiredMute: " + m);
                }
                break;
            case "GetProtocolInfo":
                inv.setOutput("Source", "");
                // A single wildcard sink entry claims every http-get content format, where a real
                // renderer lists the formats it can decode.
                inv.setOutput("Sink", "http-get:*:*:*");
                break;
            case "GetCurrentConnectionIDs":
                inv.setOutput("ConnectionIDs", "0");
                break;
            default:
                throw error(ErrorCode.INVALID_ACTION, "No such action: " + action);
        }
    }

    private double seekTarget(ActionInvocation inv) throws ActionException {
        String target = inv.getInput("Target");
        if (!"REL_TIME".equals(inv.getInput("Unit")) || target == null) {
            throw error(ErrorCode.INVALID_ARGS, "Only REL_TIME seeks with a Target are supported");
        }
        long seconds;
        try {
            seconds = ModelUtil.fromTimeString(target);
        } catch (IllegalArgumentException e) {
            throw error(ErrorCode.INVALID_ARGS, "Bad Target: " + target);
        }
        if (seconds < 0 || seconds > trackSeconds) {
            throw error(ErrorCode.INVALID_ARGS, "Target outside the track: " + target);
        }
        return seconds;
    }

    private int desiredVolume(ActionInvocation inv) throws ActionException {
        String desired = inv.getInput("DesiredVolume");
        int v;
        try {
            v = Integer.parseInt(desired);
        } catch (NumberFormatException e) {
            throw error(ErrorCode.INVALID_ARGS, "Bad DesiredVolume: " + desired);
        }
        if (v < 0 || v > 100 || !"Master".equals(inv.getInput("Channel"))) {
            throw error(ErrorCode.INVALID_ARGS, "Bad DesiredVolume or Channel");
        }
        return v;
    }
}
