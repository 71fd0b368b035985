/*
 * Opens a fresh MediaMetadataRetriever for each call, reads either the duration or a picture from
 * it, and releases it in a finally block, so no retriever outlives the call. Any RuntimeException
 * while reading, such as a path the retriever cannot open, gives the fallback result instead: 0
 * for the duration and null for the picture.
 */
package clean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Reads a media file's duration and picture with MediaMetadataRetriever.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /** The duration in milliseconds, or 0 when the file can't be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A value that is not a number throws NumberFormatException, which is a
            // RuntimeException, so it also ends in 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            release(retriever);
        }
    }

    /** An audio file's embedded picture or a video's frame, or null when there is none. */
    public static Bitmap getPicture(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                // Undecodable embedded bytes make decodeByteArray return null, and that null is
                // returned; a video frame is not tried in that case.
                return BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * Catches every failure of release, because an exception thrown from the finally blocks above
     * would replace the value already being returned.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException ignored) {
            // Nothing is left to free.
        }
    }
}
