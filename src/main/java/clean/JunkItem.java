/*
 * Home list model with item type 41 and no extra fields.
 */
package clean;

/**
 * Junk card model whose getItemType of 41 selects JunkCardHolder.
 */
public class JunkItem extends HomeItem {
    @Override
    public int getItemType() {
        return 41;
    }
}
