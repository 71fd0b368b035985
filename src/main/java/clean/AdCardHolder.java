/*
 * Shows an ad entry in a list row. The holder keeps the row's root FrameLayout, and each bind
 * casts the item to AdListItem and passes its adInfo a builder made from that container and the
 * row's view IDs, then an AdEventListener. A click reported to that listener posts a
 * JunkSelectEvent carrying the bound AdListItem on the default EventBus.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.lib.R;

/**
 * 负责展示第三方广告位
 */
public class AdCardHolder extends BaseCardHolder implements View.OnClickListener {
    private FrameLayout adContainer;
    private AdListItem adItem;

    public AdCardHolder(Context context, View itemView) {
        super(context, itemView);
        adContainer = itemView.findViewById(R.id.root);
    }


    @Override
    public void bind(HomeItem item) {
        super.bind(item);
        // Throws ClassCastException for any other item; ItemViewHolderFactory gives view type 20,
        // and so this holder, only to AdListItem.
        adItem = (AdListItem) item;
        bindAdViews(adItem.adInfo);
    }


    private void bindAdViews(org.hulk.mediation.openapi.g info) {

        info.a(new org.hulk.mediation.openapi.j.a(adContainer).a(com.nox.R.id.title).b(cn.bianli.cleaner.R.id.summary)
                .d(cn.bianli.cleaner.R.id.logo).f(cn.bianli.cleaner.R.id.banner).c(R.id.action)
                .e(cn.bianli.cleaner.R.id.ads_source).a());

        info.a(new AdEventListener() {
            @Override
            public void onAdClicked() {
                org.greenrobot.eventbus.EventBus.getDefault().post(new JunkSelectEvent(adItem));

            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
