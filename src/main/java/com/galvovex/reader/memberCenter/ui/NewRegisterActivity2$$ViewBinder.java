/*
 * Wires the register screen's views into NewRegisterActivity2 for ButterKnife. bind looks up each
 * required view in the source by resource id and casts it into the matching target field. Six
 * clickable views also get a DebouncingOnClickListener, and each listener forwards to
 * target.onClick, which switches on the view id. unbind sets every bound field back to null so the
 * activity keeps no view references after unbinding. bind needs the layout to exist already,
 * because every lookup is required.
 */
package com.galvovex.reader.memberCenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;

public class NewRegisterActivity2$$ViewBinder<T extends NewRegisterActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing. The quoted text
    // names the field and method, so the failure message points at what needed the view.
    view = finder.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = finder.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'");
    // All six listeners forward to the same target.onClick. ButterKnife's debouncing base class
    // drops a second click that comes right after the first, in addition to the isFastClick checks
    // inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view with no click handler is found and cast in one expression. The shared view variable
    // is only used for views that also get a listener.
    target.layRegistPwdOne = finder.castView(finder.findRequiredView(source, R.id.lay_regist_pwd_one, "field 'layRegistPwdOne'"), R.id.lay_regist_pwd_one, "field 'layRegistPwdOne'");
    target.layRegistPwdTwo = finder.castView(finder.findRequiredView(source, R.id.lay_regist_pwd_two, "field 'layRegistPwdTwo'"), R.id.lay_regist_pwd_two, "field 'layRegistPwdTwo'");
    target.layRegistSharetoCode = finder.castView(finder.findRequiredView(source, R.id.lay_regist_shareto_code, "field 'layRegistSharetoCode'"), R.id.lay_regist_shareto_code, "field 'layRegistSharetoCode'");
    target.edtRegistPwdOne = finder.castView(finder.findRequiredView(source, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'"), R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
    target.edtRegistPwdTwo = finder.castView(finder.findRequiredView(source, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'"), R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
    target.edtRegistShareTToCode = finder.castView(finder.findRequiredView(source, R.id.edt_regist_shareto_code, "field 'edtRegistShareTToCode'"), R.id.edt_regist_shareto_code, "field 'edtRegistShareTToCode'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_get_code, "field 'layoutGetCode' and method 'onClick'");
    target.layoutGetCode = finder.castView(view, R.id.layout_get_code, "field 'layoutGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPhoneNum = finder.castView(finder.findRequiredView(source, R.id.edit_phone_num, "field 'editPhoneNum'"), R.id.edit_phone_num, "field 'editPhoneNum'");
    target.edtRegistCode = finder.castView(finder.findRequiredView(source, R.id.edt_regist_code, "field 'edtRegistCode'"), R.id.edt_regist_code, "field 'edtRegistCode'");
    target.tvGetGode = finder.castView(finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetGode'"), R.id.tv_get_code, "field 'tvGetGode'");
    view = finder.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode' and method 'onClick'");
    target.tvLoginCountryCode = finder.castView(view, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvVercodeNull gets no listener because the voice countdown rewrites its text. tvVoiceCode,
    // bound next, is the clickable voice-code trigger.
    target.tvVercodeNull = finder.castView(finder.findRequiredView(source, R.id.tv_vercode_get_null, "field 'tvVercodeNull'"), R.id.tv_vercode_get_null, "field 'tvVercodeNull'");
    view = finder.findRequiredView(source, R.id.tv_voice_regist, "field 'tvVoiceCode' and method 'onClick'");
    target.tvVoiceCode = finder.castView(view, R.id.tv_voice_regist, "field 'tvVoiceCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_regist_pwd_show, "field 'layPwdShow' and method 'onClick'");
    target.layPwdShow = finder.castView(view, R.id.lay_regist_pwd_show, "field 'layPwdShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPwdShow = finder.castView(finder.findRequiredView(source, R.id.iv_regist_pwd_show, "field 'ivPwdShow'"), R.id.iv_regist_pwd_show, "field 'ivPwdShow'");
    target.tvRole = finder.castView(finder.findRequiredView(source, R.id.tv_role_regist, "field 'tvRole'"), R.id.tv_role_regist, "field 'tvRole'");
  }

  @Override
  public void unbind(T target) {
    target.imgLeftNavagationBack = null;
    target.layRegistPwdOne = null;
    target.layRegistPwdTwo = null;
    target.layRegistSharetoCode = null;
    target.edtRegistPwdOne = null;
    target.edtRegistPwdTwo = null;
    target.edtRegistShareTToCode = null;
    target.btnRegist = null;
    target.layoutGetCode = null;
    target.editPhoneNum = null;
    target.edtRegistCode = null;
    target.tvGetGode = null;
    target.tvLoginCountryCode = null;
    target.tvVercodeNull = null;
    target.tvVoiceCode = null;
    target.layPwdShow = null;
    target.ivPwdShow = null;
    target.tvRole = null;
  }
}
