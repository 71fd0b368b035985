/*
 * Stand-in for the ad mediation SDK (not available): the events of a shown native ad.
 */
package clean;

public interface AdEventListener {
    void onAdImpression();

    void onAdClicked();

    void onAdClosed();
}
