/*
 * Mutable bean filled from a Cursor row of the virus table.
 */
package com.cleanapp.av.lib.bean;

import android.database.Cursor;

/**
 * A record of the virus DB's table "virus", found by file hash.
 */
public class AvVirus {
    public String fileHash;
    public String virusName;
    public int dangerLevel;
    public String virusDesc;

    /**
     * Reads the cursor's current row, so the caller must first move the cursor to one; a missing
     * column throws IllegalArgumentException.
     */
    public void readFrom(Cursor cursor) {
        fileHash = cursor.getString(cursor.getColumnIndexOrThrow("file_hash"));
        virusName = cursor.getString(cursor.getColumnIndexOrThrow("virus_name"));
        dangerLevel = cursor.getInt(cursor.getColumnIndexOrThrow("danger_level"));
        virusDesc = cursor.getString(cursor.getColumnIndexOrThrow("virus_desc"));
    }
}
