/* Stand-in network for the UPnP stand-ins (package standin: not part of Cling; stubs/ only). */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ErrorCode;

public final class Network {
    // Answers one action: reads inputs, sets outputs, or throws.
    public interface Handler {
        void invoke(ActionInvocation invocation) throws ActionException;
    }

    private static final Map<RemoteDevice, Handler> DEVICES = new LinkedHashMap<>();
    private static final Handler NONE = invocation -> {
        throw new ActionException(ErrorCode.INVALID_ACTION, "No such action: " + invocation.getActionName());
    };

    private Network() {
    }

    public static synchronized void join(RemoteDevice device, Handler handler) {
        DEVICES.put(device, handler == null ? NONE : handler);
    }

    public static synchronized void leave(RemoteDevice device) {
        DEVICES.remove(device);
    }

    public static synchronized List<RemoteDevice> devices() {
        return new ArrayList<>(DEVICES.keySet());
    }

    public static synchronized void clear() {
        DEVICES.clear();
    }

    // Null when the device is not on the network (no answer).
    public static UpnpResponse invoke(ActionInvocation invocation) {
        Service service = invocation.getService();
        Device device = service == null ? null : service.getDevice();
        Handler handler;
        synchronized (Network.class) {
            handler = device == null ? null : DEVICES.get(device);
        }
        if (handler == null) {
            return null;
        }
        try {
            handler.invoke(invocation);
        } catch (ActionException e) {
            invocation.setFailure(e);
        }
        return invocation.getFailure() != null
                ? new UpnpResponse(500, "Internal Server Error") : new UpnpResponse(200, "OK");
    }
}
