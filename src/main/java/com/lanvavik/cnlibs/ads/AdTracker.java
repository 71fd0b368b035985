/*
 * The base for per-ad trackers: the chained setters only record the root view and view ids, and
 * bind() hands the subclass a listener through bindListener. The listener casts each ad it
 * receives to BaseAd, so an ad of any other type would fail with ClassCastException.
 */
package com.lanvavik.cnlibs.ads;

import android.view.ViewGroup;

/**
 * Tracker of one ad: holds the view ids (0 for none) and, on bind, hands the SDK a listener that
 * passes impression and click to BaseAd's notify methods, which report each once.
 */
abstract class AdTracker implements Tracker {
    final Ad ad;
    ViewGroup rootView;
    /**
     * These fields hold layout ids, not views. Summary, media, call-to-action and choice have no
     * setter here, so they stay 0 unless a subclass assigns them.
     */
    int titleView;
    int summaryView;
    int iconView;
    int mediaView;
    int callToActionView;
    int choiceView;

    AdTracker(Ad ad) {
        this.ad = ad;
    }

    @Override
    public Tracker setRootView(ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    @Override
    public Tracker setTitleView(int titleViewId) {
        this.titleView = titleViewId;
        return this;
    }

    @Override
    public Tracker setIconView(int iconViewId) {
        this.iconView = iconViewId;
        return this;
    }

    @Override
    public void bind() {
        bindListener(new AdListener() {
            @Override
            public void onAdShown(Ad ad) {
                ((BaseAd) ad).notifyShown();
            }

            @Override
            public void onAdImpression(Ad ad) {
                ((BaseAd) ad).notifyImpression();
            }

            @Override
            public void onAdClicked(Ad ad) {
                ((BaseAd) ad).notifyClicked();
            }
        });
    }

    abstract void bindListener(AdListener listener);
}
