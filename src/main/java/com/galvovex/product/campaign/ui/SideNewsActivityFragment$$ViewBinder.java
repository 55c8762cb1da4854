/*
 * ButterKnife binder for SideNewsActivityFragment. bind looks up each required view by id in the
 * source and stores it in the matching fragment field, casting it to the field's type. unbind sets
 * the same four fields back to null.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;

import com.galvovex.product.R;

public class SideNewsActivityFragment$$ViewBinder<T extends SideNewsActivityFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.pro_newslist, "field 'progressView'");
        view = finder.findRequiredView(source, R.id.activitylist_fragment, "field 'dataView'");
        target.dataView = finder.castView(view, R.id.activitylist_fragment, "field 'dataView'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        // titleView is declared as a plain View, so it is stored without castView.
        target.titleView = view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so the fragment stops holding views after its
        // view is gone.
        target.progressView = null;
        target.dataView = null;
        target.titleView = null;
        target.titleText = null;
    }
}
