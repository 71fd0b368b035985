/*
 * Runs once per process at startup. It registers this application with the shared context
 * provider, initializes the antivirus data and both float-window switches, then starts the
 * hot-patch framework. The restart guard is started before Tinker is installed. The
 * ApplicationLike is built here by hand, with a load-result intent made on the spot instead of one
 * from Tinker's loader.
 */
package com.cleanerapp.filesgo;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import org.quabenia.wrapper.TinkerInitializer;

import clean.AppContextProvider;
import clean.AvDataManager;
import clean.FloatWindowSettings;

/**
 * The app: sets up the app context, the antivirus data, the float-window switches and the hot
 * patch.
 */
public class App extends Application {
    /** The advanced-feature tile's icon, once the home has fetched it; until then the tile shows its own. */
    public static Drawable drawable;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context provider gets the application before any of the other initializers run.
        AppContextProvider.init(this);
        AvDataManager.init(this);
        FloatWindowSettings.initFloatWindowSwitch(this);
        FloatWindowSettings.initFloatDesktopSwitch(this);
        TinkerInitializer.startRestartGuard();
        // The app starts without Tinker's loader, so the load result says no patch was loaded
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_DISABLE);
        // TINKER_ENABLE_ALL enables every patch kind and false is the load-verify flag. The two
        // times record the start as elapsed and wall-clock milliseconds.
        TinkerInitializer.installTinker(new DefaultApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL,
                false, SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult));
    }
}
