package clean;

/**
 * Type 32, handled by AntivirusActionHandler, which logs by scanResult.
 */
public class AntivirusItem extends HomeItem {

    // scanResult: 0 never scanned, 1/2/5 safe, 3/4 risk, 6 not scanned for some days

    public int scanStatus = -1;
    /**
     * -1 matches no case in AntivirusActionHandler, so no show event is logged.
     */
    public int scanResult = -1;

    @Override
    public int getItemType() {
        return 32;
    }

}
