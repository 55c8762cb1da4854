/*
 * Shows one ask-bar question with its answer in a list header, the comments beneath it and a
 * praise button, and lets the user comment or reply. initData asks QuestionDetailPresenter for the
 * question and calls loadData, which fires the hot-comment and normal-comment requests together.
 * Each response callback sets its own loaded flag, and whichever arrives second merges both lists
 * into displayedComments and pushes them to the adapter. getAskBarPlusQuestionDetail fills the
 * header, builds the adapter, restores or downloads the top image and sets up praise. The flags
 * isRefreshing, isLoadingBottom and isFirstLoad decide whether a response replaces or extends the
 * held lists.
 */
package com.galvovex.reader.askbarPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.askbarPlus.adapter.DetailAskBarPlusQuestionCommentListAdapter;
import com.galvovex.reader.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.reader.askbarPlus.bean.AskBarQuestionDetailBean;
import com.galvovex.reader.askbarPlus.presenter.QuestionDetailPresenter;
import com.galvovex.reader.askbarPlus.view.QuestionDetailView;
import com.galvovex.reader.base.AskBarBaseActivity;
import com.galvovex.reader.comment.bean.NewsComment;
import com.galvovex.reader.comment.presenter.CommentCommitPresenter;
import com.galvovex.reader.comment.presenter.CommentListPresenter;
import com.galvovex.reader.comment.view.CommentView;
import com.galvovex.reader.common.BlurUtil;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.provider.QuestionProvider;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.UrlUtil;
import com.galvovex.reader.view.NewUIRoundImageView;
import com.galvovex.lib_framework.views.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问吧详情
 */
public class AskBarPlusQuestionDetailActivity extends AskBarBaseActivity implements DetailAskBarPlusQuestionCommentListAdapter.OnCommentClickListener, QuestionDetailView, CommentView {
    @Bind(R.id.img_askbar_plus_detail_top_img)
    ImageView imgAskbarPlusDetailTopImg;//顶部图片
    @Bind(R.id.tv_askbar_plus_title)
    TextView tvAskbarPlusTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;//返回键
    @Bind(R.id.lldetail_back)
    LinearLayout lldetailBack;//返回键
    @Bind(R.id.edt_askbar_plus_input_comment)
    TextView edtAskbarPlusInputComment;
    @Bind(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;//分享
    @Bind(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;//分享
    @Bind(R.id.avLoadingIndicatorView)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @Bind(R.id.lv_askbar_question_comment)
    ListViewOfNews lvAskbarQuestionComment;
    @Bind(R.id.edt_askbar_plus_input_ask)
    TypefaceTextViewInCircle edtAskbarPlusInputAsk;
    @Bind(R.id.ll_askbar_plus_detail_bottom)
    LinearLayout llAskbarPlusDetailBottom;
    @Bind(R.id.content_botom)
    LinearLayout contentBotom;

    // listView header
    TypefaceTextViewInCircle askContentText;
    TextView askDateText, askNameText;
    NewUIRoundImageView askFaceImage;
    TypefaceTextViewInCircle answerContentText;
    TextView answerNameText, answerDateText;
    NewUIRoundImageView answerFaceImage;
    LinearLayout greatLayout;
    TypefaceTextViewInCircle praiseCountText, praiseAnimText;
    ImageView praiseImage, cancelPraiseImage;
    LinearLayout answerLayout;
    View dividerView;
    TextView noDataText;
    private View headerView;
    private FooterView footerView;
    private AskBarPlusQuestListResponse.ListEntity askbarQuestion;  //该问吧对象
    private String questionId; //问题Id
    private String askbarTitleText; //title
    /**
     * Answer id taken from the detail bean and handed to the comment adapter.
     */
    private int answerId;
    /**
     * Question passed in the intent under askbar_question, or null. When present, its praise count
     * wins over both the stored count and the server count in setupPraiseButton.
     */
    private AskBarPlusQuestListResponse.ListEntity cachedQuestion;
    private DetailAskBarPlusQuestionCommentListAdapter commentAdapter;
    private CommentListPresenter commentPresenter = null;
    /**
     * The list the adapter shows. mergeComments replaces it with a new list, and a bottom page is
     * appended to it in place.
     */
    private ArrayList<NewsComment.ListEntity> displayedComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();
    /**
     * The response that arrives while the other list's flag is already true performs the merge,
     * and mergeComments and refreshCommentList reset both flags afterwards.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    /**
     * Paging state from setHasMoretData. lastFileId is the cursor sent with the next normal
     * request; it starts at "0" and loadData resets it.
     */
    private boolean hasMore = false;
    private String lastFileId = "0";
    private boolean isRefreshing = false;
    private boolean isLoadingBottom = false;
    private boolean isFirstLoad = true;
    /**
     * Maximum number of hot comments placed at the head of the list. mergeComments only ever
     * lowers it, to the hot list size or to 0.
     */
    private int hotCommentLimit = 3;
    /**
     * Number of normal comments already held, sent with the next normal request. It is 0 after
     * loadData and normalComments.size() when paging.
     */
    private int commentOffset = 0;
    /**
     * Sent as the sourceType value in both comment request URLs.
     */
    private int commentRowNumber = 4;
    private QuestionDetailPresenter questionPresenter;

    //背景模糊
    private String topImageUrl;
    /**
     * Used as the h_ value in the crop query of the top image URL.
     */
    private int topImageHeight = 0;  //顶部图片高度
    private int topImageHeightPx = 0;
    private QuestionProvider questionProvider;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected String getAskbarTitle() {
        return null;
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initExtras(Bundle extras) {
    }

    /**
     * Reads the title and question id, then adds the keys sourceType 4, articleType 101, newsid
     * and topic to commitBundle before storing it on the activity. questionId must be a decimal
     * integer string, or Integer.valueOf throws a NumberFormatException.
     */
    @Override
    protected void readIntentExtras(Bundle commitBundle) {
        initExtras(commitBundle);

        this.commitBundle = commitBundle;
        askbarTitleText = commitBundle.getString("askbar_title");
        questionId = commitBundle.getString("askbar_question_qid");
        commitBundle.putInt("sourceType", 4);
        commitBundle.putInt("articleType", 101);
        commitBundle.putInt("newsid", Integer.valueOf(questionId));
        commitBundle.putString("topic", askbarTitleText);

        // The serialized question is optional. Without it cachedQuestion stays null, and praise
        // counts come from the local store or the server.
        if (commitBundle.containsKey("askbar_question"))
            cachedQuestion = (AskBarPlusQuestListResponse.ListEntity) commitBundle.getSerializable("askbar_question");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_askbar_plus_question_detail;
    }

    @Override
    public void setContentView(int layoutResID) {
        // From API 21 on, the status bar is transparent and the layout extends under it
        // (LAYOUT_FULLSCREEN with LAYOUT_STABLE), so the top image can sit behind the status bar.
        // Older versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏为透明色
            window.setStatusBarColor(Color.TRANSPARENT);
            View v = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            v.setSystemUiVisibility(option);

        }
        super.setContentView(layoutResID);
    }

    @Override
    protected void initViews() {
        // Registers for the TopImageEvent that FastBlur receives.
        EventBus.getDefault().register(this);
        // The header holds the question, answer and praise views and is inflated without a parent.
        // Its children are looked up by id below, because the view binder covers only the activity
        // layout.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_askbar_plus_detail_question_top, null);
        initFooterView();

        // listView header
        askFaceImage = (NewUIRoundImageView) ButterKnife.findById(headerView, R.id.img_askbar_plus_ask_face);
        askNameText = (TextView) ButterKnife.findById(headerView, R.id.tv_askbar_plus_ask_name);
        askDateText = (TextView) ButterKnife.findById(headerView, R.id.tv_askbar_plus_ask_date);
        askContentText = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_askbar_plus_ask_content);

        answerFaceImage = (NewUIRoundImageView) ButterKnife.findById(headerView, R.id.img_askbar_plus_answer_face);
        answerNameText = (TextView) ButterKnife.findById(headerView, R.id.tv_askbar_plus_answer_name);
        answerDateText = (TextView) ButterKnife.findById(headerView, R.id.tv_askbar_plus_answer_date);
        answerContentText = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_askbar_plus_answer_content);

        greatLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_askbar_plus_answer_great);
        praiseCountText = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_askbar_plus_answer_great_count);
        praiseAnimText = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_askbar_anwser_dianzan_1);
        praiseImage = (ImageView) ButterKnife.findById(headerView, R.id.img_askbar_anwser_great_image);
        cancelPraiseImage = (ImageView) ButterKnife.findById(headerView, R.id.img_askbar_anwser_cancel_image);

        dividerView = ButterKnife.findById(headerView, R.id.view_askbar_plus_line);
        answerLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_askbar_plus_answer);

        noDataText = (TextView) ButterKnife.findById(headerView, R.id.tv_no_data);

        // The header is added here, before setAdapter runs in getAskBarPlusQuestionDetail. Older
        // ListView versions reject a header added after an adapter is set.
        lvAskbarQuestionComment.addHeaderView(headerView);

        // Only the comment entry is offered: the ask input and both share controls are hidden.
        edtAskbarPlusInputAsk.setVisibility(View.GONE);
        edtAskbarPlusInputComment.setVisibility(View.VISIBLE);
        imgBtnDetailShare.setVisibility(View.GONE);
        llBtnDetailShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The question detail arrives later in getAskBarPlusQuestionDetail, while loadData at the
        // end of this method requests the comments in parallel. Either result can arrive first.
        questionPresenter = new QuestionDetailPresenter(this);
        questionPresenter.loadQuestion(questionId);
        this.commitCommentPresenterIml = new CommentCommitPresenter(this);
        commentPresenter = new CommentListPresenter(this);

        //返回按键
        lldetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edtAskbarPlusInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String articleTitle = "";
                String hintTips = context.getResources().getString(R.string.speak_more);
                // Passes 0 for both ids, with an empty title and the speak-more hint. onItemClick
                // instead passes the tapped comment's id and the question id, and calls
                // showCommentComit with true rather than false.
                setCommitData(0, 0, articleTitle, hintTips);
                showCommentComit(false);
                mMyBottomSheetDialog.show();
            }
        });

        //图片点击返回顶部
        imgAskbarPlusDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != lvAskbarQuestionComment)
                    lvAskbarQuestionComment.scrollToTop();
            }
        });

        //评论列表事件处理
        lvAskbarQuestionComment.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh clears both loaded flags and restarts paging through loadData, so
                // the next responses replace the lists rather than extend them.
                isRefreshing = true;
                isLoadingBottom = false;
                normalLoaded = false;
                hotLoaded = false;
                loadData();
            }
        });

        lvAskbarQuestionComment.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                // Bottom paging requests normal comments only. Because hotLoaded is cleared here,
                // getNomalCommentsData appends the page directly and skips the merge. When hasMore
                // is false, nothing is requested.
                isRefreshing = false;
                isLoadingBottom = true;
                normalLoaded = false;
                hotLoaded = false;

                if (hasMore) {
                    // The offset is the count already held. For example, it is 4 after a first
                    // page of 4 normal comments.
                    commentOffset = normalComments.size();
                    requestNormalComments();
                }
            }
        });

        loadData();
    }

    @Override
    public void showLoading() {
        // Skipped while isRefreshing is set. The indicator is hidden in mergeComments, since
        // hideLoading does nothing.
        if (!isRefreshing)
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    public void showException(String s) {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    //问吧评论列表 item 点击 进行回复评论功能
    @Override
    public void onItemClick(Object obj) {
        // The adapter passes the tapped comment as Object. Any type other than
        // NewsComment.ListEntity throws a ClassCastException here.
        NewsComment.ListEntity commentBean = (NewsComment.ListEntity) obj;
        String replyName = getResources().getString(R.string.base_replay) + UrlUtil.formatName(commentBean.getUserName());
        String articleTitle = askbarTitle;
        // questionId is parsed again here, under the same integer rule as in readIntentExtras.
        setCommitData(commentBean.getCommentID(), Integer.valueOf(questionId), articleTitle, replyName);
        showCommentComit(true);
        mMyBottomSheetDialog.show();
    }

    //初始化问题详情页 赞
    private void setupPraiseButton() {
        // A stored record for this qid in QuestionProvider marks the question as already praised,
        // so the cancel image shows instead of the praise image. The count comes from
        // cachedQuestion if the intent carried one; otherwise it comes from the stored record when
        // praised, or from the server question when not.
        questionProvider = new QuestionProvider(context);
        AskBarPlusQuestListResponse.ListEntity dbQuestion = questionProvider.getQuestion(askbarQuestion.getQid());
        int praiseCount = 0;
        if (dbQuestion != null) {  //已经赞过
            praiseImage.setVisibility(View.GONE);
            cancelPraiseImage.setVisibility(View.VISIBLE);
            if (cachedQuestion != null)
                praiseCount = cachedQuestion.getPraiseCount();
            else
                praiseCount = dbQuestion.getPraiseCount();
        } else {
            praiseImage.setVisibility(View.VISIBLE);
            cancelPraiseImage.setVisibility(View.GONE);
            if (cachedQuestion != null) {
                praiseCount = cachedQuestion.getPraiseCount();
            } else
                praiseCount = askbarQuestion.getPraiseCount();
        }
        praiseCountText.setText(String.valueOf(praiseCount));
        praiseAnimText.setVisibility(View.GONE);
        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible cancel image is the praised marker. A second tap only shows a toast
                // and sends nothing.
                if (cancelPraiseImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (praiseCountText != null) {
                    praiseImage.setVisibility(View.GONE);
                    cancelPraiseImage.setVisibility(View.VISIBLE);

                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                    anim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            // This runs on a later frame, after the increment below has run. A
                            // count of 5 therefore shows 6 while the floating label animates.
                            praiseCountText.setText(String.valueOf(askbarQuestion.getPraiseCount()));
                            praiseAnimText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseAnimText.setVisibility(View.GONE);
                            praiseAnimText.clearAnimation();
                        }
                    });
                    praiseAnimText.startAnimation(anim);
                }

                // The count is raised and the question saved before the request is sent. That
                // saved record is what makes setupPraiseButton show the praised state next time.
                askbarQuestion.setPraiseCount(askbarQuestion.getPraiseCount() + 1);
                questionProvider.saveQuestion(askbarQuestion);

                // Posts the signed parameters. Both handlers below treat the callback tag as the
                // response JSON string.
                HttpClient.getInstance().post(getPraiseUrl(), buildPraiseParams("" + questionId), new RequestCallback() {
                    @Override
                    public void onSuccess(Object tag) {
                        handleSuccess((String) tag);
                    }

                    @Override
                    public void onFail(Object tag) {
                        handleFailure((String) tag);

                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleSuccess(String json) {
                        LogUtil.info("AAA", "prise-onSuccess:" + json);
                        if (!StringUtil.isEmpty(json)) {
                            try {
                                JSONObject object = new JSONObject(json);
                                int count = object.getInt("praiseCount");
                                String newsid = object.getString("");
                                // Only a positive server count updates the label, the stored
                                // record and PraiseChangedEvent subscribers. A JSONException, for
                                // example from a missing key, leaves the values set locally.
                                if (count > 0) {
                                    praiseCountText.setText(String.valueOf(count));
                                    questionProvider.updatePraiseCount(Integer.parseInt(newsid), count);

                                    EventBus.getDefault().post(new EventMessages.PraiseChangedEvent(count, newsid));
                                    LogUtil.info("prise-onSuccess", "prise-onSuccess:" + count);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }

                    public void handleFailure(String json) {

                        LogUtil.info("AAA", "prise-onFail-0:" + json);
                        // Only shows a toast. The incremented count and the saved record stay as
                        // they are.
                        Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                    }

                });
            }
        });
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotCommentData) {
        // On a refresh or first load a non-empty response replaces the held hot list; otherwise it
        // is appended. A null or empty response keeps the previous list. The merge runs only if
        // normal comments have already arrived.
        hotLoaded = true;
        if (null != hotCommentData && hotCommentData.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                hotComments.clear();
                displayedComments.clear();
            }

            hotComments.addAll(hotCommentData);
        }

        if (normalLoaded) {
            LogUtil.info(tag, tag + "AAA-getHotCommentsData-0-" + displayedComments.size());
            displayedComments = mergeComments(hotComments, normalComments);
            LogUtil.info(tag, tag + "AAA-getHotCommentsData-1-" + displayedComments.size());
            refreshCommentList();
        }

    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> commentsData) {
        normalLoaded = true;

        if (null != commentsData && commentsData.size() > 0) {
            // Same replace-or-append rule as for hot comments. A response to a bottom request is
            // added to displayedComments and the adapter right away, and isLoadingBottom is
            // cleared.
            if (isRefreshing || isFirstLoad) { //第一次进来以及刷新的时候， 清除数据
                normalComments.clear();
                displayedComments.clear();
            }

            normalComments.addAll(commentsData);

            if (isLoadingBottom) {
                LogUtil.info(tag, tag + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingBottom);
                isLoadingBottom = false;
                displayedComments.addAll(commentsData);
                commentAdapter.appendComments(commentsData);
            }

        }

        // Completes the pull-refresh indicator even when no merge follows.
        if (isRefreshing)
            lvAskbarQuestionComment.onRefreshComplete();

        if (hotLoaded) {
            LogUtil.info(tag, tag + "AAA-getNomalCommentsData-0-" + displayedComments.size());
            displayedComments = mergeComments(hotComments, normalComments);
            LogUtil.info(tag, tag + "AAA-getNomalCommentsData-1-" + displayedComments.size());
            refreshCommentList();
        }

    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastFileID) {
        LogUtil.info(tag, tag + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + this.lastFileId);
        // Stores the server's paging state. The footer stays shown while more pages exist.
        this.hasMore = hasMore;
        this.lastFileId = lastFileID;
        addFootViewForListView(hasMore);
    }

    //合并热推数据和最新数据
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotCommentDatas, ArrayList<NewsComment.ListEntity> commentData) {
        // Also ends the load: it resets both loaded flags, hides the loading indicator, reveals
        // the list on first load and completes a pull refresh. The result is the first
        // hotCommentLimit hot comments, each flagged as hot, followed by all normal comments. With
        // limit 3, 5 hot and 4 normal comments, it returns 7 items.
        ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
        LogUtil.info(tag, tag + "AAA-getCommentData-0-" + displayedComments.size());

        normalLoaded = false;
        hotLoaded = false;
        avLoadingIndicatorView.setVisibility(View.GONE);
        if (isFirstLoad) {
            lvAskbarQuestionComment.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
        if (isRefreshing) {
            lvAskbarQuestionComment.onRefreshComplete();
        }
        if (hotCommentDatas != null && hotCommentDatas.size() > 0) {

            // Clamped to the hot list size. A limit of 3 with 2 hot comments becomes 2 and stays 2
            // for later merges.
            hotCommentLimit = hotCommentLimit <= hotCommentDatas.size() ? hotCommentLimit : hotCommentDatas.size();
            for (int i = 0; i < hotCommentLimit; i++) {
                hotCommentDatas.get(i).setIsHotComment(true);
                comments.add(hotCommentDatas.get(i));
            }

        } else {
            hotCommentLimit = 0;
        }

        if (commentData != null && commentData.size() > 0) {
            comments.addAll(commentData);
        }

        return comments;
    }

    private void refreshCommentList() {
        // With 10 or more items the footer is added; with none, it is removed and the empty text
        // is shown. With 7 items the footer is left as it is.
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        if (displayedComments.size() > 0) {
            LogUtil.info(tag, tag + ":mCommentData:" + displayedComments.size());
            noDataText.setVisibility(View.GONE);
            if (displayedComments.size() >= 10)
                addFootViewForListView(true);
            // The adapter may not exist yet. getAskBarPlusQuestionDetail builds it from
            // displayedComments, so comments merged before then still appear.
            if (commentAdapter != null) {
                commentAdapter.updateComments(displayedComments, hotCommentLimit);
            }
        } else {
            addFootViewForListView(false);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    public void loadData() {
        // Setting isRefreshing makes both responses replace the held lists. The cursor and offset
        // go back to the first page before both requests are sent.
        isRefreshing = true;
        isLoadingBottom = false;
        lastFileId = "0";
        commentOffset = 0;
        requestHotComments();
        requestNormalComments();
    }

    private void requestHotComments() {
        commentPresenter.loadHotComments(getHotCommentDataUrl(questionId, commentRowNumber));
    }

    private void requestNormalComments() {
        // The URL gets questionId as rootID, commentRowNumber as sourceType, the lastFileId
        // cursor, and commentOffset as rowNumber.
        commentPresenter.loadNormalComments(getGeneralCommentDataUrl(questionId, commentRowNumber, lastFileId, commentOffset)); //获取评论
    }

    public String getHotCommentDataUrl(String linkUrl, int sourceType) {
        // Builds the API base plus path, the sid resource string, then rootID and sourceType from
        // the two arguments.
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.getInstance().getApiUrl() + "/getHotComments?&");
        sb.append(getResources().getString(R.string.sid));
        sb.append("&rootID=").append(linkUrl);
        sb.append("&sourceType=").append(sourceType);

        return sb.toString();
    }

    public String getGeneralCommentDataUrl(String linkUrl, int sourceType, String lastFileId, int rowNumber) {
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.getInstance().getApiUrl() + "/getComments?&");
        sb.append(getResources().getString(R.string.sid));
        sb.append("&rootID=").append(linkUrl);
        sb.append("&sourceType=").append(sourceType);
        sb.append("&lastFileID=").append(lastFileId);
        sb.append("&rowNumber=").append(rowNumber);

        return sb.toString();
    }

    private String getPraiseUrl() {
        LogUtil.debug("========getPriseUrl==", AppConfig.getInstance().getApiUrl() + "/submitAskPlusQuestionEvent");
        return AppConfig.getInstance().getApiUrl() + "/submitAskPlusQuestionEvent";
    }

    // 赞接口参数，sign 由 post_sid 与问题 id 生成
    private HashMap buildPraiseParams(String newsId) {
        // The sign is computed before any entry is put, so if signing throws, the caught exception
        // leaves the map empty.
        HashMap map = new HashMap();

        try {
            String sign = SignUtil.sign("", ReaderApplication.getInstace().getResources().getString(R.string.post_sid)+newsId);
            map.put("", context.getResources().getString(R.string.post_sid));
            map.put("", "" + newsId);
            map.put("sign", sign);
        } catch (Exception e) {

        }

        LogUtil.debug("========getPriseMap===" + newsId, map.toString());
        return map;
    }

    /**
     * Delivered on an EventBus background thread, so view updates are posted to the UI thread. It
     * first shows the plain bitmap, then blurs it off the main thread, caches the result under the
     * ask-bar id and swaps it in.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(EventMessages.TopImageEvent subscription) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(subscription.bitmap);
            }
        });

        final Bitmap bitmap = BlurUtil.blur(subscription.bitmap, 10, true);
        // 缓存模糊后的图片
        mCache.put("askbar_top_img_bitmap_" + aid, bitmap);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void onInputVisibilityChanged(boolean isVisible) {
        // Hides the comment keyboard on every change, and reloads both lists from the first page
        // when isVisible is true.
        if (softInputManagerComment != null) softInputManagerComment.hide();
        if (isVisible) {
            loadData();
        }
    }

    public void initFooterView() {
        // Created once. addFootViewForListView adds and removes this same instance.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    /**
     * 根据网络数据，调整底部加载更多的样式
     */
    public void addFootViewForListView(boolean show) {
        if (show) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Adding is skipped when exactly one footer is already attached, so repeated calls
            // with true do not stack footers.
            if ((lvAskbarQuestionComment.getFooterViewsCount()) != 1)
                lvAskbarQuestionComment.addFooterView(footerView);
        } else {
            lvAskbarQuestionComment.removeFooterView(footerView);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the load and paging flags and releases the question presenter before notifying
        // ToolbarStateEvent subscribers.
        hotLoaded = false;
        normalLoaded = false;
        hasMore = false;
        lastFileId = "0";
        isRefreshing = false;
        isLoadingBottom = false;
        isFirstLoad = true;

        if (questionPresenter != null) {
            questionPresenter.release();
            questionPresenter = null;
        }
        EventBus.getDefault().post(new EventMessages.ToolbarStateEvent(true, false, 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (softInputManagerAskBar != null) softInputManagerAskBar.hide();
    }

    @Override
    public void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity question, AskBarQuestionDetailBean askBarQuestionDetailBean) {
        // When the detail bean is null nothing happens: the header stays empty and
        // setupPraiseButton never runs, so praise taps have no listener.
        if (null != askBarQuestionDetailBean) {

            askbarQuestion = question;
            topImageUrl = askBarQuestionDetailBean.getImgUrl();
            // aid keys the blurred-image cache, so it must be set before the cache lookup below.
            aid = askBarQuestionDetailBean.getAskbarID() + "";
            answerId = askBarQuestionDetailBean.getAnswerID();

            commentAdapter = new DetailAskBarPlusQuestionCommentListAdapter(context, displayedComments, hotCommentLimit, question.getQid(), answerId, this);
            lvAskbarQuestionComment.setAdapter(commentAdapter);

            if (!StringUtil.isEmpty(askbarTitleText))
                tvAskbarPlusTitle.setText(askbarTitleText);

            askNameText.setText(question.getAskUserName());

            String askDateTxt = question.getCreateTime();
            String answerDateTxt = question.getAnswerTime();

            if (!StringUtil.isEmpty(askDateTxt))
                askDateText.setText(DateUtil.formatTime(askDateTxt));

            if (!StringUtil.isEmpty(answerDateTxt))
                answerDateText.setText(DateUtil.formatTime(answerDateTxt));

            if (!StringUtil.isEmpty(question.getContent()))
                askContentText.setText(question.getContent());

            if (!StringUtil.isEmpty(question.getAnswerName()))
                answerNameText.setText(question.getAnswerName());

            // The answer block is shown only when answer text exists; otherwise both its layout
            // and its text are hidden.
            if (!StringUtil.isEmpty(question.getAnswerContent())) {
                answerLayout.setVisibility(View.VISIBLE);
                answerContentText.setVisibility(View.VISIBLE);
                answerContentText.setText(question.getAnswerContent());
            } else {
                answerLayout.setVisibility(View.GONE);
                answerContentText.setVisibility(View.GONE);
            }

            // Avatars load only for non-empty strings that pass isUrl.
            if (!StringUtil.isEmpty(question.getAskFaceUrl()) && StringUtil.isUrl(question.getAskFaceUrl()))
                Glide.with(context).load(question.getAskFaceUrl()).asBitmap().into(askFaceImage);

            if (!StringUtil.isEmpty(question.getAnswerFaceUrl()) && StringUtil.isUrl(question.getAnswerFaceUrl()))
                Glide.with(context).load(question.getAnswerFaceUrl()).asBitmap().into(answerFaceImage);

            // The server count is shown first, and setupPraiseButton may replace it with the
            // intent count or the stored count.
            praiseCountText.setText("" + question.getPraiseCount());

//          顶部图片背景模糊
            Bitmap cachedBlurBitmap = mCache.getAsBitmap("askbar_top_img_bitmap_" + aid);
            // A cached blurred bitmap is shown directly, with no download.
            if (cachedBlurBitmap != null) {
                imgAskbarPlusDetailTopImg.setImageDrawable(new BitmapDrawable(getResources(), cachedBlurBitmap));
            } else if (!StringUtil.isEmpty(topImageUrl) && StringUtil.isUrl(topImageUrl)) {
                String imgUrl = topImageUrl + "?x-oss-process=image/crop,x_0,y_0,w_0,h_" + topImageHeight + "";
                LogUtil.info(tag, tag + ",topImageHeight:" + topImageHeight);
                LogUtil.info(tag, tag + ",topImageHeightPx:" + topImageHeightPx);
                LogUtil.info(tag, tag + ",imgUrl:" + imgUrl);
                // SOURCE keeps the downloaded original on disk. Because onResourceReady is
                // overridden without calling super, the target does not display the bitmap itself;
                // it posts a TopImageEvent, and FastBlur shows and blurs the image.
                Glide.with(context).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgAskbarPlusDetailTopImg) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        setTopImage(resource, transition);
                    }

                    public void setTopImage(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        //背景模糊处理
                        EventBus.getDefault().post(new EventMessages.TopImageEvent(null, true, resource));
                    }
                });
            }

            // This runs last because it needs askbarQuestion, which is set above.
            setupPraiseButton();
        }
    }
}
