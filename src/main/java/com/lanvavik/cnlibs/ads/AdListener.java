/*
 * A callback for one ad's events; each method receives the ad the event concerns.
 */
package com.lanvavik.cnlibs.ads;

/**
 * Events of an ad: shown by the app, impression and click.
 */
public interface AdListener {
    void onAdShown(Ad ad);

    void onAdImpression(Ad ad);

    void onAdClicked(Ad ad);
}
