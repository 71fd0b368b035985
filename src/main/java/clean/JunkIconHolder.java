/*
 * Shows a summary row for an app's junk: formatted size, a fixed title, and an icon picked by the
 * item's type. Clicks anywhere on the row reach onClick, which only calls the base handler and
 * posts no event.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bianli.cleaner.R;
import com.clean.files.ui.listitem.FileListItem;

/**
 * app清理的图标样式
 */
public class JunkIconHolder extends BaseCardHolder implements View.OnClickListener {
    private final TextView titleView;
    private final TextView sizeView;
    private final ImageView iconView;
    private FileListItem selectedItem;

    public JunkIconHolder(Context context, View itemView) {
        super(context, itemView);
        itemView.setOnClickListener(this);
        iconView = itemView.findViewById(R.id.item_icon);
        titleView = itemView.findViewById(R.id.item_main_title);
        sizeView = itemView.findViewById(R.id.item_main_size);
    }

    @Override
    public void bind(HomeItem item) {
        super.bind(item);
        // The inherited items list is cleared on each bind; this holder adds nothing to it.
        items.clear();
        if (item == null || !(item instanceof FileListItem)) {
            return;
        }
        selectedItem = (FileListItem) item;

        if (selectedItem != null) {
            //更新数据
            sizeView.setText(com.baselib.utils.FileSizeUtils.formatSize(selectedItem.fileSize));
            // The title ignores the item's type and comes from com.ads.lib.R, while the view IDs
            // come from cn.bianli.cleaner.R.
            titleView.setText(com.ads.lib.R.string.string_app_clean_junks);
            // Only types 1013, 1012 and 1016 have an icon. Any other type clears the view, which on
            // a recycled holder can hold a previous item's.
            switch (selectedItem.type) {

                case FileScanResult.TYPE_FACEBOOK:
                    iconView.setImageResource(R.drawable.ic_facebook);
                    break;
                case FileScanResult.TYPE_WHATSAPP:
                    iconView.setImageResource(R.drawable.ic_whatsapp);
                    break;
                case FileScanResult.TYPE_WECHAT:
                    iconView.setImageResource(R.drawable.ic_wechat);
                    break;
                default:
                    iconView.setImageDrawable(null);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // No JunkSelectEvent is posted here, unlike the other file holders in this list.
        super.onClick(v);

    }
}
