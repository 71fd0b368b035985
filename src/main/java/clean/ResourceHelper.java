/*
 * Static shortcuts to the app context's LayoutInflater and Resources, so callers without a Context
 * can load strings, drawables and dimensions.
 */
package clean;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

public class ResourceHelper {
    private static LayoutInflater sLayoutInflater;

    public static LayoutInflater getLayoutInflater() {
        // Created on the first call and reused; later calls return the same inflater.
        if (sLayoutInflater == null) {
            sLayoutInflater = LayoutInflater.from(AppContextProvider.getContext());
        }
        return sLayoutInflater;
    }

    public static Resources getResources() {
        return AppContextProvider.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * Unlike getDimension, rounds the value to a whole pixel count.
     */
    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }
}
