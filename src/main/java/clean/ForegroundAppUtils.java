/*
 * Asks ActivityManager for the running processes on every call, with nothing cached. A null
 * context from AppContextProvider would throw at getSystemService.
 */
package clean;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The package in the foreground, as far as the app can see it (Android lists only the app's own
 * processes): the package of a foreground process, else null.
 */
public final class ForegroundAppUtils {

    private ForegroundAppUtils() {
    }

    public static String getTopPackage() {
        Context context = AppContextProvider.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return null;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Processes are checked in list order; a foreground process with an empty package list
            // is skipped.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null && process.pkgList.length > 0) {
                // Only the first package of a shared process is returned.
                return process.pkgList[0];
            }
        }
        return null;
    }
}
