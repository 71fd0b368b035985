/*
 * Returns the device facts for a request by delegating to DeviceInfoProvider.getInfo.
 */
package clean;

import android.content.Context;

import java.util.Map;

/**
 * The device facts sent along with each AsyncLoader request.
 */
public final class ContextInfoProvider {
    private ContextInfoProvider() {
    }

    public static Map<String, String> getContextInfo(Context context) {
        // Builds a fresh map on each call, so the values, localTime included, are current when the
        // request is made.
        return DeviceInfoProvider.getInstance().getInfo(context);
    }
}
