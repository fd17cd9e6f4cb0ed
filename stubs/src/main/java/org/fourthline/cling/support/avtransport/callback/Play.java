/* Stand-in for Cling 2.x's Play callback (stubs/: not the real library). */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Play extends ActionCallback {
    public Play(Service service) {
        super(new ActionInvocation(service, "Play"));
        actionInvocation.setInput("InstanceID", "0");
        actionInvocation.setInput("Speed", "1");
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
