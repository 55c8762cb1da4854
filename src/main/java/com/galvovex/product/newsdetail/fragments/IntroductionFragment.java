/*
 * Shows a publish time and an introduction text. readBundle copies strings from the bundle, and
 * initViewsAndEvents shows the time through TimeUtil.formatTime and shows the content. A sticky
 * EventBus subscription, registered in onCreate and removed in onDestroy, can replace the content
 * later on the main thread, even when the event was posted before this fragment registered.
 */
package com.galvovex.product.newsdetail.fragments;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.home.bean.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

import utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import base.AppBaseFragment;

public class IntroductionFragment  extends AppBaseFragment {
    /**时间*/
    @Bind(R.id.tv_introduction_time)
    TextView timeView;
    /**介绍*/
    @Bind(R.id.tv_introduction_content)
    TextView contentView;
    /**头像URL*/
    String userIcon;
    /**来源名称*/
    String sourceName;
    /**时间*/
    String time;
    /**介绍*/
    private String content;

    public IntroductionFragment() {
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_introduction;
    }

    @Override
    protected void readBundle(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            userIcon = savedInstanceState.getString("userIcon","");
            // A fixed literal, set whenever a bundle is present and never read from the bundle.
            sourceName = "示例新聞";
            time = savedInstanceState.getString("timeStr","");
            content = savedInstanceState.getString("contentStr","");
        }

    }

    @Override
    protected void initViewsAndEvents() {
    timeView.setText(TimeUtil.formatTime(time));
    contentView.setText(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister runs only for a registered subscriber, so a fragment that never reached
        // registration is left alone.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setContentView(EventMessage.LiveIntroductionEvent liveIntroductionEvent){
        // Removing the sticky event delivers it once, so subscribers that register later do not
        // receive it again.
        EventBus.getDefault().removeStickyEvent(liveIntroductionEvent);
        content = liveIntroductionEvent.introductionStr;
        // Registration in onCreate comes before the views are bound, so a sticky event can arrive
        // while contentView is still null. The text is kept in content and shown later by
        // initViewsAndEvents.
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

}
