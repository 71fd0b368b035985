/*
 * Home list model with item type 9 that carries a scan group in fileInfo.
 */
package clean;

/**
 * Large file card model whose getItemType of 9 selects LargeFileCardHolder.
 */
public class SimpleCleanItem extends HomeItem {
    public FileScanResult.ScanGroup fileInfo;

    @Override
    public int getItemType() {
        return 9;
    }
}
