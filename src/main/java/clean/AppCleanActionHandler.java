/*
 * On action 37, puts the item's scan group into the FileScanResult singleton, opens
 * AppCleanActivity with request code 37 and logs the group size. Other actions pass to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.appclean.AppCleanActivity;

public class AppCleanActionHandler implements ActionHandler{
    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if(action == 37){
            // The cast expects action 37 to arrive with an AppCleanItem; any other item type
            // throws ClassCastException here.
            AppCleanItem appCleanItem = (AppCleanItem)item;
            Intent intent = new Intent(activity, AppCleanActivity.class);
            FileScanResult.getInstance(activity.getApplicationContext()).setScanGroup(appCleanItem.cleanInfo);
            activity.startActivityForResult(intent,action);
            if(appCleanItem != null && appCleanItem.cleanInfo != null)
            CardLogger.logSize("HomePage","Facebook Cleaner",null,appCleanItem.cleanInfo.size + "");
        } else {
            next.handle(activity,item,action,next);
        }
    }
}
