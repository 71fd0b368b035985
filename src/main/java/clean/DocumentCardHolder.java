/*
 * Home-list card holder for documents. The constructor wires the row views, sets the title and
 * icon, routes root-layout clicks to this holder and logs a card event. bind keeps a DocumentItem
 * and passes its document scan group to setSizeSubtitle, so the subtitle shows that group's
 * formatted size. A click forwards the kept item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

public class DocumentCardHolder extends BaseCardHolder implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private ImageView iconView;
    private final int maxItems = 5;
    private DocumentItem documentItem;
    private boolean enabled = false;
    private long totalSize = 0;

    public DocumentCardHolder(Context context, View itemView) {
        super(context, itemView);

        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleView.setText(cn.bianli.cleaner.R.string.string_documents);
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_file));
        CardLogger.logEvent("Card Document Cleaner", "Card", "HomePage");
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // Null or other item types return here, so documentItem and the subtitle keep their
        // earlier values.
        if (item == null || !(item instanceof DocumentItem)) return;

        documentItem = (DocumentItem) item;
        // Cleared after documentItem is set; this card adds nothing back to items.
        items.clear();
        // The subtitle changes only when docInfo exists with a size above 0.
        setSizeSubtitle(subtitleView, documentItem.docInfo, cn.bianli.cleaner.R.string.home_bottom_doc_file_subtitle);
    }

    @Override
    public void onClick(View v) {
        // No action happens until a DocumentItem with a non-null listener is bound.
        if (documentItem != null && documentItem.listener != null) documentItem.listener.onAction(documentItem);
    }
}
