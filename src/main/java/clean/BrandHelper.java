/*
 * Returns Build.BRAND unchanged; callers do their own case handling.
 */
package clean;

import android.os.Build;

public class BrandHelper {
    public static String getBrand() {
        return Build.BRAND;
    }
}
