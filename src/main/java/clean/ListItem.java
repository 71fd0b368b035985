/*
 * Lets one list hold mixed entries, told apart by their type number.
 */
package clean;

/**
 * An entry of a list: its type picks the holder and the action.
 */
public interface ListItem {
    int getItemType();
}
