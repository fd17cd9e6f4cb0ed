/* Stand-in for Cling 2.x's SetMute callback (stubs/: not the real library). */
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetMute extends ActionCallback {
    public SetMute(Service service, boolean desiredMute) {
        super(new ActionInvocation(service, "SetMute"));
        actionInvocation.setInput("InstanceID", "0");
        actionInvocation.setInput("Channel", "Master");
        actionInvocation.setInput("DesiredMute", desiredMute ? "1" : "0");
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
