/*
 * Home list model with item type 10 that carries a scan group in audioInfo.
 */
package clean;

/**
 * Audio card model whose getItemType of 10 selects AudioCardHolder.
 */
public class AudioItem extends HomeItem{
    public FileScanResult.ScanGroup audioInfo;

    @Override
    public int getItemType() {
        return 10;
    }
}
