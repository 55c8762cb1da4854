/*
 * Connects SettingActivity's view fields and click handling to its inflated layout. bind looks up
 * each id in source through the ButterKnife Finder, casts the view to the field's declared type
 * and assigns it. For clickable rows it also installs a listener that forwards to target.onClick,
 * so one switch in the activity handles every row. unbind clears the same fields again, which is
 * why the activity's EventBus callbacks check rootView and mysettingClearTv for null.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ShSwitchView;

/**
 * The type parameter lets this binder serve SettingActivity or a subclass. The fields it writes
 * must not be private, or these direct assignments would not compile.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the quoted field, when the id is absent from source.
        // castView throws the same way when the view is not of the field's type. A layout change
        // therefore fails here at bind time rather than as a later null access.
        target.mysettingClearTv = finder.castView((View) finder.findRequiredView(source, R.id.mysetting_clear_tv, "field 'mysettingClearTv'"), R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
        target.pushWiperswitch = finder.castView((View) finder.findRequiredView(source, R.id.push_wiperswitch, "field 'pushWiperswitch'"), R.id.push_wiperswitch, "field 'pushWiperswitch'");
        target.connWiperSwitch = finder.castView((View) finder.findRequiredView(source, R.id.conn_wiperswitch, "field 'connWiperSwitch'"), R.id.conn_wiperswitch, "field 'connWiperSwitch'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.fonstsize = finder.castView((View) finder.findRequiredView(source, R.id.fonstsize, "field 'fonstsize'"), R.id.fonstsize, "field 'fonstsize'");
        // view is reused for every row that also gets a listener, because the listener must go on
        // the same looked-up view that is stored in the field.
        View view;
        // The description names both the field and onClick, so a missing row reports which binding
        // needed it.
        view = (View) finder.findRequiredView(source, R.id.btn_setting_fontsize, "field 'btnSettingFontsize' and method 'onClick'");
        target.btnSettingFontsize = finder.castView(view, R.id.btn_setting_fontsize, "field 'btnSettingFontsize'");
        // DebouncingOnClickListener drops a click that arrives while an earlier accepted click is
        // still being handled, so a fast double tap does not open a screen or dialog twice. The
        // clicked view is passed through so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_push, "field 'btnSettingPush' and method 'onClick'");
        target.btnSettingPush = finder.castView(view, R.id.btn_setting_push, "field 'btnSettingPush'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The connection row is only stored, with no click listener; its state changes through the
        // connWiperSwitch listener that initData sets.
        target.btnSettingConn = finder.castView((View) finder.findRequiredView(source, R.id.btn_setting_conn, "field 'btnSettingConn'"), R.id.btn_setting_conn, "field 'btnSettingConn'");
        view = (View) finder.findRequiredView(source, R.id.btn_setting_clean, "field 'btnSettingClean' and method 'onClick'");
        target.btnSettingClean = finder.castView(view, R.id.btn_setting_clean, "field 'btnSettingClean'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_feedback, "field 'btnSettingFeedback' and method 'onClick'");
        target.btnSettingFeedback = finder.castView(view, R.id.btn_setting_feedback, "field 'btnSettingFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_zxing, "field 'btnSettingZxing' and method 'onClick'");
        target.btnSettingZxing = finder.castView(view, R.id.btn_setting_zxing, "field 'btnSettingZxing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_invitation, "field 'btnSettingInvitation' and method 'onClick'");
        target.btnSettingInvitation = finder.castView(view, R.id.btn_setting_invitation, "field 'btnSettingInvitation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.settingVersion = finder.castView((View) finder.findRequiredView(source, R.id.setting_version, "field 'settingVersion'"), R.id.setting_version, "field 'settingVersion'");
        view = (View) finder.findRequiredView(source, R.id.btn_setting_mine, "field 'btnSettingMine' and method 'onClick'");
        target.btnSettingMine = finder.castView(view, R.id.btn_setting_mine, "field 'btnSettingMine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The night-mode row and its switch are bound without click handling; toggling goes
        // through the switch's state listener.
        target.btnNightMode = finder.castView((View) finder.findRequiredView(source, R.id.btn_night_mode, "field 'btnNightMode'"), R.id.btn_night_mode, "field 'btnNightMode'");
        target.nightMode = finder.castView((View) finder.findRequiredView(source, R.id.night_wiperswitch, "field 'nightMode'"), R.id.night_wiperswitch, "field 'nightMode'");
        view = (View) finder.findRequiredView(source, R.id.btn_setting_font_type, "field 'btnFontType' and method 'onClick'");
        target.btnFontType = finder.castView(view, R.id.btn_setting_font_type, "field 'btnFontType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rootView = finder.castView((View) finder.findRequiredView(source, R.id.setting_layout, "field 'rootView'"), R.id.setting_layout, "field 'rootView'");
        target.fontType = finder.castView((View) finder.findRequiredView(source, R.id.font_type, "field 'fontType'"), R.id.font_type, "field 'fontType'");
        // From here on, rows are looked up only to attach a listener. They have no field, so
        // unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.btn_setting_xy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_ys, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_voice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_userinfo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_offline, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_setting_splash, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Sets each field that bind assigned back to null. The click listeners stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mysettingClearTv = null;
        target.pushWiperswitch = null;
        target.connWiperSwitch = null;
        target.toolbar = null;
        target.fonstsize = null;
        target.btnSettingFontsize = null;
        target.btnSettingPush = null;
        target.btnSettingConn = null;
        target.btnSettingClean = null;
        target.btnSettingFeedback = null;
        target.btnSettingZxing = null;
        target.btnSettingInvitation = null;
        target.settingVersion = null;
        target.btnSettingMine = null;
        target.btnNightMode = null;
        target.nightMode = null;
        target.btnFontType = null;
        target.rootView = null;
        target.fontType = null;
    }
}
