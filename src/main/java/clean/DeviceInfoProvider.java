/*
 * Collects device and app facts into an ordered map from the package manager, Build, connectivity,
 * telephony, locale and display metrics. getInfoParams flattens that map into a query string.
 * getDescription formats a separate one-line summary. The single shared instance holds no state,
 * so each call reads the values fresh.
 */
package clean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The device and app facts handed to web pages and requests, read from the device.
 */
public final class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    /** A short description of the device: maker, model and Android version. */
    public String getDescription(Context context) {
        // Read from Build alone, so the context is not used.
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * The facts as a query string {@code k=v&k=v}; values are not encoded, and an empty value is
     * written as {@code k=}.
     */
    public String getInfoParams(Context context) {
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> entry : getInfo(context).entrySet()) {
            // The separator goes only between pairs, so the string has no leading or trailing '&'.
            if (params.length() > 0) params.append('&');
            // Nothing is escaped here, so a value containing '&' or '=' changes how the string
            // splits. Null values, such as a missing versionName, are written as an empty value.
            params.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return params.toString();
    }

    /** The facts by key, in a fixed order. */
    public Map<String, String> getInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<>();
        PackageInfo pkg = null;
        try {
            // Looking up the app's own package should not fail; if it does, both version fields
            // are reported as empty strings.
            pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception ignored) {
        }
        // versionCode is the int field of PackageInfo, so it is a decimal string such as "42".
        info.put("versionCode", pkg == null ? "" : String.valueOf(pkg.versionCode));
        // versionName can be null here even when the package info was found.
        info.put("versionName", pkg == null ? "" : pkg.versionName);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        // The results of the helpers below: "wifi", "mobile", "other" or "none", and a lower-case
        // country code.
        info.put("net", getNetwork(context));
        info.put("ccode", getCountryCode(context));
        info.put("locale", Locale.getDefault().toString());
        info.put("packageName", context.getPackageName());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.put("screenWidth", String.valueOf(metrics.widthPixels));
        info.put("screenHeight", String.valueOf(metrics.heightPixels));
        info.put("screenDpi", String.valueOf(metrics.densityDpi));
        // Milliseconds since the epoch, taken at the moment of the call.
        info.put("localTime", String.valueOf(System.currentTimeMillis()));
        // The zone's ID, for example "Europe/Berlin", not an offset.
        info.put("localZone", TimeZone.getDefault().getID());
        return info;
    }

    /** "wifi", "mobile", "other", or "none" without an active network. */
    private static String getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both report "none".
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        if (active == null) return "none";
        if (active.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        // Network types other than wifi and mobile, such as ethernet or VPN, report "other".
        return active.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    /** The SIM's country, else the locale's. */
    private static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        // Falls back when there is no SIM or no telephony service. When the locale has no country
        // either, the result is an empty string.
        if (TextUtils.isEmpty(country)) country = Locale.getDefault().getCountry();
        // Lower-cased with a fixed locale so the result does not depend on the user's language.
        // For example, "US" becomes "us".
        return country.toLowerCase(Locale.US);
    }
}
