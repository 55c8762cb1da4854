/*
 * Shows one topic as a list holding the topic's main info and its discussion entries, with
 * pull-to-refresh and load-more paging. readArguments takes the topic id from JSON in the column
 * keyword. initViews builds the adapter and TopicDetailPresenter and requests the first page, and
 * the presenter answers through setTopicDetailBaseInfo and setTopicDetailDiscussListData. The page
 * counter, shouldReplaceList and the refresh and load-more flags are set by the request paths and
 * read or cleared by the list callback. EventBus subscribers, registered in initViews and
 * unregistered in onDestroyView, reload the list, patch counts or scroll to the top in response to
 * events from other screens.
 */
package com.galvovex.reader.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.reader.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.common.PraiseListener;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.topicPlus.presenter.TopicDetailPresenter;
import com.galvovex.reader.topicPlus.adapter.TopicColumnDetailAdapter;
import com.galvovex.reader.topicPlus.view.TopicDetailView;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.reader.util.JsonUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.widget.TypefaceButton;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPlusColumnDetailFragment extends NewsListBaseFragment implements NewsListBaseFragment.OnRefreshLoadListener, PraiseListener, TopicDetailView {
    @Bind(R.id.topic_detail_fragment)
    ListViewOfNews topicDetailFragment;
    @Bind(R.id.btn_refresh)
    TypefaceButton btnRefresh;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @Bind(R.id.tv_topic_detail_i_take)
    TextView tvTopicDetailITake;

    private TopicDetailPresenter topicPresenter;
    private TopicColumnDetailAdapter adapter;
    //标识是否在请求中
    private boolean isRequesting = false;
    //标识是否是手动刷新
    private boolean isPullRefreshing = false;
    //标识是否是上滑加载
    private boolean isLoadingMore = false;
    /**
     * When true, the next non-empty discussion page clears discussList before appending. Refresh
     * and reloadTopicList set it, and load-more clears it.
     */
    private boolean shouldReplaceList = false;
    /**
     * Null when the column or its keyword is missing or cannot be parsed; initViews then shows the
     * error layout instead of sending a request.
     */
    private String topicId;
    /**
     * Still null when initViews creates the adapter; setTopicDetailBaseInfo fills it and passes it
     * to the adapter.
     */
    private TopicDetailMainInfoResponse topicInfo;

    public Column column = null;

    /**
     * Next page index to request, starting at 0. It advances only after a non-empty discussion
     * page arrives and is reset to 0 by refresh and reloadTopicList.
     */
    private int page = 0;//评论
    /**
     * Holds the discussion entries gathered across pages. priaseResult and updateTopicData change
     * counts in place here and then notify the adapter.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<TopicDetailDiscussListResponse.ListEntity>();//评论


    @Override
    public void showLoading() {
        // The central spinner is used only for a first load or a retry; it stays hidden while a
        // pull refresh or load-more is in progress.
        if (!isPullRefreshing && !isLoadingMore) {
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    /**
     * The error text is ignored; any error replaces the list with the error layout.
     */
    @Override
    public void showError(String error) {
        setErrorVisible(true);
    }

    /**
     * 正常与加载框里面的内容切换
     *
     * @param isVisible
     */
    public void setErrorVisible(boolean isVisible) {
        if (isVisible) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            topicDetailFragment.setVisibility(View.GONE);
        } else {
            // Switching back to content also shows the spinner, ready for the retry request that
            // the error layout's click handler sends right after.
            showLoading();
            layoutError.setVisibility(View.GONE);
            topicDetailFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        setErrorVisible(true);
        ToastUtil.show(context, getResources().getString(R.string.network_error));
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void initListeners() {


    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        // Every branch below replaces this value, so topicId ends up either read from the column
        // keyword or null.
        topicId = bundle.getString("topicID", "0");
        try {
            if (column != null) {
                String keywrod = column.keyword;
                if (!StringUtil.isEmpty(keywrod)) {
                    // Example: the keyword {"topicDetailID":"42"} gives topicId "42". A keyword
                    // without that key gives "" from optString, which initViews also treats as an
                    // error. Text that is not a JSON object throws, and topicId becomes null.
                    JSONObject mJsonObject = new JSONObject(keywrod);
                    topicId = mJsonObject.optString("topicDetailID");
                } else {
                    topicId = null;
                }
            } else {
                topicId = null;
            }
        } catch (Exception e) {
            topicId = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_detail_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setListView(topicDetailFragment, this);//设置listview

        tvTopicDetailITake.setVisibility(View.GONE);//我来说两句控件默认不展示

        // The column name falls back to an empty string when no column was passed.
        adapter = new TopicColumnDetailAdapter(getActivity(), context, this,topicInfo, discussList,column != null ? column.getColumnName() : "");
        topicDetailFragment.setAdapter(adapter);

        topicPresenter = new TopicDetailPresenter(this);
        // Registering makes EventBus deliver any pending sticky events to the subscribers below.
        // The presenter and adapter are created first, so those handlers can already use them.
        EventBus.getDefault().register(this);
        if (topicId != null && !StringUtil.isEmpty(topicId)) {
            // The user id is sent as text, or as an empty string when no account is available;
            // page is 0 on this first request.
            topicPresenter.getTopicDetail(topicId, getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : "", String.valueOf(page));
        } else {
            setErrorVisible(true);
        }

        //我来说两句点击事件
        tvTopicDetailITake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Signed-out users go to the login screen with isRedirectLogin set to true.
                // Signed-in users open the publish screen with this topic id under "topicid".
                if (!readApp.isLogins) {
                    ToastUtil.show(context, getResources().getString(R.string.please_login));
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRedirectLogin", true);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), NewLoginActivity.class);
                } else {
                    intent.setClass(getActivity(), TopicPublishActivityK.class);
                    intent.putExtra("topicid", topicId);
                }
                startActivity(intent);
            }
        });

        //网络出错提示
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when an id exists, using the current page value; a null id keeps
                // the error layout on screen.
                if (topicId != null) {
                    setErrorVisible(false);
                    topicPresenter.getTopicDetail(topicId, getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : "", String.valueOf(page));
                } else {
                    setErrorVisible(true);
                }
            }
        });
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 下拉刷新，从第一页重新请求
     */
    @Override
    public void onMyRefresh() {
        // The pull-refresh flag keeps showLoading from showing the central spinner.
        // shouldReplaceList together with page 0 makes the returned first page replace the list.
        isPullRefreshing = true;
        isLoadingMore = false;
        shouldReplaceList = true;
        page = 0;

        if (NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.log(TAG, TAG + "-onMyRefresh-");
            topicPresenter.getTopicDetail(topicId, getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : "", String.valueOf(page));
        } else {
            ToastUtil.show(context, getResources().getString(R.string.network_error));
            // With no network nothing is requested, and the refresh indicator is closed at once.
            topicDetailFragment.onRefreshComplete();
        }
    }

    /**
     * 上滑到底部进行加载
     */
    @Override
    public void onLoadMore() {
        isPullRefreshing = false;
        isLoadingMore = true;
        // Load-more appends: the page at the current index is added after the entries already
        // held.
        shouldReplaceList = false;

        if (NetworkUtil.isNetworkAvailable(context)) {
            requestDiscussList();//请求评论接口
        } else {
            ToastUtil.show(context, getResources().getString(R.string.network_error));
            setLoadMoreVisible(false);
        }
    }

    /**
     * =============================================
     * 评论数据处理
     * =============================================
     */

    /**
     * 请求评论的数据
     */
    private void requestDiscussList() {
        // Unlike refresh, this asks only for the discussion list, not the topic main info, with
        // the same user-id rule and the current page.
        topicPresenter.getDiscussList(topicId, getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : "", String.valueOf(page));
    }


    /**
     * ========================================================
     * 话题数据API返回
     * ========================================================
     */

    /**
     * 话题数据
     */
    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicDetailBaseInfo) {
        this.topicInfo = topicDetailBaseInfo;
        // Stores the topic's config as JSON in cache under "topicDetailConfig" before the adapter
        // receives the new topic info.
        cache.put("topicDetailConfig", JsonUtil.toJson(topicDetailBaseInfo.getConfig()));
        //专题内容展示
        adapter.setTopicInfo(topicInfo);
    }

    /**
     * 返回评论数据
     */
    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse discussList) {
        List<TopicDetailDiscussListResponse.ListEntity> entityList = discussList.getList();
        if (entityList != null && entityList.size() > 0) {
            // page advances only on a non-empty result, so after an empty page the next load-more
            // asks for the same index again.
            page++;
            if (shouldReplaceList) {
                this.discussList.clear();
            }
            this.discussList.addAll(entityList);
            adapter.notifyDataSetChanged();
            // Load-more stays available only while the whole list holds at least 10 entries.
            // Example: a first page of 8 hides it and a first page of 10 keeps it, because the
            // test uses the total size rather than this page's size.
            setLoadMoreVisible(this.discussList.size() >= 10);

        } else {
            // An empty or missing page turns off load-more and shows the no-more footer. Existing
            // entries are kept even when shouldReplaceList is set, because clearing happens only
            // in the non-empty branch.
            setLoadMoreVisible(false);
            setNoMoreFooter(true, getResources().getColor(R.color.bg_gray));
        }

        // Runs for empty and non-empty results alike, closing any refresh indicator and resetting
        // all three request flags.
        topicDetailFragment.onRefreshComplete();
        isRequesting = false;
        isPullRefreshing = false;
        isLoadingMore = false;

        tvTopicDetailITake.setVisibility(View.VISIBLE);//内容数据出现之后，我来说两句出现
    }

    /**
     * 点赞请求结果
     *
     * @param msg
     */
    @Override
    public void priaseResult(String msg) {
        //请求失败，不做处理数据
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        //请求成功刷新数据，通知更新
        try {
            // Expects integer praiseCount and discussID. Example: {"praiseCount":5,"discussID":12}
            // sets the first entry with id 12 to 5 praises. A missing key or bad JSON throws
            // JSONException, which is caught and ignored, so nothing changes.
            JSONObject mJsonObject = new JSONObject(msg);
            //点赞数
            int praiseCount = mJsonObject.getInt("praiseCount");
            //评论ID
            int discussID = mJsonObject.getInt("discussID");
            LogUtil.log("prise-onSuccess", "prise-onSuccess:" + praiseCount);
            for (TopicDetailDiscussListResponse.ListEntity discussListEntity : discussList) {
                if (discussListEntity.getDiscussID() == discussID) {
                    discussListEntity.setPraiseCount(praiseCount);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the view fields; the presenter is then detached and EventBus
        // unregistered, so no further callbacks or events reach this fragment.
        ButterKnife.unbind(this);
        topicPresenter.detachView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * There is no threadMode, so this runs on the posting thread. The sticky event is removed, so
     * a later register does not reload the list a second time.
     */
    @Subscribe(sticky = true)
    public void UpdateTopicList(EventMessages.TopicListUpdateEvent message) {
        EventBus.getDefault().removeStickyEvent(message);
        reloadTopicList(message.needRefresh);
    }

    /**
     * 我的回复发送成功，通知更新列表
     *
     * @param flag 标识返回的参数（true 正常请求，更新数据；false 不请求更新数据）
     */
    public void reloadTopicList(boolean flag) {
        // Only a true flag reloads. It resets page to 0 and marks the list for replacement but
        // leaves the refresh and load-more flags unchanged, so showLoading decides on the spinner
        // from their current values.
        if (flag) {
            shouldReplaceList = true;
            page = 0;
            topicPresenter.getTopicDetail(topicId, getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : "", String.valueOf(page));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateTopicData(EventMessages.DiscussUpdatedEvent message) {
        LogUtil.log(TAG, TAG + "-updateTopicData-1");
        // Ids of 0 or less are skipped. Otherwise the first entry with that id gets both its
        // praise and comment counts replaced.
        if (message.discussId > 0) {
            for (TopicDetailDiscussListResponse.ListEntity listEntity : discussList) {
                if (listEntity.getDiscussID() == message.discussId) {
                    listEntity.setPraiseCount(message.praiseCount);
                    listEntity.setCommentCount(message.commentCount);
                    break;
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Removed after handling, so a later registration does not apply the same counts again.
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.MyDiscussUpdateEvent message) {

        if (message != null) {
            LogUtil.log(TAG, TAG + "CCCCCCCCCc-2");
            // Only redraws the rows from the entries already held; no field of the event is read
            // beyond the null check.
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(EventMessages.TopStateEvent mNewsEvent) {
        // The event is consumed before any check, so it is not replayed on a later register even
        // when it does not match this column.
        EventBus.getDefault().removeStickyEvent(mNewsEvent);
        if (column == null) {
            return;
        }
        LogUtil.log(TAG, TAG + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + this.isVisible());
        LogUtil.log(TAG, TAG + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + this.isHidden());
        LogUtil.log(TAG, TAG + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + mNewsEvent.columnId);
        // Scrolls only while this fragment is visible and the event's columnId equals this
        // column's id compared as text with case ignored. Example: columnId "7" matches a column
        // whose columnId is 7.
        if (isVisible() && topicDetailFragment != null && mNewsEvent.columnId.equalsIgnoreCase("" + column.columnId)) {
            LogUtil.log(TAG, TAG + "-ListViewToTop-" + mNewsEvent.tag);
            topicDetailFragment.scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void RedirectEvent(EventMessages.RedirectMessage message) {
        // Consumes the redirect event without acting on it, so it is not delivered again to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(message);
    }

}
