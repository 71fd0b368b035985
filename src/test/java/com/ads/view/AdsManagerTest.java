/*
 * These tests drive AdManager's native, interstitial, ready-ad and home-top loads. They check that
 * results reach the caller, are cached by placement number and reported as analytics events. They
 * also check that a second load is skipped while one is in flight, that ads are cleared after the
 * expiry time, and that result-page interstitials are held back for a newly installed app. Loads
 * deliver only when the main looper runs, so each test calls idle() before reading results.
 * AdManager is a singleton shared by all tests, while results and Analytics start empty for each
 * test.
 */
package com.ads.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.alex.analytics.Analytics;
import org.cloud.library.CloudFiles;
import org.hulk.mediation.openapi.e;
import org.hulk.mediation.openapi.g;
import org.hulk.mediation.openapi.h;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import clean.AdErrorCode;
import clean.InterstitialLoadListener;
import clean.NativeAdListener;
import clean.NativeLoadListener;
import clean.ReadyAdListener;

/** AdManager's loads through the mediation stand-in, its caches, expiry and new-user protection. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every test calls the same instance, so caches and loaders persist between tests in one run.
     */
    private final AdManager ads = AdManager.getInstance();
    /** Loaded ads, and "failed" or the error code per failure. */
    private final List<Object> results = new ArrayList<>();

    private final Listener listener = new Listener();

    /**
     * One listener serves all load kinds. The overloads decide what goes into results: the loaded
     * object, "failed" for a failure without a code, or the code string itself.
     */
    private class Listener implements NativeLoadListener, InterstitialLoadListener, ReadyAdListener {
        public void onLoaded(g ad) {
            results.add(ad);
        }

        public void onLoaded(e ad) {
            results.add(ad);
        }

        public void onFailed() {
            results.add("failed");
        }

        public void onFailed(String code) {
            results.add(code);
        }
    }

    @Before
    public void setUp() {
        Analytics.clear();
    }

    /**
     * Posted load callbacks run only when the main looper is idled. Without this call, results
     * would still be empty at the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeLoadIsCachedAndReported() throws Exception {
        ads.loadNativeAd(303, context, "JunkResult", listener, 1);
        idle();
        g ad = (g) results.get(0);
        assertSame(ad, ads.getCachedAd(303));
        assertEquals("ad_request", Analytics.getParams().get(0).getString("action_s"));
        assertEquals("ad_request_result", Analytics.getParams().get(1).getString("action_s"));
        assertSame(ad, ads.removeCachedAd(303));
        assertFalse(ads.hasCachedAd(303));

        // a failure the SDK reports without load info still reaches the caller
        Field sdkListener = h.class.getDeclaredField("listener");
        sdkListener.setAccessible(true);
        ((NativeAdListener) sdkListener.get(ads.nativeAdLoader)).onAdFail(new AdErrorCode("-1", "no info"), null);
        assertEquals("failed", results.get(1));
    }

    @Test
    public void interstitialFillsWithPlacementAndFailsWithout() {
        ads.loadInterstitial(707, context, "Home", listener);
        ads.loadInterstitial(380, context, "Wallpaper", listener);
        idle();
        // Both loads were queued before one idle(). Results therefore keep request order:
        // placement 707 at index 0, and the failure of 380 at index 1.
        assertSame(results.get(0), ads.getInterstitialAd(707));
        assertEquals("failed", results.get(1));
        assertEquals("ad_request", Analytics.getParams().get(0).getString("action_s"));
        assertEquals("ad_request_result", Analytics.getParams().get(1).getString("action_s"));
    }

    @Test
    public void homeTopAndReadyAdsQueueAndFailWithNoFill() {
        ads.loadReadyAd(context, "home", listener, 1);
        ads.loadReadyAd(context, "", listener, 1);
        // The home-top load has a null listener, so nothing is added to results. Its ad is reached
        // only through pollQueuedAd.
        ads.loadHomeTopAd(context, null, "home", true, 1);
        idle();
        // The ready-ad queue gives up one ad and then returns null. Meanwhile the load with an
        // empty key reported the code "10001" as index 1.
        assertSame(results.get(0), ads.pollReadyAd());
        assertNull(ads.pollReadyAd());
        assertEquals("10001", results.get(1));
        assertEquals("home", ads.pollQueuedAd().k());
        assertNull(ads.pollQueuedAd());
    }

    @Test
    public void busyLoaderSkipsAndExpiredAdsAreCleared() {
        ads.loadNativeAd(302, context, "Cpu", listener, 1);
        // The second 302 load is started while the first is still pending and is skipped without
        // any callback. That leaves two results: one for 302 and one for 705.
        ads.loadNativeAd(302, context, "Cpu", listener, 1);
        ads.loadInterstitial(705, context, "Cpu", listener);
        idle();
        assertEquals(2, results.size());
        // Advancing the looper clock by the expiry time is enough for clearExpiredAds to drop both
        // the cached native ad and the interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(g.EXPIRE_MS));
        ads.clearExpiredAds(302);
        ads.clearExpiredAds(705);
        assertFalse(ads.hasCachedAd(302));
        assertNull(ads.getInterstitialAd(705));
    }

    @Test
    public void newUserProtectionSkipsResultInterstitialsUnlessConfiguredOff() throws Exception {
        // A first-install time of now makes the app count as newly installed. The load then gives
        // no callback at all, so results stay empty instead of holding "failed".
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis();
        ads.loadInterstitial(700, context, "Junk", listener);
        idle();
        assertTrue(results.isEmpty());

        // Delivering this cloud property file turns the protection off, and the same load now
        // fills and is cached under 700.
        CloudFiles.deliver(context, "new_user_result.prop", "Result_pageAD=0".getBytes("UTF-8"));
        ads.loadInterstitial(700, context, "Junk", listener);
        idle();
        assertSame(results.get(0), ads.getInterstitialAd(700));
    }
}
