/*
 * Loads and shows an article's comments from two responses, a hot list and a page of normal
 * comments, and merges them only once both have arrived. On a first load or refresh both flags
 * start false: onHotCommentsLoaded and onNormalCommentsLoaded each set one, and whichever comes
 * second calls mergeHotComments and showComments, which reset the flags and end refresh mode.
 * Later pages are requested from the footer click or onReachBottom and appended to normalComments.
 * isLoadMoreRequested lets only one such request be out at a time. pageNumber advances only on
 * non-empty pages.
 */
package com.galvovex.product.comment.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.base.CommentBaseFragment;
import com.galvovex.product.comment.adapter.CommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

import utils.DeviceUtils;
import utils.LogUtils;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import x4.CommentModel;
import presenter.CommentPresenter;

import views.CommentListView;

/**
 * Shows one article's comments, hot ones first and then normal ones, with pull-to-refresh and a
 * footer or bottom scroll for later pages. Requests go through commentModel, which is created only
 * in onFirstUserVisible.
 */
public class CommentListFragment extends CommentBaseFragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener, CommentListView, CommentAdapter.ReplyListener {

  /**
   * Pull-to-refresh list; the fragment is its refresh and bottom listener, and the footer is added
   * or removed on it.
   */
  @Bind(R.id.comment_list)
  ListViewOfNews lvCommentList;
  @Bind(R.id.tv_no_data)
  TextView nodataTextView;
  @Bind(com.galvovex.reader.R.id.content_init_progressbar)
  MaterialProgressBar contentInitProgressbar;
  private int newsId;
  private int type;
  /**
   * Sent as "0" when there is no signed-in account.
   */
  private String userId = "0";
  private int source = 0;
  private Account account;
  private String cursor = "0";
  private CommentModel commentModel = null;
  private CommentAdapter commentAdapter;

  private ArrayList<Comment> comments = new ArrayList<>();
  private ArrayList<Comment> hotComments = new ArrayList<>();
  private ArrayList<Comment> normalComments = new ArrayList<>();
  /**
   * Set by the hot and normal callbacks and reset by mergeHotComments and showComments; merging
   * waits until both are true.
   */
  private boolean hotLoaded = false;
  private boolean normalLoaded = false;
  private boolean isLoadingMore = false;
  /**
   * True from the start and on refresh, so the first responses clear old lists; showComments and
   * onReachBottom set it false.
   */
  private boolean isRefreshing = true;
  /**
   * Guards against a second load-more while one is out; cleared by a response or showError.
   */
  private boolean isLoadMoreRequested = false;
  private boolean showInitProgress = false;
  private FooterView footerView = null;
  /**
   * Number of leading items in the merged list that are marked hot.
   */
  private int hotCount = 0;
  private int commentCount = 0;
  private boolean canReply;
  private boolean isPdf;
  private String imageUrl;
  private String title;
  private Boolean isInput;
  private int discussClosed;

  @Override
  protected void initViewsAndEvents() {
    // With an account, userId becomes the member's id as text and goes to the adapter and every
    // list request.
    account = getAccountInfo();
    if (account != null) {
      userId = account.getMember().getUserid() + "";
    }
    footerView = new FooterView(context);
    footerView.setTextView("更多評論");
    footerView.setProgressVisibility(View.GONE);
    footerView.setGravity(Gravity.CENTER);
    footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
    // The adapter starts with hotCount 0. Later lists reach it through refreshComments, because
    // mergeHotComments replaces the comments reference.
    commentAdapter = new CommentAdapter(context, comments, hotCount, commentCount, userId, this, imageUrl, title, discussClosed);
    lvCommentList.setAdapter(commentAdapter);
    lvCommentList.setonRefreshListener(this);
    lvCommentList.setOnGetBottomListener(this);
    presenter = new CommentPresenter(this, app);
  }

  // 加载完成更多
  private void updateFooter(boolean notLoadAll) {
    // With more pages, the footer shows the more text and is added only when the list does not
    // already have exactly one footer, so repeat calls add it once.
    if (notLoadAll) {
      footerView.setTextView(context.getString(R.string.maintain_more_text));
      footerView.setProgressVisibility(View.GONE);
      if (lvCommentList.getFooterViewsCount() != 1) {
        lvCommentList.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // A click while a request is out does nothing; otherwise the offset moves past the
            // held normal comments and the next page is requested.
            if (isLoadMoreRequested == false) {
              isLoadMoreRequested = true;
              loadOffset += normalComments.size();
              requestComments();
            }
          }
        });
      }
    } else {
      // No more pages: the footer is taken off.
      lvCommentList.removeFooterView(footerView);
    }
  }

  /**
   * Resets both flags so the next merge again needs two responses. On a first load it swaps the
   * progress bar for the list. Example: 2 hot and 5 normal give a list of 7 whose first 2 are
   * flagged hot.
   */
  private ArrayList<Comment> mergeHotComments(ArrayList<Comment> _hotComments, ArrayList<Comment> _normalComments) {
    normalLoaded = false;
    hotLoaded = false;
    if (showInitProgress) {
      lvCommentList.setVisibility(View.VISIBLE);
      contentInitProgressbar.setVisibility(View.GONE);
      nodataTextView.setVisibility(View.GONE);
      showInitProgress = false;
    }
    if (isRefreshing) {
      lvCommentList.onRefreshComplete();
    }
    ArrayList<Comment> returnComments = new ArrayList<>();
    // Reads exactly hotCount items; onHotCommentsLoaded sets hotCount to hotComments.size().
    for (int i = 0; i < hotCount; i++) {
      _hotComments.get(i).setIsHotComment(true);
      returnComments.add(_hotComments.get(i));
    }
    returnComments.addAll(_normalComments);
    return returnComments;
  }

  // ---------------------------Presenter Interface---------------------------

  private int loadOffset;

  @Override
  public void showLoading() {
    // The full-screen bar shows only on a first load; the footer spinner shows while more pages
    // are expected.
    if (showInitProgress) {
      contentInitProgressbar.setVisibility(View.VISIBLE);
    }
    if (isLoadingMore) {
      footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
      footerView.setProgressVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onLoadMoreState(boolean hasMore, String cursor) {
    // hasMore gates onReachBottom and adds or removes the footer.
    this.isLoadingMore = hasMore;
    this.cursor = cursor;
    updateFooter(hasMore);
  }

  @Override
  public void onHotCommentsLoaded(ArrayList<Comment> _hotComments) {
    hotLoaded = true;
    // On a refresh the old hot and merged lists are dropped; otherwise new hot comments add to
    // those already held.
    if (isRefreshing) {
      hotComments.clear();
      comments.clear();
    }
    hotComments.addAll(_hotComments);

    hotCount = hotComments.size();

    // Only the second of the two responses reaches this merge.
    if (normalLoaded && hotLoaded) {
      LogUtils.d(AppConstants.TAG, AppConstants.TAG + "AAA-getHotCommentsData-0-" + comments.size());
      comments = mergeHotComments(hotComments, normalComments);
      LogUtils.d(AppConstants.TAG, AppConstants.TAG + "AAA-getHotCommentsData-1-" + comments.size());
      showComments(comments);

      if ((comments != null) && (comments.size() > 0)) {
        commentAdapter.notifyDataSetChanged();
      } else {
        // An empty merged list hides the list and shows the no-data text.
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.GONE);
        nodataTextView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onNormalCommentsLoaded(ArrayList<Comment> _normalComments) {
    normalLoaded = true;
    lvCommentList.onRefreshComplete();

    // A refresh restarts the page count and drops held normal comments.
    if (isRefreshing) {
      pageNumber = 0;
      normalComments.clear();
      comments.clear();
    }
    // A null or empty page ends any load-more; with no normal comments held it also resets
    // pageNumber to 0 and shows the no-data text.
    if (_normalComments == null || _normalComments.size() <= 0) {
      isLoadMoreRequested = false;
      if (normalComments.isEmpty()) {
        pageNumber = 0;
        contentInitProgressbar.setVisibility(View.GONE);
        nodataTextView.setVisibility(View.VISIBLE);
      }
    } else {
      // Each non-empty page advances pageNumber, so after pages 0 and 1 arrive the next request
      // asks for page 2.
      pageNumber = pageNumber + 1;
      normalComments.addAll(_normalComments);
      // A load-more page is appended to the shown list and pushed to the adapter at once.
      if (isLoadMoreRequested) {
        isLoadMoreRequested = false;
        comments.addAll(_normalComments);
        commentAdapter.refreshComments(comments, hotComments.size());
      }
    }

    // Outside a refresh no hot request is out, so a normal response alone leads into the merge and
    // display below; a refresh waits for its hot response too.
    hotLoaded = hotLoaded || !isRefreshing;
    if (normalLoaded && hotLoaded) {
      LogUtils.d(AppConstants.TAG, AppConstants.TAG + "AAA-getNomalCommentsData-0-" + comments.size());
      comments = mergeHotComments(hotComments, normalComments);
      LogUtils.d(AppConstants.TAG, AppConstants.TAG + "AAA-getNomalCommentsData-1-" + comments.size());
      showComments(comments);
      if (comments != null && comments.size() > 0) {
        commentAdapter.notifyDataSetChanged();
      } else {
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.GONE);
        nodataTextView.setVisibility(View.VISIBLE);
      }
    }
  }

  private void loadNormalComments() {
    // Passes loadOffset, which onRefresh sets to 0 and the load-more paths raise by
    // normalComments.size().
    commentModel.loadCommentList(CommentModel.buildCommentListRequest(newsId, type, userId, loadOffset, 3, source));
  }

  private void requestComments() {
    // Requests by pageNumber, not by loadOffset.
    commentModel.loadCommentPage(commentModel.buildCommentPageRequest(newsId, type, source, pageNumber));
  }

  @Override
  public void onRepliesLoaded(ArrayList<Comment> commentNEWS) {

  }

  @Override
  public void hideLoading() {
    contentInitProgressbar.setVisibility(View.GONE);
  }

  public void showComments(ArrayList<Comment> commentData) {
    // Clearing isRefreshing makes later responses append instead of clearing the lists.
    normalLoaded = false;
    hotLoaded = false;
    isRefreshing = false;// 刷新完成

    LogUtils.d(AppConstants.TAG, AppConstants.TAG + ":mCommentData:" + commentData.size());

    commentAdapter.refreshComments(commentData, hotComments.size());
  }

  @Override
  public void showError(String message) {
    // Frees the load-more guard so the footer or a bottom scroll can retry.
    isLoadMoreRequested = false;
  }


  // ---------------------------Pull down to refresh---------------------------
  private int pageNumber;

  @Override
  public void onRefresh() {
    // Resets offset, page and cursor, then asks for the hot list and page 0 again; both responses
    // must arrive before the list is redrawn.
    isRefreshing = true;// 锁定
    isLoadMoreRequested = false;

    loadOffset = 0;        // 重置全局偏移量
    pageNumber = 0;
    cursor = "0";//重置下一页的cursor

    loadNormalComments();
    requestComments();
  }

  // ---------------------------Scroll to bottom---------------------------

  @Override
  public void onReachBottom() {
    // Reaching the bottom leaves refresh mode, so responses append. Example: with 20 normal
    // comments held, loadOffset goes from 0 to 20 before the request.
    isRefreshing = false;
    if (isLoadingMore && !isLoadMoreRequested) {
      isLoadMoreRequested = true;
      loadOffset = loadOffset + normalComments.size();
      requestComments();
    }
  }

  // ---------------------------onReply---------------------------

  @Override
  public void onReply(Object object) {
    Comment comment = (Comment) object;
    // The hint is the reply prefix followed by the formatted user name and a colon; the dialog
    // targets this comment's id within the article.
    String replyHint = "回復" + DeviceUtils.formatText(comment.getUserName() + ":");
    setCommentParams(comment.getId(), newsId + "", "0", replyHint);
    showCommentDialog(true);
    commentDialog.show();
  }

  // ---------------------------Fragment Override Function---------------------------

  @Override
  protected void onFirstUserVisible() {
    // First visibility creates commentModel and requests the hot comments and page 0 with the
    // full-screen progress enabled.
    isRefreshing = true;
    commentModel = new CommentModel(this);
    commentModel.init();

    showInitProgress = true;

    loadNormalComments();
    requestComments();
  }

  @Override
  protected void onUserVisible() {
  }

  @Override
  protected void onUserInvisible() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.comment_list;
  }

  @Override
  protected void onInitData(Bundle extras) {
    // getInt returns 0 for a missing newsid or type. A PDF always uses source 3, overriding the
    // source extra, and discussClosed keeps its current value when absent.
    newsId = extras.getInt("newsid");
    canReply = extras.getBoolean("canReply", true);
    isPdf = extras.getBoolean("isPdf", false);
    source = extras.getInt("source", 0);
    discussClosed = extras.getInt("discussClosed", discussClosed);
    if (isPdf) {
      source = 3;
    }
    type = extras.getInt("type");
    isInput = extras.getBoolean("isInput", false);
    imageUrl = extras.getString("imageUrl");
    title = extras.getString("title");
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // commentModel exists only after onFirstUserVisible, and it is detached and dropped here.
    commentModel.detach();
    commentModel = null;
  }
}
