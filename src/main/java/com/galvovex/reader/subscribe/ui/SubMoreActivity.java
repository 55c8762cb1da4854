/*
 * Lets the user browse more subscription columns under column "cid", grouped into categories.
 * MoreSubPresenter loads the categories into setMoreSubscribe, which fills the left list and shows
 * one category at a time through showSort, which swaps in a new SubSortFragmentK on the right.
 * Follow requests arrive as RecAddEvents over EventBus; only the screen in front acts on them,
 * through SubFollowPresenter. A successful follow or unfollow reloads the categories and marks the
 * screen as changed. When the screen is destroyed after a change, a BackStateEvent tells the
 * screens behind to reload.
 */
package com.galvovex.reader.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.subscribe.bean.MoreSubscribeBean;
import com.galvovex.reader.subscribe.bean.FolSubscribeBean;
import com.galvovex.reader.subscribe.presenter.MoreSubPresenter;
import com.galvovex.reader.subscribe.presenter.SubFollowPresenter;
import com.galvovex.reader.subscribe.view.SubFollowView;
import com.galvovex.reader.util.ToastUtil;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * More subscriptions of column "cid": the categories (getMoreSubCols) on the left, the columns of
 * the chosen one (a SubSortFragmentK) on the right; the search bar opens SearchSubActivityK. A
 * follow button of a row (a RecAddEvent) follows or unfollows the column while this screen is in
 * front; the screens behind reload when it closes after a change (BackStateEvent).
 */
public class SubMoreActivity extends BaseActivity implements MoreSubPresenter.MoreSubView, SubFollowView {
    /**
     * Set in onResume and cleared in onPause, so RecAddEvents that arrive while another screen is
     * on top are ignored here.
     */
    private boolean inFront;
    /**
     * Set after any follow or unfollow succeeds; onDestroy reads it to decide whether to post a
     * BackStateEvent.
     */
    private boolean changed;
    /**
     * The index of the category on show, kept so that a reload after a follow stays on the same
     * category.
     */
    private int shownSort;
    private String cid;
    /**
     * The last loaded reply; showSort reads its categories and also passes the whole bean to each
     * fragment.
     */
    private MoreSubscribeBean moreBean;
    /**
     * The sort adapter shares this list, so it is changed in place and then notifyDataSetChanged
     * is called.
     */
    private final ArrayList<String> sortNames = new ArrayList<>();
    private ArrayAdapter<String> sortAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sub_more;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        cid = bundle.getString("cid", "");
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.sub_more);
    }

    @Override
    protected void initViews() {
        View search = findViewById(R.id.sub_more_search_tv);
        // With no focus, a tap on the search bar only fires the click listener that opens
        // SearchSubActivityK, and no text is typed here.
        search.setFocusable(false);
        View.OnClickListener openSearch = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubMoreActivity.this, SearchSubActivityK.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            }
        };
        search.setOnClickListener(openSearch);
        findViewById(R.id.sub_more_search_iv).setOnClickListener(openSearch);
        // This layout is used in the two-pane form: the plain list is hidden and the category list
        // and fragment area are shown.
        findViewById(R.id.sub_more_lv).setVisibility(View.GONE);
        findViewById(R.id.sub_more_sort_lay).setVisibility(View.VISIBLE);
        findViewById(R.id.sub_more_fragment_lay).setVisibility(View.VISIBLE);
        ListView sortList = (ListView) findViewById(R.id.sub_more_sort_lv);
        sortAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, sortNames);
        // Single-choice mode with the "activated" row layout keeps the chosen category highlighted
        // once setItemChecked is called.
        sortList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sortList.setAdapter(sortAdapter);
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSort(position);
            }
        });
    }

    @Override
    protected void initData() {
        Account account = getAccountInfo();
        // With no account, an empty uid is sent.
        new MoreSubPresenter(this).loadMoreSubscribe(cid, account != null ? String.valueOf(account.getUid()) : "");
    }

    @Override
    public void setMoreSubscribe(MoreSubscribeBean bean) {
        moreBean = bean;
        sortNames.clear();
        if (bean != null) {
            for (MoreSubscribeBean.SortSubColsBean sort : bean.getSortSubCols()) {
                // A category with no sort column still gets a row, titled "", so rows stay aligned
                // with getSortSubCols indexes for showSort.
                sortNames.add(sort.getSortSubColum() != null ? sort.getSortSubColum().getColumnName() : "");
            }
        }
        sortAdapter.notifyDataSetChanged();
        boolean empty = sortNames.isEmpty();
        findViewById(R.id.layout_error).setVisibility(empty ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.view_error_tv)).setText(R.string.sub_no_data);
        if (!empty) {
            // Reselects the category that was on show if it still exists; for example, with
            // shownSort 3 and only 2 categories after a reload, the first category is shown.
            int position = shownSort < sortNames.size() ? shownSort : 0;
            ((ListView) findViewById(R.id.sub_more_sort_lv)).setItemChecked(position, true);
            showSort(position);
        }
    }

    @Override
    public void showNetError() {
        findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.view_error_tv)).setText(R.string.network_error);
    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFront = true;
    }

    @Override
    protected void onPause() {
        inFront = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The screen unregisters before posting, and the BackStateEvent goes only when a follow
        // state really changed.
        EventBus.getDefault().unregister(this);
        if (changed) {
            EventBus.getDefault().post(new EventMessages.BackStateEvent(true));
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowAsked(EventMessages.RecAddEvent event) {
        if (!inFront) {
            return;
        }
        // A user who is not logged in is sent to the login screen and no request is made.
        if (!readApp.isLogins) {
            startActivity(new Intent(this, NewLoginActivity.class));
            ToastUtil.show(this, getString(R.string.please_login));
            return;
        }
        Account account = getAccountInfo();
        // The push client id of the app context is sent with the request.
        String clientId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
        // The flag is "1" to follow the column and "0" to unfollow it; with no account the uid is
        // "".
        new SubFollowPresenter(this).follow(account != null ? String.valueOf(account.getUid()) : "", event.colsId,
                event.add ? "1" : "0", clientId, new RequestCallback<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        FolSubscribeBean bean = FolSubscribeBean.objectFromData(String.valueOf(result));
                        // The change counts only when the reply parses and its first cid entry
                        // reports success; then the categories are reloaded so the rows show the
                        // new state.
                        if (bean != null && !bean.getCids().isEmpty() && bean.getCids().get(0).isSuccess()) {
                            changed = true;
                            initData();
                        } else {
                            ToastUtil.show(SubMoreActivity.this, getString(R.string.sub_dy_fail));
                        }
                    }

                    @Override
                    public void onFail(Object failure) {
                        ToastUtil.show(SubMoreActivity.this, getString(R.string.sub_dy_fail));
                    }
                });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    private void showSort(int position) {
        shownSort = position;
        // The position must be a valid index of moreBean's categories; this holds because rows are
        // built one per category in setMoreSubscribe.
        MoreSubscribeBean.SortSubColsBean sort = moreBean.getSortSubCols().get(position);
        SubSortFragmentK fragment = new SubSortFragmentK();
        Bundle args = new Bundle();
        args.putSerializable("submorebean", moreBean);
        args.putString("cid", cid);
        // A category with no sort column is sent with column id 0.
        args.putInt("col_id", sort.getSortSubColum() != null ? sort.getSortSubColum().getColumnID() : 0);
        fragment.setArguments(args);
        // The state-loss commit lets the swap go through even when the reply arrives after the
        // activity has saved its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_more_fragment_lay, fragment).commitAllowingStateLoss();
    }
}
