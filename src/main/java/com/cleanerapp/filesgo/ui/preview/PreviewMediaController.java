/*
 * Keeps the formatted duration in a field and writes it into the framework controller's "time"
 * view every time that text could change. setDurationText formats and stores the text, then tries
 * to apply it at once. show() applies it again after the framework show call, so the framework's
 * own refresh of the time views does not overwrite it.
 */
package com.cleanerapp.filesgo.ui.preview;

import android.content.Context;
import android.widget.MediaController;
import android.widget.TextView;

import clean.TimeFormatUtils;

/**
 * The preview's playback controls. Audio has no picture to tap for them, so for audio they stay on
 * screen once shown; the file's known duration fills the end-time text.
 */
public class PreviewMediaController extends MediaController {
    private boolean audio;
    private String durationText;

    public PreviewMediaController(Context context) {
        super(context);
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    /** The duration in milliseconds. */
    public void setDurationText(int duration) {
        durationText = TimeFormatUtils.formatDuration(duration);
        showDuration();
    }

    @Override
    public void show(int timeout) {
        // A timeout of 0 makes MediaController stay visible until hide() is called, so for audio
        // the caller's timeout is ignored.
        super.show(audio ? 0 : timeout);
        showDuration();
    }

    private void showDuration() {
        // The end-time text is the framework controller's "time" view.
        int id = getResources().getIdentifier("time", "id", "android");
        // The controller's child views may not exist yet, so the lookup can be null; the stored
        // text is then applied on a later show().
        TextView endTime = id != 0 ? findViewById(id) : null;
        if (endTime != null && durationText != null) {
            endTime.setText(durationText);
        }
    }
}
