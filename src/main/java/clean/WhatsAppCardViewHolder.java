/*
 * Home card for WhatsApp cleaning. The constructor builds the title from a template filled with
 * "WhatsApp", sets the button text and logs a card show. bind stores the WhatsAppItem, and a click
 * hands it to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

import java.util.Locale;

public class WhatsAppCardViewHolder extends BaseCardHolder implements View.OnClickListener{
    private RelativeLayout rootLayout;
    private TextView titleText,subtitleText,buttonText;
    private WhatsAppItem selectedItem;
    private final int cardPosition = 3;

    public WhatsAppCardViewHolder(Context context, View view){
        super(context,view);
        rootLayout = view.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        titleText= view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        buttonText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        // Locale.US fixes the formatting locale, and the placeholder receives the literal app
        // name.
        String cleanText = String.format(Locale.US,this.context.getString(R.string.app_clean_wa),"WhatsApp");
        titleText.setText(cleanText);
        buttonText.setText(this.context.getString(cn.bianli.cleaner.R.string.string_clean_now));
        CardLogger.logShow("Card WhatsApp Cleaner","Card","HomePage");
    }
    @Override
    public void bind(ListItem model) {
        super.bind(model);
        // The inherited items list is cleared on each bind, whatever the model type.
        items.clear();
        // A model of another type keeps the previously bound item for later clicks.
        if(model != null && model instanceof WhatsAppItem){
            selectedItem = (WhatsAppItem) model;
            FileScanResult.ScanGroup group = selectedItem.whatsAppInfo;
            if(group != null){
                long size = group.size;
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Clicks before a WhatsAppItem with a listener is bound are ignored.
        if(selectedItem != null && selectedItem.listener != null)
        selectedItem.listener.onAction(selectedItem);

    }
}
