/*
 * On action 5, logs an APK Files click and publishes the item's scan group through FileScanResult.
 * It then opens AppManagerActivity with intent code 102 and logs the group size. Other actions
 * pass to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.cleaner.appmanager.AppManagerActivity;

public class AppManagerActionHandler implements ActionHandler {

    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 5) {
            CardLogger.logClick("HomePage","APK Files",null);
            ApkFilesItem apkItem = (ApkFilesItem) item;
            Intent intent = new Intent(activity, AppManagerActivity.class);
            intent.putExtra("key_intent_from_code", 102);
            FileScanResult.getInstance(activity.getApplicationContext()).setScanGroup(apkItem.fileInfo);
            // The request code is item.getItemType(), which is 5 for an ApkFilesItem and so
            // matches the action.
            activity.startActivityForResult(intent, item.getItemType());
            if(apkItem != null && apkItem.fileInfo != null)
            CardLogger.logSize("HomePage","APK Files",null,apkItem.fileInfo.size + "");
        } else {
            next.handle(activity, item, action, next);
        }
    }
}
