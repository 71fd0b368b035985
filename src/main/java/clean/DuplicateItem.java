/*
 * Home list model with item type 6 that carries a scan group in duplicateInfo.
 */
package clean;

/**
 * Home list model with item type 6 whose scan group sits in duplicateInfo.
 */
public class DuplicateItem extends HomeItem {
    public FileScanResult.ScanGroup duplicateInfo;

    @Override
    public int getItemType() {
        return 6;
    }
}
