/*
 * Searches columns by keyword inside one parent column and lets the user subscribe to or
 * unsubscribe from the results. readArguments takes the parent id, initData fills the user fields
 * from the stored account and the device, and onPreInit builds the SearchColumnPresenter and hooks
 * the keyboard's search key. The search key and the search button both run the same check, show
 * the loading mask and call searchColumns. The presenter answers through onSearchResult, which
 * fills or empties the ColumnAdapter, and through onSubscribeResult, which edits
 * app.subscribeColumn and redraws the rows.
 */
package com.galvovex.product.discovery.ui;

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
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.lib_framework.views.TypefaceEditText;

import utils.DeviceUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import presenter.SearchColumnPresenter;
import adapter.ColumnAdapter;
import contract.MessageView;
import contract.SubscribeCallback;

public class SearchDiscoveryColumnActivity extends BaseActivity implements SubscribeCallback, MessageView {
    /**
     * Text of the last submitted search; set by the search key and the search button, not by
     * typing.
     */
    private String keyword;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView ImgSearchBtn;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView imgClearBtn;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews lvSearchResult;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    private ColumnAdapter columnAdapter;
    /**
     * Tag for the subscribe logs in onSubscribeResult; its text differs from the class name, so
     * search the logs by this string.
     */
    private String logTag = "SearchSubscribeColumnActivity";
    private SearchColumnPresenter mPresenter;

    /**
     * uid, nickname and userKey keep these defaults when no account or member is loaded; all three
     * are passed to the adapter each time results arrive.
     */
    private String uid = "0";
    private String nickname = "";
    private String userKey = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_column;
    }

    /**
     * Passed to every searchColumns call: the bundle value, -1 when the bundle lacks the key, or 0
     * when no bundle arrives at all.
     */
    private int parentColumnId;

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            parentColumnId = bundle.getInt("theParentColumnId", -1);
        }
    }

    @Override
    protected void initData() {
        Account user = loadAccount();
        if (user != null) {
            Account.MemberEntity entity = user.getMember();
            if (entity != null) {
                uid = entity.getUid();
                nickname = entity.getNickname();
            }
        }
        // The device id is read whether or not anyone is logged in, so userKey is set even for the
        // default uid "0".
        userKey = DeviceUtils.getDeviceId(context);
    }

    @Override
    protected void onPreInit() {
        // The activity serves as both the presenter's view, for messages, and its callback, for
        // search and subscribe results.
        mPresenter = new SearchColumnPresenter(context, app);
        mPresenter.setView(this);
        mPresenter.setCallback(this);
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the search action is consumed; any other action returns false, so the
                // editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etKeyWord.getText().toString();
                    // Only empty text is refused; a keyword of two spaces has length 2 and is sent
                    // as is.
                    if (keyword != null && keyword.length() > 0) {
                        // The mask is shown before the request and hidden only in onSearchResult.
                        llSearchLoading.setVisibility(View.VISIBLE);
                        mPresenter.searchColumns(keyword, parentColumnId);
                    } else {
                        Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
                    }
                    result = true;
                }
                return result;
            }
        });
    }

    @OnClick({R.id.bt_searchcolumn_clearbt, R.id.bt_searchcolumn_searchbt})
    public void OnClick(View v) {
        switch (v.getId()) {
            //清除搜索框
            case R.id.bt_searchcolumn_clearbt:
                // Clears only the box; the current results and the stored keyword stay.
                etKeyWord.setText(null);
                break;
            //点击搜索按钮
            case R.id.bt_searchcolumn_searchbt:
                // Same steps as the keyboard search path; change both together.
                keyword = etKeyWord.getText().toString();
                if (keyword != null && keyword.length() > 0) {
                    llSearchLoading.setVisibility(View.VISIBLE);
                    mPresenter.searchColumns(keyword, parentColumnId);
                } else {
                    Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void onSubscribeResult(String actionStr, Column tempColumn, HashMap<String, String> hashMap) {
        if (hashMap != null && hashMap.size() > 0) {
            if (hashMap.containsKey("success")) {
                String successValue = hashMap.get("success");
                if (StringUtils.isBlank(successValue) || !"true".equals(successValue)) {

                    if ("Add".equals(actionStr)) {
                        ToastUtils.show(context, "訂閱失敗，請重試");
                    } else if ("Cancle".equals(actionStr)) {
                        ToastUtils.show(context, "取消訂閱失敗，請重試");
                    }
                } else {
                    if ("Add".equals(actionStr)) {
                        ToastUtils.show(context, "訂閱成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                        // On success the app-wide subscribeColumn list is updated (added to here,
                        // removed from in the cancel branch) before the adapter is told to redraw
                        // its rows.
                        app.subscribeColumn.add(tempColumn);
                        columnAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(actionStr)) {
                        ToastUtils.show(context, "取消訂閱成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                        app.subscribeColumn.remove(tempColumn);
                        columnAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            ToastUtils.show(context, "請求失敗");
        }
    }

    @Override
    public void onSearchResult(ArrayList<Column> searchResult) {
        // Hides the keyboard only when a view has focus, since getCurrentFocus returns null
        // otherwise.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The mask is hidden for every result, including null or empty ones.
        llSearchLoading.setVisibility(View.GONE);
        // A null or empty result shows the no-result view and clears the old adapter rows.
        if (searchResult != null && searchResult.size() > 0) {
            // The adapter is created on the first non-empty result and attached to the list; later
            // results reuse it through setData, passing the presenter and user fields again.
            if (columnAdapter == null) {
                columnAdapter = new ColumnAdapter(app, context, searchResult);
                columnAdapter.setPresenter(mPresenter);
                columnAdapter.setUserInfo(uid, nickname, userKey);
                lvSearchResult.setAdapter(columnAdapter);
            } else {
                columnAdapter.setData(searchResult);
                columnAdapter.setPresenter(mPresenter);
                columnAdapter.setUserInfo(uid, nickname, userKey);
                columnAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            //没有搜索结果
            if (columnAdapter != null) {
                // An empty list, not null, is handed to the adapter.
                columnAdapter.setData(new ArrayList<Column>());
                columnAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }
}
