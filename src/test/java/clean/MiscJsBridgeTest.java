/*
 * These tests cover the calls the web page's script bridge exposes: device facts as JSON, clearing
 * the cache directories, and package checks. They also cover the reader launcher, whose launch URL
 * switches from a download address to an app link once the package is installed. Each test builds
 * a fresh bridge on the application context. Cache and package state change through real files and
 * the shadow package manager.
 */
package clean;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.solrirel.libexportedwebview.webinterface.SolrirelJsInterface;

import java.io.File;

/** J18 (the JS bridge's calls) and J21 (the reader launcher). */
@RunWith(RobolectricTestRunner.class)
public class MiscJsBridgeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getInfoGivesTheDeviceFactsAsJson() throws Exception {
        JSONObject info = new JSONObject(new SolrirelJsInterface(context).getInfo());
        assertEquals(context.getPackageName(), info.getString("packageName"));
        // The expected sdk value ties this assertion to the SDK level the test runner emulates.
        assertEquals("35", info.getString("sdk"));
        assertTrue(info.getString("desp").contains(android.os.Build.MODEL));
        assertTrue(info.has("localZone"));
    }

    @Test
    public void cacheCleanEmptiesCacheDirsOncePerMinute() throws Exception {
        SolrirelJsInterface bridge = new SolrirelJsInterface(context);
        File inner = new File(context.getCacheDir(), "a/b.tmp");
        File outer = new File(context.getExternalCacheDir(), "c.tmp");
        // The inner file sits in a subdirectory, so the later check on its parent shows that
        // subdirectories are deleted too, not only plain files.
        assertTrue(inner.getParentFile().mkdirs() && inner.createNewFile() && outer.createNewFile());
        bridge.cacheClean();
        // The deletion finishes after cacheClean returns, so the test polls for up to 100 × 50 ms
        // = 5 s before asserting.
        for (int i = 0; i < 100 && outer.exists(); i++) Thread.sleep(50);
        assertFalse(inner.getParentFile().exists());
        assertFalse(outer.exists());

        // A second call made straight after the first is skipped. The file created again still
        // exists after 300 ms, which is longer than the first clean needed to start.
        assertTrue(outer.createNewFile());
        bridge.cacheClean();
        Thread.sleep(300);
        assertTrue(outer.exists());
    }

    @Test
    public void packageChecksFollowThePackageManager() {
        SolrirelJsInterface bridge = new SolrirelJsInterface(context);
        String reader = "com.supachina.reader";
        String url = "http://127.0.0.1/reader.apk", link = "xapplink://com.supachina.reader/main";
        assertFalse(bridge.isPackageInstalled(reader));
        assertFalse(bridge.isPackageInstalled(""));
        // Without the package, getLaunchUrl with no URL falls back to the https download address.
        // With a URL argument, it returns that URL unchanged.
        assertEquals(ReaderLauncher.getDownloadUrl(), ReaderLauncher.companion.getLaunchUrl(context));
        assertTrue(ReaderLauncher.companion.getLaunchUrl(context).startsWith("https://"));
        assertEquals(url, ReaderLauncher.companion.getLaunchUrl(context, url));

        PackageInfo info = new PackageInfo();
        info.packageName = reader;
        // Once the shadow package manager knows the package, both overloads return the app link,
        // and the URL argument is ignored.
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(bridge.isPackageInstalled(reader));
        assertEquals(link, ReaderLauncher.companion.getLaunchUrl(context));
        assertEquals(link, ReaderLauncher.companion.getLaunchUrl(context, url));
    }
}
