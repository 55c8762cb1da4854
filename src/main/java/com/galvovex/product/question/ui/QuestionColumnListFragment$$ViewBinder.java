/*
 * Wires QuestionColumnListFragment's title, title bar, news list, progress bar and add button to
 * views in the layout. Clicks on add_btn and add_btn_topic both go to the fragment's OnClick.
 * add_btn_topic must exist in the layout but is kept in no field. Each handler is a
 * DebouncingOnClickListener, which drops a click that comes too soon after another. unbind nulls
 * the five fields but leaves the click listeners set on the views.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class QuestionColumnListFragment$$ViewBinder<T extends QuestionColumnListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleTextview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTextview'"), R.id.title_tv, "field 'titleTextview'");
        target.titleBar = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.newsListFragment = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'"), R.id.newslist_fragment, "field 'newsListFragment'");
        target.proNewslist = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
        // The add_btn view is looked up once and used for both the field and the click listener.
        // Its description names both uses for the missing-view message.
        View view = (View) finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'OnClick'");
        target.addBtn = (FloatingActionButton) finder.castView(view, R.id.add_btn, "field 'addBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.add_btn_topic, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleTextview = null;
        target.titleBar = null;
        target.newsListFragment = null;
        target.proNewslist = null;
        target.addBtn = null;
    }
}
