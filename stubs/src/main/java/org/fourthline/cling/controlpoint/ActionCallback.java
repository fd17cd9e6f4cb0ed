/* Stand-in for Cling 2.x's ActionCallback (stubs/: not the real library). */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import standin.Network;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    @Override
    public void run() {
        // Goes through standin.Network instead of a UPnP control message; a null reply means no
        // answer.
        UpnpResponse response = Network.invoke(actionInvocation);
        if (response == null) {
            failure(actionInvocation, null, "Device did not answer: " + actionInvocation.getActionName());
        } else if (actionInvocation.getFailure() != null) {
            failure(actionInvocation, response, "Error: " + actionInvocation.getFailure().getMessage());
        } else {
            success(actionInvocation);
        }
    }
}
