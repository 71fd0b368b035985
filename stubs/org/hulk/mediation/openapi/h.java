/*
 * Stand-in for the ad mediation SDK (not available): the native ad loader. A load answers on the
 * main thread: the request callback, then an ad derived from the request when the placement id
 * is non-empty, else a no-fill failure.
 */
package org.hulk.mediation.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import clean.AdErrorCode;
import clean.AdErrorType;
import clean.AdLoadInfo;
import clean.NativeAdListener;

public class h {
    private final String adUnitId;
    private final String placementId;
    private final i options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private boolean loading;
    private boolean destroyed;

    public h(Context context, String adUnitId, String placementId, i options) {
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.options = options;
    }

    public void a(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Starts a load unless one is running or the loader is destroyed. */
    public void a() {
        if (loading || destroyed) return;
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (!destroyed && listener != null) deliver(listener);
            }
        });
    }

    private void deliver(NativeAdListener listener) {
        AdLoadInfo info = new AdLoadInfo(adUnitId, "native", placementId, "");
        listener.onAdRequest(info);
        if (TextUtils.isEmpty(placementId)) {
            AdErrorCode error = new AdErrorCode(AdErrorType.NETWORK_NO_FILL.code, AdErrorType.NETWORK_NO_FILL.message);
            listener.onAdSourceFail(error);
            listener.onAdFail(error, info);
        } else {
            listener.onAdLoaded(new g(adUnitId, placementId, options.template), true);
        }
    }

    /** True while a load is running. */
    public boolean b() {
        return loading;
    }

    /** Destroys the loader: a running load delivers nothing. */
    public void c() {
        destroyed = true;
        loading = false;
    }
}
