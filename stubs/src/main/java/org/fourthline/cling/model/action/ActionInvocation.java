/* Stand-in for Cling 2.x's ActionInvocation (stubs/: not the real library). */
package org.fourthline.cling.model.action;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;

public class ActionInvocation {
    private final Service service;
    private final String actionName;
    /**
     * Arguments are plain strings keyed by name, accepted even if the action declares none; Cling
     * wraps them as typed ActionArgumentValue objects checked against the action.
     */
    private final Map<String, String> input = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> output = Collections.synchronizedMap(new HashMap<>());
    private volatile ActionException failure;

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public Action getAction() {
        return service == null ? null : service.getAction(actionName);
    }

    public void setInput(String name, String value) {
        input.put(name, value);
    }

    public String getInput(String name) {
        return input.get(name);
    }

    public void setOutput(String name, String value) {
        output.put(name, value);
    }

    public String getOutput(String name) {
        return output.get(name);
    }

    public ActionException getFailure() {
        return failure;
    }

    public void setFailure(ActionException failure) {
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "(ActionInvocation) " + actionName;
    }
}
