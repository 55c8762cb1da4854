/*
 * Hosts the list fragment in one container and puts the group name from the launch Bundle into the
 * header text. readArguments stores that Bundle and initData reads it, so readArguments must run
 * first. initData then takes the column and the group name, and adds an AskGovListFragment unless
 * the container already holds a fragment.
 */
package com.galvovex.product.askgov.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;

public class AskGovActivity extends BaseActivity{
    private Bundle arguments = null;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    private Column column;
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
        return "个人中心";
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.member_center_activity_fullscreen;

    }


    @Override
    protected void initData() {
        column = (Column) arguments.getSerializable("column");
        String groupName=arguments.getString("groupName");
        fragmentManager = getSupportFragmentManager();
        showAskGovList();
        tvHomeTitle.setText(groupName);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        this.arguments = arguments;
    }
    @Override
    public boolean onSwipeRight(float x, float y) {
        // Returns false only for style index 301 or 1000001, and true for any other. It reads
        // column, so column must have been in the launch Bundle.
        if(column.getColumnStyleIndex() == 301 || column.getColumnStyleIndex()== 1000001)
            return false;
        else
            return true;
    }


    private void showAskGovList(){
        // When the container already holds a fragment, as after the activity is recreated, nothing
        // new is added.
        currentFragment = this.fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (currentFragment == null) {
            currentFragment = new AskGovListFragment();
            // This is the activity's own arguments object, not a copy. The flags below are written
            // into it too, and the fragment receives groupId, column and the rest unchanged.
            Bundle bundle = arguments;
            bundle.putBoolean("isShowTitleBar", false);
            bundle.putBoolean("isShowThirdLayout", false);
            // Any non-empty add_btn value makes the fragment hide its ask button.
            bundle.putString("add_btn", "AskGovActivity");
            currentFragment.setArguments(bundle);
            if (currentFragment != null) {
                fragmentManager.beginTransaction().replace(R.id.fl_member_center_container, currentFragment).commit();
            }
        }
    }



}
