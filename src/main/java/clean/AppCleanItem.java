/*
 * Home list model with item type 37 that carries a scan group in cleanInfo.
 */
package clean;

/**
 * Facebook card model whose getItemType of 37 selects FacebookCardHolder.
 */
public class AppCleanItem extends HomeItem {
    public FileScanResult.ScanGroup cleanInfo;
    @Override
    public int getItemType() {
        return 37;
    }
}
