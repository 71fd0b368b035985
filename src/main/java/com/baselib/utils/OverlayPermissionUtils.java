/*
 * Overlay check through Settings.canDrawOverlays, skipped before API 23.
 */
package com.baselib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay permission check: whether the app may draw over other apps.
 */
public final class OverlayPermissionUtils {
    private OverlayPermissionUtils() {
    }

    /** True when the system lets the app draw overlays (always before API 23). */
    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return Settings.canDrawOverlays(context);
    }
}
