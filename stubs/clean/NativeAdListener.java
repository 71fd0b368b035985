/*
 * Stand-in for the ad mediation SDK (not available): the callbacks of a native ad load.
 */
package clean;

import org.hulk.mediation.openapi.g;

public interface NativeAdListener {
    void onAdLoaded(g ad, boolean imageLoadSuccess);

    /** The load failed for good. */
    void onAdFail(AdErrorCode errorCode, AdLoadInfo info);

    /** The request was sent. */
    void onAdRequest(AdLoadInfo info);

    /** One ad source failed; the load itself reports its end through the other callbacks. */
    default void onAdSourceFail(AdErrorCode errorCode) {
    }
}
