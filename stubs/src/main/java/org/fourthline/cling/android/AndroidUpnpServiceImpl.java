/* Stand-in for Cling 2.x's AndroidUpnpServiceImpl (stubs/: not the real library). */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {
    protected UpnpServiceConfiguration configuration;
    protected Registry registry;
    protected ControlPoint controlPoint;
    protected final Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Builds the registry and control point directly; Cling's service starts a full
        // UpnpServiceImpl with its network router here.
        configuration = createConfiguration();
        registry = new Registry(configuration);
        controlPoint = new ControlPoint(registry);
    }

    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (registry != null) {
            registry.shutdown();
        }
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
