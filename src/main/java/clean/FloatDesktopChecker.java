/*
 * Tells whether any activity answers the home intent; without one the float desktop has nowhere to
 * show.
 */
package clean;

import android.content.Context;
import android.content.Intent;

/**
 * Whether the float desktop can be shown: it sits on the home screen, so a launcher must exist.
 */
public final class FloatDesktopChecker {
    private FloatDesktopChecker() {
    }

    public static boolean isDesktopSupported(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // resolveActivity returns null when nothing matches, which gives false.
        return context.getPackageManager().resolveActivity(home, 0) != null;
    }
}
