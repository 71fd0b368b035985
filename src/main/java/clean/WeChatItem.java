/*
 * Home list model with item type 1 that carries a scan group in wechatInfo.
 */
package clean;

/**
 * WeChat card model whose getItemType of 1 selects WeChatCardViewHolder.
 */
public class WeChatItem extends HomeItem {
    public FileScanResult.ScanGroup wechatInfo;

    @Override
    public int getItemType() {
        return 1;
    }
}
