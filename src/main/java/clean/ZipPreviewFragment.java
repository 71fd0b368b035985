/*
 * Shows the contents of an archive or document file through a PreviewView, with a fallback details
 * panel when parsing fails. setData must run before onCreateView, and a missing item finishes the
 * hosting activity. initViews hides the header and spacer views, registers the parse-failure
 * callback and only then hands the path to the PreviewView. getFileIconRes chooses the fallback
 * icon from the file's extension.
 */
package clean;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bianli.cleaner.R;

import com.baselib.utils.FileSizeUtils;
import com.baselib.utils.FileUtils;
import com.clean.files.ui.listitem.FileListItem;
import com.document.preview.PreviewView;

import java.io.File;
import java.util.Locale;

public class ZipPreviewFragment extends PageItem implements View.OnClickListener {

    private ImageView unknownIconView;
    private TextView unknownNameView;
    private TextView unknownSizeView;
    private TextView unknownInstallStatusView;
    private TextView unknownPathView;
    private TextView unknownTimeView;
    private TextView openButton;
    private LinearLayout failView;
    private String filePath;
    private ListItem data;

    private ImageView iconView;
    private TextView titleView;
    private PreviewView previewView;
    private View bottomBlankView;
    private FileListItem item;

    public void setData(ListItem data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preview_item_zip_file_layout, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        iconView = view.findViewById(R.id.zip_file_img);
        titleView = view.findViewById(R.id.zip_file_title);
        previewView = view.findViewById(R.id.zip_item_pv);

        failView = view.findViewById(R.id.fail_view);
        unknownIconView = view.findViewById(R.id.unknown_img);
        unknownNameView = view.findViewById(R.id.unknown_name);
        unknownSizeView = view.findViewById(R.id.unknown_size);
        unknownTimeView = view.findViewById(R.id.unknown_time);

        unknownInstallStatusView = view.findViewById(R.id.unknown_install_status);
        unknownPathView = view.findViewById(R.id.unknown_path);
        openButton = view.findViewById(R.id.unknown_btn);

        unknownInstallStatusView.setVisibility(View.GONE);
        openButton.setOnClickListener(this);

        failView.setVisibility(View.GONE);

        item = (FileListItem) data;
        if (item == null) {
            getActivity().finish();
            return;
        }

        // Registered before setFilePath, so any failure PreviewView reports from that call reaches
        // the fallback panel.
        previewView.setFailParseFileCallback(new PreviewView.FailParseFileCallback() {
            @Override
            public void onFailParseFile() {
                if (item != null) {
                    String extension = FileUtils.getExtension(item.filePath);
                    // The fallback icon follows the extension, so a pdf path gets the PDF
                    // placeholder and an unrecognised one the unknown-file icon.
                    unknownIconView.setImageResource(getFileIconRes(extension));
                    unknownNameView.setText(item.fileName);

                    String size = FileSizeUtils.formatSize(item.fileSize);
                    unknownSizeView.setText(size);

                    unknownTimeView.setText(String.format(Locale.US, getActivity().getResources().getString(R.string.modified), TimeFormatUtils.formatDate(item.modifiedTime)));

                    unknownPathView.setText(getActivity().getResources().getString(com.ads.lib.R.string.string_path) + " :" + item.filePath);
                }
                failView.setVisibility(View.VISIBLE);
            }
        });

        // The header icon, title, split line and bottom spacer of the shared layout are all
        // hidden, leaving the preview itself.
        iconView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        bottomBlankView = view.findViewById(R.id.bottom_blank_view);
        view.findViewById(R.id.split_view).setVisibility(View.GONE);
        bottomBlankView.setVisibility(View.GONE);
        previewView.setFilePath(item.filePath);

        filePath = item.filePath;
    }

    @Override
    public void onClick(View v) {
        // A click opens the file only once a path has been stored and only if it came from the
        // open button.
        if (!TextUtils.isEmpty(filePath) && v == openButton) {
            FileOpener.open(getActivity(), new File(filePath));
        }
    }

    /**
     * Tests run in a fixed order (PDF, Word, Excel, PowerPoint, plain text), and the first match
     * wins. Only after those is the extension normalized and tested as an archive. An empty
     * normalized type or any other extension gives the unknown-file icon.
     */
    private int getFileIconRes(String extension) {

        if (FileTypeUtils.isPdf(extension)) {
            return R.drawable.ic_default_pdf;
        }

        if (FileTypeUtils.isWord(extension)) {
            return R.drawable.ic_default_doc;
        }

        if (FileTypeUtils.isExcel(extension)) {
            return R.drawable.ic_default_exl;
        }

        if (FileTypeUtils.isPpt(extension)) {
            return R.drawable.ic_default_ppt;
        }

        if (FileTypeUtils.isText(extension)) {
            return R.drawable.ic_default_txt;
        }
        // Only the archive test uses the normalized type; the earlier checks receive the raw
        // extension.
        String ext = FileTypeUtils.normalizeType(extension);
        if (!TextUtils.isEmpty(ext)) {
            if (FileTypeUtils.isArchive(ext)) {
                return R.drawable.ic_default_zip;
            }
        }
        return R.drawable.ic_default_unknown;
    }
}
