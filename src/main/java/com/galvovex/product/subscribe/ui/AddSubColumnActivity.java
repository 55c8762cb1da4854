/*
 * Shows subscription categories as a row of tappable titles above a ViewPager that has one
 * AddSubsCatFragment per category. onPreInit registers for events, attaches a SubscribePresenter
 * and asks it for categories. The presenter reports back through onCatsLoaded, which rebuilds the
 * titles, the fragments and the pager adapter together, so title i always matches page i.
 * onPageSelected keeps exactly one title highlighted for the shown page. An
 * EventRefreshSubscription event repeats the load, while the back and search buttons close the
 * screen or open category search.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.EventRefreshSubscription;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.module_search.view.BottomLineTextView;

import subscribe.SubscribePresenter;
import subscribeview.SubscribeView;
import adapter.CatsPagerAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class AddSubColumnActivity extends BaseActivity implements SubscribeView, ViewPager.OnPageChangeListener {
    @Bind(R.id.addsubscribe_left)
    FrameLayout back; // 返回按钮

    @Bind(R.id.addsubscribe_title)
    TextView titleView; // 标题

    @Bind(R.id.addsubscribe_search)
    LinearLayout search; // 搜索

    @Bind(R.id.addsub_cats_layout)
    LinearLayout catsTitleLayout;   // 分类栏的标题布局

    @Bind(R.id.addsub_cats_vp)
    ViewPager catsVpLayout;         // 分类栏的内容布局

    private SubscribePresenter presenter;

    private int currentIndex = 0;

    private FragmentManager fragmentManager;

    private CatsPagerAdapter pagerAdapter;

    /**
     * Replaced as a whole on each onCatsLoaded, and createCatFragments reads it afterwards.
     */
    private ArrayList<CatBean> cats = new ArrayList<CatBean>();    // 所有分类

    /**
     * Parallel to cats and to the title row: index i here is page i and title i.
     */
    private ArrayList<AddSubsCatFragment> catFragments = new ArrayList<AddSubsCatFragment>();

    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.addsubcoolumn_activity;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initData() {
    }

    /**
     * The presenter is attached before loadCats so it has a view to report to. The register(this)
     * call here is paired with unregister(this) in onDestroy.
     */
    @Override
    protected void onPreInit() {
        EventBus.getDefault().register(this);
        titleView.setText("訂閱管理");
        fragmentManager = getSupportFragmentManager();
        // With this as the page listener, a swipe calls onPageSelected, which moves the title
        // highlight.
        catsVpLayout.addOnPageChangeListener(this);
        presenter = new SubscribePresenter(context, app);
        presenter.attachView(this);
        presenter.loadCats();

    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @OnClick({R.id.addsubscribe_left, R.id.addsubscribe_search})
    public void OnClick(View v) {
        // Both bound buttons share this handler, so the view id picks the action.
        switch (v.getId()) {
            case R.id.addsubscribe_left:
                finish(); // 结束掉
                break;
            case R.id.addsubscribe_search:
                // 去搜索页面
                Intent intent = new Intent(context, SearchSubscribeCatActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCatsLoaded(final ArrayList<CatBean> cats) {
        this.cats = cats;
        // A null or empty list leaves the existing titles and pages as they are.
        if (cats != null && cats.size() > 0) {
            final int size = cats.size();

            // 移除全部View
            catsTitleLayout.removeAllViews();

            for (int i = 0; i < size; i++) {
                final int index = i;
                final BottomLineTextView textView = new BottomLineTextView(context);
                // Every title gets weight 1, so they split the row evenly. Four categories take a
                // quarter each.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.weight = 1;
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                // Converts 8 dp to pixels for this screen. At density 2.0 that gives 16 px of
                // padding above and below.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                textView.setPadding(0, padding, 0, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // New titles start with the first one selected. The onPageSelected call after the
                // loop corrects this if the pager shows a different page.
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_color_333));
                }

                // 默认选中
                textView.setHighLight(i == 0);

                CatBean catBean = cats.get(i);

                if (catBean != null) {
                    textView.setSingleLine(true);
                    textView.setText(catBean.getCatName());
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager to a new page fires onPageSelected, which recolors
                        // every title. The direct highlight covers the tapped one at once.
                        catsVpLayout.setCurrentItem(index);
                        textView.setHighLight(true);
                    }
                });
                catsTitleLayout.addView(textView);
            }

            // Fragments are rebuilt from scratch, one per category in list order, to match the
            // titles just added.
            catFragments = createCatFragments(size);

            updatePagerAdapter();
            // Syncs the title highlight with whichever page the pager now reports as current.
            onPageSelected(catsVpLayout.getCurrentItem());

        }
    }

    private ArrayList<AddSubsCatFragment> createCatFragments(int size) {
        ArrayList<AddSubsCatFragment> newCatFragments = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            // Only indices present in cats make a fragment, so the list never grows longer than
            // the category list.
            if (i < cats.size()) {
                CatBean model = cats.get(i);
                // A null category still gets a fragment, with an empty child list, so the number
                // of pages stays equal to the number of titles.
                ArrayList<CatBean.ChildrenEntity> childEntitys = model != null
                        ? model.getChildren() : new ArrayList<CatBean.ChildrenEntity>();
                AddSubsCatFragment fragment = new AddSubsCatFragment();
                Bundle args = new Bundle();
                // The child list goes in as a fragment argument, which Android keeps with the
                // fragment when it is recreated.
                args.putSerializable("childEntitys", childEntitys);
                fragment.setArguments(args);
                newCatFragments.add(fragment);
            }
        }

        return newCatFragments;
    }

    private void updatePagerAdapter() {
        // The first load creates and attaches the adapter. Later loads swap the new fragment list
        // into the same adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new CatsPagerAdapter(fragmentManager, catFragments);
            catsVpLayout.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragments(catFragments);
        }
        // Runs on both paths so the pager asks the adapter again for its page count and pages.
        pagerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The method is also called directly after a reload, so it moves the pager as well as
        // updating the highlight.
        catsVpLayout.setCurrentItem(position);
        // 只高亮当前页对应的标题
        int childCount = catsTitleLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast holds because onCatsLoaded fills this layout only with BottomLineTextView
            // titles.
            BottomLineTextView textView = (BottomLineTextView) catsTitleLayout.getChildAt(i);
            if (position == i) {
                textView.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color_333));
            }

            textView.setHighLight(position == i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    protected void onDestroy() {
        // The register in onPreInit needs this matching unregister, or the event bus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Each refresh event repeats the category load, and its result
     * rebuilds titles and pages through onCatsLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(EventRefreshSubscription msg) {
        // Skips the reload if the event arrives before onPreInit has created the presenter.
        if (presenter != null)
            presenter.loadCats();
    }

    @Override
    public void showSelfMedia(XYSelfMediaBean selfMediaBean) {

    }

    @Override
    public void updateSelfMedia(XYSelfMediaBean selfMediaBean) {

    }
}
