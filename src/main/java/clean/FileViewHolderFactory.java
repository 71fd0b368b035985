/*
 * Chooses a cell in two steps: getItemViewType turns the item's extension into one of the three
 * constants, and createViewHolder receives that number back. A new kind needs a constant and a
 * case in both methods.
 */
package clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.bianli.cleaner.R;
import com.baselib.utils.FileUtils;
import com.clean.files.ui.listitem.FileListItem;

/**
 * The file cells: VideoItemViewHolder for images and videos (the video layout has the play badge and
 * the duration), FileItemViewHolder for other files. The view type comes from the file's extension.
 */
public class FileViewHolderFactory implements ViewHolderFactory {
    /**
     * Any number other than these falls to the default file cell.
     */
    public static final int TYPE_FILE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_IMAGE:
                // Images reuse VideoItemViewHolder, with the image layout.
                return new VideoItemViewHolder(context, inflater.inflate(R.layout.appclean_item_image, parent, false));
            case TYPE_VIDEO:
                return new VideoItemViewHolder(context, inflater.inflate(R.layout.appclean_item_video, parent, false));
            default:
                return new FileItemViewHolder(context, inflater.inflate(R.layout.appclean_item_file, parent, false));
        }
    }

    @Override
    public int getItemViewType(ListItem item) {
        // Items that are not FileListItem, or have no path, get the file cell before any extension
        // is read.
        if (!(item instanceof FileListItem) || ((FileListItem) item).filePath == null) return TYPE_FILE;
        String ext = FileUtils.getExtension(((FileListItem) item).filePath);
        if (FileTypeUtils.isImage(ext)) return TYPE_IMAGE;
        // Example: extension "MP4" is no image but a video, so TYPE_VIDEO; "pdf" is neither and
        // gives TYPE_FILE.
        return FileTypeUtils.isVideo(ext) ? TYPE_VIDEO : TYPE_FILE;
    }
}
