/*
 * Robolectric tests of AvVirusQuery, which looks up virus rows by each AvInfo's file hash in a
 * SQLite file made available through CloudFiles. deliverVirusDb builds that file with a three-row
 * virus table, one of whose hashes contains a single quote, and hands the file name to CloudFiles.
 * Until that has happened, both query methods throw IllegalStateException.
 */
package clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cleanapp.av.lib.bean.AvInfo;
import com.cleanapp.av.lib.bean.AvVirus;

import org.cloud.library.CloudFiles;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J14: virus records by file hash from the cloud-delivered virus DB. */
@RunWith(RobolectricTestRunner.class)
public class AvVirusQueryTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Writes a virus DB into the files dir and delivers its file name under the code's cloud name. */
    private void deliverVirusDb() throws Exception {
        String name = "virus_test.db";
        // getFileStreamPath places the database in the app's files directory.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFileStreamPath(name), null);
        db.execSQL("CREATE TABLE virus (file_hash TEXT, virus_name TEXT, danger_level INTEGER, virus_desc TEXT)");
        // In SQL a doubled quote stands for one quote, so the third hash is c'3; it checks that a
        // hash containing a quote still matches.
        db.execSQL("INSERT INTO virus VALUES ('aa11', 'Trojan.A', 1, 'steals'), ('bb22', 'Adware.B', 2, 'ads'),"
                + " ('c''3', 'Worm.C', 2, 'quoted')");
        db.close();
        CloudFiles.deliver(context, "", name.getBytes("utf-8"));
    }

    private static AvInfo info(String hash) {
        AvInfo info = new AvInfo();
        info.fileHash = hash;
        return info;
    }

    @Test
    public void findsRecordsByHash() throws Exception {
        deliverVirusDb();
        List<AvVirus> found = AvVirusQuery.queryVirusByInfoList(context,
                Arrays.asList(info("aa11"), info("c'3"), info("unknown"), info(null)));
        assertEquals(2, found.size());
        List<String> names = Arrays.asList(found.get(0).virusName, found.get(1).virusName);
        assertTrue(names.contains("Trojan.A") && names.contains("Worm.C"));

        // The single-record query fills name, level and description from the row, and returns null
        // for a hash not in the table.
        AvVirus one = AvVirusQuery.queryVirusByInfo(context, info("bb22"));
        assertEquals("Adware.B", one.virusName);
        assertEquals(2, one.dangerLevel);
        assertEquals("ads", one.virusDesc);
        assertNull(AvVirusQuery.queryVirusByInfo(context, info("unknown")));
    }

    @Test
    public void emptyHashFindsNothingAndAMissingDbFails() throws Exception {
        // With no database delivered yet, both methods throw instead of returning an empty result.
        assertThrows(IllegalStateException.class, () -> AvVirusQuery.queryVirusByInfo(context, info("aa11")));
        assertThrows(IllegalStateException.class,
                () -> AvVirusQuery.queryVirusByInfoList(context, Arrays.asList(info("aa11"))));

        deliverVirusDb();
        // Empty or null hashes, and an empty list, give null or an empty result.
        assertNull(AvVirusQuery.queryVirusByInfo(context, info("")));
        assertTrue(AvVirusQuery.queryVirusByInfoList(context, Arrays.asList(info(""), info(null))).isEmpty());
        assertTrue(AvVirusQuery.queryVirusByInfoList(context, new ArrayList<>()).isEmpty());
    }
}
