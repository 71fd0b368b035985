/*
 * Marks bitmaps that ImageLoader produced; it adds nothing to BitmapDrawable.
 */
package clean;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap decoded by ImageLoader.
 */
public class LoadedDrawable extends BitmapDrawable {

    public LoadedDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
