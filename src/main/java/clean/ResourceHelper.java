package clean;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

/**
 * Resource shortcuts that always resolve against the context from AppContextProvider.
 */
public class ResourceHelper {
    private static LayoutInflater sLayoutInflater;

    /**
     * The inflater is created on the first call and reused afterwards.
     */
    public static LayoutInflater getLayoutInflater() {
        if (sLayoutInflater == null) {
            sLayoutInflater = LayoutInflater.from(AppContextProvider.getContext());
        }
        return sLayoutInflater;
    }

    public static Resources getResources2() {
        return AppContextProvider.getContext().getResources();
    }

    public static String getString2(int resId) {
        return getResources2().getString(resId);
    }

    public static Drawable getDrawable2(int resId) {
        return getResources2().getDrawable(resId);
    }

    public static float getDimension2(int resId) {
        return getResources2().getDimension(resId);
    }

    public static int getDimensionPixelSize2(int resId) {
        return getResources2().getDimensionPixelSize(resId);
    }
}
