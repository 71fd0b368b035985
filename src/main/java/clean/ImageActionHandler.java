/*
 * On action 4, logs an Image Cleaner click, sets the ImageItem's scan group on FileScanResult and
 * opens ImageCleanerActivity with request code 4. It logs the group size when available; other
 * actions pass down to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.cleaner.image.ImageCleanerActivity;

public class ImageActionHandler implements ActionHandler {

    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if (action == 4) {
            CardLogger.logClick("HomePage","Image Cleaner",null);
            ImageItem imageItem = (ImageItem) item;
            Intent intent = new Intent(activity, ImageCleanerActivity.class);
            FileScanResult.getInstance(activity.getApplicationContext()).setScanGroup(imageItem.imageInfo);
            activity.startActivityForResult(intent,action);
            // The size is logged only when imageInfo is non-null, as its decimal string.
            if(imageItem != null && imageItem.imageInfo != null)
            CardLogger.logSize("HomePage","Image Cleaner",null,imageItem.imageInfo.size + "");
        } else {
            next.handle(activity, item, action, next);
        }

    }
}
