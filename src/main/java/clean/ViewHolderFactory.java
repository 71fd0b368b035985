/*
 * Maps view types to RecyclerView holders, with a default that reads each item's own type.
 */
package clean;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderFactory {
    RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType);

    /** The view type an adapter gives the item: its own type, unless the factory reads it otherwise. */
    default int getItemViewType(ListItem item) {
        return item.getItemType();
    }
}
