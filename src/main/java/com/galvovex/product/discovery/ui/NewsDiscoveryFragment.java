/*
 * Lists articles from the member's subscribed discovery columns, or a placeholder when there are
 * none. initViewsAndEvents records the member id and device id, and onFirstUserVisible then builds
 * SearchColumnPresenter from them and the bundled column. The presenter reports back through
 * showSubscribeArticles, setSubscribedColumns and the loading callbacks. On later visibility the
 * presenter is restarted only when readApp.loginFlag is set, and the flag is cleared. Tapping the
 * discovery area opens AddDiscoveryColumnActivity with the parent column id.
 */
package com.galvovex.product.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

import storage.PreferenceHelper;
import utils.DeviceUtils;
import utils.LogUtils;
import q5.ColumnArticlesAdapter;
import presenter.SearchColumnPresenter;
import contract.ColumnListCallback;
import org.greenrobot.eventbus.Subscribe;
import base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

public class NewsDiscoveryFragment extends BaseFragment implements
        ColumnListCallback, BaseFragment.BaseFragmentCallback {
    private String tag = "NewsDiscoveryFragment";
    @Bind(R.id.discovery_main_newslist) ListViewOfNews discoveryListView;

    @Bind(R.id.discovery_title_tv) TypefaceTextViewInCircle title;

    @Bind(R.id.pro_newslist)MaterialProgressBar proNewslist;

    @Bind(R.id.discovery_no)
    LinearLayout noDiscoveryTextView;

    @Bind(R.id.rl_discovery_discovery)
    RelativeLayout showDiscovery;

    private  SearchColumnPresenter presenter;

    private HashMap<Integer, Object> columnCache = new HashMap<>();
    private HashMap<Integer, ArrayList<HashMap<String , String>>> columnArticles
            = new HashMap<>();
    private int parentColumnId;
    private Column column;
    /**
     * "0" stays as the member id when no account or member is stored.
     */
    private String memberUid = "0";
    private String deviceId;
    public PreferenceHelper preferences  = PreferenceHelper.get(ReaderApplication.instance);

    @Override
    protected int getLayoutId() {
        return R.layout.newsdiscoverycolumn;
    }

    @Override
    protected void readBundleArgs(Bundle bundle) {
        Log.i(tag, "getBundleExtras: ");
        if (null != bundle) {
            // parentColumnId is passed on to the article adapter and to the add-column screen.
            parentColumnId = bundle.getInt("thisAttID");
            column = (Column) bundle.getSerializable("column");
        }
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        Log.i(tag, "onFirstUserVisible: ");

        // Needs a non-null column from the bundle and the member and device ids that
        // initViewsAndEvents sets before the fragment is first shown.
        presenter = new SearchColumnPresenter(this.context, this, this.column.getColumnId()
                , this.deviceId, this.memberUid, this.readApp);
        presenter.start();
    }

    @Override
    protected void onUserVisible() {
        Log.i(tag, "onUserVisible: ");

        // Restarts loading only after loginFlag was raised, and clears it so the next visibility
        // does not reload again.
        if (readApp.loginFlag) {
            readApp.loginFlag = false;
            if(null != presenter) {
                presenter.start();
            }
        }

    }

    @Override
    protected void onUserInvisible() {
        Log.i(tag, "onUserInvisible: ");
    }

    @OnClick({R.id.rl_discovery_discovery})
    public void OnClick(View v){
        if(v.getId()== R.id.rl_discovery_discovery){
            openAddColumn();//打开订阅activity
        }
    }

    @Override
    public void showSubscribeArticles(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        Log.i(tag, "getSubscribeColumnArticalsList: columnArticles:" + columnArticles);
        // A fresh adapter is built for each result; a null or empty map, or null
        // readApp.columnItems, shows the placeholder instead of the list.
        if (null != readApp.columnItems && columnArticles != null && columnArticles.size() > 0) {
            ColumnArticlesAdapter adapter = new ColumnArticlesAdapter(this.context, readApp, this.parentColumnId, this.column);
            adapter.setData(columnArticles);
            discoveryListView.setAdapter(adapter);
            noDiscoveryTextView.setVisibility(View.GONE);
            discoveryListView.setVisibility(View.VISIBLE);
        } else {
            noDiscoveryTextView.setVisibility(View.VISIBLE);
            discoveryListView.setVisibility(View.GONE);
        }
    }

    public void openAddColumn(){
        Intent i = new Intent(context,AddDiscoveryColumnActivity.class);
        Bundle b = new Bundle();
        // The add-column screen receives the id under "theParentColumnId", a different key from
        // the "thisAttID" this fragment reads.
        b.putInt("theParentColumnId", parentColumnId);
        i.putExtras(b);
        this.startActivity(i);
    }
    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        initListView(discoveryListView, this);
        discoveryListView.setHeaderDividersEnabled(false);

        Account account = getAccountInfo();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                memberUid = member.getUid();
            }
        }

        deviceId = DeviceUtils.getDeviceId(context);

    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void reloadSubscribed() {
        // The shared subscription list is emptied before the presenter reloads it.
        readApp.columnItems.clear();
        presenter.loadSubscribedColumns(discoveryListView);
    }

    @Override
    public void setSubscribedColumns(ArrayList<Column> columnItems) {
        // Replaces readApp.columnItems with the presenter's list rather than copying it in.
        readApp.columnItems = columnItems;
        LogUtils.d(tag , "readApp.subscribeColumn:" + readApp.columnItems);
    }

    @Override
    public void onNoData() {
    }
}
