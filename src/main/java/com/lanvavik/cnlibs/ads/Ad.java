package com.lanvavik.cnlibs.ads;

/**
 * Public ad contract. Each implementation supplies the content. show and close drive the show and
 * gone reports.
 */
public interface Ad {
    /**
     * 获取广告源
     */
    String getSource();

    /**
     * 获取广告类型
     */
    String getType();

    /**
     * 获取广告位ID
     */
    String getPlacementId();

    /**
     * 获取广告文案
     */
    String getContent();

    /**
     * 获取广告追踪器
     */
    Tracker getTracker();

    /**
     * 广告是否可用
     */
    boolean isAvailable();

    /**
     * 附加监听器
     */
    void addListener(AdListener listener);

    /**
     * 销毁Ad
     */
    void destroy();

    /**
     * 出现 Ad
     */
    void show();

    /**
     * 关闭 Ad
     */
    @Deprecated
    void close();
}
