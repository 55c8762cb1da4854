/*
 * Wires a HomeColumnNewsListActivity to its layout: bind finds five views by id, casts each into
 * its field and routes clicks on the add and cancel images to the activity's onClick; unbind nulls
 * those same five fields.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeColumnNewsListActivity$$ViewBinder<T extends HomeColumnNewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.fr_subscribe = finder.castView((View)finder.findRequiredView(source, R.id.fr_right_subscribe, "field 'fr_subscribe'"), R.id.fr_right_subscribe, "field 'fr_subscribe'");
        // One lookup feeds both the field and the click listener, so its description names both.
        View view = (View)finder.findRequiredView(source, com.galvovex.product.R.id.img_right_add, "field 'imgAddSubscirbe' and method 'onClick'");
        target.imgAddSubscirbe = finder.castView(view, com.galvovex.product.R.id.img_right_add, "field 'imgAddSubscirbe'");
        // The debouncing listener ignores further clicks until the current one is dispatched, so
        // rapid taps on an image reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, com.galvovex.product.R.id.img_right_cancel, "field 'imgCancleSubscribe' and method 'onClick'");
        target.imgCancleSubscribe = finder.castView(view, com.galvovex.product.R.id.img_right_cancel, "field 'imgCancleSubscribe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lvHomeColumnNewlist = finder.castView((View)finder.findRequiredView(source, com.galvovex.product.R.id.lv_home_service_newlist, "field 'lvHomeColumnNewlist'"), com.galvovex.product.R.id.lv_home_service_newlist, "field 'lvHomeColumnNewlist'");
        target.contentInitProgressbar = finder.castView((View)finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override
    public void unbind(T target) {
        // Only the five field references are cleared; the click listeners set in bind stay
        // attached to the views.
        target.fr_subscribe = null;
        target.imgAddSubscirbe = null;
        target.imgCancleSubscribe = null;
        target.lvHomeColumnNewlist = null;
        target.contentInitProgressbar = null;
    }
}
