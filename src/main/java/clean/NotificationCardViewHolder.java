/*
 * Home card for notification cleaning. The constructor wires the views and logs one card show.
 * bind hides the card when notification cleaning is enabled and access is granted; otherwise it
 * shows the card, copies up to six children into displayedItems and writes the child count into
 * the subtitle. A click forwards the bound GroupItem to its listener and sets a static flag on
 * MainActivity.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;
import com.cleanerapp.filesgo.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotificationCardViewHolder extends BaseCardHolder implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private TextView titleText, subtitleText, buttonText;
    private ImageView iconImage;
    private View divider;
    private GroupItem groupItem;
    /**
     * Caps the children copied in bind: 9 children copy the first 6, and 4 children copy all 4.
     */
    private final int maxDisplayedItems = 6;
    private List<ListItem> displayedItems = new ArrayList<>();
    private boolean expanded = false;

    public NotificationCardViewHolder(Context context, View view) {
        super(context, view);
        // The root id comes from the ads library R, the other ids from the app R.
        rootLayout = view.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        titleText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        titleText.setText(cn.bianli.cleaner.R.string.string_notification_clean);
        subtitleText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        buttonText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        divider = view.findViewById(cn.bianli.cleaner.R.id.view_line);
        iconImage = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        // The divider is hidden once here and bind does not show it again.
        divider.setVisibility(View.GONE);
        buttonText.setText(context.getString(cn.bianli.cleaner.R.string.string_clean_now));
        // Logged once per holder construction, not per bind, so a rebound holder does not log
        // again.
        CardLogger.logShow("Card Notification Cleaner", "Card", "HomePage");
    }

    @Override
    public void bind(ListItem model) {
        super.bind(model);
        // A model that is not a GroupItem leaves the previous groupItem and view state unchanged.
        if (model != null && model instanceof GroupItem) {
            groupItem = (GroupItem) model;
            if (NotificationUtils.isNotificationCleanEnabled(context) && NotificationUtils.isNotificationAccessGranted(context)) {
                rootLayout.setVisibility(View.GONE);
            } else {
                rootLayout.setVisibility(View.VISIBLE);
                // Cleared first so a rebound holder does not keep entries from the earlier group.
                this.displayedItems.clear();
                if (this.groupItem.children.size() > this.maxDisplayedItems) {
                    for (int i = 0; i < this.maxDisplayedItems; i++) {
                        // Each child is cast to AppNotification, so the children list must hold
                        // only that type.
                        AppNotification notification = (AppNotification) this.groupItem.children.get(i);
                        this.displayedItems.add(notification);
                    }
                } else {
                    for (int i = 0; i < this.groupItem.children.size(); i++) {
                        AppNotification notification = (AppNotification) this.groupItem.children.get(i);
                        this.displayedItems.add(notification);
                    }
                }
                // The subtitle counts all children rather than the capped list: 9 children show 9
                // although only 6 are kept.
                String sizeString = this.groupItem.children.size() + "";
                subtitleText.setText(String.format(Locale.US, ResourceHelper.getString(cn.bianli.cleaner.R.string.string_x_apps_have_sent_notifications), sizeString));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until a GroupItem with a listener has been bound.
        if (this.groupItem != null && this.groupItem.listener != null) {
            groupItem.listener.onAction(groupItem);
            MainActivity.notificationCardClicked = true;
        }
    }
}
