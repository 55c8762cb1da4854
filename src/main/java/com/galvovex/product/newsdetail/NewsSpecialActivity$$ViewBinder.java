/*
 * Binds NewsSpecialActivity's list, progress bar and back button by id, and forwards debounced
 * back-button clicks to its onClick; unbind nulls the three fields.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class NewsSpecialActivity$$ViewBinder<T extends NewsSpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw during bind.
    target.lvSpecialActivity = finder.castView((View) finder.findRequiredView(source, R.id.lv_special_activity, "field 'lvSpecialActivity'"), R.id.lv_special_activity, "field 'lvSpecialActivity'");
    // The id comes from com.galvovex.reader.R, matching the activity's @Bind. The other two come
    // from com.galvovex.product.R.
    target.contentInitProgressbar = finder.castView((View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'"), com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    // The back button is the only view here with a handler. The activity's onClick checks for this
    // id and calls finish.
    view = finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
    target.imgSpecialBack = finder.castView(view, R.id.img_special_back, "field 'imgSpecialBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.lvSpecialActivity = null;
    target.contentInitProgressbar = null;
    target.imgSpecialBack = null;
  }
}
