/*
 * Two outcomes of a home-top ad load: the ad, or a bare failure.
 */
package clean;

import org.hulk.mediation.openapi.g;

/**
 * Result of AdManager.loadHomeTopAd.
 */
public interface HomeTopAdListener {
    void onLoaded(g ad);

    void onFailed();
}
