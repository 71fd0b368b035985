/*
 * Home-list card holder for downloaded files. The constructor looks up the row views, sets the
 * title and icon, makes this holder the root layout's click handler and logs a card event. bind
 * stores a DownloadItem and has setSizeSubtitle show the formatted size of its download scan
 * group. A click returns the stored item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

public class DownloadCardHolder extends BaseCardHolder implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private ImageView iconView;
    private final int maxItems = 5;
    private DownloadItem downloadItem;

    public DownloadCardHolder(Context context, View itemView) {
        super(context, itemView);

        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleView.setText(cn.bianli.cleaner.R.string.bdr);
        CardLogger.logEvent("Card Downloaded Cleaner", "Card", "HomePage");
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_download));
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // A null or non-DownloadItem argument returns before items is cleared, leaving
        // downloadItem as it was.
        if (item == null || !(item instanceof DownloadItem)) return;

        // items is emptied and not refilled by this card.
        items.clear();
        downloadItem = (DownloadItem) item;
        // The subtitle is written only when downloadInfo exists with a size above 0.
        setSizeSubtitle(subtitleView, downloadItem.downloadInfo, cn.bianli.cleaner.R.string.home_bottom_download_file_subtitle);
    }

    @Override
    public void onClick(View v) {
        // With no DownloadItem bound yet, downloadItem is null and a click is ignored.
        if (downloadItem != null && downloadItem.listener != null) downloadItem.listener.onAction(downloadItem);
    }
}
