package clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

    @org.junit.Before
    public void isolationInit() { AppContextProvider.init(RuntimeEnvironment.getApplication()); } // ISOLATION

    /** Records which callback checkFloatState called: "allowed" or "denied". */
    private String check() {
        final StringBuilder answer = new StringBuilder();
        FloatWindowSettings.checkFloatState(context, new FloatCheckCallback() {
            public void onAllowed() { answer.append("allowed"); }
            public void onDenied() { answer.append("denied"); }
        });
        return answer.toString();
    }

    @Test
    public void seedsSwitchesFromPermissionAndAnswersCheck() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowSettings.initFloatWindowSwitch(context);
        FloatWindowSettings.initFloatDesktopSwitch(context);
        assertTrue(FloatWindowSettings.isFloatWindowOpen(context));
        assertTrue(FloatWindowSettings.isFloatDesktopOpen(context));
        // The desktop switch needs a launcher to show on.
        assertEquals("denied", check());
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "launcher";
        home.activityInfo.name = "Home";
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        assertEquals("allowed", check());
        FloatWindowSettings.setFloatDesktopOpen(false);
        assertEquals("allowed", check());

        ShadowSettings.setCanDrawOverlays(false);
        assertEquals("denied", check());
        FloatWindowSettings.initFloatWindowSwitch(context);
        assertFalse(FloatWindowSettings.isFloatWindowOpen(context));
    }

    @Test
    public void refusedAppOpOrClosedSwitchDenies() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowSettings.setFloatWindowOpen(true);
        assertEquals("allowed", check());
        Shadows.shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertEquals("denied", check());
        assertEquals(0, FloatPermissionHelper.getFloatWindowState(context));
    }

    @Test
    public void manualChoiceIsNeverReseeded() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowSettings.setFloatWindowOpen(false);
        context.getSharedPreferences("float_switch", 0).edit().putBoolean("float_manual_switch", true).apply();
        FloatWindowSettings.initFloatWindowSwitch(context);
        assertFalse(FloatWindowSettings.isFloatWindowOpen(context));
        assertEquals("denied", check());
    }

    /** The vivo permission provider's row for this package. */
    public static class VivoProvider extends ContentProvider {
        static int mode;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"currentmode"});
            if (args[0].equals(getContext().getPackageName())) cursor.addRow(new Object[]{mode});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void vivoAllowsOnlyModeZeroFromItsProviders() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowSettings.setFloatWindowOpen(true);
        ShadowBuild.setBrand("vivo");
        // Neither provider exists: mode 1.
        assertEquals(1, FloatWindowSettings.getVivoFloatWindowMode(context));
        assertEquals("denied", check());
        Robolectric.buildContentProvider(VivoProvider.class)
                .create("com.vivo.permissionmanager.provider.permission");
        VivoProvider.mode = 0;
        assertEquals("allowed", check());
        VivoProvider.mode = 1;
        assertEquals("denied", check());
    }
}
