/*
 * Gives the shared cleaner screen the duplicate-files title; listing, sorting and preview come
 * from FileCleanerActivity.
 */
package com.cleanerapp.filesgo.ui.cleaner.duplicateclean;

import cn.bianli.cleaner.R;
import com.cleanerapp.filesgo.ui.cleaner.FileCleanerActivity;

/**
 * Duplicate cleaner: lists the handed-over group's files.
 */
public class DuplicateCleanerActivity extends FileCleanerActivity {
    @Override
    protected int getTitleRes() {
        return R.string.string_duplicate_files;
    }
}
