/*
 * Home list model with item type 33 that carries a scan group in whatsAppInfo.
 */
package clean;

/**
 * WhatsApp card model whose getItemType of 33 selects WhatsAppCardViewHolder.
 */
public class WhatsAppItem extends HomeItem {
    public FileScanResult.ScanGroup whatsAppInfo;

    @Override
    public int getItemType() {
        return 33;
    }
}
