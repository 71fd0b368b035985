/*
 * Wraps the h loader for one AdSlot. The constructor builds request options from the slot and
 * attaches an inner listener. load() answers from AdCache when the slot key is cached; otherwise
 * it stores the caller's listener and starts a request. The inner listener reports the request,
 * success and failure events through the slot's report builder, caches each loaded ad, and hands
 * it to the pending listener once. Failures go to the ErrorListener. The loading flag and
 * loadListener are the state shared between the request path and these callbacks.
 */
package com.lanvavik.cnlibs.ads;

import android.content.Context;
import android.text.TextUtils;

import clean.AdErrorCode;
import clean.AdErrorType;
import clean.AdLoadInfo;
import clean.AdTemplate;
import clean.AppContextProvider;
import clean.NativeAdListener;

public class AdLoader {
    private final org.hulk.mediation.openapi.h loader;
    private final ErrorListener errorListener;

    private final AdSlot slot;
    private final String slotKey;

    /**
     * Set only when this class itself calls loader.a(), and cleared by the success and failure
     * callbacks. onAdFail reads it to decide the retrying flag.
     */
    private boolean loading = false;
    /**
     * Holds at most one pending listener. A newer load with a listener replaces it, while a null
     * listener keeps the old one.
     */
    private LoadListener loadListener = null;

    public AdLoader(Context ctx, AdSlot slot, ErrorListener errorListener) {
        this.slot = slot;
        this.errorListener = errorListener;
        this.slotKey = slot.getCacheKey();

        // Only the style value 178 selects NATIVE_TYPE_178_100; every other value gets
        // NATIVE_TYPE_156_100.
        final AdTemplate nativeType = slot.getNativeStyle() == 178 ? AdTemplate.NATIVE_TYPE_178_100 : AdTemplate.NATIVE_TYPE_156_100;
        final org.hulk.mediation.openapi.i.a builder = new org.hulk.mediation.openapi.i.a(nativeType)
                .a(1)
                .b(slot.getLoadOption());
        final int preferredValue = slot.getPreferredValue();
        // A positive preferred value goes to c and the fallback is ignored. Otherwise the fallback
        // goes to d, with negative values clamped to 0: preferred 0 and fallback -5 give d(0),
        // while preferred 3 gives c(3).
        if (preferredValue <= 0) {
            final int fallbackValue = slot.getFallbackValue();
            builder.d(fallbackValue >= 0 ? fallbackValue : 0);
        } else {
            builder.c(preferredValue);
        }
        this.loader = new org.hulk.mediation.openapi.h(ctx, slot.getAdUnitId(), slot.getAdPositionId(), builder.a());
        // Attached once here, so the callbacks of every later request reach this instance.
        this.loader.a(new AdLoadListener());
    }

    public void load() {
        requestLoad(null);
    }

    public void load(LoadListener listener) {
        requestLoad(listener);
    }

    /**
     * Drops the pending listener. A request already running still reports and caches its ad.
     */
    public void clearListener() {
        loadListener = null;
    }

    /**
     * Only clears the pending listener.
     */
    public void release() {
        clearListener();
    }

    private void requestLoad(LoadListener listener) {
        // When a.a returns false for the app context, the call returns without reading the cache
        // or storing the listener, so that listener is never called.
        if (!org.interlaken.common.net.a.a(AppContextProvider.getContext())) {
            return;
        }

        // A cache hit answers synchronously with the second argument true, starts no request, and
        // leaves any pending listener as it is.
        if (AdCache.has(slotKey)) {
            if (listener != null) {
                listener.onAdLoaded(AdCache.get(slotKey), true);
            }
        } else {
            if (listener != null) {
                loadListener = listener;
            }

            // When b() returns true no new request starts, but the listener stored just above
            // still receives the next success callback.
            if (loader.b()) {
                return;
            }

            loading = true;
            loader.a();
        }
    }

    private class AdLoadListener implements NativeAdListener {
        @Override
        public void onAdFail(AdErrorCode adErrorCode, AdLoadInfo adInfo) {
            // 上报加载广告失败事件
            final String adSource;
            final String adType;
            final String adPlacementId;
            if (adInfo != null) {
                adSource = adInfo.getChannel();
                adType = adInfo.getType();
                adPlacementId = adInfo.getSubcategory();
            } else {
                adSource = null;
                adType = null;
                adPlacementId = null;
            }
            // A null code is replaced with code "-1", so the field reads below do not fail.
            if (adErrorCode == null) {
                adErrorCode = new AdErrorCode("-1", "adErrorCode is null");
            }

            final String errorCode;
            final String errorInfo;
            // secondaryCode/secondaryInfo are used only when both are non-empty. Otherwise code/message.
            if (!TextUtils.isEmpty(adErrorCode.secondaryCode) && !TextUtils.isEmpty(adErrorCode.secondaryInfo)) {
                errorCode = adErrorCode.secondaryCode;
                errorInfo = adErrorCode.secondaryInfo;
            } else {
                errorCode = adErrorCode.code;
                errorInfo = adErrorCode.message;
            }

            slot.getReportBuilder().reportAdRequestResultWithCode(
                    adSource, adType, adPlacementId, errorCode, errorInfo
            ).setExtra(slot.getAdPositionId()).report();

            if (errorListener != null) {
                // True when the failure arrives while no load started here is marked running, or when
                // the code is one the SDK retries by itself.
                boolean retrying = !loading;

                // Matching uses the primary code even when the report above used the secondary
                // pair. For example, NETWORK_NO_FILL after load() set loading still gives retrying
                // true.
                if (adErrorCode.code.equals(AdErrorType.NETWORK_NO_FILL.code)
                        || adErrorCode.code.equals(AdErrorType.TOO_FREQUENTLY_ERROR.code)
                        || adErrorCode.code.equals(AdErrorType.PL_40015.code)
                        || adErrorCode.code.equals(AdErrorType.PL_40020.code)
                        || adErrorCode.code.equals(AdErrorType.PL_40024.code)) {
                    retrying = true;
                }
                errorListener.onError(
                        adSource, adType, adPlacementId,
                        errorCode, errorInfo,
                        slot.getAdPositionId(),
                        retrying
                );
            }

            // Reset after the error listener runs. The pending loadListener is not cleared here,
            // so it stays in place for a later success.
            loading = false;
        }

        @Override
        public void onAdLoaded(final org.hulk.mediation.openapi.g hulkAd, boolean imageLoadSuccess) {
            // 上报加载广告完成事件
            final NativeAd ad = new NativeAd(hulkAd, slot);
            slot.getReportBuilder().reportAdRequestResultForAd(ad).setExtra(slot.getAdPositionId()).report();

            // 将加载成功广告加入缓存
            AdCache.put(slotKey, ad);

            // The listener is copied and cleared before it is called, so each pending listener
            // gets at most one success. A load() made inside the callback can also set a new
            // listener without it being wiped.
            final LoadListener listener = loadListener;
            clearListener();

            if (listener != null) {
                listener.onAdLoaded(ad, false);
            }

            loading = false;
        }

        @Override
        public void onAdRequest(AdLoadInfo adInfo) {
            // 上报加载广告请求事件
            slot.getReportBuilder().reportAdRequest(adInfo.getChannel(), adInfo.getType(), adInfo.getSubcategory())
                    .setExtra(slot.getAdPositionId()).report();
        }

        @Override
        public void onAdSourceFail(AdErrorCode errorCode) {
            // The pending listener is kept, so a later onAdLoaded can still reach it.
            if (loadListener != null) {
                loadListener.onLoadFailed(errorCode.message);
            }
        }

        private void clearListener() {
            loadListener = null;
        }
    }
}
