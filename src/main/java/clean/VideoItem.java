package clean;

/**
 * Type 36, which the factory maps to MemesCardHolder.
 */
public class VideoItem extends HomeItem{
    public FileScanResult.ScanGroup videoInfo;

    @Override
    public int getItemType() {
        return 36;
    }
}
