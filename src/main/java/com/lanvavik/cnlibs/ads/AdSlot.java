/*
 * A value holder for one ad position. The report builder is created once, in the constructor, so
 * every event of the slot shares it. The style, option and value getters always return fixed
 * defaults of 0 or null.
 */
package com.lanvavik.cnlibs.ads;

/**
 * One ad slot of a page: its ids, the native style and load values, and the report builder its
 * events go through (named for the page, with the position id).
 */
public class AdSlot {
    private final String adPositionId;
    private final String adUnitId;
    private final AdEventReport.Builder reportBuilder;

    public AdSlot(String pageName, String adPositionId, String adUnitId) {
        this.adPositionId = adPositionId;
        this.adUnitId = adUnitId;
        // The page name and a null second argument go to the builder, and the position id becomes
        // its placement id.
        this.reportBuilder = AdEventReport.newAdBuilder(pageName, null).setPlacementId(adPositionId);
    }

    /** Ads of one position share one cache entry. */
    public String getCacheKey() {
        return adPositionId;
    }

    /** No slot of the app asks for the 178 style, nor for a load option or load values. */
    public int getNativeStyle() {
        return 0;
    }

    public String getLoadOption() {
        return null;
    }

    public int getPreferredValue() {
        return 0;
    }

    public int getFallbackValue() {
        return 0;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public AdEventReport.Builder getReportBuilder() {
        return reportBuilder;
    }
}
