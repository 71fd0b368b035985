/*
 * The constructor sets the title, logs a card event and registers this holder on the root view
 * without keeping a reference to that view. bind refills the inherited items list with up to five
 * of the memes group's sorted files and hands the list to the CardAdapter. A click passes the
 * bound MemesItem to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ads.lib.R;
import com.clean.files.ui.listitem.FileListItem;

import java.util.List;

/**
 * Home-list card for memes. It binds MemesItem instances and sets no subtitle.
 */
public class MemesCardHolder extends BaseCardHolder implements View.OnClickListener {

    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private final int maxItems = 5;
    private MemesItem memesItem;

    public MemesCardHolder(Context context, View itemView) {
        super(context, itemView);
        itemView.findViewById(R.id.root).setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        CardLogger.logEvent("Card Memes Cleaner", "Card", "HomePage");
        titleView.setText(cn.bianli.cleaner.R.string.string_memes);
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // Emptied before the type check, so a null or other item also leaves items empty.
        items.clear();
        if (item == null || !(item instanceof MemesItem)) return;

        memesItem = (MemesItem) item;
        // The adapter is refreshed with the group's first maxItems files.
        List<FileListItem> list = getItemsList(memesItem.memesInfo);
        // For 8 files Math.min(5, 8) keeps the first 5; for 3 files all 3 are copied.
        if (list != null) items.addAll(list.subList(0, Math.min(maxItems, list.size())));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (memesItem != null && memesItem.listener != null) memesItem.listener.onAction(memesItem);
    }
}
