/*
 * Shows the current account's topic discussions as a paged list with pull-to-refresh and
 * load-more, fed by MyTopicPresenter. The list may start from a Bundle argument, and setupViews
 * then builds the presenter and adapter. onRefresh, onLoadMore and a sticky RefreshMyTopicEvent
 * each ask the presenter for a page. The isRefreshing and isLoadingMore flags, set before each
 * request, tell getTopicDiscussList whether to replace or extend discussList. page advances only
 * on a non-empty reply, and the empty-state view and the list swap visibility after every non-null
 * reply.
 */
package com.galvovex.reader.topicPlus.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.base.NewsListBaseFragment;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.topicPlus.presenter.MyTopicPresenter;
import com.galvovex.reader.topicPlus.adapter.MyTopicDiscussListAdatper;
import com.galvovex.reader.topicPlus.view.MyTopicDiscussView;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的话题--讨论
 */

public class MyTopicDiscussFragment extends NewsListBaseFragment implements NewsListBaseFragment.OnRefreshLoadListener, MyTopicDiscussView {

    @Bind(R.id.lv_my_topic_discuss)
    ListViewOfNews lvMyTopicDiscuss;
    @Bind(R.id.ll_my_topic_discuss_no_data)
    View llMyTopicDiscussNoData;
    public Account account;
    private MyTopicDiscussListAdatper adapter;
    /**
     * This list is changed in place with clear and addAll and is replaced only in readArguments.
     * It must therefore be swapped before setupViews hands it to the adapter.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    private MyTopicPresenter discussPresenter;
    /**
     * The request methods set isRefreshing and isLoadingMore, and getTopicDiscussList clears them
     * when a non-null reply arrives.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Holds the next page number to request. A refresh resets it to 0 and each non-empty reply
     * adds 1, so after a refresh the first load-more asks for page 1.
     */
    private int page = 1;
    private String uid;
    private boolean hasTopicDetail = false;


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Handles one page from the presenter. The adapter's config is updated on every non-null
     * reply, even an empty one.
     */
    @Override
    public void getTopicDiscussList(TopicDetailDiscussListResponse topicDiscussList) {
        if (topicDiscussList != null) {
            adapter.setConfig(topicDiscussList.getConfig());
            // On a non-empty page, page moves on; a refresh replaces the list and a load-more
            // appends to it. The setLoadMoreEnabled(false) in the else branch is always overridden
            // by the call below, which decides the final state.
            if (topicDiscussList.getList() != null && topicDiscussList.getList().size() > 0) {
                page++;
                if (isRefreshing) {
                    discussList.clear();
                    discussList.addAll(topicDiscussList.getList());
                } else {
                    setLoadMoreEnabled(false);
                }
                if (isLoadingMore) {
                    discussList.addAll(topicDiscussList.getList());
                }
                // Load-more stays on while the whole list holds at least 10 entries, not just this
                // page. Example: a refresh of 10 items turns it on, a next page of 3 makes 13 and
                // keeps it on, and an empty page then turns it off below.
                setLoadMoreEnabled(discussList.size() >= 10);
                isRefreshing = false;
                isLoadingMore = false;
                adapter.notifyDataSetChanged();
            } else {
                // On an empty page, a refresh empties the shown list, while an empty load-more
                // keeps the items and only stops further loading.
                if (isRefreshing) {
                    discussList.clear();
                    adapter.notifyDataSetChanged();
                }
                isRefreshing = false;
                isLoadingMore = false;
                setLoadMoreEnabled(false);
            }
            llMyTopicDiscussNoData.setVisibility(discussList.size() > 0 ? View.GONE : View.VISIBLE);
            lvMyTopicDiscuss.setVisibility(discussList.size() > 0 ? View.VISIBLE : View.GONE);
        }
        // Also runs for a null reply, so the loading indicator always stops. A null reply leaves
        // the flags and page as they were.
        lvMyTopicDiscuss.onLoadComplete();
    }


    @Override
    public void onRefresh() {
        // With no network, no request is made and the pull indicator stops at once, leaving the
        // flags and page untouched.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            LogUtil.log(TAG, TAG + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            page = 0;
            // Both values are sent as strings, so page 0 goes out as "0".
            discussPresenter.getMyDiscussList("" + uid, "" + page);
        } else {
            ToastUtil.show(mContext, getResources().getString(R.string.network_error));
            lvMyTopicDiscuss.onLoadComplete();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            isRefreshing = false;
            isLoadingMore = true;
            discussPresenter.getMyDiscussList("" + uid, "" + page);
        } else {
            ToastUtil.show(mContext, getResources().getString(R.string.network_error));
            // Offline, load-more is switched off rather than completed. Only a later reply that
            // leaves 10 or more entries turns it back on.
            setLoadMoreEnabled(false);
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return true;
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_topic_discuss_list;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Replaces the initial empty list. If the argument is absent, the initial empty list is kept.
        ArrayList<TopicDetailDiscussListResponse.ListEntity> initialList = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) arguments.getSerializable("my_topic_discuss_list_data");
        if (initialList != null) {
            this.discussList = initialList;
        }
        // Defaults to false when the argument is absent, and is passed on to the adapter.
        hasTopicDetail = arguments.getBoolean("isHasTopicDetail",false);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initListView(lvMyTopicDiscuss, this);
        account = getAccount();
        if (getAccount() != null) {
            // uid is the account's uid here, or "-1" with no account, and is sent as the
            // first presenter argument.
            uid = getAccount().getUid() + "";
        } else {
            uid = "-1";
        }
        // The presenter takes this fragment as its MyTopicDiscussView, and onDestroy detaches it.
        discussPresenter = new MyTopicPresenter(mContext, this);
        adapter = new MyTopicDiscussListAdatper(mContext, discussList, account,hasTopicDetail);
        lvMyTopicDiscuss.setAdapter(adapter);
        // The empty-state view is chosen here from the initial list, and again after each response.
        llMyTopicDiscussNoData.setVisibility(discussList != null && discussList.size() > 0 ? View.GONE : View.VISIBLE);
        lvMyTopicDiscuss.setVisibility(discussList != null && discussList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // discussPresenter is created only in setupViews, so setupViews must have run before this.
        discussPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment registers on every resume. EventBus hands over the latest sticky
        // RefreshMyTopicEvent at registration, so one with needRefresh true reloads page 0 on each
        // resume while it stays posted.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume. EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.RefreshMyTopicEvent obj) {
        refreshList(obj.needRefresh);
    }

    /**
     * Reloads from page 0 as a refresh, with no network check, unlike onRefresh.
     */
    public void refreshList(boolean isRefresh) {
        if (isRefresh) {
            isRefreshing = true;
            isLoadingMore = false;
            page = 0;
            discussPresenter.getMyDiscussList("" + uid, "" + page);
        }
    }
}
