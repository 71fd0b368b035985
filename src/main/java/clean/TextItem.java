/*
 * Home list model with item type 28; title, subtitle and link default to empty strings.
 */
package clean;

public class TextItem extends HomeItem {

    public String title = "";
    public String subtitle = "";
    public String link = "";
    public MainAdHolder.AdActionListener info;

    @Override
    public int getItemType() {
        return 28;
    }

}
