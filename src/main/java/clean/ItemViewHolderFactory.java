/*
 * Maps list items to view types, view types to layouts, and layouts to holders for the app-clean
 * list. getItemViewType picks the type; createViewHolder inflates getLayoutRes(type) into the
 * parent without attaching it, then picks the holder for the same type. The two type switches must
 * agree, since each holder looks up its views by ID in the layout inflated for its type.
 */
package clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.bianli.cleaner.R;
import com.clean.files.ui.listitem.FileListItem;

public class ItemViewHolderFactory implements ViewHolderFactory {
    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup adapterParent, int type) {
        View itemView = LayoutInflater.from(context).inflate(getLayoutRes(type), adapterParent, false);
        RecyclerView.ViewHolder holder = null;

        switch (type) {
            case 6:
            case 8:
            case 11:
            // Types 6, 8, 11 and any type not listed below, except 20, get a JunkGroupHolder.
            default:
                holder = new JunkGroupHolder(context, itemView);
                break;
            case 1:
            case 10:
                holder = new WeChatJunkHolder(context, itemView);
                break;
            case 2:
                holder = new TempFileHolder(context, itemView);
                break;
            case 3:
                holder = new JunkIconHolder(context, itemView);
                break;
            case 4:
                holder = new WeChatTempHolder(context, itemView);
                break;
            case 5:
                holder = new WeChatCacheHolder(context, itemView);
                break;

            case 20:
                holder = new AdCardHolder(context, itemView);
        }
        return holder;
    }

    /**
     * The view type of an app-clean item, from its FileListItem.type: the app header, cache junk,
     * temp files, the WeChat temp/cache rows, an ad, or else a category group.
     */
    @Override
    public int getItemViewType(ListItem item) {
        if (item instanceof AdListItem) return 20;
        // A FileListItem switches on its own type; any other non-ad item switches on 0. Example:
        // type 137 gives 4, layout item_app_clean_junk_cache and a WeChatTempHolder.
        switch (item instanceof FileListItem ? ((FileListItem) item).type : 0) {
            case FileScanResult.TYPE_WECHAT:
            case FileScanResult.TYPE_WHATSAPP:
            case FileScanResult.TYPE_FACEBOOK:
                return 3;
            case FileScanResult.TYPE_CACHE:
            case 152:
                return 1;
            case FileScanResult.TYPE_TEMP:
                return 2;
            case 137:
                return 4;
            case 136:
                return 5;
        }
        return 6;
    }

    public int getLayoutRes(int viewType) {

        switch (viewType) {

            case 11:
            case 8:
                return R.layout.item_appclean_base_normal;
            case 6:
                return R.layout.item_appclean_base_normal;
            case 3:
                return R.layout.item_app_clean_header;
            case 1:
            case 2:
            case 5:
            case 4:
            case 10:
                return R.layout.item_app_clean_junk_cache;
            case 20:
                return R.layout.item_appclean_ads;
        }
        // Types with no case here get item_main_base_normal, while createViewHolder still builds a
        // JunkGroupHolder on it.
        return R.layout.item_main_base_normal;
    }

}
