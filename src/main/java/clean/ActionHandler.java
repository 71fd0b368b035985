/*
 * Contract for a chain step that acts on an item's action code.
 */
package clean;

import android.app.Activity;

public interface ActionHandler  {
    void handle(Activity activity, ListItem item, int action, ActionHandler next);
}
