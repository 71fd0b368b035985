/*
 * Opens FilePreviewActivity under Robolectric on files written to external storage and checks what
 * each kind of page shows. NATIVE graphics mode makes PNG encoding and decoding produce real
 * bitmaps whose sizes can be asserted. A file-path extra previews that single file. An intent
 * without it pages through the group set on the FileScanResult singleton, and an empty group
 * finishes the activity. A failed load switches to the fail panel with icon, name, size and path;
 * apk files show their details with a button that starts an install viewer.
 */
package com.cleanerapp.filesgo.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.clean.files.ui.listitem.FileListItem;
import com.document.preview.PreviewView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import clean.FileScanResult;
import clean.LoadedDrawable;
import clean.VideoPreviewFragment;
import cn.bianli.cleaner.R;

/**
 * The file preview (J9): each kind of file on its page, the fail panel, the open button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    /**
     * Writes raw bytes to a file of that name at the top of emulated external storage, replacing
     * any earlier content; the File's path is what the preview is given.
     */
    private static File file(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /**
     * Encodes a blank ARGB_8888 bitmap of the given size as PNG at quality 100; under NATIVE
     * graphics the bytes form a decodable image.
     */
    private static File png(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * setup takes the activity to resumed, and the idle lets posted loading finish before any
     * assertion reads the views.
     */
    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Activity open(File file) {
        return open(new Intent().putExtra(FilePreviewActivity.EXTRA_FILE_PATH, file.getPath()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asks the shadow of the fail icon's drawable which resource it was created from, so the icon
     * can be compared with a drawable id.
     */
    private static int iconRes(Activity activity) {
        return Shadows.shadowOf(((ImageView) activity.findViewById(R.id.unknown_img)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Visibility of the fail panel: GONE when a page loaded, VISIBLE after a failure.
     */
    private static int failPanel(Activity activity) {
        return activity.findViewById(R.id.fail_view).getVisibility();
    }

    @Test
    public void imageIsDecodedIntoItsPage() throws Exception {
        // A 40x30 PNG keeps its own width of 40 in the loaded bitmap, and the fail panel stays
        // hidden.
        Activity activity = open(png("photo.png", 40, 30));

        ImageView image = activity.findViewById(R.id.img_file);
        assertEquals(40, ((LoadedDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, failPanel(activity));
    }

    @Test
    public void brokenGifShowsFailPanelAndToast() throws Exception {
        // Text bytes under a .gif name fail to decode. The panel shows the meme icon, and the size
        // reads "12 B", the length of "not an image".
        File file = file("broken.gif", "not an image".getBytes());
        Activity activity = open(file);

        assertEquals(View.VISIBLE, failPanel(activity));
        assertEquals(R.drawable.ic_default_meme, iconRes(activity));
        assertEquals("broken.gif", text(activity, R.id.unknown_name));
        assertEquals("12 B", text(activity, R.id.unknown_size));
        // On this panel the path carries a "Path :" prefix, unlike the apk page, where the path
        // stands alone.
        assertEquals("Path :" + file.getPath(), text(activity, R.id.unknown_path));
        assertEquals("This file can't be viewed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupFromScanIsPagedAndType1011IsCentredAtHalfScreen() throws Exception {
        // A group of one 4000x4000 PNG with fileType 1011 is set on the scan singleton and opened
        // with no path extra.
        FileListItem item = new FileListItem();
        item.filePath = png("big.png", 4000, 4000).getPath();
        item.fileType = 1011;
        FileScanResult.ScanGroup group = new FileScanResult.ScanGroup();
        group.items.add(item);
        FileScanResult.getInstance(RuntimeEnvironment.getApplication()).setScanGroup(group);

        Activity activity = open(new Intent());

        ImageView image = activity.findViewById(R.id.img_file);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // For type 1011 the image view is centred in its parent.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = ((LoadedDrawable) image.getDrawable()).getBitmap();
        // The bitmap is scaled to half the shorter screen side whatever the source size; for
        // example, a 320x470 display gives min 320 and a 160-pixel square.
        assertEquals(Math.min(dm.widthPixels, dm.heightPixels) / 2, bitmap.getWidth());
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
    }

    @Test
    public void emptyGroupClosesTheScreen() {
        // With no path extra and an empty group there is nothing to page, so the activity is
        // finishing right after setup.
        FileScanResult.getInstance(RuntimeEnvironment.getApplication()).setScanGroup(new FileScanResult.ScanGroup());
        assertTrue(open(new Intent()).isFinishing());
    }

    @Test
    public void zipListsItsEntries() throws Exception {
        // Two entries with no content: the listing depends only on entry names, and index 1 being
        // dir/b.txt shows the archive's order is kept.
        File file = new File(Environment.getExternalStorageDirectory(), "pack.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.putNextEntry(new ZipEntry("dir/b.txt"));
        }
        Activity activity = open(file);

        PreviewView entries = activity.findViewById(R.id.zip_item_pv);
        assertEquals(2, entries.getAdapter().getCount());
        assertEquals("dir/b.txt", entries.getAdapter().getItem(1));
        assertEquals(View.GONE, failPanel(activity));
    }

    @Test
    public void brokenZipShowsFailPanel() throws Exception {
        // The bytes start with PK but form no valid archive, so the zip page fails and shows the
        // zip icon.
        Activity activity = open(file("bad.zip", "PK not really".getBytes()));

        assertEquals(View.VISIBLE, failPanel(activity));
        assertEquals("bad.zip", text(activity, R.id.unknown_name));
        assertEquals(R.drawable.ic_default_zip, iconRes(activity));
    }

    @Test
    public void playerFailureShowsFailPanel() throws Exception {
        // 64 zero bytes under an .mp3 name: the player is handed the path, and the panel stays
        // hidden until the player reports an error.
        File file = file("song.mp3", new byte[64]);
        Activity activity = open(file);
        CleanerVideoPlayer player = activity.findViewById(R.id.playerView);
        assertEquals(file.getPath(), Shadows.shadowOf(player).getVideoPath());
        assertEquals(View.GONE, failPanel(activity));

        // Calling the registered OnErrorListener by hand stands for a playback failure. It returns
        // true to mark the error handled, and the panel then shows the name and "64 B".
        MediaPlayer.OnErrorListener onError = Shadows.shadowOf(player).getOnErrorListener();
        assertTrue(onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));

        assertEquals(View.VISIBLE, failPanel(activity));
        assertEquals("song.mp3", text(activity, R.id.unknown_name));
        assertEquals("64 B", text(activity, R.id.unknown_size));
    }

    @Test
    public void onlyTheShownPagePlays() throws Exception {
        // Two audio files in the group give two VideoPreviewFragments, taken from the fragment
        // manager in page order.
        FileScanResult.ScanGroup group = new FileScanResult.ScanGroup();
        for (String name : new String[]{"one.mp3", "two.mp3"}) {
            FileListItem item = new FileListItem();
            item.filePath = file(name, new byte[8]).getPath();
            group.items.add(item);
        }
        FileScanResult.getInstance(RuntimeEnvironment.getApplication()).setScanGroup(group);
        Activity activity = open(new Intent());
        ViewPager pager = activity.findViewById(R.id.preview_pager);
        VideoPreviewFragment first = (VideoPreviewFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        VideoPreviewFragment second = (VideoPreviewFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(1);
        // Only the shown first page is started; the other page's player is paused.
        assertEquals(ShadowVideoView.START, Shadows.shadowOf(first.videoPlayer).getCurrentVideoState());
        assertEquals(ShadowVideoView.PAUSE, Shadows.shadowOf(second.videoPlayer).getCurrentVideoState());

        // Moving the pager to page 1 and idling pauses the first player and starts the second.
        pager.setCurrentItem(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.PAUSE, Shadows.shadowOf(first.videoPlayer).getCurrentVideoState());
        assertEquals(ShadowVideoView.START, Shadows.shadowOf(second.videoPlayer).getCurrentVideoState());
    }

    @Test
    public void apkShowsDetailsAndOpenButtonStartsViewer() throws Exception {
        File file = file("game.apk", new byte[2048]);
        Activity activity = open(file);

        assertEquals("game.apk", text(activity, R.id.unknown_name));
        // 2048 bytes are shown as "2.00KB", while small files above are shown in bytes, such as
        // "12 B".
        assertEquals("2.00KB", text(activity, R.id.unknown_size));
        assertEquals(file.getPath(), text(activity, R.id.unknown_path));
        assertEquals("Not installed", text(activity, R.id.unknown_install_status));
        assertEquals("Install", text(activity, R.id.unknown_btn));

        // The button opens ACTION_VIEW with the package-archive MIME type on a content URI, with
        // read permission granted on the intent so the viewer can read the app's file.
        activity.findViewById(R.id.unknown_btn).performClick();
        Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/vnd.android.package-archive", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
