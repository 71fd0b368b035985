/*
 * These tests cover the app-clean screen. They write real files under external storage, scan them,
 * and open the screen the way the home does, by dispatching a card action. They then read the rows
 * of its list and assert titles, sizes, the "+N" overflow cell and what a clean tap deletes. The
 * helpers here are public and static because the cleaner-screen tests import them. Rows are read
 * only after laidOut has measured the list tall enough for every row to be bound.
 */
package com.cleanerapp.filesgo.ui.appclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baselib.utils.FileSizeUtils;
import com.clean.files.ui.listitem.FileListItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import clean.ActionDispatcher;
import clean.AdCardHolder;
import clean.AppCleanItem;
import clean.FileScanResult;
import clean.HomeItem;
import clean.JunkGroupHolder;
import clean.JunkIconHolder;
import clean.JunkSelectEvent;
import clean.WeChatJunkHolder;
import clean.WeChatItem;
import clean.WhatsAppItem;
import cn.bianli.cleaner.R;

/**
 * The app-clean screen (J7): the handed-over app group's rows, and a clean tap deleting a group.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCleanScreenTest {

    /**
     * Writes size zero bytes, so a scanned group's size equals the sum of the sizes given here.
     */
    public static File write(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Callers read groups straight after this returns, so scan() is expected to finish before
     * returning. The instance is shared, so the result reflects every file written in the test so
     * far.
     */
    public static FileScanResult scan() {
        FileScanResult result = FileScanResult.getInstance(RuntimeEnvironment.getApplication());
        result.scan();
        return result;
    }

    /** Starts the screen as the home does: the card's action through the handler chain. */
    public static <T extends Activity> T open(HomeItem item, int action, Class<T> screen) {
        // A plain started Activity acts as the home. The chain's startActivity is captured by its
        // shadow, and the captured intent, with its extras, starts the real screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActionDispatcher.createHomeChain().dispatch(home, item, action);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list laid out tall enough for every row. */
    public static RecyclerView rows(Activity activity) {
        return laidOut(activity.findViewById(R.id.appclean_list));
    }

    static RecyclerView laidOut(RecyclerView list) {
        // A 20000-pixel exact height gives the RecyclerView room to bind every row at once, so
        // child indices match items and none are recycled away.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row of that holder class (and title, if given). */
    public static View row(RecyclerView list, Class<?> holder, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (holder.isInstance(list.getChildViewHolder(child))
                    && (title == null || title.equals(text(child, R.id.item_main_title)))) {
                return child;
            }
        }
        return null;
    }

    /** The rows apart from an ad the screen may have added. */
    static int junkRows(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // An ad card may be inserted among the rows, so counts that compare against file
            // groups skip AdCardHolder rows.
            if (!(list.getChildViewHolder(list.getChildAt(i)) instanceof AdCardHolder)) count++;
        }
        return count;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void facebookGroupShowsAndACleanTapDeletesTheGroup() throws Exception {
        // Sizes are 100 bytes of cache plus clips of 10+20+30+40+50 = 150 bytes, so the header
        // first shows 250.
        File cache = write("Android/data/com.facebook.katana/cache/c.bin", 100);
        for (int i = 1; i <= 5; i++) write("Android/data/com.facebook.katana/files/clip" + i + ".mp4", 10 * i);
        AppCleanItem item = new AppCleanItem();
        item.cleanInfo = scan().getGroup(FileScanResult.FACEBOOK);
        Activity screen = open(item, 37, AppCleanActivity.class);
        RecyclerView list = rows(screen);
        // Three rows: the header, the video group and the cache row.
        assertEquals(3, junkRows(list));

        View header = row(list, JunkIconHolder.class, null);
        assertEquals("Junk Files", text(header, R.id.item_main_title));
        assertEquals(FileSizeUtils.formatSize(250), text(header, R.id.item_main_size));

        // The video group's 4-column grid: "+1" on the fourth cell.
        RecyclerView grid = laidOut(row(list, JunkGroupHolder.class, "Videos").findViewById(R.id.item_main_rv));
        // Five clips but four cells. The fourth cell shows the remainder, 5 − 4 = 1, as "+1".
        assertEquals(4, grid.getChildCount());
        assertEquals("+1", text(grid.getChildAt(3), R.id.more));

        // Clicking the cache row's clean button deletes its file and removes the row. rows() is
        // called again so the list is measured and laid out after the change. The header then
        // drops to 150.
        row(list, WeChatJunkHolder.class, "Cache Junk").findViewById(R.id.item_notify_clean).performClick();
        list = rows(screen);
        assertFalse(cache.exists());
        assertEquals(2, junkRows(list));
        assertNull(row(list, WeChatJunkHolder.class, null));
        assertEquals(FileSizeUtils.formatSize(150), text(row(list, JunkIconHolder.class, null), R.id.item_main_size));
    }

    @Test
    public void onlyWeChatShowsTheCategorySubtitle() throws Exception {
        write("tencent/MicroMsg/v/a.mp4", 10);
        write("WhatsApp/Media/a.mp4", 10);
        // One scan feeds both groups, and they are opened with different actions. The category
        // subtitle is visible on the first screen and gone on the second, where the last-time
        // field shows instead.
        FileScanResult result = scan();
        WeChatItem weChat = new WeChatItem();
        weChat.wechatInfo = result.getGroup(FileScanResult.WECHAT);
        View video = row(rows(open(weChat, 1, AppCleanActivity.class)), JunkGroupHolder.class, "Videos");
        assertEquals(View.VISIBLE, video.findViewById(R.id.sub_title_tip).getVisibility());

        WhatsAppItem whatsApp = new WhatsAppItem();
        whatsApp.whatsAppInfo = result.getGroup(FileScanResult.WHATSAPP);
        video = row(rows(open(whatsApp, 33, AppCleanActivity.class)), JunkGroupHolder.class, "Videos");
        assertEquals(View.GONE, video.findViewById(R.id.sub_title_tip).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.item_last_time).getVisibility());
    }

    @Test
    public void noPlusPastExactlyFourChildren() throws Exception {
        // Exactly four files fill the four cells with none left over, so the fourth cell's "+"
        // view stays gone.
        for (int i = 1; i <= 4; i++) write("WhatsApp/Media/p" + i + ".jpg", i);
        WhatsAppItem item = new WhatsAppItem();
        item.whatsAppInfo = scan().getGroup(FileScanResult.WHATSAPP);
        RecyclerView grid = laidOut(row(rows(open(item, 33, AppCleanActivity.class)), JunkGroupHolder.class, null)
                .findViewById(R.id.item_main_rv));
        assertEquals(4, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.more).getVisibility());
    }

    @Test
    public void missingGroupShowsNothingAndAnUnboundTapIsIgnored() {
        // With no scan group set and no intent, the screen must start with an empty list. Select
        // events carrying null or an unbound item must then be ignored without a crash.
        FileScanResult.getInstance(RuntimeEnvironment.getApplication()).setScanGroup(null);
        Activity screen = Robolectric.buildActivity(AppCleanActivity.class).setup().get();
        EventBus.getDefault().post(new JunkSelectEvent(null));
        EventBus.getDefault().post(new JunkSelectEvent(new FileListItem()));
        assertEquals(0, junkRows(rows(screen)));
    }
}
