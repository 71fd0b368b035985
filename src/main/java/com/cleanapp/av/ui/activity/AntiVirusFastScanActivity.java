/*
 * Sets the activity title from a string resource, then shows that title as the screen's only view.
 */
package com.cleanapp.av.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The antivirus fast scan screen; it opens with its title.
 */
public class AntiVirusFastScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(cn.bianli.cleaner.R.string.string_av_full_scan);
        TextView title = new TextView(this);
        // getTitle returns the title set on the line above, so setTitle has to come first.
        title.setText(getTitle());
        setContentView(title);
    }
}
