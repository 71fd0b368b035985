/*
 * Runs PatchUpdater end to end under Robolectric. A tinker.prop delivered through CloudFiles names
 * a patch URL and md5 for base id 1.0; the updater then reports ConfigCheck, downloads the file,
 * checks its md5 and starts Tinker's patch services. Each test begins from a fresh app start after
 * resetStatics clears state the sandbox keeps. Work runs on the main looper, on the updater's
 * handler thread and on a download thread, so the helpers drain both loopers and poll the
 * Analytics reports. Further tests cover skipped patches, waiting for screen off, the ten-minute
 * throttle and the restart after a patch.
 */
package org.quabenia.wrapper.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;

import com.apollo.downloadlibrary.c;
import com.sun.net.httpserver.HttpServer;
import com.cleanerapp.filesgo.ui.main.MainActivity;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.service.TinkerPatchForeService;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import org.alex.analytics.Analytics;
import org.cloud.library.CloudFiles;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quabenia.AppTinkerResult;
import org.quabenia.wrapper.TinkerInitializer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import clean.Md5Util;

/** The hot-patch updater (J17): tinker.prop -> download -> md5 check -> Tinker's install, and the restart. */
@RunWith(RobolectricTestRunner.class)
public class TinkerPatchUpdaterTest {
    private Application app;
    private PatchUpdater updater;
    private File patch;
    private String url;
    private String md5;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Statics are reset before onCreate so the start registers and schedules afresh; Analytics
        // is cleared only after the start drains, so each test sees only its own reports.
        resetStatics();
        app.onCreate();
        updater = PatchUpdater.getInstance();
        idleUpdater();
        Analytics.clear();
        // The patch is a small local file whose file URI serves as the download URL; its md5 is
        // the value a matching config carries.
        patch = new File(app.getCacheDir(), "patch.apk");
        try (FileOutputStream out = new FileOutputStream(patch)) {
            out.write("a tinker patch".getBytes(StandardCharsets.UTF_8));
        }
        url = Uri.fromFile(patch).toString();
        md5 = Md5Util.fileMd5(patch);
        // The screen starts off, so installs are not held back unless a test turns it on.
        screenOn(false);
    }

    @Test
    public void configuredPatchIsDownloadedVerifiedAndInstalled() throws Exception {
        deliverConfig(md5);

        // ConfigCheck appears twice: once on delivery and once after the download succeeds, before
        // InstallStart.
        assertEquals(Arrays.asList("ConfigCheck", "DownloadStart", "DownloadSuccess", "ConfigCheck", "InstallStart"),
                awaitReports(5));
        Bundle check = tinkerParams().get(0);
        assertEquals("true", check.getString("result_info_s"));
        assertEquals("1.0", check.getString("tinker_base_id_s"));
        // The download is stored under files/tpf, named by the md5 of its URL, and holds the same
        // bytes as the patch.
        File downloaded = new File(new File(app.getFilesDir(), "tpf"), Md5Util.md5(url));
        assertEquals(md5, Md5Util.fileMd5(downloaded));
        // The foreground service is started first, then TinkerPatchService with the downloaded
        // file's path as its extra.
        Intent patchService = shadowOf(app).getNextStartedService();
        assertEquals(TinkerPatchForeService.class.getName(), patchService.getComponent().getClassName());
        patchService = shadowOf(app).getNextStartedService();
        assertEquals(TinkerPatchService.class.getName(), patchService.getComponent().getClassName());
        assertEquals(downloaded.getAbsolutePath(), TinkerPatchService.getPatchPathExtra(patchService));
    }

    @Test
    public void mismatchedDownloadIsRemovedAndNotInstalled() throws Exception {
        // A config md5 that doesn't match the file: after the second check the download is
        // removed, the stored file is gone and no service starts.
        deliverConfig("0123456789abcdef0123456789abcdef");

        assertEquals(Arrays.asList("ConfigCheck", "DownloadStart", "DownloadSuccess", "ConfigCheck", "DownloadRemove"),
                awaitReports(5));
        assertTrue(c.a(app).a(url).isEmpty());
        assertFalse(new File(new File(app.getFilesDir(), "tpf"), Md5Util.md5(url)).exists());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void failedHttpDownloadIsRemovedAndRetriedOnTheNextCheck() throws Exception {
        // A loopback server answers 404 while serve is false and sends the patch bytes once it is
        // true.
        final byte[] body = Files.readAllBytes(patch.toPath());
        final AtomicBoolean serve = new AtomicBoolean(false);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/patch", exchange -> {
            exchange.sendResponseHeaders(serve.get() ? 200 : 404, serve.get() ? body.length : -1);
            if (serve.get()) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/patch";
            deliverConfig(md5);
            // The first attempt ends at DownloadFail with no second check.
            assertEquals(Arrays.asList("ConfigCheck", "DownloadStart", "DownloadFail"), awaitReports(3));

            serve.set(true);
            // The next delivery removes the failed download, downloads again, verifies and
            // installs, so the list grows from 3 to 9 names.
            deliverConfig(md5);
            assertEquals(Arrays.asList("ConfigCheck", "DownloadStart", "DownloadFail", "ConfigCheck", "DownloadRemove",
                    "DownloadStart", "DownloadSuccess", "ConfigCheck", "InstallStart"), awaitReports(9));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void configOfTheAppliedOrCurrentPatchIsSkipped() throws Exception {
        PatchResult result = new PatchResult();
        result.isSuccess = true;
        result.patchVersion = md5;
        // A successful PatchResult with this md5, passed through AppTinkerResult, marks it as
        // applied, so the same config stops after ConfigCheck.
        Robolectric.buildService(AppTinkerResult.class).create().get().onPatchResult(result);
        idleUpdater();
        deliverConfig(md5);
        assertEquals(Arrays.asList("ConfigCheck"), settledReports());

        // With the applied mark cleared, a loaded patch whose old and new versions both equal md5
        // on the applicationLike also makes the config stop after its check.
        updater.appliedPatchMd5 = null;
        Intent loaded = new Intent();
        loaded.putExtra(ShareIntentUtil.INTENT_PATCH_OLD_VERSION, md5);
        loaded.putExtra(ShareIntentUtil.INTENT_PATCH_NEW_VERSION, md5);
        updater.applicationLike = new DefaultApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, loaded);
        deliverConfig(md5);
        assertEquals(Arrays.asList("ConfigCheck", "ConfigCheck"), settledReports());
        // Every skipped check reports result_info_s "false", while a check that goes on reports
        // "true".
        for (Bundle params : tinkerParams()) assertEquals("false", params.getString("result_info_s"));
    }

    @Test
    public void installWaitsForTheScreenToGoOff() throws Exception {
        // With the screen interactive, download and check still finish, but no service starts.
        screenOn(true);
        deliverConfig(md5);
        assertEquals(Arrays.asList("ConfigCheck", "DownloadStart", "DownloadSuccess", "ConfigCheck"),
                awaitReports(4));
        assertNull(shadowOf(app).getNextStartedService());

        screenOn(false);
        // A screen-off broadcast plus 5 s of looper time lets the held install run.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        advance(Duration.ofSeconds(5));
        assertEquals("InstallStart", last(settledReports()));
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void checksAreThrottledForTenMinutes() throws Exception {
        // With this md5 marked applied, each check stops at ConfigCheck, so the count of reports
        // is the count of checks.
        updater.appliedPatchMd5 = md5;
        deliverConfig(md5);
        assertEquals(1, settledReports().size());
        advance(Duration.ofSeconds(5)); // the check scheduled at start
        assertEquals(2, settledReports().size());

        // A screen-on 5 s later falls within the throttle window and adds no check.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        advance(Duration.ofSeconds(5));
        assertEquals(2, settledReports().size());

        // Once ten minutes have passed, a screen-on leads to a third check.
        advance(Duration.ofMinutes(10));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        advance(Duration.ofSeconds(5));
        assertEquals(3, settledReports().size());
    }

    @Test
    public void screenOffAfterAPatchRestartsTheApp() throws Exception {
        // An activity is set up before the patch result arrives, and the result sets
        // appliedPatchMd5.
        Robolectric.buildActivity(Activity.class).setup();
        PatchResult result = new PatchResult();
        result.isSuccess = true;
        result.patchVersion = md5;
        Robolectric.buildService(AppTinkerResult.class).create().get().onPatchResult(result);
        assertEquals(md5, updater.appliedPatchMd5);
        idleUpdater();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // Screen off, then on again within 30 s, followed by two minutes: no alarm is set and the
        // process lives, so the screen-on ends the pending restart.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        advance(Duration.ofSeconds(30));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        advance(Duration.ofMinutes(2));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A screen off lasting a minute sets an alarm whose PendingIntent launches MainActivity,
        // and the process is killed.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        advance(Duration.ofMinutes(1));
        Intent launch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private void deliverConfig(String patchMd5) throws Exception {
        // Prop keys are prefixed by the base id 1.0; delivery reaches the CloudFiles listeners,
        // which resetStatics cleared before the start so only the fresh updater gets it.
        String prop = "1.0.url=" + url + "\n1.0.md5=" + patchMd5 + "\n";
        CloudFiles.deliver(app, "tinker.prop", prop.getBytes(StandardCharsets.UTF_8));
    }

    private void screenOn(boolean on) {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(on);
    }

    /**
     * Moves the main looper's clock by the duration, then drains both loopers so the work that the
     * time step released runs.
     */
    private void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        idleUpdater();
    }

    /**
     * Main, then the updater's handler looper, then main again, so posts each side makes to the
     * other are run before returning.
     */
    private void idleUpdater() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(updater.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The updater's report names once there are that many (the download runs on its own thread). */
    private List<String> awaitReports(int count) throws InterruptedException {
        // Polls up to 300 times with 10 ms waits, about three seconds, before draining the loopers
        // and reading the names.
        for (int i = 0; i < 300 && reports().size() < count; i++) Thread.sleep(10);
        idleUpdater();
        return reports();
    }

    /**
     * For flows with no download thread, draining the loopers is enough before reading the
     * reports.
     */
    private List<String> settledReports() {
        idleUpdater();
        return reports();
    }

    /** The updater's report names; a quick download may end before its start is reported: that pair is put in order. */
    private static List<String> reports() {
        List<String> names = new ArrayList<>();
        for (Bundle params : tinkerParams()) names.add(params.getString("name_s"));
        // Only adjacent pairs are swapped; for example, ConfigCheck, DownloadSuccess,
        // DownloadStart becomes ConfigCheck, DownloadStart, DownloadSuccess.
        for (int i = 1; i < names.size(); i++) {
            String before = names.get(i - 1);
            if (names.get(i).equals("DownloadStart") && (before.equals("DownloadSuccess") || before.equals("DownloadFail"))) {
                Collections.swap(names, i - 1, i);
            }
        }
        return names;
    }

    private static List<Bundle> tinkerParams() {
        // The updater's reports are told apart from other Analytics bundles by the
        // tinker_base_id_s key.
        List<Bundle> reports = new ArrayList<>();
        for (Bundle params : Analytics.getParams()) {
            if (params.containsKey("tinker_base_id_s")) reports.add(params);
        }
        return reports;
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    /** Robolectric keeps static state across the tests of a sandbox; the app's start must find none. */
    private void resetStatics() throws Exception {
        // Clearing Tinker's instance, its installed flag and the retry singleton lets the start
        // install Tinker again.
        setStatic(Tinker.class, "sInstance", null);
        setStatic(Tinker.class, "sInstalled", false);
        setStatic(UpgradePatchRetry.class, "sInstance", null);
        ((AtomicBoolean) getStatic(TinkerInitializer.class, "initialized")).set(false);
        ((AtomicBoolean) getStatic(TinkerInitializer.class, "guarded")).set(false);
        // The PatchUpdater singleton itself is kept, but its queued handler work, applied mark,
        // last check time and new id are cleared; lastCheckTime 0 leaves no throttle from an
        // earlier test.
        PatchUpdater old = PatchUpdater.getInstance();
        old.handler.removeCallbacksAndMessages(null);
        old.appliedPatchMd5 = null;
        Field lastCheck = PatchUpdater.class.getDeclaredField("lastCheckTime");
        lastCheck.setAccessible(true);
        lastCheck.setLong(old, 0);
        Field newId = PatchUpdater.class.getDeclaredField("newTinkerId");
        newId.setAccessible(true);
        newId.set(old, null);
        // The restart receiver's pending flag and started count are reset, and it is unregistered
        // so the start can register it again.
        ScreenRestartReceiver receiver = (ScreenRestartReceiver) getStatic(ScreenRestartReceiver.class, "instance");
        Field pending = ScreenRestartReceiver.class.getDeclaredField("restartPending");
        pending.setAccessible(true);
        pending.setBoolean(receiver, false);
        setStatic(ScreenRestartReceiver.class, "startedCount", 0);
        try {
            app.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // the app's own start skipped the registration
        }
        ((Map<?, ?>) getStatic(CloudFiles.class, "listeners")).clear();
    }

    /**
     * Reads a private static field by reflection; get(null) works because the field is static.
     */
    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Writes a private static field by reflection, including boxed primitives such as false and 0.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
