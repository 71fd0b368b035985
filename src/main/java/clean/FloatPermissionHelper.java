/*
 * Turns the overlay permission into a number state that the window and the desktop share, so one
 * grant or refusal affects both.
 */
package clean;

import android.content.Context;

/**
 * The overlay permission state behind the float window and the float desktop: 1 granted, 0 refused.
 */
public final class FloatPermissionHelper {
    private static final int STATE_GRANTED = 1;
    private static final int STATE_REFUSED = 0;

    private FloatPermissionHelper() {
    }

    /** 1 when the app may draw overlays and the overlay app-op allows it, else 0. */
    public static int getFloatWindowState(Context context) {
        // Both checks must pass; if either refuses, the state is 0.
        return com.baselib.utils.OverlayPermissionUtils.canDrawOverlays(context)
                && com.baselib.utils.OverlayAppOpUtils.isOverlayOpAllowed(context) ? STATE_GRANTED : STATE_REFUSED;
    }

    /** The float desktop is an overlay too, so it has the same state as the window. */
    public static int getFloatDesktopState(Context context) {
        return getFloatWindowState(context);
    }
}
