/*
 * Binds the about screen's web view container and loading indicator into AboutActivity by id. On
 * unbind both fields are nulled, so the activity no longer holds the views.
 */
package com.galvovex.reader.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.flAboutUs = finder.castView((View) finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'"), R.id.fl_about_us, "field 'flAboutUs'");
        // Both ids are required; a layout without either one fails in findRequiredView with the
        // field name in the message.
        target.avLoadingIndicatorView = finder.castView((View) finder.findRequiredView(source, R.id.av_loading, "field 'avLoadingIndicatorView'"), R.id.av_loading, "field 'avLoadingIndicatorView'");
    }

    @Override
    public void unbind(T target) {
        target.flAboutUs = null;
        target.avLoadingIndicatorView = null;
    }
}
