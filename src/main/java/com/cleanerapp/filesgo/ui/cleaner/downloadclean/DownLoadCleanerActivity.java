/*
 * Gives the shared cleaner screen its download title; listing, sorting and preview come from
 * FileCleanerActivity.
 */
package com.cleanerapp.filesgo.ui.cleaner.downloadclean;

import cn.bianli.cleaner.R;
import com.cleanerapp.filesgo.ui.cleaner.FileCleanerActivity;

/**
 * Download cleaner: lists the handed-over group's files.
 */
public class DownLoadCleanerActivity extends FileCleanerActivity {
    @Override
    protected int getTitleRes() {
        return R.string.bdr;
    }
}
