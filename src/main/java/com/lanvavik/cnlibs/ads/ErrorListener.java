/*
 * A single-method callback that receives the source, type, placement, code, info and position id
 * of one failed load.
 */
package com.lanvavik.cnlibs.ads;

/**
 * Told of each failed load of an AdLoader; retrying is true when the SDK tries again by itself.
 */
public interface ErrorListener {
    void onError(String adSource, String adType, String adPlacementId, String errorCode, String errorInfo,
                 String adPositionId, boolean retrying);
}
