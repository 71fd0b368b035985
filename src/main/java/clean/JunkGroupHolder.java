/*
 * Shows one file category of an app-clean list: formatted size, a title by file type, either a
 * subtitle or the last-time line, and a four-column grid of its largest children through the
 * inherited adapter. bind sorts the item's children by size, copies up to four into the inherited
 * items list with a remaining count on the last one, then refreshes the adapter and the texts.
 * Clicks on the root or the clean button post a JunkSelectEvent for the bound item.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.lib.R;
import com.cleanerapp.filesgo.ui.appclean.AppCleanActivity;
import com.clean.files.ui.listitem.FileListItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * app显示的默认holder，只展示文件的group组
 */
public class JunkGroupHolder extends BaseCardHolder implements View.OnClickListener {
    private final TextView lastTimeView;
    private final TextView titleView;
    private final TextView sizeView;
    private final TextView subtitleView;
    private RecyclerView recyclerView;
    private FileListItem selectedItem;
    /**
     * Used both as the grid's column count and as the most children shown, so the grid never grows
     * past one row.
     */
    private final int spanCount = 4;

    public JunkGroupHolder(Context context, View itemView) {
        super(context, itemView);
        itemView.findViewById(R.id.root).setOnClickListener(this);
        itemView.findViewById(cn.bianli.cleaner.R.id.item_notify_clean).setOnClickListener(this);
        lastTimeView = itemView.findViewById(cn.bianli.cleaner.R.id.item_last_time);
        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.item_main_title);
        sizeView = itemView.findViewById(cn.bianli.cleaner.R.id.item_main_size);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.sub_title_tip);

        recyclerView = itemView.findViewById(cn.bianli.cleaner.R.id.item_main_rv);
        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        //设置adapter
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(HomeItem item) {
        super.bind(item);
        // Cleared on every bind, including the early return for a non-file item, before anything
        // is added.
        items.clear();
        if (item == null || !(item instanceof FileListItem)) {
            return;
        }
        // selectedItem keeps the last FileListItem bound; a bind with another item type leaves it
        // unchanged, and onClick posts that value, null before the first file bind.
        selectedItem = (FileListItem) item;
        //展示文件的group数据
        List<FileListItem> children =selectedItem.children;
        if (children != null) {
            // Sorts the item's own children list in place, largest fileSize first, so the new
            // order is seen by anything else holding that list.
            Collections.sort(children, new Comparator<FileListItem>() {
                public int compare(FileListItem o1, FileListItem o2) {
                    return Long.compare(o2.fileSize, o1.fileSize);
                }
            });
            int maxCount = spanCount;
            int i= 0;

            for (FileListItem obj: children){

                if(i>=maxCount){
                    break;
                }
                // Example: 7 children fill four cells and the fourth gets moreCount 7 - 4 = 3;
                // with 4 or fewer children every shown child gets 0, which resets values left from
                // an earlier bind.
                if(i == maxCount-1 && children.size()>maxCount){

                    obj.moreCount = children.size()-maxCount;

                }else{
                    obj.moreCount = 0;
                }
                i++;
                items.add(obj);
            }

        }
        //对数据进行排序
        Collections.sort(items, new Comparator<ListItem>() {
            @Override
            public int compare(ListItem o1, ListItem o2) {
                int result = 0;
                if (o1 instanceof FileListItem && o2 instanceof FileListItem) {
                    result = Long.compare(((FileListItem) o2).fileSize, ((FileListItem) o1).fileSize);
                }
                return result;
            }
        });
        //更新数据

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        if (selectedItem != null) {
            //更新数据
            sizeView.setText(com.baselib.utils.FileSizeUtils.formatSize(selectedItem.fileSize));
            titleView.setText(getTitleRes(selectedItem.type));
            // For WeChat (app type 1016) the subtitle replaces the last-time line. Every other app type
            // shows the last-time line instead.
            if (AppCleanActivity.appType == FileScanResult.TYPE_WECHAT) {
                subtitleView.setText(getSubtitleRes(selectedItem.type));
                subtitleView.setVisibility(View.VISIBLE);
                lastTimeView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.GONE);
                lastTimeView.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The root and the clean button share this handler, so both post the same event.
        org.greenrobot.eventbus.EventBus.getDefault().post(new JunkSelectEvent(selectedItem));

    }

    /**
     * Types not listed fall back to string_app_clean_title_file. Example: 134 gives string_audios
     * and 132 gives the voice-note title.
     */
    private int getTitleRes(int type) {
        int res = cn.bianli.cleaner.R.string.string_app_clean_title_file;
        switch (type) {
            case FileScanResult.TYPE_CACHE:
                res = cn.bianli.cleaner.R.string.item_main_cache_junk;
                break;
            case FileScanResult.TYPE_TEMP:
                res = cn.bianli.cleaner.R.string.temp_files;
                break;
            case 137:
                res = cn.bianli.cleaner.R.string.string_wx_app_brand_icon;
                break;
            case FileScanResult.TYPE_AUDIO:
            case 134:
                res = cn.bianli.cleaner.R.string.string_audios;
                break;
            case FileScanResult.TYPE_VIDEO:
            case 151:
                res = cn.bianli.cleaner.R.string.string_videos;
                break;
            case FileScanResult.TYPE_FILE:
                res = cn.bianli.cleaner.R.string.string_app_clean_title_file;
                break;
            case FileScanResult.TYPE_IMAGE:
            case 133:
            case 135:
            case 150:
                res = cn.bianli.cleaner.R.string.string_app_clean_title_image;
                break;
            case 132:
                res = cn.bianli.cleaner.R.string.string_app_clean_title_voice_note;
                break;
        }
        return res;
    }

    /**
     * Differs from getTitleRes for 132, which here shares the audio tip; unlisted types get the
     * file tip.
     */
    private int getSubtitleRes(int type) {
        int res = cn.bianli.cleaner.R.string.we_chat_file_subtitle_tip;
        switch (type) {
            case FileScanResult.TYPE_AUDIO:
            case 132:
            case 134:
                res = cn.bianli.cleaner.R.string.we_chat_audio_subtitle_tip;
                break;
            case FileScanResult.TYPE_VIDEO:
            case 151:
                res = cn.bianli.cleaner.R.string.we_chat_video_subtitle_tip;
                break;
            case FileScanResult.TYPE_IMAGE:
            case 133:
            case 135:
            case 150:
                res = cn.bianli.cleaner.R.string.we_chat_photo_subtitle_tip;
                break;
            case FileScanResult.TYPE_FILE:
                res = cn.bianli.cleaner.R.string.we_chat_file_subtitle_tip;
                break;
            case FileScanResult.TYPE_CACHE:
                res = cn.bianli.cleaner.R.string.item_main_cache_junk;

                break;
        }
        return res;
    }
}
