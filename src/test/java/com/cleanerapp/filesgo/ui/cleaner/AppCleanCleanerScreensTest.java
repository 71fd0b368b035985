/*
 * These tests check the cleaner screens for images, APKs, installed apps, downloads and documents.
 * Each is opened through the home action chain with its scanned group, and its cells are read by
 * name, duration, play icon and thumbnail. They reuse the app-clean test's static helpers for
 * writing files, scanning, opening screens and laying out lists. Screens receive their group
 * through the intent built by the action chain. A screen launched without one shows nothing when
 * the shared scan group is null or empty.
 */
package com.cleanerapp.filesgo.ui.cleaner;

import static com.cleanerapp.filesgo.ui.appclean.AppCleanScreenTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cleanerapp.filesgo.ui.cleaner.appmanager.AppManagerActivity;
import com.cleanerapp.filesgo.ui.cleaner.docclean.DocCleanerActivity;
import com.cleanerapp.filesgo.ui.cleaner.downloadclean.DownLoadCleanerActivity;
import com.cleanerapp.filesgo.ui.cleaner.image.ImageCleanerActivity;
import com.cleanerapp.filesgo.ui.preview.FilePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import clean.ApkFilesItem;
import clean.DownloadItem;
import clean.FileScanResult;
import clean.ImageItem;
import clean.UninstallItem;
import cn.bianli.cleaner.R;

/**
 * The cleaner screens (J8): each lists its handed-over group with the file cells.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCleanCleanerScreensTest {

    /**
     * Reads each bound cell's name in adapter order. This relies on rows() having laid out every
     * cell.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.name));
        return names;
    }

    /**
     * Durations are filled in after binding. The loop waits up to 200 × 10 ms = 2 s, idling the
     * main looper each pass so posted updates land. It returns the cell even if the text is still
     * empty, leaving the assertion to fail.
     */
    private static View waitForDuration(View cell) throws Exception {
        for (int i = 0; i < 200 && text(cell, R.id.duration).isEmpty(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return cell;
    }

    @Test
    public void imageScreenListsLargestFirstAndATapOpensThePreview() throws Exception {
        write("Pictures/small.png", 10);
        File big = write("Pictures/big.jpg", 30);
        ImageItem item = new ImageItem();
        item.imageInfo = scan().getGroup(FileScanResult.IMAGES);
        RecyclerView list = rows(open(item, 4, ImageCleanerActivity.class));
        // The 30-byte file comes before the 10-byte one, so cells are ordered largest first. Image
        // cells have no play view at all.
        assertEquals(Arrays.asList("big.jpg", "small.png"), names(list));
        assertNull(list.getChildAt(0).findViewById(R.id.play));

        list.getChildAt(0).performClick();
        // The list's context is the screen activity, so its shadow records the preview intent the
        // tap started.
        Intent preview = Shadows.shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(big.getPath(), preview.getStringExtra(FilePreviewActivity.EXTRA_FILE_PATH));
    }

    @Test
    public void apkScreenFromTheApkCard() throws Exception {
        write("Download/old.apk", 5);
        ApkFilesItem item = new ApkFilesItem();
        item.fileInfo = scan().getGroup(FileScanResult.APKS);
        Activity screen = open(item, 5, AppManagerActivity.class);
        assertEquals("APK Files", text(screen.getWindow().getDecorView(), R.id.appclean_title));
        assertEquals(Arrays.asList("old.apk"), names(rows(screen)));
    }

    @Test
    public void appManagerWithoutGroupListsInstalledUserApps() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        // The installed package needs an ApplicationInfo with a label and an existing sourceDir.
        // The app manager then lists it by that label when opened with no scanned group.
        ApplicationInfo app = notes.applicationInfo = new ApplicationInfo();
        app.packageName = notes.packageName;
        app.nonLocalizedLabel = "Notes";
        app.sourceDir = write("app/notes.apk", 12).getPath();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        assertTrue(names(rows(open(new UninstallItem(), 2, AppManagerActivity.class))).contains("Notes"));
    }

    @Test
    public void downloadScreenReadsVideoDurations() throws Exception {
        File clip = write("Download/clip.mp4", 20);
        write("Download/broken.mp4", 10);
        // The duration is given as 65000 ms. That is 65 s, so it shows as "01:05".
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        DownloadItem item = new DownloadItem();
        item.downloadInfo = scan().getGroup(FileScanResult.DOWNLOADS);
        RecyclerView list = rows(open(item, 7, DownLoadCleanerActivity.class));
        // Again the larger file, 20 bytes against 10, is listed first.
        assertEquals(Arrays.asList("clip.mp4", "broken.mp4"), names(list));
        assertEquals("01:05", text(waitForDuration(list.getChildAt(0)), R.id.duration));
        // The file without metadata gets "00:00" instead of an empty text.
        assertEquals("00:00", text(waitForDuration(list.getChildAt(1)), R.id.duration));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.play).getVisibility());
        // The clip's cell shows its frame.
        assertEquals(64, ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.icon)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void emptyOrMissingGroupShowsNoRows() {
        FileScanResult result = FileScanResult.getInstance(RuntimeEnvironment.getApplication());
        result.setScanGroup(null);
        // Both screens are launched with no intent. A null group and an empty ScanGroup must each
        // give zero rows.
        assertEquals(0, rows(Robolectric.buildActivity(DocCleanerActivity.class).setup().get()).getChildCount());
        result.setScanGroup(new FileScanResult.ScanGroup());
        assertEquals(0, rows(Robolectric.buildActivity(ImageCleanerActivity.class).setup().get()).getChildCount());
    }
}
