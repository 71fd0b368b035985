/*
 * Actions 30 and 31 both log a Junk Files click and start the junk scan screen with a HomePage
 * source extra. Other actions go to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.rubbish.scanner.base.RubbishCleanScanActivity;

public class JunkActionHandler implements ActionHandler {

    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 30 || action == 31) {
            CardLogger.logClick("HomePage","Junk Files",null);
            Intent intent = new Intent(activity, RubbishCleanScanActivity.class);
            intent.putExtra("key_statistic_constants_from_source", "HomePage");
            // Started without a request code, so no result returns to this activity.
            activity.startActivity(intent);
        } else {
            next.handle(activity, item, action, next);
        }

    }
}
