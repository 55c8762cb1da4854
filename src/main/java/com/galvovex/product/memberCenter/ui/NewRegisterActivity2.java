/*
 * Runs the phone-number registration screen: the user requests an SMS code, enters a password and
 * ticks the service agreement, and the screen then verifies the code and registers the account.
 * Clicks arrive in onClick, which validates the input and hands work to the presenters built in
 * initData; those presenters report back through the callback methods implemented here. Status
 * messages are posted as AccountEvents.StatusEvent on EventBus and shown by receivedRegistEvent on
 * the main thread, which also starts the SMS countdown. After registration an optional invite code
 * is submitted, and the screen closes through delayed tasks on uiHandler, which onDestroy clears.
 */
package com.galvovex.product.memberCenter.ui;

import presenter.InvitePresenter;
import presenter.LoginPresenter;
import presenter.RegisterPresenter;
import presenter.SmsSendPresenter;
import presenter.SmsVerifyPresenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.CountryCode;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import callback.ErrorCallback;
import callback.InviteCallback;
import callback.LoadingView;
import callback.RegisterCallback;
import callback.SmsCallback;

import util.PasswordEncoder;
import utils.DeviceUtils;
import utils.ToastUtils;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AccountEvents;

/**
 * Implements the callback interfaces through which the presenters created in initData, each given
 * this activity, report loading state, errors and results.
 */
public class NewRegisterActivity2 extends BaseActivity implements RegisterCallback , SmsCallback, InviteCallback, LoadingView, ErrorCallback {


    @Bind(R.id.edt_regist_pwd_one)
    EditText edtRegistPwdOne;
    @Bind(R.id.btn_regist2)
    TypefaceTextViewInCircle btnRegist2;
    @Bind(R.id.regist_phone)
    EditText registPhone;
    @Bind(R.id.register_sms_code)
    EditText registerSmsCode;
    @Bind(R.id.register_username)
    EditText registerUsername;
    @Bind(R.id.register_nickname)
    EditText registerNickname;
    @Bind(R.id.register_region)
    EditText registerRegion;
    @Bind(R.id.register_org)
    EditText registerOrg;
    @Bind(R.id.register_position)
    EditText registerPosition;
    @Bind(R.id.regist_get_sms)
    TypefaceTextViewInCircle registGetSms;
    @Bind(R.id.home_mainview_split)
    View split;
    @Bind(R.id.tv_home_title)
    TextView title;
    @Bind(R.id.btn_login)
    TextView btn_login;
    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;
    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;
    @Bind(R.id.error_pwd_info)
    TypefaceTextViewInCircle error_pwd;
    @Bind(R.id.rl_register_protocal)
    LinearLayout protocal;
    @Bind(R.id.edt_invite_code)
    TypefaceEditText edtInviteCode;
    @Bind(R.id.img_checkbox)
    ImageView imgCheckbox;

    // 国家码选择组件
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;

    /**
     * Holds the raw password text last read by checkPassword; buildRegisterParams reads the field
     * again itself when encoding.
     */
    public String password;
    /**
     * Read from the intent in initData and overwritten with the phone field's text on each
     * register or get-code click; buildRegisterParams sends this value, not the view's text.
     */
    private String phone;
    /**
     * Result of PasswordEncoder.encode, refreshed each time buildRegisterParams runs.
     */
    private String encryptedPassword;

    private Bundle intentArgs;
    private RegisterPresenter registerPresenter;
    private LoginPresenter loginPresenter;
    private InvitePresenter invitePresenter;
    private SmsSendPresenter smsPresenter;
    private SmsVerifyPresenter verifyPresenter;
    /**
     * Null until the country picker returns a result; while it is null, or its code is empty,
     * getAreaCode falls back to 0086.
     */
    private CountryCode selectedCountry;

    /**
     * Created in onCreate, started only by the COUNTDOWN event and cancelled in onDestroy.
     */
    private SmsCountDownTimer smsTimer;
    /**
     * When true, the register click skips server verification of the SMS code and registers
     * directly; it starts false.
     */
    private boolean skipSmsVerify = false;
    private final String logTag = NewRegisterActivity2.class.getSimpleName();

    /**
     * Flipped by both the checkbox and the agreement text; checkAgreement refuses registration
     * until it is true.
     */
    private boolean protocolChecked = false;

    // 状态码常量
    private static final int codeServerError = 3;
    private static final int codeNetworkError = 4;
    private static final int codeFieldEmpty = 5;
    private static final int codePhoneFormatError = 6;
    private static final int codePasswordLength = 7;
    private static final int codePasswordMismatch = 8;
    private static final int codeRegisterSuccess = 9;
    private static final int codeUnknown = 10;
    private static final int codeLoginSuccess = 11;
    private static final int codeLoginFailed = 12;
    private static final int codeStartCountdown = 13;
    private static final int codeSmsError = 14;
    private static final int codeSmsFetchFailed = 44;
    private static final int codeSmsSent = 15;
    private static final int codeSmsEmpty = 16;
    private static final int codePhoneEmpty = 17;

    // 提示文字常量
    private static final String msgServerError = "服務器連接失敗";
    private static final String msgNetworkError = "網絡連接失敗";
    private static final String msgFieldEmpty = "必填信息不能為空";
    private static final String msgPhoneFormatError = "手機號碼格式錯誤";
    private static final String msgPhoneEmpty = "手機號碼不能為空";
    private static final String msgPasswordLength = "密碼長度須在6~15位之間";
    private static final String msgPasswordMismatch = "兩次密碼不相同，請重新輸入";
    private static final String msgRegisterSuccess = "註冊成功";
    private static final String msgRegisterFailed = "註冊失敗";
    private static final String msgLoginSuccess = "登錄成功";
    private static final String msgLoginFailed = "登錄失敗，請重新登錄";
    private static final String msgSmsFetchFailed = "獲取驗證碼失敗";
    private static final String msgSmsVerifyError = "短訊驗證碼錯誤";
    private static final String msgSmsSent = "驗證碼已發送";
    private static final String msgSmsEmpty = "短訊驗證碼不能為空";
    private static final String msgAgreeProtocol = "請勾選用戶服務協議，再註冊";

    private SharedPreferences userPrefs = null;
    /**
     * Bound to the main looper, so the delayed finish tasks run on the UI thread whichever thread
     * posts them; onDestroy removes any that are still pending.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutResId() {
        return R.layout.newregister2;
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
        return "註冊";
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // initData reads the phone extra from this bundle, so it must be non-null by then.
        this.intentArgs = arguments;
    }

    @Override
    protected void initData() {
        // phone starts as the value passed in and is replaced by the field's text on the first
        // register or get-code click.
        phone = intentArgs.getString("phone");
        userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        registerPresenter = new RegisterPresenter(this);
        loginPresenter = new LoginPresenter(this);
        loginPresenter.start();
        invitePresenter = new InvitePresenter(this);
        invitePresenter.start();
        smsPresenter = new SmsSendPresenter(this);
        smsPresenter.start();
        verifyPresenter = new SmsVerifyPresenter(this);
        verifyPresenter.start();
    }

    @Override
    protected void onPreInit() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // Html.fromHtml renders the u tag, so the login link text appears underlined.
        btn_login.setText(Html.fromHtml("<u>登录</u>"));
    }

    /**
     * Aliases of the status-code constants, used as case labels in receivedRegistEvent. Because
     * they are compile-time constants in one switch, each must stay unique or the switch will not
     * compile.
     */
    private static class RegisterEvent {
        public static final int REGISTER_SUCCESS = codeRegisterSuccess;
        public static final int REGISTER_UNKNOWN = codeUnknown;
        public static final int SMS_SUCCESS = codeSmsSent;
        public static final int SMS_FAILED = codeSmsFetchFailed;
        public static final int LOGIN_SUCCESS = codeLoginSuccess;
        public static final int LOGIN_FAILED = codeLoginFailed;
        public static final int COUNTDOWN = codeStartCountdown;
        public static final int ERROR = codeSmsError;
        public static final int FIELD_EMPTY = codeFieldEmpty;
        public static final int SERVER_ERROR = codeServerError;
        public static final int NETWORK_ERROR = codeNetworkError;
        public static final int PASSWORD_LENGTH_ERROR = codePasswordLength;
        public static final int PHONE_FORMAT_ERROR = codePhoneFormatError;
        public static final int PASSWORD_MISMATCH = codePasswordMismatch;
        public static final int SMS_EMPTY = codeSmsEmpty;
        public static final int PHONE_EMPTY = codePhoneEmpty;
    }

    /**
     * Reports an unticked agreement with a toast, not with the prompt dialog the other checks use.
     */
    private boolean checkAgreement() {
        if (!protocolChecked) {
            ToastUtils.show(this, msgAgreeProtocol);
            return false;
        }
        return true;
    }

    /**
     * Accepts 6 to 20 characters that DeviceUtils.isValidPassword also approves; for example 5
     * characters fail and 20 pass. On failure it shows error_pwd's text in a prompt and makes the
     * register button clickable and focusable again.
     */
    private boolean checkPassword() {
        password = edtRegistPwdOne.getText().toString();
        if (password.equals("")) {
            showPromptDialog(error_pwd.getText().toString());
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            return false;
        }
        error_pwd.setVisibility(View.GONE);
        if (password.length() < 6 || password.length() > 20 || !DeviceUtils.isValidPassword(password)) {
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            showPromptDialog(error_pwd.getText().toString());
            return false;
        }
        error_pwd.setVisibility(View.GONE);
        return true;
    }

    /**
     * Validates against getAreaCode with its 00 prefix intact, e.g. 0086, whereas the SMS request
     * strips that prefix. The prompt text comes from the error_phone view.
     */
    private boolean checkPhone() {
        if (registPhone.getText().toString().equals("") || !DeviceUtils.isValidPhone(getAreaCode(), registPhone.getText().toString())) {
            showPromptDialog(error_phone.getText().toString());
            return false;
        }
        error_phone.setVisibility(View.GONE);
        return true;
    }

    /**
     * All four checks run before any result is tested, so every failing check shows its own prompt
     * or toast in a single click; the result is true only when all four pass.
     */
    private boolean checkAllInputs() {
        boolean phoneValid = checkPhone();
        boolean passwordValid = checkPassword();
        boolean smsValid = checkSmsCode();
        boolean agreementChecked = checkAgreement();
        if (!phoneValid) return false;
        if (!passwordValid) return false;
        if (!smsValid) return false;
        if (!agreementChecked) return false;
        return true;
    }

    /**
     * Tests only for empty input; whether the code is correct is decided later by verifyPresenter.
     */
    private boolean checkSmsCode() {
        if (registerSmsCode.getText().toString().equals("")) {
            showPromptDialog(error_sms.getText().toString());
            return false;
        }
        error_sms.setVisibility(View.GONE);
        return true;
    }

    /**
     * A picked country with a non-empty code returns that code unchanged; no pick, or an empty
     * code, gives 0086.
     */
    private String getAreaCode() {
        return selectedCountry != null && !TextUtils.isEmpty(selectedCountry.code) ? selectedCountry.code : "0086";
    }

    /**
     * Dismisses any open dialog when the task is built, not when it later runs, and returns a
     * Runnable that closes the activity; callers post it with a delay.
     */
    private Runnable createFinishTask() {
        dismissDialog();
        return this::finish;
    }

    /**
     * The area code is sent in full, e.g. 0086, unlike the SMS path. phone is the stored field
     * passed through StringUtils.removeSpaces, and siteid is BaseApp.mode as text. LinkedHashMap
     * keeps the keys in the order areaCode, phone, password, siteid.
     */
    private LinkedHashMap<String, String> buildRegisterParams() {
        encryptedPassword = PasswordEncoder.encode(edtRegistPwdOne.getText().toString());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("areaCode", selectedCountry != null && !TextUtils.isEmpty(selectedCountry.code) ? selectedCountry.code : "0086");
        params.put("phone", StringUtils.removeSpaces(phone));
        params.put("password", encryptedPassword);
        params.put("siteid", String.valueOf(BaseApp.mode));
        return params;
    }

    /**
     * Closes the screen after 500 ms when there is no invite code, no member or no user ID.
     * Otherwise it submits the code and leaves closing to reportInviteTask once the presenter
     * reports back.
     */
    private void submitInviteCode(Account account) {
        String inviteCode = edtInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            uiHandler.postDelayed(createFinishTask(), 500);
            return;
        }
        if (account == null || account.getMember() == null) {
            uiHandler.postDelayed(createFinishTask(), 500);
            return;
        }
        String userId = account.getMember().getUserid();
        if (TextUtils.isEmpty(userId)) {
            uiHandler.postDelayed(createFinishTask(), 500);
        } else {
            invitePresenter.submitInviteCode(inviteCode, userId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            CountryCode country = data.getParcelableExtra("country_code");
            tvCountryCode.setText(country.country);
            selectedCountry = country;
        }
    }

    /**
     * One handler for every clickable view the view binder wires up, dispatched on the view ID.
     */
    @OnClick({R.id.btn_login, R.id.btn_regist2, R.id.regist_get_sms, R.id.rl_register_protocal, R.id.img_checkbox, R.id.tv_login_userprotocol_text, R.id.tv_country_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                finish();
                break;
            case R.id.btn_regist2:
                // The field is copied into phone before validation because buildRegisterParams
                // later reads that field, not the view.
                phone = registPhone.getText().toString();
                String smsCode = registerSmsCode.getText().toString();
                if (checkAllInputs()) {
                    if (StringUtils.isBlank(smsCode)) {
                        EventBus.getDefault().post(new AccountEvents.StatusEvent(RegisterEvent.SMS_EMPTY, msgSmsEmpty));
                    } else if (skipSmsVerify) {
                        // Registers at once, without asking the server to verify the code.
                        registerPresenter.register(buildRegisterParams(), ReaderApplication.appVersionName);
                    } else {
                        showLoading();
                        // Drops the first 00 from the area code before prepending it; for example
                        // 0086 and 12345678 give 8612345678. A successful check arrives in
                        // onSmsCodeVerified, which then registers.
                        String areaCode = getAreaCode().replaceFirst("00", "");
                        String fullPhone = areaCode + phone;
                        verifyPresenter.verifySmsCode(fullPhone, smsCode);
                    }
                }
                break;
            case R.id.tv_login_userprotocol_text:
            case R.id.img_checkbox:
                // The checkbox and the agreement text share this toggle, which flips the flag and
                // its icon together.
                protocolChecked = !protocolChecked;
                imgCheckbox.setImageResource(protocolChecked ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                break;
            case R.id.regist_get_sms:
                phone = registPhone.getText().toString();
                if (StringUtils.isBlank(phone)) {
                    EventBus.getDefault().post(new AccountEvents.StatusEvent(RegisterEvent.PHONE_EMPTY, msgPhoneEmpty));
                    return;
                }
                String areaCode = getAreaCode();
                if (!DeviceUtils.isValidPhone(areaCode, phone)) {
                    EventBus.getDefault().post(new AccountEvents.StatusEvent(RegisterEvent.PHONE_FORMAT_ERROR, msgPhoneFormatError));
                    return;
                }
                // Locks the phone field while a code is pending; SMS_FAILED and resetSmsInput
                // unlock it.
                registPhone.setEnabled(false);
                // isDefaultArea tells the presenter whether the number uses 0086. cleanPhone drops
                // the first 00, so 0086 and 12345678 give 8612345678.
                boolean isDefaultArea = "0086".equals(areaCode);
                String cleanPhone = areaCode.replaceFirst("00", "") + phone;
                smsPresenter.sendSmsCode(cleanPhone, isDefaultArea);
                // Greys the button straight away. An SMS failure, a verify error, the end of the
                // countdown or resetSmsInput restores the theme colour.
                registGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
                break;
            case R.id.rl_register_protocal:
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // termsType 0 selects the inline terms HTML and any other value selects the terms
                // URL; both are passed under the URL key.
                bundle.putString("URL", app.termsType == 0 ? app.termsHtml : app.termsUrl);
                bundle.putString("appBarTitle", "用戶協議");
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isShowShare", false);
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_country_code:
                Intent codeIntent = new Intent(this, CountryCodeActivity.class);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(codeIntent, 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60000 ms with 1000 ms ticks gives a countdown of about 60 seconds, updated once a
        // second.
        smsTimer = new SmsCountDownTimer(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending callbacks stops delayed finish tasks from running after destroy,
        // and cancelling the timer stops ticks from writing to the button.
        uiHandler.removeCallbacksAndMessages(null);
        smsTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whichever thread posted the event, so views can be updated here. It
     * ignores the event's message and shows the fixed text for each code. It also starts the
     * countdown for COUNTDOWN; REGISTER_UNKNOWN and unlisted codes do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(AccountEvents.StatusEvent event) {
        switch (event.code) {
            case RegisterEvent.REGISTER_SUCCESS:
                ToastUtils.show(context, msgRegisterSuccess);
                break;
            case RegisterEvent.LOGIN_SUCCESS:
                ToastUtils.show(context, msgLoginSuccess);
                break;
            case RegisterEvent.LOGIN_FAILED:
                ToastUtils.show(context, msgLoginFailed);
                break;
            case RegisterEvent.COUNTDOWN:
                smsTimer.start();
                break;
            case RegisterEvent.SMS_SUCCESS:
                ToastUtils.show(context, msgSmsSent);
                break;
            case RegisterEvent.ERROR:
                // A verify error restores the button colour but leaves the phone field's enabled
                // state unchanged.
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                ToastUtils.show(context, msgSmsVerifyError);
                break;
            case RegisterEvent.SMS_FAILED:
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                // A failed send also unlocks the phone field so the number can be corrected.
                registPhone.setEnabled(true);
                ToastUtils.show(context, msgSmsFetchFailed);
                break;
            case RegisterEvent.REGISTER_UNKNOWN:
                break;
            case RegisterEvent.FIELD_EMPTY:
                ToastUtils.show(context, msgFieldEmpty);
                break;
            case RegisterEvent.SERVER_ERROR:
                ToastUtils.show(context, msgServerError);
                break;
            case RegisterEvent.NETWORK_ERROR:
                ToastUtils.show(context, msgNetworkError);
                break;
            case RegisterEvent.PASSWORD_LENGTH_ERROR:
                ToastUtils.show(context, msgPasswordLength);
                break;
            case RegisterEvent.PHONE_FORMAT_ERROR:
                ToastUtils.show(context, msgPhoneFormatError);
                break;
            case RegisterEvent.PASSWORD_MISMATCH:
                ToastUtils.show(context, msgPasswordMismatch);
                break;
            case RegisterEvent.SMS_EMPTY:
                ToastUtils.show(context, msgSmsEmpty);
                break;
            case RegisterEvent.PHONE_EMPTY:
                ToastUtils.show(context, msgPhoneEmpty);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the account in the inherited account field and the success flag in
     * app.userTermsAccepted2; when isSuccess is false nothing else happens. On success with code
     * 1, the account is cached as JSON under login_siteID_ plus BaseApp.mode, e.g. login_siteID_3,
     * and announced, and result 100 is set before closing. Any other code posts LOGIN_FAILED and
     * closes.
     */
    @Override
    public void onLoginResult(Account account, boolean isSuccess) {
        this.account = account;
        app.userTermsAccepted2 = isSuccess;
        if (isSuccess) {
            if (account != null && account.getCode().equals("1")) {
                String key = "login_siteID_" + BaseApp.mode;
                cache.put(key, new Gson().toJson(account));
                EventBus.getDefault().post(new AccountEvents.StatusEvent(RegisterEvent.LOGIN_SUCCESS, account.getMsg()));
                // Posted as sticky so subscribers that register later still receive the logged-in
                // account.
                EventBus.getDefault().postSticky(new AccountEvents.LoginInfoEvent(account));
                setResult(100);
                finish();
            } else {
                EventBus.getDefault().post(new AccountEvents.StatusEvent(RegisterEvent.LOGIN_FAILED, account != null ? account.getMsg() : null));
                finish();
            }
        }
    }

    @Override
    public void onSmsCodeVerified() {
        registerPresenter.register(buildRegisterParams(), ReaderApplication.appVersionName);
    }

    @Override
    public void onRegisterSuccess(Account account) {
        if (account.getMember() != null) {
            app.taskSubmitUtil.submitTaskForMember(context, TaskSubmitUtil.TaskType.REGIST, account.getMember().getUserid());
            ToastUtils.show(context, "註冊成功，請登錄");
        } else {
            ToastUtils.show(context, "註冊成功，請登錄");
        }
        submitInviteCode(account);
    }

    @Override
    public void finishDelayed() {
        uiHandler.postDelayed(createFinishTask(), 500);
    }

    @Override
    public void onSmsVerifyFailed(String errorMessage) {
        hideLoading();
        String displayMessage = TextUtils.isEmpty(errorMessage) ? error_sms.getText().toString() : errorMessage;
        showPromptDialog(displayMessage);
    }

    @Override
    public void onSmsSent() {
        EventBus.getDefault().post(new AccountEvents.StatusEvent(RegisterEvent.COUNTDOWN, ""));
        EventBus.getDefault().post(new AccountEvents.StatusEvent(RegisterEvent.SMS_SUCCESS, msgSmsSent));
    }

    @Override
    public void onSmsSendFailed() {
        EventBus.getDefault().post(new AccountEvents.StatusEvent(RegisterEvent.SMS_FAILED, msgSmsFetchFailed));
    }

    @Override
    public void resetSmsInput() {
        registerSmsCode.setText("");
        registPhone.setEnabled(true);
        registGetSms.setText("獲取");
        registGetSms.setClickable(true);
        registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    public void onInviteSubmitted(String content) {
        runOnUiThread(() -> reportInviteTask(content));
    }

    /**
     * Submits an INVITE task with the content the presenter reported and closes the screen after
     * 2000 ms, longer than the 500 ms used on the other closing paths.
     */
    private void reportInviteTask(String inviteCode) {
        app.taskSubmitUtil.submitTaskForMember(context, TaskSubmitUtil.TaskType.INVITE, inviteCode);
        uiHandler.postDelayed(createFinishTask(), 2000);
    }

    /**
     * An inner class, not static, because it writes to the enclosing activity's registGetSms.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            registGetSms.setClickable(false);
            registGetSms.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            registGetSms.setText("獲取");
            registGetSms.setClickable(true);
            registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("提交中...");
    }

    @Override
    public void showError(String errorMessage) {
        dismissDialog();
        if (!StringUtils.isBlank(errorMessage)) {
            showPromptDialog(errorMessage);
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
