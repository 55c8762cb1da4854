/*
 * Displays a paged, pull-to-refresh list of discussion topics, which can be limited to one
 * category or to followed topics. It also keeps follow state and follower counts in step with
 * events from other screens. The arguments choose the mode. The QuestionListPresenter is created
 * on first visibility and reports back through setFirstPage, appendPage, setHasMoreData and
 * setQuestionTypes. The list view's refresh and reach-bottom callbacks drive the presenter, pageNo
 * counts the pages, and the footer shows only while more pages exist. The fragment and its adapter
 * are EventBus subscribers and are unregistered together in onDestroy.
 */
package com.galvovex.product.question.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.ui.adapter.QuestionAdapter;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import contracts.QuestionListView;

import events.AccountEvents;

import base.AppBaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import presenters.QuestionListPresenter;
import presenters.TopicFollowManager;

import utils.LogUtils;
import utils.ToastUtils;

public class QuestionColumnListFragment extends AppBaseFragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener, QuestionListView {
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    @Bind(R.id.title_tv)
    TextView titleTextview;
    @Bind(R.id.title_bar)
    View titleBar;

    /**
     * The loading footer, built in initFooterView and added to or removed from the list by
     * toggleFooter.
     */
    private FooterView footerView;
    /**
     * Set by the presenter through setHasMoreData. onReachBottom loads another page only while it
     * is true.
     */
    private boolean hasMore;
    private boolean loading;
    /**
     * When true, appendPage replaces the rows instead of adding to them.
     */
    private boolean refreshing;
    private QuestionAdapter adapter = null;
    private boolean isMyFollow;
    private QuestionListPresenter presenter;
    private String keyword = "";
    private QuestionTypeBean questionType;
    protected int loadMode = 0;
    private int maxCount = 0;
    private List<QuestionListBean> questionList = new ArrayList<>();
    private boolean showLatestTip = false;
    private List<QuestionTypeBean> tagList;
    private Column column;
    boolean showTitle;

    private void startAddTopic() {
        Intent intent = new Intent(getActivity(), AddTopicActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the presenter for the page in pageNo, which onReachBottom has already advanced. The log
     * shows the current row count.
     */
    private void loadNextPage() {
        LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-getNextData-thisLastdocID:" + questionList.size());
        presenter.loadMoreData(pageNo);
    }

    /**
     * The adapter shares questionList and the presenter. In followed-topics mode, or when a single
     * category is shown, it hides its header.
     */
    private void initAdapter() {
        adapter = new QuestionAdapter(activity, questionList, tagList, presenter);
        newsListFragment.setAdapter(adapter);
        if (isMyFollow || questionType != null) {
            adapter.setShowHeader(false);
        }
    }

    @OnClick({R.id.add_btn, R.id.add_btn_topic})
    public void OnClick(View view) {
        String initial_route;
        switch (view.getId()) {
            case R.id.add_btn:

                startAddTopic();
                break;
            case R.id.add_btn_topic:
                Account accountBean = getAccountInfo();
                // Adding a topic needs an initialized app and a member with a non-blank user ID.
                // Otherwise the login screen opens with a prompt to log in first.
                if (!BaseApp.initialized || accountBean == null || accountBean.getMember() == null || StringUtils.isBlank(accountBean.getMember().getUserid())) {
                    ARouter.getInstance().build("/app/login").navigation(context);
                    ToastUtils.showShort(context, "請先登錄");
                } else {
                    initial_route = "add_topic";
                    // As elsewhere, the ready flag selects the grey variant of the Flutter route.
                    if (ReaderApplication.getInstance().ready) {
                        initial_route = "add_topic_grey";
                    }
                    ARouter.getInstance().build("/flutter/launcher")
                            .withString("initial_route", initial_route)
                            .navigation(context);
                }
                break;
        }
    }

    private void setupListView(ListViewOfNews newsListView) {
        // Stores the given list view, builds the footer, then registers this fragment for refresh
        // and bottom callbacks. Subclasses can turn either callback off through enableRefresh and
        // enableLoadMore.
        newsListFragment = newsListView;
        initFooterView();
        if (enableRefresh()) {
            newsListFragment.setonRefreshListener(this);
        }
        if (enableLoadMore()) {
            newsListFragment.setOnGetBottomListener(this);
        }
    }

    public void toggleFooter(boolean hasmore) {
        if (hasmore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (newsListFragment != null) {
                // The footer is added only when the list does not already report exactly one
                // footer, so repeated true calls do not stack copies. A false call removes it.
                if (newsListFragment.getFooterViewsCount() != 1) {
                    newsListFragment.addFooterView(footerView);
                }
            }

        } else {
            if (newsListFragment != null) {
                newsListFragment.removeFooterView(footerView);
            }
        }
    }

    /**
     * Types can arrive before or after the adapter exists. They are kept in tagList so initAdapter
     * can use them, and an existing adapter gets them at once.
     */
    @Override
    public void setQuestionTypes(List<QuestionTypeBean> typeList) {
        tagList = typeList;
        if (adapter != null) {
            adapter.setTypes(typeList);
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    public void initFooterView() {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        setupListView(newsListFragment);
        newsListFragment.setHeaderDividersEnabled(false);
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        isMyFollow = args.getBoolean("isMyFollow");
        questionType = (QuestionTypeBean) args.getSerializable("type");
        showTitle = args.getBoolean("showTitle", false);
        column = (Column) args.getSerializable("column");
    }

    protected boolean enableLoadMore() {
        return true;
    }

    protected boolean enableRefresh() {
        return true;
    }

    /**
     * Flips the follow state in TopicFollowManager for the first topic with the same file ID,
     * whatever the event carries. Unlike the handler below, it leaves the follower count
     * unchanged.
     */
    @Deprecated
    @Subscribe
    public void detailPageFollow(AccountEvents.DetailFollowEvent event) {
        QuestionListBean changed = event.bean;
        for (QuestionListBean questionListBean : questionList) {
            if (questionListBean.getFileId() == changed.getFileId()) {
                TopicFollowManager followManager = TopicFollowManager.INSTANCE;
                if (followManager.isFollowed(questionListBean.getFileId() + "")) {
                    followManager.removeFollow(questionListBean.getFileId() + "");
                } else {
                    followManager.addFollow(questionListBean.getFileId() + "");
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void detailPageFollow(AccountEvents.FollowStateEvent event) {
        // Sets the follow state from event.isFollow for the first topic with the same file ID and
        // adjusts its follower count. For example, a count of 5 becomes 6 on follow and 4 on
        // unfollow.
        for (QuestionListBean questionListBean : questionList) {
            if (questionListBean.getFileId() == event.getFileId()) {
                long followCount = questionListBean.getCountFan();
                if (event.isFollow) {
                    TopicFollowManager.INSTANCE.addFollow(questionListBean.getFileId() + "");
                    questionListBean.setCountFan(followCount + 1);
                } else {

                    // The count is never lowered below zero. An unfollow at 0 leaves 0 but still
                    // removes the follow.
                    if (followCount > 0) {
                        questionListBean.setCountFan(followCount - 1);
                    }
                    TopicFollowManager.INSTANCE.removeFollow(questionListBean.getFileId() + "");
                }
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Zero-based page index. onRefresh resets it, and each reach-bottom with more data advances it
     * before the request is made.
     */
    int pageNo = 0;

    @Override
    public void onRefresh() {
        // After a refresh, the next bottom load asks for page 1, following the fresh first page.
        pageNo = 0;
        presenter.loadNewData();
    }

    @Override
    public void onReachBottom() {
        // Without a network connection no page is requested, and the list's refresh state is
        // ended.
        if (InfoHelper.checkNetWork(context)) {
            if (hasMore) {
                pageNo++;
                loadNextPage();
            }
        } else {
            newsListFragment.onRefreshComplete();
        }
    }

    /**
     * Replaces all rows with the first page, even an empty one, clears the loading flag and ends
     * the list's refresh state. The latest-data tip shows once when showLatestTip is set.
     */
    @Override
    public void setFirstPage(List<QuestionListBean> articlelists) {
        LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-getNewData-" + articlelists.size());
        questionList.clear();
        questionList.addAll(articlelists);
        refreshAdapter();
        loading = false;
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        if (showLatestTip) {
            showLatestTip = false;
            ToastUtils.showTip(context, null, "已为您加载了最新数据");
        }

    }

    @Override
    public void appendPage(List<QuestionListBean> articlelists) {
        // An empty page is ignored. Otherwise its rows are appended, or they replace the list
        // while refreshing is true.
        if (articlelists.size() > 0) {
            LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-getNextData-" + articlelists.size());
            if (refreshing) {
                questionList.clear();
            }
            questionList.addAll(articlelists);
            refreshAdapter();
        }
    }

    @Override
    public void setHasMoreData(boolean hasmore, int totalCount) {
        LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-setHasMoretData-" + hasmore + "," + totalCount);
        this.hasMore = hasmore;
        // The footer follows hasMore, so the loading footer is removed when the last page arrives.
        toggleFooter(hasmore);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        if (proNewslist != null)
            proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.questionbar_list_fragment;
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before this fragment registers
     * is still delivered on registration and scrolls the list to the top.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(AccountEvents.ListToTopEvent msgEvent) {
        if (newsListFragment != null) newsListFragment.setSelection(0);
    }

    @Override
    protected void onUserInvisible() {
        LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-onUserInvisible-");
    }

    /**
     * The presenter exists only from this point on, so the refresh and bottom callbacks rely on
     * this having run first. Category types are fetched only in the general mode, where neither a
     * category nor the followed filter is set.
     */
    @Override
    protected void onFirstUserVisible() {
        presenter = new QuestionListPresenter(questionType, this, host, isMyFollow);
        presenter.start();
        if (!isMyFollow && questionType == null) {
            presenter.loadQuestionTypes();
        }
        // The title bar is shown only when requested, with the column's name if a column was
        // passed.
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            if (column != null) {
                titleTextview.setText(column.getColumnName());
            }
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onUserVisible() {
        LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-onUserVisible-");
    }

    /**
     * Balances the EventBus registrations made in initViewsAndEvents and by the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
    }
}
