/*
 * Resets an account password from a phone number and an SMS code, then a new password typed twice.
 * onClick sends clicks to requestSmsCode, to the country-code picker or to submitReset.
 * submitReset validates all fields, then either verifies the SMS code through SmsVerifyPresenter
 * or sends the reset through ForgetPasswordPresenter. Presenter callbacks post ForgetPasswordEvent
 * objects on EventBus, and receivedForgetPwdEvent turns each code into a toast, a colour change or
 * the start of the resend countdown. The EventBus registration made in initData is undone in
 * onDestroy, which also cancels the countdown.
 */
package com.galvovex.product.memberCenter.ui;

import presenter.ForgetPasswordPresenter;
import presenter.SmsSendPresenter;
import presenter.SmsVerifyPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.CountryCode;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

import callback.InviteCallback;
import callback.LoadingView;
import contract.ResetPasswordView;

import utils.DeviceUtils;
import util.PasswordEncoder;
import utils.ToastUtils;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.AccountEvents;

public class DealForgetPWActivity extends BaseActivity implements ResetPasswordView, InviteCallback, LoadingView {

    private String LOG_TAG = DealForgetPWActivity.class.getSimpleName();

    @Bind(R.id.forgetpw_phone)
    TypefaceEditText forgetpw_phone;//手机

    @Bind(R.id.forgetpw_sms_code)
    TypefaceEditText forgetpw_sms_code;

    @Bind(R.id.forgetpw_get_sms)
    TypefaceTextViewInCircle forgetpwGetSms;//获取验证
    @Bind(R.id.forgetpw_password)
    TypefaceEditText forgetpwPassword;//密码

    @Bind(R.id.forgetpw_two_password)
    TypefaceEditText forgetpwTwoPassword;//重复密码

    @Bind(R.id.forgetpwBtn)
    TypefaceTextViewInCircle forgetpwBtn;//重置

    @Bind(R.id.home_mainview_split)
    View split;
    @Bind(R.id.tv_home_title)
    TextView title;

    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;

    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;

    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;

    @Bind(R.id.error_pwd_rewrite_info)
    TypefaceTextViewInCircle error_pwd_rewrite;

    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;

    /**
     * These hold the raw field text captured in submitReset; buildResetParams reads the edit
     * fields again rather than using these.
     */
    public String password;
    public String repeatPassword;
    /**
     * Copies of both password fields, stored by checkPassword every time it runs.
     */
    private String password_text;
    private String two_password_text;
    private ForgetPasswordPresenter forgetPasswordPresenter;

    private String phone;

    /**
     * Created in onCreate. It starts only when a CODE_SMS_SENT event arrives and is cancelled in
     * onDestroy.
     */
    private DealForgetPWActivity.SmsCountDownTimer countDownTimer;
    private SmsSendPresenter smsPresenter;
    private SmsVerifyPresenter verifyPresenter;
    /**
     * submitReset uses this to choose: when true it sends the reset request directly, and when
     * false it verifies the SMS code first.
     */
    private boolean isAccountMode;

    /**
     * Set from the picker result in onActivityResult. While it is null, getAreaCode and
     * buildResetParams fall back to 0086.
     */
    private CountryCode countryCode;


    //异常信息编码
    private final int CODE_SERVER_ERROR = 3;
    /**
     * These codes travel inside ForgetPasswordEvent and are matched by the switch in
     * receivedForgetPwdEvent. They are constant expressions, so each must stay distinct or the
     * switch will not compile.
     */
    private final int CODE_NETWORK_ERROR = 4;
    private final int CODE_FIELD_REQUIRED = 5;
    private final int CODE_PHONE_FORMAT = 6;
    private final int CODE_PASSWORD_LENGTH = 7;
    private final int CODE_PASSWORD_MISMATCH = 8;
    private final int CODE_RESET_SUCCESS = 9;
    private final int CODE_RESET_FAILURE = 10;
    private final int CODE_SMS_FETCH_FAILURE = 11;
    private final int CODE_VERIFY_FAILURE = 15;
    private final int CODE_SMS_SENT = 12;
    private final int CODE_PHONE_EMPTY = 13;
    private final int CODE_VERIFY_EMPTY = 14;

    //异常信息
    private final String MSG_SERVER_ERROR = "服務器連接失敗";
    /**
     * Each message is the toast text shown for the code constant of the same suffix.
     */
    private final String MSG_NETWORK_ERROR = "網絡連接失敗";
    private final String MSG_FIELD_REQUIRED = "必填信息不能為空";
    private final String MSG_PHONE_FORMAT = "手機號碼格式錯誤";
    private final String MSG_PASSWORD_LENGTH = "密碼長度須在6~15位之間";
    private final String MSG_PASSWORD_MISMATCH = "密碼不一致";
    private final String MSG_RESET_SUCCESS = "修改密碼成功,請登錄";
    private final String MSG_RESET_FAILURE = "修改密碼失敗";
    private final String MSG_SMS_FETCH_FAILURE = "獲取驗證碼失敗";
    private final String MSG_VERIFY_FAILURE = "驗證碼校驗失敗，請重新獲取";
    private final String MSG_PHONE_EMPTY = "手機號碼不能為空";
    private final String MSG_VERIFY_EMPTY = "驗證碼不能為空";

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for 60 seconds with a tick every second, and drives the countdown label on the
        // get-code button.
        countDownTimer = new DealForgetPWActivity.SmsCountDownTimer(60000, 1000);
        // Both SMS presenters get this activity as their view and are started before any click can
        // reach them.
        smsPresenter = new SmsSendPresenter(this);
        smsPresenter.start();
        verifyPresenter = new SmsVerifyPresenter(this);
        verifyPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without cancel, the remaining ticks would keep firing and update views of a destroyed
        // activity.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void readArguments(Bundle args) {
        // Taken from the launch arguments; requestSmsCode and submitReset later overwrite it with
        // the phone field's text.
        phone = args.getString("phone");
    }

    @Override
    protected void onPreInit() {
        forgetPasswordPresenter = new ForgetPasswordPresenter(this);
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
        return "重置密碼";
    }

    private void showMessage(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.forgetpdactivity;
    }

    @Override
    protected void initData() {
        // Registration is required before receivedForgetPwdEvent can receive any
        // ForgetPasswordEvent.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.forgetpwBtn, R.id.forgetpw_get_sms, R.id.tv_country_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpwBtn:
                submitReset();
                break;
            case R.id.tv_country_code:
                Intent intent = new Intent(this, CountryCodeActivity.class);
                // Request code 1 has to match the check in onActivityResult, or the picked country
                // is ignored.
                startActivityForResult(intent, 1);
                break;
            case R.id.forgetpw_get_sms:
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: non-empty, then length 6 to 20 plus isValidPassword, then equality
     * with the repeat field. The first failure shows the hidden error view's text in a prompt,
     * makes the reset button clickable again and returns false. For example, a five-character
     * password fails on length, so isValidPassword is never called.
     */
    private boolean checkPassword() {
        String pwd1 = forgetpwPassword.getText().toString();
        String pwd2 = forgetpwTwoPassword.getText().toString();
        this.password_text = pwd1;
        this.two_password_text = pwd2;
        if (pwd1.equals("")) {
            showPromptDialog(error_pwd.getText().toString());
            forgetpwBtn.setClickable(true);
            forgetpwBtn.setFocusable(true);
            return false;
        } else {
            error_pwd.setVisibility(View.GONE);
            if (pwd1.length() < 6 || pwd1.length() > 20 || !DeviceUtils.isValidPassword(pwd1)) {
                forgetpwBtn.setClickable(true);
                forgetpwBtn.setFocusable(true);
                showPromptDialog(error_pwd.getText().toString());
                return false;
            } else {
                error_pwd.setVisibility(View.GONE);
                if (!pwd1.equals(pwd2)) {
                    forgetpwBtn.setClickable(true);
                    forgetpwBtn.setFocusable(true);
                    showPromptDialog(error_pwd_rewrite.getText().toString());
                    return false;
                } else {
                    error_pwd_rewrite.setVisibility(View.GONE);
                    return true;
                }
            }
        }

    }

    /**
     * The number is validated against getAreaCode, so the same digits can pass or fail depending
     * on the selected country.
     */
    private boolean checkPhone() {
        String phone = forgetpw_phone.getText().toString();
        if (phone.equals("") || !DeviceUtils.isValidPhone(getAreaCode(), phone)) {
            showPromptDialog(error_phone.getText().toString());
            return false;
        }

        error_phone.setVisibility(View.GONE);
        return true;
    }

    /**
     * Only emptiness is checked here; whether the code is correct is left to SmsVerifyPresenter.
     */
    private boolean checkSmsCode() {
        if (forgetpw_sms_code.getText().toString().equals("")) {
            showPromptDialog(error_sms.getText().toString());
            return false;
        }
        error_sms.setVisibility(View.GONE);
        return true;
    }

    /**
     * All three checks run before any result is tested, so each failing field shows its own
     * prompt. The method returns true only when all three pass.
     */
    private boolean checkAll() {
        boolean phoneResult = checkPhone();
        boolean smsResult = checkSmsCode();
        boolean passwordResult = checkPassword();
        if (!phoneResult) {
            return false;
        }
        if (!smsResult) {
            return false;
        }
        if (!passwordResult) {
            return false;
        }
        return true;
    }

    @Override
    public void submitResetRequest() {
        forgetPasswordPresenter.resetPassword(buildResetParams(),ReaderApplication.appVersionName);
    }

    @Override
    public void showLoading() {
        // Blocks the reset button during a request; hideLoading runs after every
        // ForgetPasswordEvent and enables it again.
        forgetpwBtn.setEnabled(false);
        forgetpwBtn.setFocusable(false);
    }

    @Override
    public void hideLoading() {
        forgetpwBtn.setEnabled(true);
        forgetpwBtn.setFocusable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only used for request code 1. code.country is shown on the label, while
        // code.code becomes the area code.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            CountryCode code = data.getParcelableExtra("country_code");
            tvCountryCode.setText(code.country);
            this.countryCode = code;
        }
    }

    private String getAreaCode() {
        // With no country picked, or one with an empty code, the result is "0086"; picking one
        // whose code is "00852" returns "00852".
        return countryCode != null && !TextUtils.isEmpty(countryCode.code) ? countryCode.code : "0086";
    }

    private void requestSmsCode() {
        phone = forgetpw_phone.getText().toString();
        if (StringUtils.isBlank(phone)) {
            showMessage("手機號碼不能為空");
            return;
        }
        String countryCode = getAreaCode();
        // Each failed check shows a toast and returns before the phone field is locked or any
        // request is made.
        if (!DeviceUtils.isValidPhone(countryCode, phone)) {
            showMessage("手機號碼格式不正確");
            return;
        }
        // Locks the number while a code is pending. It is unlocked on CODE_SMS_FETCH_FAILURE or
        // when the countdown finishes.
        forgetpw_phone.setEnabled(false);
        // Only the exact string "0086" counts as mainland.
        boolean isMainland = "0086".equals(countryCode);
        //区号去掉开头的00后拼接手机号
        smsPresenter.sendSmsCode(countryCode.replaceFirst("00", "") + phone, isMainland);
        // The label stays grey until a fetch failure, a verify failure or the end of the countdown
        // restores the theme colour.
        forgetpwGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
    }

    private void submitReset() {
        password = forgetpwPassword.getText().toString();
        repeatPassword = forgetpwTwoPassword.getText().toString();
        phone = forgetpw_phone.getText().toString();
        String code = forgetpw_sms_code.getText().toString();
        boolean checkResult = checkAll();
        if (checkResult) {
            // The button is blocked before either request goes out, so a second tap cannot send a
            // duplicate.
            showLoading();
            if (isAccountMode) {
                submitResetRequest();
            } else {
                //区号去掉开头的00后拼接手机号
                String fullPhone = getAreaCode().replaceFirst("00", "") + phone;
                // The full number is built with the same prefix rule as requestSmsCode, so
                // verification uses the number the code was sent to. A failure comes back through
                // onVerifyFailed.
                verifyPresenter.verifySmsCode(fullPhone, code);
            }
        }
    }

    private LinkedHashMap buildResetParams() {
        // LinkedHashMap keeps the order phone, password, areaCode. Here the phone goes without a
        // prefix, and the area code keeps its leading 00, unlike the SMS requests.
        LinkedHashMap params = new LinkedHashMap();
        // Only the encoded password is put in the map; the raw text is not.
        String password = PasswordEncoder.encode(forgetpwPassword.getText().toString());
        String phone = forgetpw_phone.getText().toString();
        params.put("phone", phone);
        params.put("password", password);
        params.put("areaCode", countryCode != null&&!TextUtils.isEmpty(countryCode.code)? countryCode.code : "0086");
        return params;
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread even when it is posted elsewhere, so
     * views can be changed safely here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedForgetPwdEvent(AccountEvents.ForgetPasswordEvent event) {
        switch (event.code) {
            case CODE_PASSWORD_LENGTH://密碼長度須在6~15位之間
                ToastUtils.show(context, MSG_PASSWORD_LENGTH);
                break;
            case CODE_PASSWORD_MISMATCH://密碼不一致
                ToastUtils.show(context, MSG_PASSWORD_MISMATCH);
                break;
            case CODE_NETWORK_ERROR://網絡連接失敗
                ToastUtils.show(context, MSG_NETWORK_ERROR);
                break;
            case CODE_SERVER_ERROR://服務器連接失敗
                ToastUtils.show(context, MSG_SERVER_ERROR);
                break;
            case CODE_FIELD_REQUIRED://必填信息不能為空
                ToastUtils.show(context, MSG_FIELD_REQUIRED);
                break;
            case CODE_PHONE_FORMAT://手機號碼格式錯誤
                ToastUtils.show(context, MSG_PHONE_FORMAT);
                break;
            case CODE_RESET_SUCCESS:
                ToastUtils.show(context, MSG_RESET_SUCCESS);
                break;
            case CODE_RESET_FAILURE:
                ToastUtils.show(context, MSG_RESET_FAILURE);
                break;
            case CODE_SMS_FETCH_FAILURE:
                // Restores the label colour and unlocks the phone field, so the user can correct
                // the number and ask again.
                forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                showMessage(MSG_SMS_FETCH_FAILURE);
                forgetpw_phone.setEnabled(true);
                break;
            case CODE_VERIFY_EMPTY:
                ToastUtils.show(context, MSG_VERIFY_EMPTY);
                break;
            case CODE_VERIFY_FAILURE:
                // Only the colour is restored here; a countdown that is already running goes on
                // until onFinish.
                forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                ToastUtils.show(context, MSG_VERIFY_FAILURE);
                break;
            case CODE_SMS_SENT:
                // The countdown starts only after a confirmed send. Its ticks make the get-code
                // label unclickable.
                countDownTimer.start();
                break;
            case CODE_PHONE_EMPTY:
                ToastUtils.show(context, MSG_PHONE_EMPTY);
                break;
            default:
                break;
        }
        // Runs for every code, including unmatched ones, so the reset button is always enabled
        // again.
        hideLoading();
    }


    @Override
    public void onPasswordResetResult(boolean success) {
        if (success) {
            EventBus.getDefault().post(new AccountEvents.ForgetPasswordEvent(CODE_RESET_SUCCESS, MSG_RESET_SUCCESS));
        } else {
            EventBus.getDefault().post(new AccountEvents.ForgetPasswordEvent(CODE_RESET_FAILURE, MSG_RESET_FAILURE));
        }
        // The activity closes whether the reset succeeded or failed, right after posting the
        // result event.
        finish();
    }

    /**
     * The timer is an inner class, not a static one, so it can reach the activity's views and
     * resources.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Returns the label, phone field and colour to their state before the request, so a
            // new code can be requested.
            forgetpwGetSms.setText("獲取");
            forgetpw_phone.setEnabled(true);
            forgetpwGetSms.setClickable(true);
            forgetpwGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            forgetpwGetSms.setClickable(false);
            // Whole seconds left, truncated: 42500 ms shows as "42s".
            forgetpwGetSms.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onSmsSent() {
        // The event starts the countdown through the event handler, while the toast is shown
        // directly here.
        EventBus.getDefault().post(new AccountEvents.ForgetPasswordEvent(CODE_SMS_SENT, ""));
        showMessage("驗證碼已發送");
    }

    @Override
    public void onVerifyFailed(String msg) {
        EventBus.getDefault().post(new AccountEvents.ForgetPasswordEvent(CODE_VERIFY_FAILURE, MSG_VERIFY_FAILURE));
    }

    @Override
    public void onSmsFailed() {
        EventBus.getDefault().post(new AccountEvents.ForgetPasswordEvent(CODE_SMS_FETCH_FAILURE, MSG_SMS_FETCH_FAILURE));
    }

}
