/*
 * FileListItem subclass that adds one public adInfo field from the mediation openapi package.
 */
package clean;

import com.clean.files.ui.listitem.FileListItem;

public class AdListItem extends FileListItem {
    public org.hulk.mediation.openapi.g adInfo;
}
