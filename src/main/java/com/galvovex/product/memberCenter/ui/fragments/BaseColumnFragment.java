package com.galvovex.product.memberCenter.ui.fragments;

import android.os.Bundle;

import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;

import base.AppBaseFragment;
import presenters.ColumnPresenter;
import utils.ColumnUtils;
import utils.FontUtils;
import views.ColumnView;

/**
 * A page of a column bar that lists the sub-columns of its column (argument "column"): once its
 * views are set up it loads them (refreshColumns) and hands them to onColumnsLoaded, or calls
 * onLoadEmpty when there are none. It holds the signed-in account (reloadAccount) and is
 * registered with EventBus while it lives.
 */
public abstract class BaseColumnFragment extends AppBaseFragment implements ColumnView {
    protected Column column;
    protected ArrayList<Column> columns;
    /** The columns a subclass shows (the list its adapter was given). */
    protected ArrayList<Column> columnList;
    /** Puts the app's look (typeface) on the page again, e.g. after a night-mode change. */
    protected final NightHelper nightHelper = new NightHelper();
    private ColumnPresenter columnPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            column = (Column) getArguments().getSerializable("column");
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // no @Subscribe methods: nothing to deliver
            }
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    /** Reads the account and loads the sub-columns. */
    protected void loadData() {
        reloadAccount();
        refreshColumns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Reads the signed-in account again and shows its score. */
    protected void reloadAccount() {
        account = getCurrentAccount();
        if (account != null && account.getMember() != null) {
            setScoreText(account.getMember().getScore());
        }
    }

    /** The signed-in account, or null. */
    public Account getCurrentAccount() {
        return getAccountInfo();
    }

    /** The signed-in account, or null (getCurrentAccount). */
    public Account getLoginAccount() {
        return getCurrentAccount();
    }

    /** Loads the sub-columns of the column again. */
    public void refreshColumns() {
        if (column == null || context == null) {
            return;
        }
        if (columnPresenter == null) {
            columnPresenter = new ColumnPresenter(context, this, column, column.getColumnId(), app);
        }
        showLoading();
        columnPresenter.loadColumns();
    }

    @Override
    public void showThirdColumns(ArrayList<Column> columns) {
        if (isAdded()) {
            hideLoading();
            onColumnsLoaded(columns);
        }
    }

    @Override
    public void hideThirdColumn(String desc) {
        if (isAdded()) {
            hideLoading();
            showError(desc);
            onLoadEmpty();
        }
    }

    /** The sub-columns were loaded. */
    public void onColumnsLoaded(ArrayList<Column> columns) {
        this.columns = columns;
        updateColumns(columns);
    }

    /** The sub-columns to show. */
    public void updateColumns(ArrayList<Column> columns) {
    }

    /** A sub-column was tapped: its own screen opens. */
    protected void onColumnClick(Column column) {
        openColumn(column);
    }

    /** Opens a column's own screen. */
    protected void openColumn(Column column) {
        if (activity != null) {
            ColumnUtils.openColumn(activity, column);
        }
    }

    /** The account changed. */
    public void updateAccountInfo(Account account) {
        this.account = account;
    }

    /** The account to show (updateAccountInfo). */
    public void updateLoginInfo(Account account) {
        updateAccountInfo(account);
    }

    /** The signed-in account has been shown. */
    protected void onLoginInfoUpdated() {
    }

    /** The sub-columns are loading. */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    /** The sub-columns could not be loaded (desc says why). */
    public void showError(String desc) {
    }

    /** The member's score, as text. */
    public void setScoreText(String score) {
    }

    public void onRefresh() {
    }

    /** The column has no sub-columns (or they could not be loaded). */
    public void onLoadEmpty() {
    }

    public class NightHelper {
        public void refresh() {
            if (getView() != null && app != null) {
                FontUtils.applyTypeface(context, getView(), app.getTypeface());
            }
        }
    }
}
