/*
 * Asks the PackageManager about installed packages: it lists the apps that are neither system apps
 * nor this app, and it tells whether a package name is known.
 */
package clean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Package queries.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The installed apps that are not part of the system, this app left out. */
    public static List<ApplicationInfo> getUserApps(Context context) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Keeps an app only when FLAG_SYSTEM is clear and its package is not this app's own,
            // so this app never appears in its own list.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !context.getPackageName().equals(info.packageName)) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** True when the PackageManager knows the package. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The returned info is not used; the only question is whether the lookup throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
