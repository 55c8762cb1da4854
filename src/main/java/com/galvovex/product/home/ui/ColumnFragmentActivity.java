/*
 * Hosts one content fragment for a Column, chosen by ColumnFragmentFactory from the column and the
 * launch extras, inside fl_member_center_container. The two start overloads put the column under
 * "column" in the launching Intent, and readArguments reads it back. initData then opens style-103
 * columns through ColumnManager, adds the fragment unless the container already holds one, and
 * decides the title bar from the column style and fragment type. For style 5003 the bar gets a
 * right image button that opens another instance of this activity, with a red dot shown on
 * EventBus RedDotEvents. EventBus registration spans onCreate to onDestroy.
 */
package com.galvovex.product.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.XYSaveVideoInfoBean;
import com.galvovex.product.home.ui.newsFragments.TabViewPagerFargment;

import java.util.ArrayList;

import events.AccountEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import helper.RedDotHelper;

import manager.ColumnManager;

import org.json.JSONObject;

import presenter.BaoliaoPresenter;

import util.ColumnFragmentFactory;

import views.BaoliaoView;

public class ColumnFragmentActivity extends BaseActivity implements BaoliaoView {
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.iv_right_btn)
    public ImageView ivRight;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    @Bind(R.id.iv_right_red)
    ImageView rightRed;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    protected Column column;
    private String title;
    /**
     * The whole launch bundle is kept so the fragment factory receives every extra, not only the
     * column.
     */
    private Bundle extras = null;

    /**
     * Builds a Column holding only a style, the attId as text, and a name; no column id is set
     * here.
     */
    public static void start(Context context, int attId, String columnName) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Column column = new Column();
        column.setColumnStyle(attId + "");
        column.setColumnName(columnName);
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        intent.setClass(context, ColumnFragmentActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, Column column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        intent.setClass(context, ColumnFragmentActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void onPreInit() {
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // On a null bundle this returns early, leaving extras, column and title unset.
        if (bundle == null) return;
        extras = bundle;
        column = (Column) bundle.getSerializable("column");
        title = bundle.getString("column_title", "个人中心");
    }

    @Override
    protected void initData() {

        // Style 103 records the column id on the app and opens it through ColumnManager before any
        // content fragment is added.
        if (column.getColumnStyleIndex() == 103) {
            int columnId = column.getColumnId();
            app.currentColumnId = columnId;
            ColumnManager.instance.open(columnId, this);
        }
        // Must be set before initContentFragment uses it, and the title decision comes after it
        // because shouldShowTitleBar checks currentFragment.
        fragmentManager = getSupportFragmentManager();
        initContentFragment();

        if (shouldShowTitleBar()) {
            setupTitle();
        } else {
            hideTitleBar();
        }
    }

    private void hideTitleBar() {
        title_bar_layout.setVisibility(View.GONE);
    }

    /**
     * Example: style 302 shows the bar even when the fragment is a TabViewPagerFargment; any other
     * fragment type, or no fragment at all, shows it for every style.
     */
    private boolean shouldShowTitleBar() {
        return (column != null && (column.getColumnStyleIndex() == 302 ||
                column.getColumnStyleIndex() == 1000004)) || !(currentFragment instanceof TabViewPagerFargment);
    }

    private void initContentFragment() {
        // Reuses a fragment already in the container, as after the activity is re-created, so no
        // second copy is added.
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (currentFragment == null) {

            currentFragment = ColumnFragmentFactory.createFragment(column, extras);

            // The factory may return null, and then the container stays empty.
            if (currentFragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, currentFragment).commit();
            }
        }
    }

    private void setupTitle() {
        // Defaults to the column's own name; the four styles below replace it with fixed titles.
        String fragmentName = column.getColumnName();
        if (column.getColumnStyleIndex() == 5003) {
            new BaoliaoPresenter(ColumnFragmentActivity.this).load();
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears the red dot on screen and through RedDotHelper before the new screen
                    // is launched.
                    rightRed.setVisibility(View.GONE);
                    RedDotHelper.markRead(app, 7);

                    // These setters change this activity's own column object, so later reads of
                    // column here see id 889, style 233 and the new name.
                    column.setColumnId(889); //个人爆料的attId
                    column.setColumnStyle(233);
                    column.setColumnName("我的爆料");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", column.getColumnId());
                    bundle.putString("columnName", "" + column.getColumnName());
                    bundle.putSerializable("column", column);
                    intent.putExtras(bundle);
                    intent.setClass(context, ColumnFragmentActivity.class);
                    context.startActivity(intent);

                }
            });
            fragmentName = "爆料";
        } else if (column.getColumnStyleIndex() == 228) {
            fragmentName = "我的訂閱";
        } else if (column.getColumnStyleIndex() == 302) {
            fragmentName = "我的收藏";
        } else if (column.getColumnStyleIndex() == 1000004) {
            fragmentName = "閱讀歷史";
        }
        tvHomeTitle.setText(fragmentName);
    }


    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        // Only styles 301 and 1000001 return false; every other style returns true.
        return !(column.getColumnStyleIndex() == 301
                || column.getColumnStyleIndex() == 1000001
        );
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refreshRedDoc receives events for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the right text button visible and returns it so the caller can attach its own
     * handling.
     */
    public View showRightButton() {
        rightBtn.setVisibility(View.VISIBLE);
        return rightBtn;
    }

    @Subscribe
    public void refreshRedDoc(AccountEvents.RedDotEvent event) {
        // This only ever shows the dot; a false tipoffReply leaves it as it is, so it is hidden
        // only by the right button's click handler.
        JSONObject jsonObject = tabConfig.getConfig("reddot");
        if (jsonObject.optBoolean("tipoffReply", false))
            rightRed.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideProgress() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onImagesSelected(ArrayList<String> list) {

    }

    @Override
    public void onVideoSaved(XYSaveVideoInfoBean bean) {

    }
}
