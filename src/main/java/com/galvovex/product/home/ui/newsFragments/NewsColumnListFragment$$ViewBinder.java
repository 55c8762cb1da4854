/*
 * Binds each view field of NewsColumnListFragment to its view in the given layout source, and
 * clears those fields again on unbind. bind looks up every id with findRequiredView, which fails
 * with the quoted field description if the view is absent. castView then gives each view its
 * field's declared type. unbind nulls the same eleven fields, so the fragment holds no views once
 * its layout is gone.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The type parameter lets any subclass of the fragment be bound by this same binder, since only
 * fields declared on NewsColumnListFragment are touched.
 */
public class NewsColumnListFragment$$ViewBinder<T extends NewsColumnListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // titleBar is declared as a plain View, so it is assigned straight from the lookup without
    // castView.
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.iv_left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.iv_left_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.iv_home_title_icon, "field 'titleicon'");
    target.titleicon = finder.castView(view, R.id.iv_home_title_icon, "field 'titleicon'");
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColummBg'");
    target.thirdColummBg = finder.castView(view, R.id.third_column_bg, "field 'thirdColummBg'");
    view = finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnView'");
    target.thirdColumnView = finder.castView(view, R.id.news_third_column, "field 'thirdColumnView'");
    view = finder.findRequiredView(source, R.id.main_news, "field 'layout'");
    target.layout = finder.castView(view, R.id.main_news, "field 'layout'");
    view = finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
    target.home_toolbar_layout = finder.castView(view, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind filled them; unbind touches no views, only the
    // fragment's references.
    target.titleBar = null;
    target.leftBtn = null;
    target.titleicon = null;
    target.newsListFragment = null;
    target.proNewslist = null;
    target.addBtn = null;
    target.thirdColummBg = null;
    target.thirdColumnView = null;
    target.layout = null;
    target.home_toolbar_layout = null;
    target.tvTitle = null;
  }
}
