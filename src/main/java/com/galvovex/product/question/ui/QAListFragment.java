/*
 * Shows the questions and answers for one news item in a vertical RecyclerView fed by a
 * QAListPresenter. The fragment reads the news ID, the mode and a discussion-closed flag from its
 * arguments. initViewsAndEvents builds the presenter from these values, starts it and then sets up
 * the list. The presenter sends results back through setFirstPage, appendPage and setHasMoreData,
 * and each of these updates the shared dataList and hides the loading views.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.QuestionAnswerAdapter;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.question.bean.QuestionAnwserBean;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import presenters.QAListPresenter;

import utils.LogUtils;

public class QAListFragment extends BaseFragment {
    private int newsId;
    @Bind(R.id.pro_newslist)
    View progressBar;
    @Bind(R.id.progress_view)
    View progressView;
    private QuestionAnswerAdapter adapter;
    @Bind(R.id.question_recycler)
    RecyclerView recyclerView;
    QAListPresenter presenter;
    private int mode = 0;
    private List<QuestionAnwserBean> dataList = new ArrayList<>();
    private int totalCount;
    private int discussClosed;

    /**
     * Notifies an existing adapter. A new adapter is built, and attached to the RecyclerView, only
     * when none exists yet.
     */
    private void refreshOrInitAdapter() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }else {
            initRecyclerView();
        }
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        mode = args.getInt("mode", 0);
        newsId = args.getInt("newsId", 0);
        // This key is read without a default, so a missing key gives 0. The value is handed to the
        // adapter in initRecyclerView.
        discussClosed = args.getInt("discussClosed");
        Log.d("LogUtils","discussClosed:"+discussClosed);
    }

    public void setFirstPage(List<QuestionAnwserBean> datas) {
        if (dataList == null) {
            dataList = new ArrayList<QuestionAnwserBean>();
        }
        // An empty page changes nothing, so the previous rows stay. Loading is hidden either way.
        if (datas.size() > 0) {
            LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-getNextData-" + datas.size());
            dataList.clear();
            dataList.addAll(datas);
            refreshOrInitAdapter();
        }
        hideLoading();
    }

    public void appendPage(List<QuestionAnwserBean> datas) {
        if (dataList == null) {
            dataList = new ArrayList<QuestionAnwserBean>();
        }

        if (datas.size() > 0) {
            LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-getNextData-" + datas.size());
            // refreshing belongs to the base fragment. When it is set, the new page replaces the
            // current rows instead of extending them.
            if (refreshing) {
                dataList.clear();
            }
            dataList.addAll(datas);
            refreshOrInitAdapter();
        }

        hideLoading();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void showLoading() {
        if(progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
        if(progressView!=null)
            progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new QAListPresenter(newsId, mode, QAListFragment.this, host);
        presenter.start();
        initRecyclerView();
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onFirstUserVisible() {
    }

    public void setHasMoreData(boolean hasmore, int totalCount) {
        LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-setHasMoretData-" + hasmore + "," + totalCount);
        // hasMore is the base fragment's field. totalCount is only stored here.
        this.hasMore = hasmore;
        this.totalCount = totalCount;
        hideLoading();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.question_answer_list_fragment;
    }
    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {
        if(progressBar!=null)
            progressBar.setVisibility(View.GONE);
        if(progressView!=null)
            progressView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // The uid falls back to "0" when the app framework is not initialized. Otherwise it comes
        // from the logged-in account's member.
        String uid = "0";
        if (BaseApp.initialized) {
            account = getAccountInfo();
            uid = account.getMember().getUid();
        }
        // The adapter receives dataList itself, so the clear and addAll calls above change its
        // data in place and only need a notify.
        adapter = new QuestionAnswerAdapter(context, dataList,uid,discussClosed);
        recyclerView.setAdapter(adapter);
    }
}
