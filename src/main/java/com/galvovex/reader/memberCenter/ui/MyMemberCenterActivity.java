/*
 * Hosts one member-center list chosen by the int stored under "mctype" in the launch bundle: 1
 * shows MyCommentListFragment and 4 shows MyCollectFragment. readArguments stores the bundle, and
 * initData later reads the type from it, sets the matching title and adds the fragment to the
 * container. Any other value, including the declared private-letter type 7 and the default 0,
 * leaves the title empty and adds no fragment.
 */
package com.galvovex.reader.memberCenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.memberCenter.ui.fragments.MyCollectFragment;
import com.galvovex.reader.memberCenter.ui.fragments.MyCommentListFragment;

public class MyMemberCenterActivity extends BaseActivity {
    public static final int MEMBER_CNETER_TYPE_COLLECT = 4;//我的收藏


    public static final String MEMBER_CENTER_TYPE = "mctype";
    public static final int MEMBER_CENTER_TYPE_COMMENT = 1;//我的跟帖

    public static final int MEMBER_CENTER_TYPE_PRIVATELETTER = 7;//我的私信

    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    private int memberCenterType;
    private FragmentManager fragmentManager;

    /**
     * Stored by readArguments and read in initData, which needs it to be non-null.
     */
    private Bundle arguments = null;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.person_center);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected void readArguments(Bundle bundle) {
        arguments = bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // A missing key yields 0, which matches no case below.
        memberCenterType = arguments.getInt(MEMBER_CENTER_TYPE, 0);
        fragmentManager = getSupportFragmentManager();

        updateTitle(memberCenterType);
        showFragment(memberCenterType);
    }

    private void updateTitle(int type) {
        String titieString = null;
        switch (type) {
            case MEMBER_CENTER_TYPE_COMMENT:
                titieString = getString(R.string.my_comment);
                break;
            case MEMBER_CNETER_TYPE_COLLECT:
                titieString = getString(R.string.my_save);
                break;
        }
        // titieString stays null for unmatched types, and TextView shows null as empty text.
        tvHomeTitle.setText(titieString);
    }

    private void showFragment(int type) {
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        // Adds a fragment only when the container is empty, so a fragment already in the
        // container, such as one restored after recreation, does not get a second copy stacked on
        // it.
        if (fragment == null) {

            switch (type) {
                case MEMBER_CENTER_TYPE_COMMENT:
                    fragment = new MyCommentListFragment();
                    break;
                case MEMBER_CNETER_TYPE_COLLECT:
                    fragment = new MyCollectFragment();
                    break;
            }

            // fragment is still null here for types with no case, so nothing is committed.
            if (fragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
            }
        }
    }


}
