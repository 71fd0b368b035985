/*
 * RecyclerView adapter over a list of ListItems. The factory supplies the view type and creates
 * the holder for each item. The adapter casts every holder to BaseViewHolder and calls bind on it.
 * With a comparator, each list given to setItems is sorted in place before it is shown.
 */
package clean;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Adapter over ListItems: the holders come from a ViewHolderFactory (the file cells unless another
 * is given); with a comparator the items are kept in HomeItem.sortOrder order.
 */
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ItemComparator comparator;
    private final ViewHolderFactory factory;
    /**
     * The caller's own list, not a copy; changes to it show after the caller notifies the adapter.
     */
    private List<ListItem> items;

    public CardAdapter(Context context, List<ListItem> items, ItemComparator comparator) {
        this(context, items, comparator, new FileViewHolderFactory());
    }

    public CardAdapter(Context context, List<ListItem> items, ItemComparator comparator, ViewHolderFactory factory) {
        this.context = context;
        this.comparator = comparator;
        this.factory = factory;
        setItems(items);
    }

    /** Shows this list (kept, not copied); callers notify the change. */
    public void setItems(List<ListItem> items) {
        this.items = items;
        if (comparator != null && items != null) {
            // Sorts the caller's list in place, so the caller sees the new order too. A later
            // change to the list is not re-sorted until setItems is called again.
            Collections.sort(items, comparator);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The factory maps item to type, and the same factory creates holders for that type, so
        // the two must agree.
        return factory.getItemViewType(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders must extend BaseViewHolder, since onBindViewHolder casts to it.
        return factory.createViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }
}
