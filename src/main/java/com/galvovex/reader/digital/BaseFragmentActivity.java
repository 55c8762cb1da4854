package com.galvovex.reader.digital;

import android.os.Bundle;

import com.galvovex.reader.base.BaseActivity;

/**
 * Base of the e-paper screens: a reader screen whose launch extras go to parseArguments and whose
 * views are set up by setupActivity before initData; swipe-back and toolbar as each screen says.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected abstract void parseArguments(Bundle argument);

    protected abstract void setupActivity();

    protected abstract boolean isSwipeEnabled();

    protected abstract boolean isToolbarEnabled();

    @Override
    protected void readArguments(Bundle bundle) {
        parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        setupActivity();
    }

    @Override
    protected boolean enableSwipeBack() {
        return isSwipeEnabled();
    }

    @Override
    protected boolean hasToolbar() {
        return isToolbarEnabled();
    }
}
