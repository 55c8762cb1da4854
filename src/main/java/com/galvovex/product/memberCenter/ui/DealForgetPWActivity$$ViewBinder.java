/*
 * Connects DealForgetPWActivity's fields to views in its layout. bind looks up each id in source
 * through finder, casts the view to the field's type and stores it on target. Three of these views
 * also get a DebouncingOnClickListener that forwards to target.onClick. unbind sets all thirteen
 * bound fields back to null.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

/**
 * T is bounded by DealForgetPWActivity, so an instance of a subclass can be bound through this
 * same binder.
 */
public class DealForgetPWActivity$$ViewBinder<T extends DealForgetPWActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from source, and castView throws when the
        // view is not a TypefaceEditText. The quoted field description is only used in those error
        // messages.
        target.forgetpw_phone = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.forgetpw_phone, "field 'forgetpw_phone'"), R.id.forgetpw_phone, "field 'forgetpw_phone'");
        target.forgetpw_sms_code = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.forgetpw_sms_code, "field 'forgetpw_sms_code'"), R.id.forgetpw_sms_code, "field 'forgetpw_sms_code'");
        // A single lookup serves both the field and the click listener, which is why the
        // description names the field and onClick together.
        View view = (View) finder.findRequiredView(source, R.id.forgetpw_get_sms, "field 'forgetpwGetSms' and method 'onClick'");
        target.forgetpwGetSms = (TypefaceTextViewInCircle) finder.castView(view, R.id.forgetpw_get_sms, "field 'forgetpwGetSms'");
        // The debouncing listener ignores further clicks until the main thread has run its reset,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.forgetpwPassword = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.forgetpw_password, "field 'forgetpwPassword'"), R.id.forgetpw_password, "field 'forgetpwPassword'");
        target.forgetpwTwoPassword = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'"), R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
        view = (View) finder.findRequiredView(source, R.id.forgetpwBtn, "field 'forgetpwBtn' and method 'onClick'");
        target.forgetpwBtn = (TypefaceTextViewInCircle) finder.castView(view, R.id.forgetpwBtn, "field 'forgetpwBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // split is stored as a plain View, so no castView step is needed.
        target.split = (View) finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'title'"), R.id.tv_home_title, "field 'title'");
        target.error_phone = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_phone_info, "field 'error_phone'"), R.id.error_phone_info, "field 'error_phone'");
        target.error_sms = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_sms_info, "field 'error_sms'"), R.id.error_sms_info, "field 'error_sms'");
        target.error_pwd = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_pwd_info, "field 'error_pwd'"), R.id.error_pwd_info, "field 'error_pwd'");
        target.error_pwd_rewrite = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'"), R.id.error_pwd_rewrite_info, "field 'error_pwd_rewrite'");
        // The country-code label is the third view whose clicks go to the same onClick, which then
        // tells the views apart by id.
        view = (View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onClick'");
        target.tvCountryCode = (TextView) finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference means the target no longer holds its views after unbinding.
        // From then on the target sees null in these fields until bind runs again.
        target.forgetpw_phone = null;
        target.forgetpw_sms_code = null;
        target.forgetpwGetSms = null;
        target.forgetpwPassword = null;
        target.forgetpwTwoPassword = null;
        target.forgetpwBtn = null;
        target.split = null;
        target.title = null;
        target.error_phone = null;
        target.error_sms = null;
        target.error_pwd = null;
        target.error_pwd_rewrite = null;
        target.tvCountryCode = null;
    }
}
