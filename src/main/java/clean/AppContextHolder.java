/*
 * Static entry points that send analytics events through the application context and read a stored
 * notification-cleaner state.
 */
package clean;

import android.os.Bundle;

import org.alex.analytics.Analytics;

/**
 * The analytics sink of the app and the notification-cleaner state.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public interface FileChangeListener {
        void onFileChanged(String file);
    }

    /**
     * Uses the application context from AppContextProvider, so it depends on
     * AppContextProvider.init having run.
     */
    public static void logEvent(String tag, int eventId, Bundle params) {
        Analytics.logEvent(AppContextProvider.getContext(), tag, eventId, params);
    }

    /** 0 never set up; the other states are written by the notification cleaner. */
    public static long getNcState() {
        // The value is stored as an int under key_nc_state and widened to long on return.
        return SharedPrefs.getInt(AppContextProvider.getContext(), "key_nc_state", 0);
    }
}
