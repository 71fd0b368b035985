/*
 * Turns a byte count into a number string and a binary unit (1024 per step), choosing the number
 * of decimals by magnitude.
 */
package com.baselib.utils;

import java.util.Locale;

/**
 * File sizes as text: "0 B", "512 B", "1.50 KB", "3.21 MB", "1.02 GB".
 */
public final class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeUtils() {
    }

    public static String formatSize(long size) {
        String[] parts = formatSizeParts(size);
        return parts[0] + " " + parts[1];
    }

    /** The number and the unit. */
    public static String[] formatSizeParts(long size) {
        // Values under 1024, negatives included, stay in bytes with no decimals; a negative size
        // shows as "0 B".
        if (size < 1024) return new String[]{String.valueOf(Math.max(size, 0)), UNITS[0]};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB, so 2048 TB stays "2048
        // TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Three significant figures: 1536 gives 1.5 KB, shown as "1.50"; 15 KB gives "15.0"; 150
        // KB gives "150".
        String number = String.format(Locale.US, value >= 100 ? "%.0f" : value >= 10 ? "%.1f" : "%.2f", value);
        return new String[]{number, UNITS[unit]};
    }
}
