/*
 * Binds CancellationActivity's views. The checkbox image is stored in imgCheckbox and also gets a
 * click listener. The agreement label, the protocol link and the logout button only get listeners.
 * All four listeners forward to target.onClick through the debouncing listener.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class CancellationActivity$$ViewBinder<T extends CancellationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
    target.imgCheckbox = finder.castView(view, R.id.img_checkbox, "field 'imgCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for their click are not stored on the target, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_login_userprotocol_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_html, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // imgCheckbox is the only stored field, so it is the only one reset.
    target.imgCheckbox = null;
  }
}
