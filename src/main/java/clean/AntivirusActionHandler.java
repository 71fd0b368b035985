/*
 * Handles action 32 by opening the fast antivirus scan screen with a HomePage source extra. When
 * the item is an AntivirusItem, it then logs a show event labelled by scanResult, followed by a
 * click event. Any other action is forwarded to next.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.ads.view.AdManager;
import com.cleanapp.av.ui.activity.AntiVirusFastScanActivity;

public class AntivirusActionHandler implements ActionHandler {


    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {

        if (action == 32) {
            Intent intent = new Intent(activity, AntiVirusFastScanActivity.class);
            intent.putExtra("AD_FROM_SOURCE", "HomePage");
            activity.startActivity(intent);
            // The scan screen opens whatever the item type is, but both log calls run only for an
            // AntivirusItem.
            if (item instanceof AntivirusItem) {
                AntivirusItem antivirusItem = (AntivirusItem) item;
                // Codes map as 0 never scanned, 1, 2 and 5 safe, 3 and 4 risk, 6 days without
                // scan; the default -1 or any other value logs no show event but still reaches the
                // click log.
                switch (antivirusItem.scanResult) {
                    case 0:
                        CardLogger.logShow("Antivirus", null, "HomePage", "never scan");
                        break;
                    case 1:
                    case 2:
                    case 5:
                        CardLogger.logShow("Antivirus", null, "HomePage", "Safe");
                        break;
                    case 3:
                    case 4:
                        CardLogger.logShow("Antivirus", null, "HomePage", "Risk");
                        break;
                    case 6:
                        CardLogger.logShow("Antivirus", null, "HomePage", "x days no scan");
                        break;
                }
                CardLogger.logClick("HomePage","Antivirus","Antivirus","3020003",
                        AdManager.getAdPropValue(activity.getApplicationContext(),305),"PV","");
            }
        } else{
            // next is passed as its own successor, so the chain continues only as far as that
            // handler forwards.
            next.handle(activity,item,action,next);
        }

    }
}
