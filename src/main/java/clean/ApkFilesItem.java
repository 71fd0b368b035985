/*
 * Home list model with item type 5 that carries a scanned file group in fileInfo.
 */
package clean;

/**
 * APK card model whose getItemType of 5 selects ApkCardHolder.
 */
public class ApkFilesItem extends HomeItem {
    public FileScanResult.ScanGroup fileInfo;

    @Override
    public int getItemType() {
        return 5;
    }
}
