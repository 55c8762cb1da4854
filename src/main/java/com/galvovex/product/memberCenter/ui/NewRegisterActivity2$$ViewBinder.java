/*
 * Connects NewRegisterActivity2's annotated view fields to the inflated layout and clears them
 * again. bind looks each view up by resource ID through the ButterKnife Finder and casts it to the
 * field's declared type. For seven of the views it also attaches a debouncing click listener that
 * forwards to the activity's single onClick, which then branches on the view ID. unbind only nulls
 * the fields; the listeners stay on the views, and the fields hold null until bind has run.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

/**
 * Generic over T, so the same binder serves NewRegisterActivity2 or any subclass of it. The fields
 * it assigns must stay non-private in the activity, or these direct assignments would not compile.
 */
public class NewRegisterActivity2$$ViewBinder<T extends NewRegisterActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the given field description if the ID is
        // absent from the layout, so every ID here must exist in the inflated layout. castView
        // reports a wrong view type using the same description.
        target.edtRegistPwdOne = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'"), R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
        // The view is kept in a local so it can take both the field assignment and the click
        // listener; its description names both uses, so a lookup failure mentions each of them.
        View view = (View) finder.findRequiredView(source, R.id.btn_regist2, "field 'btnRegist2' and method 'onClick'");
        target.btnRegist2 = (TypefaceTextViewInCircle) finder.castView(view, R.id.btn_regist2, "field 'btnRegist2'");
        // DebouncingOnClickListener ignores further clicks until the previous one has been handled
        // on the main thread, so a rapid double tap on the register button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every forwarded click reaches the same onClick, which tells the sources apart by
                // v.getId().
                target.onClick(v);
            }
        });
        target.registPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.regist_phone, "field 'registPhone'"), R.id.regist_phone, "field 'registPhone'");
        target.registerSmsCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_sms_code, "field 'registerSmsCode'"), R.id.register_sms_code, "field 'registerSmsCode'");
        target.registerUsername = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_username, "field 'registerUsername'"), R.id.register_username, "field 'registerUsername'");
        target.registerNickname = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_nickname, "field 'registerNickname'"), R.id.register_nickname, "field 'registerNickname'");
        target.registerRegion = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_region, "field 'registerRegion'"), R.id.register_region, "field 'registerRegion'");
        target.registerOrg = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_org, "field 'registerOrg'"), R.id.register_org, "field 'registerOrg'");
        target.registerPosition = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.register_position, "field 'registerPosition'"), R.id.register_position, "field 'registerPosition'");
        View view2 = (View) finder.findRequiredView(source, R.id.regist_get_sms, "field 'registGetSms' and method 'onClick'");
        target.registGetSms = (TypefaceTextViewInCircle) finder.castView(view2, R.id.regist_get_sms, "field 'registGetSms'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // split is stored as a plain View, so it needs no castView call.
        target.split = (View) finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'title'"), R.id.tv_home_title, "field 'title'");
        View view3 = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = (TextView) finder.castView(view3, R.id.btn_login, "field 'btn_login'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.error_phone = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'"), R.id.error_phone_info, "field 'error_phone'");
        target.error_sms = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'"), R.id.error_sms_info, "field 'error_sms'");
        target.error_pwd = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'"), R.id.error_pwd_info, "field 'error_pwd'");
        View view4 = (View) finder.findRequiredView(source, R.id.rl_register_protocal, "field 'protocal' and method 'onClick'");
        target.protocal = (LinearLayout) finder.castView(view4, R.id.rl_register_protocal, "field 'protocal'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtInviteCode = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_invite_code, "field 'edtInviteCode'"), R.id.edt_invite_code, "field 'edtInviteCode'");
        View view5 = (View) finder.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
        target.imgCheckbox = (ImageView) finder.castView(view5, R.id.img_checkbox, "field 'imgCheckbox'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = (View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onClick'");
        target.tvCountryCode = (TextView) finder.castView(view6, R.id.tv_country_code, "field 'tvCountryCode'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This text view has no field; it is looked up only to attach the listener, and onClick
        // treats it the same as the checkbox.
        View view7 = (View) finder.findRequiredView(source, R.id.tv_login_userprotocol_text, "method 'onClick'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's view references. The listeners attached
        // in bind are not removed here, and tv_login_userprotocol_text has no field to clear.
        target.edtRegistPwdOne = null;
        target.btnRegist2 = null;
        target.registPhone = null;
        target.registerSmsCode = null;
        target.registerUsername = null;
        target.registerNickname = null;
        target.registerRegion = null;
        target.registerOrg = null;
        target.registerPosition = null;
        target.registGetSms = null;
        target.split = null;
        target.title = null;
        target.btn_login = null;
        target.error_phone = null;
        target.error_sms = null;
        target.error_pwd = null;
        target.protocal = null;
        target.edtInviteCode = null;
        target.imgCheckbox = null;
        target.tvCountryCode = null;
    }
}
