/*
 * Wraps one inflated item view. It looks up children by id, offers chained setters for text, and
 * can register child views so that a tap on them calls the owning adapter's child-click listener
 * with the holder's current position.
 */
package clean;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of QuickListAdapter: finds views by id, sets texts and registers child views whose taps
 * go to the adapter's child-click listener.
 */
public class QuickViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by QuickListAdapter.onCreateViewHolder; it stays null for a holder built and used
     * outside an adapter, and then child taps do nothing.
     */
    QuickListAdapter<?, ?> adapter;

    public QuickViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with that id inside the item, or null when there is none. */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * The id must name a TextView in this item; a missing view throws NullPointerException and
     * another view type throws ClassCastException.
     */
    public QuickViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public QuickViewHolder setTextRes(int viewId, int stringRes) {
        ((TextView) getView(viewId)).setText(stringRes);
        return this;
    }

    /**
     * Ids with no view in the item are skipped. Calling this again for the same id, for example on
     * every bind in convert, replaces the earlier listener instead of adding a second one.
     */
    public QuickViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) continue;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows moves, and NO_POSITION
                    // during removal skips the callback.
                    int position = getAdapterPosition();
                    if (adapter != null && adapter.onItemChildClickListener != null
                            && position != RecyclerView.NO_POSITION) {
                        adapter.onItemChildClickListener.onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }
}
