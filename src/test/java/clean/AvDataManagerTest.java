/*
 * Robolectric tests of AvDataManager's threat list, ignore list, stored phone state, ignored
 * packages, guide flag and last scan time. Before each test, restart() swaps in a fresh instance
 * of the manager's static cache by reflection and runs init again. Each test therefore starts with
 * empty memory but whatever is already persisted, and a test can call restart() mid-way to check
 * that data survives. phoneState() reads the value the manager stores in SharedPrefs, or -1 if
 * none has been written.
 */
package clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cleanapp.av.lib.bean.AvInfo;

import org.cloud.library.CloudFiles;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** J13: the antivirus data of AvDataManager and the phone state the home reads. */
@RunWith(RobolectricTestRunner.class)
public class AvDataManagerTest {
    /**
     * One day in milliseconds, used to move the last scan time just over three days into the past.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        restart();
    }

    /** A new start of the data manager (its cache is static), waiting for its background load. */
    private void restart() throws Exception {
        Field cacheField = AvDataManager.class.getDeclaredField("cache");
        cacheField.setAccessible(true);
        // The cache object is built through the field's declared type; setAccessible reaches the
        // constructor and field whatever their access level.
        Constructor<?> constructor = cacheField.getType().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object cache = constructor.newInstance();
        // The field is static, so the target object passed to set is null.
        cacheField.set(null, cache);
        AvDataManager.init(context);
        // init finishes loading in the background, so the test polls this flag every 5 ms; there
        // is no timeout, so a load that never completes hangs the test.
        Field initialized = cacheField.getType().getDeclaredField("initialized");
        initialized.setAccessible(true);
        while (!initialized.getBoolean(cache)) Thread.sleep(5);
    }

    private int phoneState() {
        return SharedPrefs.getInt(context, "key_av_phone_state", -1);
    }

    /**
     * Builds an AvInfo with only the fields these tests vary: type, path, package, signature and
     * danger level.
     */
    private static AvInfo threat(int type, String path, String pkg, String signature, int dangerLevel) {
        AvInfo info = new AvInfo();
        info.type = type;
        info.filePath = path;
        info.packageName = pkg;
        info.signature = signature;
        info.dangerLevel = dangerLevel;
        return info;
    }

    @Test
    public void virusListAddReplaceIgnoreGivesPhoneStates() throws Exception {
        // Before markScanned, an empty list gives state 0; after markScanned and a current scan
        // time, the same empty list gives 1.
        AvDataManager.setAvInfoList(new ArrayList<>());
        assertEquals(0, phoneState());
        AvDataManager.markScanned();
        AvDataManager.setLastScanTime(System.currentTimeMillis());
        AvDataManager.setAvInfoList(new ArrayList<>());
        assertEquals(1, phoneState());

        // One type-1 threat with package, signature and danger level 2 moves the state to 4.
        AvDataManager.addAvInfo(threat(1, "/data/app/a.apk", "com.bad", "sig", 2));
        assertEquals(4, phoneState());
        // The package and signature differ only in case and the path is different, yet the entry
        // replaces the first one instead of being added, and its level 1 gives state 3.
        AvInfo critical = threat(1, "/data/app/a2.apk", "COM.BAD", "SIG", 1);
        AvDataManager.addAvInfo(critical);
        assertEquals(1, AvDataManager.getAvInfoList().size());
        assertEquals(3, phoneState());

        // the list and the state come back after a restart
        restart();
        assertEquals(1, AvDataManager.getAvInfoList().size());
        assertEquals(3, phoneState());

        // moveToIgnoredList empties the live list at once, but the state becomes 2 only after
        // setAvInfoList is called again.
        AvDataManager.moveToIgnoredList(AvDataManager.getAvInfoList().get(0));
        assertTrue(AvDataManager.getAvInfoList().isEmpty());
        AvDataManager.setAvInfoList(AvDataManager.getAvInfoList());
        assertEquals(2, phoneState());

        // A type-2 file threat of level 0 gives state 5.
        AvDataManager.addAvInfo(threat(2, "/sdcard/x.txt", null, null, 0));
        assertEquals(5, phoneState());

        // With the last scan set just over three days back, a level-1 file at the same path
        // replaces the earlier entry and the next state is 6.
        AvDataManager.setLastScanTime(System.currentTimeMillis() - 3 * DAY - 60_000L);
        AvDataManager.addAvInfo(threat(2, "/sdcard/x.txt", null, null, 1));
        assertEquals(6, phoneState());
        assertEquals(1, AvDataManager.getAvInfoList().size());
    }

    @Test
    public void filesMatchByPathAndAppsNeedPackageAndSignature() {
        // Type-2 entries match on path regardless of case, so the second add replaces the first
        // and the list holds the newer object.
        AvInfo file = threat(2, "/sdcard/Virus.apk", null, null, 2);
        AvDataManager.addAvInfo(file);
        AvInfo sameFile = threat(2, "/SDCARD/virus.apk", null, null, 1);
        AvDataManager.addAvInfo(sameFile);
        assertEquals(1, AvDataManager.getAvInfoList().size());
        assertSame(sameFile, AvDataManager.getAvInfoList().get(0));

        // an app without signature replaces nothing; a file of another type is another entry
        AvDataManager.addAvInfo(threat(1, "/data/app/b.apk", "com.b", null, 2));
        AvDataManager.addAvInfo(threat(1, "/data/app/b.apk", "com.b", null, 2));
        AvDataManager.addAvInfo(threat(1, "/SDCARD/virus.apk", "com.c", "s", 2));
        // The four entries are sameFile, the two com.b apps and the type-1 entry that shares
        // sameFile's path.
        assertEquals(4, AvDataManager.getAvInfoList().size());
    }

    @Test
    public void reloadsStoredListInRiskStatesOnly() throws Exception {
        // Sets up state 1 with an empty in-memory list.
        AvDataManager.markScanned();
        AvDataManager.setLastScanTime(System.currentTimeMillis());
        AvDataManager.setAvInfoList(new ArrayList<>());
        // stored again by hand (as another process would), while the in-memory list is empty
        ArrayList<AvInfo> stored = new ArrayList<>();
        stored.add(threat(2, "/sdcard/a", null, null, 1));
        new AvInfoStore().saveAll(stored);
        // Writing straight to AvInfoStore changes neither the stored state nor the in-memory list.
        assertEquals(1, phoneState());
        assertTrue(AvDataManager.getAvInfoList().isEmpty());
        // Once the stored state is 3, getAvInfoList reads the stored list again and returns its
        // one entry; at state 1 it did not.
        SharedPrefs.putInt(context, "key_av_phone_state", 3);
        assertEquals(1, AvDataManager.getAvInfoList().size());
    }

    @Test
    public void ignoredPackagesGuideAndScanTime() throws Exception {
        // The delivered prop file lists ignored packages separated by commas; restart makes init
        // read it.
        CloudFiles.deliver(context, "av_ignored.prop", "packages=com.safe.one,com.safe.two\n".getBytes());
        restart();
        assertTrue(AvDataManager.isIgnoredPackage("com.safe.two"));
        assertFalse(AvDataManager.isIgnoredPackage("com.other"));
        assertFalse(AvDataManager.isIgnoredPackage(""));

        // The guide shows by default, and a stored 0 hides it; setShowGuide(false) hides it even
        // after the stored value is put back to 1.
        assertTrue(AvDataManager.shouldShowGuide());
        SharedPrefs.putInt(context, "key_show_anti_virus_guide", 0);
        assertFalse(AvDataManager.shouldShowGuide());
        SharedPrefs.putInt(context, "key_show_anti_virus_guide", 1);
        AvDataManager.setShowGuide(false);
        assertFalse(AvDataManager.shouldShowGuide());

        // The scan time is persisted, so it reads back unchanged after a restart.
        AvDataManager.setLastScanTime(1234L);
        restart();
        assertEquals(1234L, AvDataManager.getLastScanTime());
    }
}
