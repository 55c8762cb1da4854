/*
 * Screen that hosts one HomeBaoliaoFragment under an enabled title bar reading "报料", without
 * full-screen mode, extras or data loading of its own.
 */
package com.galvovex.product.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.HomeBaoliaoFragment;

public class BaoLiaoActivity extends BaseActivity {
    @Override
    protected void onPreInit() {
        // A fresh HomeBaoliaoFragment is built only when the container holds none yet.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_baoliao_container) == null) {
            // After recreation the fragment manager restores the earlier fragment into the
            // container, so skipping the add avoids stacking a second copy.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_baoliao_container, new HomeBaoliaoFragment());
            ft.commit();
        }
    }


    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baoliao_activity;
    }

    @Override
    protected void initData() {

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
        return "报料";
    }
}
