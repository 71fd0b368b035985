/*
 * Home-list card holder for large files. The constructor looks up the row views, logs a card
 * event, sets the title and icon, and registers this holder for clicks on the root layout. bind
 * stores a SimpleCleanItem and has setSizeSubtitle show the formatted size of its file scan group.
 * A click forwards the stored item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

public class LargeFileCardHolder extends BaseCardHolder implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private ImageView iconView;
    private final int maxItems = 5;
    private SimpleCleanItem largeFileItem;
    private boolean enabled = false;

    public LargeFileCardHolder(Context context, View itemView) {
        super(context, itemView);

        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        CardLogger.logEvent("Card Large Files", "Card", "HomePage");
        titleView.setText(cn.bianli.cleaner.R.string.string_large_files);
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_large_file));
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // Any argument that is null or not a SimpleCleanItem returns before items is cleared, so
        // the last bound item stays.
        if (item == null || !(item instanceof SimpleCleanItem)) return;

        items.clear();
        largeFileItem = (SimpleCleanItem) item;
        // Only a fileInfo with a size above 0 changes the subtitle.
        setSizeSubtitle(subtitleView, largeFileItem.fileInfo, cn.bianli.cleaner.R.string.home_bottom_big_file_subtitle);
    }

    @Override
    public void onClick(View v) {
        // Until a SimpleCleanItem is bound, largeFileItem is null and clicks do nothing.
        if (largeFileItem != null && largeFileItem.listener != null) largeFileItem.listener.onAction(largeFileItem);
    }
}
