/*
 * Robolectric tests of the antivirus Room database obtained from AntivirusDatabaseProvider. They
 * cover the abnormal-row count queries and the virus table's insert, delete by hash and raw query.
 * Every DAO call runs through inBackground, which submits the job to a one-thread executor and
 * blocks on its Future. A failure inside the job therefore reaches the test as an
 * ExecutionException.
 */
package clean;

import static org.junit.Assert.assertEquals;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.cleanapp.av.lib.db.database.AntivirusDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** J15: the Room database antivirus.db and its two DAOs (off the main thread, as Room requires). */
@RunWith(RobolectricTestRunner.class)
public class AvDatabaseTest {

    private static <T> T inBackground(Callable<T> job) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(job).get();
        } finally {
            // Shutting down in finally ends the worker thread even when the job throws.
            executor.shutdown();
        }
    }

    private static Abnormal abnormal(String tag, String path, String pkg, int status) {
        Abnormal abnormal = new Abnormal();
        abnormal.packageFileTag = tag;
        abnormal.filePath = path;
        abnormal.packageName = pkg;
        abnormal.status = status;
        return abnormal;
    }

    @Test
    public void abnormalRowsAreCountedByTagPathAndPackageWithStatus() throws Exception {
        int[] counts = inBackground(() -> {
            AbnormalDao dao = AntivirusDatabaseProvider.getDatabase().abnormalDao();
            dao.insertAll(abnormal("tag:a", "/sdcard/a.apk", "com.a", 1),
                    abnormal("tag:a", "/sdcard/b.apk", "com.a", 1),
                    abnormal("tag:b", "/sdcard/a.apk", "com.b", 0));
            // Expected [2, 1, 1, 2, 0, 1], traced in order. Tag tag:a with status 1 matches two
            // rows. The pattern tag:% with status 0 matches only the tag:b row, so these counts
            // take LIKE patterns. /sdcard/a.apk with status 1 matches one row, and /sdcard/% with
            // status 1 matches two. com.a has no status-0 row, and com.b has one.
            return new int[]{dao.countByPackageFileTag("tag:a", 1), dao.countByPackageFileTag("tag:%", 0),
                    dao.countByFilePath("/sdcard/a.apk", 1), dao.countByFilePath("/sdcard/%", 1),
                    dao.countByPackageName("com.a", 0), dao.countByPackageName("com.b", 0)};
        });
        assertEquals("[2, 1, 1, 2, 0, 1]", java.util.Arrays.toString(counts));
    }

    @Test
    public void virusRecordsAreInsertedQueriedAndDeletedByHash() throws Exception {
        List<VirusRecord> left = inBackground(() -> {
            AntivirusDatabase db = AntivirusDatabaseProvider.getDatabase();
            VirusRecord[] records = new VirusRecord[3];
            for (int i = 0; i < 3; i++) {
                records[i] = new VirusRecord();
                records[i].fileHash = "hash" + i;
                records[i].virusName = "virus" + i;
            }
            db.virusDao().insertAll(records);
            // Deleting hash0 and hash2 leaves only hash1, which the LIKE query over hash% returns
            // as virus1.
            db.virusDao().deleteByHashes(new String[]{"hash0", "hash2"});
            return db.virusDao().queryAll(new SimpleSQLiteQuery("SELECT * FROM virus WHERE file_hash LIKE ?",
                    new Object[]{"hash%"}));
        });
        assertEquals(1, left.size());
        assertEquals("virus1", left.get(0).virusName);
    }
}
