/*
 * Compares the app's first install time with the current clock.
 */
package com.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app was first installed less than a given number of hours ago.
 */
public final class NewUserUtils {
    private NewUserUtils() {
    }

    public static boolean isNewUser(Context context, float hours) {
        long firstInstall;
        try {
            firstInstall = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Hours become milliseconds: 24 gives 86,400,000. A clock set before the install time
        // gives a negative difference, which counts as new.
        return System.currentTimeMillis() - firstInstall < (long) (hours * 60 * 60 * 1000L);
    }
}
