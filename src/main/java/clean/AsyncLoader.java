/*
 * Runs one load at a time on ThreadPools.executor. The static loading flag makes a call return at
 * once while an earlier task is still flagged. The task builds a LoadRequest and LoadSession from
 * the app context, passes field a of the returned object to the callback, then reports it with the
 * session's duration.
 */
package clean;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncLoader {
    private static AtomicBoolean loading = new AtomicBoolean(false);

    public interface LoadCallback {
        void onResult(int result);
    }

    public static void loadAndReport(final Bundle data, final LoadConfig config, final LoadCallback callback) {
        if (loading.get()) {
            return;
        }
        // Stays set for the whole task, since only the finally block below clears it.
        loading.set(true);
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                LoadSession loadSession;
                org.zeus.i result;
                try {
                    Context context = AppContextProvider.getContext();
                    LoadRequest loadRequest = new LoadRequest(null, data, ContextInfoProvider.getContextInfo(context), 0);
                    loadSession = new LoadSession(context, config, loadRequest);
                    result = new org.zeus.g<>(context, loadSession, new LoadResponseListener(context, loadRequest)).b();
                    // The callback runs inside the executor's task, not on the caller's thread.
                    callback.onResult(result.a);
                } finally {
                    // Cleared also when the load or the callback throws.
                    loading.set(false);
                }
                // Reached only when the load and the callback both finished without throwing; an
                // exception leaves the task right after the finally block.
                LoadStatsReporter.report(result.a, loadSession.getDuration());
            }
        });
    }
}
