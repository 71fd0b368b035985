/*
 * Callback pair for a ready-ad load; failure reports a code string.
 */
package clean;

import org.hulk.mediation.openapi.g;

/**
 * Result of AdManager.loadReadyAd; a failure carries the error code.
 */
public interface ReadyAdListener {
    void onLoaded(g ad);

    void onFailed(String code);
}
