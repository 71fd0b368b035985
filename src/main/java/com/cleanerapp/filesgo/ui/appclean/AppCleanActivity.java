/*
 * Lists one scan group taken from FileScanResult and lets the user delete whole subgroups of it.
 * onCreate copies the group's items into a local list that backs a CardAdapter, then registers
 * with EventBus and asks AdManager for a native ad. A JunkSelectEvent, delivered on the main
 * thread, drives each deletion: the files are removed from storage, the item leaves both the local
 * list and the shared group, and the sizes are lowered. The EventBus registration made in onCreate
 * is undone in onDestroy.
 */
package com.cleanerapp.filesgo.ui.appclean;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.bianli.cleaner.R;
import clean.AdListItem;
import clean.CardAdapter;
import clean.FileScanResult;
import clean.ItemComparator;
import clean.ItemViewHolderFactory;
import clean.JunkSelectEvent;
import clean.ListItem;
import clean.NativeLoadListener;
import com.ads.view.AdManager;
import com.clean.files.ui.listitem.FileListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App-clean screen: shows the handed-over app group (header, cache, temp and category groups)
 * through ItemViewHolderFactory's holders; a group whose clean control is tapped is deleted from
 * storage and removed from the list.
 */
public class AppCleanActivity extends Activity {
    /** The app whose junk is shown: 1016 WeChat, 1012 WhatsApp, 1013 Facebook. */
    public static int appType;

    /**
     * The adapter reads this same list, so every change to it is followed by a notify call.
     */
    private final List<ListItem> items = new ArrayList<>();
    private FileScanResult.ScanGroup group;
    private CardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appclean_activity_app_clean);
        // appType is static, so it keeps the value from the most recently created screen.
        group = FileScanResult.getInstance(this).getScanGroup();
        appType = FileScanResult.getAppType(group);
        // A missing group or item list leaves the screen empty instead of failing.
        if (group != null && group.items != null) {
            items.addAll(group.items);
        }
        adapter = new CardAdapter(this, items, new ItemComparator(), new ItemViewHolderFactory());
        RecyclerView list = findViewById(R.id.appclean_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        EventBus.getDefault().register(this);
        // When the WeChat native ad (340) is ready it shows below the header.
        AdManager.getInstance().loadNativeAd(340, this, "AppClean", new NativeLoadListener() {
            @Override
            public void onLoaded(org.hulk.mediation.openapi.g ad) {
                AdListItem adItem = new AdListItem();
                adItem.adInfo = ad;
                // Math.min(1, size) puts the ad at index 1 after the header. On an empty list it
                // puts it at 0, so add never gets an index past the end.
                items.add(Math.min(1, items.size()), adItem);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
            }
        }, 1);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Deletes the selected group's files, removes the group and refreshes the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJunkSelect(JunkSelectEvent event) {
        FileListItem junk = event.item;
        // remove returns false for an item that is not in the list, so a repeated event for the
        // same group deletes nothing twice.
        if (junk == null || !items.remove(junk)) {
            return;
        }
        // Only the group's child files are deleted; the group item itself is not a file path here.
        for (FileListItem file : junk.children) {
            new File(file.filePath).delete();
        }
        if (group != null) {
            group.items.remove(junk);
            // Example: a group size of 500 with a 120-byte subgroup removed leaves 380.
            group.size -= junk.fileSize;
        }
        // Remaining items of the same app type have the removed size taken off their totals too.
        for (ListItem item : items) {
            if (((FileListItem) item).type == appType) {
                ((FileListItem) item).fileSize -= junk.fileSize;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
