/*
 * Shows a full-page preview of one image file. The caller hands over the item with setData before
 * the view is created, because onCreateView reads it once during initViews, and a missing item
 * finishes the hosting activity. initViews picks one of three loading paths from the extension and
 * the item's file type. Each path's failure listener reveals a fallback panel with the file's
 * icon, name, size, modified time, path and an open button. onDestroy gives the image view back to
 * ImageLoader and empties the root layout.
 */
package clean;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.bianli.cleaner.R;

import com.baselib.utils.FileUtils;
import com.baselib.utils.FileSizeUtils;
import com.clean.files.ui.listitem.FileListItem;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Locale;

public class ImagePreviewFragment extends PageItem implements View.OnClickListener{

    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView installStatusView;

    private TextView pathView;
    private TextView timeView;
    private TextView openButton;

    private String filePath;
    private ListItem data;
    private LinearLayout failView;
    private FileListItem item;

    private ImageView imageView;
    private SoftReference<ImageView> imageViewRef;
    private RelativeLayout rootLayout;

    /**
     * Must be called before onCreateView; the stored item is only read while initViews builds the
     * page.
     */
    public void setData(ListItem data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preview_item_img_file, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        imageView = view.findViewById(R.id.img_file);
        imageViewRef = new SoftReference<ImageView>(imageView);
        imageView = imageViewRef.get();

        rootLayout = view.findViewById(R.id.img_item_root);
        failView = view.findViewById(R.id.fail_view);
        iconView = view.findViewById(R.id.unknown_img);
        nameView = view.findViewById(R.id.unknown_name);
        sizeView = view.findViewById(R.id.unknown_size);
        installStatusView = view.findViewById(R.id.unknown_install_status);
        pathView = view.findViewById(R.id.unknown_path);
        timeView = view.findViewById(R.id.unknown_time);
        openButton = view.findViewById(R.id.unknown_btn);

        // The fallback panel's install status line is never shown in this fragment.
        installStatusView.setVisibility(View.GONE);
        openButton.setOnClickListener(this);

        // A non-null item of another ListItem type makes this cast throw; a null item closes the
        // preview activity and leaves every view unfilled.
        item = (FileListItem) data;
        if (item == null) {
            getActivity().finish();
            return;
        }

        // The fallback panel starts hidden, and only a failed load in one of the three paths makes
        // it visible.
        failView.setVisibility(View.GONE);
        filePath = item.filePath;

        String extension = FileUtils.getExtension(filePath);

        // A gif extension goes through a DrawableImageTarget; any other extension loads straight
        // into the image view, except fileType 1011, which takes the centered half-screen load.
        if (FileTypeUtils.isGif(extension)) {
            loadImageWithTransform(item);
        } else {
            if (1011 != item.fileType) {
                loadImageOriginal(item);
            } else {
                showCenteredImage(item);
            }
        }
    }

    private void showCenteredImage(final FileListItem item) {
        // Replacing the layout params makes the image wrap its content and sit in the middle of
        // its parent instead of keeping its original layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Each side is half the display, so on a 1080 by 2340 screen the image is resized to 540
        // by 1170.
        int height = dm.heightPixels / 2;
        int width = dm.widthPixels / 2;

        // Animation is off and the in-memory cache is bypassed for this load.
        ImageLoader.with(getActivity()).load(item.filePath).resize(width, height).dontAnimate().skipMemoryCache(true).
                listener(new LoadListener<String, LoadedDrawable>() {
                    @Override
                    public boolean onLoadFailed(Exception e, String model, LoadTarget<LoadedDrawable> target, boolean isFirstResource) {
                        // On failure the fallback panel appears, a long toast says the file can't
                        // be viewed, and the panel gets a default image icon and the file's
                        // details.
                        failView.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), R.string.filesgo_files_not_able_to_view, Toast.LENGTH_LONG).show();
                        if (item != null) {
                            iconView.setImageResource(R.drawable.ic_default_img);
                            nameView.setText(item.fileName);

                            String size = FileSizeUtils.formatSize(item.fileSize);
                            sizeView.setText(size);
                            // The modified string is a format pattern that receives the formatted
                            // date; Locale.US keeps the formatting the same on every device
                            // locale.
                            timeView.setText(String.format(Locale.US, getActivity().getResources().getString(R.string.modified), TimeFormatUtils.formatDate(item.modifiedTime)));

                            pathView.setText(getActivity().getResources().getString(com.ads.lib.R.string.string_path) + " :" + item.filePath);
                        }

                        // Returning false from either callback leaves the loader to do its own
                        // default handling for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(LoadedDrawable resource, String model, LoadTarget<LoadedDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView); }

    private void loadImageWithTransform(final FileListItem item) {
        DrawableImageTarget target = new DrawableImageTarget(imageView);
        ImageLoader.with(getActivity()).load(item.filePath).listener(new LoadListener<String, LoadedDrawable>() {
            @Override
            public boolean onLoadFailed(Exception e, String model, LoadTarget<LoadedDrawable> target, boolean isFirstResource) {

                failView.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), R.string.filesgo_files_not_able_to_view, Toast.LENGTH_LONG).show();
                if (item != null) {
                    // The gif failure path differs from the other two only by this placeholder
                    // icon.
                    iconView.setImageResource(R.drawable.ic_default_meme);
                    nameView.setText(item.fileName);

                    String size = FileSizeUtils.formatSize(item.fileSize);
                    sizeView.setText(size);

                    timeView.setText(String.format(Locale.US, getActivity().getResources().getString(R.string.modified), TimeFormatUtils.formatDate(item.modifiedTime)));
                    pathView.setText(getActivity().getResources().getString(com.ads.lib.R.string.string_path) + " :" + item.filePath);
                }

                return false;
            }

            @Override
            public boolean onResourceReady(LoadedDrawable resource, String model, LoadTarget<LoadedDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(target);
    }

    private void loadImageOriginal(final FileListItem item) {
        // Loads the image without a resize, with the same cache and animation settings as the
        // centered path.
        ImageLoader.with(getActivity()).load(item.filePath).dontAnimate().skipMemoryCache(true).
                listener(new LoadListener<String, LoadedDrawable>() {

                    @Override
                    public boolean onLoadFailed(Exception e, String model, LoadTarget<LoadedDrawable> target, boolean isFirstResource) {

                        failView.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), R.string.filesgo_files_not_able_to_view, Toast.LENGTH_LONG).show();
                        if (item != null) {
                            iconView.setImageResource(R.drawable.ic_default_img);
                            nameView.setText(item.fileName);

                            String size = FileSizeUtils.formatSize(item.fileSize);
                            sizeView.setText(size);
                            timeView.setText(String.format(Locale.US, getActivity().getResources().getString(R.string.modified), TimeFormatUtils.formatDate(item.modifiedTime)));

                            pathView.setText(getActivity().getResources().getString(com.ads.lib.R.string.string_path) + " :" + item.filePath);
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(LoadedDrawable resource, String model, LoadTarget<LoadedDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public void onClick(View v) {
        // The open button passes the path stored in initViews to FileOpener.
        if (v.getId() == R.id.unknown_btn) {
            FileOpener.open(getActivity(), new File(filePath));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The image view is handed to ImageLoader.clear before the fragment goes, then the root's
        // children are removed so the image view and fallback panel are detached.
        if (imageView != null) {
            ImageLoader.clear(imageView);
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }
}
