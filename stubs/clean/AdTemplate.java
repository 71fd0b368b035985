/*
 * Stand-in for the ad mediation SDK (not available): the templates a native or interstitial
 * request asks for.
 */
package clean;

public enum AdTemplate {
    NATIVE_TYPE_156_100,
    NATIVE_TYPE_178_100,
    INTERSTITIAL_TYPE_2_3
}
