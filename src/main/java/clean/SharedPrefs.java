/*
 * Wraps Context.getSharedPreferences in MODE_PRIVATE with typed getters and setters. Each overload
 * without a file name goes to "cleaner_prefs"; the boolean and long overloads with a file name use
 * any other file. Writes use apply, so the new value can be read at once from the same
 * SharedPreferences, while the disk write happens later without blocking the caller.
 */
package clean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the default file, or the file that a call names.
 */
public final class SharedPrefs {
    private static final String DEFAULT_FILE = "cleaner_prefs";

    private SharedPrefs() {
    }

    /**
     * Each call looks the file up again by name; the platform returns the same SharedPreferences
     * instance per name within a process.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getBoolean(context, key, DEFAULT_FILE, def);
    }

    public static boolean getBoolean(Context context, String key, String file, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, DEFAULT_FILE, value);
    }

    public static void putBoolean(Context context, String key, String file, boolean value) {
        // apply gives no result, so a failed disk write is not reported to the caller.
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    /**
     * Int values exist only in the default file; no overload takes a file name.
     */
    public static int getInt(Context context, String key, int def) {
        return prefs(context, DEFAULT_FILE).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context, DEFAULT_FILE).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return getLong(context, key, DEFAULT_FILE, def);
    }

    public static long getLong(Context context, String key, String file, long def) {
        return prefs(context, file).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, key, DEFAULT_FILE, value);
    }

    public static void putLong(Context context, String key, String file, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }
}
