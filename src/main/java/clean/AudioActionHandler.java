/*
 * Action 10 hands the AudioItem's scan group to FileScanResult, opens AudioCleanerActivity with
 * from_source 2 and request code 10, then logs the size. Other actions go to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.cleanerapp.filesgo.ui.cleaner.audioclean.AudioCleanerActivity;

public class AudioActionHandler implements ActionHandler{

    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        if(action == 10){
            AudioItem audioItem = (AudioItem)item;
            Intent intent = new Intent(activity, AudioCleanerActivity.class);
            // Unlike the image and document handlers, this one logs no click, only the size below.
            intent.putExtra("from_source", 2);
            FileScanResult.getInstance(activity.getApplicationContext()).setScanGroup(audioItem.audioInfo);
            activity.startActivityForResult(intent,action);
            if(audioItem != null && audioItem.audioInfo != null)
            CardLogger.logSize("HomePage","Audios Clean",null,audioItem.audioInfo.size + "");
        } else {
            next.handle(activity,item,action,next);
        }

    }
}
