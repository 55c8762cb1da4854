/*
 * Connects the views of PersonalInfoActivity's layout to that activity's fields and sends their
 * clicks to its single onClick method. bind looks up each id in source through the finder and
 * assigns it to the matching field, casting it first when the field type is narrower than View.
 * For each of the 15 ids that take clicks, it also attaches a DebouncingOnClickListener that hands
 * the clicked view to target.onClick, where a switch on the view id picks the action. unbind
 * clears the 28 view fields again, so bind must run before the activity reads any of them.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

/**
 * T is bounded by PersonalInfoActivity so the binder can assign the activity's package-private
 * view fields and call its onClick without casting.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which fails at once with the quoted description if the id
     * is absent from source. A layout missing any of these ids therefore stops the bind instead of
     * leaving a null field for later code to trip over. The lookups run top to bottom, each
     * reusing the single local view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Each listener reads the view passed to doClick rather than this
        // local, so later reassignments do not change which view a listener reports.
        View view;
        // The description text names both the field and onClick, so an error message points at
        // every binding that depends on this id.
        view = (View) finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        // The field is declared as plain View, so no castView step is needed before assigning it.
        target.imgRightSubmit = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops a click that arrives while an earlier click from any
            // bound view is still pending. A double tap therefore reaches target.onClick once, and
            // onClick tells the views apart only by id.
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_head, "field 'personalInfoHead'");
        // castView checks the found view against CircleImageView and fails with the description if
        // the layout holds some other view type under this id.
        target.personalInfoHead = (CircleImageView) finder.castView(view, R.id.personal_info_head, "field 'personalInfoHead'");
        view = (View) finder.findRequiredView(source, R.id.personal_info_change_head, "field 'personalInfoChangeHead' and method 'onClick'");
        target.personalInfoChangeHead = (RelativeLayout) finder.castView(view, R.id.personal_info_change_head, "field 'personalInfoChangeHead'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_et_username, "field 'personalInfoEtUserName'");
        // The username field gets no listener; PersonalInfoActivity shows it read-only.
        target.personalInfoEtUserName = (TypefaceEditText) finder.castView(view, R.id.personal_info_et_username, "field 'personalInfoEtUserName'");
        // The nickname field takes clicks, which the activity turns into a dialog instead of
        // in-place typing.
        view = (View) finder.findRequiredView(source, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname' and method 'onClick'");
        target.personalInfoEtNickname = (TypefaceEditText) finder.castView(view, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
        target.personalInfoEtEmail = (TypefaceEditText) finder.castView(view, R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
        // These three QQ, WeChat and Weibo views are plain View fields and take no clicks here;
        // the activity only dims them to show bind state.
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_qq, "field 'personalInfoBtnBindQQ'");
        target.personalInfoBtnBindQQ = (View) view;
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat, "field 'personalInfoBtnBindWechat'");
        target.personalInfoBtnBindWechat = (View) view;
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo, "field 'personalInfoBtnBindWeibo'");
        target.personalInfoBtnBindWeibo = (View) view;
        // The id et_mobilephone feeds the field spelled personalInfoEtMoilephone; the description
        // keeps that spelling so an error message matches the field.
        view = (View) finder.findRequiredView(source, R.id.et_mobilephone, "field 'personalInfoEtMoilephone' and method 'onClick'");
        target.personalInfoEtMoilephone = (TypefaceEditText) finder.castView(view, R.id.et_mobilephone, "field 'personalInfoEtMoilephone'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_third_account, "field 'personal_info_btn_bind_third_account'");
        target.personal_info_btn_bind_third_account = (View) view;
        // The three bind icons for QQ, WeChat and Weibo each take clicks, unlike the plain bind
        // views above.
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_qq_img, "field 'img_qq' and method 'onClick'");
        target.img_qq = (ImageView) finder.castView(view, R.id.personal_info_btn_bind_qq_img, "field 'img_qq'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat' and method 'onClick'");
        target.img_wechat = (ImageView) finder.castView(view, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo' and method 'onClick'");
        target.img_weibo = (ImageView) finder.castView(view, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_logout, "field 'personalInfoLogout' and method 'onClick'");
        target.personalInfoLogout = (TypefaceTextViewInCircle) finder.castView(view, R.id.personal_info_btn_logout, "field 'personalInfoLogout'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_et_sex, "field 'personalSex' and method 'onClick'");
        target.personalSex = (TypefaceEditText) finder.castView(view, R.id.personal_info_et_sex, "field 'personalSex'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_et_birthday, "field 'personalBirthday' and method 'onClick'");
        target.personalBirthday = (TypefaceEditText) finder.castView(view, R.id.personal_info_et_birthday, "field 'personalBirthday'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three switches get no click listener here; the activity adds its own state-change
        // listeners once the bind state is known.
        view = (View) finder.findRequiredView(source, R.id.wechant_switch, "field 'wechatSwitch'");
        target.wechatSwitch = (ShSwitchView) finder.castView(view, R.id.wechant_switch, "field 'wechatSwitch'");
        view = (View) finder.findRequiredView(source, R.id.qq_switch, "field 'qqSwitch'");
        target.qqSwitch = (ShSwitchView) finder.castView(view, R.id.qq_switch, "field 'qqSwitch'");
        view = (View) finder.findRequiredView(source, R.id.sina_switch, "field 'SinaSwitch'");
        target.SinaSwitch = (ShSwitchView) finder.castView(view, R.id.sina_switch, "field 'SinaSwitch'");
        // snsLayout, sexGroup, llBindPhone and lineNickname have no listeners; the activity
        // changes only their visibility.
        view = (View) finder.findRequiredView(source, R.id.sns_layout, "field 'snsLayout'");
        target.snsLayout = (LinearLayout) finder.castView(view, R.id.sns_layout, "field 'snsLayout'");
        view = (View) finder.findRequiredView(source, R.id.personal_info_sex_group, "field 'sexGroup'");
        target.sexGroup = (LinearLayout) finder.castView(view, R.id.personal_info_sex_group, "field 'sexGroup'");
        // sexMan and sexWomen are separate click targets; onClick sets sex to "1" or "2" from the
        // id and submits the profile.
        view = (View) finder.findRequiredView(source, R.id.sex_man, "field 'sexMan' and method 'onClick'");
        target.sexMan = (TypefaceTextViewInCircle) finder.castView(view, R.id.sex_man, "field 'sexMan'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sex_women, "field 'sexWomen' and method 'onClick'");
        target.sexWomen = (TypefaceTextViewInCircle) finder.castView(view, R.id.sex_women, "field 'sexWomen'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_bind_phone, "field 'llBindPhone'");
        target.llBindPhone = (LinearLayout) finder.castView(view, R.id.ll_bind_phone, "field 'llBindPhone'");
        // llModifyPassword is both kept as a field for visibility changes and wired to onClick to
        // open the password screen.
        view = (View) finder.findRequiredView(source, R.id.ll_modify_password, "field 'llModifyPassword' and method 'onClick'");
        target.llModifyPassword = (LinearLayout) finder.castView(view, R.id.ll_modify_password, "field 'llModifyPassword'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // linePwd stays a plain View because only its visibility is changed.
        view = (View) finder.findRequiredView(source, R.id.line_pwd, "field 'linePwd'");
        target.linePwd = (View) view;
        view = (View) finder.findRequiredView(source, R.id.line_nickname, "field 'lineNickname'");
        target.lineNickname = (LinearLayout) finder.castView(view, R.id.line_nickname, "field 'lineNickname'");
        // These last two ids get listeners but no field, since the activity never reads them as
        // views; their descriptions mention only the method.
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_main_account, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancellation button is wired the same way as the main-account button. Its onClick
        // branch starts a screen whose result code can trigger logout.
        view = (View) finder.findRequiredView(source, R.id.cancellation_btn, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same 28 fields that bind assigned, so a destroyed activity no longer holds its
     * views through them. The click listeners stay set on the views and still point at target. The
     * two listener-only ids have no field and so have nothing to clear.
     */
    @Override
    public void unbind(T target) {
        target.imgRightSubmit = null;
        target.personalInfoHead = null;
        target.personalInfoChangeHead = null;
        target.personalInfoEtUserName = null;
        target.personalInfoEtNickname = null;
        target.personalInfoEtEmail = null;
        target.personalInfoBtnBindQQ = null;
        target.personalInfoBtnBindWechat = null;
        target.personalInfoBtnBindWeibo = null;
        target.personalInfoEtMoilephone = null;
        target.personal_info_btn_bind_third_account = null;
        target.img_qq = null;
        target.img_wechat = null;
        target.img_weibo = null;
        target.personalInfoLogout = null;
        target.personalSex = null;
        target.personalBirthday = null;
        target.wechatSwitch = null;
        target.qqSwitch = null;
        target.SinaSwitch = null;
        target.snsLayout = null;
        target.sexGroup = null;
        target.sexMan = null;
        target.sexWomen = null;
        target.llBindPhone = null;
        target.llModifyPassword = null;
        target.linePwd = null;
        target.lineNickname = null;
    }
}
