/*
 * Home list model with item type 34 whose children list starts empty, not null.
 */
package clean;

import java.util.ArrayList;
import java.util.List;

public class GroupItem extends HomeItem {
    public List<ListItem> children = new ArrayList<>();

    @Override
    public int getItemType() {
        return 34;
    }

}
