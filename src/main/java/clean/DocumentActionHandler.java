/*
 * On action 8, logs a Document Cleaner click, puts the DocumentItem's scan group into
 * FileScanResult and opens DocCleanerActivity with request code 8. It logs the group size when one
 * is present; other actions go to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.cleaner.docclean.DocCleanerActivity;

public class DocumentActionHandler implements ActionHandler {
    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 8) {
            CardLogger.logClick("HomePage","Document Cleaner",null);
            DocumentItem docItem = (DocumentItem) item;
            Intent intent = new Intent(activity, DocCleanerActivity.class);
            FileScanResult.getInstance(activity.getApplicationContext()).setScanGroup(docItem.docInfo);
            activity.startActivityForResult(intent,action);
            // The size is sent as its decimal string.
            if(docItem != null && docItem.docInfo != null)
            CardLogger.logSize("HomePage","Document Cleaner",null,docItem.docInfo.size + "");
        } else {
            next.handle(activity, item, action, next);
        }
    }
}
