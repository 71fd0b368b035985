/*
 * Builds ad analytics events and sends them. Each Builder report method creates an AdEventReport
 * whose Bundle holds the page name, the action, the placement id and any optional fields. report()
 * then hands that Bundle to AppContextHolder.logEvent under the "ads" category. Three static marks
 * record the last page show, ad show and ad request, and every Builder instance shares them: the
 * show and request calls set a mark, and the leave, gone and result calls measure elapsed time
 * from it. The marking calls also save a wall-clock time in SharedPrefs, keyed by prefix plus page
 * name, so the first call after a process restart can still yield a gap.
 */
package com.lanvavik.cnlibs.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import clean.AppContextHolder;
import clean.AppContextProvider;
import clean.SharedPrefs;

/**
 * The three static marks above hold SystemClock.elapsedRealtime() values, with -1 meaning not set.
 * Every check uses "> 0", so an unset mark is the same as no mark. They are shared by all page
 * names rather than kept per Builder.
 */
public class AdEventReport {
    // 打点项：pv_show/pv_leave
    private static long pageViewTime = -1;
    // 打点项：ad_show/ad_gone
    private static long adShowTime = -1;
    // 打点项：ad_request
    private static long adRequestTime = -1;

    /**
     * One Bundle per report, filled by the constructor and the setters and passed whole to
     * logEvent. String keys end in _s and the single long key, the duration, ends in _l.
     */
    private final Bundle bundle = new Bundle();

    /**
     * The name goes into name_s and also into the SharedPrefs keys used by the duration helpers.
     * The flag is added only when it is non-empty.
     */
    public static Builder newBuilder(String pageName, String nameFlag) {
        return new Builder(pageName, nameFlag);
    }

    /**
     * Same as newBuilder.
     */
    public static Builder newAdBuilder(String pageName, String nameFlag) {
        return new Builder(pageName, nameFlag);
    }

    /**
     * Name, action and placement id are stored without the empty check that most setters apply, so
     * a null placement id from the Builder is put as is.
     */
    private AdEventReport(String name, String nameFlag, String placementId, String action) {
        bundle.putString("name_s", name);
        bundle.putString("action_s", action);
        bundle.putString("position_id_s", placementId);
        setNameFlag(nameFlag);
    }

    public void report() {
        // Each call passes the same Bundle to logEvent again, so calling it twice sends the event
        // twice.
        AppContextHolder.logEvent("ads", 84030581, bundle);
    }

    public AdEventReport setFromSource(String fromSource) {
        // An empty or null source is recorded as "unknown", so once this setter is called the
        // field is always present.
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = "unknown";
        }
        this.bundle.putString("from_source_s", fromSource);
        return this;
    }

    public AdEventReport setResultCode(String resultCode) {
        // Stored even when null or empty, unlike the optional setters below.
        bundle.putString("result_code_s", resultCode);
        return this;
    }

    public AdEventReport setResultInfo(String resultInfo) {
        if (!TextUtils.isEmpty(resultInfo)) {
            bundle.putString("result_info_s", resultInfo);
        }
        return this;
    }

    public AdEventReport setExtra(String extra) {
        // Stored under extra_1_s. AdLoader uses this to attach the slot's position id to request
        // events.
        if (!TextUtils.isEmpty(extra)) {
            bundle.putString("extra_1_s", extra);
        }
        return this;
    }

    private void setNameFlag(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            bundle.putString("name_flag_s", flag);
        }
    }

    /**
     * The private ad setters are called only by the Builder methods that read fields from an Ad or
     * from explicit parameters.
     */
    private AdEventReport setAdSource(String adSource) {
        if (!TextUtils.isEmpty(adSource)) {
            bundle.putString("ad_source_s", adSource);
        }
        return this;
    }

    private AdEventReport setAdType(String adType) {
        if (!TextUtils.isEmpty(adType)) {
            bundle.putString("ad_type_s", adType);
        }
        return this;
    }

    private AdEventReport setAdTypeFlag(String adTypeFlag) {
        if (!TextUtils.isEmpty(adTypeFlag)) {
            bundle.putString("ad_type_flag_s", adTypeFlag);
        }
        return this;
    }

    private AdEventReport setAdAction(String adAction) {
        // An empty action becomes "unknown", so ad_action_s is present on every report built from
        // an Ad object.
        if (TextUtils.isEmpty(adAction)) {
            adAction = "unknown";
        }
        bundle.putString("ad_action_s", adAction);
        return this;
    }

    private AdEventReport setAdPlacementId(String adPlacementId) {
        if (!TextUtils.isEmpty(adPlacementId)) {
            bundle.putString("ad_placement_id_s", adPlacementId);
        }
        return this;
    }

    private AdEventReport setAdContent(String adContent) {
        if (!TextUtils.isEmpty(adContent)) {
            bundle.putString("ad_content_s", adContent);
        }
        return this;
    }

    private AdEventReport setAdDescription(String adDescription) {
        if (!TextUtils.isEmpty(adDescription)) {
            bundle.putString("ad_description_s", adDescription);
        }
        return this;
    }

    private AdEventReport setAdMediaUrl(String adMediaUrl) {
        if (!TextUtils.isEmpty(adMediaUrl)) {
            bundle.putString("ad_media_url_s", adMediaUrl);
        }
        return this;
    }

    /**
     * Non-positive values are left out, including the -1 used for "no mark found". A missing
     * duration_l therefore means there was no earlier mark or the gap was zero.
     */
    private AdEventReport setDuration(long duration) {
        if (duration > 0) {
            bundle.putLong("duration_l", duration);
        }
        return this;
    }

    /**
     * Holds the page name, the flag and an optional placement id. Each report method returns a new
     * AdEventReport that the caller must still report().
     */
    public static class Builder {
        private final String name;
        private final String nameFlag;
        private String placementId;

        private Builder(String name, String nameFlag) {
            this.name = name;
            this.nameFlag = nameFlag;
        }

        /**
         * Affects only reports built after this call, and ends up in position_id_s.
         */
        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * The duration is the gap since the previous page show, taken from pageDuration. That call
         * also resets the page mark that reportPageLeave measures from.
         */
        public AdEventReport reportPageShow() {
            return new AdEventReport(name, nameFlag, placementId, "pv_show")
                    .setDuration(pageDuration());
        }

        public AdEventReport reportPageLeave(boolean isShowAd, String resultInfo) {
            // Only the in-process mark is used here, with no SharedPrefs fallback. For example, a
            // show at elapsed 10000 and a leave at 13500 give 3500; with no show yet the -1 is
            // dropped.
            long duration = -1;
            if (pageViewTime > 0) {
                duration = SystemClock.elapsedRealtime() - pageViewTime;
            }

            AdEventReport report = new AdEventReport(name, nameFlag, placementId, "pv_leave")
                    .setDuration(duration)
                    .setResultCode(isShowAd ? "1" : "0");

            if (!TextUtils.isEmpty(resultInfo)) {
                report.setResultInfo(resultInfo);
            }

            return report;
        }

        AdEventReport reportAdShow(Ad ad) {
            // Every report built from an Ad casts it to BaseAd, so passing any other Ad
            // implementation throws ClassCastException.
            final BaseAd impl = (BaseAd) ad;
            return new AdEventReport(name, nameFlag, placementId, "ad_show")
                    .setAdSource(ad.getSource())
                    .setAdType(ad.getType())
                    .setAdTypeFlag(impl.isVideo() ? "video" : "image")
                    .setAdAction(impl.getAction())
                    .setAdPlacementId(ad.getPlacementId())
                    .setAdContent(impl.getContent())
                    .setAdMediaUrl(impl.getMediaUrl())
                    .setAdDescription(impl.getDescription())
                    .setDuration(adShowDuration());
        }

        /**
         * Carries no duration and leaves adShowTime untouched.
         */
        AdEventReport reportAdImpression(Ad ad) {
            final BaseAd impl = (BaseAd) ad;
            return new AdEventReport(name, nameFlag, placementId, "ad_impression")
                    .setAdSource(ad.getSource())
                    .setAdType(ad.getType())
                    .setAdTypeFlag(impl.isVideo() ? "video" : "image")
                    .setAdAction(impl.getAction())
                    .setAdPlacementId(ad.getPlacementId())
                    .setAdContent(impl.getContent())
                    .setAdDescription(impl.getDescription())
                    .setAdMediaUrl(impl.getMediaUrl());
        }

        /**
         * A null type defaults to "interstitial". An empty type passes through and setAdType then
         * omits the field.
         */
        public AdEventReport reportImpressionByParams(
                String adSource, String adType, String adPlacementId
        ) {
            return new AdEventReport(name, nameFlag, placementId, "ad_impression")
                    .setAdSource(adSource)
                    .setAdType(adType == null ? "interstitial" : adType)
                    .setAdPlacementId(adPlacementId);
        }

        /**
         * The duration is measured from the last ad show in this process. The result code is "1"
         * when the ad reported an impression and "0" otherwise, and the close event text becomes
         * result_info_s.
         */
        AdEventReport reportAdGone(Ad ad, String event) {
            long duration = -1;
            if (adShowTime > 0) {
                duration = SystemClock.elapsedRealtime() - adShowTime;
            }

            final BaseAd impl = (BaseAd) ad;
            return new AdEventReport(name, nameFlag, placementId, "ad_gone")
                    .setAdSource(ad.getSource())
                    .setAdType(ad.getType())
                    .setAdTypeFlag(impl.isVideo() ? "video" : "image")
                    .setAdAction(impl.getAction())
                    .setAdPlacementId(ad.getPlacementId())
                    .setAdContent(impl.getContent())
                    .setAdDescription(impl.getDescription())
                    .setAdMediaUrl(impl.getMediaUrl())
                    .setResultCode(impl.isImpressed() ? "1" : "0")
                    .setResultInfo(event)
                    .setDuration(duration);
        }

        /**
         * Uses the same duration as reportAdGone, but without the fields that need an Ad object.
         */
        public AdEventReport reportAdGoneByParams(
                String adSource, String adType, String adPlacementId
        ) {
            long duration = -1;
            if (adShowTime > 0) {
                duration = SystemClock.elapsedRealtime() - adShowTime;
            }

            return new AdEventReport(name, nameFlag, placementId, "ad_gone")
                    .setAdSource(adSource)
                    .setAdType(adType == null ? "interstitial" : adType)
                    .setAdPlacementId(adPlacementId)
                    .setDuration(duration);
        }

        /**
         * Click reports carry no duration and do not change any mark.
         */
        AdEventReport reportAdClick(Ad ad) {
            final BaseAd impl = (BaseAd) ad;
            return new AdEventReport(name, nameFlag, placementId, "ad_click")
                    .setAdSource(ad.getSource())
                    .setAdType(ad.getType())
                    .setAdTypeFlag(impl.isVideo() ? "video" : "image")
                    .setAdAction(impl.getAction())
                    .setAdPlacementId(ad.getPlacementId())
                    .setAdContent(impl.getContent())
                    .setAdDescription(impl.getDescription())
                    .setAdMediaUrl(impl.getMediaUrl());
        }

        public AdEventReport reportClickByParams(
                String adSource, String adType, String adPlacementId
        ) {
            return new AdEventReport(name, nameFlag, placementId, "ad_click")
                    .setAdSource(adSource)
                    .setAdType(adType == null ? "interstitial" : adType)
                    .setAdPlacementId(adPlacementId);
        }

        /**
         * Calls adRequestDuration, which reports the gap since the previous request and resets the
         * request mark that the result reports measure from.
         */
        public AdEventReport reportAdRequest(
                String adSource, String adType, String adPlacementId
        ) {
            return new AdEventReport(name, nameFlag, placementId, "ad_request")
                    .setAdSource(adSource)
                    .setAdType(adType == null ? "interstitial" : adType)
                    .setAdPlacementId(adPlacementId)
                    .setDuration(adRequestDuration());
        }

        /**
         * The result code is always "OK". For example, a request mark at elapsed 5000 and a result
         * at 5800 give duration 800.
         */
        public AdEventReport reportAdRequestResult(
                String adSource, String adType, String adPlacementId
        ) {
            long duration = -1;
            if (adRequestTime > 0) {
                duration = SystemClock.elapsedRealtime() - adRequestTime;
            }

            return new AdEventReport(name, nameFlag, placementId, "ad_request_result")
                    .setAdSource(adSource)
                    .setAdType(adType == null ? "interstitial" : adType)
                    .setAdPlacementId(adPlacementId)
                    .setDuration(duration)
                    .setResultCode("OK");
        }

        AdEventReport reportAdRequestResultForAd(Ad ad) {
            long duration = -1;
            if (adRequestTime > 0) {
                duration = SystemClock.elapsedRealtime() - adRequestTime;
            }

            final BaseAd impl = (BaseAd) ad;
            return new AdEventReport(name, nameFlag, placementId, "ad_request_result")
                    .setAdSource(ad.getSource())
                    .setAdType(ad.getType())
                    .setAdTypeFlag(impl.isVideo() ? "video" : "image")
                    .setAdAction(impl.getAction())
                    .setAdPlacementId(ad.getPlacementId())
                    .setAdContent(impl.getContent())
                    .setAdDescription(impl.getDescription())
                    .setAdMediaUrl(impl.getMediaUrl())
                    .setDuration(duration)
                    .setResultCode("OK");
        }

        /**
         * Unlike the other parameter methods, adType is not defaulted, so a null or empty type
         * leaves ad_type_s out.
         */
        public AdEventReport reportAdRequestResultWithCode(
                String adSource, String adType, String adPlacementId,
                String resultCode, String resultInfo
        ) {
            long duration = -1;
            if (adRequestTime > 0) {
                duration = SystemClock.elapsedRealtime() - adRequestTime;
            }

            return new AdEventReport(name, nameFlag, placementId, "ad_request_result")
                    .setAdSource(adSource)
                    .setAdType(adType)
                    .setAdPlacementId(adPlacementId)
                    .setDuration(duration)
                    .setResultCode(resultCode)
                    .setResultInfo(resultInfo);
        }

        /**
         * Prefers the elapsedRealtime gap from the in-process mark. With no mark, such as on the
         * first call after a restart, it falls back to the wall-clock gap from the time saved
         * under "ps_"+name. For example, a saved 1000000 and a current time of 1060000 give 60000.
         */
        private long pageDuration() {
            final Context ctx = AppContextProvider.getContext();

            long duration = -1;
            final long curTime = SystemClock.elapsedRealtime();
            final long now = System.currentTimeMillis();

            if (pageViewTime > 0) {
                duration = curTime - pageViewTime;
            }

            // The gap is negative only when no in-process mark exists. Otherwise elapsedRealtime
            // never goes backwards.
            if (duration < 0) {
                final long prevTime = SharedPrefs.getLong(ctx, keyWithPrefix("ps_"), "a_r_s_p_l", -1);
                if (prevTime > 0) {
                    duration = now - prevTime;
                }
            }

            // Both marks are rewritten on every call, so the next call measures from this one.
            pageViewTime = curTime;
            SharedPrefs.putLong(ctx, keyWithPrefix("ps_"), "a_r_s_p_l", now);
            return duration;
        }

        /**
         * Same scheme as pageDuration, with prefix "as_" and the adShowTime mark.
         */
        private long adShowDuration() {
            final Context ctx = AppContextProvider.getContext();

            long duration = -1;
            final long curTime = SystemClock.elapsedRealtime();
            final long now = System.currentTimeMillis();

            if (adShowTime > 0) {
                duration = curTime - adShowTime;
            }

            if (duration < 0) {
                final long prevTime = SharedPrefs.getLong(ctx, keyWithPrefix("as_"), "a_r_s_p_l", -1);
                if (prevTime > 0) {
                    duration = now - prevTime;
                }
            }

            adShowTime = curTime;
            SharedPrefs.putLong(ctx, keyWithPrefix("as_"), "a_r_s_p_l", now);
            return duration;
        }

        /**
         * Same scheme as pageDuration, with the "ar_" prefix and adRequestTime. The mark it resets
         * is the one the ad_request_result reports measure from.
         */
        private long adRequestDuration() {
            final Context ctx = AppContextProvider.getContext();

            long duration = -1;
            final long curTime = SystemClock.elapsedRealtime();
            final long now = System.currentTimeMillis();

            if (adRequestTime > 0) {
                duration = curTime - adRequestTime;
            }

            if (duration < 0) {
                final long prevTime = SharedPrefs.getLong(ctx, keyWithPrefix("ar_"), "a_r_s_p_l", -1);
                if (prevTime > 0) {
                    duration = now - prevTime;
                }
            }

            adRequestTime = curTime;
            SharedPrefs.putLong(ctx, keyWithPrefix("ar_"), "a_r_s_p_l", now);
            return duration;
        }

        /**
         * The prefix plus the page name is the first string argument to SharedPrefs and the fixed
         * key follows, so the saved times differ per kind and per page name.
         */
        private String keyWithPrefix(String prefix) {
            return prefix + name;
        }
    }
}
