/*
 * Changes the password of the account returned by loadAccount. checkInputs validates the old
 * password, the new one and its repeat, showing a prompt and stopping at the first failure. On
 * success both passwords are encoded and passed to ChangePasswordPresenter with the app version.
 * The outcome arrives as a PasswordUpdateEvent on EventBus, registered in initData and
 * unregistered in onDestroy. A success toasts the event message and closes the screen, and a
 * failure toasts it through showUpdateError.
 */
package com.galvovex.product.memberCenter.ui;

import presenter.ChangePasswordPresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

import contract.PasswordUpdateView;

import utils.DeviceUtils;
import util.PasswordEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AccountEvents;

public class EditPasswordActivity extends BaseActivity implements PasswordUpdateView {


    @Bind(R.id.personal_info_oldpassword)
    EditText personal_info_oldpassword;//原密码

    @Bind(R.id.personal_info_et_newpassword)
    EditText personal_info_et_newpassword;//新密码

    @Bind(R.id.personal_info_et_repeat_password)
    EditText personal_info_et_repeat_password;//重复new密码

    @Bind(R.id.editpassword_confirm)
    TypefaceTextViewInCircle submit;//确定

    @Bind(R.id.error_pwd_original_info)
    TypefaceTextViewInCircle error_original_info;

    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;

    @Bind(R.id.error_pwd_rewrite_info)
    TypefaceTextViewInCircle error_pwd_rewrite;

    /**
     * Created in onPreInit with this activity as its PasswordUpdateView.
     */
    private ChangePasswordPresenter passwordPresenter;


    @Override
    protected void readArguments(Bundle args) {

    }

    @Override
    protected void onPreInit() {
        passwordPresenter = new ChangePasswordPresenter(this);
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "修改密碼";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.setting_password_update;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }


    /**
     * 非空，长度6-20，正则匹配
     */
    private boolean checkInputs() {
        // An empty old password returns before any length or rule check, and it leaves the submit
        // button's clickable state unchanged.
        String originalPassword = personal_info_oldpassword.getText().toString();
        if (TextUtils.isEmpty(originalPassword)) {
            showPromptDialog("請輸入原始密碼");
            return false;
        } else {
            // The old password must meet the same length of 6 to 20 and the same isValidPassword
            // rule as the new one. A seven-character old password can still fail here on the rule
            // alone.
            if (originalPassword.length() < 6 || originalPassword.length() > 20 || !DeviceUtils.isValidPassword(originalPassword)) {
                submit.setClickable(true);
                submit.setFocusable(true);
                showPromptDialog(error_original_info.getText().toString());
                return false;
            } else {
                error_original_info.setVisibility(View.GONE);
                String newPassword = personal_info_et_newpassword.getText().toString();
                // Emptiness is also covered by the length test, because an empty string has length
                // 0, which is below 6.
                if (newPassword.equals("") || newPassword.length() < 6 || newPassword.length() > 20 || !DeviceUtils.isValidPassword(newPassword)) {
                    submit.setClickable(true);
                    submit.setFocusable(true);
                    showPromptDialog(error_pwd.getText().toString());
                    return false;
                } else {
                    error_pwd.setVisibility(View.GONE);
                    String newPassword2 = personal_info_et_repeat_password.getText().toString();
                    // The repeat is compared exactly with equals, so any difference fails,
                    // including letter case or a trailing space.
                    if (!newPassword.equals(newPassword2)) {
                        submit.setClickable(true);
                        submit.setFocusable(true);
                        showPromptDialog(error_pwd_rewrite.getText().toString());
                        return false;
                    } else {
                        error_pwd_rewrite.setVisibility(View.GONE);
                    }
                }
            }
        }
        return true;
    }


    @OnClick(R.id.editpassword_confirm)
    public void onClick(View v) {
        if (checkInputs()) {
            Account account = loadAccount();
            // After checkInputs the repeat field equals the new-password field, so reading either
            // gives the same value. Both passwords are encoded before they reach the presenter.
            String newPassword = PasswordEncoder.encode(personal_info_et_repeat_password.getText().toString());
            String oldPassword = PasswordEncoder.encode(personal_info_oldpassword.getText().toString());
            passwordPresenter.changePassword(account, oldPassword, newPassword,ReaderApplication.appVersionName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showUpdateError(String message) {
        // The loading dialog is dismissed first, so it does not stay over the error toast.
        dismissDialog();
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("請稍候");
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Subscribe
    public void onEventMainThread(AccountEvents.PasswordUpdateEvent event) {
        // The dialog is hidden for both outcomes. Only a success closes the screen, so after a
        // failure the user can edit the fields and try again.
        hideLoading();
        if (event.success) {
            Toast.makeText(app, event.message, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showUpdateError(event.message);
        }
    }
}
