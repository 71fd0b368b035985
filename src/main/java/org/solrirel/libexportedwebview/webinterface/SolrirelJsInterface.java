/*
 * Object exposed to WebView JavaScript through @JavascriptInterface. A page can trigger a
 * throttled cache clean, read a JSON summary of app and device details, or ask whether a package
 * is installed. getInfo takes a query string of details from DeviceInfoProvider, splits it with
 * parseQuery and copies a fixed set of non-empty keys into a JSONObject. The only state is the
 * context and the time of the last accepted cache clean.
 */
package org.solrirel.libexportedwebview.webinterface;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import clean.ThreadPools;
import clean.CacheCleaner;
import clean.DeviceInfoProvider;
import clean.PackageUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SolrirelJsInterface {

    private Context            context;
    /**
     * Zero means no clean has run yet, so the first call is never throttled.
     */
    private long               lastCacheCleanTime = 0L;

    public SolrirelJsInterface(Context context) {
        this.context = context;
    }

    /**
     * Splits on & and then =, keeping only pairs with exactly one =, e.g. "a=1&b&c=2=3&d=" gives
     * {a=1} because "d=" splits to a single part. Values are not URL-decoded, and a repeated key
     * keeps its last value.
     */
    private HashMap<String, String> parseQuery(String str) {
        HashMap<String, String> map = new HashMap<String, String>();

        String[] keyValues = str.split("&");
        if (keyValues != null) {
            for (String keyValue : keyValues) {
                String[] keyValueStr = keyValue.split("=");
                if (keyValueStr != null && keyValueStr.length == 2) {
                    map.put(keyValueStr[0], keyValueStr[1]);
                }
            }
        }

        return map;
    }

    /**
     * JavaScript bridge calls arrive off the UI thread, and the cleaning itself is handed on to
     * ThreadPools.executor.
     */
    @JavascriptInterface
    public void cacheClean() {
        if (context == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastCacheCleanTime;
        // E.g. a clean at 100000 ms blocks calls until 160000 ms; a negative delta, such as after
        // the clock moved back, skips the throttle.
        if (deltaTime >= 0) {
            // Do not clean cache too frequently.
            if (deltaTime < 60 * 1000) {
                return;
            }
        }
        // The timestamp is stored before the work is queued, so calls in the next minute return
        // even while that clean is still running.
        lastCacheCleanTime = currentTime;

        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                CacheCleaner.clean(context.getApplicationContext());
            }
        });
    }

    @JavascriptInterface
    public String getInfo() {
        String description = DeviceInfoProvider.getInstance().getDescription(context);
        String strInfo = DeviceInfoProvider.getInstance().getInfoParams(context);
        // Without info params, the result is an empty string even when a description exists.
        if (!TextUtils.isEmpty(strInfo)) {
            HashMap<String, String> map = parseQuery(strInfo);
            try {
                String versionCode = map.get("versionCode");
                String versionName = map.get("versionName");
                String model = map.get("model");
                String manufacturer = map.get("manufacturer");
                String sdk = map.get("sdk");
                String net = map.get("net");
                String ccode = map.get("ccode");
                String locale = map.get("locale");
                String packageName = map.get("packageName");
                String screenWidth = map.get("screenWidth");
                String screenHeight = map.get("screenHeight");
                String screenDpi = map.get("screenDpi");
                String localTime = map.get("localTime");
                String localZone = map.get("localZone");

                // Only these fourteen keys plus the description, sent as desp, are copied, each
                // only when non-empty. E.g. "model=X1&sdk=33&foo=1" with no description gives
                // {"model":"X1","sdk":"33"}.
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(description)) {
                    jsonObject.put("desp", description);
                }
                if (!TextUtils.isEmpty(versionCode)) {
                    jsonObject.put("versionCode", versionCode);
                }
                if (!TextUtils.isEmpty(versionName)) {
                    jsonObject.put("versionName", versionName);
                }
                if (!TextUtils.isEmpty(model)) {
                    jsonObject.put("model", model);
                }
                if (!TextUtils.isEmpty(manufacturer)) {
                    jsonObject.put("manufacturer", manufacturer);
                }
                if (!TextUtils.isEmpty(sdk)) {
                    jsonObject.put("sdk", sdk);
                }
                if (!TextUtils.isEmpty(net)) {
                    jsonObject.put("net", net);
                }
                if (!TextUtils.isEmpty(ccode)) {
                    jsonObject.put("ccode", ccode);
                }
                if (!TextUtils.isEmpty(locale)) {
                    jsonObject.put("locale", locale);
                }
                if (!TextUtils.isEmpty(packageName)) {
                    jsonObject.put("packageName", packageName);
                }
                if (!TextUtils.isEmpty(screenWidth)) {
                    jsonObject.put("screenWidth", screenWidth);
                }
                if (!TextUtils.isEmpty(screenHeight)) {
                    jsonObject.put("screenHeight", screenHeight);
                }
                if (!TextUtils.isEmpty(screenDpi)) {
                    jsonObject.put("screenDpi", screenDpi);
                }
                if (!TextUtils.isEmpty(localTime)) {
                    jsonObject.put("localTime", localTime);
                }
                if (!TextUtils.isEmpty(localZone)) {
                    jsonObject.put("localZone", localZone);
                }

                return jsonObject.toString();
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public boolean isPackageInstalled(String packageName) {
        // A null or empty name returns false without asking PackageUtils.
        if (!TextUtils.isEmpty(packageName)) {
            return PackageUtils.isPackageInstalled(context.getApplicationContext(), packageName);
        }

        return false;
    }

}
