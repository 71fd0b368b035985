/*
 * Empty card holder. It extends BaseViewHolder directly, so it has no items list or adapter, binds
 * no views, and its onClick does nothing.
 */
package clean;

import android.content.Context;
import android.view.View;

public class PlaceholderCardHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;

    public PlaceholderCardHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
    }

    @Override
    public void onClick(View v) {

    }
}
