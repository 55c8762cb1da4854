/*
 * Login screen that signs in either with a phone number and password or with a third-party
 * account, then hands the request to LoginPresenter. A phone login goes through onClick and
 * attemptLogin. attemptLogin reports each failed check by posting an AccountEvents code on the
 * EventBus, and this same activity receives it in registLoginToast on the main thread and shows a
 * toast or dialog. A third-party login runs either through ShareSDK's authorizePlatform or through
 * the Facebook SDK; both paths end in onComplete, which passes the user data to
 * loginWithThirdParty and the presenter. The outcome is handled in onLoginResponse and
 * onLoginFailed. The per-platform authorizing flags act as re-entry locks, and userPhotoUrl
 * carries the third-party avatar over into the response handling.
 */
package com.galvovex.product.memberCenter.ui;

import presenter.LoginPresenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.CountryCode;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import callback.SmsCallback;

import utils.ToastUtils;
import utils.DeviceUtils;
import util.PasswordEncoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import helper.MapUtil;

import events.AccountEvents;

@Route(path = "/app/login")
public class NewLoginActivity extends BaseActivity implements SmsCallback, PlatformActionListener{
    private static final String TAG = "NewLoginActivity";
    /**
     * onPreInit already reads btnRegist and thirdLogin_info, so these bound fields must be filled
     * before it runs.
     */
    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @Bind(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @Bind(R.id.newlogin_forget_password)
    View newloginForgetPassword;
    @Bind(R.id.img_checkbox)
    ImageView imgCheckbox;
    @Bind(R.id.tv_login_userprotocol_text)
    TextView tvLoginUserprotocolText;
    @Bind(R.id.tv_protocol_html)
    TextView tvProtocolHtml;
    @Bind(R.id.btn_regist2)
    TextView btnRegist;
    @Bind(R.id.btn_login)
    TypefaceTextViewInCircle btnLogin;
    @Bind(R.id.thirdlogin_info)
    LinearLayout thirdLogin_info;
    @Bind(R.id.ll_thirdlogin)
    LinearLayout thirdLoginLayout;
    @Bind(R.id.ll_newlogin_qq)
    LinearLayout llNewloginQq;
    @Bind(R.id.ll_newlogin_wx)
    LinearLayout llNewloginWx;
    @Bind(R.id.ll_newlogin_wb)
    LinearLayout llNewloginWb;
    @Bind(R.id.ll_newlogin_fb)
    LinearLayout ll_newlogin_fb;
    @Bind(R.id.home_mainview_split)
    View split;
    @Bind(R.id.tv_home_title)
    TextView title;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    /**
     * Stays null until CountryCodeActivity returns a choice; getAreaCode falls back to a default
     * while it is null.
     */
    private CountryCode selectedCountry;
    /**
     * Flipped by the checkbox and by its label. attemptLogin only sends a login request while this
     * is true.
     */
    private boolean agreedToTerms = false;
    private LoginPresenter presenter;
    /**
     * AccountEvents codes that registLoginToast switches on. Some of its cases use these constants
     * and others use literal numbers (2, 3, 4, 12), so changing a value here means changing the
     * matching literal there as well.
     */
    private final int eventCode1 = 1;
    private final int eventCode2 = 2;
    private final int eventCode3 = 3;
    private final int eventCode4 = 4;
    private final int eventCode5 = 5;
    private final int codeServerError = 6;
    private final int codeNetworkError = 7;
    private final int codePhoneEmpty = 8;
    private final int codePhoneFormatError = 9;
    private final int codePasswordEmpty = 10;
    private final int codeAgreeProtocol = 11;
    private final int eventCode13 = 13;
    private final int eventCode14 = 14;
    private final int eventCode15 = 15;
    private final int eventCode16 = 16;
    private final String msgServerError = "服務器連接失敗";
    private final String msgNetworkError = "網絡連接失敗";
    private final String msgPhoneEmpty = "手機號碼不能為空";
    private final String msgPasswordEmpty = "請輸入密碼";
    private final String msgPhoneFormatError = "手機號碼格式錯誤";
    private final String msgAgreeProtocol = "請勾選用戶服務協議，再登錄";
    private final String msgCaseLoginFailed = "登錄失敗:密碼不正確，請重新輸入";
    /**
     * Set in onComplete only for user-info results. loginWithThirdParty expects exactly "QQ",
     * "SinaWeibo", "Wechat" or "Facebook" and turns it into the provider name sent to the server.
     */
    private String lastPlatformName = "";
    private HashMap<String, String> pendingParams = new HashMap<>();
    /**
     * loginWithThirdParty first clears it and then fills it with the platform avatar.
     * onLoginResponse uses it to fill in a missing head image, or copies the server's head image
     * into it.
     */
    private String userPhotoUrl;
    private String nickName;
    /**
     * True while a phone-login request is pending. It makes onKeyDown skip the base key handling,
     * and both response callbacks clear it.
     */
    private boolean loggingIn = false;

    // Platform authorize locks
    private boolean qqAuthorizing = false;
    private boolean sinaAuthorizing = false;
    private boolean wechatAuthorizing = false;
    private boolean facebookAuthorizing = false;
    /**
     * A new one is created for each official-SDK Facebook login and nulled by resetAuthFlags.
     * onActivityResult forwards results to it only while it is non-null.
     */
    private CallbackManager facebookCallbackManager;
    private Account cachedAccount = null;
    private boolean forgetPasswordFlow = false;
    private boolean registerFlow = false;
    private SharedPreferences userPrefs = null;
    /**
     * Holds the encoded password from the last buildLoginParams call; onLoginResponse saves it to
     * preferences on success.
     */
    private String encryptedPassword = null;
    private Account loginAccount;
    private String platformDisplayName = "";
    /**
     * Static, so every instance shares it; initData overwrites it from a boolean resource. It
     * chooses between the Facebook SDK and ShareSDK, and decides which map keys onComplete and
     * loginWithThirdParty read.
     */
    private static boolean useFbOfficialSdk = true;

    @Override
    protected void onPreInit() {
        // Registers before any event can be posted so registLoginToast receives them; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        btnRegist.setText(Html.fromHtml("<u>注册</u>"));

        // The third-party login area is hidden when the app, its site config, the platform array,
        // or a non-empty array is missing; for example, an array of length 0 hides it.
        if (app == null || app.siteAppConfig == null || app.siteAppConfig.thirdLoginPlatforms == null
                || app.siteAppConfig.thirdLoginPlatforms.length <= 0) {
            thirdLogin_info.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.newlogin;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initData() {
        // attemptLogin and loginWithThirdParty both call the presenter, so it must exist before
        // either one runs.
        presenter = new LoginPresenter(this);
        presenter.init();
        useFbOfficialSdk = getResources().getBoolean(R.bool.use_fb_official_sdk);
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
        return "登錄";
    }

    @OnClick({R.id.btn_login, R.id.btn_regist2, R.id.img_checkbox, R.id.tv_protocol_html,
            R.id.ll_newlogin_qq, R.id.ll_newlogin_wx, R.id.ll_newlogin_wb, R.id.newlogin_forget_password,
            R.id.tv_login_userprotocol_text, R.id.newlogin_quick, R.id.tv_country_code, R.id.ll_newlogin_fb})
    public void onClick(View view) {
        // One handler for every clickable id; the generated binder also forwards its debounced
        // clicks here.
        switch (view.getId()) {
            // 登录
            case R.id.btn_login:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The keyboard is hidden first so it does not cover the loading dialog or the
                // error prompts.
                attemptLogin();
                break;
            // 注册
            case R.id.btn_regist2:
                openRegister();
                break;
            // 同意用户协议
            case R.id.img_checkbox:
            // Both the icon and its label toggle the same flag, and the icon is swapped to match
            // the new state.
            case R.id.tv_login_userprotocol_text:
                if (!agreedToTerms) {
                    agreedToTerms = true;
                    imgCheckbox.setImageResource(R.drawable.ic_checked);
                } else {
                    agreedToTerms = false;
                    imgCheckbox.setImageResource(R.drawable.ic_unchecked);
                }
                break;
            // 查看用户协议
            case R.id.tv_protocol_html:
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // When termsType is 0, the inline terms HTML is sent under the "URL" key instead
                // of a link; any other value sends termsUrl.
                bundle.putString("URL", (app.termsType == 0 ? app.termsHtml : app.termsUrl));
                bundle.putString("appBarTitle", "用戶協議");
                bundle.putString("bottomBar", "false");
                bundle.putBoolean("isShowShare", false);
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // qq登录
            case R.id.ll_newlogin_qq:
                // While a QQ authorization is still pending, another tap only shows a toast, so
                // the platform flow is never started twice. The other platforms follow the same
                // pattern.
                if (qqAuthorizing) {
                    Toast.makeText(context, "正在登錄請稍後", Toast.LENGTH_SHORT).show();
                    return;
                }
                authorizePlatform(new QQ(), "isAuthorizeQQ");
                break;
            // 微信登录
            case R.id.ll_newlogin_wx:
                if (wechatAuthorizing) {
                    Toast.makeText(context, "正在登錄請稍後", Toast.LENGTH_SHORT).show();
                    return;
                }
                authorizePlatform(new Wechat(), "isAuthorizeWechat");
                break;
            // 微博登录
            case R.id.ll_newlogin_wb:
                if (sinaAuthorizing) {
                    Toast.makeText(context, "正在登錄請稍後", Toast.LENGTH_SHORT).show();
                    return;
                }
                authorizePlatform(new SinaWeibo(), "isAuthorizeSina");
                break;
            // 忘记密码
            case R.id.newlogin_forget_password:
                openForgetPassword();
                break;
            // 免费注册
            case R.id.newlogin_quick:
                openRegister();
                break;
            // 选择国家区号
            case R.id.tv_country_code:
                // Request code 1 is what onActivityResult matches to read the chosen country.
                startActivityForResult(new Intent(this, CountryCodeActivity.class), 1);
                break;
            case R.id.ll_newlogin_fb:
                showLoadingDialog("授权中...");
                // The flag is set by loginWithFacebookWeb or authorizePlatform and cleared by
                // resetAuthFlags.
                if (facebookAuthorizing) {
                    Toast.makeText(context, "正在登錄請稍後", Toast.LENGTH_SHORT).show();
                    return;
                }
                startFacebookLogin();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to the Facebook callback manager first, whatever the request code, so the
        // official SDK can deliver its login result.
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // openRegister starts the register screen with request code 100; when that screen also
        // returns 100, this login screen closes too.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }

        if (resultCode == RESULT_OK && requestCode == 1) { // The result code is OK and the request code is 1, that is from CountryCodeActivity, then get the country code to view.
            CountryCode countryCode = data.getParcelableExtra("country_code");
            tvCountryCode.setText(countryCode.country);// set country
            selectedCountry = countryCode;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Uses startActivityForResult with 100 so that onActivityResult can close this screen based on
     * the register screen's result.
     */
    private void openRegister() {
        registerFlow = true;
        forgetPasswordFlow = false;
        Intent intent = new Intent(context, NewRegisterActivity2.class);
        startActivityForResult(intent, 100);
    }

    private void openForgetPassword() {
        forgetPasswordFlow = false;
        registerFlow = false;
        startActivity(new Intent(context, DealForgetPWActivity.class));
    }

    /**
     * The checks run in a fixed order and only the first failure is posted. For example, an empty
     * phone number with the terms unchecked reports only codePhoneEmpty. The empty-password event
     * carries an empty message because registLoginToast shows msgPasswordEmpty for that code
     * itself.
     */
    private void attemptLogin() {
        if (edtLoginPhone.getText().toString().equals("")) {
            // 手机号不为空
            EventBus.getDefault().post(new AccountEvents(codePhoneEmpty, msgPhoneEmpty));
        } else if (!DeviceUtils.isValidPhone(getAreaCode(), edtLoginPhone.getText().toString())) {
            // 手机号码合法
            EventBus.getDefault().post(new AccountEvents(codePhoneFormatError, msgPhoneFormatError));
        } else if (edtLoginPassword.getText().toString().equals("")) {
            // 密码不为空
            EventBus.getDefault().post(new AccountEvents(codePasswordEmpty, ""));
        } else if (agreedToTerms) {
            // Set before the request is sent so that key presses are held back until a callback
            // clears it.
            loggingIn = true;
            showLoadingDialog("登錄中");
            presenter.login(buildLoginParams(), app.apiAddress);
        } else {
            EventBus.getDefault().post(new AccountEvents(codeAgreeProtocol, msgAgreeProtocol));
        }
    }

    /**
     * Selected area code, or 0086 when none is chosen.
     */
    private String getAreaCode() {
        // An empty code on a chosen country also falls back to the default, not only a null
        // country.
        CountryCode country = this.selectedCountry;
        if (country != null && !TextUtils.isEmpty(country.code)) {
            return this.selectedCountry.code;
        }
        return "0086";
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        // Unregisters before posting the exit event. It is sticky so that a subscriber registering
        // later still receives it.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().postSticky(new AccountEvents.LoginPageExitEvent());
        super.onDestroy();
    }

    @Override
    public void onDataLoadStart() {

    }

    @Override
    public void onDataLoadEnd() {

    }

    /**
     * 登录请求参数
     */
    private LinkedHashMap<String, String> buildLoginParams() {
        // Also stores the encoded password in a field as a side effect; onLoginResponse reads it
        // later.
        encryptedPassword = PasswordEncoder.encode(edtLoginPassword.getText().toString());
        // LinkedHashMap keeps the insertion order areaCode, phone, password, devid. Spaces are
        // stripped from the phone, so "123 4567" is sent as "1234567".
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("areaCode", getAreaCode());
        params.put("phone", StringUtils.removeSpaces(edtLoginPhone.getText().toString()));
        params.put("password", encryptedPassword);
        params.put("devid", ReaderApplication.getInstance().getAppDeviceId());
        return params;
    }


    /**
     * Runs on the main thread for any AccountEvents posted while registered, including this
     * class's own posts. Codes with no case, such as the 5 posted by onComplete, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(AccountEvents event) {
        switch (event.code) {
            case eventCode13:
                ToastUtils.show(context, event.message);
                break;
            case 2:
                showToast(event.message);
                break;
            // A cancelled third-party login closes the whole login screen, not just the loading
            // dialog.
            case 3:
                // 第三方登录取消
                showToast(getResources().getString(R.string.auth_cancel));
                dismissDialog();
                finish();
                break;

            case 4:
                // 第三方登录失败
                showToast(getResources().getString(R.string.auth_error));
                break;

            case codeServerError:
                // 服务器连接失败
                showToast(msgServerError);
                break;

            case codeNetworkError:
                // 网络连接失败
                showToast(msgNetworkError);
                break;

            case codePhoneEmpty:
                // 手机号不能为空
                showPromptDialog(msgPhoneEmpty);
                break;

            case codePhoneFormatError:
                // 手机号格式错误
                showPromptDialog(msgPhoneFormatError);
                break;

            case codePasswordEmpty:
                // 请输入密码
                showPromptDialog(msgPasswordEmpty);
                break;

            case codeAgreeProtocol:
                // 请勾选用户服务协议，再登录
                showToast(msgAgreeProtocol);
                break;

            // Posts a sticky LoginInfoEvent with the account stored by onLoginResponse, so
            // subscribers that register later still get it.
            case 12:
                // 登录成功
                EventBus.getDefault().postSticky(new AccountEvents.LoginInfoEvent(loginAccount));
                ToastUtils.show(context, event.message);
                dismissDialog();
                finish();
                break;
        }

    }

    /**
     * Toast消息提示
     */
    private void showToast(String message) {
        ToastUtils.show(context, message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means no key, back included, gets the base
        // handling while a phone login is pending.
        if (loggingIn) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginResponse(Account account, boolean isRegistered) {
        Log.i(TAG, "==服务器返回正确数据=" + account.toString());
        // Fills gaps in both directions: on a phone login userPhotoUrl is still empty and takes
        // the server's head image, and on a third-party login a server account with no head image
        // takes the platform avatar.
        if (StringUtils.isBlank(userPhotoUrl)) {
            userPhotoUrl = account.getMember().getHead();
        }
        if (TextUtils.isEmpty(account.getMember().getHead())) {
            account.getMember().setHead(userPhotoUrl);
        }
        loginAccount = account;
        app.isRegistered = isRegistered;
        BaseApp.initialized = true;
        // A non-registered account with code "1" is cached under "login_siteID_" plus the site
        // mode and has its password saved. Any other code only posts the account. A registered
        // account is cached and shown a success toast.
        if (!isRegistered){
            String code = account.getCode();
            if (code.equals("1")) {
                cache.put("login_siteID_" + BaseApp.mode, new Gson().toJson(account));
                EventBus.getDefault().post(new AccountEvents.LoginInfoEvent(account));
                userPrefs.edit().putString("password", encryptedPassword).apply();
            } else {
                EventBus.getDefault().post(new AccountEvents.LoginInfoEvent(account));
            }
        } else {
            cache.put("login_siteID_" + BaseApp.mode, new Gson().toJson(account));
            EventBus.getDefault().post(new AccountEvents.LoginInfoEvent(account));
            ToastUtils.show(context, "登錄成功");
        }
        loggingIn = false;
        ReaderApplication.getInstance().refreshLoginState();
        // Every path ends by clearing loggingIn, refreshing the app's login state and closing the
        // screen.
        finish();
    }

    @Override
    public void onLoginFailed(String tips) {
        // Clears every lock and progress flag so the user can retry any login method right away.
        BaseApp.initialized = false;
        loggingIn = false;
        resetAuthFlags();
        ReaderApplication.isLoggingIn = false;
        dismissDialog();
        ToastUtils.show(context, tips);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // 第三方登录成功
        if (action == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new AccountEvents(5, getResources().getString(R.string.auth_complete)));

            // 判断哪个平台;
            if (QQ.NAME.equals(platform.getName())) {
                platformDisplayName = "QQ";
                lastPlatformName = "QQ";
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                platformDisplayName = "新浪微博";
                lastPlatformName = "SinaWeibo";
            } else if (Wechat.NAME.equals(platform.getName())) {
                platformDisplayName = "微信";
                lastPlatformName = "Wechat";
            } else if (Facebook.NAME.equals(platform.getName())) {
                platformDisplayName = "Facebook";
                lastPlatformName = "Facebook";
            } else {
                platformDisplayName = platform.getName();
                lastPlatformName = platform.getName();
            }
            EventBus.getDefault().post(new AccountEvents(2, getResources().getString(R.string.logining, platformDisplayName)));

        }
        Log.i(TAG, "res===" + res);
        Log.i(TAG, "User Name===" + platform.getDb().getUserName());
        Log.i(TAG, "User ID===" + platform.getDb().getUserId());
        String useridfb = (String) res.get("userId");
        Log.i(TAG, "useridfb===" + useridfb);
        // On the official Facebook SDK path the id comes from the map's "userId" entry; otherwise
        // it is read from the platform's stored data.
        boolean isFb = facebookAuthorizing && useFbOfficialSdk;
        Log.i(TAG, "isFb===" + isFb);
        loginWithThirdParty(lastPlatformName, res, isFb ? useridfb : platform.getDb().getUserId());

    }

    /**
     * Each platform uses different keys for nickname and avatar. For example, Wechat becomes
     * provider "tencent_wechat", with the nickname from "nickname" and the photo from
     * "headimgurl". An unknown platform sends an empty provider. A null or empty map sends
     * nothing, but nickName is still overwritten.
     */
    private void loginWithThirdParty(String provider, HashMap<String, Object> userInfo, String userId) {
        BaseApp.initialized = true;
        ReaderApplication.isLoggingIn = true;
        String userNickname = "";
        userPhotoUrl = "";
        if (userInfo != null && userInfo.size() > 0) {
            if (provider.equals("QQ")) {
                provider = "tencent_QQ";
                userNickname = MapUtil.getString(userInfo, "nickname");
                userPhotoUrl = MapUtil.getString(userInfo, "figureurl_qq_2");
            } else if (provider.equals("SinaWeibo")) {
                provider = "sina_weibo";
                userNickname = MapUtil.getString(userInfo, "name");
                userPhotoUrl = MapUtil.getString(userInfo, "avatar_large");
            } else if (provider.equals("Wechat")) {
                provider = "tencent_wechat";
                userNickname = MapUtil.getString(userInfo, "nickname");
                userPhotoUrl = MapUtil.getString(userInfo, "headimgurl");
            } else if (provider.equals("Facebook")) {
                provider = "facebook";
                userNickname = MapUtil.getString(userInfo, "name");
                // The official-SDK map holds a flat "avatar" entry, while ShareSDK's Facebook data
                // nests the URL under picture, then data, then url.
                if (useFbOfficialSdk) {
                    userPhotoUrl = MapUtil.getString(userInfo, "avatar");
                } else {
                    HashMap<String, Object> picture = (HashMap<String, Object>) userInfo.get("picture");
                    HashMap<String, Object> data = (HashMap<String, Object>) picture.get("data");
                    userPhotoUrl = MapUtil.getString(data, "url");
                }
            } else {
                provider = "";
            }
            Log.i(TAG, "NICKNAME===" + userNickname + ",userPhoto===" + userPhotoUrl + ",userId===" + userId);
            LinkedHashMap<String, String> params = buildThirdPartyParams(provider, userNickname, userPhotoUrl, userId);
            presenter.thirdPartyLogin(params, app.apiAddress);
        }
        nickName = userNickname;
    }

    private void startFacebookLogin() {
        if (useFbOfficialSdk) {
            loginWithFacebookWeb();
        } else {
            authorizePlatform(new Facebook(), "isAuthorizeFB");
        }
    }

    /**
     * resetAuthFlags runs first, and it nulls the callback manager, so the flag and the new
     * manager are set after it. Cancel and error are sent to the same onCancel and onError that
     * ShareSDK uses, passing a Facebook platform with the user-info action so the same events get
     * posted.
     */
    private void loginWithFacebookWeb() {
        resetAuthFlags();
        facebookAuthorizing = true;
        LoginManager instance = LoginManager.getInstance();
        facebookCallbackManager = CallbackManager.Factory.create();
        instance.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "onSuccess");
                handleFacebookResult(loginResult);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");
                NewLoginActivity.this.onCancel(new Facebook(), Platform.ACTION_USER_INFOR);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "onError");
                NewLoginActivity.this.onError(new Facebook(), Platform.ACTION_USER_INFOR, error);
            }
        });
        // WEB_ONLY makes the SDK use the browser-based login, asking only for the public_profile
        // permission.
        instance.setLoginBehavior(LoginBehavior.WEB_ONLY);
        instance.logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    /**
     * Falls back to a Graph API request when the user id is empty, there is no current profile, or
     * the picture URI has no host or path. Otherwise it builds the avatar from scheme, host and
     * path only, so any query string is dropped.
     */
    private void handleFacebookResult(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        if (accessToken == null) {
            NewLoginActivity.this.onError(new Facebook(), 0,
                    new Exception("AccessToken is null"));
            return;
        }
        String userId = accessToken.getUserId();
        if (TextUtils.isEmpty(userId)) {
            requestFacebookProfile(accessToken);
            return;
        }
        Profile profile = Profile.getCurrentProfile();
        if (profile == null) {
            requestFacebookProfile(accessToken);
            return;
        }
        String name = profile.getName();
        Uri imageUri = profile.getProfilePictureUri(256, 256);
        if (imageUri == null || TextUtils.isEmpty(imageUri.getHost()) || TextUtils.isEmpty(imageUri.getPath())) {
            requestFacebookProfile(accessToken);
            return;
        }
        Log.d(TAG, "getHost:" + imageUri.getHost());
        Log.d(TAG, "getPath:" + imageUri.getPath());
        String avatar = "https://" + imageUri.getHost() + imageUri.getPath();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("avatar", avatar);
        map.put("name", name);
        NewLoginActivity.this.onComplete(new Facebook(), Platform.ACTION_USER_INFOR, map);
    }

    /**
     * Builds the same three-key map as handleFacebookResult (userId, avatar, name), so onComplete
     * treats both Facebook paths the same way. A null response only shows a toast.
     */
    private void onFacebookGraphResult(JSONObject response, GraphResponse graphResponse) {
        if (response != null) {
            String id = response.optString("id");
            String name = response.optString("name");
            String gender = response.optString("gender");
            String email = response.optString("email");
            JSONObject pictureData = response.optJSONObject("picture").optJSONObject("data");
            String avatar = pictureData.optString("url");
            String locale = response.optString("locale");
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId", id);
            map.put("avatar", avatar);
            map.put("name", name);
            Log.d(TAG, "onSuccess->userId:" + id);
            Log.d(TAG, "onSuccess->avatar:" + avatar);
            Log.d(TAG, "onSuccess->name:" + name);
            NewLoginActivity.this.onComplete(new Facebook(), Platform.ACTION_USER_INFOR, map);
        } else {
            ToastUtils.show(context, "獲取用戶信息失敗！");
        }
    }

    public void requestFacebookProfile(AccessToken token) {
        // The fields parameter lists the profile fields to request; onFacebookGraphResult reads
        // id, name and picture data from the reply.
        GraphRequest request = GraphRequest.newMeRequest(token, this::onFacebookGraphResult);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Insertion order is provider, oid, nickname, head, devid, siteid. siteid is the site mode
     * turned into a string, and head can be an empty string when the platform gave no avatar.
     */
    private LinkedHashMap buildThirdPartyParams(String provider, String nickname,
                                                String photo, String userId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("provider", provider);
        params.put("oid", userId);
        params.put("nickname", nickname);
        params.put("head", photo);
        params.put("devid", ReaderApplication.getInstance().getAppDeviceId());
        params.put("siteid", BaseApp.mode + "");
        return params;
    }



    private void authorizePlatform(Platform platform, String cond) {
        Log.i(TAG, "authorize执行了");
        Log.i(TAG, "plat==" + platform.toString() + "-authorize-" + cond);

        // Only the QQ, Weibo and Wechat paths check for a valid client app; the Facebook path
        // skips this check. It runs before the dialog and the lock, so a failed check leaves
        // neither behind.
        if (cond.equals("isAuthorizeQQ") && !platform.isClientValid()) {
            ToastUtils.show(context, "QQ 版本過低或者沒有安裝，需要升級或安裝QQ才能使用！");
            return;
        } else if (cond.equals("isAuthorizeSina") && !platform.isClientValid()) {
            ToastUtils.show(context, "微博版本過低或者沒有安裝，需要升級或安裝微博才能使用！");
            return;
        } else if (cond.equals("isAuthorizeWechat") && !platform.isClientValid()) {
            ToastUtils.show(context, "目前您的微信版本過低或未安裝微信，需要安裝微信才能使用");
            return;
        }

        showLoadingDialog("授权中...");

        // Reset all
        resetAuthFlags();

        // Set the corresponding lock flag
        if (cond.equals("isAuthorizeQQ")) {
            qqAuthorizing = true;
        } else if (cond.equals("isAuthorizeSina")) {
            sinaAuthorizing = true;
        } else if (cond.equals("isAuthorizeWechat")) {
            wechatAuthorizing = true;
        } else if ("isAuthorizeFB".equals(cond)) {
            facebookAuthorizing = true;
        }

        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        // Requests the user's info with this activity as listener, so results come back through
        // onComplete, onError or onCancel.
        platform.showUser(null);
    }

    private void resetAuthFlags() {
        qqAuthorizing = false;
        sinaAuthorizing = false;
        wechatAuthorizing = false;
        facebookAuthorizing = false;
        // With the manager nulled, onActivityResult stops passing results to an earlier Facebook
        // login.
        facebookCallbackManager = null;
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtils.show(context, "调起三方错误:" + throwable.toString());
        Log.i(TAG, "====e=" + throwable.toString());
        Log.i(TAG, "User Name===" + platform.toString());
        if (action == Platform.ACTION_USER_INFOR) {
            // 第三方登录失败
            EventBus.getDefault().post(new AccountEvents(4, getResources().getString(R.string.auth_error)));
        }
        resetAuthFlags();
        dismissDialog();
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Code 3 makes registLoginToast close the dialog and finish the screen; for other actions
        // only the flags are reset.
        if (action == Platform.ACTION_USER_INFOR) {
            // 第三方登录取消
            EventBus.getDefault().post(new AccountEvents(3, getResources().getString(R.string.auth_cancel)));
        }
        resetAuthFlags();
    }
}
