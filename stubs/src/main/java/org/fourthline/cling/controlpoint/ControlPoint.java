/* Stand-in for Cling 2.x's ControlPoint (stubs/: not the real library). */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;
import standin.Network;

public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search() {
        // Adds devices at once; Cling's search only multicasts, and replies come later.
        for (RemoteDevice d : Network.devices()) {
            registry.addDevice(d);
        }
    }

    // Runs the action at once on the caller's thread.
    public void execute(ActionCallback callback) {
        callback.run();
    }
}
