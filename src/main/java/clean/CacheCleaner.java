/*
 * Deletes everything inside the app's internal and external cache dirs, depth first, and leaves
 * the dirs themselves.
 */
package clean;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache dirs (internal and external); the dirs themselves stay.
 */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clean(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable; deleteContents then
        // does nothing.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Contents go first because File.delete fails on a non-empty directory. A failed
            // delete is ignored and the loop moves on.
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
