package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the system's running of the app's services. Robolectric only records startService
 * and connects binds to whatever binder was registered, so: start() creates each service the
 * manifest declares and makes binds to it connect to that instance; deliverStarts() hands each
 * recorded startService to that instance's onStartCommand. Robolectric records bind intents among
 * the started ones, so those reach onStartCommand too.
 */
public final class ServiceHost {
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    private ServiceHost() {
    }

    public static void start() throws Exception {
        services.clear();
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : declared) {
            // Android creates a service only on its first start or bind; here every service the
            // manifest declares is created up front.
            ServiceController<? extends Service> controller =
                    Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create();
            ComponentName name = new ComponentName(app.getPackageName(), info.name);
            Intent bind = new Intent().setComponent(name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, controller.get().onBind(bind));
            services.put(info.name, controller);
        }
    }

    public static void deliverStarts() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> controller = services.get(intent.getComponent().getClassName());
            if (controller != null) {
                controller.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** The running instance of a declared service, or null. */
    public static <T extends Service> T get(Class<T> service) {
        ServiceController<? extends Service> controller = services.get(service.getName());
        return controller == null ? null : service.cast(controller.get());
    }
}
