/*
 * Builds a Drawable from the file itself, chosen by extension through FileTypeUtils, and sets it
 * on the ImageView. When that fails, it falls back either to a drawable for the file's kind or to
 * the caller's error drawable. Every decode runs on the calling thread, so large files block that
 * thread. loadIcon and loadThumbnail share the kind-icon fallback. loadCover reports success or
 * failure to an ImageLoadCallback.
 */
package clean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.bianli.cleaner.R;

import com.baselib.utils.FileUtils;

/**
 * Puts a file's thumbnail into an ImageView on the calling thread: an APK's icon, an image scaled
 * down, an audio file's embedded picture or a video's frame. The kind is read from the file's
 * extension, so the scan's thumbnailType is not needed for it.
 */
public final class ThumbnailLoader {
    /**
     * Longest side in pixels allowed for image and media thumbnails.
     */
    private static final int THUMBNAIL_SIZE = 512;

    private ThumbnailLoader() {
    }

    /** The file's thumbnail, else the icon of its kind. */
    public static void loadIcon(Context context, ImageView view, String iconPath) {
        // Passes 0 as the thumbnail type; the type is not read further down anyway.
        loadThumbnail(context, view, iconPath, 0);
    }

    /** The file's thumbnail, else the icon of its kind. */
    public static void loadThumbnail(Context context, ImageView view, String path, int thumbnailType) {
        Drawable thumbnail = thumbnail(context, path);
        if (thumbnail != null) {
            view.setImageDrawable(thumbnail);
        } else {
            view.setImageResource(defaultIcon(FileUtils.getExtension(path)));
        }
    }

    /**
     * The file's picture, else errorRes, and tells the callback which. The load is done before this
     * returns, so placeholderRes is never on screen.
     */
    public static void loadCover(Context context, ImageView view, String path, int thumbnailType, ImageLoadCallback callback, int placeholderRes, int errorRes) {
        // The callback must not be null; it is called once on either path.
        Drawable thumbnail = thumbnail(context, path);
        if (thumbnail != null) {
            view.setImageDrawable(thumbnail);
            callback.onLoadSuccess();
        } else {
            view.setImageResource(errorRes);
            callback.onLoadFailed();
        }
    }

    /**
     * Returns null when the file yields nothing, for example an unparsable APK, an undecodable
     * image, or media with no picture; extensions that are not APK, image, video or audio always
     * give null.
     */
    private static Drawable thumbnail(Context context, String path) {
        String ext = FileUtils.getExtension(path);
        // The APK case comes first and returns on its own, so an APK never reaches the bitmap
        // paths below.
        if (FileTypeUtils.isApk(ext)) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            // An archive's resources are found through its own path.
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
            // loadIcon reads from the archive through the sourceDir and publicSourceDir set just
            // above.
            return info.applicationInfo.loadIcon(pm);
        }
        Bitmap bitmap = null;
        if (FileTypeUtils.isImage(ext)) {
            bitmap = ImageLoader.decode(context, path, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        } else if (FileTypeUtils.isVideo(ext) || FileTypeUtils.isAudio(ext)) {
            bitmap = MediaUtils.getPicture(path);
            // Fits the longer side to 512: a 1920x1080 frame gives scale 512/1920 ≈ 0.267 and
            // becomes 512x288. A picture already 512 or smaller gives scale >= 1 and stays as it
            // is.
            float scale = bitmap == null ? 1f : (float) THUMBNAIL_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
        }
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The checks run in order and the first match wins; an extension that matches none of them,
     * including "" for a file without an extension, gets the unknown icon.
     */
    private static int defaultIcon(String ext) {
        if (FileTypeUtils.isImage(ext)) {
            return R.drawable.ic_default_img;
        }
        if (FileTypeUtils.isAudio(ext)) {
            return R.drawable.ic_default_music;
        }
        if (FileTypeUtils.isPdf(ext)) {
            return R.drawable.ic_default_pdf;
        }
        if (FileTypeUtils.isWord(ext)) {
            return R.drawable.ic_default_doc;
        }
        if (FileTypeUtils.isExcel(ext)) {
            return R.drawable.ic_default_exl;
        }
        if (FileTypeUtils.isPpt(ext)) {
            return R.drawable.ic_default_ppt;
        }
        if (FileTypeUtils.isText(ext)) {
            return R.drawable.ic_default_txt;
        }
        return FileTypeUtils.isArchive(ext) ? R.drawable.ic_default_zip : R.drawable.ic_default_unknown;
    }
}
