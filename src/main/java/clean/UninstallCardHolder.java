/*
 * Home-list card holder for app uninstalling. The constructor wires the row views, sets the title
 * and icon, and makes the root layout send clicks to this holder. bind keeps an UninstallItem and,
 * when its apps list has entries, writes the app count followed by a string resource into the
 * subtitle. A click forwards the kept item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

public class UninstallCardHolder extends BaseCardHolder implements View.OnClickListener {
    private final int firstState = 0;
    private final int secondState = 1;

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private ImageView iconView;
    private final int maxItems = 5;
    private UninstallItem uninstallItem;
    private boolean enabled = false;
    private long totalSize = 0;

    public UninstallCardHolder(Context context, View itemView) {
        super(context, itemView);

        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleView.setText(cn.bianli.cleaner.R.string.string_app_uninstall);
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_uninstall));
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // Null or other item types return before items is cleared.
        if (item == null || !(item instanceof UninstallItem)) return;

        items.clear();
        uninstallItem = (UninstallItem) item;
        // A null or empty apps list returns early, leaving the subtitle text unchanged.
        if (uninstallItem.apps == null || uninstallItem.apps.size() <= 0) {
            return;
        }

        // The count is concatenated, not formatted: 4 apps give "4" directly followed by the
        // resource string.
        subtitleView.setText(uninstallItem.apps.size() + context.getString(cn.bianli.cleaner.R.string.no_use_apk_count));
    }

    @Override
    public void onClick(View v) {
        if (uninstallItem != null && uninstallItem.listener != null) {
            uninstallItem.listener.onAction(uninstallItem);
        }
    }
}
