/*
 * Shows a single column's content by hosting a HomePoliticalFragment in a frame layout.
 * readArguments keeps the column id and name sent by LocalPoliticalActivity's item click.
 * initViews passes the id to the fragment under "thisAttID", and initData sets the title to the
 * name, while getTitleText returns null.
 */
package com.galvovex.reader.home.ui.political;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;

/**
 * 当地或时政专题的专栏对应的详细页面
 */

public class LocalPoliticalDetailActivity extends BaseActivity {

    @Bind(R.id.fl_local_political_detail_contaner)
    FrameLayout flLocalPoliticalDetailContaner;
    private int columnId;
    private String columnName;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSlidingEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The id defaults to 0 if the extra is absent, and the name to null.
        columnId = bundle.getInt("localColumnId");
        columnName=bundle.getString("localColumnName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political_detail;
    }

    @Override
    protected void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        HomePoliticalFragment fragment=new HomePoliticalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", columnId);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_local_political_detail_contaner, fragment);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        setTitle(columnName);
    }
}
