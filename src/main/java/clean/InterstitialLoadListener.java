/*
 * Two outcomes of an interstitial load: the ad, or a bare failure.
 */
package clean;

import org.hulk.mediation.openapi.e;

/**
 * Result of AdManager.loadInterstitial.
 */
public interface InterstitialLoadListener {
    void onLoaded(e ad);

    void onFailed();
}
