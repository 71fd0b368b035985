/*
 * Reports whether installing a verified patch should wait, based only on whether the device is
 * interactive.
 */
package clean;

import android.content.Context;
import android.os.PowerManager;

/**
 * Says when a verified patch should wait: while the screen is on the user is busy with the phone,
 * so the patch is installed after the screen goes off.
 */
public final class DeviceStateChecker {

    private DeviceStateChecker() {
    }

    public static boolean shouldDeferInstall(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the screen is on, so this defers the install on every call
        // made while the screen is on.
        return power.isInteractive();
    }
}
