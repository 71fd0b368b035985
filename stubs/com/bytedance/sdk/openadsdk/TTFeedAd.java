/*
 * Stand-in for the ad SDK's feed ad type (not available): a type only, nothing implements it.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Empty here, unlike the SDK's real feed ad, which adds video methods.
 */
public interface TTFeedAd extends TTNativeAd {
}
