/*
 * Replacement for the analytics SDK's event sink (the SDK is not available): records each event
 * in logcat and in an in-memory list; nothing is uploaded.
 */
package org.alex.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import org.alex.analytics.biz.core.domain.AppEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class Analytics {
    private static final List<AppEvent> events = new ArrayList<>();
    private static final List<Bundle> params = new ArrayList<>();

    private Analytics() {
    }

    public static void logEvent(Context context, String module, int eventId, Bundle bundle) {
        StringBuilder value = new StringBuilder();
        if (bundle != null) {
            for (String key : new TreeSet<>(bundle.keySet())) {
                if (value.length() > 0) value.append('&');
                value.append(key).append('=').append(bundle.get(key));
            }
        }
        int versionCode = 0;
        String versionName = "";
        int network = -1;
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
                versionName = info.versionName;
            } catch (Exception ignored) {
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            if (active != null) network = active.getType();
        }
        AppEvent event = new AppEvent(eventId, System.currentTimeMillis(), network, value.toString(),
                versionCode, versionName, "", module);
        synchronized (events) {
            events.add(event);
            params.add(bundle == null ? new Bundle() : new Bundle(bundle));
        }
        Log.i("Analytics", module + " " + eventId + " " + value);
    }

    /** The events recorded so far. */
    public static List<AppEvent> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The parameters of the events recorded so far, in the same order. */
    public static List<Bundle> getParams() {
        synchronized (events) {
            return new ArrayList<>(params);
        }
    }

    public static void clear() {
        synchronized (events) {
            events.clear();
            params.clear();
        }
    }
}
