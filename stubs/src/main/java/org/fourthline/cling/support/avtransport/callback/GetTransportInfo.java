/* Stand-in for Cling 2.x's GetTransportInfo callback (stubs/: not the real library). */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

public abstract class GetTransportInfo extends ActionCallback {
    public GetTransportInfo(Service service) {
        super(new ActionInvocation(service, "GetTransportInfo"));
        actionInvocation.setInput("InstanceID", "0");
    }

    @Override
    public void success(ActionInvocation invocation) {
        TransportState state;
        try {
            // An unknown state name goes to failure here; Cling maps it to a CUSTOM transport
            // state instead.
            state = TransportState.valueOf(invocation.getOutput("CurrentTransportState"));
        } catch (RuntimeException e) {
            failure(invocation, null, "Bad CurrentTransportState: " + invocation.getOutput("CurrentTransportState"));
            return;
        }
        received(invocation, new TransportInfo(state, invocation.getOutput("CurrentTransportStatus"),
                invocation.getOutput("CurrentSpeed")));
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}
