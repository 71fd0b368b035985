/*
 * Room entity for the table named in the annotation: each public field maps straight to the column
 * named beside it. Room reads and writes the public fields directly and builds rows through the
 * implicit no-argument constructor. The id key is generated on insert. Primitive int and long
 * fields become NOT NULL columns that read back as 0 when unset. String fields are nullable
 * columns.
 */
package clean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of antivirus.db's table "abnormal": an app or file the scan found abnormal, with its status.
 */
@Entity(tableName = "abnormal")
public class Abnormal {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert, so SQLite assigns the next row
     * id; set a nonzero id only to write to an existing row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    /**
     * Every String column here may hold null; code reading a row has to allow for that.
     */
    @ColumnInfo(name = "package_file_tag")
    public String packageFileTag;

    @ColumnInfo(name = "file_hash")
    public String fileHash;

    @ColumnInfo(name = "file_type")
    public String fileType;

    @ColumnInfo(name = "file_path")
    public String filePath;

    /**
     * Primitive column: Room stores it NOT NULL, so a row built without setting it is saved with
     * 0, not null.
     */
    @ColumnInfo(name = "file_size")
    public long fileSize;

    @ColumnInfo(name = "package_name")
    public String packageName;

    @ColumnInfo(name = "package_signature")
    public String packageSignature;

    @ColumnInfo(name = "permission")
    public String permission;

    @ColumnInfo(name = "sample_name")
    public String sampleName;

    @ColumnInfo(name = "version_code")
    public int versionCode;

    @ColumnInfo(name = "version_name")
    public String versionName;

    @ColumnInfo(name = "system_app")
    public int systemApp;

    @ColumnInfo(name = "installed")
    public int installed;

    @ColumnInfo(name = "install_time")
    public long installTime;

    @ColumnInfo(name = "update_time")
    public long updateTime;

    @ColumnInfo(name = "virus_name")
    public String virusName;

    @ColumnInfo(name = "danger_level")
    public int dangerLevel;

    @ColumnInfo(name = "virus_desc")
    public String virusDesc;

    @ColumnInfo(name = "language")
    public String language;

    @ColumnInfo(name = "virus_act")
    public String virusAct;

    @ColumnInfo(name = "engine")
    public String engine;

    @ColumnInfo(name = "status")
    public int status;

    @ColumnInfo(name = "show_priority")
    public int showPriority;

    @ColumnInfo(name = "virus_marked_error")
    public int virusMarkedError;

    @ColumnInfo(name = "virus_handled")
    public int virusHandled;

    @ColumnInfo(name = "virus_db_version")
    public String virusDbVersion;

    @ColumnInfo(name = "virus_engine_version")
    public String virusEngineVersion;

    @ColumnInfo(name = "virus_scan_time")
    public long virusScanTime;

    @ColumnInfo(name = "en_desc")
    public String enDesc;

    @ColumnInfo(name = "cn_desc")
    public String cnDesc;

    @ColumnInfo(name = "tmp_1")
    public String tmp1;

    @ColumnInfo(name = "tmp_2")
    public String tmp2;

    @ColumnInfo(name = "tmp_3")
    public String tmp3;

    @ColumnInfo(name = "tmp_4")
    public String tmp4;

    @ColumnInfo(name = "tmp_5")
    public String tmp5;
}
