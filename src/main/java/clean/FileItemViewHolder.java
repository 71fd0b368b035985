/*
 * Shows one file entry in a list row: the constructor looks up the name, size and icon views once,
 * and bind fills them from a FileListItem after passing the item to the base class.
 */
package clean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bianli.cleaner.R;

import com.baselib.utils.FileSizeUtils;
import com.clean.files.ui.listitem.FileListItem;

public class FileItemViewHolder extends BaseViewHolder {

    private Context context;

    private ImageView iconView;
    private TextView nameView, sizeView;
    private FileListItem fileItem;

    public FileItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        nameView = itemView.findViewById(R.id.name);
        sizeView = itemView.findViewById(R.id.size);
        iconView = itemView.findViewById(com.nox.R.id.icon);
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);

        // Null items and items of any other type return early, so the row keeps whatever name,
        // size and icon it showed before.
        if (item == null || !(item instanceof FileListItem)) {
            return;
        }

        fileItem = (FileListItem) item;

        nameView.setText(fileItem.fileName);
        sizeView.setText(FileSizeUtils.formatSize(fileItem.fileSize));
        // With no icon path the icon view is not touched and keeps its previous image.
        if (!TextUtils.isEmpty(fileItem.iconPath)) {
            ThumbnailLoader.loadIcon(context, iconView, fileItem.iconPath);
        }
    }
}
