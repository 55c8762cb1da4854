/*
 * Binds the service fragment's view fields to views in its inflated layout, and releases them
 * again. bind looks up each required id through the Finder, casts the view to the field's type and
 * stores it on the target. The left title button also gets a debouncing click listener that
 * forwards to the fragment's onClick. unbind nulls every field that bind set, so the fields are
 * usable only between the two calls.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceFragment$$ViewBinder<T extends HomeServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's required lookup fails with an error naming the field if the id is absent
        // from the layout, so a layout without iv_left_btn stops binding here.
        view = (View) finder.findRequiredView(source, R.id.iv_left_btn, "field 'rightBtn' and method 'onClick'");
        target.rightBtn = (ImageView) finder.castView(view, R.id.iv_left_btn, "field 'rightBtn'");
        // The debouncing listener drops rapid repeat taps, so a double tap does not open the
        // member screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.titleicon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_home_title_icon, "field 'titleicon'"), R.id.iv_home_title_icon, "field 'titleicon'");
        // The progress bar id comes from com.galvovex.reader.R, matching the @Bind on the field.
        // All other ids use com.galvovex.product.R.
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'"), com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.serviceLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.service_layout, "field 'serviceLayout'"), R.id.service_layout, "field 'serviceLayout'");
        target.edit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.img_right_submit, "field 'edit'"), R.id.img_right_submit, "field 'edit'");
        target.layout_home_service = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_home_service, "field 'layout_home_service'"), R.id.layout_home_service, "field 'layout_home_service'");
        target.topLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_layout, "field 'topLayout'"), R.id.title_bar_layout, "field 'topLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the destroyed view tree; any later
        // use of them before the next bind would dereference null.
        target.rightBtn = null;
        target.titleicon = null;
        target.contentInitProgressbar = null;
        target.serviceLayout = null;
        target.edit = null;
        target.layout_home_service = null;
        target.topLayout = null;
    }
}
