package clean;

/**
 * Type 39: MainViewHolderFactory shows it with AdCardHolder2. maxHeight defaults to 265.
 */
public class AdItem extends HomeItem {

    public String label;
    public int offsetX = 0;
    public int maxHeight = 265;
    public boolean shown;

    public AdCardHolder2.AdActionListener adListener;
    public org.hulk.mediation.openapi.g adInfo;

    @Override
    public int getItemType() {
        return 39;
    }

}
