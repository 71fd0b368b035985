/*
 * Formats an epoch time as a date and time, and a millisecond length as a clock-style duration.
 */
package clean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** yyyy-MM-dd HH:mm in the device's zone. */
    public static String formatDate(long time) {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads;
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }

    /** mm:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long millis) {
        // Negative input is clamped to 0 and leftover milliseconds are cut off: 65999 ms gives 65
        // s.
        long seconds = Math.max(millis, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // For example, 3,725,000 ms is 3725 s and gives "1:02:05"; minutes and seconds are
            // always two digits.
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Below an hour, 65,000 ms gives "01:05"; minutes stay below 60 here.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
