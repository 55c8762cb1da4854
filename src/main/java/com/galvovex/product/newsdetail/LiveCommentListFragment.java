/*
 * Shows the comment list for one news item and pages through it with a CommentListPresenter.
 * Bundle arguments fix newsId, type and source, and initPresenter starts the presenter before
 * loadComments sends a request for pageIndex. Results come back through showComments and
 * onLoadStatus. showComments appends to mComments, or replaces it while isRefreshing is true.
 * onLoadStatus requests the next page straight away whenever loadMore is true. Pull-to-refresh
 * resets paging to page 0, and tapping a comment opens the inherited comment dialog as a reply.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.base.AppConstants;
import com.galvovex.product.base.CommentBaseFragment;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.adapter.LiveCommentAdapter;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

import utils.DeviceUtils;
import utils.LogUtils;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import presenter.CommentListPresenter;
import presenter.CommentPresenter;
import views.CommentListView;

/**
 * The fragment is four things at once: the list's refresh and bottom listener, the view the
 * presenter reports to, and the adapter's click handler.
 */
public class LiveCommentListFragment extends CommentBaseFragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener, CommentListView, LiveCommentAdapter.CommentClickListener {
    @Bind(com.galvovex.product.R.id.comment_list)
    ListViewOfNews lvCommentList;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.tv_no_data)
    TextView nodataTextView;
    private Account mAccount;
    /**
     * Stays "0" unless initViewsAndEvents finds an account.
     */
    private String memberUid = "0";
    private LiveCommentAdapter adapter;
    private int source = 0;
    private String imageUrl;
    private boolean canReply;
    private boolean isPdf;
    private boolean hasData = false;
    private boolean isLoadingMore = false;
    /**
     * Set while a request is in flight and cleared by onLoadStatus or onLoadError. onReachBottom
     * starts no new page while it is set.
     */
    private boolean isRequestPending = false;
    /**
     * True means the next non-empty showComments clears mComments first. onReachBottom and
     * onLoadStatus set it false to switch to appending.
     */
    private boolean isRefreshing = true;
    private boolean hasMore = false;
    private boolean isInitialLoad = false;
    private FooterView footerView = null;
    private int initialPage = 3;
    private int pageSize = 20;
    private int pageIndex = 0;

    private int type;
    private CommentListPresenter commentListPresenter = null;
    private int newsId;
    private String title;
    private ArrayList<Comment> mComments = new ArrayList<Comment>();
    private String lastId = "0";
    private boolean isDebug = false;
    private Boolean isInput;
    private int offset;
    /**
     * Set only by disableComments and never cleared. From then on showComments shows the no-data
     * text and onCommentClick does nothing.
     */
    private boolean commentsDisabled = false;

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.live_comment_list;
    }

    @Override
    protected void onInitData(Bundle bundle) {
        newsId = bundle.getInt("newsid");
        canReply = bundle.getBoolean("canReply", true);
        isPdf = bundle.getBoolean("isPdf", false);
        source = bundle.getInt("source", 0);

        // isPdf overrides the bundle's source, so a bundle with source 1 and isPdf true sends
        // requests with source 3.
        if (isPdf)
            source = 3;

        type = bundle.getInt("type");

        isInput=bundle.getBoolean("isInput",false);
        imageUrl = bundle.getString("imageUrl");
        title = bundle.getString("title");
    }

    @Override
    protected void onPageSetup() {
    }

    @Override
    protected void onPresenterReady() {
    }

    @Override
    protected void initPresenter() {
        // The presenter must be created and started before loadComments, which calls it.
        // isInitialLoad lets the first showLoading show the centre progress bar.
        isRefreshing = true;
        commentListPresenter = new CommentListPresenter(this);
        commentListPresenter.start();
        isInitialLoad = true;
        loadComments();
    }

    // 根据type加载评论
    private void loadComments() {
        // The footer is hidden and detached before every request. The null checks let this run
        // before initViewsAndEvents has built the footer, or while the list is unbound.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            if (lvCommentList != null)
                lvCommentList.removeFooterView(footerView);
        }

        isRequestPending = true;
        commentListPresenter.requestComments(commentListPresenter.buildCommentRequest(newsId, type, source, pageIndex));
    }

    @Override
    protected void initViewsAndEvents() {
        mAccount = getAccountInfo();
        if (mAccount != null) {
            memberUid = mAccount.getMember().getUid() + "";
        }

        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(com.galvovex.product.R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(com.galvovex.product.R.drawable.list_footer_view_bg);

        // The adapter gets mComments itself, so showComments only edits that list and then calls
        // notifyDataSetChanged.
        adapter = new LiveCommentAdapter(mContext, mComments, this);
        lvCommentList.setAdapter(adapter);
        lvCommentList.setonRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);

        presenter = new CommentPresenter(this, mApplication);
    }

    @Override
    public void onCommentsLoaded(ArrayList<Comment> returnComments) {

    }

    @Override
    public void onMoreCommentsLoaded(ArrayList<Comment> returnComments) {

    }

    @Override
    public void showComments(ArrayList<Comment> returnComments) {
        // Returns early when the list field is null, as it is after unbind, so a late response
        // touches no views.
        if (lvCommentList == null) {
            return;
        }

        lvCommentList.onRefreshComplete();
        hideLoading();

        // A null, empty or disabled result keeps the existing mComments and only shows the no-data
        // text.
        if (returnComments == null || returnComments.size() <= 0 || commentsDisabled) {
            contentInitProgressbar.setVisibility(View.GONE);
            nodataTextView.setVisibility(View.VISIBLE);
        } else {
            nodataTextView.setVisibility(View.GONE);

            // For example, with 20 comments shown and isRefreshing false, a page of 20 leaves 40
            // in the list.
            if (isRefreshing) {
                mComments.clear();
            }

            mComments.addAll(returnComments);
            hasData = true;

            if (isDebug) {
                LogUtils.d(AppConstants.TAG, AppConstants.TAG + "AAA-getNomalCommentsData-0-" + mComments.size());
                LogUtils.d(AppConstants.TAG, AppConstants.TAG + "AAA-getNomalCommentsData-1-" + mComments.size());
            }
        }
        adapter.notifyDataSetChanged();


    }

    public void disableComments() {
        commentsDisabled = true;
    }

    @Override
    public void showLoading() {
        if (isInitialLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        // The footer text switches to the loading text only in load-more mode, while its progress
        // indicator is shown on every call.
        if (isLoadingMore) {
            footerView.setTextView(mContext.getString(com.galvovex.product.R.string.newslist_more_loading_text));
        }

        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Clearing isInitialLoad means only the first load ever shows the centre bar.
        isInitialLoad = false;

        if (contentInitProgressbar != null)
            contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(String error) {
        // Only the pending flag is cleared, so a later bottom reach can request again. The list
        // and indicators stay as they were.
        isRequestPending = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the presenter field is null, so loadComments must not run again.
        commentListPresenter.detachView();
        commentListPresenter = null;
    }

    @Override
    public void onRefresh() {
        // Resets every paging field, so the next request asks for page 0 and its result replaces
        // the list.
        isRefreshing = true;
        hasMore = false;
        offset = 0;
        lastId = "0";
        pageIndex = 0;

        if (mComments != null && mComments.size() > 0)
            mComments.clear();
        loadComments();

    }

    @Override
    public void onCommentClick(Object comment) {
        if (commentsDisabled) {
            return;
        }

        Comment clickedComment = (Comment) comment;
        // Pre-fills the reply dialog with a reply prefix and the formatted name of the comment's
        // author. The comment id and news id go on to setCommentParams.
        String defaultText = "回復 " + DeviceUtils.formatUserName(clickedComment.getUserName());
        setCommentParams(clickedComment.getId(), "" + newsId, "0", defaultText);
        showCommentDialog(true);
        commentDialog.display();
    }

    @Override
    public void onReachBottom() {
        // Reaching the bottom only requests a page while isLoadingMore is still true from the last
        // onLoadStatus and no page is in flight. Otherwise it just switches to append mode.
        isRefreshing = false;
        hasMore = true;

        if (isLoadingMore && !isRequestPending) {
            pageIndex++;
            offset += mComments.size();
            loadComments();

        }
    }

    @Override
    public void onLoadStatus(boolean loadMore, String lastId) {
        isRequestPending = false;
        isLoadingMore = loadMore;
        this.lastId = lastId;

        // A true loadMore chains straight into the next page without waiting for a scroll. From
        // pageIndex 0 it requests page 1, and so on until a response reports false. Setting
        // isRefreshing false makes each of these pages append.
        if (isLoadingMore) {
            isRefreshing = false;
            pageIndex++;
            offset += mComments.size();
            loadComments();

        }
    }
}
