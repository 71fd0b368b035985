package com.lanvavik.cnlibs.ads;

/**
 * One ad slot of a page: its ids, the native style and load values, and the report builder its
 * events go through (named for the page, with the position id).
 */
public class AdSlot {
    private final String adPositionId;
    private final String adUnitId;
    private final AdEventReport.Builder reportBuilder;
    private int nativeStyle;
    private String loadOption;
    private int preferredValue;
    private int fallbackValue;

    public AdSlot(String pageName, String adPositionId, String adUnitId) {
        this.adPositionId = adPositionId;
        this.adUnitId = adUnitId;
        this.reportBuilder = AdEventReport.newAdBuilder(pageName, null).setPlacementId(adPositionId);
    }

    public AdSlot setNativeStyle(int nativeStyle) {
        this.nativeStyle = nativeStyle;
        return this;
    }

    public AdSlot setLoadOption(String loadOption) {
        this.loadOption = loadOption;
        return this;
    }

    public AdSlot setPreferredValue(int preferredValue) {
        this.preferredValue = preferredValue;
        return this;
    }

    public AdSlot setFallbackValue(int fallbackValue) {
        this.fallbackValue = fallbackValue;
        return this;
    }

    /** Ads of one position share one cache entry. */
    public String getCacheKey() {
        return adPositionId;
    }

    public int getNativeStyle() {
        return nativeStyle;
    }

    public String getLoadOption() {
        return loadOption;
    }

    public int getPreferredValue() {
        return preferredValue;
    }

    public int getFallbackValue() {
        return fallbackValue;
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
