/*
 * Common lifecycle for ads. It keeps destroyed, shown, impressed and clicked flags, reports each
 * transition once through the slot's report builder, and notifies the attached listeners.
 * pendingClose pairs each show with at most one gone report. Subclasses supply the tracker, the
 * release step, the invalid check and the media details that the reports read.
 */
package com.lanvavik.cnlibs.ads;

import java.util.HashSet;
import java.util.Set;

abstract class BaseAd implements Ad {
    private final AdSlot slot;

    private final String source;
    private final String type;
    private final String placementId;

    /**
     * A HashSet, so adding an equal listener twice still notifies it only once per event.
     */
    private final Set<AdListener> listeners = new HashSet<>();

    private boolean destroyed = false;
    private boolean shown = false;
    private boolean impressed = false;
    private boolean clicked = false;
    private boolean pendingClose = false;

    private AdTracker tracker = null;

    BaseAd(String source, String type, String placementId, AdSlot slot) {
        this.source = source;
        this.type = type;
        this.placementId = placementId;
        this.slot = slot;
    }

    @Override
    public final String getSource() {
        return source;
    }

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final String getPlacementId() {
        return placementId;
    }

    @Override
    public final Tracker getTracker() {
        // Created lazily and reused until destroy() clears it. A call after destroy builds a new
        // one.
        if (tracker == null) {
            tracker = createTracker();
        }

        return tracker;
    }

    @Override
    public final boolean isAvailable() {
        // An ad counts as used up once it is shown, impressed, clicked or destroyed, or when the
        // subclass reports it invalid.
        return !destroyed && !shown && !impressed && !clicked && !isInvalid();
    }

    @Override
    public final void addListener(AdListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void destroy() {
        // close() runs first, so a shown ad still sends its gone report before the listeners and
        // resources go.
        close();
        listeners.clear();
        release();

        tracker = null;
        destroyed = true;
    }

    @Override
    public final void show() {
        notifyShown();
    }

    @Override
    public void close() {
        notifyClosed(null);
    }

    public void notifyClosed(String result) {
        // Only notifyShown sets pendingClose, and shown never resets. An ad therefore reports gone
        // at most once, and never if it was not shown.
        if (pendingClose) {
            pendingClose = false;
            // 统计关闭事件
            slot.getReportBuilder().reportAdGone(this, result).report();
        }
    }

    void notifyShown() {
        if (!shown) {
            shown = true;
            slot.getReportBuilder().reportAdShow(this).report();
            pendingClose = true;

            for (AdListener listener : listeners) {
                listener.onAdShown(this);
            }
        }
    }

    void notifyImpression() {
        if (!impressed) {
            impressed = true;
            slot.getReportBuilder().reportAdImpression(this).report();

            for (AdListener listener : listeners) {
                listener.onAdImpression(this);
            }
        }
    }

    boolean isImpressed() {
        return impressed;
    }

    void notifyClicked() {
        if (!clicked) {
            clicked = true;
            slot.getReportBuilder().reportAdClick(this).report();

            for (AdListener listener : listeners) {
                listener.onAdClicked(this);
            }
        }
    }

    abstract AdTracker createTracker();

    abstract void release();

    abstract boolean isInvalid();

    abstract String getDescription();

    abstract String getMediaUrl();

    abstract String getAction();

    abstract boolean isVideo();
}
