package clean;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package queries.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** True when the PackageManager knows the package. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
