/*
 * Opens the app-clean screen for actions 1 and 33. The card's scan group is placed in the
 * FileScanResult singleton before the activity starts, and that is how the screen gets it. Every
 * other action goes to the next handler.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.appclean.AppCleanActivity;

/**
 * Handles the WeChat (1) and WhatsApp (33) cards: opens the app-clean screen with the app's group,
 * as AppCleanActionHandler does for action 37.
 */
public class AppJunkActionHandler implements ActionHandler {
    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 1 || action == 33) {
            // Which item class is cast depends only on the action number. Action 1 needs a
            // WeChatItem and 33 a WhatsAppItem, or the cast throws ClassCastException.
            FileScanResult.ScanGroup group = action == 1 ? ((WeChatItem) item).wechatInfo
                    : ((WhatsAppItem) item).whatsAppInfo;
            Intent intent = new Intent(activity, AppCleanActivity.class);
            FileScanResult.getInstance(activity.getApplicationContext()).setScanGroup(group);
            // The action doubles as the request code, so the result comes back tagged with the
            // card it was opened from.
            activity.startActivityForResult(intent, action);
            // A null group still opens the screen; only the size event is skipped.
            if (group != null)
            CardLogger.logSize("HomePage", action == 1 ? "WeChat Cleaner" : "WhatsApp Cleaner", null, group.size + "");
        } else {
            next.handle(activity, item, action, next);
        }
    }
}
