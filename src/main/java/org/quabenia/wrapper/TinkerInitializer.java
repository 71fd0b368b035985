/*
 * Sets up Tinker hot patching in two one-shot steps that share the PatchUpdater singleton.
 * startRestartGuard only loads PatchUpdater's config, and only in the main process. installTinker
 * stores the app in PatchUpdater and installs Tinker with this package's load and patch reporters.
 * It then registers ScreenRestartReceiver and, last of all, posts message 1 to PatchUpdater's
 * handler. Each step runs at most once per process, however many threads call it.
 */
package org.quabenia.wrapper;

import android.content.Context;

import clean.AppContextProvider;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import java.util.concurrent.atomic.AtomicBoolean;

import org.quabenia.AppTinkerResult;
import org.quabenia.wrapper.callback.LoadEventListener;
import org.quabenia.wrapper.callback.PatchEventListener;
import org.quabenia.wrapper.callback.PatchUpdater;
import org.quabenia.wrapper.callback.ScreenRestartReceiver;

public class TinkerInitializer {

    /**
     * Flipped by compareAndSet, so a second or concurrent installTinker call returns before
     * touching Tinker again.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static AtomicBoolean guarded     = new AtomicBoolean(false);
    
    public static void startRestartGuard() {
        if (!guarded.compareAndSet(false, true)) {
            return;
        }
        
        // Other processes still set the guard but skip the config load.
        if (AppContextProvider.isMainProcess()) {
            PatchUpdater.getInstance();
            PatchUpdater.initConfig();
        }
    }

    public static void installTinker(ApplicationLike app) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        PatchUpdater updater = PatchUpdater.getInstance();
        Context context = AppContextProvider.getContext();
        updater.applicationLike = app;

        UpgradePatchRetry.getInstance(context).setRetryEnable(true);
        TinkerInstaller.install(app,
              new LoadEventListener(context),
              new PatchEventListener(context),
              new DefaultPatchListener(context),
              AppTinkerResult.class,
              new UpgradePatch());
        ScreenRestartReceiver.register();
        updater.handler.sendEmptyMessage(1);
    }
}
