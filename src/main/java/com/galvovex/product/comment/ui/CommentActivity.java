/*
 * Shows the comment list in a hosted CommentListFragment and opens a bottom-sheet composer when
 * commenting is allowed. parseBundle stores the launch extras, onPreInit reads the closed flag and
 * site config and adds the fragment, and initData opens the composer at once when the isInput
 * extra is set. The closed flag and the anonymous setting decide, both at start and on each tap of
 * the comment button, whether the composer opens, a login screen starts, or a refusal toast
 * appears. Any ReplyAdapter posted on EventBus closes the activity.
 */
package com.galvovex.product.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.adapter.ReplyAdapter;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.welcome.beans.ConfigResponse;

import utils.ToastUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.CommentPresenter;

public class CommentActivity extends CommentBaseActivity {

    @Bind(com.galvovex.reader.R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.comment_back)
    LinearLayout mBack;
    @Bind(com.galvovex.product.R.id.img_btn_comment)
    View imgBtnComment;
    @Bind(com.galvovex.product.R.id.comment_list_back)
    View back;
    private Bundle argumentsBundle;
    private Bundle inputArguments;
    /**
     * 0 means commenting is open; any other value keeps the composer closed in both initData and
     * onClick.
     */
    private int discussClosedFlag;
    /**
     * Stays false unless the site config supplies a discuss section; when true the composer opens
     * without checking for a logged-in account.
     */
    private boolean showAnonymous = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with EventBus. The matching call in onDestroy passes the same
        // receiver, and the two calls must stay paired.
        EventBus.getDefault().register(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void parseBundle(Bundle extras) {
        // Both fields refer to the same Bundle, so the discussClosed value put in onPreInit is
        // also visible through inputArguments.
        argumentsBundle = extras;
        inputArguments = extras;
    }

    @Override
    protected void initData() {
        // Example: isInput true, discussClosed 0, showAnonymous false and no account gives the
        // login toast and the login screen instead of the composer. The account is used as already
        // set, whereas onClick reloads it first.
        Boolean isInput = inputArguments.getBoolean("isInput", false);
        if (isInput && discussClosedFlag == 0) {
            if (showAnonymous) {
                initBottomSheet(false);
                        bottomSheet.show();
                    } else {
                if(account != null) {
                    initBottomSheet(false);
                    bottomSheet.show();
                }else{
                    ToastUtils.show(context, "請先登錄");
                    Intent mIntent = new Intent(context, NewLoginActivity.class);
                    startActivity(mIntent);
                }
            }
        }
    }

    @Override
    protected void onPreInit() {
        // Uses the field's current value as the default, so a missing discussClosed extra leaves
        // the flag at 0 and commenting open. parseBundle must already have run, because
        // argumentsBundle is written below.
        discussClosedFlag = getIntent().getExtras().getInt("discussClosed", discussClosedFlag);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.comment_fragment_container);
        // On recreation the fragment manager already holds the restored fragment, and this check
        // stops a second copy from being added.
        if (fragment == null) {
            fragment = new CommentListFragment();
            argumentsBundle.putInt("discussClosed", discussClosedFlag);
            fragment.setArguments(argumentsBundle);
            fm.beginTransaction().add(R.id.comment_fragment_container, fragment).commit();
        }
        presenter = new CommentPresenter(this, app);
        ConfigResponse.SiteConfig siteConfig = app.siteConfig;
        if (siteConfig != null) {
            ConfigResponse.Discuss discuss = siteConfig.getDiscuss();
            if (discuss != null) {
                showAnonymous = discuss.isShowAnonymous();
            }
        }
    }


    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Runs on the main thread for any posted ReplyAdapter, whatever its contents, and only while
     * the activity is registered between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(ReplyAdapter replyAdapter) {
        finish();
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.comment_activity;
    }

    @OnClick({com.galvovex.product.R.id.comment_back, com.galvovex.product.R.id.img_btn_comment, com.galvovex.product.R.id.comment_list_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.galvovex.product.R.id.comment_back:
                finish();
                break;
            case com.galvovex.product.R.id.comment_list_back:
                finish();
                break;
            case com.galvovex.product.R.id.img_btn_comment:
                if (discussClosedFlag == 0) {
                    // Reloaded on each tap so that a login completed in NewLoginActivity takes
                    // effect without restarting this activity.
                    account = loadAccount();
                    if (showAnonymous) {
                        initBottomSheet(false);
                        bottomSheet.show();
                    } else {
                        if(account != null) {
                            initBottomSheet(false);
                            bottomSheet.show();
                        }else{
                            ToastUtils.show(context, "請先登錄");
                            Intent mIntent = new Intent(context, NewLoginActivity.class);
                            startActivity(mIntent);
                        }
                    }
                } else {
                    ToastUtils.show(CommentActivity.this, "禁止评论");
                }
                break;
        }
    }


}
