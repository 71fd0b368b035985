/*
 * Home-list card holder for images. The constructor wires the row views, title and icon, routes
 * root-layout clicks to this holder and logs a card event. bind keeps an ImageItem and shows its
 * image group's formatted size through setSizeSubtitle. It also fills the inherited items list
 * with up to four of the group's sorted files and pushes that list to the CardAdapter. A click
 * hands the kept item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;
import com.clean.files.ui.listitem.FileListItem;

import java.util.HashMap;
import java.util.List;

public class ImageCardHolder extends BaseCardHolder implements View.OnClickListener {

    private ImageItem imageItem;
    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private HashMap<String, DuplicateGroup> groupsByKey = new HashMap<>();
    private TextView actionView;
    private ImageView iconView;
    private final int maxItems = 4;
    private long totalSize = 0;

    public ImageCardHolder(Context context, View itemView) {
        super(context, itemView);

        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleView.setText(R.string.image_clean);
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_pic));
        CardLogger.logEvent("Card Image Cleaner", "Card", "HomePage");
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // Clearing comes before the type check, so a null or other item still leaves items empty.
        items.clear();
        if (item == null || !(item instanceof ImageItem)) return;

        imageItem = (ImageItem) item;
        // The subtitle changes only when imageInfo exists with a size above 0.
        setSizeSubtitle(subtitleView, imageItem.imageInfo, cn.bianli.cleaner.R.string.home_bottom_img_subtitle);

        // The adapter is refreshed with the group's first maxItems files.
        List<FileListItem> list = getItemsList(imageItem.imageInfo);
        // With 10 files Math.min gives 4 and the first four sorted files are copied in; with 2
        // files both are added.
        if (list != null) items.addAll(list.subList(0, Math.min(maxItems, list.size())));
        // Runs even when the list is null, in which case the adapter receives the empty items
        // list.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (imageItem != null && imageItem.listener != null) imageItem.listener.onAction(imageItem);
    }
}
