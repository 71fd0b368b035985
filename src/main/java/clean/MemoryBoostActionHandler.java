/*
 * Action 27 logs a Memory Boost click and opens NotificationBoostActivity with request code 27
 * without reading the item. Other actions pass to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.boost.NotificationBoostActivity;

public class MemoryBoostActionHandler implements ActionHandler {

    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 27) {
            CardLogger.logClick("HomePage", "Memory Boost", null);
            Intent intent = new Intent(activity, NotificationBoostActivity.class);
            activity.startActivityForResult(intent,action);
        }else {
            next.handle(activity, item, action, next);
        }
    }
}
