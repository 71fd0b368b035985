/*
 * These tests check when the overlay ("float") feature may run: the window and desktop switches
 * that take their first value from the overlay permission, and checkFloatState's allow or deny
 * answer. Each test changes one input through Robolectric shadows and then reads the answer
 * through check(). Inputs are the permission, the app-op mode, the two switches, whether a
 * home-screen activity resolves, and a content provider the code queries on one device brand.
 * Switch values live in static or shared-preference state, so each test sets every input it relies
 * on before asserting.
 */
package clean;

import static org.junit.Assert.*;

import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

/** J16: float switches seeded from the overlay permission, and checkFloatState's rules. */
@RunWith(RobolectricTestRunner.class)
public class MiscFloatSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The callback only appends a word, and the string is read as soon as checkFloatState returns.
     * So every assertion also requires the answer to arrive synchronously: a late callback would
     * leave the string empty.
     */
    private String check() {
        StringBuilder answer = new StringBuilder();
        FloatWindowSettings.checkFloatState(context, new FloatCheckCallback() {
            public void onAllowed() { answer.append("allowed"); }
            public void onDenied() { answer.append("denied"); }
        });
        return answer.toString();
    }

    @Test
    public void switchesAreSeededFromThePermission() {
        ShadowSettings.setCanDrawOverlays(true);
        // The switches are seeded from canDrawOverlays at the moment init runs. That is why the
        // permission is set first, and why each later change of permission is followed by a fresh
        // init.
        FloatWindowSettings.initFloatWindowSwitch(context);
        FloatWindowSettings.initFloatDesktopSwitch(context);
        assertTrue(FloatWindowSettings.isFloatWindowOpen(context));
        assertTrue(FloatWindowSettings.isFloatDesktopOpen(context));
        ShadowSettings.setCanDrawOverlays(false);
        FloatWindowSettings.initFloatWindowSwitch(context);
        assertFalse(FloatWindowSettings.isFloatWindowOpen(context));
        // A manual choice is kept.
        ShadowSettings.setCanDrawOverlays(true);
        // The float_manual_switch flag in the float_switch preferences marks the value as chosen
        // by hand. With it set, init leaves the switch at the false it already had, even though
        // the permission is now granted. apply() updates the in-memory preferences before init
        // reads them.
        context.getSharedPreferences("float_switch", 0).edit().putBoolean("float_manual_switch", true).apply();
        FloatWindowSettings.initFloatWindowSwitch(context);
        assertFalse(FloatWindowSettings.isFloatWindowOpen(context));
    }

    @Test
    public void checkNeedsPermissionAppOpSwitchAndLauncher() {
        // Trace: with the permission and the window switch on, the answer is allowed. With the
        // desktop switch also on, it is denied until an ACTION_MAIN/CATEGORY_HOME intent resolves,
        // then allowed again. It is denied when the window switch goes off, denied when the
        // permission goes off, and denied when the overlay app op is MODE_IGNORED even though
        // canDrawOverlays is true.
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowSettings.setFloatWindowOpen(true);
        assertEquals("allowed", check());
        FloatWindowSettings.setFloatDesktopOpen(true);
        assertEquals("denied", check());
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), new ResolveInfo());
        assertEquals("allowed", check());
        FloatWindowSettings.setFloatWindowOpen(false);
        assertEquals("denied", check());
        FloatWindowSettings.setFloatWindowOpen(true);
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals("denied", check());
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertEquals("denied", check());
    }

    /**
     * The provider answers every query with one row holding the static mode under the currentmode
     * column. The test sets mode between checks instead of rebuilding the provider.
     */
    public static class VivoProvider extends ContentProvider {
        static int mode;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"currentmode"});
            cursor.addRow(new Object[]{mode});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void vivoAllowsOnlyModeZero() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowSettings.setFloatWindowOpen(true);
        // Only after the brand is set does checkFloatState consult the provider, so the same
        // inputs that gave allowed earlier now depend on the provider's answer.
        ShadowBuild.setBrand("vivo");
        assertEquals("denied", check()); // no provider gives mode 1
        // Registering the provider under this authority makes the query succeed. Mode 0 then
        // allows and mode 1 denies.
        Robolectric.buildContentProvider(VivoProvider.class)
                .create("com.vivo.permissionmanager.provider.permission");
        VivoProvider.mode = 0;
        assertEquals("allowed", check());
        VivoProvider.mode = 1;
        assertEquals("denied", check());
    }
}
