/*
 * Connects a g object to an AdListener. The callbacks passed to hulkAd.a forward impression and
 * click to the listener along with the wrapping ad. The views held by AdTracker are passed in a
 * binding object built with j.a.
 */
package com.lanvavik.cnlibs.ads;

import clean.AdEventListener;

class NativeAdTracker extends AdTracker {
    private org.hulk.mediation.openapi.g hulkAd;

    NativeAdTracker(Ad ad, org.hulk.mediation.openapi.g hulkAd) {
        super(ad);
        this.hulkAd = hulkAd;
    }

    @Override
    void bindListener(final AdListener listener) {
        // Impression and click go to the listener. The third callback is ignored.
        hulkAd.a(new AdEventListener() {
            @Override
            public void onAdImpression() {
                listener.onAdImpression(NativeAdTracker.this.ad);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked(NativeAdTracker.this.ad);
            }

            @Override
            public void onAdClosed() {
            }
        });

        // The view fields are read when bindListener runs, so they must be set before it is
        // called.
        hulkAd.a(new org.hulk.mediation.openapi.j.a(rootView)
                .a(titleView)
                .b(summaryView)
                .d(iconView)
                .f(mediaView)
                .c(callToActionView)
                .e(choiceView)
                .a());
    }
}
