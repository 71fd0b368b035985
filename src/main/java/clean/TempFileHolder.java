/*
 * Shows a row for temporary files: formatted size, a title from the item's type, and a fixed
 * description and icon. Only the clean button has a click listener, and it posts a JunkSelectEvent
 * with the last FileListItem bound.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bianli.cleaner.R;
import com.clean.files.ui.listitem.FileListItem;

/**
 * temp垃圾样式
 */
public class TempFileHolder extends BaseCardHolder implements View.OnClickListener {
    private final TextView lastTimeView;
    private final TextView titleView;
    private final TextView sizeView;
    private FileListItem selectedItem;
    private final ImageView iconView;

    public TempFileHolder(Context context, View itemView) {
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
        // Cleared on each bind; this holder never adds to the inherited items list.
        items.clear();
        if (item == null || !(item instanceof FileListItem)) {
            return;
        }
        selectedItem = (FileListItem) item;
        if (selectedItem != null) {
            //更新数据
            sizeView.setText(com.baselib.utils.FileSizeUtils.formatSize(selectedItem.fileSize));
            titleView.setText(getTitleRes(selectedItem.type));
            // Text and icon are fixed, so every item bound here shows the same description and
            // image.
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
     * TYPE_TEMP gives temp_files; any other type gives item_main_cache_junk. ItemViewHolderFactory
     * routes TYPE_TEMP items to view type 2, and so here.
     */
    private int getTitleRes(int type) {
        int res = R.string.item_main_cache_junk;
        switch (type) {

            case FileScanResult.TYPE_TEMP:
                res = R.string.temp_files;
                break;
        }
        return res;
    }
}
