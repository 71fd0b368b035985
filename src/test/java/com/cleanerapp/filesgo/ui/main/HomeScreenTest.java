/*
 * Drives MainActivity under Robolectric against files written to emulated storage, an installed
 * package and a posted notification, then reads the home cards and the function tiles back. Each
 * test first clears the scan singleton. It then launches through launch(), which blocks until the
 * activity's scan has ended and drains the main looper so the cards hold its result. Cards are
 * found by their title text and tiles by their code. Taps are checked through ShadowActivity's
 * queues of started intents. The shared scan group is compared by identity to show which group a
 * screen was handed.
 */
package com.cleanerapp.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.app.Activity;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baselib.utils.FileSizeUtils;
import com.cleanerapp.filesgo.App;
import com.cleanapp.av.ui.activity.AntiVirusFastScanActivity;
import com.cleanerapp.filesgo.ui.appclean.AppCleanActivity;
import com.cleanerapp.filesgo.ui.cleaner.appmanager.AppManagerActivity;
import com.cleanerapp.filesgo.ui.cleaner.image.ImageCleanerActivity;

import com.sun.net.httpserver.HttpServer;

import org.cloud.library.CloudFiles;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import cn.bianli.cleaner.R;
import clean.BaseCardHolder;
import clean.FileScanResult;
import clean.SharedPrefs;
import clean.WeChatJunkHolder;

import static clean.HomeScanTest.write;
import static com.cleanerapp.filesgo.ui.appclean.AppCleanScreenTest.row;
import static com.cleanerapp.filesgo.ui.appclean.AppCleanScreenTest.rows;

/**
 * The home end to end: files on the storage reach the cards, taps reach the handlers' screens,
 * tiles dispatch their actions and show their badges.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The Robolectric application, used for string resources, system services and the
     * FileScanResult singleton.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // FileScanResult keeps its instance in a static field, and static state survives between
        // tests in one sandbox; clearing it by reflection makes getInstance build a new scan over
        // only this test's files.
        Field instance = FileScanResult.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // a fresh scan for each test's storage
    }

    /**
     * setup runs the activity through create, start and resume. The get blocks until the
     * background scan has ended, and the idle afterwards runs the main-thread posts that bind the
     * result to the cards. Without the get, assertions could read cards the scan has not filled
     * yet.
     */
    private MainActivity launch(Intent intent) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.scanTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Walks the laid-out children in order and returns the first whose title text equals the
     * resource's string; the wanted card must be among the attached children, since the loop has
     * no other end.
     */
    private View card(MainActivity activity, int titleRes) {
        RecyclerView cards = activity.findViewById(R.id.main_card_list);
        for (int i = 0; ; i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.home_bottom_list_item_title);
            if (title != null && title.getText().toString().equals(context.getString(titleRes))) return cards.getChildAt(i);
        }
    }

    /**
     * Reads the subtitle of the card found by its title; every card assertion about sizes and
     * counts goes through this text.
     */
    private String subtitle(MainActivity activity, int titleRes) {
        return ((TextView) card(activity, titleRes).findViewById(R.id.home_bottom_list_item_subtitle)).getText().toString();
    }

    /**
     * Maps a function code to its adapter position through indexOf on funcAdapter's data, then
     * takes that position's holder; the code must be in the data and its position laid out.
     */
    private View tile(MainActivity activity, int code) {
        RecyclerView grid = activity.findViewById(R.id.main_func_list);
        return grid.findViewHolderForAdapterPosition(activity.funcAdapter.getData().indexOf(code)).itemView;
    }

    /**
     * Card and tile handlers start screens for a result; the started activity is popped from the
     * plain queue first, so that a later getNextStartedActivity or assertNull in the same test
     * doesn't see that start again.
     */
    private static ShadowActivity.IntentForResult nextForResult(ShadowActivity shadow) {
        shadow.getNextStartedActivity();
        return shadow.getNextStartedActivityForResult();
    }

    @Test
    public void filesAppsAndNotificationsReachTheCards() throws Exception {
        // Two 3000-byte images in different folders both count toward the image card: the subtitle
        // expects formatSize(6000), and the card's adapter holds 2 items.
        write("Pictures/a.jpg", 3000, 1);
        write("DCIM/b.jpg", 3000, 1);
        write("tencent/MicroMsg/cache/x.dat", 700, 3);
        // Six gif files make the memes group, of which the card lists five.
        for (int i = 0; i < 6; i++) write("Pictures/meme" + i + ".gif", 50, 10 + i);
        // A package with only a name, plus one posted notification, gives the "1 unused apps" and
        // "1 apps have sent notifications" subtitles.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.user";
        shadowOf(context.getPackageManager()).installPackage(app);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(1, new Notification.Builder(context, "c").setSmallIcon(R.drawable.ic_junk).build());

        MainActivity activity = launch(new Intent());
        assertEquals(String.format("%s of images", FileSizeUtils.formatSize(6000)),
                subtitle(activity, R.string.image_clean));
        assertEquals(String.format("%s of WeChat files", FileSizeUtils.formatSize(700)),
                subtitle(activity, R.string.string_we_chat_files));
        assertEquals("1 unused apps", subtitle(activity, R.string.string_app_uninstall));
        assertEquals("1 apps have sent notifications", subtitle(activity, R.string.string_notification_clean));
        // Groups with no files keep the layout's text.
        assertEquals(context.getString(R.string.home_card_subtitle), subtitle(activity, R.string.string_audios));
        // the image and memes cards hold their group's first files
        RecyclerView cards = activity.findViewById(R.id.main_card_list);
        // The card view is mapped back to its holder so the item count of the card's own adapter
        // can be read.
        assertEquals(2, ((BaseCardHolder) cards.getChildViewHolder(card(activity, R.string.image_clean))).adapter.getItemCount());
        assertEquals(5, ((BaseCardHolder) cards.getChildViewHolder(card(activity, R.string.string_memes))).adapter.getItemCount());
    }

    @Test
    public void cardTapsOpenTheirScreenWithTheGroup() throws Exception {
        // One image and one file under the MicroMsg cache folder give the image and chat-file
        // cards a group each to hand over.
        write("Pictures/a.jpg", 100, 1);
        write("tencent/MicroMsg/cache/x.dat", 70, 3);
        MainActivity activity = launch(new Intent());
        FileScanResult scan = FileScanResult.getInstance(context);
        ShadowActivity shadow = shadowOf(activity);

        card(activity, R.string.image_clean).performClick();
        ShadowActivity.IntentForResult image = nextForResult(shadow);
        // Class name and request code are joined so that one assertEquals checks both: the image
        // cleaner is started with request code 4.
        assertEquals(ImageCleanerActivity.class.getName() + 4, image.intent.getComponent().getClassName() + image.requestCode);
        // The tap must put the very IMAGES group object on the shared scan before the screen
        // starts; assertSame would fail on a copy.
        assertSame(scan.getGroup(FileScanResult.IMAGES), scan.getScanGroup());

        card(activity, R.string.string_we_chat_files).performClick();
        ShadowActivity.IntentForResult weChat = nextForResult(shadow);
        // The chat-file card starts AppCleanActivity with request code 1 and hands it the WECHAT
        // group.
        assertEquals(AppCleanActivity.class.getName() + 1, weChat.intent.getComponent().getClassName() + weChat.requestCode);
        assertSame(scan.getGroup(FileScanResult.WECHAT), scan.getScanGroup());

        // No handler takes the video card's action 3: the chain ends and nothing starts.
        card(activity, R.string.string_video_cleaner).performClick();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void tileTapsDispatchTheirAction() throws Exception {
        // An apk in Download gives tile 108 a group of one file to pass on.
        write("Download/old.apk", 10, 1);
        MainActivity activity = launch(new Intent());
        ShadowActivity shadow = shadowOf(activity);

        // Tile 105 starts its scan screen with a plain start, tagging the intent with
        // AD_FROM_SOURCE "HomePage".
        tile(activity, 105).performClick();
        Intent scan = shadow.getNextStartedActivity();
        assertEquals(AntiVirusFastScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("HomePage", scan.getStringExtra("AD_FROM_SOURCE"));

        // Tile 108 starts AppManagerActivity for a result with key_intent_from_code 102 and sets
        // the shared scan group to the one apk found.
        tile(activity, 108).performClick();
        ShadowActivity.IntentForResult apk = nextForResult(shadow);
        assertEquals(AppManagerActivity.class.getName(), apk.intent.getComponent().getClassName());
        assertEquals(102, apk.intent.getIntExtra("key_intent_from_code", 0));
        assertEquals(1, FileScanResult.getInstance(context).getScanGroup().items.size());

        // Tile 101 starts no screen.
        tile(activity, 101).performClick();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void redDotsAndBadgesFollowTabPreferencesAndBattery() throws Exception {
        // The memory red-dot preference is set before launch, and a sticky battery broadcast
        // carries temperature 472 for the tile to read when it binds.
        SharedPrefs.putBoolean(context, "sp_key_fun_memory_red_dot", true);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 472));
        // EXTRA_TAB selects which tab the activity opens on; tiles are checked under tab 2 and,
        // below, tab 1.
        MainActivity activity = launch(new Intent().putExtra(MainActivity.EXTRA_TAB, 2));

        // Under tab 2, tile 104 shows its red dot, while tile 105's layout has no red-dot view at
        // all.
        assertEquals(View.VISIBLE, tile(activity, 104).findViewById(R.id.main_func_red).getVisibility());
        assertNull(tile(activity, 105).findViewById(R.id.main_func_red));
        // A second activity launched on tab 1 shows tile 102 without a red-dot view, although the
        // preference set above is still on.
        View memory = tile(launch(new Intent().putExtra(MainActivity.EXTRA_TAB, 1)), 102);
        assertNull(memory.findViewById(R.id.main_func_red));

        TextView temperature = tile(activity, 101).findViewById(R.id.drawer_item_cpu_temp);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 472 is shown as 47.2°C.
        assertEquals("47.2\u00b0C", temperature.getText().toString());
        TextView badge = tile(activity, 103).findViewById(R.id.drawer_item_notification);
        // Tile 103 shows the text "new" in its notification badge.
        assertEquals("new", badge.getText().toString());
    }

    @Test
    public void cardsFollowAReturningScreenAndTheAdvancedTileGetsItsIcon() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is served on a loopback port picked by the system (port 0), and its URL goes
        // to the advanced card as test_icon through the cloud prop file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        CloudFiles.deliver(context, "advance_feature_card.prop",
                ("test_icon=http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png").getBytes());
        // App.drawable is static, so it is cleared before launch; the loop below waits for it to
        // be set again.
        App.drawable = null;
        write("tencent/MicroMsg/cache/x.dat", 700, 3);
        MainActivity activity = launch(new Intent());

        // The icon arrives in the background and the tile shows it.
        for (int i = 0; i < 200 && App.drawable == null; i++) {
            // Each 10 ms wait is followed by a main-looper idle so the loaded icon can be posted
            // to the tile; 200 rounds bound the wait at about two seconds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        TextView advanced = tile(activity, 111).findViewById(R.id.tv_func);
        // Compound drawables come in left, top, right, bottom order, so index 1 is the top icon,
        // which must be the very App.drawable object.
        assertSame(App.drawable, advanced.getCompoundDrawables()[1]);

        // The app-clean screen cleans all WeChat files: back on the home, the card shows no old size.
        assertEquals(FileSizeUtils.formatSize(700) + " of WeChat files", subtitle(activity, R.string.string_we_chat_files));
        card(activity, R.string.string_we_chat_files).performClick();
        ShadowActivity.IntentForResult weChat = nextForResult(shadowOf(activity));
        // The app-clean screen is built from the intent the card started.
        Activity screen = Robolectric.buildActivity(AppCleanActivity.class, weChat.intent).setup().get();
        // Tapping the clean control on the WeChatJunkHolder row cleans the chat files.
        row(rows(screen), WeChatJunkHolder.class, null).findViewById(R.id.item_notify_clean).performClick();
        // The result comes back as RESULT_CANCELED with no data, and the card is still refreshed
        // on the return.
        shadowOf(activity).receiveResult(weChat.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing left in the group, the card falls back to the layout's default subtitle.
        assertEquals(context.getString(R.string.home_card_subtitle), subtitle(activity, R.string.string_we_chat_files));
    }
}
