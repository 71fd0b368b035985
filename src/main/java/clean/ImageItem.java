/*
 * Home list model with item type 4 that carries a scan group in imageInfo.
 */
package clean;

/**
 * Image card model whose getItemType of 4 selects ImageCardHolder.
 */
public class ImageItem extends HomeItem{
    public FileScanResult.ScanGroup imageInfo;

    @Override
    public int getItemType() {
        return 4;
    }
}
