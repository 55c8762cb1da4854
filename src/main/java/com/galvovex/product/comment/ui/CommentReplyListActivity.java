/*
 * Shows the replies to one parent comment in pages. initData reads the bundle kept by parseBundle,
 * builds the adapter and replyModel, and requests page 0. Scrolling to the last row while hasMore
 * is set and no request is out asks for the next page. onRepliesLoaded appends each page, and
 * onLoadMoreState updates hasMore. The activity is registered with EventBus from onCreate to
 * onDestroy, and a posted ReplyAdapter event finishes it.
 */
package com.galvovex.product.comment.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.adapter.ReplyAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.lib_framework.views.FooterView;

import utils.NewsListView;
import util.StringUtils2;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import x4.CommentModel;
import presenter.CommentPresenter;

import views.CommentListView;

public class CommentReplyListActivity extends CommentBaseActivity implements CommentListView, NewsListView {

  @Bind(com.galvovex.reader.R.id.content_init_progressbar)
  MaterialProgressBar contentInitProgressbar;
  @Bind(R.id.comment_back)
  View backBtn;
  @Bind(R.id.reply_list)
  ListView replyList;
  @Bind(R.id.comment_layout)
  RelativeLayout comment_layout;
  /**
   * Set by parseBundle and read by initData, so parseBundle must run first.
   */
  Bundle arguments;
  private FooterView footerView;
  /**
   * Starts true so a bottom scroll can ask for page 1 before any paging state arrives.
   */
  private boolean hasMore = true;
  private String replyHint;
  private CommentModel replyModel;
  private ReplyAdapter adapter;
  private Comment parentComment;
  private int pageNumber;
  /**
   * True while a reply request is out; cleared by onRepliesLoaded, onLoadMoreState and showError.
   */
  private boolean loading;

  private boolean isPdf;
  private int type;
  private int source;
  private String theNewsId;
  private String imageUrl;
  private String title;

  @Override
  protected boolean isTitleBarEnabled() {
    return false;
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.comment_reply_list_activity;
  }

  @Override
  protected boolean isFullScreenMode() {
    return false;
  }

  @Override
  protected void onPreInit() {
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommentReplyListActivity.this.finish();
      }
    });

    comment_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the comment bar opens the reply bottom sheet for the parent comment, as its
        // reply link does (the sheet reads parentID and newsid; the intent carries parentId).
        onViewClick(1, 0, v);
      }
    });

    // The footer is added while hidden. It still counts in getCount, so the scroll check's last
    // position is the footer row.
    footerView = new FooterView(this);
    footerView.setTextView("查看更多");
    footerView.setGravity(Gravity.CENTER);
    footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
    footerView.setVisibility(View.GONE);
    replyList.addFooterView(footerView);

    replyList.setHeaderDividersEnabled(false);
    replyList.setDivider(null);
    replyList.setDividerHeight(0);
    replyList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scrolling stops with the last row in view, there are more pages and
        // nothing is loading.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
          if (hasMore && !loading) {
            loadMore();
          }
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      }
    });
  }

  @Override
  protected void parseBundle(Bundle bundle) {
    arguments = bundle;
  }

  private ArrayList<Comment> replies = new ArrayList<>();

  /**
   * Any ReplyAdapter posted to the bus closes the activity on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void finishSelf(ReplyAdapter test) {
    CommentReplyListActivity.this.finish();
  }

  @Override
  protected void initData() {
    // The inherited newsId holds the parent comment id, which is used for reply requests;
    // topicName and sourceName get the article id and the type.
    newsId = arguments.getInt("parentId");
    isPdf = arguments.getBoolean("isPdf", false);
    source = arguments.getInt("source");
    theNewsId = arguments.getString("theNewsID");
    topicName = theNewsId;
    type = arguments.getInt("type");
    sourceName = type + "";
    // A PDF always uses source 3, whatever the bundle held.
    if (isPdf) {
      source = 3;
    }

    imageUrl = arguments.getString("imageUrl");
    title = arguments.getString("title");
    parentComment = (Comment) arguments.getSerializable("parentComment");
    // Without a title, the parent comment's text is used, so parentComment must be in the bundle.
    if (StringUtils2.isEmpty(title)) {
      title = parentComment.getContent();
    }
    adapter = new ReplyAdapter(this, replies, parentComment, imageUrl, title, this);
    replyList.setAdapter(adapter);

    // replyModel must exist before requestReplies, which asks for page 0.
    replyModel = new CommentModel(this);
    replyModel.init();

    presenter = new CommentPresenter(this, app);
    requestReplies();
  }

  private void loadMore() {
    // The page number is raised before the request, so the first load-more asks for page 1.
    pageNumber = pageNumber + 1;
    requestReplies();
  }

  private void requestReplies() {
    loading = true;
    replyModel.loadReplyList(replyModel.buildReplyListRequest(newsId, pageNumber, source));
  }

  @Override
  public void onRepliesLoaded(ArrayList<Comment> _comments) {
    loading = false;
    // A null page only clears loading; the shown list is unchanged.
    if (_comments != null) {
      replies.addAll(_comments);
      adapter.setComments(replies);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onLoadMoreState(boolean hasMoreReplies, String cursor) {
    loading = false;
    hasMore = hasMoreReplies;
    // The cursor string is kept in replyHint.
    replyHint = cursor;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //在你的Activity中注册
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    //在你的Activity中解注册
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onViewClick(int position, int imgId, View v) {
    // Only position 1 opens the sheet. The article id is parsed with Integer.valueOf, which throws
    // on a non-numeric value.
    if (position == 1) {
      Bundle arg = new Bundle();
      arg.putInt("parentID", parentComment.getId());
      arg.putInt("type", 0);
      arg.putInt("newsid", Integer.valueOf(parentComment.getArticleId()));
      String hintText = "回復" + parentComment.getUserName() + ":";
      arg.putString("hintText", hintText);

      setExtras(arg);
      initBottomSheet(true);
      bottomSheet.show();
    }
  }

  @Override
  public void showLoading() {
    contentInitProgressbar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onHotCommentsLoaded(ArrayList<Comment> com) {

  }

  @Override
  public void onNormalCommentsLoaded(ArrayList<Comment> com) {

  }

  @Override
  public void hideLoading() {
    contentInitProgressbar.setVisibility(View.GONE);
  }

  @Override
  public void showError(String error) {
    // Clears loading so a later scroll can retry the same page number.
    loading = false;
  }

}
