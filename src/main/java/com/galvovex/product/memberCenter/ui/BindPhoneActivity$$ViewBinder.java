/*
 * Binds BindPhoneActivity's views from its layout. bind looks up each required view by id, casts
 * it to the field's type and stores it on the target; four of those views also get a debouncing
 * click listener that forwards to target.onClick, which tells them apart by view id. unbind sets
 * the same nine fields back to null, so bind has to run before the activity reads any of them.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout; the quoted text only
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'bindPhone'");
    target.bindPhone = finder.castView(view, R.id.bind_phone, "field 'bindPhone'");
    view = finder.findRequiredView(source, R.id.bind_sms_code, "field 'binSmsCode'");
    target.binSmsCode = finder.castView(view, R.id.bind_sms_code, "field 'binSmsCode'");
    view = finder.findRequiredView(source, R.id.bind_get_sms, "field 'getSms' and method 'onClick'");
    target.getSms = finder.castView(view, R.id.bind_get_sms, "field 'getSms'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on the get-code button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_ok, "field 'bindOk' and method 'onClick'");
    target.bindOk = finder.castView(view, R.id.bind_ok, "field 'bindOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement row is a LinearLayout but shares the same onClick as the buttons.
    view = finder.findRequiredView(source, R.id.rl_register_protocal, "field 'protocal' and method 'onClick'");
    target.protocal = finder.castView(view, R.id.rl_register_protocal, "field 'protocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'");
    target.error_phone = finder.castView(view, R.id.error_phone_info, "field 'error_phone'");
    view = finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'");
    target.error_sms = finder.castView(view, R.id.error_sms_info, "field 'error_sms'");
    // The country-code label is both stored and clickable; its click opens the country picker.
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onClick'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_invite_code, "field 'edtInviteCode'");
    target.edtInviteCode = finder.castView(view, R.id.edt_invite_code, "field 'edtInviteCode'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; listeners stay on views that belong to the finished layout.
    target.bindPhone = null;
    target.binSmsCode = null;
    target.getSms = null;
    target.bindOk = null;
    target.protocal = null;
    target.error_phone = null;
    target.error_sms = null;
    target.tvCountryCode = null;
    target.edtInviteCode = null;
  }
}
