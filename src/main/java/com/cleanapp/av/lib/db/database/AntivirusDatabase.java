/*
 * Room database version 1 holding the abnormal and virus tables. The virus DAO is generated by
 * Room, while the abnormal DAO is built by hand once per database instance.
 */
package com.cleanapp.av.lib.db.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import clean.Abnormal;
import clean.AbnormalDao;
import clean.AbnormalDaoImpl;
import clean.VirusDao;
import clean.VirusRecord;

/**
 * The antivirus database, antivirus.db: abnormal apps and files, and virus records.
 */
@Database(entities = {Abnormal.class, VirusRecord.class}, version = 1, exportSchema = false)
public abstract class AntivirusDatabase extends RoomDatabase {
    private volatile AbnormalDao abnormalDao;

    /** The hand-written DAO of table "abnormal". */
    public AbnormalDao abnormalDao() {
        // Double-checked locking on a volatile field: the lock is taken only until the first
        // instance exists, and then every caller gets that same AbnormalDaoImpl.
        if (abnormalDao == null) {
            synchronized (this) {
                if (abnormalDao == null) {
                    abnormalDao = new AbnormalDaoImpl(this);
                }
            }
        }
        return abnormalDao;
    }

    public abstract VirusDao virusDao();
}
