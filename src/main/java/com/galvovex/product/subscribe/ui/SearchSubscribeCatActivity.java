/*
 * Searches self-media subscription accounts by keyword and lets the user subscribe or unsubscribe
 * from the results list. The search box's IME search action and the search button both send the
 * keyword to `SearchSubscribePresenter`, which reports back through `onSearchResult` or
 * `showError`. Each result row gets the shared `SubscribePresenter` and the user info through
 * `SearchSubscribeAdapter`. Subscribe outcomes come back through `onSubscribeResult`, which
 * updates the shared subscription state and redraws the list. An EventBus registration is held
 * from `onPreInit` until `onDestroy`, so `EventRefreshSubscription` events also redraw the list.
 */
package com.galvovex.product.subscribe.ui;

import android.app.Activity;
import android.os.Bundle;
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
import com.galvovex.product.memberCenter.beans.EventRefreshSubscription;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.lib_framework.views.TypefaceEditText;

import adapters.SearchSubscribeAdapter;

import callbacks.SearchCallback;

import presenters.SearchSubscribePresenter;
import subscribe.SubscribePresenter;

import store.SubscribeStore;

import subscribeview.CatView;

import utils.DeviceUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSubscribeCatActivity extends BaseActivity implements CatView,SearchCallback {

    //日志
    private String logTag = "SearchSubscribeColumnActivity";

    /**
     * Becomes -1 when the bundle lacks "theParentColumnId", and stays 0 when no bundle is given;
     * it is copied into the `Column` handed to the search presenter.
     */
    private int parentColumnId;

    //主体部分
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;//输入框
    @Bind(R.id.bt_searchcolumn_clearbt)//清除按钮
    ImageView imgClearBtn;
    @Bind(R.id.bt_searchcolumn_searchbt)//搜索按钮
    ImageView ImgSearchBtn;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;//遮罩
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;//无搜索结果

    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews lvSearchResult;//搜索结果列表

    private SearchSubscribePresenter searchPresenter;//搜索数据接口
    /**
     * Stays "0" when there is no logged-in member; it is only sent as the search filter when
     * `mySubscribe` is true.
     */
    private String userId = "0";
    private String nickname="";
    private String deviceId = "";

    private String keyword;//搜索关键字
    private boolean mySubscribe;//是否只搜索我的订阅号，true为是，false为否

    private SearchSubscribeAdapter resultAdapter;//适配器

    private SubscribePresenter subscribePresenter;//订阅接口
    /**
     * 头部导航栏
     */
    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.activity_search_column;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle){
        if(bundle!=null){
            parentColumnId = bundle.getInt("theParentColumnId",-1);
            // A missing key gives false, so by default the search covers all accounts rather than
            // only the user's own.
            mySubscribe = bundle.getBoolean("mysubscribe");
        }
    }

    @Override
    protected void initData(){
        // With no account or no member, `userId` and `nickname` keep their defaults.
        Account account=loadAccount();
        if(account!=null){
            Account.MemberEntity member=account.getMember();
            if(member!=null){
                userId=member.getUid();
                nickname = member.getNickname();
            }
        }
        deviceId = DeviceUtils.getDeviceId(context);
    }
    @Override
    protected void onPreInit(){
        // Paired with the unregister in `onDestroy`; without it, `refreshType` would keep being
        // delivered to a destroyed activity.
        EventBus.getDefault().register(this);
        Column mColumn = new Column();
        // `parentColumnId` must already be read by `readArguments` here, or the presenter gets the
        // field's default 0.
        mColumn.setColumnId(parentColumnId);

        //初始化本类接口
        searchPresenter = new SearchSubscribePresenter(context,app, mColumn);
        subscribePresenter = new SubscribePresenter(context,app);
        // Both presenters call back into this activity, which is why it implements both `CatView`
        // and `SearchCallback`.
        subscribePresenter.setView(this);
        searchPresenter.setView(this);

        //设置输入框内容监听器，当点击搜索时触发
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH://相当于搜索事件
                        // Trimming makes whitespace-only input count as empty, so it shows the
                        // prompt instead of searching.
                        keyword=etKeyWord.getText().toString().trim();
                        if(keyword==null||keyword.length()<=0) {
                            Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
                        }else{
                            // The mask stays visible until `onSearchResult` hides it.
                            llSearchLoading.setVisibility(View.VISIBLE);
                            //只搜索我的订阅号时传用户ID，否则传-1
                            searchPresenter.search(mySubscribe?userId:"-1",deviceId,keyword);
                        }
                        // True consumes the search action; any other IME action returns false so
                        // the editor handles it itself.
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }
    @OnClick({R.id.bt_searchcolumn_clearbt,R.id.bt_searchcolumn_searchbt})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.bt_searchcolumn_clearbt:
                // Only the text is cleared; the current results and the no-result panel stay as
                // they are.
                etKeyWord.setText(null);
                break;
            case R.id.bt_searchcolumn_searchbt:
                keyword = etKeyWord.getText().toString();
                if(keyword==null||keyword.length()<=0) {
                    Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
                }else{
                    llSearchLoading.setVisibility(View.VISIBLE);
                    // When `mySubscribe` is false, "-1" is sent instead of the user ID, e.g.
                    // `search("-1", deviceId, "news")`.
                    searchPresenter.search(mySubscribe?userId:"-1",deviceId,keyword);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before `super.onDestroy()` so no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard using the focused view's window token when something has focus. It
     * then drops the mask and shows either the results or the no-result panel. The adapter is
     * created only on the first non-empty result and reused afterwards.
     */
    @Override
    public void onSearchResult(ArrayList<SelfMediaDetailBean> bean) {
        //关闭软键盘
        if(getCurrentFocus()!=null){
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearchLoading.setVisibility(View.GONE);
        if(bean!=null&&bean.size()>0){
            //存在结果则进行数据填充
            if(resultAdapter==null) {
                // This adapter is also what `onSubscribeResult` and `refreshType` redraw.
                resultAdapter = new SearchSubscribeAdapter(app, context, bean);
                resultAdapter.setSubscribePresenter(subscribePresenter);
                resultAdapter.setUserInfo(userId,nickname,deviceId);
                lvSearchResult.setAdapter(resultAdapter);
            }else{
                // The presenter and user info are set again on every search, just as on creation.
                resultAdapter.setData(bean);
                resultAdapter.setSubscribePresenter(subscribePresenter);
                resultAdapter.setUserInfo(userId,nickname,deviceId);
                resultAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        }else{
            if (resultAdapter != null) {
                // Old results are replaced with an empty list so they don't stay under the
                // no-result panel.
                resultAdapter.setData(new ArrayList<SelfMediaDetailBean>());
                resultAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String errorInfo) {
        ToastUtils.show(context,errorInfo);
    }

    @Override
    public void onSubscribeResult(String option, XYSelfMediaBean.XYEntity self, HashMap<String, String> result) {
        // A null or empty map counts as a failed request.
        if(result==null||result.size()<=0){
            ToastUtils.show(context,"請求失敗");
            return;
        }
        // A map without a "success" key shows nothing and changes nothing.
        if(result.containsKey("success")){
            String successValue = result.get("success");
            // Any value other than "true", blank included, is a failure; an option other than
            // "Add" or "Cancle" gets no message.
            if(StringUtils.isBlank(successValue)||!"true".equals(successValue)){//订阅失败
                if("Add".equals(option)){
                    ToastUtils.show(context,"訂閱失敗，請重試");
                }else if("Cancle".equals(option)){
                    ToastUtils.show(context,"取消訂閱失敗，請重試");
                }
            }else if("true".equals(successValue)){//订阅成功
                if("Add".equals(option)){
                    ToastUtils.show(context,"訂閱成功");
                    // The account is recorded in the app-wide `subscribeList` before the list is
                    // redrawn.
                    app.subscribeList.add(self);
                    resultAdapter.notifyDataSetChanged();
                }else if("Cancle".equals(option)){
                    ToastUtils.show(context,"取消訂閱成功");
                    // Removal goes through `SubscribeStore` rather than editing
                    // `app.subscribeList` here.
                    SubscribeStore.removeSubscribe(self);
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Intentionally empty; this screen loads no columns.
     */
    @Override
    public void onColumnsLoaded(ArrayList<Column> bean) {

    }

    /**
     * MAIN thread mode keeps `notifyDataSetChanged` on the UI thread; the null check covers events
     * arriving before any search has filled the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(EventRefreshSubscription eventRefreshSubscription) {
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }
}
