/*
 * On action 6, logs a Duplicate Files click, passes the DuplicateItem's scan group to
 * FileScanResult and opens DuplicateCleanerActivity with request code 6. It logs the size when the
 * group exists; other actions go to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.cleaner.duplicateclean.DuplicateCleanerActivity;

public class DuplicateActionHandler implements ActionHandler {


    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 6) {
            CardLogger.logClick("HomePage","Duplicate Files",null);
            Intent intent = new Intent(activity, DuplicateCleanerActivity.class);
            // The intent is built before this cast, but a wrong item type still throws before any
            // activity starts.
            DuplicateItem duplicateItem = (DuplicateItem) item;
            FileScanResult.getInstance(activity.getApplicationContext()).setScanGroup(duplicateItem.duplicateInfo);
            activity.startActivityForResult(intent,action);
            if(duplicateItem != null && duplicateItem.duplicateInfo != null)
            CardLogger.logSize("HomePage","Duplicate Files",null,duplicateItem.duplicateInfo.size + "");
        } else {
            next.handle(activity, item, action, next);
        }

    }
}
