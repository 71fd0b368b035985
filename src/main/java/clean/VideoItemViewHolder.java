/*
 * Shows one video entry in a list row: rounded thumbnail, name, size, a plus-count badge, a play
 * icon and the clip's duration. bind fills the views from a FileListItem and then calls
 * loadDurationAndShow, which shows a known duration at once or reads it on a background task. The
 * holder's item field is shared with that task's continuation, which compares it before writing,
 * so a recycled holder shows the duration of its current item only.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import cn.bianli.cleaner.R;

import com.baselib.ui.views.RoundedImageView;
import com.baselib.utils.FileSizeUtils;
import com.clean.files.ui.listitem.FileListItem;

import java.util.concurrent.Callable;

public class VideoItemViewHolder extends BaseViewHolder {

    private Context context;
    private TextView nameView, moreView, sizeView, durationView;
    private RoundedImageView iconView;
    private FileListItem item;
    private ImageView playView;

    public VideoItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        nameView = itemView.findViewById(R.id.name);
        moreView = itemView.findViewById(R.id.more);
        sizeView = itemView.findViewById(R.id.size);
        durationView = itemView.findViewById(R.id.duration);
        iconView = itemView.findViewById(com.nox.R.id.icon);
        playView = itemView.findViewById(R.id.play);
        // The corner radius is 4dp converted to pixels for this display.
        iconView.setCornerRadius(DisplayUtils.dp2px(context, 4.0F));
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);

        // Null or non-file items return before any view changes, so the row keeps the previous
        // item's content.
        if (item == null || !(item instanceof FileListItem)) {
            return;
        }

        this.item = (FileListItem) item;

        // A moreCount of 3 shows "+3"; zero or less hides the counter and frees its space.
        if (this.item.moreCount > 0) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText("+" + this.item.moreCount);
        } else {
            moreView.setVisibility(View.GONE);
        }
        nameView.setText(this.item.fileName);
        sizeView.setText(FileSizeUtils.formatSize(this.item.fileSize));
        ThumbnailLoader.loadThumbnail(context, iconView, this.item.filePath, this.item.thumbnailType);
        // The play icon is optional in the layout; when it exists it is loaded through ImageLoader
        // from a drawable resource.
        if (playView != null) {
            ImageLoader.with(context).load(Integer.valueOf(R.drawable.ic_main_video_play)).into(playView);
        }

        loadDurationAndShow();
    }

    private void loadDurationAndShow() {
        if (this.item == null) {
            return;
        }

        // An unknown duration is read from the file in the background, then shown on the UI thread
        // while the holder still shows that item
        if (this.item.duration <= 0) {
            // Captured so the background work and the continuation both use the item bound by this
            // call, not whatever the holder is bound to later.
            final FileListItem current = this.item;
            bolts.Task.callInBackground(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    // Checked again inside the task, and the result is written back into the item,
                    // so a later bind of the same item takes the direct branch.
                    if (current.duration <= 0) {
                        current.duration = MediaUtils.getDuration(current.filePath);
                    }

                    return current.duration;
                }
            }).onSuccess(new Continuation<Long, Object>() {
                @Override
                public Object then(bolts.Task<Long> task) throws Exception {
                    if (VideoItemViewHolder.this.item == current) setDurationText(current.duration);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        } else {
            // A stored duration above zero is shown synchronously, with no background work.
            setDurationText(this.item.duration);
        }
    }

    private void setDurationText(long value) {
        // The layout may lack a duration view, in which case nothing is shown.
        if (durationView != null) {
            durationView.setText(TimeFormatUtils.formatDuration(value));
        }
    }
}
