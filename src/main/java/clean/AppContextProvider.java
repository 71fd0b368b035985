/*
 * Static holder of the Application instance. init has to run before getContext and getApplication
 * return anything but null. isMainProcess tells the process named after the package apart from the
 * app's other processes.
 */
package clean;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * The application and its context, set by App at start; works in every process of the app.
 */
public final class AppContextProvider {
    private static Application application;

    private AppContextProvider() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    /** True once the app has started. */
    public static boolean isInitialized() {
        return application != null;
    }

    public static boolean isMainProcess() {
        // Before init no process counts as main.
        if (application == null) return false;
        // Application.getProcessName exists only from API 28. Below that the name stays null, so
        // the check on the next line treats every process as main.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return name == null || name.equals(application.getPackageName());
    }
}
