/*
 * Sets the card's fixed title, icon and action text once in the constructor. bind only records
 * which JunkItem a tap reports, and the whole root layout is the tap area.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

/**
 * Home-list card for junk files. JunkItem carries no data, so title, icon and action text are
 * fixed; a tap hands the item to its listener.
 */
public class JunkCardHolder extends BaseCardHolder implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView actionView;
    private ImageView iconView;
    private JunkItem junkItem;

    public JunkCardHolder(Context context, View itemView) {
        super(context, itemView);
        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        // The root id comes from the imported R; the other ids, strings and the drawable come from
        // the app's R.
        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleView.setText(cn.bianli.cleaner.R.string.junk_files);
        actionView.setText(cn.bianli.cleaner.R.string.string_clean_now);
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(cn.bianli.cleaner.R.drawable.ic_junk));
        // Logged once per holder creation, not per bind, so a recycled holder does not log again.
        CardLogger.logEvent("Card Junk Files", "Card", "HomePage");
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // An item of another type leaves the previous junkItem in place.
        if (item instanceof JunkItem) junkItem = (JunkItem) item;
    }

    @Override
    public void onClick(View v) {
        // A tap before any JunkItem is bound, or on an item with no listener, does nothing.
        if (junkItem != null && junkItem.listener != null) junkItem.listener.onAction(junkItem);
    }
}
