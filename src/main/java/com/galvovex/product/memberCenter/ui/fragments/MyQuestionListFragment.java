/*
 * Shows the signed-in member's questions and their answers in a paged, pull-to-refresh list. A
 * presenter, started as soon as it is built, calls back into the view methods: showMyQuestionData
 * replaces the list, appendNextData adds a page, and setHasMore stores whether more pages exist
 * and the next offset. Inherited loading flags gate the calls as in the comment list: a pull is
 * ignored while a page load runs, and loadMore asks for data only with network and more pages.
 * Each row shows the question, the answerer and the answer, or a waiting marker when no answer
 * exists yet.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import a6.MyQuestionPresenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.MyQuestion;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

import d6.MyQuestionView;

import com.bumptech.glide.Glide;

import util.StringUtils2;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import s4.BaseFragment;

@Deprecated
public class MyQuestionListFragment extends BaseFragment implements MyQuestionView, AdapterView.OnItemClickListener, BaseFragment.BaseFragmentCallback{
    private static String TAG = "MyQuestionListFragment";
    @Bind(com.galvovex.product.R.id.tv_mycomment_no)
    TextView tvMycommentNo;
    @Bind(com.galvovex.product.R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMyQuestion;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /**
     * Created in createPresenter and null after onDetach, so presenter calls are valid only
     * between those points.
     */
    private MyQuestionPresenter presenter = null;
    /**
     * Shared with the adapter. showMyQuestionData swaps in the presenter's list and passes it on
     * through setQuestions.
     */
    private List<MyQuestion> questions = new ArrayList<>();
    private MyQuestionAdapter adapter;

    private Account account;
    /**
     * Paging offset received through setHasMore and sent back on the next loadMore.
     */
    private int offset = 0;


    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.member_center_mycomment;
    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The layout belongs to the comment list, so its empty-state text is replaced with a
        // question-specific message.
        tvMycommentNo.setText("您還沒有任何提問哦！");
        initListView(lvMemberCenterMyQuestion, this);
        lvMemberCenterMyQuestion.setOnItemClickListener(this);
        adapter = new MyQuestionAdapter(questions);
        lvMemberCenterMyQuestion.setAdapter(adapter);
        // createPresenter reads this account's member uid directly, so an account with a member
        // must be set by the time it runs.
        account = appData.getAccount();
        lvMemberCenterMyQuestion.setBackgroundColor(context.getResources().getColor(com.galvovex.product.R.color.background_list));
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public void loadMore() {
        Log.i(TAG, "isHashMore===" + hasMore);
        // The next page is requested only with network and hasMore set, using the current question
        // count and stored offset. Otherwise the list's refresh state is completed at once.
        if (InfoHelper.checkNetWork(context) && hasMore) {
            presenter.loadMore(questions.size(), offset);
        } else {
            lvMemberCenterMyQuestion.onRefreshComplete();
        }
    }

    @Override
    protected void createPresenter() {
        // start is called right after construction, with the member's uid passed to the
        // constructor.
        presenter = new MyQuestionPresenter(context, appData, this,account.getMember().getUid());
        presenter.start();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void showLoading() {
        // The bar shows only while isLoading is set, and showMyQuestionData clears that flag.
        if (isLoading)
            contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showMyQuestionData(List<MyQuestion> loadedQuestions) {
        Log.i(AppConstants.TAG, AppConstants.TAG + "-loadMyCommentData-" + loadedQuestions.size());
        // A non-empty result replaces the list and shows it. An empty result shows the empty-state
        // text, hides the list and keeps the old entries.
        if (loadedQuestions.size() > 0) {
            questions.clear();
            questions = loadedQuestions;
            adapter.setQuestions(questions);
            tvMycommentNo.setVisibility(View.GONE);
            lvMemberCenterMyQuestion.setVisibility(View.VISIBLE);
        } else {
            tvMycommentNo.setVisibility(View.VISIBLE);
            lvMemberCenterMyQuestion.setVisibility(View.GONE);
        }
        // Both flags are reset and the refresh state is completed in either case, so later
        // refreshes and page loads are not blocked.
        isLoadingMore = false;
        lvMemberCenterMyQuestion.onRefreshComplete();
        isLoading = false;
    }

    @Override
    public void setHasMore(boolean hasMore, int offSet) {
        this.hasMore = hasMore;
        this.offset = offSet;
        // The list's load-more state follows the same flag.
        setLoadMore(lvMemberCenterMyQuestion, hasMore);
    }

    @Override
    public void showMoreLoading(boolean isShow, boolean isResetFooterView) {
        // While isLoadingMore is set, onRefresh ignores pulls. The list enters its refreshing
        // state only when isLoading is false, and the footer is reset to loading text when asked.
        this.isLoadingMore = isShow;//变更加载数据开始状态
        if (!isLoading && isShow) {
            lvMemberCenterMyQuestion.setRefreshing();
        }
        if (isResetFooterView) {
            loadMoreFooter.setTextView(context.getString(com.galvovex.product.R.string.newslist_more_loading_text));
            loadMoreFooter.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onRefresh() {
        // A pull during a page load is ignored. Otherwise the presenter reloads with both
        // arguments at 0.
        if (!isLoadingMore) {
            presenter.refresh(0, 0);
        }
    }


    /**
     * Tapping a question row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void appendNextData(List<MyQuestion> nextQuestions) {
        Log.i(AppConstants.TAG, AppConstants.TAG + "-loadNextData-0：" + nextQuestions.size());
        // A non-empty page is appended to the shared list and the adapter is rebound. An empty
        // page changes nothing.
        if (nextQuestions.size() > 0 && !questions.contains(nextQuestions)) {
            questions.addAll(nextQuestions);
            adapter.setQuestions(questions);
        }
        Log.i(AppConstants.TAG, AppConstants.TAG + "-loadNextData-1：" + questions.size());
    }


    /**
     * Keeps its own list reference, which setQuestions replaces before it notifies the list.
     */
    class MyQuestionAdapter extends BaseAdapter {
        private List<MyQuestion> questions;

        public MyQuestionAdapter(List<MyQuestion> questions) {
            this.questions = questions;
        }

        public void setQuestions(List<MyQuestion> questions) {
            this.questions = questions;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, and the item id is the position.
            return (questions == null) ? 0 : questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyQuestionViewHolder viewHolder;
            // Recycled rows reuse the holder stored in their tag, so child lookups run only on
            // first inflation.
            if (convertView != null) {
                viewHolder = (MyQuestionViewHolder) convertView.getTag();
            } else {
                viewHolder = new MyQuestionViewHolder();
                convertView = View.inflate(context, com.galvovex.product.R.layout.myquestion_listview_item, null);

                viewHolder.questionContentView = (TextView) convertView.findViewById(com.galvovex.product.R.id.question_content);
                viewHolder.answerContentView = convertView.findViewById(com.galvovex.product.R.id.answer_content);
                viewHolder.answererNameView = (TextView) convertView.findViewById(com.galvovex.product.R.id.a_user_name);
                viewHolder.answerTitleView = (TextView) convertView.findViewById(com.galvovex.product.R.id.a_user_title);
                viewHolder.answerTimeView = (TextView) convertView.findViewById(com.galvovex.product.R.id.a_user_time);
                viewHolder.answererPhoto = (NewUIRoundImageView) convertView.findViewById(com.galvovex.product.R.id.a_user_photo);
                viewHolder.waitView = convertView.findViewById(com.galvovex.product.R.id.question_wait);
                convertView.setTag(viewHolder);
            }

            MyQuestion question = questions.get(position);
            if (question != null) {
                // The answer time, question, answerer name and answer text come straight from the
                // bean, with the answer text shown in the title view.
                String createTime = question.getAnswerTime();
                viewHolder.questionContentView.setText(question.getQuestion());
                viewHolder.answererNameView.setText(question.getAnswerer());
                viewHolder.answerTimeView.setText(createTime);
                viewHolder.answerTitleView.setText(question.getAnswer());
                // An icon URL is loaded by Glide with center crop, cross-fade and full disk
                // caching. With data saver on and no Wi-Fi, only the placeholder is shown.
                if (!StringUtils2.isEmpty(question.getAnswererIcon())) {
                    if (appData.appConfig.dataSaverEnabled) {
                        if (appData.appConfig.wifiConnected) {
                            Glide.with(context)
                                    .load(question.getAnswererIcon())
                                    .centerCrop().crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(com.galvovex.product.R.drawable.content_view_bg_h)
                                    .into(viewHolder.answererPhoto);
                        } else {
                            viewHolder.answererPhoto.setImageResource(com.galvovex.product.R.drawable.content_view_bg_h);
                        }
                    } else {
                        Glide.with(context)
                                .load(question.getAnswererIcon())
                                .centerCrop().crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(com.galvovex.product.R.drawable.content_view_bg_h)
                                .into(viewHolder.answererPhoto);
                    }
                } else {
                    // With no icon, any pending Glide load on this recycled view is cleared first
                    // so an earlier row's image cannot land on it, and then the placeholder is
                    // set.
                    Glide.clear(viewHolder.answererPhoto);
                    viewHolder.answererPhoto.setImageResource(com.galvovex.product.R.drawable.content_view_bg_h);
                }
            }

            // An empty answer shows the waiting view and hides the answer block. A non-empty
            // answer does the reverse.
            if(StringUtils2.isEmpty(question.getAnswer())){
                viewHolder.waitView.setVisibility(View.VISIBLE);
                viewHolder.answerContentView.setVisibility(View.GONE);
            }else {
                viewHolder.waitView.setVisibility(View.GONE);
                viewHolder.answerContentView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches a question row's child views for reuse through the view tag.
     */
    class MyQuestionViewHolder {
        TextView questionContentView, answererNameView, answerTitleView, answerTimeView;
        View waitView,answerContentView;
        NewUIRoundImageView answererPhoto;
    }
}
