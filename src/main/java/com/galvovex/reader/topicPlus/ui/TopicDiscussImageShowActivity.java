/*
 * Pages through a list of picture addresses, building for each position a fragment that receives
 * that position's address, and opens at the requested index. FragmentStatePagerAdapter keeps only
 * the fragments near the shown page. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on
 * screen is resumed.
 */
package com.galvovex.reader.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;

import java.util.ArrayList;

/**
 * The pictures of a discussion full screen, one TopicDiscussImageShowFragment a page, opened at
 * "current_image_positon" of "topic_discuss_images_list". A tap on a picture closes it.
 */
public class TopicDiscussImageShowActivity extends BaseActivity {
    /**
     * Starts as an empty list, so a missing list extra gives a pager with no pages instead of a
     * null list.
     */
    private ArrayList<String> images = new ArrayList<>();
    private int currentPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic_discuss_image_show;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        ArrayList<String> list = bundle.getStringArrayList("topic_discuss_images_list");
        if (list != null) {
            images = list;
        }
        currentPosition = bundle.getInt("current_image_positon", 0);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        ViewPager pager = (ViewPager) findViewById(R.id.vp_topic_discuss_image_show);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                TopicDiscussImageShowFragment fragment = new TopicDiscussImageShowFragment();
                Bundle args = new Bundle();
                args.putString("topic_discuss_image_url", images.get(position));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        // An index outside the list, for example 5 with three pictures or -1, is ignored, and the
        // pager stays at page 0.
        if (currentPosition >= 0 && currentPosition < images.size()) {
            pager.setCurrentItem(currentPosition);
        }
    }
}
