/*
 * Hosts the member center screen, whose content is a fragment built by ColumnFragmentFactory
 * rather than views of its own. The base title bar is turned off, and onPreInit makes the status
 * bar transparent, hides the bound title_bar_layout, then puts the fragment into
 * fl_member_center_container under the tag "user". Because title_bar_layout is hidden at that
 * point, its binding must already be in place when onPreInit runs.
 */
package com.galvovex.product.home.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;

import util.ColumnFragmentFactory;

public class MemberCenterActivity extends BaseActivity {
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    @Override
    protected void readArguments(Bundle paramBundle) {

    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPreInit() {
        setTransparentStatusBar(this);
        title_bar_layout.setVisibility(View.GONE);
        // The Column is built locally with only its style set; the factory gets it together with a
        // null second argument.
        Column column = new Column();
        column.setColumnStyle(218);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_member_center_container, ColumnFragmentFactory.createFragment(column, null),
                        "user").commit();
    }

    @Override
    protected String getTitleText(){
        return "";
    }

    /**
     * The two layout flags let the content draw under the status bar while keeping insets stable.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window paint the status bar with the
     * transparent colour set next.
     */
    @TargetApi(19)
    public void setTransparentStatusBar(Activity activity){
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
