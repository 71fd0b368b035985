/*
 * Stores scan records through inherited AvInfoStore behaviour, in a separate file.
 */
package clean;

/**
 * The antivirus scan records, kept like the threat list in a file of their own.
 */
public class ScanRecordStore extends AvInfoStore {

    public ScanRecordStore() {
        super("av_scan_record.dat");
    }
}
