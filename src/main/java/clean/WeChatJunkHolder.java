/*
 * Shows one of two rows on the same layout, chosen by item type: a cache-junk row with its size,
 * or a guide row with the size hidden and a 12sp subtitle. Each branch sets the views the other
 * one changes, so a recycled holder switches cleanly between them. The clean button posts a
 * JunkSelectEvent with the last FileListItem bound.
 */
package clean;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bianli.cleaner.R;
import com.clean.files.ui.listitem.FileListItem;

/**
 * 微信缓存垃圾样式
 */
public class WeChatJunkHolder extends BaseCardHolder implements View.OnClickListener {
    private final TextView lastTimeView;
    private final TextView titleView;
    private final TextView sizeView;
    private FileListItem selectedItem;
    private final ImageView iconView;
    private final float subtitleSize;

    public WeChatJunkHolder(Context context, View itemView) {
        super(context, itemView);
        itemView.findViewById(R.id.item_notify_clean).setOnClickListener(this);
        lastTimeView = itemView.findViewById(R.id.item_last_time);
        // getTextSize returns pixels, so the layout's size is saved here before any bind can
        // change it.
        subtitleSize = lastTimeView.getTextSize();
        titleView = itemView.findViewById(R.id.item_main_title);
        sizeView = itemView.findViewById(R.id.item_main_size);
        iconView = itemView.findViewById(R.id.item_icon);
    }

    @Override
    public void bind(HomeItem item) {
        super.bind(item);
        items.clear();
        if (item == null || !(item instanceof FileListItem)) {
            return;
        }
        selectedItem = (FileListItem) item;
        if (selectedItem != null) {
            //更新数据

            if (FileScanResult.TYPE_CACHE == selectedItem.type) {
                // Shown again because a guide-row bind on this recycled holder may have hidden it.
                sizeView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.ic_junk);
                sizeView.setText(com.baselib.utils.FileSizeUtils.formatSize(selectedItem.fileSize));
                titleView.setText(getTitleRes(selectedItem.type));
                // Restored in pixels, matching the unit of the saved value.
                lastTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
                lastTimeView.setText(R.string.we_chat_cache_rubbish_subtitle_tip);
            } else if (152 == selectedItem.type) {
                sizeView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.item_wx_by_contact_img);
                titleView.setText(R.string.wx_guide_title);
                // 12sp here; type 1 sets the layout's size back on a recycled holder.
                lastTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                lastTimeView.setText(R.string.wx_guide_sub_title);
            }

        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        org.greenrobot.eventbus.EventBus.getDefault().post(new JunkSelectEvent(selectedItem));

    }

    /**
     * Returns item_main_cache_junk for every type.
     */
    private int getTitleRes(int type) {
        return R.string.item_main_cache_junk;
    }
}
