/*
 * Gives the shared cleaner screen the documents title; listing, sorting and preview come from
 * FileCleanerActivity.
 */
package com.cleanerapp.filesgo.ui.cleaner.docclean;

import cn.bianli.cleaner.R;
import com.cleanerapp.filesgo.ui.cleaner.FileCleanerActivity;

/**
 * Document cleaner: lists the handed-over group's files.
 */
public class DocCleanerActivity extends FileCleanerActivity {
    @Override
    protected int getTitleRes() {
        return R.string.string_documents;
    }
}
