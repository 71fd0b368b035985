/*
 * Stand-in for the ad mediation SDK (not available): an interstitial ad and its loader. A load
 * answers on the main thread: the request callback, then the loaded ad when the placement id is
 * non-empty, else a no-fill failure. The ad expires g.EXPIRE_MS after its load.
 */
package org.hulk.mediation.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import clean.AdErrorCode;
import clean.AdErrorType;
import clean.AdLoadInfo;
import clean.InterstitialAdListener;

public class e {
    private final String adUnitId;
    private final String placementId;
    private final f options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private long loadedAt = -1;

    public e(Context context, String adUnitId, String placementId, f options) {
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.options = options;
    }

    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Starts a load. */
    public void h() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                AdLoadInfo info = new AdLoadInfo(adUnitId, "interstitial", placementId, "");
                listener.onAdRequest(info);
                if (TextUtils.isEmpty(placementId)) {
                    listener.onAdFail(new AdErrorCode(AdErrorType.NETWORK_NO_FILL.code, AdErrorType.NETWORK_NO_FILL.message), info);
                } else {
                    loadedAt = SystemClock.elapsedRealtime();
                    listener.onAdLoaded(e.this, true);
                }
            }
        });
    }

    /** Source: the ad unit id. */
    public String f() {
        return adUnitId;
    }

    /** Ad type: the template asked for. */
    public String g() {
        return options.template.name();
    }

    /** Placement id. */
    public String e() {
        return placementId;
    }

    /** Creative id: the stand-in's ads have none. */
    public String d() {
        return "";
    }

    /** True once expired. */
    public boolean a() {
        return loadedAt >= 0 && SystemClock.elapsedRealtime() - loadedAt >= g.EXPIRE_MS;
    }

    /** True while no ad is loaded. */
    public boolean b() {
        return loadedAt < 0;
    }

    /** True once shown; nothing here shows an interstitial, so it stays false. */
    public boolean c() {
        return false;
    }
}
