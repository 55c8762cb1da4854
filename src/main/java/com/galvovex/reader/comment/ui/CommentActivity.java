/*
 * Hosts the comment list screen: it reuses or creates a CommentListFragment in its container and
 * passes it the launch extras. It opens the comment input dialog either from the comment button or
 * at start, when the extras ask for it. The back button and a right swipe both finish the
 * activity. Refresh requests from the base class are forwarded to the fragment's reloadComments.
 */
package com.galvovex.reader.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.reader.base.CommentBaseActivity;
import com.galvovex.reader.comment.presenter.CommentCommitPresenter;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 评论列表页
 */

public class CommentActivity extends CommentBaseActivity{
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;


    public CommentListFragment commentListFragment;

    private Bundle arguments;
    private Bundle extras;

    /**
     * The comment button calls showCommentComit(false) and then shows the bottom sheet, the same
     * pair of calls initData makes when input is requested.
     */
    @OnClick({R.id.img_back,R.id.img_btn_comment})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_btn_comment :
                Intent intent = new Intent() ;
                showCommentComit(false);
                mMyBottomSheetDialog.showDialog();


                break;
        }
    }

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_btn_comment)
    ImageView imgBtnComment;

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    public void showException(String error) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Both fields hold the same bundle. initFragment hands it to a new fragment and initData reads
     * isInput from it, so this must have run before either.
     */
    @Override
    protected void storeArguments(Bundle extras) {
        this.arguments = extras;
        this.extras = extras;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    protected boolean isFullscreen() {
        return false;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean isSlidingEnabled() {
        return false;
    }

    @Override
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // A fragment already in the container, as after the activity is recreated, is reused with
        // its own arguments. Only a newly created fragment receives the stored bundle.
        commentListFragment = (CommentListFragment) fm.findFragmentById(R.id.comment_fragment_container);

        if(commentListFragment == null){
            commentListFragment = new CommentListFragment();
            commentListFragment.setArguments(arguments);

            // Add the fragment
            fm.beginTransaction().add(R.id.comment_fragment_container,commentListFragment).commit();
        }
        // The commit presenter is created on every call, whether or not the fragment was reused.
        commitCommentPresenterIml = new CommentCommitPresenter(this);

    }

    @Override
    protected void initData() {
        // A missing isInput key reads as false, so the dialog opens at start only when the caller
        // set it to true.
        Boolean inputRequested = extras.getBoolean("isInput", false);
        if(inputRequested){
            showCommentComit(false);
            mMyBottomSheetDialog.showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the reference cleared, a later onRefreshRequested skips the reload through its null
        // check.
        commentListFragment = null;
    }

    @Override
    protected void onRefreshRequested(boolean isBackFromSetting) {
        if(commentListFragment != null){
            commentListFragment.reloadComments();
        }
    }
}
