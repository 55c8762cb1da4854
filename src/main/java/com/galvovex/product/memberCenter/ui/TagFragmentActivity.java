/*
 * Shows a TagListFragment for one tag. readArguments keeps the launch bundle and reads "tag" and
 * "tagid" from it, then initData gets the fragment manager and calls showTagFragment to add the
 * fragment to the container. The tag string is also the title bar text, through getTitleText.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;

public class TagFragmentActivity extends BaseActivity {

    private Bundle savedArguments = null;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.iv_right_btn)
    public ImageView ivRight;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private String tag;
    private String tagId;

    @Override
    public boolean onSwipeRight(float x, float y) {

        return false;
    }

    /**
     * Adds a fragment only when the container is empty, so a restored one is kept. The launch
     * bundle itself becomes the fragment's arguments with tag and tagid written back, so the
     * fragment sees every launch extra; a null bundle fails at putString.
     */
    private void showTagFragment() {
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (currentFragment == null) {
            currentFragment = new memberfragments.TagListFragment();
            Bundle bundle = savedArguments;
            bundle.putString("tag",tag);
            bundle.putString("tagid",tagId);
            currentFragment.setArguments(bundle);
            if (currentFragment != null) {
                fragmentManager.beginTransaction()
                        .add(R.id.fl_member_center_container, currentFragment)
                        .commit();
            }
        }
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        this.savedArguments = bundle;
        if (bundle != null) {
            tag = bundle.getString("tag");
            tagId = savedArguments.getString("tagid");
        }
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        showTagFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // Null when the launch bundle had no "tag".
        return tag;
    }

}
