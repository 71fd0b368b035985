/*
 * An activity whose only content is a TextView showing the junk-files title, which is set through
 * setTitle so that getTitle returns it.
 */
package com.rubbish.scanner.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The junk scan screen; it opens with its title.
 */
public class RubbishCleanScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(cn.bianli.cleaner.R.string.junk_files);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
