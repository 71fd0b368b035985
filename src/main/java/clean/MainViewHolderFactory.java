/*
 * Builds RecyclerView view holders for home cards. createViewHolder inflates the layout that
 * getLayoutRes picks for a view type, then switches on the same type to choose the holder class,
 * falling back to PlaceholderCardHolder. View types line up with the item models' getItemType
 * values, e.g. 4 for ImageItem, 34 for GroupItem and 39 for AdItem. Inflation happens before the
 * switch, so every holder, the fallback included, receives a view.
 */
package clean;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.bianli.cleaner.R;

public class MainViewHolderFactory implements ViewHolderFactory {
    /**
     * Only ever set to false, so the debug log below is not written.
     */
    private boolean debugLogging = false;

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        if (this.debugLogging) {
            Log.d("MainViewHolderFactory", ": " + viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = inflater.inflate(this.getLayoutRes(viewType), parent, false);
        switch (viewType) {
            case 0: {
                return new PlaceholderCardHolder(context, itemView);
            }
            case 1: {
                return new WeChatCardViewHolder(context, itemView);
            }
            case 2: {
                return new UninstallCardHolder(context, itemView);
            }
            case 3: {
                return new VideoCardViewHolder(context, itemView);
            }
            case 4: {
                return new ImageCardHolder(context, itemView);
            }
            case 5: {
                return new ApkCardHolder(context, itemView);
            }
            case 6: {
                return new DuplicateCardHolder(context, itemView);
            }
            case 7: {
                return new DownloadCardHolder(context, itemView);
            }
            case 8: {
                return new DocumentCardHolder(context, itemView);
            }
            case 9: {
                return new LargeFileCardHolder(context, itemView);
            }
            case 10: {
                return new AudioCardHolder(context, itemView);
            }
            case 33: {
                return new WhatsAppCardViewHolder(context, itemView);
            }
            case 34: {
                // Type 34 is the GroupItem type, so this holder binds a group of children.
                return new NotificationCardViewHolder(context, itemView);

            }
            case 36: {
                return new MemesCardHolder(context, itemView);
            }
            case 37: {
                return new FacebookCardHolder(context, itemView);
            }
            case 41: {
                return new JunkCardHolder(context, itemView);
            }
            case 39: {
                return new MainAdHolder(context, itemView);
            }
        }
        // Types without a case, such as 42, 43, 31 or -1, get a placeholder over whatever layout
        // getLayoutRes chose; e.g. 42 uses the common row and 28 uses layout_main_item.
        return new PlaceholderCardHolder(context, itemView);
    }

    /**
     * Types 0 to 10, 42, 43 and the card types 33, 34, 36, 37 and 41 share one common row layout,
     * and 39 gets the ad card layout. Anything else, such as 28 for TextItem, gets
     * layout_main_item.
     */
    public int getLayoutRes(int viewType) {
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 42:
            case 43: {
                return R.layout.home_bottom_common_item;
            }
            // A second group of card types that resolves to the same row layout as the first
            // group.
            case 33:
            case 34:
            case 36:
            case 37:
            case 41: {
                return R.layout.home_bottom_common_item;
            }
            case 39:
                return R.layout.ads_item_home_card;
        }
        return R.layout.layout_main_item;
    }
}
