/*
 * Home-list card holder for audio files. The constructor binds the row views, sets the title and
 * icon, makes the root layout send clicks to this holder and logs a card event. bind accepts only
 * an AudioItem, stores it and shows the formatted size of its audio scan group through
 * setSizeSubtitle. A click passes the stored item to its listener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.lib.R;

public class AudioCardHolder extends BaseCardHolder implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;
    private ImageView iconView;
    private final int maxItems = 5;
    private AudioItem audioItem;
    private boolean enabled = false;

    public AudioCardHolder(Context context, View itemView) {
        super(context, itemView);

        rootLayout = itemView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        titleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_title);
        subtitleView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_subtitle);
        actionView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_btn);
        titleView.setText(cn.bianli.cleaner.R.string.string_audios);
        CardLogger.logEvent("Card Audio Cleaner", "Card", "HomePage");
        iconView = itemView.findViewById(cn.bianli.cleaner.R.id.home_bottom_list_item_img);
        iconView.setImageDrawable(ResourceHelper.getDrawable(com.kot.applock.R.drawable.home_list_audio));
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // Null and other item types return before items is cleared, leaving the holder's earlier
        // state intact.
        if (item == null || !(item instanceof AudioItem)) return;

        items.clear();
        audioItem = (AudioItem) item;
        // The subtitle is written only when audioInfo exists and its size is above 0.
        // Otherwise the earlier text stays.
        setSizeSubtitle(subtitleView, audioItem.audioInfo, cn.bianli.cleaner.R.string.home_bottom_audio_subtitle);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until an AudioItem with a non-null listener has been bound.
        if (audioItem != null && audioItem.listener != null) audioItem.listener.onAction(audioItem);
    }
}
