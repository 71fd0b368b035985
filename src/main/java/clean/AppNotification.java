/*
 * Row data for one app: its package and a count. getItemType reports 35 for every instance.
 */
package clean;

/**
 * An app with notifications in the status bar, a row of the notification card.
 */
public class AppNotification implements ListItem {
    public String packageName;
    /** How many of the app's notifications are showing. */
    public int count;

    @Override
    public int getItemType() {
        return 35;
    }
}
