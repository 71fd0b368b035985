/*
 * Home-list item for one scanned file, or for a group whose files sit in children.
 */
package com.clean.files.ui.listitem;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import clean.HomeItem;

/**
 * A file, or a category group of files (children), found by the scan.
 */
public class FileListItem extends HomeItem {
    public String fileName;
    public long fileSize;
    public String filePath;
    public String iconPath;
    public int fileType;
    public long modifiedTime;
    public boolean installed;
    public int thumbnailType;
    public long duration;
    public int moreCount;
    public int type;
    /**
     * Starts as an empty list, never null, so callers can iterate a plain file item without a null
     * check.
     */
    public List<FileListItem> children = new ArrayList<>();

    public CharSequence getDisplayName(Context context) {
        // A null or empty fileName falls back to the last path segment: "/a/b.txt" gives "b.txt",
        // and a null path gives "".
        if (!TextUtils.isEmpty(fileName)) return fileName;
        return filePath == null ? "" : new File(filePath).getName();
    }
}
