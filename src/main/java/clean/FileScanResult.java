package clean;

import android.content.Context;

import com.clean.files.ui.listitem.FileListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan of the device's shared storage, and the group handed from a card to its screen.
 */
public class FileScanResult {
    private static FileScanResult instance;

    private final Context context;
    private ScanGroup scanGroup;

    private FileScanResult(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileScanResult getInstance(Context context) {
        if (instance == null) instance = new FileScanResult(context);
        return instance;
    }

    public void setScanGroup(ScanGroup group) {
        scanGroup = group;
    }

    public ScanGroup getScanGroup() {
        return scanGroup;
    }

    public static class ScanGroup {
        public long size;
        public List<FileListItem> items = new ArrayList<>();
    }
}
