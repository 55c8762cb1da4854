/*
 * Connects the login activity to its layout. bind looks up 15 views by resource id and stores each
 * in the matching field of the target activity. It attaches a DebouncingOnClickListener to 11 of
 * them, and each listener calls target.onClick with the clicked view. The phone field, password
 * field, third-party header text and protocol label get no listener. unbind sets the same 15
 * fields back to null. bind has to run after the activity's layout is set, so the ids can be found
 * in it.
 */
package com.galvovex.reader.memberCenter.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceTextView;

/**
 * T is bounded to NewLoginActivity so the fields and onClick can be set and called directly. They
 * must therefore not be private in that class.
 */
public class NewLoginActivity$$ViewBinder<T extends com.galvovex.reader.memberCenter.ui.NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, normally the activity itself. finder decides
   * how that search is done.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout. The description string
    // names the field in that failure message. NewLoginActivity picks between two layouts, so both
    // must contain every id used here.
    view = finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'");
    // castView converts the found View to the field's declared type, here TypefaceEditText. A
    // layout element of another type fails at this point instead of later in the activity.
    target.edtLoginPhone = finder.castView(view, R.id.edt_login_phone, "field 'edtLoginPhone'");
    view = finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.newlogin_forget_password, "field 'newloginForgetPassword' and method 'onClick'");
    target.newloginForgetPassword = finder.castView(view, R.id.newlogin_forget_password, "field 'newloginForgetPassword'");
    // Debouncing drops a second click that comes before the previous one has been handled. This
    // gives the forget-password icon one-click-at-a-time behaviour on top of the activity's own
    // isFastDoubleClick checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The forget-password icon and this text view both lead to the same onClick case handling.
    // Tapping either one starts the same flow.
    view = finder.findRequiredView(source, R.id.newlogin_forget_password_tv, "field 'newLoginForgetPasswordTv' and method 'onClick'");
    target.newLoginForgetPasswordTv = finder.castView(view, R.id.newlogin_forget_password_tv, "field 'newLoginForgetPasswordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This header is only shown or hidden by the activity, so it needs no click listener.
    view = finder.findRequiredView(source, R.id.tv_thrid_login_top_msg, "field 'tvThridLoginTopMsg'");
    target.tvThridLoginTopMsg = finder.castView(view, R.id.tv_thrid_login_top_msg, "field 'tvThridLoginTopMsg'");
    view = finder.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
    target.imgCheckbox = finder.castView(view, R.id.img_checkbox, "field 'imgCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_userprotocol_text, "field 'tvLoginUserprotocolText'");
    target.tvLoginUserprotocolText = finder.castView(view, R.id.tv_login_userprotocol_text, "field 'tvLoginUserprotocolText'");
    view = finder.findRequiredView(source, R.id.tv_protocol_html, "field 'tvProtocolHtml' and method 'onClick'");
    target.tvProtocolHtml = finder.castView(view, R.id.tv_protocol_html, "field 'tvProtocolHtml'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_qq, "field 'llNewloginQq' and method 'onClick'");
    target.llNewloginQq = finder.castView(view, R.id.ll_newlogin_qq, "field 'llNewloginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_wx, "field 'llNewloginWx' and method 'onClick'");
    target.llNewloginWx = finder.castView(view, R.id.ll_newlogin_wx, "field 'llNewloginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_wb, "field 'llNewloginWb' and method 'onClick'");
    target.llNewloginWb = finder.castView(view, R.id.ll_newlogin_wb, "field 'llNewloginWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_facebook, "field 'll_newlogin_facebook' and method 'onClick'");
    target.ll_newlogin_facebook = finder.castView(view, R.id.ll_newlogin_facebook, "field 'll_newlogin_facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode' and method 'onClick'");
    target.tvLoginCountryCode = finder.castView(view, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * unbind clears every field set in bind, in the same order. After this the activity no longer
   * holds references to views from the destroyed layout. Listeners already attached to those views
   * are left in place.
   */
  @Override
  public void unbind(T target) {
    // Any code that reads these fields after unbind gets null.
    target.edtLoginPhone = null;
    target.edtLoginPassword = null;
    target.newloginForgetPassword = null;
    target.newLoginForgetPasswordTv = null;
    target.tvThridLoginTopMsg = null;
    target.imgCheckbox = null;
    target.tvLoginUserprotocolText = null;
    target.tvProtocolHtml = null;
    target.btnRegist = null;
    target.btnLogin = null;
    target.llNewloginQq = null;
    target.llNewloginWx = null;
    target.llNewloginWb = null;
    target.ll_newlogin_facebook = null;
    target.tvLoginCountryCode = null;
  }
}
