/*
 * Runs the news search screen: a search starts from the keyboard's search action or the search
 * button, both of which reset paging and pass the trimmed keyword, an offset and a flag read from
 * resources to SearchPresenter. The presenter answers through the SearchView callbacks, and
 * loadSearchData replaces or extends mData, which the adapter shares by reference. Scrolling to
 * the bottom asks for the next page while more are reported. isFirst marks a fresh search and
 * controls the loading mask, the no-data text and whether old results are dropped, and tapping a
 * row opens the article through ArticleRouter.
 */
package com.galvovex.reader.search.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.reader.base.NewsListBaseActivity;
import com.galvovex.reader.common.ArticleRouter;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.search.SearchNewsAdapter;
import com.galvovex.reader.search.presenter.SearchPresenter;
import com.galvovex.reader.search.view.SearchView;
import com.galvovex.reader.util.EditTextHelper;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 类作用描述 搜索
 *
 */
public class SearchNewsActivity extends NewsListBaseActivity
        implements TextView.OnEditorActionListener,
        NewsListBaseActivity.ListRefreshListener,SearchView {

    /**搜索按钮*/
    @Bind(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    /**搜索文本输入框*/
    @Bind(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    /**文本清空按钮*/
    @Bind(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    /**搜索结果列表*/
    @Bind(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    // 输入法管理
    private EditTextHelper inputHelper;
    /**
     * 搜索适配器
     * */
    private SearchNewsAdapter searchAdapter;
    private Bundle bundle=null;
    private String keyword;// 关键字
    private SearchPresenter searchPresenter=null;
    /**
     * This is the same list object the adapter displays, so clearing or adding here changes what
     * the adapter shows once it is notified.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();
    /** 分页偏移量*/
    protected int pageOffset = 0;

    @OnClick({R.id.bt_search_searchbt,R.id.bt_search_clearbt})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.bt_search_searchbt:
                // Marks a fresh search so the mask shows and loadSearchData drops earlier results;
                // unlike the keyboard path, the old rows stay visible until the answer arrives.
                isFirst = true;
                pageOffset = 0;
                keyword = etSearchKeyword.getText().toString().trim();
                // Paper search is on only when the isSearchPaper resource string is exactly 1.
                boolean isSearchPaper = getResources().getString(R.string.isSearchPaper).equals("1");
                searchPresenter.search(keyword, pageOffset,isSearchPaper);
                break;
            case R.id.bt_search_clearbt:
                etSearchKeyword.setText(null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setBundle(Bundle mBundle){

        bundle=mBundle;
    }

    @Override
    public void showLoading(){

        // The mask covers only the first page of a search; once isFirst is false, loading further
        // pages leaves it untouched.
        if(isFirst) {

            llSearchLoadingMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading(){

        if(isFirst) {

            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    public void showException(String msg){

    }

    @Override
    public void showNetError(){

    }

    @Override
    public void showError(String strMsg){

        ToastUtil.show(mContext,strMsg);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_search;
    }


    @Override
    protected boolean showBackButton() {

        return true;
    }

    @Override
    protected String getTitleText() {

        return getResources().getString(R.string.base_search);
    }

    @Override
    protected boolean isPullRefreshEnabled() {

        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {

        return false;
    }

    @Override
    protected boolean showSearchBar() {

        return true;
    }

    @Override
    protected void initViews() {

        inputHelper = EditTextHelper.newInstance(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);

        setListView(lvSearchSearchresult,this);
        setupAdapter();
        lvSearchSearchresult.setOnItemClickListener( new NewsItemClickListener());

    }

    @Override
    protected void initData() {
        super.initData();

        searchPresenter=new SearchPresenter(mContext,this);
    }




    @Override
    public void loadSearchData( ArrayList<HashMap<String, String>> searchResult,boolean isHashMore) {

        LogUtil.log(TAG, TAG + "-loadSearchData-0-" + searchResult.size() + "-mHasMore-" + isHashMore);
        this.isHashMore=isHashMore;
        // A fresh search replaces the old rows, while later pages append to them.
        if(isFirst){
            mData.clear();
        }

        if (searchResult.size() > 0) {

            mData.addAll(searchResult);
            searchAdapter.setNewsList(mData);
            tvNoData.setVisibility(View.GONE);

        } else {

            // The no-data text appears only when a first page comes back empty; an empty later
            // page leaves the existing rows shown.
            if(isFirst){
                tvNoData.setVisibility(View.VISIBLE);
            }

        }

        if(isFirst){
            // Cleared after the first answer, so the following loads count as further pages and
            // append.
            isFirst=false;
        }

        lvSearchSearchresult.onDataLoaded();
        // The footer follows the presenter's report of whether more pages exist.
        addFootViewForListView(isHashMore);
    }




    @Override
    public void onMyRefresh() {
    }


    @Override
    public void onMyGetBootom() {
        // Requests another page only while the last result reported more. The offset is set to the
        // number of entries already loaded.
        if (isHashMore) {

            // For example, after two pages of 20 entries each, mData holds 40, so the next request
            // asks from offset 40.
            pageOffset = mData.size();
            boolean isSearchPaper = getResources().getString(R.string.isSearchPaper).equals("1");
            searchPresenter.search(keyword, pageOffset,isSearchPaper);
        }
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }


    /**
     *
     * 方法作用 ：键盘搜索按钮被按下时的监听器
     *
     * @param v 视图
     * @param actionId 标识
     * @param event 事件
     * @return 是否已处理
     *
     * */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false so the text view handles them itself; this path,
        // unlike the button, empties the shown list and hides the keyboard before searching.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isFirst = true;
            pageOffset = 0;
            mData.clear();
            searchAdapter.setNewsList(mData);
            keyword = etSearchKeyword.getText().toString().trim();
            inputHelper.hideKeyboard();
            boolean isSearchPaper = getResources().getString(R.string.isSearchPaper).equals("1");
            searchPresenter.search(keyword, pageOffset,isSearchPaper);
            handled = true;
        }
        return handled;
    }


    /**
     *
     * 方法作用 ：适配器装载
     *
     */
    protected void setupAdapter() {

        // Hands the adapter mData itself, which is what lets loadSearchData and onEditorAction
        // change the displayed rows through mData.
        searchAdapter = new SearchNewsAdapter(this, mData);
        lvSearchSearchresult.setAdapter(searchAdapter);

    }



    /**
     *
     * 方法作用 ：new出点击事件监听器
     *
     */
    private class NewsItemClickListener implements AdapterView.OnItemClickListener
    {//item点击事件监听器

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looks up position minus one, so the list's first row is not part of mData and row 1
            // maps to mData index 0.
            HashMap<String, String> data = mData.get(position - 1);
            LogUtil.log(TAG, TAG + "-onClick: " + data.toString());

            // The columnID value from the same entry is passed along to the router with the entry
            // itself.
            ArticleRouter.open(mContext, data, MapParamUtil.getInt(data, "columnID"));
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Releases the presenter that initData created.
        searchPresenter.destroy();

    }

}
