/*
 * Stand-in for the ad mediation SDK (not available): the media type of a native ad.
 */
package clean;

public enum AdMediaType {
    AD_TYPE_IMAGE,
    AD_TYPE_VIDEO
}
