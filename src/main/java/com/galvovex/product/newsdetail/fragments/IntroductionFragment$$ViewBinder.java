/*
 * Binds two required text views, the time and the introduction text, into IntroductionFragment by
 * id and casts them to the field types. Binding fails with a message naming the field if either id
 * is missing, and unbind sets both fields back to null.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class IntroductionFragment$$ViewBinder<T extends IntroductionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_introduction_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.tv_introduction_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.tv_introduction_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_introduction_content, "field 'contentView'");
  }

  @Override public void unbind(T target) {
    target.timeView = null;
    target.contentView = null;
  }
}
