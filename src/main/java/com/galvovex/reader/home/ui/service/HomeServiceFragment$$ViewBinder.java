/*
 * Connects HomeServiceFragment's fields to views in its layout. bind finds each required view by
 * id, casts it to the field's type and stores it, and routes clicks on the error layout to the
 * fragment's onClick; unbind clears the same three fields.
 */
package com.galvovex.reader.home.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceFragment$$ViewBinder<T extends HomeServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and only appears in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, 2131755889, "field 'wwHomeService'");
    target.wwHomeService = (RecyclerView) finder.castView(view, 2131755889, "field 'wwHomeService'");
    view = finder.findRequiredView(source, 2131756113, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView(view, 2131756113, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, 2131756396, "field 'layoutError' and method 'onClick'");
    target.layoutError = (LinearLayout) finder.castView(view, 2131756396, "field 'layoutError'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.wwHomeService = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
  }
}
