/*
 * Stand-in for the ad mediation SDK (not available): the callbacks of an interstitial ad load.
 */
package clean;

import org.hulk.mediation.openapi.e;

public interface InterstitialAdListener {
    void onAdLoaded(e ad, boolean imageLoadSuccess);

    /** The load failed for good. */
    void onAdFail(AdErrorCode errorCode, AdLoadInfo info);

    /** The request was sent. */
    void onAdRequest(AdLoadInfo info);
}
