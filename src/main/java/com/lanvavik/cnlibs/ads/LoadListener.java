/*
 * A callback with one success method and one failure method for a load.
 */
package com.lanvavik.cnlibs.ads;

/**
 * Result of AdLoader.load: the ad (fromCache when it came from AdCache), or a failure message.
 */
public interface LoadListener {
    void onAdLoaded(Ad ad, boolean fromCache);

    void onLoadFailed(String message);
}
