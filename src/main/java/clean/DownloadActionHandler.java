/*
 * On action 7, logs a Downloaded Cleaner click, stores the DownloadItem's scan group in
 * FileScanResult and opens DownLoadCleanerActivity with request code 7. It logs the group size
 * when present; other actions move on to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.cleaner.downloadclean.DownLoadCleanerActivity;

public class DownloadActionHandler implements ActionHandler {
    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 7) {
            CardLogger.logClick("HomePage","Downloaded Cleaner",null);
            DownloadItem downloadItem = (DownloadItem) item;
            Intent intent = new Intent(activity, DownLoadCleanerActivity.class);
            FileScanResult.getInstance(activity.getApplicationContext()).setScanGroup(downloadItem.downloadInfo);
            // The request code equals the action value, 7.
            activity.startActivityForResult(intent,action);
            if(downloadItem != null && downloadItem.downloadInfo != null)
            CardLogger.logSize("HomePage","Downloaded Cleaner",null,downloadItem.downloadInfo.size + "");
        } else {
            next.handle(activity, item, action, next);
        }
    }
}
