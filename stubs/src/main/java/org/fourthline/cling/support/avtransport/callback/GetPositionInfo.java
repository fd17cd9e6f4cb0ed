/* Stand-in for Cling 2.x's GetPositionInfo callback (stubs/: not the real library). */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

public abstract class GetPositionInfo extends ActionCallback {
    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service, "GetPositionInfo"));
        actionInvocation.setInput("InstanceID", "0");
    }

    @Override
    public void success(ActionInvocation invocation) {
        PositionInfo info;
        // Unparsable outputs go to failure with a null response here; Cling's callback builds
        // PositionInfo from the output map without this catch.
        try {
            info = new PositionInfo(Long.parseLong(invocation.getOutput("Track")),
                    invocation.getOutput("TrackDuration"), invocation.getOutput("TrackMetaData"),
                    invocation.getOutput("TrackURI"), invocation.getOutput("RelTime"),
                    invocation.getOutput("AbsTime"), Integer.parseInt(invocation.getOutput("RelCount")),
                    Integer.parseInt(invocation.getOutput("AbsCount")));
        } catch (RuntimeException e) {
            failure(invocation, null, "Bad position info: " + e.getMessage());
            return;
        }
        received(invocation, info);
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
