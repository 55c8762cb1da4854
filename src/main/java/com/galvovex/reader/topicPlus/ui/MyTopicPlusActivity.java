package com.galvovex.reader.topicPlus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;

/**
 * The member's topics: the topics followed (MyTopicFollowFragment) and the member's own
 * discussions (MyTopicDiscussFragment), one at a time under two tabs. Extras: columnName (the
 * title), isHasTopicDetail, myTopicTitle (the title of the first tab when set).
 */
public class MyTopicPlusActivity extends BaseActivity {
    private String columnName;
    private boolean hasTopicDetail;
    private String myTopicTitle;
    private TextView tabFollow;
    private TextView tabDiscuss;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_topic_plus;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        columnName = bundle.getString("columnName");
        hasTopicDetail = bundle.getBoolean("isHasTopicDetail", false);
        myTopicTitle = bundle.getString("myTopicTitle");
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected void initViews() {
        tabFollow = (TextView) findViewById(R.id.tv_my_topic_tab_follow);
        tabDiscuss = (TextView) findViewById(R.id.tv_my_topic_tab_discuss);
        if (myTopicTitle != null && myTopicTitle.length() > 0) {
            tabFollow.setText(myTopicTitle);
        }
        tabFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tabDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
    }

    @Override
    protected void initData() {
        showTab(true);
    }

    private void showTab(boolean follow) {
        tabFollow.setSelected(follow);
        tabDiscuss.setSelected(!follow);
        Bundle args = new Bundle();
        args.putBoolean("isHasTopicDetail", hasTopicDetail);
        args.putSerializable("column_name", columnName);
        Fragment fragment = follow ? new MyTopicFollowFragment() : new MyTopicDiscussFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_topic_content, fragment).commit();
    }
}
