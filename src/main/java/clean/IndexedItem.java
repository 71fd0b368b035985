/*
 * Home list model with item type 31 whose index starts at -1.
 */
package clean;

/**
 * Model with type 31, which MainViewHolderFactory maps to a placeholder holder.
 */
public class IndexedItem extends HomeItem {

    public int index = -1;

    @Override
    public int getItemType() {
        return 31;
    }

}
