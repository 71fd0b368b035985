/*
 * Reads the system-alert-window app-op for this uid and package without throwing.
 */
package com.baselib.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * App-op check for the overlay: whether the system-alert-window operation is allowed for the app.
 */
public final class OverlayAppOpUtils {
    private OverlayAppOpUtils() {
    }

    /** True when the app-op allows the app's float window (always before API 23). */
    public static boolean isOverlayOpAllowed(Context context) {
        // Before API 23 overlay access is granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT, where the permission decides, returns false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
