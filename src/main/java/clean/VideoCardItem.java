/*
 * Home list model with item type 3 that carries a scan group in videoInfo.
 */
package clean;

/**
 * Video card model whose getItemType of 3 selects VideoCardViewHolder.
 */
public class VideoCardItem extends HomeItem {
    public FileScanResult.ScanGroup videoInfo;

    @Override
    public int getItemType() {
        return 3;
    }
}
