/*
 * Success-or-failure callback for loading a cover image.
 */
package clean;

/**
 * Told whether ThumbnailLoader could load a cover.
 */
public interface ImageLoadCallback {

    void onLoadSuccess();

    void onLoadFailed();
}
