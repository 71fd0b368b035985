/*
 * Carries the tapped group's FileListItem to subscribers; the reference is fixed at construction.
 */
package clean;

import com.clean.files.ui.listitem.FileListItem;

/**
 * Posted on the EventBus when the clean control of an app-clean group is tapped.
 */
public class JunkSelectEvent {
    public final FileListItem item;

    public JunkSelectEvent(FileListItem item) {
        this.item = item;
    }
}
