/*
 * Callback pair reporting whether a native ad load gave an ad.
 */
package clean;

import org.hulk.mediation.openapi.g;

/**
 * Result of AdManager.loadNativeAd.
 */
public interface NativeLoadListener {
    void onLoaded(g ad);

    void onFailed();
}
