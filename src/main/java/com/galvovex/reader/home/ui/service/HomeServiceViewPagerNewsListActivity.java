/*
 * Shows a service column as swipeable pages under a tab strip, with one page per visible child
 * column. readBundle takes the parent column, its title and an optional id from the launching
 * Bundle. initView tints the title and back icon, then asks a ServiceViewPagerPresenter, built
 * with the parent column id, to load the child columns. Results come back through the
 * ServiceViewPagerView callbacks. getServiceViewPagerColumns builds a fragment for each child
 * column according to its style, then hands the fragments, names and image URLs to the pager
 * adapter and the TabSlideLayout.
 */
package com.galvovex.reader.home.ui.service;

import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.home.presenter.ServiceViewPagerPresenter;
import com.galvovex.reader.home.view.ServiceViewPagerView;
import com.galvovex.reader.home.ui.adapter.NewsFragmentPagerAdapter2;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.reader.home.ui.political.HomePoliticalFragment;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.widget.TypefaceTextView;
import com.galvovex.reader.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class HomeServiceViewPagerNewsListActivity extends BaseActivity implements ViewPager.OnPageChangeListener,ServiceViewPagerView {
    @Bind(R.id.vp_service_news)
    ViewPager vpServiceNews;
    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @Bind(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;

    //顶部toolbar布局
    @Bind(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_news_nice_tab_contaner)
    FrameLayout flNewsNiceTabContaner;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    /**
     * Parent column from the Bundle. It must be non-null when initView runs, because its columnId
     * is read there.
     */
    private Column column;
    private NewsFragmentPagerAdapter2 pagerAdapter;
    private String columnName;
    private ServiceViewPagerPresenter presenter;
    /**
     * Taken from the 'thisAttID' string extra and set to 0 when that key is absent.
     */
    private int attId = 0;
    @Bind(R.id.main_slide_layout)
    TabSlideLayout mainSlideLayout;
    /**
     * Kept in step with imgUrls and the fragment list. setupPages appends to all three together,
     * so entry i of each list belongs to the same page.
     */
    private ArrayList<String> columnNames = new ArrayList<>();
    private ArrayList<String> imgUrls = new ArrayList<>();

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_viewpager_newlist_activity;
    }

    @Override
    protected String getColumnName() {
        return columnName;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        // The id arrives as a String and is parsed. If the key is present but the value is null or
        // not numeric, parseInt throws NumberFormatException.
        attId = bundle.containsKey("thisAttID") ? Integer.parseInt(bundle.getString("thisAttID")) : 0;
        columnName = bundle.getString("columnName");
        // The Bundle carries a NewColumn, which is converted here to the Column type that this
        // activity stores.
        column = ColumnConverter.toColumn((NewColumn) bundle.getSerializable("column"));
    }

    @Override
    public void showLoading() {
        // While loading, the tab container is hidden and the progress indicator is shown.
        // hideLoading reverses both.
        flNewsNiceTabContaner.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        flNewsNiceTabContaner.setVisibility(View.VISIBLE);
        contentInitProgressbar.setVisibility(View.GONE);
    }

    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void initView() {
        // The title and back icon are recoloured only when the toolbar header colour equals white.
        // In that case both use white or theme_color, depending on isShowLogoThemeColor, and the
        // title is set to columnName. Otherwise neither is changed here.
        if (getResources().getColor(R.color.toolsbar_header_theme_color)
                == getResources().getColor(R.color.white)) {
            tvHomeTitle.setTextColor(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color));
            imgLeftNavagationBack.setImageDrawable(ColorTintUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                    ColorStateList.valueOf(getResources().getColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? R.color.white : R.color.theme_color))));
            tvHomeTitle.setText(columnName);
        }
        // Concatenating columnId with an empty string passes it to the presenter as text; for
        // example, id 42 becomes "42".
        presenter = new ServiceViewPagerPresenter(mContext, column.columnId + "", this);
        presenter.loadColumns();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void getServiceViewPagerColumns(NewColumn newColumn,ArrayList<NewColumn> serviceColumns) {
        // Only the child list is used to build pages; newColumn is not read.
        setupPages(serviceColumns);
    }

    private void setupPages(ArrayList<NewColumn> serviceViewPagerColumns) {
        ArrayList<Fragment> fragments = new ArrayList();
        // A null or empty list skips the loop, and the adapter is then set with no fragments.
        if (serviceViewPagerColumns != null && serviceViewPagerColumns.size() > 0) {
            for (NewColumn c : serviceViewPagerColumns) {
                // A child yields a page only when isHide is 0 and its columnStyle matches one of
                // the three style strings, compared ignoring case. A hidden column or one with any
                // other style adds nothing to any list, which keeps the three lists aligned.
                if ("新闻".equalsIgnoreCase(c.columnStyle) && c.isHide == 0) {
                    imgUrls.add(c.imgUrl);
                    columnNames.add(c.columnName);
                    // News list pages receive the whole child column, converted to Column, under
                    // 'column'.
                    Fragment fragment = new NewsColumnListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ColumnConverter.toColumn(c));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("政情".equalsIgnoreCase(c.columnStyle) && c.isHide == 0) {
                    imgUrls.add(c.imgUrl);
                    columnNames.add(c.columnName);
                    // Political pages get only the column id, as an int under 'thisAttID', and the
                    // name under 'theParentColumnName'.
                    Fragment fragment = new HomePoliticalFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", c.columnID);
                    bundle.putString("theParentColumnName", c.columnName);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("外链".equalsIgnoreCase(c.columnStyle) && c.isHide == 0) {
                    imgUrls.add(c.imgUrl);
                    columnNames.add(c.columnName);
                    // Link pages receive the id, the name, the column's linkUrl under 'URL', and
                    // the converted column.
                    Fragment fragment = new NewsWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("theParentColumnID", c.columnID);
                    bundle.putString("theParentColumnName", c.columnName);
                    bundle.putString("URL", c.linkUrl);
                    bundle.putSerializable("column", ColumnConverter.toColumn(c));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
        }

        pagerAdapter = new NewsFragmentPagerAdapter2(getSupportFragmentManager(), fragments, columnNames, imgUrls);
        vpServiceNews.setAdapter(pagerAdapter);
        vpServiceNews.addOnPageChangeListener(this);
        // The offscreen limit equals the page count, so every page's fragment is kept once
        // created. With zero pages, ViewPager raises a limit below 1 up to 1.
        vpServiceNews.setOffscreenPageLimit(fragments.size());
        // The tab strip is attached last, after the pager has its adapter. It starts at page 0 and
        // is given the image URL list.
        mainSlideLayout.setViewPager(vpServiceNews, 0, imgUrls);
    }

}
