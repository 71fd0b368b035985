/*
 * Set of files that share one md5, built by FileScanResult.findDuplicates, which keeps only sets
 * of two or more.
 */
package clean;

import com.clean.files.ui.listitem.FileListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Files with the same size and md5.
 */
public class DuplicateGroup {
    public String md5;
    public List<FileListItem> files = new ArrayList<>();
}
