/*
 * Gives the shared cleaner screen the audio title; listing, sorting and preview all come from
 * FileCleanerActivity.
 */
package com.cleanerapp.filesgo.ui.cleaner.audioclean;

import cn.bianli.cleaner.R;
import com.cleanerapp.filesgo.ui.cleaner.FileCleanerActivity;

/**
 * Audio cleaner: lists the handed-over group's files.
 */
public class AudioCleanerActivity extends FileCleanerActivity {
    @Override
    protected int getTitleRes() {
        return R.string.string_audios;
    }
}
