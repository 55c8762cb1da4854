/*
 * Connects CountryCodeActivity's five view fields to views looked up by id in the given source,
 * and clears them again. bind finds each view and casts it to the field's type, and unbind sets
 * every one of those fields back to null so the target no longer holds the views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class CountryCodeActivity$$ViewBinder<T extends CountryCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here instead of leaving
    // a null field; the quoted field name goes into that failure message.
    view = finder.findRequiredView(source, R.id.contact_member, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.contact_member, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.contact_dialog, "field 'mUserDialog'");
    target.mUserDialog = finder.castView(view, R.id.contact_dialog, "field 'mUserDialog'");
    view = finder.findRequiredView(source, R.id.contact_sidebar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.contact_sidebar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.contact_zsidebar, "field 'mZSideBar'");
    target.mZSideBar = finder.castView(view, R.id.contact_zsidebar, "field 'mZSideBar'");
    view = finder.findRequiredView(source, R.id.rl_sidebar, "field 'rlSidebar'");
    target.rlSidebar = finder.castView(view, R.id.rl_sidebar, "field 'rlSidebar'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mUserDialog = null;
    target.mSideBar = null;
    target.mZSideBar = null;
    target.rlSidebar = null;
  }
}
