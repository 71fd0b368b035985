/*
 * Keeps one shared instance that requests native and interstitial ads through the mediation loader
 * classes and caches the results for later pickup. Screens ask for an ad by an integer rule id,
 * for example 303 or 700. The id picks the config keys, the default placement and the analytics
 * labels. The load methods read their ids from .prop configs, build options, attach a listener and
 * then call the loader. The listener stores each ad in a list or in a map keyed by rule id and
 * reports request and result events. Callers later take the ad with the poll, get or remove
 * methods, and clearExpiredAds prunes stale entries each time a rule id is loaded again.
 */
package com.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import clean.AdErrorCode;
import clean.AdLoadInfo;
import clean.AdTemplate;
import clean.AppContextProvider;
import clean.CardLogger;
import clean.HomeTopAdListener;
import clean.InterstitialAdListener;
import clean.InterstitialLoadListener;
import clean.NativeAdListener;
import clean.NativeLoadListener;
import clean.PropConfig;
import clean.ReadyAdListener;

import com.baselib.utils.NewUserUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.hulk.mediation.openapi.e;
import org.hulk.mediation.openapi.f;
import org.hulk.mediation.openapi.g;
import org.hulk.mediation.openapi.h;
import org.hulk.mediation.openapi.i;

//广告管理类
public class AdManager {
    /**
     * The only loader kept between calls. loadNativeAd replaces it on every call that gets past
     * its busy check, and release() acts only on this loader. Loaders created in the other load
     * methods are local and are not reachable from here. The field is public, so other code can
     * also read or replace it.
     */
    public h nativeAdLoader;

    /**
     * Keyed by rule id. In this class its entries are only dropped, by clearExpiredAds, each time
     * a load for that rule id begins.
     */
    private Map<Integer, TTNativeAd> nativeAds = new ArrayMap<>();
    /**
     * Filled by loadReadyAd in arrival order and drained from the front by pollReadyAd, so it
     * behaves as a FIFO queue.
     */
    private List<g> readyAds = new ArrayList<>();

    /**
     * Keyed by rule id, like nativeAds. clearExpiredAds removes the entry for a rule id without
     * checking its state.
     */
    private Map<Integer, TTFeedAd> feedAds = new ArrayMap<>();
    /**
     * Holds at most one native ad per rule id. A later successful load for the same id overwrites
     * the earlier ad, whether or not that ad was taken.
     */
    private Map<Integer, g> resultAds = new ArrayMap<>();
    /**
     * Holds at most one interstitial per rule id, with the same overwrite rule as resultAds. The
     * getter does not remove entries, so only clearExpiredAds or a new load replaces one.
     */
    private Map<Integer, e> interstitialAds = new ArrayMap<>();
    /**
     * Receives home-top ads only when loadHomeTopAd is called with cache set to true. A LinkedList
     * makes the head removal in pollQueuedAd cheap.
     */
    private List<g> queuedAds = new LinkedList<>();
    private List<g> spareAds = new ArrayList<>();

    /**
     * The constructor is private, so the eager instance below is the one shared object, and every
     * cache field is shared by all callers.
     */
    private AdManager() {
    }

    private static Map<Integer, Object> pendingTags = new HashMap<>();
    private static Map<Integer, Object> cachedTags = new HashMap<>();
    private static final Object lock = new Object();
    /**
     * Created when the class is initialized, so getInstance needs no null check or lazy setup.
     */
    private static AdManager instance = new AdManager();

    /**
     * Only the shared nativeAdLoader is handled here. A null loader, meaning loadNativeAd has
     * never run, is skipped.
     */
    public void release() {
        if (nativeAdLoader != null) {
            nativeAdLoader.c();
        }
    }
    public static AdManager getInstance() {
        return instance;
    }
    /**
     * These sizes report how many ads are waiting to be polled and do not inspect their state.
     * Expired entries are still counted because clearExpiredAds does not touch these lists.
     */
    public int getQueuedCount() {
        return queuedAds.size();
    }
    public int getReadyCount() {
        return readyAds.size();
    }

    //此方法是从readyAds列表获取并移除,而不是queuedAds列表
    public g pollReadyAd() {
        // Takes index 0, so the oldest ad added by loadReadyAd comes out first. An empty list
        // returns null, so callers must check for it.
        if (!readyAds.isEmpty()) {
            g adData = readyAds.get(0);
            readyAds.remove(0);
            return adData;
        }
        return null;
    }
    public g pollQueuedAd() {
        // Follows the same FIFO rule for ads cached by loadHomeTopAd, and returns null when
        // nothing is queued.
        if (!queuedAds.isEmpty()) {
            g adData = queuedAds.get(0);
            queuedAds.remove(0);
            return adData;
        }
        return null;
    }

//获取首页顶部广告
    public void loadHomeTopAd(Context context, final HomeTopAdListener listener, String placementId, final boolean cache, int count) {
        // Negative counts are clamped, so a request for -3 is sent as 0 to the options builder's
        // d().
        if (count < 0) {
            count = 0;
        }
        // The ad unit id for this slot comes from main_ads_config.prop. Unlike the rule-id loads,
        // there is no per-id key and no fallback when the value comes back empty.
        String adUnitId = PropConfig.getString(AppContextProvider.getContext(), "main_ads_config.prop", "home_top_ad_code", "");
        // Builds the options with the 156x100 native template, a(1) and the clamped count.
        i adLoaderOptions = new i.a(AdTemplate.NATIVE_TYPE_156_100)
                .a(1)
                .d(count)
                .a();
        // The loader is a local variable, so it is not kept in nativeAdLoader, does not block
        // loadNativeAd, and release() cannot reach it.
        final h adLoader = new h(context, adUnitId, placementId, adLoaderOptions);
        adLoader.a(new NativeAdListener() {
            @Override
            public void onAdLoaded(g adData, boolean imageLoadSuccess) {
                // A null ad ends the callback without telling the listener, so the caller hears
                // neither onLoaded nor onFailed for that delivery.
                if (adData == null) {
                    return;
                }
                if (adData != null) {
                    // The event is logged for every non-null ad, before it is cached or handed
                    // out, so it is logged even when no listener is given.
                    CardLogger.logNativeAdEvent("type_native_ad", "HomeActivity", "HomeActivityTopAds", 1, 0);
                    // With cache true, the same ad object is also queued for pollQueuedAd, which
                    // lets the listener and a later poll both get it.
                    if (cache) {
                        queuedAds.add(adData);
                    }
                    if (listener != null) {
                        listener.onLoaded(adData);
                    }
                }
            }

            @Override
            public void onAdFail(AdErrorCode adErrorCode, AdLoadInfo adInfo) {
                // Failure detail is dropped here. The listener's onFailed takes no error code,
                // unlike the ReadyAdListener variant.
                if (null != listener) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdRequest(AdLoadInfo adInfo) {
            }
        });
        // The listener is attached first, so it is already in place when a() runs.
        adLoader.a();
    }

    //加载信息流广告
    public void loadReadyAd(final Context context, String placementId, final ReadyAdListener listener, int count) {
        // Applies the same clamp as loadHomeTopAd, so a negative count becomes 0.
        if (count < 0) {
            count = 0;
        }
        i adOptions = new i.a(AdTemplate.NATIVE_TYPE_156_100)
                .a(1)
                .d(count)
                .a();
        // This loader gets no ad unit id from config. Only the caller's placementId identifies the
        // slot, and no request or result events are reported.
        h adLoader = new h(context,"", placementId, adOptions);
        adLoader.a(new NativeAdListener() {
            @Override
            public void onAdLoaded(g ad, boolean imageLoadSuccess) {
                if (ad == null) {
                    return;
                }
                // Every non-null ad is appended, whether or not a listener is present. The ads
                // stay in readyAds until pollReadyAd removes them.
                readyAds.add(ad);
                if (listener != null) {
                    listener.onLoaded(ad);
                }
            }

            @Override
            public void onAdFail(AdErrorCode adErrorCode, AdLoadInfo adInfo) {
                if (listener != null) {
                    // Passes the error code from AdErrorCode, so callers can tell failure causes
                    // apart.
                    listener.onFailed(adErrorCode.code);
                }
            }

            @Override
            public void onAdRequest(AdLoadInfo adInfo) {
            }
        });
        // This loader is also local and is not tracked after the call returns.
        adLoader.a();
    }

    //加载插屏广告
    public void loadInterstitial(final int ruleId, final Context context, String pageName, final InterstitialLoadListener listener) {
        // 新用户保护期内不加载插屏广告，也不上报
        if ((ruleId != 707 && ruleId != 370) && shouldProtectNewUser(context, ruleId)) {
            // Protection returns early, before clearExpiredAds. The cached interstitial for this
            // id is left as it is, no event is reported and the listener gets no callback. Ids 707
            // and 370 skip the check, so from this method only 700–706 can be held back.
            return;
        }
        // Drops this id's cached interstitial if it has reached one of the states tested in
        // clearExpiredAds, before a new one is requested.
        clearExpiredAds(ruleId);
        // Uses the application context so the loader does not hold on to the calling screen.
        Context appContext = context.getApplicationContext();

        String defaultAdUnitId = getDefaultAdUnitId(ruleId);
        // For rule id 700, the key is inter_rubbish_clean_result_ad_position_id in
        // juhe_result_ads_config.prop, and the code default from getDefaultAdUnitId is passed as
        // the fallback.
        String adUnitId = PropConfig.getString(appContext, "juhe_result_ads_config.prop", getPositionIdKey(ruleId), defaultAdUnitId);

        String defaultPlacementId = getPlacementId(ruleId);
        String placementId = PropConfig.getString(appContext, "juhe_result_ads_config.prop", getStrategyKey(ruleId), defaultPlacementId);

        // PropConfig already receives the defaults. These checks also replace a value that is
        // present but empty, so a blank strategy for 700 still becomes plie:AD_SLOT_ID_700.
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = defaultAdUnitId;
        }
        if (TextUtils.isEmpty(placementId)) {
            placementId = defaultPlacementId;
        }
        // 插屏广告参数
        f interstitialOptions = new f.a(AdTemplate.INTERSTITIAL_TYPE_2_3).a(true).a();
        // 插屏广告加载器
        e adLoader = new e(appContext, adUnitId, placementId, interstitialOptions);
        // The callbacks below report request and result events for this rule id and fill
        // interstitialAds.
        adLoader.a(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(e interstitialAd, boolean imageLoadSuccess) {
                if (interstitialAd != null) {
                    // Stored before the report and the listener call, so a listener that calls
                    // getInterstitialAd(ruleId) inside onLoaded finds this ad.
                    interstitialAds.put(ruleId, interstitialAd);
                    // The ad's f(), g(), e() and d() values go into the channel, type, subcategory
                    // and creativeId parameters in that order. An empty reqId marks a success.
                    reportAdRequestResult(ruleId, "", interstitialAd.f(), interstitialAd.g(), interstitialAd.e(), interstitialAd.d());
                    if (listener != null) {
                        listener.onLoaded(interstitialAd);
                    }
                }
            }

            @Override
            public void onAdRequest(AdLoadInfo adInfo) {
                // A request event is logged only when load info is supplied.
                if (null != adInfo) {
                    reportAdRequest(ruleId, "", adInfo.getChannel(), adInfo.getSubcategory(), adInfo.getType());
                }
            }

            @Override
            public void onAdFail(AdErrorCode adErrorCode, AdLoadInfo adInfo) {
                if (null != adInfo) {
                    // The error code is passed as reqId, which lets reportAdRequestResult keep it
                    // as adObjId when it equals "-1".
                    reportAdRequestResult(ruleId, adErrorCode.code, adInfo.getChannel(), adInfo.getType(),
                            adInfo.getSubcategory(), adInfo.getCreativeId());
                }
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
        // This loader type is run with h() after its listener is set, while the native loaders use
        // a().
        adLoader.h();
    }

    // 新用户保护期内返回 true
    private boolean shouldProtectNewUser(Context context, int ruleId) {
        // The flag defaults to 1, and any negative value is also treated as 1. Any other value,
        // such as 0 or 2, turns the protection off for every rule id.
        int showAd = PropConfig.getInt(context.getApplicationContext(), "new_user_result.prop", "Result_pageAD", 1);
        showAd = showAd < 0 ? 1 : showAd;
        if (showAd != 1) {
            return false;
        }
        boolean needProtect;
        // Only 370 and 700–706 can be protected. Every other id, including 707, returns false
        // here.
        switch (ruleId) {
            case 370:
            case 700:
            case 701:
            case 702:
            case 703:
            case 704:
            case 705:
            case 706:
                needProtect = true;
                break;
            default:
                needProtect = false;
        }
        if (needProtect) {
            // The protection window is in hours and defaults to 24.0. NewUserUtils decides whether
            // the user still falls inside it.
            float protectHour = PropConfig.getFloat(context.getApplicationContext(),
                    "new_user_result.prop", "result_inter_newuser_protect", 24.0F);
            // Returns true only when the flag is on, the id is in the protected set and the user
            // counts as new for the window.
            if (NewUserUtils.isNewUser(context.getApplicationContext(), protectHour)) {
                return true;
            }
        }
        return false;
    }

    public void loadNativeAd(final int ruleId, final Context context, String pageName, final NativeLoadListener listener, int count) {
        // Runs before the busy check below, so this id's expired native ad is dropped even when no
        // new request is made.
        clearExpiredAds(ruleId);
        if (count < 0) {
            count = 0;
        }
        clearExpiredAds(ruleId);

        // The application context is captured so the shared, long-lived loader does not keep a
        // screen alive.
        final Context appContext = context.getApplicationContext();
 // 先从配置中获取广告位ID和广告策略（配置在 juhe_result_ads_config.prop 文件）

        String defaultAdUnitId = getDefaultAdUnitId(ruleId);
        // For rule id 307, the key is notify_boost_result_ad_position_id, and the strategy below
        // comes from notify_boost_clean_result_ad_strategy with plne:AD_SLOT_ID_307 as the
        // fallback.
        String adUnitId = PropConfig.getString(appContext, "juhe_result_ads_config.prop", getPositionIdKey(ruleId), defaultAdUnitId);

        String defaultPlacementId = getPlacementId(ruleId);
        String placementId = PropConfig.getString(appContext, "juhe_result_ads_config.prop", getStrategyKey(ruleId), defaultPlacementId);

        // Blank config values fall back to the per-id defaults, as in loadInterstitial.
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = defaultAdUnitId;
        }
        if (TextUtils.isEmpty(placementId)) {
            placementId = defaultPlacementId;
        }
        // The loader is shared across all rule ids. While it is busy (b() is true, which the log
        // calls loading), any new request returns with no listener callback, even one for a
        // different id.
        if (nativeAdLoader != null && nativeAdLoader.b()) {
            Log.d("AdsLoader", "nativeAdLoader isLoading");
            return;
        }
        // Builds the same native template and clamped count as the other native loads.
        i adLoaderOptions = new i.a(AdTemplate.NATIVE_TYPE_156_100)
                .a(1)
                .d(count)
                .a();
// 创建信息流广告加载器
        nativeAdLoader = new h(
                appContext.getApplicationContext(),
                adUnitId,
                placementId,
                adLoaderOptions
        );
        // Results are recorded under the ruleId captured from this call.
        nativeAdLoader.a(new NativeAdListener() {
            @Override
            public void onAdLoaded(g ad, boolean imageLoadSuccess) {
                if (ad != null) {
                    // Stored before the listener runs, so getCachedAd or removeCachedAd works from
                    // inside onLoaded.
                    resultAds.put(ruleId, ad);

                    // The ad's k(), b(), m() and l() values fill channel, type, subcategory and
                    // creativeId. The empty reqId marks a success.
                    reportAdRequestResult(ruleId, "", ad.k(), ad.b(), ad.m(), ad.l());

                    if (listener != null) {
                        listener.onLoaded(ad);
                    }
                }
            }

            @Override
            public void onAdFail(AdErrorCode adErrorCode, AdLoadInfo adInfo) {
                // A failure is reported only when load info is present, but the listener is told
                // in either case.
                if (null != adInfo) {
                    reportAdRequestResult(ruleId, adErrorCode.code, adInfo.getChannel(), adInfo.getType(),
                            adInfo.getSubcategory(), adInfo.getCreativeId());
                }
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdRequest(AdLoadInfo adInfo) {
                if (null != adInfo) {
                    reportAdRequest(ruleId, "", adInfo.getChannel(), adInfo.getSubcategory(), adInfo.getType());
                }
            }
        });
        // The loader is run only after the listener is attached.
        nativeAdLoader.a();
    }

    //获取本地缓存信息流广告
    public g getCachedAd(int ruleId) {
        // Reads the ad without removing it, so repeated calls return the same ad until it is
        // overwritten, removed or pruned as expired.
        return (resultAds != null && resultAds.containsKey(ruleId)) ? resultAds.get(ruleId) : null;
    }

    //获取并移除缓存的信息流广告
    public g removeCachedAd(int ruleId) {
        // Removes the ad and returns it, so the next getCachedAd or hasCachedAd for this id sees
        // nothing until another load succeeds.
        return (resultAds != null && resultAds.containsKey(ruleId)) ? resultAds.remove(ruleId) : null;
    }

    //判断是否已经缓存该规则下的广告
    public boolean hasCachedAd(int ruleId) {
        // Returns false both when the id is absent and when it maps to null.
        g ad = (resultAds != null && resultAds.containsKey(ruleId)) ? resultAds.get(ruleId) : null;
        return null != ad;
    }

    //获取缓存的插屏广告
    public e getInterstitialAd(int ruleId) {
        // Does not remove the entry, so the caller gets the same interstitial each time until
        // clearExpiredAds or a new load replaces it.
        return (interstitialAds != null && interstitialAds.containsKey(ruleId))
                ? interstitialAds.get(ruleId) : null;
    }

    public void clearExpiredAds(int ruleId){
        // Entries in feedAds and nativeAds are dropped without any state check.
        if (feedAds != null && feedAds.containsKey(ruleId)) {
            feedAds.remove(ruleId);
        }

        if (nativeAds != null && nativeAds.containsKey(ruleId)) {
            nativeAds.remove(ruleId);
        }
        // A native ad is removed only when one of its i(), a() or h() checks returns true.
        // Otherwise it stays cached for reuse.
        if (resultAds != null && resultAds.containsKey(ruleId) && resultAds.get(ruleId) != null &&
            //广告满足以下任一状态时从缓存中移除
                (resultAds.get(ruleId).i() || resultAds.get(ruleId).a() || resultAds.get(ruleId).h())) {
            resultAds.remove(ruleId);
        }
        // An interstitial is removed only when b(), a() or c() returns true.
        if (interstitialAds != null && interstitialAds.containsKey(ruleId) && interstitialAds.get(ruleId) != null&&
                (interstitialAds.get(ruleId).b() || interstitialAds.get(ruleId).a() || interstitialAds.get(ruleId).c())){
            interstitialAds.remove(ruleId);
        }
    }

    /**
     * 从 result_ads_config.prop 文件中获取配置属性
     *
     * @return 获取配置的value
     */
    public static String getAdPropValue(Context context, int ruleId) {
        // Rule ids not listed in getBigAdUnitKey give that method's fallback key. The switch below
        // picks a per-id default, and the value is read from result_ads_config.prop.
        String key = getBigAdUnitKey(ruleId);
        String defaultVal = "";
        switch (ruleId) {
            case 307:
                defaultVal = "";
                break;
            case 308:
                defaultVal = "";
                break;
            case 315:
                defaultVal = "";
                break;
            case 317:
                defaultVal = "";
                break;
            case 302:
                defaultVal = "";
                break;
            case 303:
                defaultVal = "";
                break;
            case 304:
                defaultVal = "";
                break;
            case 305:
                defaultVal = "";
                break;
            default:
                break;
        }

        return PropConfig.getString(context, "result_ads_config.prop", key, defaultVal);
    }

    /**
     * 上报广告请求事件
     */
    public static void reportAdRequest(int ruleId, String reqId, String channel, String subcategory, String type) {
        // Maps the rule id to a module and page label. 3xx ids are tagged native and 700–707
        // interstitial, and any other id logs nothing. The subcategory and reqId fill the fifth
        // and seventh logger slots.
        switch (ruleId) {
            case 307:
                CardLogger.logAdEvent("MemoryBoost", type, "ad_request", "MemoryBoostResultPage", subcategory, "native", reqId, "", channel, "");
                break;
            case 308:
                CardLogger.logAdEvent("NotifyCleaner", type, "ad_request", "NotifyCleanerResultPage", subcategory, "native", reqId, "", channel, "");
                break;
            case 315:
                CardLogger.logAdEvent("FullScan", type, "ad_request", "FullScanResultPage", subcategory, "native", reqId, "", channel, "");
                break;
            case 317:
                CardLogger.logAdEvent("RealTimeProtection", type, "ad_request", "RealTimeProtectionPage", subcategory, "native", reqId, "", channel, "");
                break;
            case 302:
                CardLogger.logAdEvent("CpuCooler", type, "ad_request", "CpuCoolerResultPage", subcategory, "native", reqId, "", channel, "");
                break;
            case 303:
                CardLogger.logAdEvent("JunkFiles", type, "ad_request", "JunkFilesResultPage", subcategory, "native", reqId, "", channel, "");
                break;
            case 304:
                CardLogger.logAdEvent("ChargingAssistant", type, "ad_request", "ChargingAssistant", subcategory, "native", reqId, "", channel, "");
                break;
            case 305:
                CardLogger.logAdEvent("AntiVirus", type, "ad_request", "VirusResultPage", subcategory, "native", reqId, "", channel, "");
                break;
            case 700:
                CardLogger.logAdEvent("JunkFiles", type, "ad_request", "JunkFilesTransitionPage", subcategory, "interstitial", reqId, "", channel, "");
                break;
            case 701:
                CardLogger.logAdEvent("AntiVirus", type, "ad_request", "AntiVirusTransitionPage", subcategory, "interstitial", reqId, "", channel, "");
                break;
            case 702:
                CardLogger.logAdEvent("NotifyCleaner", type, "ad_request", "NotifCleanerTransitionPage", subcategory, "interstitial", reqId, "", channel, "");
                break;
            case 703:
                CardLogger.logAdEvent("FullScan", type, "ad_request", "FullScanTransitionPage", subcategory, "interstitial", reqId, "", channel, "");
                break;
            case 704:
                CardLogger.logAdEvent("MemoryBoost", type, "ad_request", "MemoryBoostTransitionPage", subcategory, "interstitial", reqId, "", channel, "");
                break;
            case 705:
                CardLogger.logAdEvent("CpuCooler", type, "ad_request", "CpuTransitionPage", subcategory, "interstitial", reqId, "", channel, "");
                break;
            case 706:
                CardLogger.logAdEvent("ChargingAssistant", type, "ad_request", "ChargingAssistant", subcategory, "interstitial", reqId, "", channel, "");
                break;
            case 707:
                CardLogger.logAdEvent("HomeTransition", type, "ad_request", "HomePage", subcategory, "interstitial", reqId, "", channel, "");
                break;
            default:
                break;
        }
    }

    public static void reportAdRequestResult(int ruleId, String reqId, String channel, String type, String subcategory, String creativeId) {
        // Only a reqId of "-1" is kept as adObjId. Any other value, including the empty success
        // marker or another error code, is cleared, and extra is empty either way.
        String adObjId = reqId;
        String extra;
        if ("-1".equals(reqId)) {
            extra = "";
        } else {
            adObjId = "";
            extra = "";
        }

        // Uses the same label table as reportAdRequest plus ids 318 and 319. Here creativeId and
        // subcategory take the fifth and seventh logger slots, and adObjId comes last.
        switch (ruleId) {
            case 307:
                CardLogger.logAdEvent("MemoryBoost", type, "ad_request_result", "MemoryBoostResultPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 308:
                CardLogger.logAdEvent("NotifyCleaner", type, "ad_request_result", "NotifyCleanerResultPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 315:
                CardLogger.logAdEvent("FullScan", type, "ad_request_result", "FullScanResultPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 302:
                CardLogger.logAdEvent("CpuCooler", type, "ad_request_result", "CpuCoolerResultPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 303:
                CardLogger.logAdEvent("JunkFiles", type, "ad_request_result", "JunkFilesResultPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 304:
                CardLogger.logAdEvent("ChargingAssistant", type, "ad_request_result", "ChargingAssistant", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 305:
                CardLogger.logAdEvent("AntiVirus", type, "ad_request_result", "VirusResultPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 317:
                CardLogger.logAdEvent("RealTimeProtection", type, "ad_request_result", "RealTimeProtectionPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 318:
                CardLogger.logAdEvent("functionpage", type, "ad_request_result", "MenuPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 319:
                CardLogger.logAdEvent("notifylist", type, "ad_request_result", "NotifyCleanerListPage", creativeId, "native", subcategory, extra, channel, adObjId);
                break;
            case 700:
                CardLogger.logAdEvent("JunkFiles", type, "ad_request_result", "JunkFilesTransitionPage", creativeId, "interstitial", subcategory, extra, channel, adObjId);
                break;
            case 701:
                CardLogger.logAdEvent("AntiVirus", type, "ad_request_result", "AntiVirusTransitionPage", creativeId, "interstitial", subcategory, extra, channel, adObjId);
                break;
            case 702:
                CardLogger.logAdEvent("NotifyCleaner", type, "ad_request_result", "NotifCleanerTransitionPage", creativeId, "interstitial", subcategory, extra, channel, adObjId);
                break;
            case 703:
                CardLogger.logAdEvent("FullScan", type, "ad_request_result", "FullScanTransitionPage", creativeId, "interstitial", subcategory, extra, channel, adObjId);
                break;
            case 704:
                CardLogger.logAdEvent("MemoryBoost", type, "ad_request_result", "MemoryBoostTransitionPage", creativeId, "interstitial", subcategory, extra, channel, adObjId);
                break;
            case 705:
                CardLogger.logAdEvent("CpuCooler", type, "ad_request_result", "CpuTransitionPage", creativeId, "interstitial", subcategory, extra, channel, adObjId);
                break;
            case 706:
                CardLogger.logAdEvent("ChargingAssistant", type, "ad_request_result", "ChargingAssistant", creativeId, "interstitial", subcategory, extra, channel, adObjId);
                break;
            case 707:
                CardLogger.logAdEvent("HomeTransition", type, "ad_request_result", "HomePage", creativeId, "interstitial", subcategory, extra, channel, adObjId);
                break;
            default:
                break;
        }
    }

    /**
     * 获取大图广告位配置的key
     *
     * @return 配置key
     */
    private static String getBigAdUnitKey(int ruleId) {
        // Ids other than those listed return the initial key, and so do 317 and 305, which set it
        // explicitly.
        String key = "";
        switch (ruleId) {
            case 315:
                key = "full_scan_result_ads_unit_id";
                break;
            case 317:
                key = "";
                break;
            case 301:
                key = "boost_result_big_ads_unit_id";
                break;
            case 302:
                key = "cpu_result_big_ads_unit_id";
                break;
            case 303:
                key = "junk_result_big_ads_unit_id";
                break;
            case 304:
                key = "battery_saver_big_unit_id";
                break;
            case 305:
                key = "";
                break;
            case 306:
                key = "special_clean_result_big_ads_unit_id";
                break;
            case 307:
                key = "notify_boost_unit_id";
                break;
            case 308:
                key = "notification_cleaner_result_big_unit_id";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * 获取广告位ID配置的key
     *
     * @return 配置key
     */
    public String getPositionIdKey(int ruleId) {
        // The returned key names the ad-unit entry read from juhe_result_ads_config.prop. Ids not
        // listed return the initial value, the same as a missing mapping.
        String key = "";
        switch (ruleId) {
            case 307:
                key = "notify_boost_result_ad_position_id";
                break;
            case 308:
                key = "notify_clean_result_ad_position_id";
                break;
            case 315:
                key = "full_scan_result_ad_position_id";
                break;
            case 326:
                key = "save_power_result_ad_position_id";
                break;
            case 340:
                key = "weixin_native_ad_position_id";
                break;
            case 370:
                key = "inter_applock_inter_ad_position_id";
                break;
            case 380:
                key = "inter_wallpaper_position_id";
                break;
            case 390:
                key = "inter_phone_wallpaper_position_id";
                break;
            case 400:
                key = "inter_set_phone_wallpaper_position_id";
                break;
            case 503:
                key = "save_power_inter_ad_position_id";
                break;
            case 302:
                key = "cpu_result_ad_position_id";
                break;
            case 303:
                key = "rubbish_clean_result_ad_position_id";
                break;
            case 304:
                key = "charging_result_ad_position_id";
                break;
            case 305:
                key = "anti_virus_result_ad_position_id";
                break;
            case 317:
                key = "rtp_result_ad_position_id";
                break;
            case 318:
                key = "fun_fragment_ad_position_id";
                break;
            case 319:
                key = "notify_clean_list_ad_position_id";
                break;
            case 320:
                key = "fun_home_top_ad_position_id";
                break;
            case 700:
                key = "inter_rubbish_clean_result_ad_position_id";
                break;
            case 701:
                key = "inter_anti_virus_result_ad_position_id";
                break;
            case 702:
                key = "inter_notify_clean_result_ad_position_id";
                break;
            case 703:
                key = "inter_full_scan_result_ad_position_id";
                break;
            case 704:
                key = "inter_notify_boost_result_ad_position_id";
                break;
            case 705:
                key = "inter_cpu_result_ad_position_id";
                break;
            case 706:
                key = "inter_charging_result_ad_position_id";
                break;
            case 707:
                key = "inter_home_ad_position_id";
                break;
            case 708:
                key = "inter_weather_detail_ad_position_id";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * 获取广告策略配置的key
     *
     * @return 配置key
     */
    public String getStrategyKey(int ruleId) {
        // Pairs with getPositionIdKey for the same set of ids, giving the config key for the
        // placement strategy.
        String key = "";
        switch (ruleId) {
            case 307:
                key = "notify_boost_clean_result_ad_strategy";
                break;
            case 308:
                key = "notify_clean_result_ad_strategy";
                break;
            case 315:
                key = "full_scan_result_ad_strategy";
                break;
            case 326:
                key = "save_power_ad_strategy";
                break;
            case 340:
                key = "weixin_native_ad_strategy";
                break;
            case 370:
                key = "applock_inter_ad_strategy";
                break;
            case 380:
                key = "wallpaper_inter_ad_strategy";
                break;
            case 390:
                key = "phone_wallpaper_inter_ad_strategy";
                break;
            case 400:
                key = "set_phone_wallpaper_inter_ad_strategy";
                break;
            case 503:
                key = "save_power_inter_ad_strategy";
                break;
            case 302:
                key = "cpu_result_ad_strategy";
                break;
            case 303:
                key = "rubbish_clean_result_ad_strategy";
                break;
            case 304:
                key = "charging_result_ad_strategy";
                break;
            case 305:
                key = "anti_virus_result_ad_strategy";
                break;
            case 317:
                key = "rtp_result_ad_strategy";
                break;
            case 318:
                key = "fun_fragment_ad_strategy";
                break;
            case 319:
                key = "notify_clean_list_ad_strategy";
                break;
            case 320:
                key = "fun_home_top_ad_strategy";
                break;
            case 700:
                key = "inter_rubbish_clean_result_ad_strategy";
                break;
            case 701:
                key = "inter_anti_virus_result_ad_strategy";
                break;
            case 702:
                key = "inter_notify_clean_result_ad_strategy";
                break;
            case 703:
                key = "inter_full_scan_result_ad_strategy";
                break;
            case 704:
                key = "inter_notify_boost_clean_result_ad_strategy";
                break;
            case 705:
                key = "inter_cpu_result_ad_strategy";
                break;
            case 706:
                key = "inter_charging_result_ad_strategy";
                break;
            case 707:
                key = "inter_home_strategy";
                break;
            case 708:
                key = "inter_weather_detail";
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * 获取广告策略的默认值
     *
     * @return 默认策略
     */
    public String getPlacementId(int ruleId) {
        // Ids 370, 503 and 700–708 get a plie: default, and the other listed ids get plne:. Ids
        // 380, 390 and 400 return the same value as unlisted ids.
        String placementId = "";
        switch (ruleId) {
            case 307:
                placementId = "plne:AD_SLOT_ID_307";
                break;
            case 308:
                placementId = "plne:AD_SLOT_ID_308";
                break;
            case 315:
                placementId = "plne:AD_SLOT_ID_315";
                break;
            case 326:
                placementId = "plne:AD_SLOT_ID_326";
                break;
            case 340:
                placementId = "plne:AD_SLOT_ID_340";
                break;
            case 370:
                placementId = "plie:AD_SLOT_ID_370";
                break;
            case 380:
                placementId = "";
                break;
            case 390:
                placementId = "";
                break;
            case 400:
                placementId = "";
                break;
            case 503:
                placementId = "plie:AD_SLOT_ID_503";
                break;
            case 302:
                placementId = "plne:AD_SLOT_ID_302";
                break;
            case 303:
                placementId = "plne:AD_SLOT_ID_303";
                break;
            case 304:
                placementId = "plne:AD_SLOT_ID_304";
                break;
            case 305:
                placementId = "plne:AD_SLOT_ID_305";
                break;
            case 317:
                placementId = "plne:AD_SLOT_ID_317";
                break;
            case 318:
                placementId = "plne:AD_SLOT_ID_318";
                break;
            case 319:
                placementId = "plne:AD_SLOT_ID_319";
                break;
            case 320:
                placementId = "plne:AD_SLOT_ID_320";
                break;
            case 700:
                placementId = "plie:AD_SLOT_ID_700";
                break;
            case 701:
                placementId = "plie:AD_SLOT_ID_701";
                break;
            case 702:
                placementId = "plie:AD_SLOT_ID_702";
                break;
            case 703:
                placementId = "plie:AD_SLOT_ID_703";
                break;
            case 704:
                placementId = "plie:AD_SLOT_ID_704";
                break;
            case 705:
                placementId = "plie:AD_SLOT_ID_705";
                break;
            case 706:
                placementId = "plie:AD_SLOT_ID_706";
                break;
            case 707:
                placementId = "plie:AD_SLOT_ID_707";
                break;
            case 708:
                placementId = "plie:AD_SLOT_ID_708";
                break;
            default:
                break;
        }
        return placementId;
    }

    /**
     * 获取广告位ID的默认值
     *
     * @return 默认广告位ID
     */
    public String getDefaultAdUnitId(int ruleId) {
        // Provides the per-id default ad unit id. Both load paths use it as the PropConfig
        // fallback and again when the config value comes back empty.
        String adUnitId = "";
        switch (ruleId) {
            case 307:
                adUnitId = "";
                break;
            case 308:
                adUnitId = "";
                break;
            case 315:
                adUnitId = "";
                break;
            case 326:
                adUnitId = "";
                break;
            case 340:
                adUnitId = "";
                break;
            case 370:
                adUnitId = "";
                break;
            case 380:
                adUnitId = "";
                break;
            case 390:
                adUnitId = "";
                break;
            case 400:
                adUnitId = "";
                break;
            case 503:
                adUnitId = "";
                break;
            case 302:
                adUnitId = "";
                break;
            case 303:
                adUnitId = "";
                break;
            case 304:
                adUnitId = "";
                break;
            case 305:
                adUnitId = "";
                break;
            case 317:
                adUnitId = "";
                break;
            case 318:
                adUnitId = "";
                break;
            case 319:
                adUnitId = "";
                break;
            case 320:
                adUnitId = "";
                break;
            case 700:
                adUnitId = "";
                break;
            case 701:
                adUnitId = "";
                break;
            case 702:
                adUnitId = "";
                break;
            case 703:
                adUnitId = "";
                break;
            case 704:
                adUnitId = "";
                break;
            case 705:
                adUnitId = "";
                break;
            case 706:
                adUnitId = "";
                break;
            case 707:
                adUnitId = "";
                break;
            case 708:
                adUnitId = "";
                break;
            default:
                break;
        }
        return adUnitId;
    }
}
