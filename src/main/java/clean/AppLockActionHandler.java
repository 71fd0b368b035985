/*
 * Action 40 logs an Applock click and opens the app lock password screen; other actions go to
 * next.
 */
package clean;

import android.app.Activity;

import com.kot.applock.activity.AppLockPasswordActivity;

public class AppLockActionHandler implements ActionHandler {

    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 40) {
            CardLogger.logClick("HomePage","Applock",null);
            AppLockPasswordActivity.start(activity);
        } else {
            next.handle(activity, item, action, next);
        }
    }
}
