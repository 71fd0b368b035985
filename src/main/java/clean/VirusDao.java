package clean;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public interface VirusDao {
    List<VirusRecord> queryAll(SupportSQLiteQuery query);

    void insertAll(VirusRecord... viruses);

    void deleteByHashes(String[] hashes);
}
