package com.galvovex.reader;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder ButterKnife 7's processor makes for KotlinActivityK's @Bind fields and @OnClick method
 * (the build does not run the processor over Kotlin).
 */
public class KotlinActivityK$$ViewBinder<T extends KotlinActivityK> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.editPhoneNum = finder.castView(finder.findRequiredView(source, R.id.edit_phone_num, "field 'editPhoneNum'"), R.id.edit_phone_num, "field 'editPhoneNum'");
    target.tvLoginCountryCode = finder.castView(finder.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode'"), R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    View view = finder.findRequiredView(source, R.id.edt_regist_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
