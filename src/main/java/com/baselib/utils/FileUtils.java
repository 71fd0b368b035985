/*
 * Extracts a lower-case file extension from a path.
 */
package com.baselib.utils;

import java.util.Locale;

/**
 * File name helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The lower-case extension of the path's file name without the dot, or "" when it has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // Only the part after the last '/' is searched, so a dot in a folder name is ignored:
        // "/a.b/file" gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // ".nomedia" gives "nomedia", "x.JPG" gives "jpg", and "a." gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
