/*
 * Compares a Celsius reading against one fixed threshold and returns a level of 1 or 0.
 */
package clean;

import android.content.Context;

/**
 * Rates a CPU temperature: level 1 is hot, 0 is normal.
 */
public final class CpuTempUtils {
    /** Degrees Celsius from which the CPU counts as hot. */
    public static final float HOT_TEMPERATURE = 45f;

    private CpuTempUtils() {
    }

    public static int getTempLevel(Context context, float temperature) {
        // The bound is inclusive: 44.9 gives 0 and 45.0 gives 1. The context does not affect the
        // result.
        return temperature >= HOT_TEMPERATURE ? 1 : 0;
    }
}
