package clean;

/**
 * Type 39: MainViewHolderFactory shows it with MainAdHolder. maxHeight defaults to 265.
 */
public class AdItem extends HomeItem {

    public String label;
    public int offsetX = 0;
    public int maxHeight = 265;
    public boolean shown;

    public MainAdHolder.AdActionListener adListener;
    public org.hulk.mediation.openapi.g adInfo;

    @Override
    public int getItemType() {
        return 39;
    }

}
