/*
 * A process-wide map from cache key to ad, with every method holding the class lock. has() evicts
 * an entry whose ad reports unavailable and then answers false. get() returns the stored ad
 * without that check, so call has() first to avoid getting a spent ad.
 */
package com.lanvavik.cnlibs.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Loaded ads by cache key. An ad that is no longer available (shown, used or destroyed) is dropped
 * when asked for.
 */
public final class AdCache {
    private static final Map<String, Ad> ads = new HashMap<>();

    private AdCache() {
    }

    public static synchronized boolean has(String key) {
        Ad ad = ads.get(key);
        if (ad != null && !ad.isAvailable()) {
            ads.remove(key);
            ad = null;
        }
        return ad != null;
    }

    public static synchronized Ad get(String key) {
        return ads.get(key);
    }

    public static synchronized void put(String key, Ad ad) {
        ads.put(key, ad);
    }
}
