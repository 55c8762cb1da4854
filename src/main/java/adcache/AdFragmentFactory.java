package adcache;

import advert.AdFragment;

/**
 * Makes the advert page of a column's picture viewer and starts loading its advert; the listener
 * hears whether one came.
 */
public class AdFragmentFactory {
    public static final AdFragmentFactory instance = new AdFragmentFactory();

    public AdFragment create(int columnId, AdFragment.AdListener listener) {
        AdFragment fragment = new AdFragment();
        fragment.setListener(listener);
        fragment.load(columnId);
        return fragment;
    }
}
