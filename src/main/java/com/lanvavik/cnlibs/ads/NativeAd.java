/*
 * Adapts a g object to BaseAd. Source, type and placement id are read once from its l(), m() and
 * k() at construction. The other getters, the invalid check and the release step call into hulkAd
 * each time.
 */
package com.lanvavik.cnlibs.ads;

import clean.AdMediaType;

class NativeAd extends BaseAd {
    private final org.hulk.mediation.openapi.g hulkAd;

    NativeAd(org.hulk.mediation.openapi.g hulkAd, AdSlot slot) {
        super(hulkAd.l(), hulkAd.m(), hulkAd.k(), slot);
        this.hulkAd = hulkAd;
    }

    @Override
    AdTracker createTracker() {
        return new NativeAdTracker(this, hulkAd);
    }

    @Override
    void release() {
        hulkAd.n();
    }

    @Override
    boolean isInvalid() {
        return hulkAd.i();
    }

    @Override
    public String getContent() {
        return hulkAd.c();
    }

    @Override
    String getDescription() {
        return hulkAd.d();
    }

    @Override
    String getMediaUrl() {
        return hulkAd.e();
    }

    @Override
    public boolean isVideo() {
        // Only AD_TYPE_VIDEO counts as video. Every other media type is reported as "image" by
        // AdEventReport.
        return hulkAd.f() == AdMediaType.AD_TYPE_VIDEO;
    }

    @Override
    public String getAction() {
        return hulkAd.g().e;
    }
}
