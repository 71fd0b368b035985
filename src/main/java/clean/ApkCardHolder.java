/*
 * Home-list card holder for APK files. The constructor finds the row views, sets the fixed title,
 * action text and icon, and makes the root layout send clicks to this holder. It also logs a card
 * event. bind keeps an ApkFilesItem and writes the number of files in its scan group into the
 * subtitle; a click hands the kept item back to that item's listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;
import com.clean.files.ui.listitem.FileListItem;

import java.util.List;
import java.util.Locale;

public class ApkCardHolder extends BaseCardHolder implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private ImageView iconView;
    private final int maxItems = 5;
    private ApkFilesItem apkItem;
    private boolean expanded = false;

    public ApkCardHolder(Context context, View itemView) {
        super(context, itemView);

        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        actionView.setText(this.context.getString(cn.bianli.cleaner.R.string.string_clean_now));
        titleView.setText(this.context.getString(cn.bianli.cleaner.R.string.junk_apk));
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_apk));
        CardLogger.logEvent("Card APK Files", "Card", "HomePage");
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // A null or non-ApkFilesItem argument returns here, before items is cleared, so the
        // earlier apkItem and subtitle are kept.
        if (item == null || !(item instanceof ApkFilesItem)) return;

        items.clear();
        apkItem = (ApkFilesItem) item;
        // getItemsList sorts the group's list and returns that same list, or null when fileInfo is
        // null.
        List<FileListItem> list = getItemsList(apkItem.fileInfo);
        // A null or empty list leaves the subtitle as it was; with 3 files the string "3" is
        // passed as the format argument.
        if (list != null && list.size() > 0) {
            subtitleView.setText(String.format(Locale.US,
                    ResourceHelper.getString(cn.bianli.cleaner.R.string.home_bottom_app_package_subtitle), "" + list.size()));
        }
    }

    @Override
    public void onClick(View v) {
        // Before any ApkFilesItem is bound, apkItem is null and clicks do nothing.
        if (apkItem != null && apkItem.listener != null) apkItem.listener.onAction(apkItem);
    }
}
