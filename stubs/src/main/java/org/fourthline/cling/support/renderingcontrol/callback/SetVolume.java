/* Stand-in for Cling 2.x's SetVolume callback (stubs/: not the real library). */
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetVolume extends ActionCallback {
    public SetVolume(Service service, long newVolume) {
        super(new ActionInvocation(service, "SetVolume"));
        actionInvocation.setInput("InstanceID", "0");
        actionInvocation.setInput("Channel", "Master");
        // Sent unchecked here; Cling's version rejects values outside 0 to 65535.
        actionInvocation.setInput("DesiredVolume", Long.toString(newVolume));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
