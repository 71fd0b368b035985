/*
 * Opens a file with whatever app the system offers. The MIME type comes from the file's extension.
 * The app's FileProvider turns the path into a content URI, and the intent carries a read grant. A
 * toast is shown when no app can view the type.
 */
package clean;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.bianli.cleaner.R;

import com.baselib.utils.FileUtils;

import java.io.File;

/**
 * Hands a file to the viewer the system picks for its MIME type (ACTION_VIEW through the app's
 * FileProvider, since file:// URIs may not leave the app).
 */
public final class FileOpener {

    private FileOpener() {
    }

    public static void open(Context context, File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtension(file.getPath()));
        // The authority is the package name plus ".fileprovider". The file must lie under a path
        // that provider declares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Without the read grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.filesgo_files_not_able_to_view, Toast.LENGTH_LONG).show();
        }
    }
}
