/*
 * Gives the shared cleaner screen its image title, taken from the ad library's resources;
 * everything else is inherited.
 */
package com.cleanerapp.filesgo.ui.cleaner.image;

import com.ads.lib.R;
import com.cleanerapp.filesgo.ui.cleaner.FileCleanerActivity;

/**
 * Image cleaner: lists the handed-over group's files.
 */
public class ImageCleanerActivity extends FileCleanerActivity {
    @Override
    protected int getTitleRes() {
        return R.string.image_clean;
    }
}
