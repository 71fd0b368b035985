/*
 * Home-list card holder for one app's cleanup. The constructor finds the row views, sends root
 * clicks here, formats an app name into a string resource for the title, sets the action text and
 * logs a card event. bind keeps an AppCleanItem and reads its scan group but writes nothing to the
 * views. A click hands the kept item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

import java.util.Locale;

public class FacebookCardHolder extends BaseCardHolder implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance of this holder.
     */
    public static long totalSize = 0;
    private AppCleanItem facebookItem;

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private final int maxItems = 3;

    public FacebookCardHolder(Context context, View itemView) {
        super(context, itemView);
        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleView.setText(String.format(Locale.US, this.context.getString(R.string.app_clean_wa), "FaceBook"));
        actionView.setText(this.context.getString(cn.bianli.cleaner.R.string.string_clean_now));
        CardLogger.logEvent("Card Facebook Cleaner", "Card", "HomePage");
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        items.clear();
        // items is emptied before this check, so even a null or other item leaves it empty.
        if (item == null || !(item instanceof AppCleanItem)) return;

        facebookItem = (AppCleanItem) item;
        FileScanResult.ScanGroup cleanInfo = facebookItem.cleanInfo;
        // A missing scan group stops bind after facebookItem is already stored.
        if (cleanInfo == null) return;

        long size = cleanInfo.size;
    }

    @Override
    public void onClick(View v) {
        if (facebookItem != null && facebookItem.listener != null) facebookItem.listener.onAction(facebookItem);
    }
}
