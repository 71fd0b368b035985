/*
 * Builds a Celsius string with a chosen number of decimals through String.format.
 */
package clean;

import android.content.Context;

import java.util.Locale;

/**
 * Formats a temperature in degrees Celsius with the given number of decimals, e.g. "36.5°C".
 */
public final class TempFormatter {

    private TempFormatter() {
    }

    public static String format(Context context, float temperature, int decimals) {
        // Locale.US always puts a dot before the decimals; decimals=1 turns 36.54 into "36.5°C",
        // and 0 gives "37°C". Decimals must be zero or more, or the format string is invalid.
        return String.format(Locale.US, "%." + decimals + "f\u00b0C", temperature);
    }
}
