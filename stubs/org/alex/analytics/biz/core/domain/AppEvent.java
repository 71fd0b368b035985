/*
 * Replacement for the analytics SDK's event record (the SDK is not available).
 */
package org.alex.analytics.biz.core.domain;

public class AppEvent {
    private final int eventName;
    private final long eventTime;
    private final int networkType;
    private final String eventValue;
    private final int versionCode;
    private final String versionName;
    private final String channelId;
    private final String moduleName;

    public AppEvent(int eventName, long eventTime, int networkType, String eventValue, int versionCode,
                    String versionName, String channelId, String moduleName) {
        this.eventName = eventName;
        this.eventTime = eventTime;
        this.networkType = networkType;
        this.eventValue = eventValue;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.channelId = channelId;
        this.moduleName = moduleName;
    }

    public int getEventName() {
        return eventName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getModuleName() {
        return moduleName;
    }
}
