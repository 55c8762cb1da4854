/*
 * Binds the fragment's view fields from a layout source, sends the clicks of six views to the
 * fragment's single onClick handler, and clears the fields again in unbind. bind looks up each id
 * with findRequiredView and passes the result through castView when the field's type is narrower
 * than View. Each clickable view is wrapped in a DebouncingOnClickListener, so every tap reaches
 * the same onClick, which branches on the view id. bind must run before the fragment touches any
 * of these fields, and after unbind every bound field is null.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsViewPagerFragment$$ViewBinder<T extends NewsViewPagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T fragment, Object source) {
        // Each required lookup fails with an error naming the described field when the id is
        // missing from the layout, instead of leaving the field null; castView then checks that
        // the view fits the field's type.
        fragment.tv_home_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tv_home_title'"), R.id.tv_home_title, "field 'tv_home_title'");
        fragment.vpNews = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'"), R.id.vp_news, "field 'vpNews'");
        fragment.mIndicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'"), R.id.main_column_indicator, "field 'mIndicator'");
        // A view that is both a field and a click target is looked up once, and the same local
        // view is reused for the cast and for the listener.
        View view = (View) finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn' and method 'onClick'");
        fragment.homeTopRightBtn = (ImageView) finder.castView(view, R.id.home_top_right, "field 'homeTopRightBtn'");
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.home_column_right, "field 'columnBarRightBtn' and method 'onClick'");
        fragment.columnBarRightBtn = (ImageView) finder.castView(view, R.id.home_column_right, "field 'columnBarRightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        fragment.newsSubcribe = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_news_subcribe, "field 'newsSubcribe'"), R.id.iv_news_subcribe, "field 'newsSubcribe'");
        fragment.column_bar_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.column_bar_layout, "field 'column_bar_layout'"), R.id.column_bar_layout, "field 'column_bar_layout'");
        fragment.mHomeToolbarLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'mHomeToolbarLayout'"), R.id.home_toolbar_layout, "field 'mHomeToolbarLayout'");
        // These three fields are declared as plain View, so the found view is assigned without a
        // cast.
        fragment.popwindow_anchor = (View) finder.findRequiredView(source, R.id.popwindow_anchor, "field 'popwindow_anchor'");
        fragment.columnRedDot = (View) finder.findRequiredView(source, R.id.column_red_dot, "field 'columnRedDot'");
        fragment.columnBarLeftLayout = (View) finder.findRequiredView(source, R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
        view = (View) finder.findRequiredView(source, R.id.home_column_left, "field 'columnBarLeftBtn' and method 'onClick'");
        fragment.columnBarLeftBtn = (ImageView) finder.castView(view, R.id.home_column_left, "field 'columnBarLeftBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        fragment.homeColumnLeftReddoc = (View) finder.findRequiredView(source, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
        view = (View) finder.findRequiredView(source, R.id.home_top_left, "field 'homeTopLeftBtn' and method 'onClick'");
        fragment.homeTopLeftBtn = (ImageView) finder.castView(view, R.id.home_top_left, "field 'homeTopLeftBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.home_top_left_layout, "field 'homeTopLeftLayout' and method 'onClick'");
        // homeTopLeftLayout is typed View, so no castView step is needed before the listener is
        // attached.
        fragment.homeTopLeftLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        // rl_news_subcribe has no field, only the click handler, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.rl_news_subcribe, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    /**
     * Nulls each of the fields that bind assigned, so the fragment keeps no views after its layout
     * goes away; the click listeners set on those views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.tv_home_title = null;
        target.vpNews = null;
        target.mIndicator = null;
        target.homeTopRightBtn = null;
        target.columnBarRightBtn = null;
        target.newsSubcribe = null;
        target.column_bar_layout = null;
        target.mHomeToolbarLayout = null;
        target.popwindow_anchor = null;
        target.columnRedDot = null;
        target.columnBarLeftLayout = null;
        target.columnBarLeftBtn = null;
        target.homeColumnLeftReddoc = null;
        target.homeTopLeftBtn = null;
        target.homeTopLeftLayout = null;
    }
}
