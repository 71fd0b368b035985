/*
 * Restarts the app on a later screen-off and triggers patch checks on screen and activity events.
 * sendSignal broadcasts an in-package action that sets restartPending. The next screen-off then
 * schedules RestartRunnable one minute later, and screen-on cancels it. Lifecycle callbacks count
 * started activities, which decides whether to relaunch, and every tenth stop asks PatchUpdater
 * for a check.
 */
package org.quabenia.wrapper.callback;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import clean.AppContextProvider;
import clean.ForegroundAppUtils;

import java.util.concurrent.TimeUnit;

public final class ScreenRestartReceiver extends BroadcastReceiver {

    private static int                     stoppedCount = 0;
    /**
     * Started minus stopped activities, i.e. how many activities are currently started; the
     * lifecycle callbacks update it on the main thread.
     */
    private static int                     startedCount = 0;

    private static ScreenRestartReceiver   instance     = new ScreenRestartReceiver();
    private boolean                        restartPending;
    /**
     * A main-looper handler that only ever holds RestartRunnable posts, so clearing it cancels any
     * pending restart.
     */
    private Handler                        handler      = new Handler(Looper.getMainLooper());

    public static void register() {
        IntentFilter filter = new IntentFilter("_a_p_r_a_s_a_p");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        AppContextProvider.getContext().registerReceiver(instance, filter);
        
        Application application = AppContextProvider.getApplication();
        // Without an Application, the counters stay at zero, so RestartRunnable never relaunches
        // and only kills the process.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }
                
                @Override
                public void onActivityStarted(Activity activity) {
                    startedCount++;
                }
                
                @Override
                public void onActivityResumed(Activity activity) {
                }
                
                @Override
                public void onActivityPaused(Activity activity) {
                }
                
                @Override
                public void onActivityStopped(Activity activity) {
                    startedCount--;
                    stoppedCount++;
                    
                    // E.g. the 10th, 20th and 30th stops each schedule a check; the nine stops in
                    // between do not.
                    if ((stoppedCount % 10) == 0) {
                        PatchUpdater.getInstance().scheduleCheck();
                    }
                }
                
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
                
                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static void registerScreenOnReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        AppContextProvider.getContext().registerReceiver(instance, filter);
    }

    public static void sendSignal() {
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent("_a_p_r_a_s_a_p");
        // setPackage keeps the broadcast inside this app, so only this app's receiver can set
        // restartPending.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("_a_p_r_a_s_a_p".equals(action)) {
            restartPending = true;
            return;
        }

        if (restartPending && Intent.ACTION_SCREEN_OFF.equals(action)) {
            // A later screen-off replaces any earlier pending restart, so the one-minute delay
            // counts from the most recent screen-off.
            handler.removeCallbacksAndMessages(null);
            // startedCount is captured now, at screen-off; e.g. with one activity still started
            // the runnable gets 1 and may relaunch.
            handler.postDelayed(new RestartRunnable(startedCount), TimeUnit.MINUTES.toMillis(1));
            return;
        }

        // Screen-on cancels a pending restart and then falls through to scheduleCheck, like any
        // other action.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            handler.removeCallbacksAndMessages(null);
        }

        PatchUpdater.getInstance().scheduleCheck();
    }

    static final class RestartRunnable implements Runnable {
        
        private int activityCount;
        
        RestartRunnable(int activityCount) {
            this.activityCount = activityCount;
        }
        
        @Override
        public final void run() {
            String topPackage = ForegroundAppUtils.getTopPackage();
            Context context = AppContextProvider.getContext();
            String ourPackage = context.getPackageName();
            // Relaunch only if this app is on top now and had a started activity at screen-off.
            if (ourPackage.equals(topPackage) && activityCount > 0) {
                Intent launchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(ourPackage);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (mgr != null) {
                    // The alarm is set 500 ms ahead, so it is already pending when the process is
                    // killed below.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent);
                }
            }

            // Always reached, whether or not a relaunch was scheduled.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }
}
