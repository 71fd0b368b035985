/*
 * A home-list item of view type 36 that carries a scan group.
 */
package clean;

/**
 * Type 36, which the factory maps to MemesCardHolder.
 */
public class MemesItem extends HomeItem{
    public FileScanResult.ScanGroup memesInfo;

    @Override
    public int getItemType() {
        return 36;
    }
}
