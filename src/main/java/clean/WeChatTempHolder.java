/*
 * Shows a row for one cache subtype: formatted size, a title from the item's type, and a fixed
 * description and temp-file icon. Only the clean button is wired to onClick, which posts a
 * JunkSelectEvent with the last FileListItem bound.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bianli.cleaner.R;
import com.clean.files.ui.listitem.FileListItem;

/**
 * 微信temp垃圾样式
 */
public class WeChatTempHolder extends BaseCardHolder implements View.OnClickListener {
    private final TextView lastTimeView;
    private final TextView titleView;
    private final TextView sizeView;
    private FileListItem selectedItem;
    private final ImageView iconView;

    public WeChatTempHolder(Context context, View itemView) {
        super(context, itemView);
        itemView.findViewById(R.id.item_notify_clean).setOnClickListener(this);
        lastTimeView = itemView.findViewById(R.id.item_last_time);
        titleView = itemView.findViewById(R.id.item_main_title);
        sizeView = itemView.findViewById(R.id.item_main_size);
        iconView = itemView.findViewById(R.id.item_icon);
    }

    @Override
    public void bind(HomeItem item) {
        super.bind(item);
        // Cleared on every bind; this holder shows no child list.
        items.clear();
        if (item == null || !(item instanceof FileListItem)) {
            return;
        }
        selectedItem = (FileListItem) item;
        if (selectedItem != null) {
            //更新数据
            sizeView.setText(com.baselib.utils.FileSizeUtils.formatSize(selectedItem.fileSize));
            titleView.setText(getTitleRes(selectedItem.type));
            // Same fixed description and icon as TempFileHolder, whatever the item's type.
            lastTimeView.setText(R.string.string_wx_app_brand_icon_dsc);
            iconView.setImageResource(R.drawable.wx_temp_file_icon);
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        org.greenrobot.eventbus.EventBus.getDefault().post(new JunkSelectEvent(selectedItem));

    }

    /**
     * 136 gives wx_xiao_cache, 137 the brand-icon title, other types item_main_cache_junk.
     * ItemViewHolderFactory sends type 137 here as view type 4, so rows normally show
     * string_wx_app_brand_icon.
     */
    private int getTitleRes(int type) {
        int res = R.string.item_main_cache_junk;
        switch (type) {
            case 136:
                res = R.string.wx_xiao_cache;
                break;
            case 137:
                res = R.string.string_wx_app_brand_icon;
                break;
        }
        return res;
    }
}
