/*
 * Stand-in for the ad mediation SDK (not available): a loaded native ad. Its texts are derived
 * from the request; binding sets the bound views' texts, a tap on them is a click, a tap on the
 * choice view closes the ad, and the first time the bound root view is attached is the impression.
 * An ad is used once its impression happened and expires EXPIRE_MS after its load.
 */
package org.hulk.mediation.openapi;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clean.AdEventListener;
import clean.AdMediaType;
import clean.AdTemplate;

public class g {
    public static final long EXPIRE_MS = 60 * 60 * 1000L;

    private final String adUnitId;
    private final String placementId;
    private final AdTemplate template;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private final Action action = new Action();
    private AdEventListener listener;
    private boolean impressed;
    private boolean destroyed;

    /** The call-to-action of an ad. */
    public static class Action {
        public String e = "Open";
    }

    g(String adUnitId, String placementId, AdTemplate template) {
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.template = template;
    }

    /** True once the ad made its impression (used). */
    public boolean a() {
        return impressed;
    }

    public void a(AdEventListener listener) {
        this.listener = listener;
    }

    public void a(j binder) {
        ViewGroup root = binder.root;
        if (root == null) return;
        setText(root, binder.title, c());
        setText(root, binder.summary, d());
        setText(root, binder.callToAction, g().e);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        };
        for (int id : new int[]{binder.title, binder.summary, binder.icon, binder.media, binder.callToAction}) {
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) view.setOnClickListener(click);
        }
        View choice = binder.choice == 0 ? null : root.findViewById(binder.choice);
        if (choice != null) {
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAdClosed();
                }
            });
        }
        // Runs when the root is attached (at once if it already is).
        root.post(new Runnable() {
            @Override
            public void run() {
                if (!impressed && !destroyed) {
                    impressed = true;
                    if (listener != null) listener.onAdImpression();
                }
            }
        });
    }

    private static void setText(ViewGroup root, int id, String text) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    /** The template asked for. */
    public String b() {
        return template.name();
    }

    /** Title. */
    public String c() {
        return "Ad " + placementId;
    }

    /** Description. */
    public String d() {
        return "Sponsored content for " + placementId;
    }

    /** Media URL: the stand-in's ads have none. */
    public String e() {
        return "";
    }

    public AdMediaType f() {
        return AdMediaType.AD_TYPE_IMAGE;
    }

    public Action g() {
        return action;
    }

    /** True once destroyed. */
    public boolean h() {
        return destroyed;
    }

    /** True once expired. */
    public boolean i() {
        return SystemClock.elapsedRealtime() - loadedAt >= EXPIRE_MS;
    }

    /** True while the ad can be rendered: neither destroyed nor expired. */
    public boolean j() {
        return !destroyed && !i();
    }

    /** Placement id. */
    public String k() {
        return placementId;
    }

    /** Source: the ad unit id. */
    public String l() {
        return adUnitId;
    }

    /** Ad type. */
    public String m() {
        return "native";
    }

    /** Destroys the ad; no event is delivered after it. */
    public void n() {
        destroyed = true;
        listener = null;
    }
}
