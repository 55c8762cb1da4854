/*
 * Serves a list of fragments to a ViewPager, one page per entry. setFragments swaps the list, and
 * getItemPosition makes the pager drop its existing pages when it is notified.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The add-subscription pager: one page (fragment) per category; setFragments swaps the pages.
 */
public class CatsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<? extends Fragment> fragments;

    public CatsPagerAdapter(FragmentManager fragmentManager, ArrayList<? extends Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public void setFragments(ArrayList<? extends Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE reports every current page as gone, so after setFragments and
        // notifyDataSetChanged each page is rebuilt from the new list.
        return POSITION_NONE;
    }
}
