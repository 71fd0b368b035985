/*
 * Home list model with item type 2, holding an app list and a selectedIndex that starts at -1.
 */
package clean;

import java.util.ArrayList;
import java.util.List;

public class UninstallItem extends HomeItem{
    public List<UninstallAppInfo> apps = new ArrayList<>();
    public int selectedIndex = -1;

    @Override
    public int getItemType() {
        return 2;
    }
}
