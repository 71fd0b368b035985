/*
 * Combines a stored user switch with a live system query to decide whether the notification
 * cleaner can run. The switch is read from the default SharedPrefs file, and the access check asks
 * NotificationManagerCompat whether this package is among the enabled notification listeners.
 */
package clean;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * State of the notification cleaner: switched on by the user, and the listener access it needs.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    /** The user has switched the notification cleaner on. */
    public static boolean isNotificationCleanEnabled(Context context) {
        // The switch is stored under "key_nc_enabled" in the default preferences file and reads
        // false until something writes it.
        return SharedPrefs.getBoolean(context, "key_nc_enabled", false);
    }

    /** The app may read notifications (it is an enabled notification listener). */
    public static boolean isNotificationAccessGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** The notification cleaner is on and can work. */
    public static boolean isEnabled(Context context) {
        // The && stops early, so the listener-package query runs only when the switch is on.
        return isNotificationCleanEnabled(context) && isNotificationAccessGranted(context);
    }
}
