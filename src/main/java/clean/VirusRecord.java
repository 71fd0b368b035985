/*
 * Room entity for table "virus", keyed by file hash; its column names are the ones
 * AvVirus.readFrom reads.
 */
package clean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of antivirus.db's table "virus": a virus record kept by file hash.
 */
@Entity(tableName = "virus")
public class VirusRecord {
    /**
     * The primary key must not be null, so each hash is at most one row; the initializer keeps a
     * freshly built record non-null.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "file_hash")
    public String fileHash = "";

    @ColumnInfo(name = "virus_name")
    public String virusName;

    @ColumnInfo(name = "danger_level")
    public int dangerLevel;

    @ColumnInfo(name = "virus_desc")
    public String virusDesc;
}
