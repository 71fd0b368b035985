/*
 * Builds every Tinker telemetry event as a Bundle and logs it through AppContextHolder under the
 * name tinker, tagging each event with the current patch ids.
 */
package org.quabenia.wrapper.callback;

import android.os.Bundle;

import clean.AppContextHolder;

public final class TinkerLogReporter {

    /**
     * Both ids start empty and go out as empty strings until setIds supplies them.
     */
    private static String tinkerId     = "";
    private static String tinkerBaseId = "";

    /**
     * A null argument leaves the stored id unchanged, so the ids can be set one at a time.
     */
    static void setIds(String baseId, String id) {
        if (baseId != null) {
            tinkerBaseId = baseId;
        }
        if (id != null) {
            tinkerId = id;
        }
    }

    static void sendReport(String key, String info, String msg) {
        Bundle params = new Bundle();
        params.putString("name_s", key);
        if (info != null) {
            params.putString("result_info_s", info);
        }
        if (msg != null) {
            params.putString("tinker_msg_s", msg);
        }
        params.putString("tinker_id_s", tinkerId);
        params.putString("tinker_base_id_s", tinkerBaseId);
        AppContextHolder.logEvent("tinker", 84030837, params);
    }

    public static void reportEvent(String event, String info) {
        sendReport(event, info, null);
    }
}
