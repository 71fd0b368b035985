/*
 * Exercises AdLoader, Ad and AdEventReport under Robolectric and checks both the listener
 * callbacks and the Bundles recorded by Analytics. The inner Listener adds each loaded ad to ads
 * and writes one short line per callback to log, so callback order is asserted as a single string.
 * Analytics is cleared before each test, and events() filters its recorded bundles by action_s.
 * idle() advances the main looper's clock so posted and delayed work, such as load results and
 * show timing, runs in test time.
 */
package com.lanvavik.cnlibs.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.alex.analytics.Analytics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import clean.SharedPrefs;

/** AdLoader per slot, BaseAd's once-only events through the tracker, and the report Bundles. */
@RunWith(RobolectricTestRunner.class)
public class AdsLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Ad> ads = new ArrayList<>();
    private final List<String> log = new ArrayList<>();

    private class Listener implements LoadListener, ErrorListener {
        public void onAdLoaded(Ad ad, boolean fromCache) {
            ads.add(ad);
            log.add("loaded " + fromCache);
        }

        public void onLoadFailed(String message) {
            log.add("failed " + message);
        }

        public void onError(String adSource, String adType, String adPlacementId, String errorCode,
                            String errorInfo, String adPositionId, boolean retrying) {
            log.add("error " + errorCode + " " + retrying);
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        Analytics.clear();
    }

    private AdLoader loader(String positionId, String unitId) {
        return new AdLoader(context, new AdSlot("Page", positionId, unitId), listener);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<Bundle> events(String action) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle b : Analytics.getParams()) {
            if (action.equals(b.getString("action_s"))) found.add(b);
        }
        return found;
    }

    @Test
    public void loadFillsReportsAndIsServedFromCache() {
        AdLoader loader = loader("pos1", "unit1");
        loader.load(listener);
        idle(0);
        // The loaded ad carries the slot's position id as placement and its unit id as source; the
        // ad_request_result bundle records the slot name, result "OK" and the position id in
        // extra_1_s.
        assertEquals("pos1", ads.get(0).getPlacementId());
        assertEquals("unit1", ads.get(0).getSource());
        Bundle result = events("ad_request_result").get(0);
        assertEquals("Page", result.getString("name_s"));
        assertEquals("OK", result.getString("result_code_s"));
        assertEquals("pos1", result.getString("extra_1_s"));

        // A second load on the same loader returns the same Ad with fromCache true and records no
        // second ad_request.
        loader.load(listener);
        assertSame(ads.get(0), ads.get(1));
        assertEquals("[loaded false, loaded true]", log.toString());
        assertEquals(1, events("ad_request").size());
    }

    @Test
    public void emptyPositionFailsWithNoFillAndRetryFlag() {
        // Empty position and unit ids fail: the load listener gets "network no fill", then the
        // error listener gets code 10001 with retrying true, in that order.
        loader("", "").load(listener);
        idle(0);
        assertEquals("[failed network no fill, error 10001 true]", log.toString());
        assertEquals("10001", events("ad_request_result").get(0).getString("result_code_s"));
    }

    @Test
    public void noNetworkOrBusyLoaderStartsNoSecondRequest() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the load records no Analytics event at all; the saved NetworkInfo
        // is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        loader("pos2", "").load(listener);
        idle(0);
        assertTrue(Analytics.getParams().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        AdLoader loader = loader("pos3", "");
        // Two loads before the looper runs: the second is dropped while the first is pending,
        // giving one callback and one request.
        loader.load(listener);
        loader.load(listener);
        idle(0);
        assertEquals("[loaded false]", log.toString());
        assertEquals(1, events("ad_request").size());
    }

    @Test
    public void trackerAndShowCloseReportEachEventOnce() {
        loader("pos4", "").load(listener);
        idle(0);
        Ad ad = ads.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setId(1);
        root.addView(title);
        activity.setContentView(root);
        // The tracker binds to a root whose title view has id 1; icon id 0 matches no view.
        // Clicks, shows and closes are each repeated below, yet each is reported once.
        ad.getTracker().setRootView(root).setTitleView(1).setIconView(0).bind();
        idle(0);
        title.performClick();
        title.performClick();
        ad.show();
        ad.show();
        // 3500 ms of looper time between show and close become the ad_gone duration_l, with result
        // code "1".
        idle(3500);
        ad.close();
        ad.close();
        assertEquals(1, events("ad_impression").size());
        assertEquals(1, events("ad_click").size());
        assertEquals(1, events("ad_show").size());
        assertEquals(1, events("ad_gone").size());
        assertEquals("1", events("ad_gone").get(0).getString("result_code_s"));
        assertEquals(3500, events("ad_gone").get(0).getLong("duration_l"));
    }

    @Test
    public void pageShowAfterRestartMeasuresFromThePersistedMark() {
        // A page-show mark 60 s in the past is stored for "Restarted", and reportPageShow measures
        // from it; the 70 s upper bound leaves room for the test's own run time.
        SharedPrefs.putLong(context, "ps_Restarted", "a_r_s_p_l", System.currentTimeMillis() - 60000);
        AdEventReport.newBuilder("Restarted", null).reportPageShow().report();
        long duration = Analytics.getParams().get(0).getLong("duration_l");
        assertTrue(duration >= 60000 && duration < 70000);
    }
}
