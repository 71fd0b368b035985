/*
 * Shows a details page for a file with no richer preview: thumbnail, display name, size, path,
 * modified time and install status, with a button labelled install that opens the file through
 * FileOpener. The item comes from setData, which must run before onCreateView; without an item the
 * hosting activity is finished and the views stay empty.
 */
package clean;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bianli.cleaner.R;

import com.baselib.utils.FileSizeUtils;
import com.clean.files.ui.listitem.FileListItem;

import java.io.File;

public class UnknownFilePreviewFragment extends PageItem implements View.OnClickListener{


    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView installStatusView;
    private TextView pathView;
    private TextView timeView;
    private TextView openButton;
    private String filePath;
    private FileListItem item;
    private ListItem data;

    public void setData(ListItem data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preview_item_unknown_open_fail, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        iconView = view.findViewById(R.id.unknown_img);
        nameView = view.findViewById(R.id.unknown_name);
        sizeView = view.findViewById(R.id.unknown_size);
        installStatusView = view.findViewById(R.id.unknown_install_status);
        pathView = view.findViewById(R.id.unknown_path);
        timeView = view.findViewById(R.id.unknown_time);
        openButton = view.findViewById(R.id.unknown_btn);
        openButton.setOnClickListener(this);

        item = (FileListItem) data;
        if (item == null) {
            getActivity().finish();
            return;
        }

        // The status line follows the item's installed flag whatever the file type.
        if (item.installed) {
            installStatusView.setText(R.string.apk_installed);
        } else {
            installStatusView.setText(R.string.apk_not_installed);
        }

        ThumbnailLoader.loadThumbnail(getActivity(), iconView, item.filePath, item.thumbnailType);

        nameView.setText(item.getDisplayName(getActivity()));
        // A size of zero or less leaves the size text unset; otherwise the number and unit parts
        // from formatSizeParts are joined with nothing between them.
        if (item.fileSize > 0) {
            String[] size = FileSizeUtils.formatSizeParts(item.fileSize);
            sizeView.setText(size[0] + size[1]);
        }

        filePath = item.filePath;
        pathView.setText(filePath);

        timeView.setText(TimeFormatUtils.formatDate(item.modifiedTime));

        // The button always reads install here, though a click opens the file through FileOpener
        // like the other preview pages.
        openButton.setText(R.string.install);
    }

    @Override
    public void onClick(View v) {
        // The click is matched by view identity and ignored while no path has been stored.
        if (v == openButton && !TextUtils.isEmpty(filePath)) {
            FileOpener.open(getActivity(), new File(filePath));
        }
    }
}
