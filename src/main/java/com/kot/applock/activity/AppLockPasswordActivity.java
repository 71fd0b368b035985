/*
 * An activity whose whole content is one TextView showing its title, with a static start helper
 * that can be called from any Context.
 */
package com.kot.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app lock password screen; it opens with its title.
 */
public class AppLockPasswordActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppLockPasswordActivity.class);
        // A non-Activity context has no task to join, so without NEW_TASK the platform refuses to
        // start the activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(cn.bianli.cleaner.R.string.applock_app_name);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
