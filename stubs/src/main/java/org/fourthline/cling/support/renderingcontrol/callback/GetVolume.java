/* Stand-in for Cling 2.x's GetVolume callback (stubs/: not the real library). */
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class GetVolume extends ActionCallback {
    public GetVolume(Service service) {
        super(new ActionInvocation(service, "GetVolume"));
        actionInvocation.setInput("InstanceID", "0");
        actionInvocation.setInput("Channel", "Master");
    }

    @Override
    public void success(ActionInvocation invocation) {
        int volume;
        try {
            volume = Integer.parseInt(invocation.getOutput("CurrentVolume"));
        } catch (RuntimeException e) {
            failure(invocation, null, "Bad CurrentVolume: " + invocation.getOutput("CurrentVolume"));
            return;
        }
        received(invocation, volume);
    }

    public abstract void received(ActionInvocation actionInvocation, int currentVolume);
}
