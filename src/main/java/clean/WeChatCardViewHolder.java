/*
 * Home card for WeChat files. The constructor fills the title, button and icon. bind stores the
 * WeChatItem and, when its scan group has a positive size, writes the formatted size into the
 * subtitle. A click forwards the item to its listener, and no show event is logged here, unlike
 * the video and notification cards.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

import java.util.Locale;

public class WeChatCardViewHolder extends BaseCardHolder implements View.OnClickListener {
    public static long weChatTotal = 0;
    private TextView titleText, subtitleText, buttonText;
    private ImageView iconImage;
    private WeChatItem selectedItem;
    private RelativeLayout rootLayout;
    private final int cardPosition = 3;

    public WeChatCardViewHolder(Context context, View view) {
        super(context, view);
        rootLayout = view.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        titleText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        iconImage = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        subtitleText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        buttonText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleText.setText(this.context.getString(cn.bianli.cleaner.R.string.string_we_chat_files));
        // The button text comes from the ads library R, while the title comes from the app R.
        buttonText.setText(ResourceHelper.getString(R.string.string_immediately_clean_up));
        iconImage.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_wechat));

    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // The inherited items list is cleared on every bind, whatever the model type.
        items.clear();
        if (item != null && item instanceof WeChatItem) {
            selectedItem = (WeChatItem) item;
            FileScanResult.ScanGroup group = selectedItem.wechatInfo;
            // A null group or a size of 0 leaves the subtitle untouched, so a rebound holder keeps
            // its earlier text.
            if (group != null && group.size > 0) {
                // The size is formatted by FileSizeUtils and then inserted with Locale.US, so the
                // surrounding format does not follow the device locale.
                String sizeStr = com.baselib.utils.FileSizeUtils.formatSize(group.size);
                subtitleText.setText(String.format(Locale.US, ResourceHelper.getString(cn.bianli.cleaner.R.string.home_bottom_we_chat_subtitle), sizeStr));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Until a WeChatItem is bound selectedItem is null, so the click is ignored.
        if (selectedItem != null && selectedItem.listener != null)
            selectedItem.listener.onAction(selectedItem);

    }
}
