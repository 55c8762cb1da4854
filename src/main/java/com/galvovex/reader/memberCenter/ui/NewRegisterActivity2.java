/*
 * Drives the phone-number screen used for new-account registration, password reset, and binding or
 * changing the phone on an existing account; extras read in readExtras choose the mode. A
 * verification code comes either from the app's own server, by SMS or voice through
 * SmsCodePresenter, or from Mob's SMSSDK, whose results come back through an EventHandler, a
 * ResultEvent and registSucessCallBack on the main thread. Once the code checks out, submitRegist
 * validates the password and sends one request, and its presenter callback (registComplete,
 * forgetPwd or modifyInfo) logs in, finishes or reports the error. phoneNum, verifyCode,
 * validateTag and the two countdowns are shared across these steps, and a Handler ticks once a
 * second to block repeat sends.
 */
package com.galvovex.reader.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.common.AccountManager;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.beans.ValidateCodeResponse;
import com.galvovex.reader.memberCenter.presenter.LoginPresenter;
import com.galvovex.reader.memberCenter.presenter.ModifyInfoPresenter;
import com.galvovex.reader.memberCenter.presenter.SmsCodePresenter;
import com.galvovex.reader.memberCenter.view.BaseLoadView;
import com.galvovex.reader.memberCenter.view.CountryCodeView;
import com.galvovex.reader.memberCenter.view.LoginCallback;
import com.galvovex.reader.util.CityUtils;
import com.galvovex.reader.util.CountryConfigUtil;
import com.galvovex.reader.util.CryptoUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.welcome.beans.ConfigResponse;
import com.galvovex.reader.widget.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.youzan.androidsdk.YouzanSDK;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements LoginCallback, BaseLoadView and CountryCodeView so the three presenters can call back
 * into it. The loading and error hooks from BaseLoadView are left empty, and the screen shows its
 * own dialogs and toasts instead.
 */
public class NewRegisterActivity2 extends BaseActivity implements LoginCallback, BaseLoadView, CountryCodeView {

    @Bind(R.id.tv_role_regist)
    TextView tvRole;
    @Bind(R.id.edt_regist_pwd_one)
    TypefaceEditText edtRegistPwdOne;
    @Bind(R.id.edt_regist_pwd_two)
    TypefaceEditText edtRegistPwdTwo;
    @Bind(R.id.edt_regist_shareto_code)
    TypefaceEditText edtRegistShareTToCode;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    @Bind(R.id.layout_get_code)
    LinearLayout layoutGetCode;
    @Bind(R.id.edit_phone_num)
    TypefaceEditText editPhoneNum;
    @Bind(R.id.edt_regist_code)
    TypefaceEditText edtRegistCode;
    @Bind(R.id.tv_get_code)
    TypefaceTextViewInCircle tvGetGode;
    @Bind(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;
    @Bind(R.id.tv_vercode_get_null)
    TextView tvVercodeNull;
    @Bind(R.id.tv_voice_regist)
    TextView tvVoiceCode;
    @Bind(R.id.lay_regist_pwd_show)
    LinearLayout layPwdShow;
    @Bind(R.id.iv_regist_pwd_show)
    ImageView ivPwdShow;
    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @Bind(R.id.lay_regist_pwd_one)
    LinearLayout layRegistPwdOne;
    @Bind(R.id.lay_regist_pwd_two)
    LinearLayout layRegistPwdTwo;
    @Bind(R.id.lay_regist_shareto_code)
    LinearLayout layRegistSharetoCode;

    /**
     * Message texts are loaded once in initViews and reused by receivedRegistEvent and by the
     * validation failure paths.
     */
    private String serverErrorInfo;
    private String netErrorInfo;
    private String usernameOrPwdNullInfo;
    private String emailFormatErrorInfo;
    private String pwdErrorInfo;
    private String pwdConfirmErrorInfo;
    private String registSuccessInfo;
    private String registFailInfo;
    private String loginSuccessInfo;
    private String loginFailInfo;
    private final String TAG_UNUSED = "NewRegisterActivity2";

    private LoginPresenter loginPresenter;
    public Account account;
    private SmsCodePresenter smsPresenter;
    private EventHandler smsEventHandler;

    private Bundle extras;
    private String forgetPhone;

    /**
     * Event codes carried by EventMessages. receivedRegistEvent maps each code to a toast or to
     * closing the screen.
     */
    private final int typeServerError = 3;
    private final int typeNetError = 4;
    private final int typeEmptyInput = 5;
    private final int typeEmailError = 6;
    private final int typePwdError = 7;
    private final int typePwdConfirmError = 8;
    private final int typeRegistSuccess = 9;
    private final int typeRegistFail = 10;
    private final int typeLoginSuccess = 11;
    private final int typeLoginFail = 12;
    private final int typeLogoutRequired = 13;
    /**
     * submitRegist copies the first password field into PASSWORD. registComplete,
     * registInvitedCode and loginComplete reuse it later, so the password saved and used for login
     * is the one typed at submit time.
     */
    public String PASSWORD;
    public String PASSWORD_CONFIRM;

    // 服务端返回的验证码
    private static String validateTag = "";
    private String countryName;
    private String countryCode;
    private String smsCountryCode;
    private MaterialDialog loadingDialog;
    private SharedPreferences userInfoPrefs = null;
    private ModifyInfoPresenter modifyPresenter = null;
    /**
     * encryptKey is the key for every SignUtil sign built here and for decrypting validateTag.
     */
    private String encryptKey = "";
    /**
     * codeWaitSeconds is the normal resend wait. callbackWaitSeconds (5 × 60 = 300) is used when
     * an SMSSDK error falls back to the server sender. While smsCountdown is above zero,
     * checkPhoneNum ignores taps.
     */
    private int codeWaitSeconds = 60;
    private int callbackWaitSeconds = 60 * 5;
    private int smsCountdown;
    private int voiceCountdown;
    private String phoneNum;
    /**
     * When smsFirstUse is true, the typed code is checked locally against validateTag; when false,
     * it goes to SMSSDK.submitVerificationCode. smsCodeSent and voiceCodeSent mark a code still
     * outstanding, which stops verifyCode from being regenerated.
     */
    private boolean smsFirstUse = false;
    private boolean smsCodeSent;
    private boolean voiceCodeSent;

    /**
     * isVoiceMode makes the register check compare the typed code directly with verifyCode,
     * because the voice request carries that value.
     */
    private boolean isVoiceMode = false;
    private boolean isFromVerify = false;
    private boolean pwdVisible = false;
    private int registMode = -1;//0用户注册/2找回密码修改密码
    private boolean needLoginIntoApp;

    int lastEventCode = -1;
    /**
     * Binding or changing a phone hides the password rows, drops the minimum password length
     * check, and routes submitRegist to submitBindPhone.
     */
    private boolean isBindingPhone = false;
    private boolean isChangingPhone = false;
    private String otherId = null;
    private String otherPhone;
    private ConfigResponse config = new ConfigResponse();

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSmsSdk();
    }

    /**
     * Initialises MobSDK with the app key and secret from resources. It then registers an
     * EventHandler whose afterEvent wraps each SMSSDK result in a ResultEvent, so
     * registSucessCallBack handles it on the main thread. The sms_first_use boolean sets the
     * starting verification route.
     */
    private void initSmsSdk() {
        MobSDK.init(mContext, getResources().getString(R.string.login_appkey), getResources().getString(R.string.login_appsecret));
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().c(new EventMessages.ResultEvent(event, result, data));
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler);//注册短信验证回调接口
        smsFirstUse = mContext.getResources().getBoolean(R.bool.sms_first_use);
    }

    /**
     * Handles SMSSDK results. On RESULT_COMPLETE, a confirmed code goes straight to submitRegist,
     * and any other completed event starts the resend countdown one second later. On RESULT_ERROR,
     * the throwable's message is parsed as JSON: status 468 switches to local checking and
     * re-enables the buttons, while the listed statuses and a null data both fall back to the
     * server sender with a 300-second wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registSucessCallBack(EventMessages.ResultEvent event) {
        int eventCode = event.eventCode;
        int result = event.resultCode;
        Object data = event.data;
        LogUtil.d(TAG_UNUSED, "event===" + eventCode + ",result===" + result + ",data===" + data);

        boolean canSend = false;

        if (result == SMSSDK.RESULT_COMPLETE) {//回调完成

            if (eventCode == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                submitRegist();
                canSend = true;
            } else if (eventCode == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                ToastUtil.show(mContext, "验证码已发送");
            }
            // canSend is true only after a code has been submitted, so only get-code events start
            // the countdown.
            if (!canSend) {
                Message msg = countdownHandler.obtainMessage(1);
                countdownHandler.sendMessageDelayed(msg, 1000);
            }
            dismissLoadingDialog();
        } else if (result == SMSSDK.RESULT_ERROR) {
            if (data != null) {
                try {
                    Throwable throwable = (Throwable) data;
                    JSONObject object = null;
                    object = new JSONObject(throwable.getMessage());
                    String message = object.optString("detail");
                    int status = object.optInt("status");
                    // Returning early here skips the final dismissLoadingDialog, but only when the
                    // detail text is non-empty.
                    if (status == 468) {
                        smsFirstUse = true;
                        layoutGetCode.setClickable(true);
                        layoutGetCode.setFocusable(true);
                        btnRegist.setClickable(true);
                        btnRegist.setFocusable(true);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.show(mContext, message);
                            return;
                        }
                    } else if (status == 477
                            || status == 476
                            || status == 458
                            || status == 459
                            || status == 460
                            || status == 461
                            || status == 462
                            || status == 463
                            || status == 464
                            || status == 465
                            || status == 472
                            || status == 473
                            || status == 478
                            || status == 500
                            || status == 467
                            ) {//调用阿里大于
                        // The fallback sends countryCode followed by the typed digits, for example
                        // "0086" plus "13800000000".
                        LogUtil.i("=====status===" + status, "===调用阿里大于短信接口==");
                        smsCountdown = callbackWaitSeconds;
                        smsPresenter.getValidateCode(buildSmsVerifyParams(countryCode + editPhoneNum.getText().toString()));

                    }
                } catch (Exception e) {
                }
            } else {//调用阿里大于短信业务发送验证码
                smsCountdown = callbackWaitSeconds;
                smsPresenter.getValidateCode(buildSmsVerifyParams(countryCode + editPhoneNum.getText().toString()));
            }
        }
        // Runs on every path except the early return for status 468. dismissLoadingDialog checks
        // isShowing, so the second call after RESULT_COMPLETE does nothing.
        dismissLoadingDialog();
    }


    /**
     * One click handler for all bound views, switching on the view id. Most branches first check
     * DigitalModeUtil.isFastClick so that a rapid repeat tap is ignored.
     */
    @OnClick({R.id.img_left_navagation_back, R.id.tv_login_country_code, R.id.layout_get_code, R.id.btn_regist, R.id.lay_regist_pwd_show, R.id.tv_voice_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
            case R.id.tv_login_country_code:
                if (!DigitalModeUtil.isFastClick()) {
                    // The current code is passed as "currentCode". The chosen country comes back
                    // through the sticky getCountryCode subscriber, not as an activity result.
                    Intent intent = new Intent(mContext, CountryCodeChoiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("currentCode", countryCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.layout_get_code:
                if (!DigitalModeUtil.isFastClick()) {
                    checkPhoneNum();
                }
                break;
            case R.id.lay_regist_pwd_show:
                if (!DigitalModeUtil.isFastClick()) {
                    // Flips pwdVisible. Only the first password field switches between plain and
                    // masked text, and ivPwdShow gets the matching eye icon.
                    pwdVisible = !pwdVisible ? true : false;
                    if (pwdVisible) {
                        Glide.c(mContext).a(R.drawable.icon_eye_open).h().a(R.drawable.icon_eye_close).a(DiskCacheStrategy.SOURCE).a(ivPwdShow);
                        edtRegistPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        Glide.c(mContext).a(R.drawable.icon_eye_close).h().a(R.drawable.icon_eye_close).a(DiskCacheStrategy.SOURCE).a(ivPwdShow);
                        edtRegistPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
                break;

            // Register checks run in order and stop at the first failure: empty phone, phone
            // longer than 11 characters, in mode 2 a new password outside 6 to 18 characters, then
            // an empty code. For example, a 5-character password in mode 2 shows login_pwd_error
            // and the break leaves the switch.
            case R.id.btn_regist:
                if (!DigitalModeUtil.isFastClick()) {
                    //点击注册时判断验证码是否有效
                    if (StringUtil.isEmpty(editPhoneNum.getText().toString().trim())) {
                        new MaterialDialog.Builder(mContext).b(getResources().getString(R.string.login_input_mobile)).c(getString(R.string.base_sure))
                                .a(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                    }
                                }).c();
                    } else if (!StringUtil.isEmpty(editPhoneNum.getText().toString().trim()) && editPhoneNum.getText().toString().trim().length() > 11) {
                        ToastUtil.show(mContext, getResources().getString(R.string.login_phone_error));
                    } else {
                        if (registMode == 2) {
                            //找回密码
                            if (StringUtil.isEmpty(edtRegistPwdOne.getText().toString())) {
                                ToastUtil.show(mContext, getResources().getString(R.string.str_input_new_pwd));
                                break;
                            } else if (!StringUtil.isEmpty(edtRegistPwdOne.getText().toString()) && (edtRegistPwdOne.getText().toString().length() < 6 || edtRegistPwdOne.getText().toString().length() > 18)) {
                                ToastUtil.show(mContext, getResources().getString(R.string.login_pwd_error));
                                break;
                            }
                        }
                        if (StringUtil.isEmpty(edtRegistCode.getText().toString())) {
                            new MaterialDialog.Builder(mContext).b(getResources().getString(R.string.please_input_mm_code)).c(getString(R.string.base_sure))
                                    .a(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                        }
                                    }).c();
                        } else {
                            String code = edtRegistCode.getText().toString();
                            if (code.length() <= 0) {
                                new MaterialDialog.Builder(mContext).b(getResources().getString(R.string.please_input_mm_code)).c(getString(R.string.base_sure))
                                        .a(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                            }
                                        }).c();
                            } else {
                                String validateCode = "";
                                // There are three ways to check the code. Voice mode compares it
                                // with verifyCode directly. Local mode decrypts validateTag and
                                // compares ignoring case. Otherwise the code goes to SMSSDK, and
                                // registSucessCallBack calls submitRegist once it is confirmed.
                                if (isVoiceMode) {
                                    if (!TextUtils.isEmpty(edtRegistCode.getText().toString()) && edtRegistCode.getText().toString().equals(verifyCode)) {
                                        submitRegist();
                                    } else {
                                        ToastUtil.show(mContext, getResources().getString(R.string.register_vercode_error));
                                    }
                                } else if (smsFirstUse && validateTag != null && validateTag.length() > 0) {
                                    try {
                                        validateCode = SignUtil.decrypt(encryptKey, validateTag);
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    }
                                    if (validateCode.equalsIgnoreCase(code.toLowerCase())) {
                                        submitRegist();
                                    } else {
                                        ToastUtil.show(mContext, getResources().getString(R.string.register_vercode_error));
                                    }
                                } else {
                                    SMSSDK.submitVerificationCode(smsCountryCode, phoneNum, code);//提交验证码接口
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_voice_regist:
                if (!DigitalModeUtil.isFastClick()) {
                    // A voice request is only allowed while no voice code is outstanding.
                    // tvVoiceCode stays unclickable from here until loadVoiceCode makes it
                    // clickable again.
                    if (!voiceCodeSent) {
                        //点击语音验证码时判断验证码是否有效
                        if (StringUtil.isEmpty(editPhoneNum.getText().toString().trim())) {
                            new MaterialDialog.Builder(mContext).b(getResources().getString(R.string.login_input_mobile)).c(getString(R.string.base_sure))
                                    .a(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                        }
                                    }).c();
                        } else if (!StringUtil.isEmpty(editPhoneNum.getText().toString().trim()) && editPhoneNum.getText().toString().trim().length() > 11) {
                            ToastUtil.show(mContext, getResources().getString(R.string.login_phone_error));
                        } else {
                            if (null != editPhoneNum.getText() && null != editPhoneNum.getText().toString() && editPhoneNum.getText().toString().length() <= 11) {
                                tvVoiceCode.setClickable(false);
                                // verifyCode is kept while an SMS or voice code is still
                                // outstanding, so a code already sent through one channel stays
                                // valid when the other channel is used.
                                if (!voiceCodeSent && !smsCodeSent) {
                                    verifyCode = CryptoUtil.randomString(4);
                                }
                                sendPhoneVoiceCode();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Entry point for the get-code button, and it does nothing while smsCountdown is above zero.
     * Otherwise it reads the field into phoneNum, warns when the number is longer than 11
     * characters, and calls sendPhoneCode for 1 to 11 characters. An empty field opens a prompt
     * dialog instead.
     */
    public void checkPhoneNum() {
        if (smsCountdown <= 0) {
            phoneNum = editPhoneNum.getText().toString();
            if (null != editPhoneNum.getText() && null != phoneNum && phoneNum.length() > 0) {
                if (null != editPhoneNum.getText() && null != phoneNum && phoneNum.length() > 11 && phoneNum.length() > 0) {
                    ToastUtil.show(mContext, getResources().getString(R.string.login_phone_error));
                }
                if (null != editPhoneNum.getText() && null != phoneNum && phoneNum.length() <= 11) {
                    if (!smsCodeSent && !voiceCodeSent) {
                        verifyCode = CryptoUtil.randomString(4);
                    }
                    sendPhoneCode();
                }
            } else {
                new MaterialDialog.Builder(mContext).b(
                        null != phoneNum && phoneNum.length() > 0 ? phoneNum + "\n" : "" + getResources().getString(R.string.login_input_mobile)).c(getString(R.string.base_sure)).d(getString(R.string.base_cancle))
                        .a(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                            }
                        }).c();
            }
        }
    }

    /**
     * Builds a confirmation dialog showing the number. Its button callback turns on local
     * checking, shows the loading dialog, sets the 60-second wait and asks SmsCodePresenter for a
     * code. The reply arrives in loadvalidateCode, which starts the countdown.
     */
    public void sendPhoneCode() {
        String message = String.format(ReaderApplication.getInstace().getResources().getString(R.string.redister_dialog_alert), editPhoneNum.getText().toString());
        new MaterialDialog.Builder(mContext).b(editPhoneNum.getText().toString().trim() + "\n" + getResources().getString(R.string.register_send_code)).c(getString(R.string.base_sure)).d(getString(R.string.base_cancle))
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        isVoiceMode = false;
                        smsFirstUse = true;
                        showLoadingDialog("发送验证码中...");
                        if (smsFirstUse) {//走阿里大于接口
                            smsCountdown = codeWaitSeconds;
                            LogUtil.i("======showTime======", smsFirstUse + "" + smsCountdown);
                            smsPresenter.getValidateCode(buildSmsVerifyParams(countryCode + editPhoneNum.getText().toString()));
                        } else {//走短信服务接口
                            smsCountdown = codeWaitSeconds;
                            LogUtil.i("======showTime======", smsFirstUse + "" + smsCountdown);
                            smsFirstUse = true;
                            smsCountryCode = countryCode.substring(2, countryCode.length());//确保传递给Mob的国家区号只是数字
                            LogUtil.d(TAG, TAG + ",countryCodeForSMSSDK:" + smsCountryCode);
                            SMSSDK.getVerificationCode(smsCountryCode, editPhoneNum.getText().toString().trim());//获取短信接口
                        }
                    }
                }).c();
    }

    /**
     * Confirmation flow for a voice code. The callback switches to voice mode and turns local
     * checking off, sets the voice wait to 60 seconds and calls getVoiceCode. loadVoiceCode then
     * starts countdown message 2.
     */
    public void sendPhoneVoiceCode() {
        new MaterialDialog.Builder(mContext).b(editPhoneNum.getText().toString().trim() + "\n" + getResources().getString(R.string.register_send_code)).c(getString(R.string.base_sure)).d(getString(R.string.base_cancle))
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        isVoiceMode = true;
                        smsFirstUse = false;
                        voiceCountdown = codeWaitSeconds;
                        smsPresenter.getVoiceCode(buildVoiceParams(countryCode + editPhoneNum.getText().toString()));
                    }
                }).c();
    }

    /**
     * Builds the server request for an SMS code. The sign is SignUtil.encrypt with encryptKey over
     * the sid, app name, full phone, verifyCode and a formatted time, joined in that order. If
     * encryption throws, the map is returned without a sign.
     */
    private HashMap<String, String> buildSmsVerifyParams(String phone) {
        HashMap<String, String> params = new HashMap<String, String>();
        String password = getResources().getString(R.string.post_sid);
        String appName = getResources().getString(R.string.app_name);
        params.put("", password);
        params.put("appName", appName);
        params.put("mobile", phone);
        params.put("verifyCode", verifyCode);
        SimpleDateFormat format = new SimpleDateFormat("");
        System.out.println("" + format.format(new Date()));
        String des = password + appName + phone + verifyCode + format.format(new Date());
        try {
            String encodedString = SignUtil.encrypt(encryptKey, des);
            LogUtil.i("=======ValidateCode=encodedString=", "" + encodedString);
            params.put("sign", encodedString);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the voice request and caches the bare number under "voicephone". For example,
     * countryCode "0086" and phone "008613800000000" give substring(4), which is "13800000000".
     * The sign nests CryptoUtil.encode inside two encrypt calls, and any exception leaves it out.
     */
    private HashMap<String, String> buildVoiceParams(String phone) {
        HashMap<String, String> params = new HashMap<String, String>();
        String password = getResources().getString(R.string.post_sid);
        String appName = getResources().getString(R.string.app_name);
        params.put("", password);
        params.put("phone", phone);
        params.put("code", verifyCode);

        String phoneNum = "";
        if (phone.length() > 0 && countryCode != null) {
            phoneNum = phone.substring(countryCode.length(), phone.length());
        }
        mCache.put("voicephone", phoneNum);

        SimpleDateFormat format = new SimpleDateFormat("");
        System.out.println("" + format.format(new Date()));
        String des = password + phone + verifyCode + format.format(new Date());
        try {
            String encodedString = CryptoUtil.encrypt(CryptoUtil.encrypt(CryptoUtil.encode(des)));
            LogUtil.i("=======VoiceCode=encodedString=", "" + encodedString);
            params.put("sign", encodedString);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Reads the launch mode. isForgetOrRegist becomes registMode, and forgetPhone pre-fills the
     * phone in reset mode. The binding, changing, verify and login-into-app flags steer initViews,
     * getTitleText, submitRegist and onBackPressed, so this must run before them. otherID is only
     * sent by buildRegistParams when it is non-empty.
     */
    @Override
    protected void readExtras(Bundle bundle) {
        extras = bundle;
        registMode = extras.getInt("isForgetOrRegist");
        if (extras.containsKey("forgetPhone")) {
            forgetPhone = extras.getString("forgetPhone");
        }
        needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
        isBindingPhone = extras.getBoolean("isBingPhone", false);
        isChangingPhone = extras.getBoolean("isChangePhone", false);
        otherId = extras.getString("otherID", "");
        isFromVerify = extras.getBoolean("isFromVerify", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newregister2;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    /**
     * Picks the title in priority order: binding, then changing, then registMode 0 for account
     * creation, and any other mode for password change. The binding branch also makes tvRole
     * visible, so views must already be bound.
     */
    @Override
    protected String getTitleText() {
        if (isBindingPhone) {
            tvRole.setVisibility(View.VISIBLE);
            return getResources().getString(R.string.other_bing_phone_title);
        } else if (isChangingPhone) {
            return getResources().getString(R.string.other_bing_phone_again_text);
        } else {
            if (registMode == 0) {
                return getResources().getString(R.string.login_create_user);
            } else {
                return getString(R.string.modify_password);
            }
        }
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String error) {

    }

    public void showException(String msg) {
    }

    @Override
    protected boolean needsDataLoad() {
        return false;
    }

    // 倒数计时
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    smsCountdown--;
                    tvGetGode.setText(smsCountdown + "");
                    if (smsCountdown > 0) {
                        Message msg1 = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(msg1, 1000);
                    } else {
                        // Clearing both flags lets the next request regenerate verifyCode. Pinning
                        // smsCountdown at 0 makes checkPhoneNum accept taps again.
                        smsCodeSent = false;
                        voiceCodeSent = false;
                        smsCountdown = 0;
                        tvGetGode.setText(getResources().getString(R.string.redister_vercode_again));
                    }
                    break;
                case 2:
                    voiceCountdown--;
                    String countDown = voiceCountdown + "";
                    String message = String.format(ReaderApplication.getInstace().getResources().getString(R.string.redister_voice_alert), countDown);
                    tvVercodeNull.setText(message);
                    tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));
                    // The voice link stays hidden for the whole voice countdown and reappears only
                    // when it reaches zero.
                    tvVoiceCode.setVisibility(View.GONE);
                    if (voiceCountdown > 0) {
                        Message msg2 = countdownHandler.obtainMessage(2);
                        countdownHandler.sendMessageDelayed(msg2, 1000);
                    } else {
                        smsCodeSent = false;
                        voiceCodeSent = false;
                        voiceCountdown = 0;
                        tvVercodeNull.setText(getResources().getString(R.string.register_vercode_get_null));
                        tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));
                        tvVoiceCode.setVisibility(View.VISIBLE);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Loads the message texts, creates the presenters, and shapes the form. Binding or changing
     * hides all three optional rows and labels the button as finish. Registration hides only the
     * second password row. Reset pre-fills forgetPhone and hides both the second password row and
     * the invitation row. Depends on readExtras having set the flags.
     */
    @Override
    protected void initViews() {
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        usernameOrPwdNullInfo = getResources().getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO);
        emailFormatErrorInfo = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        pwdErrorInfo = getResources().getString(R.string.login_pwd_error);
        pwdConfirmErrorInfo = getResources().getString(R.string.PASSWORD_CONFIRM_ERROR_INFO);
        registSuccessInfo = getResources().getString(R.string.login_register_success);
        registFailInfo = getResources().getString(R.string.login_register_fail);
        loginSuccessInfo = getResources().getString(R.string.login_success);
        loginFailInfo = getResources().getString(R.string.login_fail);

        EventBus.getDefault().a(this);
        loginPresenter = new LoginPresenter(this, this);
        loginPresenter.start();
        smsPresenter = new SmsCodePresenter(this);
        modifyPresenter = new ModifyInfoPresenter(this);
        modifyPresenter.start();

        if (isBindingPhone || isChangingPhone) {
            if (isBindingPhone) {
                btnRegist.setText(getResources().getString(R.string.finish));
            }
            if (isChangingPhone) {
                btnRegist.setText(getResources().getString(R.string.finish));
            }
            layRegistPwdOne.setVisibility(View.GONE);
            layRegistPwdTwo.setVisibility(View.GONE);
            layRegistSharetoCode.setVisibility(View.GONE);
        } else {
            if (registMode == 0) {
                btnRegist.setText(getResources().getString(R.string.str_register));
                layRegistPwdTwo.setVisibility(View.GONE);
            } else {
                edtRegistPwdOne.setHint(getResources().getString(R.string.str_input_new_pwd));
                editPhoneNum.setText(forgetPhone);
                layRegistPwdTwo.setVisibility(View.GONE);
                layRegistSharetoCode.setVisibility(View.GONE);
                btnRegist.setText(getResources().getString(R.string.base_sure1));
            }
        }
    }

    /**
     * Resolves the starting country. The stored value is split on commas: "Name,0086" gives
     * countryName "Name" and countryCode "0086", while any other part count falls back to an empty
     * name and "0086". An empty stored value leaves both unset. A fresh verifyCode is generated
     * afterwards.
     */
    @Override
    protected void initData() {
        // countrycode
        String configcountry = getResources().getString(R.string.selected_default_contry);
        String lastCountry = CountryConfigUtil.getCountry(configcountry);
        if (!StringUtil.isEmpty(lastCountry)) {
            String[] countrys = lastCountry.split(",");
            if (countrys.length == 2) {
                countryName = countrys[0];
                countryCode = countrys[1];
            } else {
                countryName = "";
                countryCode = "0086";//默认
            }
            tvLoginCountryCode.setText(countryName);
        }

        userInfoPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        verifyCode = CryptoUtil.randomString(4);
    }

    /**
     * The code the server is asked to deliver in the SMS and voice requests. Voice mode checks the
     * typed code directly against it.
     */
    String verifyCode = "";

    /**
     * Callback for smsPresenter.regist. On success with no invitation code, it saves the encrypted
     * password under user_info and logs in with phoneNum and PASSWORD. With an invitation code, it
     * calls registInvitedCode first, and login happens after that reply. Failures re-enable the
     * button that submitRegist disabled.
     */
    @Override
    public void registComplete(Account account) {
        dismissLoadingDialog();
        if (null != account) {
            if (account.isSuccess()) {
                if (StringUtil.isEmpty(shareToCode.trim())) {
                    userInfoPrefs.edit().putString("password", CryptoUtil.encrypt(PASSWORD)).apply();//保存加密密码到本地
                    ToastUtil.show(mContext, getResources().getString(R.string.login_register_success_andlogin));
                    loginPresenter.login(buildLoginParams(phoneNum, PASSWORD));//注册成功后又登录
                } else {
                    smsPresenter.registInvitedCode(account.getUid() + "", shareToCode);
                }
            } else {
                btnRegist.setClickable(true);
                btnRegist.setFocusable(true);
                ToastUtil.show(mContext, getResources().getString(R.string.login_register_fail_simple) + ((!StringUtil.isEmpty(account.getMsg())) ? ("," + account.getMsg()) : ""));
            }
        } else {
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
            ToastUtil.show(mContext, registFailInfo);
        }
    }

    /**
     * Handles the invitation-code reply. A false success or an unparsable reply only shows a
     * toast, and login goes ahead either way. Login is delayed two seconds and then run on the UI
     * thread.
     */
    @Override
    public void registInvitedCode(String data) {
        try {
            JSONObject object = new JSONObject(data);
            boolean success = object.optBoolean("success");
            if (!success) {
                ToastUtil.show(mContext, getResources().getString(R.string.shareto_code_error));
            }
            LogUtil.d(TAG, TAG + "-registInvitedCode-0-");
        } catch (Exception e) {
            LogUtil.d(TAG, TAG + "-registInvitedCode-1-");
            ToastUtil.show(mContext, getResources().getString(R.string.shareto_code_error));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NewRegisterActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, TAG + "-registInvitedCode-2-");
                        userInfoPrefs.edit().putString("password", CryptoUtil.encrypt(PASSWORD)).apply();//保存加密密码到本地
                        ToastUtil.show(mContext, getResources().getString(R.string.login_register_success_andlogin));
                        loginPresenter.login(buildLoginParams(phoneNum, PASSWORD));//注册成功后又登录
                        dismissLoadingDialog();
                    }
                });
            }
        }, 2000);
    }

    /**
     * Voice-code reply. The buttons are re-enabled and the dialog dismissed first, so every
     * outcome leaves the screen usable. On success it marks the voice code as sent and starts
     * countdown message 2. On failure it clears the voice state and shows the server text, taken
     * from a "msg" field if the text is JSON and shown raw otherwise.
     */
    @Override
    public void loadVoiceCode(String data) {
        layoutGetCode.setClickable(true);
        layoutGetCode.setFocusable(true);
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
        dismissLoadingDialog();
        if (StringUtil.isEmpty(data)) {
            ToastUtil.show(mContext, getResources().getString(R.string.base_check_net_error));
            return;
        }
        ValidateCodeResponse response = ValidateCodeResponse.objectFromData(data);
        if (null != response) {
            if (response.success) {
                voiceCodeSent = true;
                tvVoiceCode.setClickable(true);
                // 倒计时
                Message msg = countdownHandler.obtainMessage(2);
                countdownHandler.sendMessageDelayed(msg, 1000);
            } else {
                voiceCodeSent = false;
                tvVoiceCode.setClickable(true);
                voiceCountdown = 0;
                if (mCache == null) {
                    mCache = CacheManager.get(this);
                }
                try {
                    JSONObject object = new JSONObject(response.msg);
                    String msg = object.optString("msg");
                    LogUtil.d(TAG, TAG + ",response.msg,+" + response.msg);
                    ToastUtil.show(mContext, msg);
                } catch (Exception e) {
                    ToastUtil.show(mContext, response.msg);
                }
            }
        }
    }

    /**
     * Login result after registration. isLoginOthers is stored on the application, and the rest
     * only runs when it is false. On success it saves the encrypted password, stores the uid in
     * AccountManager, opens HomeActivity if needLoginIntoApp is set, and finishes with no
     * transition animation. A null account means the user is registered but not logged in, and the
     * screen closes.
     */
    @Override
    public void loginComplete(Account account, boolean isLoginOthers) {
        if (null != account) {
            LogUtil.d(TAG, TAG + "-loginComplete-" + new com.google.gson.Gson().a(account));
            this.account = account;

            readApp.isLoginOthers = isLoginOthers;

            if (!isLoginOthers) {
                if (account.isSuccess()) {
                    EventBus.getDefault().c(new EventMessages(typeLoginSuccess, getResources().getString(R.string.login_success)));
                    userInfoPrefs.edit().putString("password", CryptoUtil.encrypt(PASSWORD)).apply();//保存加密密码到本地
                    AccountManager.getInstance().setAccount("1", account.getUid() + "");
                    EventBus.getDefault().d(new EventMessages.LoginStateMessage(true));

                    if (needLoginIntoApp) {
                        Intent intent = new Intent();
                        intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
                        startActivity(intent);

                        ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                    }

                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    EventBus.getDefault().c(new EventMessages(typeLogoutRequired, account.getMsg()));
                }
            }
        } else {
            ToastUtil.show(mContext, getResources().getString(R.string.login_register_success_notlogin));
            finish();
        }
    }

    /**
     * SMS-code reply from the server. On success, the returned code becomes validateTag, is cached
     * under the phone number, and countdown message 1 starts. On failure, the countdown is reset
     * and validateTag is restored from the cache for that number, so a code received earlier for
     * the same phone can still be checked locally.
     */
    @Override
    public void loadvalidateCode(String data) {
        layoutGetCode.setClickable(true);
        layoutGetCode.setFocusable(true);
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
        dismissLoadingDialog();
        if (StringUtil.isEmpty(data)) {
            ToastUtil.show(mContext, getResources().getString(R.string.base_check_net_error));
            return;
        }
        ValidateCodeResponse response = ValidateCodeResponse.objectFromData(data);
        if (null != response) {
            if (response.success) {
                smsCodeSent = true;
                ToastUtil.show(mContext, getResources().getString(R.string.register_vercode_success));
                //如果返回为true，则对正确的验证码进行保存
                validateTag = response.code;
                if (mCache == null) {
                    mCache = CacheManager.get(this);
                }
                mCache.put(phoneNum, validateTag);
                // 倒计时
                Message msg = countdownHandler.obtainMessage(1);
                countdownHandler.sendMessageDelayed(msg, 1000);
            } else {
                smsCodeSent = false;
                smsCountdown = 0;
                if (mCache == null) {
                    mCache = CacheManager.get(this);
                }
                validateTag = mCache.getAsString(phoneNum);
                try {
                    JSONObject object = new JSONObject(response.msg);
                    String msg = object.optString("msg");
                    LogUtil.d(TAG, TAG + ",response.msg,+" + response.msg);
                    ToastUtil.show(mContext, msg);
                } catch (Exception e) {
                    ToastUtil.show(mContext, response.msg);
                }
            }
        }
    }

    /**
     * Password-reset reply, and the screen finishes in every case. A failed reply with a body is
     * parsed again as ValidateCodeResponse to show its msg; otherwise a generic failure text is
     * shown.
     */
    @Override
    public void forgetPwd(String data) {
        dismissLoadingDialog();
        Account account = Account.objectFromData(data);
        if (account != null && account.isSuccess()) {
            ToastUtil.show(mContext, getResources().getString(R.string.FORGETPW_SUCCESS_INFO));
        } else if (account != null && !account.isSuccess() && data != null && data.length() > 0) {
            ValidateCodeResponse response = ValidateCodeResponse.objectFromData(data);
            ToastUtil.show(mContext, "" + response.msg);
        } else {
            ToastUtil.show(mContext, getResources().getString(R.string.RORGETPW_FAIL_INFO));
        }
        finish();
    }

    public String shareToCode;

    /**
     * Builds the registration request. The nickname is the app name, taken from the cached config
     * when present, cut to six characters plus six random ones; for example "BookReaderApp" gives
     * "BookRe" plus a random suffix. The mobile is the bare number when the country is "0086" or
     * empty, otherwise country code plus number, so "00852" and "91234567" give "0085291234567".
     * The sign covers the sid, nickname, mobile and encrypted password.
     */
    private HashMap<String, String> buildRegistParams() {
        String uName = "";
        String pwdOne = CryptoUtil.encrypt(edtRegistPwdOne.getText().toString());
        HashMap<String, String> params = new HashMap<String, String>();

        String configStr = mCache.getAsString("cache_config");
        String appName = getString(R.string.app_name);
        if (configStr != null && !"null".equalsIgnoreCase(configStr) && configStr.length() > 0) {
            config = ConfigResponse.objectFromData(configStr);
        }
        if (config != null && config.getAppName() != null) {
            appName = config.getAppName();
        }

        String phone = phoneNum;
        if (appName.length() > 6) {
            appName = appName.substring(0, 6);
        }
        String str = CryptoUtil.randomString(6);
        String nickName = appName + str;//昵称
        uName = nickName;
        params.put("nickName", uName);

        if (StringUtil.isEmpty(countryCode) || countryCode.equals("0086")) {

            // Only checkPhoneNum and buildBindParams set phoneNum. After a voice-only flow it is
            // read from the "voicephone" cache written by buildVoiceParams.
            if (phoneNum == null) {
                phoneNum = mCache.getAsString("voicephone");
            }
            phone = phoneNum;
            params.put("mobile", phone);//手机号
        } else {
            phone = countryCode + phoneNum;
            params.put("mobile", phone);//手机号
        }
        params.put("password", pwdOne);//密码
        params.put("", getResources().getString(R.string.post_sid));

        String owncity = CityUtils.getCity();
        params.put("owncity", owncity);

        if (!StringUtil.isEmpty(otherId)) {
            params.put("otherID", otherId);
        }

        try {
            String des = getResources().getString(R.string.post_sid) + uName + phone + pwdOne;
            params.put("sign", SignUtil.encrypt(encryptKey, des));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Final check before any request. The button is disabled first and is re-enabled here only on
     * a validation error, or later by registComplete on failure. Outside binding and changing, an
     * empty password or one shorter than 6 is rejected, and a password longer than 18 is rejected
     * in every mode. It then dispatches: bind or change goes to submitBindPhone, registMode 0 to
     * regist, and 2 to forgetPwd.
     */
    private void submitRegist() {
        btnRegist.setClickable(false);
        btnRegist.setFocusable(false);
        PASSWORD = edtRegistPwdOne.getText().toString();
        PASSWORD_CONFIRM = edtRegistPwdTwo.getText().toString();
        shareToCode = edtRegistShareTToCode.getText().toString();
        if ((!isBindingPhone && !isChangingPhone) && PASSWORD.equals("")) {// 密码为空
            EventBus.getDefault().c(new EventMessages(typeEmptyInput, usernameOrPwdNullInfo));
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
        } else if (((!isBindingPhone && !isChangingPhone) && PASSWORD.length() < 6) || PASSWORD.length() > 18) {
            EventBus.getDefault().c(new EventMessages(typePwdError, pwdErrorInfo));
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
        } else if (isBindingPhone) {
            showLoadingDialog(getResources().getString(R.string.other_binging_phone));
            submitBindPhone();
        } else if (isChangingPhone) {
            showLoadingDialog(getResources().getString(R.string.other_changing_phone));
            submitBindPhone();
        } else if (registMode == 0) {
            showLoadingDialog(getResources().getString(R.string.login_registering));
            smsPresenter.regist(buildRegistParams());
        } else if (registMode == 2) {  //找回密码，密码重新设定
            showLoadingDialog(getResources().getString(R.string.login_pwd_modifying));
            smsPresenter.forgetPwd(buildPwdResetParams());
        }
    }

    /**
     * Builds the reset request. The sign input joins the sid, mobile and encrypted password with
     * "|" between them. Any exception returns null instead of a partly filled map.
     */
    private HashMap<String, String> buildPwdResetParams() {
        HashMap<String, String> params = null;

        try {
            params = new HashMap<String, String>();
            String mobile;
            if (StringUtil.isEmpty(countryCode) || countryCode.equals("0086")) {
                mobile = phoneNum;
                params.put("mobile", mobile);
            } else {
                mobile = countryCode + phoneNum;
                params.put("mobile", mobile);
            }
            params.put("password", CryptoUtil.encrypt(edtRegistPwdOne.getText().toString()));
            params.put("", getResources().getString(R.string.post_sid));

            String b_sign = getResources().getString(R.string.post_sid) + "|" + mobile + "|"
                    + CryptoUtil.encrypt(edtRegistPwdOne.getText().toString());
            String a_sign = SignUtil.encrypt(encryptKey, b_sign);
            LogUtil.d("NewRegisterActivity2", TAG + "a_sign:" + a_sign);
            params.put("sign", a_sign);
        } catch (Exception e) {
            params = null;
        }

        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void RegistToLogin(EventMessages.LoginStateMessage event) {
    }

    /**
     * Builds the login request, using the same "0086" mobile rule as registration. The client id
     * from PushManager is added as deviceID when it is non-empty, and any exception while reading
     * it is ignored. The sign covers the sid, mobile and encrypted password with no separators.
     */
    private HashMap<String, String> buildLoginParams(String username, String pwd) {
        HashMap<String, String> params = new HashMap<String, String>();
        String pwdEn = CryptoUtil.encrypt(pwd);
        String phone = username;
        if (StringUtil.isEmpty(countryCode) || countryCode.equals("0086")) {
            params.put("mobile", username);//手机号
        } else {
            String smsPhone = countryCode + username;
            phone = smsPhone;
            params.put("mobile", phone);//手机号
        }
        params.put("password", pwdEn);//密码
        params.put("", getResources().getString(R.string.post_sid));

        try {
            if (!StringUtil.isEmpty(PushManager.getInstance().getClientid(this))) {
                params.put("deviceID", PushManager.getInstance().getClientid(this));
            }
        } catch (Exception e) {
        }

        try {
            String b_sign = getResources().getString(R.string.post_sid) + phone + pwdEn;
            params.put("sign", SignUtil.encrypt(encryptKey, b_sign));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Turns EventMessages codes into toasts. typeLoginSuccess and typeLoginFail also build a
     * LoginEvent with the current account and close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(EventMessages event) {
        switch (EventMessages.eventCode) {
            case typeServerError:
                ToastUtil.show(mContext, serverErrorInfo);
                break;
            case typeNetError:
                ToastUtil.show(mContext, netErrorInfo);
                break;
            case typeEmptyInput:
                ToastUtil.show(mContext, usernameOrPwdNullInfo);
                break;
            case typeEmailError:
                ToastUtil.show(mContext, emailFormatErrorInfo);
                break;
            case typePwdError:
                ToastUtil.show(mContext, pwdErrorInfo);
                break;
            case typePwdConfirmError:
                ToastUtil.show(mContext, pwdConfirmErrorInfo);
                break;
            case typeRegistSuccess:
                ToastUtil.show(mContext, registSuccessInfo);
                break;
            case typeLoginSuccess:
            case typeLoginFail:
                EventBus.getDefault().d(new EventMessages.LoginEvent(account));
                ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new dialog and replaces loadingDialog, so dismissLoadingDialog only
     * reaches the most recent one.
     */
    private void showLoadingDialog(String title) {
        loadingDialog = new MaterialDialog.Builder(this)
                .b(title)
                .b(false)
                .a(true, 0)
                .c();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives the chosen country. Because the subscription is sticky, it also gets an event
     * posted before this screen subscribed. The name is displayed, and the code becomes the prefix
     * for every later phone parameter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCountryCode(EventMessages.CountryCodeEvent event) {
        countryName = event.countryName;
        countryCode = event.countryCode;
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().e(event);
    }


    public void setLayoutErrorShow(boolean show) {

    }

    /**
     * Result of binding or changing the phone. On success it shows a toast for the mode, builds a
     * ColumnEvent with the new number, and when isMustBingPhone is "1" opens PersonalInfoActivity
     * after a bind (not a change), then finishes. An unparsable reply shows the failure text; a
     * reply with success false is only logged.
     */
    @Override
    public void modifyInfo(String result) {
        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean success = jsonObject.optBoolean("success");
                if (success) {
                    String message = "";
                    if (isBindingPhone) {
                        message = getResources().getString(R.string.other_binging_phone_succes);
                    } else if (isChangingPhone) {
                        message = getResources().getString(R.string.other_changing_phone_succes);
                    }
                    if (!StringUtil.isEmpty(message)) {
                        ToastUtil.show(mContext, message);
                    }
                    dismissLoadingDialog();
                    if (!StringUtil.isEmpty(otherPhone)) {
                        EventBus.getDefault().d(new EventMessages.ColumnEvent(otherPhone));
                    }
                    if (getResources().getString(R.string.isMustBingPhone).equals("1")) {//绑定完成之后，回到个人信息设置界面
                        if (!isChangingPhone) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, PersonalInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                    finish();
                }
            } catch (Exception e) {
                String message = "";
                if (isBindingPhone) {
                    message = getResources().getString(R.string.other_binging_phone_fail);
                } else if (isChangingPhone) {
                    message = getResources().getString(R.string.other_changing_phone_fail);
                }
                if (!StringUtil.isEmpty(message)) {
                    ToastUtil.show(mContext, message);
                }
            }
        }
        LogUtil.d(TAG, TAG + ",modifyInfo:" + result);
    }

    private void submitBindPhone() {
        Account account = getAccountInfo();
        HashMap modifyParams = buildBindParams(account);
        modifyPresenter.modifyInfo(modifyParams);
    }

    /**
     * Builds the bind request. It reads the phone from the field again and applies the "0086"
     * prefix rule into otherPhone, which modifyInfo uses later. The cached "thirdCode" is sent as
     * the password, together with the uid.
     */
    private HashMap buildBindParams(Account account) {
        String thirdCode = mCache.getAsString("thirdCode");

        HashMap<String, String> params = new HashMap<String, String>();
        phoneNum = editPhoneNum.getText().toString();
        if (StringUtil.isEmpty(countryCode) || countryCode.equals("0086")) {
            otherPhone = phoneNum;

        } else {
            otherPhone = countryCode + phoneNum;
        }
        params.put("", getResources().getString(R.string.post_sid));
        params.put("uid", String.valueOf(account.getUid()));
        params.put("password", thirdCode);
        params.put("otherPhone", otherPhone);

        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After the base back handling, a third-party account (uType above 0) with no mobile is logged
     * out when isMustBingPhone is "1": the cached login is removed, the logout events are built,
     * Youzan is logged out and NewLoginActivity opens. When the screen was opened from
     * verification, UserInfoVerifyActivity is reopened in register mode.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
            if (StringUtil.isEmpty(getAccountInfo().getMobile())) {
                if (getResources().getString(R.string.isMustBingPhone).equals("1")) {
                    boolean result = mCache.remove("login");
                    LogUtil.d(TAG, TAG + "-personal_info_confirm-is delete-" + result);
                    EventBus.getDefault().d(new EventMessages.AccountRefreshEvent(true));
                    EventBus.getDefault().d(new EventMessages.LogoutEvent("LoginOut"));
                    YouzanSDK.userLogout(mContext);//logout on youzan user system
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewLoginActivity.class);
                    startActivity(intent);

                    ToastUtil.show(mContext, getResources().getString(R.string.other_phone_sign_out_msg));
                }
            }
        }
        if (isFromVerify) {
            Intent intent = new Intent(mContext, UserInfoVerifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isForgetOrRegist", 0);
            bundle.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Unregisters the SMS handler so SMSSDK stops delivering results to this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().b(this);
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);//注销短信验证回调接口
        }
    }

}
