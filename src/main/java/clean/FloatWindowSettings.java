/*
 * Stores and checks two overlay switches, the float window and the float desktop, as booleans in
 * the "float_switch" prefs group. The init methods seed each switch from FloatPermissionHelper's
 * state unless a manual flag is set, and the set methods write it directly. checkFloatState
 * combines the switches with overlay permission checks and calls exactly one callback method.
 * getVivoFloatWindowMode reads a per-package mode from two content providers in turn, and
 * isVivoFloatWindowAllowed applies it on one brand only.
 */
package clean;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public class FloatWindowSettings {
    public static boolean isFloatWindowOpen(Context context) {
        // A missing key reads as false, so the window counts as closed until a switch is stored.
        if (SharedPrefs.getBoolean(context, "key_float_window_open_switch", "float_switch", false)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFloatDesktopOpen(Context context) {
        boolean desktopSwitchOn = SharedPrefs.getBoolean(context, "key_float_desktop_switch", "float_switch", false);
        // The returned state is not used; the result depends only on the stored switch.
        FloatPermissionHelper.getFloatDesktopState(context);
        if (desktopSwitchOn) {
            return true;
        } else {
            return false;
        }
    }

    public static void initFloatWindowSwitch(Context context) {
        boolean manual = SharedPrefs.getBoolean(context, "float_manual_switch", "float_switch", false);
        // Once the manual flag is true, the stored switch is left as is and the first-open flag is
        // not written.
        if (manual) return;
        SharedPrefs.putBoolean(context, "key_isfirst_open_float", "float_switch", false);
        // Only a state of exactly 1 turns the switch on; any other value stores false, so a re-run
        // also turns a stored true back off.
        if (1 == FloatPermissionHelper.getFloatWindowState(context)) {
            SharedPrefs.putBoolean(context, "key_float_window_open_switch", "float_switch", true);
        } else {
            SharedPrefs.putBoolean(context, "key_float_window_open_switch", "float_switch", false);
        }
    }

    public static void initFloatDesktopSwitch(Context context) {
        boolean manual = SharedPrefs.getBoolean(context, "float_desk_manual_switch", "float_switch", false);
        if (manual) return;
        SharedPrefs.putBoolean(context, "key_isfirst_open_desktop", "float_switch", false);
        // Same rule as the window switch: state 1 stores true, any other value false.
        if (1 == FloatPermissionHelper.getFloatDesktopState(context)) {
            SharedPrefs.putBoolean(context, "key_float_desktop_switch", "float_switch", true);
        } else {
            SharedPrefs.putBoolean(context, "key_float_desktop_switch", "float_switch", false);
        }
    }

    public static void checkFloatState(Context context, FloatCheckCallback callback) {
        boolean floatWindowOpen = isFloatWindowOpen(context);
        boolean floatDesktopOpen = isFloatDesktopOpen(context);
        boolean floatWindowPerm;
        // On API 23 and up all three checks must pass; the && chain stops at the first false one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            floatWindowPerm = com.baselib.utils.OverlayPermissionUtils.canDrawOverlays(context) &&
                    isVivoFloatWindowAllowed(AppContextProvider.getContext()) &&
                    com.baselib.utils.OverlayAppOpUtils.isOverlayOpAllowed(AppContextProvider.getContext());
            if (!floatWindowPerm) {
                callback.onDenied();
                return;
            }
        } else if (!BrandHelper.getBrand().toLowerCase().equals("samsung")) {
            floatWindowPerm = com.baselib.utils.OverlayPermissionUtils.canDrawOverlays(context) &&
                    isVivoFloatWindowAllowed(AppContextProvider.getContext()) &&
                    com.baselib.utils.OverlayAppOpUtils.isOverlayOpAllowed(AppContextProvider.getContext());
            if (!floatWindowPerm) {
                callback.onDenied();
                return;
            }
        }

        // Trace: window on, desktop on and supported gives onAllowed; window on, desktop on but
        // unsupported gives onDenied; window on, desktop off gives onAllowed; window off gives
        // onDenied.
        if (floatWindowOpen) {
            if (floatDesktopOpen && FloatDesktopChecker.isDesktopSupported(context)) {
                callback.onAllowed();
            } else if (floatDesktopOpen) {
                callback.onDenied();
                return;
            } else {
                callback.onAllowed();
            }
        } else {
            callback.onDenied();
        }
    }

    public static void setFloatWindowOpen(boolean open) {
        SharedPrefs.putBoolean(AppContextProvider.getContext(), "key_float_window_open_switch", "float_switch", open);
    }

    public static void setFloatDesktopOpen(boolean open) {
        SharedPrefs.putBoolean(AppContextProvider.getContext(), "key_float_desktop_switch", "float_switch", open);
    }

    public static int getVivoFloatWindowMode(Context context) {
        if (context == null) {
            // A null context yields 1, which isVivoFloatWindowAllowed treats as not allowed.
            return 1;
        }

        try {
            String pkgName = context.getPackageName();
            Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{pkgName};

            Cursor cursor = context.getContentResolver()
                    .query(uri, null, selection, selectionArgs, null);

            if (cursor != null) {
                cursor.getColumnNames();
                // The first matching row's mode is returned; no row, or a null cursor, falls
                // through to the second provider.
                if (cursor.moveToFirst()) {
                    int currentMode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                    cursor.close();
                    return currentMode;
                }
                cursor.close();
                return getVivoPermissionMode(context);
            }
        } catch (Exception e) {
            // Any exception from the first query returns 1 without trying the second provider.
            return 1;
        }

        return getVivoPermissionMode(context);
    }

    private static int getVivoPermissionMode(Context context) {
        try {
            String pkgName = context.getPackageName();
            Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{pkgName};

            Cursor cursor = context.getContentResolver()
                    .query(uri, null, selection, selectionArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentMode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                    cursor.close();
                    return currentMode;
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        // 1 is returned when the cursor is null, has no row, or the query throws.
        return 1;
    }

    public static boolean isVivoFloatWindowAllowed(Context context) {
        // Exact-case compare on Build.BRAND; on any other brand the method returns true without
        // querying. Example: a row with mode 0 gives true, while no row in either provider gives 1
        // and so false.
        if (Build.BRAND.equals("vivo")) {
            int mode = getVivoFloatWindowMode(context);
            return (mode == 0);
        }
        return true;
    }
}
