/*
 * Abstract fragment page whose subclasses receive their ListItem through setData.
 */
package clean;

import androidx.fragment.app.Fragment;

/**
 * A page of the file preview: a fragment that shows the item it is given before its view is made.
 */
public abstract class PageItem extends Fragment {

    public abstract void setData(ListItem data);
}
