/*
 * Shows a column of e-paper titles beside a ViewPager that holds one PerEpaperFragment per title,
 * and hands the date the user picks back to the caller. initData reads an optional preselected
 * paper id from the intent, wires up the pager and asks the presenter to load. The presenter
 * answers through setLoading, showError and setView. setView builds the title rows, fills the
 * pager and jumps to the preselected paper. From then on, page changes drive highlightTab and
 * scrollToTab through the shared currentPage and the per-paper arrays. A date chosen in a fragment
 * comes back through onSelectDateListener, which sets result 2001 and closes the screen.
 */
package com.galvovex.reader.digital.epaperhistory.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.reader.digital.BaseFragmentActivity;
import com.galvovex.reader.digital.epaperhistory.presenter.EpaperHistoryPresenter;
import com.galvovex.reader.digital.epaperhistory.presenter.EpaperHistoryPresenterImpl;
import com.galvovex.reader.digital.epaperhistory.view.EpaperHistoryView;
import com.galvovex.reader.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.widget.TypefaceTextView;
import com.umeng.analytics.MobclickAgent;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Serves both as the presenter's view for EPaperResponse and as the date listener that each
 * PerEpaperFragment casts its host to in onAttach.
 */
public class HistoryEpaperActivity extends BaseFragmentActivity implements EpaperHistoryView<EPaperResponse>, PerEpaperFragment.SelectDateListener {
    /**
     * These three arrays run in parallel and are indexed by paper position. setView builds them
     * together, and highlightTab and scrollToTab index them by pager position, so each needs one
     * entry per paper.
     */
    private TextView[] titleViews;
    /**
     * Holds the colors a title row has when inflated. They are restored on the selected tab
     * because highlightTab paints every other tab with a fixed gray text color.
     */
    private ColorStateList defaultTitleColors;
    private ImageView[] leftIcons;
    private View[] itemViews;
    private LinearLayout topLayout;
    private ViewPager viewPager;
    private PaperPagerAdapter pagerAdapter;
    private EpaperHistoryPresenter presenter;
    private LinearLayout errorLayout;
    private MaterialProgressBar progressBar;
    /**
     * Holds the last response given to setView. The pager adapter and onItemClick read papers from
     * it, so it must be stored before the adapter is notified.
     */
    private EPaperResponse response;
    //滑动
    private ScrollView scrollView;
    //用于滑动效果
    private int currentPage = 0;
    //滑动高度
    private int scrollHeight = 0;
    /**
     * Both heights are cached once they are nonzero. Zero means not yet measured, so they are
     * recomputed on each call until the scroll view has a real size.
     */
    private int halfScrollHeight = 0;

    /**
     * Holds the paper id taken from the currentEpaper extra. A value of 0 means no preselection,
     * so a paper whose id is 0 can't be preselected.
     */
    private int selectedPaperId;


    @Override
    protected void setupActivity() {
        overridePendingTransition(R.anim.slide_right_in, 0);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.forward_epaper);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    /**
     * Looks up the views that initData and the presenter callbacks use, so it must run before
     * them. The back button finishes with the slide-out animation that matches the slide-in set in
     * setupActivity.
     */
    public void initUI() {
        errorLayout = (LinearLayout) this.findViewById(R.id.ll_Epaper_error);
        TypefaceTextView topic = (TypefaceTextView) this.findViewById(R.id.title_view_title);
        topic.setText(getString(R.string.forward_epaper));


        FrameLayout button = (FrameLayout) this.findViewById(R.id.title_btn_back);
        ImageView backImag = (ImageView) this.findViewById(R.id.image_left_back);
        backImag.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_right_out);
            }
        });

        progressBar = (MaterialProgressBar) this.findViewById(R.id.pro_newslist);
        scrollView = (ScrollView) this.findViewById(R.id.scrlllview);
        viewPager = (ViewPager) this.findViewById(R.id.pager_layout);
        topLayout = (LinearLayout) this.findViewById(R.id.layout_top);
    }

    @Override
    public void initData() {

        // The extra is expected as an id, a colon and more text; for example, 12:x gives
        // selectedPaperId 12. A missing value, the literal text null, fewer than two parts or a
        // non-numeric id all leave it at 0.
        String currentEpaper = getIntent().getStringExtra("currentEpaper");

        if (currentEpaper != null && !"null".equalsIgnoreCase(currentEpaper) && currentEpaper.length() > 0) {
            String[] params = currentEpaper.split(":");
            if (params != null && params.length >= 2) {
                try {
                    selectedPaperId = Integer.parseInt(params[0]);
                } catch (Exception e) {
                }
            }
        }

        // The adapter reports zero pages until setView stores a response, so the pager stays empty
        // until data arrives.
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        presenter = new EpaperHistoryPresenterImpl();
        presenter.attachView(this);
        // Loading runs from here on, and its results come back through setLoading, showError and
        // setView.
        presenter.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historypaper;
    }

    @Override
    protected void parseArguments(Bundle argument) {

    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void setLoading(boolean pull) {
        progressBar.setVisibility(pull ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable e) {
        // Tapping the error layout retries through refreshView, and setView hides the layout again
        // on the next response.
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView();
            }
        });
    }

    public void refreshView() {
        // Ignores rapid repeated taps, and recreates and attaches the presenter only when it is
        // missing before loading again.
        if (DigitalModeUtil.isFastClick()) {
            return;
        }
        if (presenter == null) {
            presenter = new EpaperHistoryPresenterImpl();
            presenter.attachView(this);
        }
        presenter.loadData();
    }

    @Override
    public void setView(EPaperResponse response) {
        errorLayout.setVisibility(View.GONE);
        this.response = response;
        // With no papers nothing is built, and the pager keeps zero pages.
        if (response != null && response.papers != null && response.papers.size() > 0) {
            titleViews = new TextView[response.papers.size()];
            leftIcons = new ImageView[response.papers.size()];
            itemViews = new View[response.papers.size()];
            for (int i = 0; i < response.papers.size(); i++) {
                final EPaperResponse.Paper paper = response.papers.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_history_epaper, null);
                // The row's id is set to its index, and onItemClick later uses that id as the
                // pager position.
                view.setId(i);
                final TextView titleView = (TextView) view.findViewById(R.id.text);
                ImageView leftIcon = (ImageView) view.findViewById(R.id.iv_itemhistory_lefticon);
                titleView.setText(paper.name);
                titleViews[i] = titleView;
                // This is overwritten for every row, so it ends up holding the last row's colors.
                defaultTitleColors = titleView.getTextColors();
                final int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v, index);
                    }
                });
                leftIcons[i] = leftIcon;
                itemViews[i] = view;
                topLayout.addView(view);
            }
            // The first tab is highlighted by hand to match currentPage's starting value of 0.
            leftIcons[0].setVisibility(View.VISIBLE);
            titleViews[0].setBackgroundResource(R.color.white);

            // Tells the pager that getCount is now nonzero, so it creates the fragments through
            // getItem.
            pagerAdapter.notifyDataSetChanged();

            //如果外部带入的有id参数
            if (selectedPaperId != 0) {
                // Moves to the page whose id matches the preselected one, and the resulting
                // onPageSelected highlights and scrolls to its tab. If the match is index 0 or
                // nothing matches, the first page stays selected.
                for (int i = 0; i < response.papers.size(); i++) {
                    if (response.papers.get(i).id == selectedPaperId) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }
    }

    public void onItemClick(View v, int position) {
        if (DigitalModeUtil.isFastClick()) {
            return;
        }
        EPaperResponse.Paper paper = response.papers.get(position);
        // The row's id equals its index, so this selects the page at the tapped position.
        viewPager.setCurrentItem(v.getId());
    }

    /**
     * Creates one PerEpaperFragment per paper and passes its id and code as the arguments the
     * fragment reads in onCreateView.
     */
    private class PaperPagerAdapter extends FragmentPagerAdapter {

        public PaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PerEpaperFragment epaperFragment = new PerEpaperFragment();

            Bundle bundle = new Bundle();
            bundle.putLong("PER_EPAPER_ID", response.papers.get(position).id);
            bundle.putString("PER_EPAPER_CODE", response.papers.get(position).code);
            epaperFragment.setArguments(bundle);
            return epaperFragment;
        }

        @Override
        public int getCount() {
            return response == null || response.papers == null ? 0 : response.papers.size();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onSelectDateListener(String selectDate) {
        LogUtil.info("onSelectDateListener : ", selectDate);
        // The value is the fragment's paperId:date string, returned with result code 2001 under
        // the key selectData.
        Intent intent = new Intent();
        intent.putExtra("selectData", selectDate);
        setResult(2001, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                    }
                    // Skips repainting when the page hasn't changed, and keeps currentPage up to
                    // date for the next comparison.
                    if (currentPage != position) {
                        highlightTab(position);
                        scrollToTab(position);
                    }
                    currentPage = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            };


    /**
     * Grays out every tab except the selected one and hides their icons. It then gives the
     * selected tab a white background, its icon and the default text colors.
     */
    private void highlightTab(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            if (i != position) {
                leftIcons[i].setVisibility(View.GONE);
                titleViews[i].setBackgroundResource(R.color.color_histroy_gray);
                titleViews[i].setTextColor(getResources().getColor(R.color.color_histroy_text));
            }
        }
        leftIcons[position].setVisibility(View.VISIBLE);
        titleViews[position].setBackgroundResource(R.color.white);
        titleViews[position].setTextColor(defaultTitleColors);
    }


    private void scrollToTab(int position) {
        // Center the selected item vertically in the scroll view
        int newScrollY = itemViews[position].getTop() - getHalfViewportHeight() + getViewHeight(itemViews[position]) / 2;
        // For a tab whose top is 400 and whose height is 80 in a 600-high viewport, the target is
        // 400 - 300 + 40 = 140, which puts the tab's middle at the viewport's middle.
        scrollView.smoothScrollTo(0, newScrollY);

    }

    private int getHalfViewportHeight() {
        if (halfScrollHeight == 0) {
            halfScrollHeight = getViewportHeight() / 2;
        }
        return halfScrollHeight;
    }

    private int getViewportHeight() {
        if (scrollHeight == 0) {
            // This is measured from layout bounds, so it is 0 before layout and is retried on the
            // next call.
            scrollHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return scrollHeight;
    }

    private int getViewHeight(View itemView) {
        return itemView.getBottom() - itemView.getTop();
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly so the slide-out animation can be applied after the default back
        // handling.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }
}
