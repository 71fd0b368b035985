/*
 * Supplies the card pages to a ViewPager. The page list passed in is kept by reference, each
 * position returns its PageItem as the fragment, and a null list counts as zero pages.
 */
package clean;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter {

    private List<PageItem> cardItems;

    public CardPagerAdapter(FragmentManager fm, List<PageItem> pagerItems) {
        super(fm);
        cardItems = pagerItems;
    }

    @Override
    public Fragment getItem(int i) {
        return cardItems != null ? cardItems.get(i) : null;
    }

    @Override
    public int getCount() {
        return cardItems != null ? cardItems.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Always recreate pages when the data set changes.
        return POSITION_NONE;
    }
}
