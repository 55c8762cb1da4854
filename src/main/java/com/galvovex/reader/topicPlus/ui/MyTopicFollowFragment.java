/*
 * Shows the topics the current account follows as a paged list with refresh and load-more, loaded
 * through MyTopicPresenter. The adapter receives dataMap rather than a plain list: its topiclist
 * entry is topicList and its topicconfig entry is the latest ConfigBean, and each reply rewrites
 * both before notifying the adapter. Requests come from onRefresh, onLoadMore and a sticky
 * RefreshMyTopicEvent. The isRefreshing and isLoadingMore flags tell getTopicFollow whether to
 * replace or extend the list. The EventBus subscription lasts from setupViews to onDestroy, so
 * refresh events also reach the fragment while it is paused.
 */
package com.galvovex.reader.topicPlus.ui;

import android.os.Bundle;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.base.NewsListBaseFragment;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.topicPlus.presenter.MyTopicPresenter;
import com.galvovex.reader.topicPlus.adapter.MyTopicFollowListAdatper;
import com.galvovex.reader.topicPlus.view.MyTopicFollowView;
import com.galvovex.reader.topicPlus.bean.TopicListBean;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的话题--关注
 */
public class MyTopicFollowFragment extends NewsListBaseFragment implements NewsListBaseFragment.OnRefreshLoadListener, MyTopicFollowView {

    @Bind(R.id.lv_my_topic_follow)
    ListViewOfNews lvMyTopicFollow;
    private MyTopicPresenter followPresenter;
    private MyTopicFollowListAdatper adapter;
    private ArrayList<TopicListBean.ListBean> topicList = new ArrayList<>();
    /**
     * Never assigned in this class, so topicconfig holds null until the first reply replaces it.
     */
    private  TopicListBean.ConfigBean config =null;
    private String uid;
    private String columnName;
    /**
     * Handed to the adapter; the fragment rewrites both of its keys on each reply that has a
     * non-null list.
     */
    private HashMap<String, Object> dataMap = new HashMap<>();
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * A refresh resets page to 0, and every reply with a non-null list adds 1, even when that list
     * is empty.
     */
    private int page = 1;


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

    @Override
    public void getTopicFollow(TopicListBean topicListBean) {
        // When there is no reply or its list is null, load-more is only turned off and both flags
        // stay set.
        if (topicListBean != null && topicListBean.getList() != null) {
            page++;
            if (isRefreshing) {
                topicList.clear();
                topicList.addAll(topicListBean.getList());
            }
            if (isLoadingMore) {
                topicList.addAll(topicListBean.getList());
            }
            // This checks the size of this page alone. Example: a page of 10 keeps load-more on,
            // but a page of 7 turns it off even if the whole list now holds 17.
            setLoadMoreEnabled(topicListBean.getList().size() >= 10);
            isRefreshing = false;
            isLoadingMore = false;
            // The list key is put again with the same object. The config key takes this reply's
            // config, which can be null.
            dataMap.put("topiclist",topicList);
            dataMap.put("topicconfig",topicListBean.getConfig());
            adapter.notifyDataSetChanged();
        } else {
            setLoadMoreEnabled(false);
        }
        lvMyTopicFollow.onLoadComplete();
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            LogUtil.log(TAG, TAG + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            // A refresh asks for page 0, and the reply's increment makes the next load-more ask
            // for page 1.
            page = 0;
            followPresenter.getMyFollows("" + uid, "" + page);
        } else {
            ToastUtil.show(mContext, getResources().getString(R.string.network_error));

            lvMyTopicFollow.onLoadComplete();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            isRefreshing = false;
            isLoadingMore = true;
            // Asks for the current page without changing it; page moves only when a reply arrives.
            followPresenter.getMyFollows("" + uid, "" + page);
        } else {
            ToastUtil.show(mContext, getResources().getString(R.string.network_error));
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
        return R.layout.fragment_my_topic_follow_list;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        ArrayList<TopicListBean.ListBean> initialList = (ArrayList<TopicListBean.ListBean>) arguments.getSerializable("my_topic_follow_list_data");
        if (initialList != null) {
            this.topicList = initialList;
        }
        // Read as a Serializable and cast to String. An absent key yields null, which is passed to
        // the adapter unchanged.
        this.columnName = (String) arguments.getSerializable("column_name");
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        EventBus.getDefault().register(this);
        initListView(lvMyTopicFollow, this);
        if (getAccount() != null) {
            uid = getAccount().getUid() + "";
        } else {
            uid = "-1";
        }
        followPresenter = new MyTopicPresenter(mContext, this);
        dataMap.put("topiclist", topicList);
        dataMap.put("topicconfig", config);
        // Passing dataMap rather than topicList lets the adapter reach both the list and the
        // config through one object.
        adapter = new MyTopicFollowListAdatper(MyTopicFollowFragment.this.getActivity(), mContext, dataMap, columnName);
        lvMyTopicFollow.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        followPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void UpdateMyFollows(EventMessages.RefreshMyTopicEvent obj) {
        refreshList(obj.needRefresh);
    }

    /**
     * Does the same reload as onRefresh, but with no network check or toast.
     */
    public void refreshList(boolean isRefresh) {
        if (isRefresh) {
            isRefreshing = true;
            isLoadingMore = false;
            page = 0;
            followPresenter.getMyFollows("" + uid, "" + page);
        }
    }
}
