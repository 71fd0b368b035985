/*
 * Home-list card holder for duplicate files. The constructor finds the row views, logs a card
 * event, sets the title and icon, and has the root layout report clicks to this holder. bind keeps
 * a DuplicateItem and uses setSizeSubtitle to show the formatted size of its duplicate scan group.
 * A click passes the kept item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

import java.util.HashMap;

public class DuplicateCardHolder extends BaseCardHolder implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private HashMap<String, DuplicateGroup> duplicateGroups = new HashMap<>();
    private TextView actionView;
    private ImageView iconView;
    private DuplicateItem duplicateItem;

    public DuplicateCardHolder(Context context, View itemView) {
        super(context, itemView);

        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        CardLogger.logEvent("Card Duplicate Files", "Card", "HomePage");
        titleView.setText(cn.bianli.cleaner.R.string.string_duplicate_files);
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_duplicate));
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // Null or other item types return after super.bind, keeping the previous duplicateItem and
        // subtitle.
        if (item == null || !(item instanceof DuplicateItem)) return;

        // items is cleared on every DuplicateItem bind, and nothing is added back.
        items.clear();
        duplicateItem = (DuplicateItem) item;
        // The subtitle changes only when duplicateInfo exists with a size above 0.
        setSizeSubtitle(subtitleView, duplicateItem.duplicateInfo, cn.bianli.cleaner.R.string.home_bottom_dup_file_subtitle);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a DuplicateItem with a listener is bound.
        if (duplicateItem != null && duplicateItem.listener != null) duplicateItem.listener.onAction(duplicateItem);
    }
}
