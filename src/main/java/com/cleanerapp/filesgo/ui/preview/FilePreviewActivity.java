/*
 * Turns a list of files into one PageItem each, choosing the fragment kind by file extension, and
 * shows them in a ViewPager through CardPagerAdapter. The path extra takes priority over the
 * shared group. An empty result finishes the screen before any layout is set. playOnly starts one
 * player and pauses the others, both on every page change and once after the first layout.
 */
package com.cleanerapp.filesgo.ui.preview;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.bianli.cleaner.R;

import com.baselib.utils.FileUtils;
import com.clean.files.ui.listitem.FileListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import clean.CardPagerAdapter;
import clean.FileScanResult;
import clean.FileTypeUtils;
import clean.ImagePreviewFragment;
import clean.MediaUtils;
import clean.PageItem;
import clean.UnknownFilePreviewFragment;
import clean.VideoPreviewFragment;
import clean.ZipPreviewFragment;

/**
 * Shows files one page each: the file named by the "file_path" extra, or else the group handed
 * over in FileScanResult. Each file gets the preview fragment of its kind.
 */
public class FilePreviewActivity extends FragmentActivity {
    public static final String EXTRA_FILE_PATH = "file_path";

    /**
     * Holds the same instances the pager shows, so playOnly can reach their players by index.
     */
    private final List<PageItem> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        List<FileListItem> items;
        if (path != null) {
            // A single-item list built from the file on disk.
            items = Collections.singletonList(fileItem(new File(path)));
        } else {
            FileScanResult.ScanGroup group = FileScanResult.getInstance(this).getScanGroup();
            // The group's own list is used, not a copy.
            items = group != null ? group.items : Collections.emptyList();
        }
        if (items.isEmpty()) {
            // Returning here skips setContentView, so no empty pager is ever shown.
            finish();
            return;
        }
        for (FileListItem item : items) {
            PageItem page = pageFor(FileUtils.getExtension(item.filePath));
            // Each page gets its item before it goes to the pager.
            page.setData(item);
            pages.add(page);
        }
        setContentView(R.layout.preview_activity);
        ViewPager pager = findViewById(R.id.preview_pager);
        pager.setAdapter(new CardPagerAdapter(getSupportFragmentManager(), pages));
        // Pages next to the shown one are made too, and a player starts as its page is made: only
        // the shown page may play.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                playOnly(position);
            }
        });
        // post runs after the pager's first layout, so the first page's player can exist by then.
        pager.post(new Runnable() {
            @Override
            public void run() {
                playOnly(0);
            }
        });
    }

    private void playOnly(int position) {
        for (int i = 0; i < pages.size(); i++) {
            PageItem page = pages.get(i);
            // Pages with a null player are skipped; only video and audio pages are started or
            // paused.
            if (page instanceof VideoPreviewFragment && ((VideoPreviewFragment) page).videoPlayer != null) {
                // Example: with three video pages and position 1, page 1 starts and pages 0 and 2
                // pause.
                if (i == position) {
                    ((VideoPreviewFragment) page).videoPlayer.start();
                } else {
                    ((VideoPreviewFragment) page).videoPlayer.pause();
                }
            }
        }
    }

    private static PageItem pageFor(String extension) {
        // Checked in order: image, then video or audio (both use the video page), then archive.
        // Anything else gets the unknown-file page.
        if (FileTypeUtils.isImage(extension)) {
            return new ImagePreviewFragment();
        }
        if (FileTypeUtils.isVideo(extension) || FileTypeUtils.isAudio(extension)) {
            return new VideoPreviewFragment();
        }
        if (FileTypeUtils.isArchive(extension)) {
            return new ZipPreviewFragment();
        }
        return new UnknownFilePreviewFragment();
    }

    /** The item for a file opened by its path. */
    private FileListItem fileItem(File file) {
        // The base item comes from the file; only media and APK files get extra fields here.
        FileListItem item = FileScanResult.toItem(file);
        String extension = FileUtils.getExtension(item.filePath);
        if (FileTypeUtils.isVideo(extension) || FileTypeUtils.isAudio(extension)) {
            // Duration is filled in only for video and audio, and install state only for APKs.
            item.duration = MediaUtils.getDuration(item.filePath);
        } else if (FileTypeUtils.isApk(extension)) {
            item.installed = FileScanResult.getInstance(this).isInstalled(item.filePath);
        }
        return item;
    }
}
