/*
 * These tests cover the ad slots on the home and in the app-clean list. On the home they are
 * function-grid items inserted after a known item, and a ready-ad card in the card list. The tests
 * check the text each slot is bound with, the analytics events its taps report, and that
 * dismissing it removes it from its adapter. shouldShowAd is static and set before each launch,
 * and Analytics is cleared so event counts start at zero.
 */
package com.cleanerapp.filesgo.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cleanerapp.filesgo.ui.appclean.AppCleanActivity;
import com.clean.files.ui.listitem.FileListItem;

import org.alex.analytics.Analytics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bianli.cleaner.R;
import clean.MainAdHolder;
import clean.ListItem;
import clean.FileScanResult;

/** The home's ad slots and the app-clean list's ad, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsHomeTest {
    @Before
    public void setUp() {
        MainActivity.shouldShowAd = true;
        Analytics.clear();
    }

    private static MainActivity launch() throws Exception {
        // scanTask.get() blocks until the home's background scan completes. The idle() after it
        // applies the results it posted, so the lists and their ad items exist before any
        // assertion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.scanTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Counts every recorded event bundle whose key holds exactly that value.
     */
    private static int count(String key, String value) {
        int n = 0;
        for (Bundle b : Analytics.getParams()) {
            if (value.equals(b.getString(key))) n++;
        }
        return n;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out. So this
     * helper throws unless the target row is on screen.
     */
    private static View view(Activity activity, int list, int position, int id) {
        RecyclerView recycler = activity.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void gridAdSlotsAreInsertedBoundReportedAndRemoved() throws Exception {
        MainActivity activity = launch();
        // The ad items 119 and 301 are expected right after 116, in that order.
        int at = activity.funcAdapter.getData().indexOf(116);
        assertEquals(119, (int) activity.funcAdapter.getData().get(at + 1));
        assertEquals(301, (int) activity.funcAdapter.getData().get(at + 2));
        TextView title = (TextView) view(activity, R.id.main_func_list, at + 1, R.id.item_value_TextView);
        assertEquals("Ad plne:AD_SLOT_ID_318", title.getText().toString());
        // Two taps give exactly one impression and one click event, so repeated taps are not
        // counted again.
        title.performClick();
        title.performClick();
        assertEquals(1, count("action_s", "ad_impression"));
        assertEquals(1, count("action_s", "ad_click"));

        // Dismissing 301 removes only that item. Clearing the ad binder then removes 119 as well.
        view(activity, R.id.main_func_list, at + 2, R.id.img_native_dislike).performClick();
        assertFalse(activity.funcAdapter.getData().contains(301));
        activity.funcAdapter.setAdBinder(null);
        assertFalse(activity.funcAdapter.getData().contains(119));
    }

    @Test
    public void readyAdCardReportsClickAndCloseRemovesIt() throws Exception {
        MainActivity activity = launch();
        TextView title = (TextView) view(activity, R.id.main_card_list, 1, R.id.title);
        assertEquals("Ad plne:AD_SLOT_ID_320", title.getText().toString());
        title.performClick();
        assertEquals(1, count("name_s", "home_ready_ad"));

        // a holder bound again and again (as the list scrolls) measures once per draw pass
        int[] measures = {0};
        View card = ((RecyclerView) activity.findViewById(R.id.main_card_list)).findViewHolderForAdapterPosition(1).itemView;
        // The wrapper counts getResources calls. Binding twice and then dispatching one draw pass
        // must give one count, so measuring waits for drawing and is not repeated per bind.
        MainAdHolder holder = new MainAdHolder(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                measures[0]++;
                return super.getResources();
            }
        }, card);
        ListItem item = activity.readyAdItem;
        holder.bind(item);
        holder.bind(item);
        card.getViewTreeObserver().dispatchOnDraw();
        assertEquals(1, measures[0]);

        // After the dismiss and an idle, no adapter position may still have view type 39, the type
        // of the ad card.
        view(activity, R.id.main_card_list, 1, R.id.img_native_dislike).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < activity.cardAdapter.getItemCount(); i++) {
            assertNotEquals(39, activity.cardAdapter.getItemViewType(i));
        }
    }

    @Test
    public void appCleanListShowsTheReadyNativeAd() {
        // A group with one empty item gives a single junk row, with the ad placed at position 1
        // after it.
        FileScanResult.ScanGroup group = new FileScanResult.ScanGroup();
        group.items.add(new FileListItem());
        FileScanResult.getInstance(RuntimeEnvironment.getApplication()).setScanGroup(group);
        AppCleanActivity activity = Robolectric.buildActivity(AppCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) view(activity, R.id.appclean_list, 1, R.id.title);
        assertEquals("Ad plne:AD_SLOT_ID_340", title.getText().toString());
        // After the ad is tapped and the looper runs, the adapter is back to one item, so the tap
        // removes the ad row.
        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.appclean_list)).getAdapter().getItemCount());
    }
}
