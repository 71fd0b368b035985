/*
 * Gives ascending sortOrder for use with a list sort.
 */
package clean;

import java.util.Comparator;

/**
 * Orders list items by HomeItem.sortOrder, lowest first; other items count as 0.
 */
public class ItemComparator implements Comparator<ListItem> {
    @Override
    public int compare(ListItem o1, ListItem o2) {
        // Integer.compare gives the sign without subtracting, so extreme sortOrder values cannot
        // overflow.
        return Integer.compare(sortOrder(o1), sortOrder(o2));
    }

    private static int sortOrder(ListItem item) {
        return item instanceof HomeItem ? ((HomeItem) item).sortOrder : 0;
    }
}
