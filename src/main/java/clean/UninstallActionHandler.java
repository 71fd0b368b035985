/*
 * Action 2 opens AppManagerActivity and then logs an Uninstall click that depends on usage access.
 * With access and an UninstallItem it sends the timestamp, "1" and sortOrder; without access it
 * sends nulls and "0". Other actions pass to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.cleaner.appmanager.AppManagerActivity;

public class UninstallActionHandler implements ActionHandler {
    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 2) {
            Intent intent = new Intent(activity, AppManagerActivity.class);
            activity.startActivity(intent);
            boolean hasUsageAccess = com.baselib.utils.UsageAccessUtils.hasUsageAccess(activity);
            if(hasUsageAccess){
                // With access but a different item type, no click is logged at all.
                if(item instanceof UninstallItem){
                    UninstallItem uninstallItem = (UninstallItem) item;
                    CardLogger.logClick("HomePage", "Uninstall",null,uninstallItem.timestamp+"","1",uninstallItem.sortOrder + "");
                }
            } else{
                CardLogger.logClick("HomePage", "Uninstall",null,null,"0",null);
            }

        } else {
            next.handle(activity, item, action, next);
        }
    }
}
