/*
 * Sets the memory-boost title from a string resource and shows it as the screen's only view.
 */
package com.cleanerapp.filesgo.ui.boost;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The memory boost screen; it opens with its title.
 */
public class NotificationBoostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(cn.bianli.cleaner.R.string.junk_memory);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
