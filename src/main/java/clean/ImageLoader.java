/*
 * A request is built with with and load, optionally given resize and listener, and runs when into
 * is called. into decodes in two passes, bounds then pixels, and shrinks the bitmap to the resize
 * box. It then wraps the bitmap in a LoadedDrawable and offers it to the listener before the
 * target. Each load gets its own request.
 */
package clean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Loads an image file or a drawable resource into a view: BitmapFactory decodes it on the calling
 * (main) thread, sampled down to the requested size or else to the screen's, and the request's
 * listener hears whether it worked. Nothing is cached and nothing is animated, so
 * skipMemoryCache and dontAnimate change nothing.
 */
public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** Takes the loaded image out of the view. */
    public static void clear(ImageView view) {
        view.setImageDrawable(null);
    }

    public Request<String> load(String path) {
        return new Request<>(context, path);
    }

    public Request<Integer> load(Integer resId) {
        return new Request<>(context, resId);
    }

    /**
     * Decodes a file path or a drawable resource id, sampled down by powers of two while the result
     * still covers width x height; null when it does not decode.
     */
    static Bitmap decode(Context context, Object model, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, model, options);
        // Bounds of 0 or less mean the first pass could not read the image, so no pixel decode is
        // tried.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        // Example: a 4000 x 3000 image with a 500 x 500 request goes 1, 2, 4. At 8 the height
        // would be 375, below 500, so the decode is 1000 x 750 and both sides still cover the
        // request.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, model, options);
    }

    private static Bitmap decode(Context context, Object model, BitmapFactory.Options options) {
        // load only builds Integer or String models, so the String cast below holds for every
        // request made through it.
        if (model instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) model, options);
        }
        return BitmapFactory.decodeFile((String) model, options);
    }

    /** One load: the model, its options, its listener. */
    public static final class Request<T> {
        private final Context context;
        private final T model;
        /**
         * Width and height stay 0 until resize is called; into then decodes against the screen
         * size and skips the fit scaling.
         */
        private int width;
        private int height;
        private LoadListener<T, LoadedDrawable> listener;

        Request(Context context, T model) {
            this.context = context;
            this.model = model;
        }

        /** Scales the image down to fit in width x height, keeping its aspect ratio. */
        public Request<T> resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request<T> dontAnimate() {
            return this;
        }

        public Request<T> skipMemoryCache(boolean skip) {
            return this;
        }

        public Request<T> listener(LoadListener<T, LoadedDrawable> listener) {
            this.listener = listener;
            return this;
        }

        public void into(ImageView view) {
            into(new DrawableImageTarget(view));
        }

        public void into(LoadTarget<LoadedDrawable> target) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Each side falls back to the screen separately. A null model counts as a failed
            // decode.
            Bitmap bitmap = model == null ? null : decode(context, model, width > 0 ? width : dm.widthPixels, height > 0 ? height : dm.heightPixels);
            if (bitmap == null) {
                if (listener != null) {
                    // The target gets nothing on failure, so the view keeps what it showed; the
                    // listener's return value is not used here.
                    listener.onLoadFailed(new IOException("Cannot decode " + model), model, target, true);
                }
                return;
            }
            // Example: 1000 x 750 in a 500 x 500 box gives min(0.5, 0.667) = 0.5, so 500 x 375. A
            // scale of 1 or more leaves the bitmap as decoded.
            float scale = width > 0 ? Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()) : 1f;
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            LoadedDrawable drawable = new LoadedDrawable(context.getResources(), bitmap);
            // A listener that returns true takes over and the target is skipped. isFromMemoryCache
            // is always false, since nothing is cached.
            if (listener == null || !listener.onResourceReady(drawable, model, target, false, true)) {
                target.onResourceReady(drawable);
            }
        }
    }
}
