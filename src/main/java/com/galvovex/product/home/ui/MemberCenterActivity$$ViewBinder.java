/*
 * Binds MemberCenterActivity's title_bar_layout field to the required view with that id, and sets
 * the field back to null on unbind.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MemberCenterActivity$$ViewBinder<T extends MemberCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.title_bar_layout = (View)finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    }

    @Override
    public void unbind(T target) {
        target.title_bar_layout = null;
    }
}
