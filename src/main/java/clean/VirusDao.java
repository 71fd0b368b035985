/*
 * Room DAO for the virus table: raw reads, replacing inserts and bulk deletion by file hash.
 */
package clean;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

@Dao
public interface VirusDao {
    /**
     * The caller supplies the whole SQL, so Room cannot check it at compile time.
     */
    @RawQuery
    List<VirusRecord> queryAll(SupportSQLiteQuery query);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(VirusRecord... viruses);

    /**
     * Room expands the array into one placeholder per hash.
     */
    @Query("DELETE FROM virus WHERE file_hash IN (:hashes)")
    void deleteByHashes(String[] hashes);
}
