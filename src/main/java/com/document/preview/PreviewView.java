/*
 * Reads a zip archive's entry names in one pass on the calling thread and shows them in a plain
 * one-line-per-row list. setFilePath either installs a new adapter with the complete name list or,
 * on any read error, calls the fail callback and leaves the previous adapter in place. Set the
 * callback before calling setFilePath, because failures are not remembered for later listeners.
 */
package com.document.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Lists the entries of an archive (zip format), one name a row. A file that is not a readable
 * archive is reported to the fail callback.
 */
public class PreviewView extends ListView {

    /** Told when the file can't be read as an archive. */
    public interface FailParseFileCallback {
        void onFailParseFile();
    }

    private FailParseFileCallback failParseFileCallback;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFailParseFileCallback(FailParseFileCallback callback) {
        failParseFileCallback = callback;
    }

    public void setFilePath(String path) {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the ZipFile on success and on failure; unchecked exceptions
        // from reading are routed to the callback as well.
        try (ZipFile zip = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                names.add(entries.nextElement().getName());
            }
        } catch (IOException | RuntimeException e) {
            if (failParseFileCallback != null) {
                failParseFileCallback.onFailParseFile();
            }
            return;
        }
        // Rows keep the archive's entry order, and directory entries appear as names too.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }
}
