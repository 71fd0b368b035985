/*
 * Sends analytics events under the tag "card" through AppContextHolder.logEvent. Each public
 * method picks an event id and an ordered key array, and passes its arguments as values in the
 * same order. The private log method pairs keys and values by position and drops nulls. Click,
 * show, size and ad events each use their own id.
 */
package clean;

import android.os.Bundle;

/**
 * Card, click, size and ad events of the screens, handed to the analytics sink.
 */
public final class CardLogger {
    static final int EVENT_CLICK = 67240565;
    static final int EVENT_SHOW = 67244405;
    static final int EVENT_SIZE = 67244661;
    static final int EVENT_AD = 67262581;

    private CardLogger() {
    }

    /** Puts each non-null value under its key, in order. */
    private static void log(int eventId, String[] keys, String... values) {
        // Keys and values pair by index, and the loop stops at the shorter array. For example,
        // logClick with three values fills only container_s, name_s and type_s; the other four
        // click keys are left out.
        Bundle bundle = new Bundle();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            // A null value leaves its key out of the bundle entirely, not stored as an empty
            // string.
            if (values[i] != null) bundle.putString(keys[i], values[i]);
        }
        AppContextHolder.logEvent("card", eventId, bundle);
    }

    /**
     * The order here must match the parameter order of the logClick overloads.
     */
    private static final String[] CLICK_KEYS = {"container_s", "name_s", "type_s", "from_source_s",
            "flag_s", "style_s", "text_s"};

    public static void logClick(String container, String name, String type) {
        log(EVENT_CLICK, CLICK_KEYS, container, name, type);
    }

    public static void logClick(String container, String name, String type, String fromSource,
                                String flag, String style) {
        log(EVENT_CLICK, CLICK_KEYS, container, name, type, fromSource, flag, style);
    }

    public static void logClick(String container, String name, String type, String fromSource,
                                String flag, String style, String text) {
        log(EVENT_CLICK, CLICK_KEYS, container, name, type, fromSource, flag, style, text);
    }

    /**
     * Shared by logShow and logAdShow; the fourth key, result_s, is filled only by the
     * four-argument logShow.
     */
    private static final String[] SHOW_KEYS = {"name_s", "type_s", "container_s", "result_s"};

    /** The same event as logShow. */
    public static void logEvent(String name, String type, String container) {
        // Kept as a separate name; it logs exactly what logShow logs.
        logShow(name, type, container);
    }

    public static void logShow(String name, String type, String container) {
        log(EVENT_SHOW, SHOW_KEYS, name, type, container);
    }

    public static void logShow(String name, String type, String container, String result) {
        log(EVENT_SHOW, SHOW_KEYS, name, type, container, result);
    }

    public static void logCardShow(String type, String container, String name, String style) {
        // The same event id as logShow, but the keys come in a different order, so the arguments
        // follow this order.
        log(EVENT_SHOW, new String[]{"type_s", "container_s", "name_s", "style_s"},
                type, container, name, style);
    }

    public static void logSize(String container, String name, String type, String size) {
        // The size is passed as a string; callers convert numbers, for example with group.size +
        // "".
        log(EVENT_SIZE, new String[]{"container_s", "name_s", "type_s", "size_s"},
                container, name, type, size);
    }

    public static void logAdClick(String container, String name, String type, String text) {
        // Ad click and ad show use EVENT_AD rather than the click and show ids.
        log(EVENT_AD, new String[]{"container_s", "name_s", "type_s", "text_s"},
                container, name, type, text);
    }

    public static void logAdShow(String name, String type, String container) {
        // Reuses the show keys, so name, type and container go under the same keys as in logShow.
        log(EVENT_AD, SHOW_KEYS, name, type, container);
    }

    public static void logAdEvent(String feature, String type, String action, String page, String subcategory,
                                  String style, String requestId, String extra, String channel, String adObjId) {
        // Ten keys and ten values in matching order; any null argument is left out.
        log(EVENT_AD, new String[]{"feature_s", "type_s", "action_s", "page_s", "subcategory_s",
                        "style_s", "request_id_s", "extra_s", "channel_s", "ad_obj_id_s"},
                feature, type, action, page, subcategory, style, requestId, extra, channel, adObjId);
    }

    public static void logNativeAdEvent(String type, String page, String position, int count, int result) {
        // The int arguments are converted to strings, so count_s and result_s are always present,
        // even when they are 0.
        log(EVENT_AD, new String[]{"type_s", "page_s", "position_s", "count_s", "result_s"},
                type, page, position, String.valueOf(count), String.valueOf(result));
    }
}
