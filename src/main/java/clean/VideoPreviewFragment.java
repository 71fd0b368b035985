/*
 * Plays a media file inside the preview with an audio-style layout: a cover image and name above a
 * player driven by a PreviewMediaController set to audio mode. The item comes from setData before
 * onCreateView. initViews wires the controller and a failure callback, loads the cover and starts
 * playback straight away. If the player reports that opening failed, a fallback panel with the
 * file's details and an open button is shown.
 */
package clean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bianli.cleaner.R;

import com.baselib.utils.FileSizeUtils;
import com.cleanerapp.filesgo.ui.preview.CleanerVideoPlayer;
import com.cleanerapp.filesgo.ui.preview.FilePreviewActivity;
import com.cleanerapp.filesgo.ui.preview.PreviewMediaController;
import com.clean.files.ui.listitem.FileListItem;

import java.io.File;
import java.util.Locale;

public class VideoPreviewFragment extends PageItem implements View.OnClickListener {

    public CleanerVideoPlayer videoPlayer;
    private PreviewMediaController mediaController;

    private LinearLayout audioInfoLayout;
    private ImageView audioCoverView;
    private TextView audioNameView, audioSingerView;

    private ImageView coverImageView;
    private LinearLayout failView;

    private TextView unknownNameView;
    private TextView unknownSizeView;
    private TextView unknownInstallStatusView;
    private TextView unknownPathView;
    private TextView unknownTimeView;
    private TextView openButton;

    private String filePath;
    private FileListItem item;
    private ListItem data;
    private View rootView;
    private FilePreviewActivity activity;

    public void setData(ListItem data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_adapter_layout, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity field is assigned here, after onCreateView has already run initViews.
        activity = (FilePreviewActivity) getActivity();
    }

    private void initViews(View view) {
        rootView = view;
        videoPlayer = view.findViewById(R.id.playerView);

        audioInfoLayout = view.findViewById(R.id.audio_info);
        audioCoverView = view.findViewById(R.id.audio_img);
        audioNameView = view.findViewById(R.id.audio_name);
        audioSingerView = view.findViewById(R.id.audio_singer);
        // The cover and name block is made visible unconditionally.
        audioInfoLayout.setVisibility(View.VISIBLE);

        coverImageView = view.findViewById(R.id.unknown_img);
        failView = view.findViewById(R.id.fail_view);

        unknownNameView = view.findViewById(R.id.unknown_name);
        unknownSizeView = view.findViewById(R.id.unknown_size);
        unknownTimeView = view.findViewById(R.id.unknown_time);

        unknownInstallStatusView = view.findViewById(R.id.unknown_install_status);
        unknownPathView = view.findViewById(R.id.unknown_path);
        openButton = view.findViewById(R.id.unknown_btn);

        unknownInstallStatusView.setVisibility(View.GONE);
        openButton.setOnClickListener(this);

        failView.setVisibility(View.GONE);

        // The controller is created and set to audio mode before the null check, but is attached
        // to the player only when an item exists.
        mediaController = new PreviewMediaController(getActivity());
        mediaController.setAudio(true);
        item = (FileListItem) data;
        if (item == null) {
            getActivity().finish();
            return;
        }

        videoPlayer.setMediaController(mediaController);
        // Only onOpenFailed does any work; the screen state and completion events are ignored.
        videoPlayer.setOpenFailErrorCallback(new CleanerVideoPlayer.OpenFailErrorCallback() {
            @Override
            public void onScreenStateChanged(boolean isFullscreen, boolean autoRotate) {
            }

            @Override
            public void onOpenFailed() {
                if (item != null) {
                    // The fallback uses the music placeholder icon and the same name, size, time
                    // and path fields as the other preview pages.
                    coverImageView.setImageResource(R.drawable.ic_default_music);
                    unknownNameView.setText(item.fileName);

                    String size = FileSizeUtils.formatSize(item.fileSize);
                    unknownSizeView.setText(size);

                    unknownTimeView.setText(String.format(Locale.US, getActivity().getResources().getString(R.string.modified), TimeFormatUtils.formatDate(item.modifiedTime)));

                    unknownPathView.setText(getActivity().getResources().getString(com.ads.lib.R.string.string_path) + " :" + item.filePath);
                }
                failView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaybackCompleted() {
            }
        });

        // The duration goes through its decimal string to an int, so 215000 stays 215000 and is
        // passed to the controller; zero or a negative value leaves the controller's text
        // unchanged.
        int duration = Integer.parseInt(String.valueOf(item.duration));
        if (duration > 0) {
            mediaController.setDurationText(duration);
        }


        filePath = item.filePath;
        audioNameView.setText(item.fileName);
        // The default music cover serves as both placeholder and error image, and the callback's
        // two methods do nothing.
        ThumbnailLoader.loadCover(getActivity(), audioCoverView, filePath, item.thumbnailType, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailed() {

            }
        }, R.drawable.music_default_cover, R.drawable.music_default_cover);

        // Playback starts as soon as the views are built, without waiting for the fragment to be
        // shown.
        videoPlayer.setVideoPath(filePath);
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

    @Override
    public void onClick(View view) {

        // The open button passes the stored path to FileOpener.
        if (view.getId() == R.id.unknown_btn) {
            FileOpener.open(getActivity(), new File(filePath));
        }
    }
}
