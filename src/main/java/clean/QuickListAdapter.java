/*
 * Holds the caller's data list by reference, so a change to that list shows in getItemCount and
 * onBindViewHolder, and the adapter must be notified of it. A subclass chooses the holder per view
 * type in createItemViewHolder and fills it in convert. onCreateViewHolder links each holder back
 * to the adapter and sets the item-tap listener. The holder forwards child-view taps through the
 * adapter's child-click listener.
 */
package clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a data list: subclasses pick a layout per view type and fill each
 * holder in convert. Item taps and taps on the child views a holder registers go to listeners.
 */
public abstract class QuickListAdapter<T, VH extends QuickViewHolder> extends RecyclerView.Adapter<VH> {

    /** Tap on a whole item. */
    public interface OnItemClickListener {
        void onItemClick(QuickListAdapter<?, ?> adapter, View view, int position);
    }

    /** Tap on a child view registered with QuickViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(QuickListAdapter<?, ?> adapter, View view, int position);
    }

    /**
     * Null until the first onCreateViewHolder, which takes it from the parent.
     */
    protected Context context;
    /**
     * Never null: a null list given to the constructor is replaced by an empty ArrayList.
     */
    private final List<T> data;
    private OnItemClickListener onItemClickListener;
    /**
     * Package-private so that QuickViewHolder can read it when a registered child view is tapped.
     */
    OnItemChildClickListener onItemChildClickListener;

    public QuickListAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(VH helper, T item);

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Default of 0 gives every row the same view type; subclasses override it to mix layouts.
     */
    protected int getItemType(int position) {
        return 0;
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * The cast is unchecked and only fits when VH is QuickViewHolder itself; a subclass whose VH
     * is a subclass of QuickViewHolder must build its own holder.
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (VH) new QuickViewHolder(view);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        final VH holder = createItemViewHolder(parent, viewType);
        // This link is how the holder's child-click handlers reach onItemChildClickListener.
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and the listener are read at tap time, so a listener set after
                // holders exist still works, and a tap on a row being removed (NO_POSITION) is
                // dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(QuickListAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Throws IndexOutOfBoundsException if the list shrank without a matching notify call.
        convert(holder, data.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
