/*
 * Drives the home from two lists: a four-column grid of function codes handled by onFuncClick, and
 * a card list rebuilt by buildCards from FileScanResult groups, the installed user apps and the
 * notifications. onCreate builds both lists, starts the storage scan on ThreadPools.executor,
 * requests the ads and fetches the advanced icon. Each background result moves to the main thread
 * before it touches an adapter. buildCards runs again after the scan, after any returning
 * activity, when the ready ad arrives and when that ad is closed. Each run rebuilds every card
 * from scratch, so repeated calls are harmless.
 */
package com.cleanerapp.filesgo.ui.main;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import cn.bianli.cleaner.R;
import clean.MainAdHolder;
import clean.AdItem;
import clean.CardLogger;
import clean.HomeTopAdListener;
import clean.ReadyAdListener;
import com.ads.view.AdManager;
import com.lanvavik.cnlibs.ads.Ad;
import com.lanvavik.cnlibs.ads.AdLoader;
import com.lanvavik.cnlibs.ads.AdSlot;
import com.lanvavik.cnlibs.ads.LoadListener;
import org.hulk.mediation.openapi.g;
import clean.ActionDispatcher;
import clean.AntivirusItem;
import clean.ApkFilesItem;
import clean.AppCleanItem;
import clean.AppNotification;
import clean.AudioItem;
import clean.BaseCardHolder;
import clean.CardAdapter;
import clean.DocumentItem;
import clean.DownloadItem;
import clean.DuplicateItem;
import clean.FileScanResult;
import clean.GroupItem;
import clean.HomeItem;
import clean.ImageItem;
import clean.ItemComparator;
import clean.JunkItem;
import clean.ListItem;
import clean.MainFuncAdapter;
import clean.MainViewHolderFactory;
import clean.PackageUtils;
import clean.PropConfig;
import clean.QuickListAdapter;
import clean.SharedPrefs;
import clean.SimpleCleanItem;
import clean.ThreadPools;
import clean.UninstallAppInfo;
import clean.UninstallItem;
import clean.VideoCardItem;
import clean.MemesItem;
import clean.WeChatItem;
import clean.WhatsAppItem;
import com.cleanerapp.filesgo.App;

/**
 * The home: the function grid (MainFuncAdapter) above the home cards (MainViewHolderFactory's
 * holders), both dispatching their actions through the handler chain. The cards are built from
 * the storage scan, which runs in the background and refreshes them when done.
 */
public class MainActivity extends FragmentActivity {
    /** Set when the notification card hands its item to the listener. */
    public static boolean notificationCardClicked = false;
    /** Cleared when the user clicks or closes the ad card. */
    public static boolean shouldShowAd = true;
    /** The tab number the grid's red dots compare against; 1 when the intent has none. */
    public static final String EXTRA_TAB = "key_main_tab";
    /** The grid: section titles 1-3 and the tiles under each. */
    static final List<Integer> FUNC_CODES = Arrays.asList(1, 101, 102, 103, 104, 2, 105, 106, 107, 108,
            109, 110, 3, 111, 112, 113, 114, 115, 116, 118);

    /**
     * Its data is the list of codes; positions in the grid map to codes through getData.
     */
    MainFuncAdapter funcAdapter;
    CardAdapter cardAdapter;
    /**
     * Card actions and grid clicks both go through this one chain, keyed by an item type number.
     */
    final ActionDispatcher dispatcher = ActionDispatcher.createHomeChain();
    /** The running storage scan; the cards are rebuilt on the main thread after it. */
    Future<?> scanTask;
    /**
     * Replaced on every buildCards run. onFuncClick hands over the latest instances, so tiles 107
     * and 108 carry the same data as the cards.
     */
    private ApkFilesItem apkItem;
    private UninstallItem uninstallItem;
    /** The grid's ad tile (119). */
    AdLoader gridAdLoader;
    /** The ready ad's card, until it is closed. */
    AdItem readyAdItem;

    /** A click on the ready ad's card is logged; closing it removes the card for good. */
    private final MainAdHolder.AdActionListener adActionListener = new MainAdHolder.AdActionListener() {
        @Override
        public void onAdCardClicked(ListItem item, int position, String label) {
            // The card's position is logged as text.
            CardLogger.logAdClick("HomePage", label, "AD", String.valueOf(position));
        }

        @Override
        public void onAdCardClosed(ListItem item) {
            // The flag is static, so a closed ad stays hidden for later home screens in the same
            // process.
            shouldShowAd = false;
            readyAdItem = null;
            // With readyAdItem null, the rebuild leaves the ad card out.
            buildCards();
        }
    };

    private final BaseCardHolder.ItemActionListener cardListener = new BaseCardHolder.ItemActionListener() {
        @Override
        public void onAction(ListItem item) {
            // The item's own type selects the handler, so every card type shares this one
            // listener.
            dispatcher.dispatch(MainActivity.this, item, item.getItemType());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The grid and the card adapter must exist before startScan and loadAds, because their
        // callbacks call buildCards and funcAdapter.
        setupFuncGrid();
        setupCardList();
        startScan();
        loadAds();
        loadAdvanceIcon();
    }

    /** A screen started from a card or tile has returned: the cards show its groups as they are now. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilt whatever the request or result code, since the returning screen may have deleted
        // files from the shared groups.
        buildCards();
    }

    /**
     * When advance_feature_card.prop names an icon and none is held yet, it is fetched in the
     * background into App.drawable and the advanced tile is rebound; without one, or when it fails,
     * the tile keeps its built-in icon.
     */
    private void loadAdvanceIcon() {
        final String iconUrl = PropConfig.getString(this, "advance_feature_card.prop", "test_icon", null);
        // An icon already held in App.drawable is reused across home screens instead of being
        // fetched again.
        if (TextUtils.isEmpty(iconUrl) || App.drawable != null) return;
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream on success and on failure.
                try (InputStream in = new URL(iconUrl).openStream()) {
                    // createFromStream returns null when the data can't be decoded, and the tile
                    // then keeps its own icon.
                    final Drawable icon = Drawable.createFromStream(in, iconUrl);
                    if (icon == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            App.drawable = icon;
                            // The adapter's data holds codes, so indexOf(111) finds the advanced
                            // tile's current position.
                            funcAdapter.notifyItemChanged(funcAdapter.getData().indexOf(111));
                        }
                    });
                } catch (IOException ignored) {
                    // the tile keeps its built-in icon
                }
            }
        });
    }

    /**
     * The grid's ad tile through the ad library, the grid's native ad and the ready ad card through
     * AdManager; the home ads use the function page's (318) and home top's (320) placements.
     */
    void loadAds() {
        AdManager ads = AdManager.getInstance();
        // The slot is built from placement 318's id and default unit, under the "HomePage" name.
        gridAdLoader = new AdLoader(this, new AdSlot("HomePage", ads.getPlacementId(318), ads.getDefaultAdUnitId(318)), null);
        gridAdLoader.load(new LoadListener() {
            @Override
            public void onAdLoaded(Ad ad, boolean fromCache) {
                funcAdapter.setAdBinder(ad);
            }

            @Override
            public void onLoadFailed(String message) {
            }
        });
        ads.loadHomeTopAd(this, new HomeTopAdListener() {
            @Override
            public void onLoaded(g ad) {
                funcAdapter.setNativeAd(ad);
            }

            @Override
            public void onFailed() {
            }
        }, ads.getPlacementId(320), false, 1);
        ads.loadReadyAd(this, ads.getPlacementId(320), new ReadyAdListener() {
            @Override
            public void onLoaded(g ad) {
                // The listener's own ad argument is not used; the ad is taken from AdManager's
                // queue. Nothing is shown when the queue is empty or the user has already closed
                // the ad card.
                g readyAd = AdManager.getInstance().pollReadyAd();
                if (readyAd == null || !shouldShowAd) return;
                readyAdItem = new AdItem();
                readyAdItem.adInfo = readyAd;
                readyAdItem.label = "home_ready_ad";
                readyAdItem.adListener = adActionListener;
                buildCards();
            }

            @Override
            public void onFailed(String code) {
            }
        }, 1);
    }

    private void setupFuncGrid() {
        // A mutable copy, because Arrays.asList is fixed-size and the constant is shared by every
        // instance.
        funcAdapter = new MainFuncAdapter(new ArrayList<>(FUNC_CODES), getIntent().getIntExtra(EXTRA_TAB, 1));
        // The temperature is read once, when the grid is created.
        funcAdapter.setCpuTemperature(readBatteryTemperature());
        funcAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickListAdapter<?, ?> adapter, View view, int position) {
                // The position is turned into its code through the adapter data, so the switch
                // stays right if entries are inserted or removed.
                onFuncClick(funcAdapter.getData().get(position));
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Codes 1 to 3 and ad codes 119 and 301 take all four columns; any other code
                // takes one. For example, 2 fills a row, while 105 to 108 share a row.
                int code = funcAdapter.getData().get(position);
                // Titles and ad slots take a whole row.
                return code <= 3 || code == 119 || code == 301 ? 4 : 1;
            }
        });
        RecyclerView funcList = findViewById(R.id.main_func_list);
        funcList.setLayoutManager(layoutManager);
        funcList.setAdapter(funcAdapter);
        funcAdapter.setOnItemChildClickListener(new QuickListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickListAdapter<?, ?> adapter, View view, int position) {
                // The native ad's dislike control removes the ad.
                if (view.getId() == R.id.img_native_dislike) funcAdapter.setNativeAd(null);
            }
        });
    }

    private void setupCardList() {
        // Starts empty; buildCards fills it and sets it on the RecyclerView.
        cardAdapter = new CardAdapter(this, new ArrayList<ListItem>(), new ItemComparator(), new MainViewHolderFactory());
        RecyclerView cardList = findViewById(R.id.main_card_list);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        // This first build runs before the scan, so the cards show whatever the groups hold at
        // that moment.
        buildCards();
    }

    private void startScan() {
        scanTask = ThreadPools.executor.submit(new Runnable() {
            @Override
            public void run() {
                // The scan blocks only the pool thread; the results reach the cards through
                // runOnUiThread.
                FileScanResult.getInstance(MainActivity.this).scan();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buildCards();
                    }
                });
            }
        });
    }

    /** The battery temperature in degrees from the sticky battery broadcast, 0 without one. */
    private float readBatteryTemperature() {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A null receiver returns the sticky battery intent without registering anything. The
        // extra is in tenths of a degree, so 365 gives 36.5.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /** Tiles with a handler dispatch their action; the others do nothing. */
    void onFuncClick(int code) {
        // Each handled code is turned into a dispatcher type. Only 105 builds a new item, carrying
        // the stored phone state with 0 as the default. Codes 102, 104 and 106 pass no item.
        switch (code) {
            case 102:
                dispatcher.dispatch(this, null, 27);
                break;
            case 104:
                dispatcher.dispatch(this, null, 30);
                break;
            case 105:
                AntivirusItem antivirusItem = new AntivirusItem();
                antivirusItem.scanResult = SharedPrefs.getInt(this, "key_av_phone_state", 0);
                dispatcher.dispatch(this, antivirusItem, 32);
                break;
            case 106:
                dispatcher.dispatch(this, null, 40);
                break;
            case 107:
                dispatcher.dispatch(this, uninstallItem, 2);
                break;
            case 108:
                dispatcher.dispatch(this, apkItem, 5);
                break;
        }
    }

    /** One card per type, from the scan groups, the installed user apps and the notifications. */
    void buildCards() {
        // The cards are added in a fixed order, so each type's sortOrder is the same on every
        // rebuild.
        FileScanResult scan = FileScanResult.getInstance(this);
        List<ListItem> cards = new ArrayList<>();
        WeChatItem weChatItem = new WeChatItem();
        weChatItem.wechatInfo = scan.getGroup(FileScanResult.WECHAT);
        add(cards, weChatItem);
        uninstallItem = new UninstallItem();
        uninstallItem.apps = loadUserApps();
        add(cards, uninstallItem);
        VideoCardItem videoCardItem = new VideoCardItem();
        videoCardItem.videoInfo = scan.getGroup(FileScanResult.VIDEOS);
        add(cards, videoCardItem);
        ImageItem imageItem = new ImageItem();
        imageItem.imageInfo = scan.getGroup(FileScanResult.IMAGES);
        add(cards, imageItem);
        apkItem = new ApkFilesItem();
        apkItem.fileInfo = scan.getGroup(FileScanResult.APKS);
        add(cards, apkItem);
        DuplicateItem duplicateItem = new DuplicateItem();
        duplicateItem.duplicateInfo = scan.getGroup(FileScanResult.DUPLICATES);
        add(cards, duplicateItem);
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.downloadInfo = scan.getGroup(FileScanResult.DOWNLOADS);
        add(cards, downloadItem);
        DocumentItem documentItem = new DocumentItem();
        documentItem.docInfo = scan.getGroup(FileScanResult.DOCUMENTS);
        add(cards, documentItem);
        SimpleCleanItem largeFileItem = new SimpleCleanItem();
        largeFileItem.fileInfo = scan.getGroup(FileScanResult.LARGE_FILES);
        add(cards, largeFileItem);
        AudioItem audioItem = new AudioItem();
        audioItem.audioInfo = scan.getGroup(FileScanResult.AUDIOS);
        add(cards, audioItem);
        WhatsAppItem whatsAppItem = new WhatsAppItem();
        whatsAppItem.whatsAppInfo = scan.getGroup(FileScanResult.WHATSAPP);
        add(cards, whatsAppItem);
        GroupItem notificationItem = new GroupItem();
        notificationItem.children.addAll(loadNotifications());
        add(cards, notificationItem);
        MemesItem memesItem = new MemesItem();
        memesItem.memesInfo = scan.getGroup(FileScanResult.MEMES);
        add(cards, memesItem);
        AppCleanItem facebookItem = new AppCleanItem();
        facebookItem.cleanInfo = scan.getGroup(FileScanResult.FACEBOOK);
        add(cards, facebookItem);
        // The junk card carries no scan group.
        add(cards, new JunkItem());
        // The ad card joins only after all the fixed cards, so it never shifts their sortOrder
        // values.
        if (readyAdItem != null) {
            // Its sortOrder 0 puts it right after the first card.
            cards.add(readyAdItem);
        }
        cardAdapter.setItems(cards);
        // Set anew, the adapter gets new holders: a rebound holder would keep the size of a group
        // that is now empty.
        ((RecyclerView) findViewById(R.id.main_card_list)).setAdapter(cardAdapter);
    }

    private void add(List<ListItem> cards, HomeItem item) {
        item.listener = cardListener;
        // The number of cards already present: 0 for the first card added, 1 for the next, and so
        // on.
        item.sortOrder = cards.size();
        cards.add(item);
    }

    /** The installed user apps. */
    private List<UninstallAppInfo> loadUserApps() {
        // Only the package name is filled in for each app.
        List<UninstallAppInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : PackageUtils.getUserApps(this)) {
            UninstallAppInfo appInfo = new UninstallAppInfo();
            appInfo.packageName = app.packageName;
            apps.add(appInfo);
        }
        return apps;
    }

    /** The app's active notifications, one entry per app that posted them. */
    private List<AppNotification> loadNotifications() {
        // LinkedHashMap keeps the packages in the order they are first seen.
        Map<String, AppNotification> byApp = new LinkedHashMap<>();
        // getActiveNotifications needs API 23 (M), so older systems get an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return new ArrayList<>();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Only notifications this app can see through its own NotificationManager are counted.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            AppNotification appNotification = byApp.get(notification.getPackageName());
            if (appNotification == null) {
                appNotification = new AppNotification();
                appNotification.packageName = notification.getPackageName();
                byApp.put(appNotification.packageName, appNotification);
            }
            // For example, three notifications from one package give one entry with count 3.
            appNotification.count++;
        }
        return new ArrayList<>(byApp.values());
    }
}
