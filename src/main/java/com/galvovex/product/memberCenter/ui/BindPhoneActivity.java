/*
 * Screen for binding or changing the member's phone number with an SMS code. Tapping the get-code
 * button checks the number, locks the phone field and asks SmsSendPresenter for a code. The
 * presenter callbacks post AccountEvents.BindPhoneEvent on EventBus, and receivedBindPhoneEvent,
 * on the main thread, either starts the 60 second countdown or restores the controls and shows a
 * message. Tapping confirm validates both fields and has SmsVerifyPresenter check the code. When
 * the code passes, PhoneUpdatePresenter sends the new number, and onBindPhoneResult then submits
 * any invite code, saves the phone in the cached account and the application, sets the result and
 * finishes after a delay. onDestroy undoes the EventBus registration from onPreInit and cancels
 * the timer and any pending handler tasks.
 */
package com.galvovex.product.memberCenter.ui;

import presenter.InvitePresenter;
import presenter.PhoneUpdatePresenter;
import presenter.SmsSendPresenter;
import presenter.SmsVerifyPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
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

import callback.BindCallback;
import callback.ErrorCallback;
import callback.InviteCallback;
import callback.LoadingView;

import utils.DeviceUtils;
import utils.ToastUtils;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AccountEvents;

public class BindPhoneActivity extends BaseActivity implements BindCallback, InviteCallback, LoadingView, ErrorCallback {
    @Bind(R.id.bind_sms_code)
    EditText binSmsCode;
    @Bind(R.id.bind_get_sms)
    TypefaceTextViewInCircle getSms;
    @Bind(R.id.bind_ok)
    TypefaceTextViewInCircle bindOk;
    @Bind(R.id.rl_register_protocal)
    LinearLayout protocal;
    @Bind(R.id.bind_phone)
    EditText bindPhone;
    @Bind(R.id.error_phone_info)
    TypefaceTextViewInCircle error_phone;
    @Bind(R.id.error_sms_info)
    TypefaceTextViewInCircle error_sms;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.edt_invite_code)
    TypefaceEditText edtInviteCode;

    /**
     * Sends the final phone update, and only after the SMS code has been verified.
     */
    private PhoneUpdatePresenter presenter;

    private SmsSendPresenter smsPresenter;
    private SmsVerifyPresenter bindPresenter;
    private String phone;
    private CountryCode selectedCountry;
    /**
     * Built in initData and started only when an eventSmsSent event arrives, so the countdown
     * begins after the send is confirmed and not when the button is tapped.
     */
    private SmsCountdownTimer smsTimer;
    private InvitePresenter invitePresenter;
    private final int smsCodeLength = 6;
    /**
     * These are the codes carried by BindPhoneEvent. They must stay distinct, and because they are
     * final ints with constant initializers they can serve as case labels in
     * receivedBindPhoneEvent.
     */
    private final int eventSmsSent = 12;
    private final int eventSmsFetchFailed = 11;
    private final int eventPhoneEmpty = 13;
    private final String msgSmsFetchFailed = "獲取驗證碼失敗";
    private final String msgPhoneEmpty = "手機號碼不能為空";
    private final String msgPhoneFormatError = "手機號碼格式錯誤";
    private final int eventBindSuccess = 9;
    private final int eventBindFailed = 10;
    private final int eventCodeEmpty = 14;
    private final String msgCodeEmpty = "驗證碼不能為空";
    private final String successMessage = "修改手機號成功,請登錄";
    private final String failureMessage = "修改手機號失敗";
    /**
     * Bound to the main looper so delayed finish tasks run on the UI thread; onDestroy clears it
     * so none of them run after the activity is gone.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Drives the get-code button during the wait for a resend: the button cannot be clicked and
     * shows the remaining seconds.
     */
    private class SmsCountdownTimer extends CountDownTimer {

        public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSms.setClickable(false);
            // Integer division truncates, so 59999 ms left gives 59 and the label shows "59s".
            getSms.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Undoes both the lock from the get-code click and the grey text colour, so another
            // code can be requested.
            getSms.setText("獲取");
            getSms.setClickable(true);
            bindPhone.setEnabled(true);
            getSms.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    private void showToast(String toastStr) {
        ToastUtils.show(context, toastStr);
    }

    /**
     * The phone is read into the field before validation, so it is updated even when validation
     * fails.
     */
    private void submitBind() {
        phone = bindPhone.getText().toString();
        String binSmsCodeStr = binSmsCode.getText().toString();
        if (validateInputs()) {
            String areaCode = getAreaCode();
            // The area code has its first "00" removed and the local number appended, so "0086"
            // with "12345678" gives "8612345678", and "00852" gives a prefix of "852".
            String fullPhone = areaCode.replaceFirst("00", "") + phone;

            bindPresenter.verifySmsCode(fullPhone, binSmsCodeStr);
        }
    }

    /**
     * Both conditions must hold, and the phone error label is shown or hidden to match the result.
     */
    private boolean validatePhone() {
        if (!bindPhone.getText().toString().equals("") && DeviceUtils.isPhoneNumber(bindPhone.getText().toString())) {
            error_phone.setVisibility(View.GONE);
            return true;
        }
        error_phone.setVisibility(View.VISIBLE);
        return false;
    }

    private boolean validateInputs() {
        // Both validators run before the check, rather than in one short-circuit expression, so a
        // bad phone still lets the SMS-code error label update too.
        boolean phoneIsOk = validatePhone();
        boolean codeIsOk = validateSmsCode();
        if(!phoneIsOk || !codeIsOk) return false;
        return true;
    }

    private boolean validateSmsCode() {
        if (!binSmsCode.getText().toString().equals("")) {
            error_sms.setVisibility(View.GONE);
            return true;
        }
        error_sms.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Falls back to "0086" when no country has been picked or the picked one has an empty code.
     */
    private String getAreaCode() {
        String areaCode = "0086";
        if(selectedCountry != null && !TextUtils.isEmpty(selectedCountry.code)){
            areaCode = selectedCountry.code;
        }
        return areaCode;
    }

    /**
     * Every presenter gets this activity as its callback. The timer runs 60000 ms with a tick
     * every 1000 ms, which makes the 60 second countdown.
     */
    @Override
    protected void initData() {
        presenter = new PhoneUpdatePresenter(this);
        invitePresenter = new InvitePresenter(this);
        invitePresenter.init();
        smsTimer = new SmsCountdownTimer(60000L, 1000L);
        smsPresenter = new SmsSendPresenter(this);
        smsPresenter.init();

        bindPresenter = new SmsVerifyPresenter(this);
        bindPresenter.init();
    }

    @Override
    protected void onPreInit() {
        // Registering here, before any presenter call can post, makes sure receivedBindPhoneEvent
        // sees every BindPhoneEvent.
        EventBus.getDefault().register(this);
        prefillPhone();
    }

    // The dialog is dismissed right away; only finishing is deferred.
    private Runnable createFinishTask() {
        dismissDialog();
        return this::finish;
    }

    /**
     * LinkedHashMap keeps the keys in insertion order. Unlike the SMS calls, the area code is sent
     * as stored, for example "0086", without removing its "00".
     */
    private LinkedHashMap<String, String> buildUpdateParams() {
        String areaCode = getAreaCode();
        LinkedHashMap<String, String> map = new LinkedHashMap();
        map.put("areaCode", areaCode);
        map.put("newPhone", bindPhone.getText().toString());
        map.put("uid", account.getMember().getUid());
        map.put("siteid", BaseApp.mode + "");
        return map;
    }

    /**
     * Prefers the phone number saved on the application. Only when that is empty does it load the
     * account and use the member's phone, and it leaves the field blank if both are empty.
     */
    private void prefillPhone() {
        String savedPhone = ReaderApplication.getInstance().getBindPhone();
        if (!TextUtils.isEmpty(savedPhone)) {
            bindPhone.setText(savedPhone);
        } else {
            account = ReaderApplication.getInstance().getAccount();
            if (account != null) {
                phone = account.getMember().getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    bindPhone.setText(phone);
                    return;
                }
            }
        }
    }

    /**
     * Second step of the bind: the code is valid, so the number update request is sent.
     */
    @Override
    public void onSmsCodeVerified() {
        presenter.updatePhone(buildUpdateParams(), ReaderApplication.requestTag);
    }

    @Override
    public void onSmsCodeSendFailed() {
        // A failed send is reported as an event, so the field re-enabling and colour reset happen
        // in receivedBindPhoneEvent on the main thread.
        EventBus.getDefault().post(new AccountEvents.BindPhoneEvent(eventSmsFetchFailed, msgSmsFetchFailed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call for the country picker in
        // onClick.
        if (resultCode == RESULT_OK && requestCode == 1) {
            CountryCode countryCode = data.getParcelableExtra("country_code");
            tvCountryCode.setText(countryCode.country);
            selectedCountry = countryCode;
        }
    }

    @OnClick({R.id.bind_ok, R.id.rl_register_protocal, R.id.bind_get_sms, R.id.tv_country_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_get_sms:
                phone = bindPhone.getText().toString();
                // On an invalid number the method returns before anything is locked or sent, and
                // only a toast is shown.
                if (DeviceUtils.isPhoneNumber(phone)) {
                    // The phone field stays disabled while a code is pending. The timer's onFinish
                    // or a send-failure event enables it again.
                    bindPhone.setEnabled(false);
                    String areaCode = getAreaCode();
                    // True only when the area code is exactly "0086", so any other picked country
                    // counts as international.
                    boolean isChinaCode = ("0086".equals(areaCode));
                    String fullPhone = areaCode.replaceFirst("00", "") + phone;
                    smsPresenter.sendSmsCode(fullPhone, isChinaCode);
                    // The grey colour marks the button as waiting; onFinish and the failure event
                    // restore the theme colour.
                    getSms.setTextColor(getResources().getColor(R.color.text_color_999));
                } else {
                    ToastUtils.show(context, msgPhoneFormatError);
                    return;
                }
                break;
            case R.id.bind_ok:
                submitBind();
                break;
            case R.id.tv_country_code:
                Intent selector = new Intent(this, CountryCodeActivity.class);
                startActivityForResult(selector, 1);
                break;
            case R.id.rl_register_protocal:
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // A userProtocolType of 0 selects the standard agreement URL; any other value
                // selects the custom one.
                bundle.putString("URL",
                        app.userProtocolType == 0 ?
                                app.userProtocolUrl : app.userProtocolCustomUrl);
                bundle.putString("title", "用户协议");
                bundle.putString("bottomBar", "false");
                bundle.putString("isHasShare", "false");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.setting_phone_update;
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
            return "綁定手機號";
        }

        @Override
        protected void readArguments(Bundle extras) {
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Passing null removes every pending callback, including delayed finish tasks not yet
            // run.
            mainHandler.removeCallbacksAndMessages(null);
            smsTimer.cancel();
            EventBus.getDefault().unregister(this);
        }

        /**
         * ThreadMode.MAIN delivers events on the UI thread, so the handlers here can touch views
         * even when the event was posted from a background callback.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receivedBindPhoneEvent(AccountEvents.BindPhoneEvent eventBean) {
            switch (eventBean.code) {
                case eventBindFailed:
                    bindPhone.setEnabled(true);
                    ToastUtils.show(context, AccountEvents.message);
                    break;
                case eventSmsSent:
                    // The countdown starts only here, after the presenter has reported a
                    // successful send.
                    smsTimer.start();
                    break;
                case eventSmsFetchFailed:
                    bindPhone.setEnabled(true);
                    getSms.setTextColor(getResources().getColor(R.color.theme_color));
                    showToast(msgSmsFetchFailed);
                    break;
                case eventPhoneEmpty:
                    ToastUtils.show(context, msgPhoneEmpty);
                    break;
                case eventCodeEmpty:
                    ToastUtils.show(context, msgCodeEmpty);
                    break;
            }
        }

        @Override
        public void onLoadFinish() {

        }

        @Override
        public void onRequestError(String message) {
            onLoadFinish();
            // When the presenter gives no message, the prompt falls back to the current text of
            // the SMS error label.
            showPromptDialog(TextUtils.isEmpty(message) ? error_sms.getText().toString() : message);
        }

        @Override
        public void onSmsCodeSent() {
            // The timer is not started directly; posting the event lets receivedBindPhoneEvent
            // start it on the main thread.
            EventBus.getDefault().post(new AccountEvents.BindPhoneEvent(eventSmsSent, ""));
            showToast("驗證碼已發送");
        }

        /**
         * On success: submit any invite code with the current account, post the success event,
         * write the trimmed new phone into the cached account JSON and the application, return it
         * to the caller, then finish after 2 seconds. On failure, only a failure event is posted.
         */
        @Override
        public void onBindPhoneResult(boolean success, String msg) {
            if (success) {
                submitInviteCode(ReaderApplication.getInstance().getAccount());
                EventBus.getDefault().post(new AccountEvents.BindPhoneEvent(eventBindSuccess, msg));
                String newPhone = bindPhone.getText().toString().trim();
                Account bound = ReaderApplication.getInstance().getAccount();
                bound.getMember().setPhone(newPhone);
                // The cache key depends on the site mode; mode 1 gives "login_siteID_1", and the
                // value is the whole account serialized by Gson.
                cache.put("login_siteID_" + BaseApp.mode, new Gson().toJson(bound));
                ReaderApplication.getInstance().setBindPhone(newPhone);
                Intent intent = new Intent();
                intent.putExtra("bind_phone_num", newPhone);
                setResult(RESULT_OK, intent);
                // createFinishTask runs now, so the dialog closes right away and finish follows
                // 2000 ms later.
                mainHandler.postDelayed(createFinishTask(), 2000);
            } else {
                EventBus.getDefault().post(new AccountEvents.BindPhoneEvent(eventBindFailed, msg));
            }
        }

        @Override
        public void onFinishPage() {
            // A shorter delay of 500 ms than the 2 second delay after a successful bind.
            mainHandler.postDelayed(createFinishTask(), 500);
        }

        @Override
        public void onInviteSubmitted(String msg) {
            // runOnUiThread makes onInviteResult run on the UI thread whichever thread delivers
            // this callback.
            runOnUiThread(() -> onInviteResult(msg));
        }

        /**
         * Returns without a request when the invite field is blank, the account or its member is
         * missing, or the member's userid is empty.
         */
        private void submitInviteCode(Account account) {
            String inviteCode = edtInviteCode.getText().toString().trim();
            if (TextUtils.isEmpty(inviteCode)) {
                return;
            }
            if (account == null || account.getMember() == null) {
                return;
            }
            String userid = account.getMember().getUserid();
            if (TextUtils.isEmpty(userid)) {
                return;
            }
            invitePresenter.submitInviteCode(inviteCode, userid);
        }

        private void onInviteResult(String msg) {
            // Reports an INVITE task for the member with the server message, then schedules its
            // own 2 second finish.
            app.taskSubmitUtil.submitTaskForMember(context, TaskSubmitUtil.TaskType.INVITE, msg);
            mainHandler.postDelayed(createFinishTask(), 2000);
        }
    }
