/*
 * Looks up scan results by file hash in a read-only SQLite virus database. Each query collects the
 * non-empty hashes, reads the database file name as UTF-8 text from the stream given by
 * CloudFiles.open, and opens that file under the app's files directory. It then selects the
 * matching rows of the virus table into AvVirus objects. Any failure along that path is rethrown
 * as IllegalStateException, and the cursor, database and stream are closed on every exit.
 */
package clean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cleanapp.av.lib.bean.AvInfo;

import org.cloud.library.CloudFiles;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AvVirusQuery {

    private static Logger LOG = new Logger("");

    /**
     * Returns the first matching virus row for one result. It returns null when the result is
     * null, has no hash, or matches no row; a lookup failure throws instead.
     */
    public static com.cleanapp.av.lib.bean.AvVirus queryVirusByInfo(final Context context, final AvInfo avInfo) {
        List<com.cleanapp.av.lib.bean.AvVirus> virus = new ArrayList<>();
        if (avInfo == null || TextUtil.isEmpty(avInfo.fileHash)) return null;

        List<AvInfo> avInfoList = new ArrayList<>();
        avInfoList.add(avInfo);

        Cursor cursor = null;
        InputStream inputStream = null;
        SQLiteDatabase database = null;
        try {
            List<String> hashList = new ArrayList<>();
            for (AvInfo info : avInfoList) {
                if (info != null && !TextUtil.isEmpty(info.fileHash)) {
                    hashList.add(info.fileHash);
                }
            }

            if (hashList.size() <= 0) return null;

            // Joining with commas and splitting again turns the hash list into the String array
            // that SqlHelper.queryIn is given.
            String[] hashArray = TextUtil.split(TextUtil.join(hashList, ","), ",");

            inputStream = CloudFiles.open(context, "");
            // getFileStreamPath resolves the name read from the stream against the app's private
            // files directory, and the file is opened read-only.
            database = SQLiteDatabase.openDatabase(context.getFileStreamPath(StreamUtil.readString(inputStream, "utf-8")).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = SqlHelper.queryIn(database, "virus", "file_hash", hashArray);
            while (cursor != null && cursor.moveToNext()) {
                com.cleanapp.av.lib.bean.AvVirus avVirus = new com.cleanapp.av.lib.bean.AvVirus();
                avVirus.readFrom(cursor);
                virus.add(avVirus);
            }
        } catch (Exception e) {
            // An unreadable database is a failed lookup, not a clean file.
            throw new IllegalStateException("virus database query failed", e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();

                if (database != null)
                    database.close();

                if (inputStream != null)
                    inputStream.close();

            } catch (Exception e) {
            }
        }


        if (virus.size() <= 0) return null;

        return virus.get(0);

    }


    /**
     * Batch form with one query for all hashes. It never returns null: a null or empty input, or
     * one with no hashes, gives an empty list, and rows come back in cursor order rather than
     * input order.
     */
    public static List<com.cleanapp.av.lib.bean.AvVirus> queryVirusByInfoList(final Context context, final List<AvInfo> avInfoList) {
        List<com.cleanapp.av.lib.bean.AvVirus> virus = new ArrayList<>();
        if (avInfoList == null || avInfoList.size() <= 0)
            return virus;


        Cursor cursor = null;
        InputStream inputStream = null;
        SQLiteDatabase database = null;
        try {
            List<String> hashList = new ArrayList<>();
            for (AvInfo info : avInfoList) {
                if (info != null && !TextUtil.isEmpty(info.fileHash)) {
                    hashList.add(info.fileHash);
                }
            }

            if (hashList.size() <= 0) return virus;

            String[] hashArray = TextUtil.split(TextUtil.join(hashList, ","), ",");

            inputStream = CloudFiles.open(context, "");
            database = SQLiteDatabase.openDatabase(context.getFileStreamPath(StreamUtil.readString(inputStream, "utf-8")).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = SqlHelper.queryIn(database, "virus", "file_hash", hashArray);
            while (cursor != null && cursor.moveToNext()) {
                com.cleanapp.av.lib.bean.AvVirus avVirus = new com.cleanapp.av.lib.bean.AvVirus();
                avVirus.readFrom(cursor);
                virus.add(avVirus);
            }
        } catch (Exception e) {
            // An unreadable database is a failed lookup, not a clean file.
            throw new IllegalStateException("virus database query failed", e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();

                if (database != null)
                    database.close();

                if (inputStream != null)
                    inputStream.close();

            } catch (Exception e) {
            }
        }

        return virus;
    }



}
