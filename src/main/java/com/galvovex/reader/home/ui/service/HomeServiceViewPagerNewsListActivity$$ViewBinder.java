/*
 * Binds the news list activity's eight view fields to views in its inflated layout and releases
 * them again. bind looks up each id with findRequiredView, which is given the field name for its
 * error message. castView then converts the view to the field's type. unbind clears the same eight
 * fields so the activity no longer holds those views. Every lookup is required, so bind only
 * succeeds once the layout holding all eight ids has been inflated.
 */
package com.galvovex.reader.home.ui.service;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.TypefaceTextView;
import com.galvovex.reader.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceViewPagerNewsListActivity$$ViewBinder<T extends HomeServiceViewPagerNewsListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is a scratch holder, reused for each lookup before the cast.
        View view;
        view = finder.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'");
        target.imgLeftNavagationBack = finder.castView(view, R.id.img_left_navagation_back,
                "field 'imgLeftNavagationBack'");

        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");

        // The bottom line field is a plain View, so the found view is assigned directly with no
        // castView step.
        target.viewToolbarBottomLine = (View) finder.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'viewToolbarBottomLine'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.flNewsNiceTabContaner = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'"), R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'");
        target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.vpServiceNews = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_service_news, "field 'vpServiceNews'"), R.id.vp_service_news, "field 'vpServiceNews'");
        target.mainSlideLayout = (TabSlideLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_slide_layout, "field 'mainSlideLayout'"), R.id.main_slide_layout, "field 'mainSlideLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields bind set, in the same order. Any field added to bind
        // needs a matching null here.
        target.imgLeftNavagationBack = null;
        target.tvHomeTitle = null;
        target.viewToolbarBottomLine = null;
        target.toolbar = null;
        target.flNewsNiceTabContaner = null;
        target.contentInitProgressbar = null;
        target.vpServiceNews = null;
        target.mainSlideLayout = null;
    }
}
