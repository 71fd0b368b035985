/*
 * Reorders the caller's list with one shared comparator, so the list must allow changes.
 */
package clean;

import com.clean.files.ui.listitem.FileListItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a group's files in place: largest first, the newest first among equal sizes.
 */
public final class ListSorter {
    private static final Comparator<FileListItem> BY_SIZE = new Comparator<FileListItem>() {
        @Override
        public int compare(FileListItem o1, FileListItem o2) {
            // Putting o2 before o1 makes the order descending: sizes 10 and 20 put 20 first; equal
            // sizes with times 5 and 9 put 9 first.
            int result = Long.compare(o2.fileSize, o1.fileSize);
            return result != 0 ? result : Long.compare(o2.modifiedTime, o1.modifiedTime);
        }
    };

    private ListSorter() {
    }

    public static void sort(List<FileListItem> files) {
        Collections.sort(files, BY_SIZE);
    }
}
