/*
 * Home list model with item type 8 that carries a scan group in docInfo.
 */
package clean;

/**
 * Document card model whose getItemType of 8 selects DocumentCardHolder.
 */
public class DocumentItem extends HomeItem{
    public FileScanResult.ScanGroup docInfo;

    @Override
    public int getItemType() {
        return 8;
    }
}
