/*
 * Home list model with item type 7 that carries a scan group in downloadInfo.
 */
package clean;

/**
 * Download card model whose getItemType of 7 selects DownloadCardHolder.
 */
public class DownloadItem extends HomeItem{
    public FileScanResult.ScanGroup downloadInfo;

    @Override
    public int getItemType() {
        return 7;
    }
}
