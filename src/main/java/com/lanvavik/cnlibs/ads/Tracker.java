/*
 * A fluent interface: each setter returns the tracker so calls can chain and end with bind().
 * Views are given as ids, with the root as the only view object.
 */
package com.lanvavik.cnlibs.ads;

import android.view.ViewGroup;

/**
 * Binds an ad to the app's views: the root view and the ids of its title and icon views, then
 * bind().
 */
public interface Tracker {
    Tracker setRootView(ViewGroup rootView);

    Tracker setTitleView(int titleViewId);

    Tracker setIconView(int iconViewId);

    /** Binds the views; the ad's impression and click are reported through the ad. */
    void bind();
}
