/*
 * Packs one request's result code and duration in milliseconds into a Bundle and hands it to
 * AppContextHolder.logEvent under a fixed event id.
 */
package clean;

import android.os.Bundle;

/**
 * Reports each AsyncLoader request's result code and duration to the analytics sink.
 */
public final class LoadStatsReporter {
    static final int EVENT_LOAD = 84041845;

    private LoadStatsReporter() {
    }

    public static void report(int result, long duration) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "async_load");
        bundle.putLong("result_code_l", result);
        bundle.putLong("duration_l", duration);
        AppContextHolder.logEvent("load", EVENT_LOAD, bundle);
    }
}
