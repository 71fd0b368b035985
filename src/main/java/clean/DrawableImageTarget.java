/*
 * Load target that puts the loaded drawable into the ImageView given at construction.
 */
package clean;

import android.widget.ImageView;

/**
 * Shows a loaded drawable in an ImageView.
 */
public class DrawableImageTarget implements LoadTarget<LoadedDrawable> {
    private final ImageView view;

    public DrawableImageTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(LoadedDrawable resource) {
        // LoadedDrawable is passed straight to setImageDrawable, so it is itself a Drawable. The
        // view is held strongly for as long as this target exists.
        view.setImageDrawable(resource);
    }
}
