/*
 * Shows the comments of one article. Hot and normal comments are requested separately through
 * CommentListPresenter, and each of its two callbacks raises a loaded flag; only the callback that
 * arrives second merges the lists and installs a new adapter. The merged list holds at most three
 * hot comments, flagged as hot, followed by every normal comment. Paging asks only for more normal
 * comments, using rowNumber and the lastFileId reported by setHasMoretData, and appends the page
 * without merging. Touches slide the top bar with the finger, and an upward drag ends by posting a
 * LiveEvent.
 */
package com.galvovex.reader.comment.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.base.CommentBaseFragment;
import com.galvovex.reader.comment.adapter.CommentAdapter;
import com.galvovex.reader.comment.bean.NewsComment;
import com.galvovex.reader.comment.presenter.CommentCommitPresenter;
import com.galvovex.reader.comment.presenter.CommentListPresenter;
import com.galvovex.reader.comment.view.CommentView;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.reader.newsdetail.model.LiveEvent;
import com.galvovex.reader.pay.PayCommentBean;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.UrlUtil;
import com.galvovex.reader.widget.FooterView;
import com.galvovex.reader.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

public class CommentListFragment extends CommentBaseFragment implements CommentAdapter.OnReplyClickListener, CommentView, ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener {
    @Bind(R.id.comment_list)
    ListViewOfNews lvCommentList;
    private CommentAdapter commentAdapter;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.listview_top)
    TextView listview_top;
    private String topic;
    private int newsId;
    private boolean canReply;
    private int sourceType;
    private Account account;
    /**
     * Replaced by the account's uid in initListeners when an account exists.
     */
    private String userId = "-1";
    /**
     * Paging cursor sent as lastFileID. reloadComments resets it to "0", and setHasMoretData
     * replaces it with the id the presenter reports.
     */
    private String lastFileId = "0";

    // 外部传递参数到源文章评论解析数据模型
    private CommentListPresenter commentPresenter = null;
    // 当前显示所有的评论数据，包括刷新，预加载，分页评论
    private ArrayList<NewsComment.ListEntity> displayedComments = new ArrayList<>();
    // 热评数据
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    // 非热评数据
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();
    // 热评加载标识
    private boolean hotLoaded = false;
    // 非热评加载标识
    private boolean normalLoaded = false;
    // 评论数据是否还有更多标识
    private boolean hasMoreData = false;
    // 是否是刷新状态
    private boolean isRefreshing = false ;
    // 是否是加载更多状态
    private boolean loadingMore = false;
    // 是否初始化中
    private boolean isInitLoading = false;

    private FooterView footerView = null;
    // 评论显示最大热评数
    private static final int MAX_HOT_COMMENT_COUNT = 3;
    /**
     * Number of hot comments at the head of the merged list, passed to the adapter. mergeComments
     * recomputes it on every merge.
     */
    private int hotCommentCount = MAX_HOT_COMMENT_COUNT;
    // 加载更多时，从最后一条<非热评>位置往后下载
    private int rowNumber    = 0   ;

    private Boolean inputRequested;
    // 列表回到顶部时再执行的刷新
    private boolean pendingRefresh = false;

    /**
     * lastY holds the previous pointer position and lastDeltaY the direction of the last move,
     * which is read on release.
     */
    private float lastDeltaY;
    private float downY = 0.0f;
    private float lastY = 0.0f;
    @Override
    public void showLoading() {
        // The progress bar appears only during the first load; refreshes and paging show only the
        // footer spinner. footerView is created in initListeners, which must have run first.
        if(isInitLoading ){
            this.contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if (hasMoreData) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String error) {

    }
    private String emptyText = "";
    private int pageIndex = 0;
    private ArrayList<PayCommentBean.ListBean> payComments = new ArrayList<>();
    private String livingAid = "";
    @Override
    protected void readArguments(Bundle bundle) {
            // canReply defaults to true, missing int keys read as 0, and livingAid keeps its
            // initial value when its key is absent.
            newsId      = bundle.getInt("newsid");
            topic       = bundle.getString("topic");
            canReply    = bundle.getBoolean("canReply", true);
            sourceType  = bundle.getInt("sourceType");
            inputRequested  = bundle.getBoolean("isInput", false);
            if (bundle.containsKey("livingaid"))
                livingAid=bundle.getString("livingaid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    @Override
    protected void loadInitialComments() {
        // loadHotComments and loadNormalComments call the presenter directly, so no load may run
        // before it is created here.
        commentPresenter = new CommentListPresenter(this);

        commentPresenter.start();
        // Must be set before responses arrive: the callbacks use it to clear old lists, and
        // mergeComments uses it to reveal the list and hide the progress bar.
        isInitLoading = true;
        lvCommentList.setVisibility(View.GONE);
        loadHotComments();
        // Only the normal request carries rowNumber, so resetting it between the two calls still
        // sends 0 for the first page.
        rowNumber = 0;
        loadNormalComments();

    }

    @Override
    protected void onFragmentReady() {

    }

    @Override
    protected void onFragmentHidden() {

    }

    @Override
    protected void initListeners() {
        account = getAccountInfo();
        if (account != null){
            userId = account.getUid() + "";
        }

        footerView = new FooterView(mContext);
        footerView.setTextView( mContext.getString(R.string.newslist_more_text) );
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        lvCommentList.setOnRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);


                commitCommentPresenterIml = new CommentCommitPresenter(this);
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    {
                        // A refresh postponed by refreshIfAtTop runs once scrolling settles with
                        // the first row visible. Clearing pendingRefresh makes it run only once.
                        if(lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                            lvCommentList.showRefreshHeader();
                            onRefresh();
                            pendingRefresh = false;
                        }
                    }
                    break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        lvCommentList.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float curY = event.getY();
                float curOffY = listview_top.getTranslationY();
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:

                        downY = curY;
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                    {
                        // deltaY is measured from the previous move event, not from the down
                        // position, so the bar follows each step of the finger.
                        float deltaY = curY - lastY;

                        // Example: with a 120px bar at -100, a 40px upward move gives newOffY -140
                        // and the clamp stops at -120. A 30px downward move from -10 gives 20,
                        // which is clamped to 0.
                        float newOffY = curOffY + deltaY;

                        // 顶部栏随手指滑动，最多完全移出
                        listview_top.setTranslationY(Math.max(-listview_top.getHeight(), Math.min(0, newOffY)));

                        lastY = curY;
                        lastDeltaY = deltaY;
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    {
                        // A release whose last move was upward posts one LiveEvent of type 1 and
                        // sets the shared isShowingLive flag. That flag blocks further posts until
                        // onRefresh clears it.
                        if (lastDeltaY < 0 && !DetailLivingFragment.isShowingLive) {
                            DetailLivingFragment.isShowingLive = true;

                            LiveEvent evt = new LiveEvent();
                            evt.eventType = 1;
                            EventBus.getDefault().post(evt);
                        }
                    }
                    break;


                }





                // Returning false passes the event on to the list, so it still scrolls.
                return false;
            }
        });

    }




    /**
     * 显示热门评论
     *
     * @param hotComments 热门评论数据
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotComments) {

        // A null or empty result leaves the stored hot comments as they were, but the hot request
        // counts as done either way.
        if (hotComments != null && hotComments.size() > 0) {
            // 如果是刷新界面
            if (isRefreshing || isInitLoading) {
                // Old data is dropped only on the first load or a refresh; otherwise results are
                // appended.
                this.hotComments    .clear    ();
                this.displayedComments.clear();
            }
            this.hotComments    .addAll   (hotComments);

        }

        hotLoaded = true;
        // normalLoaded is already true only if the normal response came first, so the merge runs
        // once, on whichever callback arrives second.
        if (normalLoaded && hotLoaded) {
            LogUtil.debug(TAG, TAG + "AAA" + "-getHotCommentsData-0-"  + displayedComments.size());

            displayedComments = mergeComments(this.hotComments, this.normalComments );

            LogUtil.debug(TAG, TAG + "AAA" + "-getHotCommentsData-1-"  + displayedComments.size());

            showComments(displayedComments);
        }


    }

    /**
     * 显示最新评论
     *
     * @param normalComments 最新评论数据
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> normalComments) {
        if (normalComments != null && normalComments.size() > 0) {
            // 如果是刷新界面
            if (isRefreshing || isInitLoading) {
                this.normalComments    .clear    ();
                this.displayedComments .clear    ();
            }

            this.normalComments    .addAll   (normalComments);


            // In paging mode the page is appended straight to the shown list. The last merge reset
            // hotLoaded and paging sends no hot request, so unless a refresh is in flight the
            // merge below is skipped and the adapter stays in place.
            if (loadingMore) {

                LogUtil.debug(TAG, TAG + "AAA" + "-getNomalCommentsData-isGetBottom-"  + loadingMore);
                loadingMore = false;
                // 处理显示记录数和下载记录数，非热评间显示记录数小于等于下载记录数，故间下载记录数全添加到显示记录数
                this.displayedComments.addAll(normalComments);
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                lvCommentList.finishLoading();
            }

        }
        // 如果评论接口下载没有记录
        else {
            // A null or empty page still ends the list's loading state.
            lvCommentList.finishLoading();
        }


        normalLoaded = true;
        if (normalLoaded && hotLoaded) {
            LogUtil.debug(TAG, TAG + "AAA" + "-getNomalCommentsData-0-"  + displayedComments.size());

            displayedComments = mergeComments(this.hotComments, this.normalComments );
            LogUtil.debug(TAG, TAG + "AAA" + "-getNomalCommentsData-1-"  + displayedComments.size());

            showComments(displayedComments);
        }

    }

    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> __hotComments, ArrayList<NewsComment.ListEntity> __newComments) {
        LogUtil.debug(TAG,   TAG + "AAA" + "-getCommentData-0-"  +displayedComments.size());
        // Clearing both flags means both responses must arrive again before the next merge.
        normalLoaded = false;
        hotLoaded = false;
        // On the first load the list becomes visible only now, once both responses are in.
        if (isInitLoading) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            isInitLoading = false;
        }
        if (isRefreshing) {
            lvCommentList.finishLoading();
        }


         ArrayList<NewsComment.ListEntity> commentData = new ArrayList<NewsComment.ListEntity>();

        if (__hotComments != null && __hotComments.size() > 0) {

            // For example, a cap of 3 with 2 hot comments received shows 2, and hotCommentCount becomes 2.
            hotCommentCount = Math.min(MAX_HOT_COMMENT_COUNT, __hotComments.size());

            // The hot flag is set on the entity itself, and hot comments beyond the cap are left
            // out. Example: 5 hot and 10 normal comments give 3 + 10 = 13 rows.
            for (int i = 0; i < hotCommentCount; i++) {
                __hotComments.get(i).setIsHotComment( true );
                commentData.add(__hotComments.get(i));
            }

        } else {
            hotCommentCount = 0;
        }

        if (__newComments != null && __newComments.size() > 0) {
            // All normal comments follow the hot ones in the order received.
            commentData.addAll(__newComments);
        }


        return commentData;
    }



    /**
     * 预加载成功返回数据
     *
     * @param hasMore 是否还有更多
     * @param nextFileId 下条评论fileid
     */
    @Override
    public void setHasMoretData(boolean hasMore, String nextFileId) {
        // hasMore decides whether onGetBottom requests another page, and the footer is added or
        // removed to match.
        hasMoreData = hasMore;
        lastFileId = nextFileId;
        //预加载成功，则显示footer view
        showFooter(hasMore);
    }
    /**
     * 显示评论
     *
     * @param commentList 评论数据
     */

    private void showComments(ArrayList<NewsComment.ListEntity> commentList) {
        // A new adapter is built on every full display and replaces the previous one.
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        LogUtil.debug(TAG, TAG + ":mCommentData:" + commentList.size());

        if(commentList.size()>0) {
            commentAdapter = new CommentAdapter(mContext, commentList, hotCommentCount,this);
            lvCommentList.setAdapter(commentAdapter);
            tvNoData.setVisibility(View.GONE);
        }
        else {
            // With no comments the no-data text is shown, and the previous adapter stays attached.
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_comment_data));
        }
    }


    /**
     * 当fragment显示时，获取评论数据
     *
     * @param isVisibleToUser
     */
    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // Reloads whenever called, whatever isVisibleToUser says.
        reloadComments();
    }

    /**
     * 刷新，加载最新评论数据
     */
    @Override
    public void onRefresh() {
        // Clearing the shared flag lets the next upward release post a LiveEvent again.
        DetailLivingFragment.isShowingLive = false;
        reloadComments();
    }

    /**
     * 分页加载更多
     */
    @Override
    public void onGetBottom() {
        isRefreshing = false;
        // loadingMore is set before the check; reloadComments clears it again.
        loadingMore = true;
        if (hasMoreData) {
            //从下载评论集合长度开始，继续下载评论
            rowNumber = normalComments.size();
            loadNormalComments();
        }

    }
    public void reloadComments(){
        // Flags and the paging cursor go back to the first page, and isRefreshing makes both
        // callbacks replace their lists rather than append to them.
        isRefreshing = true;
        loadingMore = false;
        hotLoaded = false;
        normalLoaded = false;
        lastFileId = "0";
        rowNumber = 0;
        loadHotComments();
        loadNormalComments();
    }


    /**
     * 显示更多数据条目
     *
     * @param visible
     */
    private void showFooter(boolean visible) {
        if (visible) {
            footerView.setTextView(mContext.getString( R.string.newslist_more_loading_text ));
            // The count check stops the footer from being added twice while further pages keep
            // arriving.
            if (lvCommentList.getFooterViewsCount() != 1) {
                lvCommentList.addFooterView(footerView);
            }

        } else {
            lvCommentList.removeFooterView(footerView);
        }
    }

    /**
     * 下载热评
     */
    private void loadHotComments() {
        String hotCommentsFormat =  buildHotCommentsUrl(newsId, sourceType);

        commentPresenter.getHotComments(hotCommentsFormat);
    }



    /**
     * 下载非热评
     */
    private void loadNormalComments() {
        String CommentsFormat = buildCommentsUrl(newsId, sourceType, lastFileId, rowNumber);
        commentPresenter.getComments(CommentsFormat);
    }




    public String buildHotCommentsUrl(int rootId, int sourceType) {

        // The query is built by concatenation, with the sid string resource inserted right after
        // "?&". For example, rootId 42 and sourceType 1 end the URL with
        // "&rootID=42&sourceType=1". Values are inserted without URL encoding.
        String urlStr = "https://h5.newsapp.example/api/getHotComments?&"+getResources().getString(R.string.sid)+"&rootID="+rootId+"&sourceType="+sourceType;

        return urlStr          ;

    }
    public String buildCommentsUrl(int rootId, int sourceType , String lastFileId, int rowNumber) {

        // Same layout as the hot URL plus the paging pair, e.g. "&lastFileID=0&rowNumber=0" for
        // the first page.
        String urlStr = "https://h5.newsapp.example/api/getComments?&"+getResources().getString(R.string.sid)+"&rootID="+rootId+"&sourceType="+sourceType+"&lastFileID="+lastFileId+"&rowNumber="+rowNumber;

        return urlStr          ;

    }

    @Override
    public void onReplyClicked(Object reply) {
        // The adapter's reply object must be a ListEntity, or the cast throws ClassCastException.
        NewsComment.ListEntity replyObj = (NewsComment.ListEntity)reply;
        String   replyTitle     = getResources().getString(R.string.base_replay) + UrlUtil.formatUserName(replyObj.getUserName());
        // The reply targets the clicked comment's id under this article. Its title is the reply
        // label followed by the formatted user name.
        this.setReplyParams(replyObj.getCommentID(), newsId, topic, replyTitle               );
        showCommentInput(true);
        this.mMyBottomSheetDialog.showDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the presenter released, any later load call would throw a NullPointerException.
        // detach also assumes loadInitialComments created the presenter.
        this.commentPresenter.detach();
        this.commentPresenter = null;
    }

    /**
     * Scrolls up and marks a pending refresh. If the first row is already visible the refresh runs
     * at once; otherwise the scroll listener runs it when scrolling stops at the top.
     */
    public void refreshIfAtTop() {
        this.lvCommentList.scrollToTop();
        pendingRefresh = true;
        if(this.lvCommentList.getFirstVisiblePosition() == 0) {
            lvCommentList.showRefreshHeader();
            pendingRefresh = false;
            onRefresh();
        }
        else {
            this.lvCommentList.scrollToTop();
        }
    }
}
