/*
 * Searches columns by keyword under a parent column and lets the user subscribe to or unsubscribe
 * from the results. A search starts from the keyboard search action or the search button and goes
 * through ColumnSubscribePresenter, which answers through the NewsPageCallback and
 * SelfMediaCallback methods implemented here. showSearchResult hides the keyboard and the loading
 * mask, then creates or refills the SearchResultAdapter. That adapter gets the presenter and the
 * user identity read in initData. onSubscribeResult updates app.subscribeColumn and redraws the
 * rows.
 */
package com.galvovex.product.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.lib_framework.views.TypefaceEditText;

import utils.DeviceUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import columnsubscribe.ColumnSubscribePresenter;

import adapter.SearchResultAdapter;

import newspage.NewsPageCallback;
import callback.SelfMediaCallback;

public class SearchSubscribeColumnActivity extends BaseActivity implements NewsPageCallback,SelfMediaCallback{
    private String tag="SearchSubscribeColumnActivity";
    private String keyword;
    /**
     * -1 when the bundle lacks the key, and 0 when no bundle was given at all.
     */
    private int parentColumnId;
    /**
     * Replaced by the device code in initData and passed to the adapter as the member code.
     */
    private String memberCode="";
    //topbar 以及搜索框
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView ImgSearchBtn;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView imgClearBtn;
    //无查询结果
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    //加载中
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;
    //搜索结果
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews lvSearchResult;
    private SearchResultAdapter resultAdapter = null;

    /**
     * The defaults "0" and "" stay when there is no account or the account has no member entry.
     */
    private String userId ="0";
    private String nickname = "";

    private ColumnSubscribePresenter presenter;

    @Override
    protected void readArguments(Bundle paramBundle) {
        if (paramBundle != null)
            parentColumnId = paramBundle.getInt("theParentColumnId", -1);
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_column;
    }

    @Override
    protected void initData() {
        Account myAccountBean = loadAccount();
        if(myAccountBean!=null){
            Account.MemberEntity memberEntity = myAccountBean.getMember();
            if (memberEntity != null) {
                userId = memberEntity.getUid();
                nickname = memberEntity.getNickname();
            }
        }
        memberCode = DeviceUtils.getDeviceCode(context);
    }

    @Override
    protected void onPreInit() {
        // Both callbacks are registered before the search listeners exist, so any search result
        // has a receiver.
        presenter = new ColumnSubscribePresenter(context,app);
        presenter.setNewsPageCallback(this);
        presenter.setSelfMediaCallback(this);
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // The second argument carries the editor action id; actions other than search
                // return false and keep their default handling.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etKeyWord.getText().toString();
                    if(keyword != null && keyword.length() > 0){
                        // The loading mask shown here is hidden again in showSearchResult.
                        llSearchLoading.setVisibility(View.VISIBLE);
                        presenter.searchColumns(keyword,parentColumnId);
                    }else {
                        Toast.makeText(context,"請輸入關鍵詞",Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    return false;
                }
            }

        });
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    /**
     * The search button repeats the editor-action logic: a non-empty keyword starts a search, an
     * empty one shows a toast.
     */
    @OnClick({R.id.bt_searchcolumn_clearbt, R.id.bt_searchcolumn_searchbt })
    public void OnClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.bt_searchcolumn_searchbt:
                keyword = etKeyWord.getText().toString();
                if(keyword != null && keyword.length() > 0){
                    llSearchLoading.setVisibility(View.VISIBLE);
                    presenter.searchColumns(keyword,parentColumnId);

                }else {
                    Toast.makeText(context,"請輸入關鍵詞",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_searchcolumn_clearbt:
                // Clearing the text leaves the current results on screen.
                etKeyWord.setText(null);
                break;
        }
    }
    @Override
    public void showMessage(String msg){
        ToastUtils.show(context,msg);
    }
    /**
     * actionTag is "Add" or "Cancle", and a subscription counts as done only when "success" is
     * exactly "true". A non-empty map without a "success" key shows no message at all, while a
     * null or empty map shows the request-failed toast.
     */
    @Override
    public void onSubscribeResult(String actionTag,Column column,HashMap<String, String> resultMap){
        if (resultMap != null && resultMap.size() > 0) {
            if (resultMap.containsKey("success")) {
                String success = resultMap.get("success");
                if (!StringUtils.isBlank(success) && "true".equals(success)) {
                    if ("Add".equals(actionTag)) {
                        ToastUtils.show(context,"訂閱成功");
                        Log.i(tag,"onPostExecute: tempColumn:"+column);
                        // The shared app.subscribeColumn list is changed first, then the adapter
                        // is told to redraw the result rows.
                        app.subscribeColumn.add(column);
                        resultAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(actionTag)) {
                        ToastUtils.show(context,"取消訂閱成功");
                        Log.i(tag,"onPostExecute: tempColumn:"+column);
                        app.subscribeColumn.remove(column);
                        resultAdapter.notifyDataSetChanged();
                    }
                    Log.i(tag,"onPostExecute: readApp.subscribeColumn:"+app.subscribeColumn);
                } else {
                    if ("Add".equals(actionTag)) {
                        ToastUtils.show(context,"訂閱失敗，請重試");
                    } else if ("Cancle".equals(actionTag)) {
                        ToastUtils.show(context,"取消訂閱失敗，請重試");
                    }
                }
            }
        } else{
            ToastUtils.show(context,"請求失敗");
        }

    }
    @Override
    public void showSelfMediaList(ArrayList<SelfMediaDetailBean> paramArrayList) {
    }

    @Override
    public void showSearchResult(ArrayList<Column> columnList) {
        // Hiding the keyboard needs a window token, so it is skipped when no view has focus.
        if(getCurrentFocus()!=null){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearchLoading.setVisibility(View.GONE);
        if(columnList!=null && columnList.size()>0){
            // The adapter is created on the first non-empty result; later results refill the same
            // adapter, passing the presenter and user info again.
            if(resultAdapter==null) {
                resultAdapter = new SearchResultAdapter(app,context,columnList);
                resultAdapter.setPresenter( presenter);
                resultAdapter.setUserInfo(userId, nickname, memberCode );
                lvSearchResult.setAdapter(resultAdapter);
            } else{
                resultAdapter.setData(columnList);
                resultAdapter.setPresenter(presenter);
                resultAdapter.setUserInfo(userId, nickname, memberCode);
                resultAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            // An empty result shows the no-result panel and clears the earlier adapter data from
            // the list.
            if (resultAdapter != null) {
                resultAdapter.setData(new ArrayList<Column>());
                resultAdapter.notifyDataSetChanged();
            }
            // The list is cleared before the panel is shown, so results from an earlier search do
            // not remain behind it.
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

}
