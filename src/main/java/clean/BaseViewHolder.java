/*
 * Base of the project's list view holders: CardAdapter calls bind(ListItem) on every holder. The
 * base version routes HomeItems to bind(HomeItem), which does nothing unless a subclass overrides
 * it.
 */
package clean;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder of the project's lists. bind(ListItem) hands a HomeItem on to bind(HomeItem).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(ListItem item) {
        // Other ListItem types are ignored unless a subclass overrides this method.
        if (item instanceof HomeItem) {
            bind((HomeItem) item);
        }
    }

    public void bind(HomeItem item) {
    }
}
