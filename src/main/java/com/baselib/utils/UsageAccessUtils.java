/*
 * Reads the usage-stats app-op for this uid and package.
 */
package com.baselib.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Whether the app may read the usage statistics of other apps.
 */
public final class UsageAccessUtils {

    private UsageAccessUtils() {
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // A missing AppOpsManager is read as no access rather than causing a crash.
        if (appOps == null) return false;
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        // MODE_DEFAULT and MODE_IGNORED both return false; only an explicit allow counts.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
