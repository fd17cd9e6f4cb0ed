/* Stand-in for Cling 2.x's AndroidUpnpService (stubs/: not the real library). */
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Cling's interface also declares get() and getConfiguration(), which this stub omits.
 */
public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
