/*
 * Binds the web view activity's four view fields and sends clicks on the close image and the error
 * layout to target.onClick. Each listener is a DebouncingOnClickListener, which drops rapid repeat
 * clicks before doClick forwards to the activity's onClick switch on the view id. unbind clears
 * the four fields but leaves the listeners set on the views.
 */
package com.galvovex.reader.home.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceWebViewActivity$$ViewBinder<T extends HomeServiceWebViewActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup message names both the field and onClick, because this view is required for
        // both.
        view = (View) finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        target.imgRightSubmit = (ImageView) finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.flHomeWebviewActivity = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'"), R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
        target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        // The assignment inside the call stores the found view in view. That way the next
        // statement attaches its listener to the error layout and not to the close image.
        target.layoutError = (LinearLayout) finder.castView(view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'"), R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.imgRightSubmit = null;
        target.flHomeWebviewActivity = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
    }
}
