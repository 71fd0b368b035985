/*
 * Persists Abnormal rows in the abnormal table of a Room database and counts them by a LIKE
 * pattern plus an exact status. The constructor builds two statement adapters over the same
 * database. insertAll drives the insert adapter inside a transaction. Each count method borrows a
 * pooled query, binds the pattern and the status, reads the single count column and returns the
 * statement to the pool. Nothing is cached between calls, so each call sees the current table
 * contents.
 */
package clean;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AbnormalDaoImpl implements AbnormalDao {
    /**
     * Shared by both adapters and every count query; transactions and cursors all run against it.
     */
    private final RoomDatabase database;

    /**
     * Its bind positions must match the column list in createQuery slot for slot; moving one
     * column shifts every value after it.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Binds only the id, so the row is matched on id alone and the other fields of the passed
     * entity play no part.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    public AbnormalDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds 36 parameters. Numeric fields go straight through bindLong, while each String
        // field is checked first and bound as NULL when null, since Android's bindString rejects a
        // null value.
        this.insertAdapter = new EntityInsertionAdapter<Abnormal>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Abnormal value) {
                // Position 1 feeds nullif(?, 0) in the query, so an id of 0 reaches the table as
                // NULL rather than as 0.
                statement.bindLong(1, value.id);
                if (value.packageFileTag == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.packageFileTag);
                }
                if (value.fileHash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.fileHash);
                }
                if (value.fileType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.fileType);
                }
                if (value.filePath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.filePath);
                }
                // Numeric fields are bound without a null check, so they are written as whatever
                // value the entity holds.
                statement.bindLong(6, value.fileSize);
                if (value.packageName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.packageName);
                }
                if (value.packageSignature == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.packageSignature);
                }
                if (value.permission == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.permission);
                }
                if (value.sampleName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.sampleName);
                }
                statement.bindLong(11, value.versionCode);
                if (value.versionName == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.versionName);
                }
                // system_app and installed are written as integer columns through bindLong.
                statement.bindLong(13, value.systemApp);
                statement.bindLong(14, value.installed);
                statement.bindLong(15, value.installTime);
                statement.bindLong(16, value.updateTime);
                if (value.virusName == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.virusName);
                }
                statement.bindLong(18, value.dangerLevel);
                if (value.virusDesc == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.virusDesc);
                }
                if (value.language == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.language);
                }
                if (value.virusAct == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.virusAct);
                }
                if (value.engine == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.engine);
                }
                // Positions 23 to 26 carry status and the flag fields; status is the value the
                // count queries filter on with status=?.
                statement.bindLong(23, value.status);
                statement.bindLong(24, value.showPriority);
                statement.bindLong(25, value.virusMarkedError);
                statement.bindLong(26, value.virusHandled);
                if (value.virusDbVersion == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.virusDbVersion);
                }
                if (value.virusEngineVersion == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.virusEngineVersion);
                }
                statement.bindLong(29, value.virusScanTime);
                if (value.enDesc == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.enDesc);
                }
                if (value.cnDesc == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.cnDesc);
                }
                // The five tmp columns at positions 32 to 36 follow the same rule as the other
                // strings: NULL when unset.
                if (value.tmp1 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.tmp1);
                }
                if (value.tmp2 == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.tmp2);
                }
                if (value.tmp3 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.tmp3);
                }
                if (value.tmp4 == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.tmp4);
                }
                if (value.tmp5 == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.tmp5);
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row that conflicts on a key instead of failing the
                // batch; its 36 placeholders line up with the 36 bind positions above.
                return "INSERT OR REPLACE INTO `abnormal`(`id`,`package_file_tag`,`file_hash`,`file_type`,`file_path`,`file_size`,`package_name`,`package_signature`,`permission`,`sample_name`,`version_code`,`version_name`,`system_app`,`installed`,`install_time`,`update_time`,`virus_name`,`danger_level`,`virus_desc`,`language`,`virus_act`,`engine`,`status`,`show_priority`,`virus_marked_error`,`virus_handled`,`virus_db_version`,`virus_engine_version`,`virus_scan_time`,`en_desc`,`cn_desc`,`tmp_1`,`tmp_2`,`tmp_3`,`tmp_4`,`tmp_5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Abnormal>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Abnormal value) {
                // Fills the single placeholder in the DELETE below.
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `abnormal` WHERE `id` = ?";
            }
        };
    }

    @Override
    public void insertAll(Abnormal... abnormals) {
        // One transaction for the whole batch: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls every row back.
        database.beginTransaction();
        try {
            // Runs the compiled statement once per element; an empty array inserts nothing and
            // still commits.
            insertAdapter.insert(abnormals);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int countByPackageFileTag(String package_file_tag, int status) {
        // LIKE makes the argument a pattern, so a caller passing % or _ gets wildcard matching,
        // and SQLite's default LIKE ignores ASCII case, so tag 'abc' also counts rows tagged
        // 'ABC'.
        final String _sql = "select count(*) from abnormal where package_file_tag like ? and status=?";
        // Borrows a pooled statement sized for two arguments; it must be released after use, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (package_file_tag == null) {
            // A null tag binds NULL, and a LIKE against NULL is never true, so the count comes out
            // as 0.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, package_file_tag);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, status);
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _result;
            // count(*) always yields one row, so the else branch returns 0 only if the cursor
            // comes back empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, where another query
            // may take it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByFilePath(String file_path, int status) {
        // Same flow as countByPackageFileTag but on file_path; a path without wildcards counts
        // only that path, ignoring ASCII case.
        final String _sql = "select count(*) from abnormal where file_path like ? and status=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null path gives a count of 0, for the same reason as a null tag.
        if (file_path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, file_path);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, status);
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByPackageName(String package_name, int status) {
        // Same flow on package_name; for example ('abc%', 2) counts rows with status 2 whose
        // package name starts with abc.
        final String _sql = "select count(*) from abnormal where package_name like ? and status=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (package_name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, package_name);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, status);
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
