/*
 * Home card for video cleaning. The constructor sets the title and icon and logs a card show. bind
 * stores the VideoCardItem and lets setSizeSubtitle fill the subtitle from its scan group, and a
 * click passes the item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

public class VideoCardViewHolder extends BaseCardHolder implements View.OnClickListener{
    private RelativeLayout rootLayout;
    private TextView titleText,subtitleText,buttonText;
    private VideoCardItem selectedItem;
    private ImageView iconImage;
    private final int cardPosition = 4;
    private long lastUpdateTime = 0;

    public VideoCardViewHolder(Context context, View view){
        super(context,view);
        rootLayout = view.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        titleText= view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        buttonText = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleText.setText(cn.bianli.cleaner.R.string.string_video_cleaner);
        iconImage = view.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconImage.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_video));
        CardLogger.logShow("Card Videos Cleaner","Card","HomePage");
    }
    @Override
    public void bind(ListItem model) {
        super.bind(model);
        // items is inherited from BaseCardHolder and is cleared on every bind, even for models of
        // another type.
        items.clear();
        // Any other model type keeps the earlier selectedItem, so a click still reports that item.
        if(model != null && model instanceof VideoCardItem){
            selectedItem = (VideoCardItem) model;
            FileScanResult.ScanGroup group = selectedItem.videoInfo;
            // The group goes to setSizeSubtitle without a null check here.
            setSizeSubtitle(subtitleText,group,cn.bianli.cleaner.R.string.home_bottom_video_subtitle);
        }
    }
    @Override
    public void onClick(View view) {
        // Before a bind, or when the item has no listener, a click does nothing.
        if(selectedItem != null && selectedItem.listener != null)
            selectedItem.listener.onAction(selectedItem);

    }
}
