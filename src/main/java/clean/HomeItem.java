/*
 * Base list model: item type -1 unless overridden, plus listener, timestamp and sortOrder.
 */
package clean;

public class HomeItem implements ListItem{
    @Override
    public int getItemType() {
        return -1;
    }
    public BaseCardHolder.ItemActionListener listener;

    public long timestamp = 0;
    public int sortOrder = 0;

}
