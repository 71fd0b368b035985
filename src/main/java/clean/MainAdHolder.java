/*
 * Binds the holder's views each time bind runs, including on reuse. The item's ad gets a view
 * binder over adContainer, a new event listener and a new close handler. Both read the adItem
 * field when they fire, so after a rebind they report the new item. A draw listener, added once,
 * writes the container's measured height back into whichever item is bound as maxHeight.
 */
package clean;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bianli.cleaner.R;

import com.cleanerapp.filesgo.ui.main.MainActivity;

/**
 * Holder that binds one native ad into adContainer and reports clicks and closes through the
 * item's AdActionListener.
 */
public class MainAdHolder extends BaseViewHolder {
    /**
     * Debug logs stay off unless this is changed in code.
     */
    private boolean debugLogging = false;

    /**
     * Used only to read the dimension offset in the draw listener.
     */
    private Context context;
    private FrameLayout adContainer;
    private ImageView closeButton;
    private AdItem adItem;
    /**
     * Holds the ad of the last bound item that had adInfo; a later item without adInfo leaves it
     * unchanged.
     */
    private org.hulk.mediation.openapi.g nativeAd;
    private ViewTreeObserver.OnDrawListener drawListener;

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        if (debugLogging) Log.d("MainAdHolder", "bindView " + item);
        // A null item, or an item without adInfo, returns before any binding; an item without
        // adInfo still replaces adItem.
        if (item == null) return;

        // The cast throws ClassCastException for anything but an AdItem.
        adItem = (AdItem) item;
        if (adItem.adInfo == null) return;

        nativeAd = adItem.adInfo;

        // The builder gets adContainer, and the chain below passes the ids of the title, summary,
        // logo, banner, action and ad-source views.
        org.hulk.mediation.openapi.j.a builder = new org.hulk.mediation.openapi.j.a(adContainer);

        org.hulk.mediation.openapi.j viewBinder = builder.a(com.nox.R.id.title).b(R.id.summary).d(R.id.logo)
                .f(R.id.banner).c(com.ads.lib.R.id.action).e(R.id.ads_source).a();

        nativeAd.a(viewBinder);

        nativeAd.a(new AdEventListener() {

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClosed() {
                // Closing through the ad callback and tapping closeButton both end in onAdCardClosed.
                // Listeners therefore handle dismissal through one path.
                if (adItem != null && adItem.adListener != null) {
                    adItem.adListener.onAdCardClosed(adItem);
                }
            }

            @Override
            public void onAdClicked() {
                // The flag is cleared on every click, before the null checks. It changes even when
                // no listener is told.
                MainActivity.shouldShowAd = false;
                if (adItem == null || adItem.adInfo == null) return;
                if (debugLogging) Log.d("MainAdHolder", ":onAdClicked ");

                if (adItem != null && adItem.adListener != null) {
                    // getAdapterPosition() gives RecyclerView.NO_POSITION (-1) when the holder is
                    // not laid out at that moment.
                    adItem.adListener.onAdCardClicked(adItem, getAdapterPosition(), adItem.label);
                }
            }

        });

        // Replaces the previous click listener, so the button holds one handler at a time.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (debugLogging) Log.d("MainAdHolder", "onTouch: ");
                if (adItem != null && adItem.adListener != null)
                    adItem.adListener.onAdCardClosed(adItem);
            }
        });

        // Added on the first bind only. It runs on every draw pass of the container and reads the
        // item bound last, so maxHeight follows the container's current height.
        if (drawListener != null) return;
        adContainer.getViewTreeObserver().addOnDrawListener(drawListener = new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                // The cast needs the view to sit in a RecyclerView, whose LayoutParams carry the
                // margins.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) adContainer.getLayoutParams();
                // A height of 0 means the container is not laid out yet. That pass is skipped so
                // maxHeight is not set from margins alone.
                if (adContainer != null && adContainer.getHeight() > 0) {
                    if (debugLogging) {
                        Log.d("MainAdHolder", ": " + adContainer.getHeight() + "-----" + lp.topMargin + "----" + lp.topMargin);
                    }
                    // Example: height 600, margins 16 and 16, and a dimension offset of 100 give
                    // 600 + 16 + 16 - 100 = 532.
                    adItem.maxHeight = adContainer.getHeight() + lp.topMargin + lp
                            .bottomMargin - context.getResources().getDimensionPixelOffset(com.ads.lib.R.dimen.qb_px_48);
                }
            }
        });

    }

    /**
     * The item view must be the FrameLayout itself, because it is cast and used as adContainer;
     * closeButton is looked up inside it.
     */
    public MainAdHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        adContainer = (FrameLayout) itemView;
        closeButton = itemView.findViewById(R.id.img_native_dislike);
    }

    /**
     * Callbacks for clicks on an ad card and for closing it.
     */
    public interface AdActionListener {
        /**
         * Receives the item, its adapter position and the item's label when the ad is clicked.
         */
        void onAdCardClicked(ListItem item, int position, String label);

        void onAdCardClosed(ListItem item);
    }
}
