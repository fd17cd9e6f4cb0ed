/* Stand-in for Cling 2.x's GetMute callback (stubs/: not the real library). */
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class GetMute extends ActionCallback {
    public GetMute(Service service) {
        super(new ActionInvocation(service, "GetMute"));
        actionInvocation.setInput("InstanceID", "0");
        actionInvocation.setInput("Channel", "Master");
    }

    @Override
    public void success(ActionInvocation invocation) {
        String mute = invocation.getOutput("CurrentMute");
        received(invocation, "1".equals(mute) || "true".equalsIgnoreCase(mute));
    }

    public abstract void received(ActionInvocation actionInvocation, boolean currentMute);
}
