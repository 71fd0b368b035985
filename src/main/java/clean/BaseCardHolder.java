/*
 * Shared base for the home-list card holders. It keeps the context, an items list and a
 * CardAdapter built over that list with an ItemComparator, plus two helpers that subclasses call
 * from bind. getItemsList sorts and returns a scan group's files, and setSizeSubtitle writes a
 * group's formatted size into a subtitle view.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baselib.utils.FileSizeUtils;
import com.clean.files.ui.listitem.FileListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseCardHolder extends BaseViewHolder implements View.OnClickListener {

    public Context context;
    public List<ListItem> items = new ArrayList<>();
    public CardAdapter adapter;
    private boolean loaded = false;

    public BaseCardHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        adapter = new CardAdapter(context, items, new ItemComparator());
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
    }

    @Override
    public void onClick(View v) {
    }

    public List<FileListItem> getItemsList(FileScanResult.ScanGroup group) {
        if (group == null) return null;

        // Sorting goes through ListSorter on the group's own list, and that same list object is
        // returned; a group whose items is null returns null.
        if (group.items != null) ListSorter.sort(group.items);
        return group.items;
    }

    public void setSizeSubtitle(TextView subtitleView, FileScanResult.ScanGroup group, int stringId) {
        // A null group or a size of 0 or below leaves the subtitle text untouched.
        if (group == null || group.size <= 0) return;

        String size = FileSizeUtils.formatSize(group.size);
        subtitleView.setText(String.format(Locale.US,
                ResourceHelper.getString(stringId), size));
    }

    public interface ItemActionListener {
        void onAction(ListItem item);
    }
}
