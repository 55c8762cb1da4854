package com.galvovex.reader.home.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import adapters.FragmentAdapter;

/**
 * The pages of a service column's screen: one fragment per sub-column, titled with its name (the
 * icons' addresses are not drawn: the tabs are text).
 */
public class NewsFragmentPagerAdapter2 extends FragmentAdapter {
    public NewsFragmentPagerAdapter2(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles, ArrayList<String> iconUrls) {
        super(fm, fragments, titles);
    }
}
