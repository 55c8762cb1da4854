/*
 * Binds an account with a phone number and password. The bind button checks the phone and password
 * fields, then hands the encoded credentials, the device id and the current account's uid to a
 * login presenter, which reports back through the account callback methods. Input problems,
 * third-party auth outcomes and server messages are posted as AccountEvents on EventBus and turned
 * into toasts by the main-thread subscriber, which for some codes also closes the screen.
 * Registration with EventBus happens in onPreInit and is undone in onDestroy. initData must run
 * before any bind attempt because it creates the presenter and loads currentAccount.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.reader.widget.TypefaceButton;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.google.gson.Gson;

import presenter.LoginPresenter;
import callback.AccountCallback;
import utils.DeviceUtils;
import util.PasswordEncoder;
import utils.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AccountEvents;

public class BindMainAccountActivity extends BaseActivity
    implements AccountCallback, PlatformActionListener {

  @Bind(R.id.edt_login_phone) TypefaceEditText edtLoginPhone;
  @Bind(R.id.edt_login_password) TypefaceEditText edtLoginPassword;
  @Bind(R.id.btn_bind) TypefaceButton btnLogin;

  private LoginPresenter loginPresenter;
  private final String tag = "NewLoginActivity";
  private boolean autoLoginEnabled = true;

  private final int codeLoginPhone = 1;
  private final int codePhoneEmpty = 2;
  private final int codeInvalidPhone = 3;
  private final int codePasswordEmpty = 4;
  private final int codeCancel = 5;
  private final int codeError = 6;
  private final int codeComplete = 7;
  private final int codeThirdPartyLogin = 8;
  private final int codeLoginSuccess = 9;
  private final int codeLoginFailed = 10;
  private final int codeAgreementRequired = 11;
  private final int codeAccountInfo = 13;

  private final int codeAccountMessage = 14;

  private final int codeServerError = 15;

  private final int codeNetworkError = 16;

  /**
   * These texts are shown by the subscriber according to event code, not taken from the event's
   * message.
   */
  private final String serverErrorMsg = "服務器連接失敗";

  private final String networkErrorMsg = "網絡連接失敗";

  private final String phoneRequiredMsg = "請輸入您的手機號";

  private final String passwordRequiredMsg = "請輸入密碼";

  private final String phoneFormatErrorMsg = "手機號碼格式錯誤";
  private final String agreementRequiredMsg = "請勾選用戶服務協議，再登錄";

  private final String wrongPasswordMsg = "登錄失敗，密碼不正確";


  private String thirdPartyType = "";
  private HashMap<String, String> loginParams = new HashMap();
  private boolean isLoggingIn = false;
  private boolean isAuthInProgress = false;

  private boolean isAuthCancelled = false;
  private boolean isAuthFailed = false;
  private Account loginAccount = null;
  private Account currentAccount = null;
  private boolean isRegistered = false;
  private boolean isPasswordSaved = false;
  private SharedPreferences userPrefs = null;
  // encoded password sent with the last login request
  private String password = null;

  /**
   * Cancelling the user-info action posts code 3, which makes the subscriber toast, dismiss the
   * dialog and close the screen.
   */
  @Override
  public void onCancel(Platform platform, int action) {
    if (action == Platform.ACTION_USER_INFOR) {
      EventBus.getDefault().post(new AccountEvents(3, getResources().getString(R.string.auth_cancel)));
    }
  }

  /**
   * The two posts are made only for the user-info action, but the logging and the thirdPartyType
   * update run for every action.
   */
  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
    if (action == Platform.ACTION_USER_INFOR) {
      String plat = "";
      EventBus.getDefault().post(new AccountEvents(5, getResources().getString(R.string.auth_complete)));
      // Maps the platform to a display name for the toast. For example, a Wechat platform yields
      // 微信, and any other platform uses its own name.
      if (QQ.NAME.equals(platform.getName())) {
        plat = "QQ";
      } else if (SinaWeibo.NAME.equals(platform.getName())) {
        plat = "新浪微博";
      } else if (Wechat.NAME.equals(platform.getName())) {
        plat = "微信";
      } else {
        plat = platform.getName();
      }

      // Code 5 posted above has no case in the subscriber and shows nothing; this code 2 event is
      // the one that produces the "logging in" toast.
      EventBus.getDefault().post(new AccountEvents(2, getResources().getString(R.string.logining, plat)));
    }
    Log.i(tag, "res===" + res);
    Log.i(tag, "User Name===" + platform.getDb().getUserName());
    Log.i(tag, "User ID===" + platform.getDb().getUserId());
    // Matches on substrings of the platform's toString, and leaves thirdPartyType unchanged when
    // none of the three names appears.
    if (platform.toString().contains("SinaWeibo")) {
      thirdPartyType = "SinaWeibo";
    } else if (platform.toString().contains("QZone")) {
      thirdPartyType = "QZone";
    } else if (platform.toString().contains("Wechat")) {
      thirdPartyType = "Wechat";
    }
  }

  /**
   * Only the user-info action posts code 4, which shows a toast without closing the screen; the
   * stack trace is printed for any action.
   */
  @Override
  public void onError(Platform platform, int action, Throwable throwable) {
    if (action == Platform.ACTION_USER_INFOR) {
      EventBus.getDefault().post(new AccountEvents(4, getResources().getString(R.string.auth_error)));
    }
    throwable.printStackTrace();
  }

  private void showToast(String msg) {
    ToastUtils.show(context, msg);
  }

  @OnClick(R.id.btn_bind)
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.btn_bind) {
      attemptLogin();
    } 
  }

  /**
   * Checks run in a fixed order and stop at the first failure. An empty phone posts 8 even if the
   * password is also empty, a malformed phone posts 9, and an empty password posts 10.
   */
  private void attemptLogin() {
    if (edtLoginPhone.getText().toString().equals("")) {
      EventBus.getDefault().post(new AccountEvents(8, phoneRequiredMsg));
    } else if (!DeviceUtils.isPhoneNumber(edtLoginPhone.getText().toString())) {
      EventBus.getDefault().post(new AccountEvents(9, phoneFormatErrorMsg));
    } else if (edtLoginPassword.getText().toString().equals("")) {
      // The empty message is fine, because case 10 shows the password prompt constant.
      EventBus.getDefault().post(new AccountEvents(10, ""));
    } else {
      // isLoggingIn stays true until onLoginError or onLoginResult clears it, and while it is set
      // onKeyDown swallows key presses.
      isLoggingIn = true;
      showLoadingDialog("登錄中");
      loginPresenter.login(buildLoginParams(), ReaderApplication.appVersionName);
    }
  }

  /**
   * Keeps the encoded password in a field so that onLoginResult can save it. The LinkedHashMap
   * sends the keys in the order phone, password, devid, uid.
   */
  private LinkedHashMap<String, String> buildLoginParams() {
    password = PasswordEncoder.encode(edtLoginPassword.getText().toString());
    LinkedHashMap<String, String> params = new LinkedHashMap();
    // Spaces are removed only here; the format check above ran on the raw text.
    params.put("phone", StringUtils.removeSpaces(edtLoginPhone.getText().toString()));
    params.put("password", password);
    params.put("devid", AppData.deviceId);
    // Throws if currentAccount or its member is null, so a stored account from initData is
    // required before binding.
    params.put("uid", currentAccount.getMember().getUid());

    return params;
  }

  /**
   * The presenter gets this activity as its callback. currentAccount is later replaced by the
   * result in onLoginResult.
   */
  @Override
  protected void initData() {
    loginPresenter = new LoginPresenter(this);
    loginPresenter.start();
    currentAccount = loadAccount();

  }

  /**
   * Registration must happen before any event is posted, or the subscriber misses the toasts; the
   * preferences file is private to the app.
   */
  @Override
  protected void onPreInit() {
    EventBus.getDefault().register(this);
    userPrefs =
        getSharedPreferences("user_info",
            android.content.Context.MODE_PRIVATE);
  }

  /**
   * Closes only when both the request code and the result code are 100.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 100 && resultCode == 100) {
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Returning false without calling super skips the default key handling, so back does nothing
   * while a request is pending.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (!isLoggingIn) {
      return super.onKeyDown(keyCode, event);
    } else
      return false;
  }

  @Override
  protected void readArguments(Bundle arguments) {

  }

  /**
   * Runs on the main thread whatever thread posted the event. Codes with no case, such as 5, do
   * nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void registLoginToast(final AccountEvents event) {
    switch (event.code) {
      case 2:
        showToast(event.message);
        break;
      case 3:
        showToast(getResources().getString(R.string.auth_cancel));
        dismissDialog();
        finish();
        break;
      case 4:
        showToast(getResources().getString(R.string.auth_error));
        break;
      case 6:
        showToast(serverErrorMsg);
        break;
      case 7:
        showToast(networkErrorMsg);
        break;
      case 8:
        showToast(phoneRequiredMsg);
        break;
      case 9:
        showToast(phoneFormatErrorMsg);
        break;
      case 10:
        showToast(passwordRequiredMsg);
        break;
      case 11:
        showToast(agreementRequiredMsg);
        break;
      // Posts the current account as a sticky login event so later subscribers still receive it,
      // then toasts its message and closes.
      case 12:
        EventBus.getDefault().postSticky(new AccountEvents.LoginInfoEvent(currentAccount));
        ToastUtils.show(context, currentAccount.getMsg());
        dismissDialog();
        finish();
        break;
      // Shows currentAccount's message rather than the event's; onLoginResult posts 13 just after
      // assigning currentAccount, so both hold the same text.
      case 13:
        ToastUtils.show(context, currentAccount.getMsg());
        break;
      default:
        break;
    }
  }

  /**
   * Clears the in-progress and debug flags and keeps the screen open, so the user can retry.
   */
  @Override public void onLoginError(String message) {
    BaseApp.initialized = false;
    isLoggingIn = false;
    ReaderApplication.debugFlag = false;
    dismissDialog();
    ToastUtils.show(context, message);
  }

  @Override public void onLoadStart() {

  }

  @Override public void onLoadComplete() {

  }

  /**
   * Every path ends by clearing isLoggingIn and finishing, even a failure that only posts a
   * message. A null result with success false caches and posts nothing.
   */
  @Override public void onLoginResult(Account loginResult, boolean success) {
    currentAccount = loginResult;
    AppData.loggedIn = success;
    if (!success) {
      // A failed call whose account code is "1" is still cached under login_siteID_ plus the mode,
      // broadcast as sticky, and has its encoded password saved in user_info.
      if (loginResult != null && loginResult.getCode().equals("1")) {
        cache.put("login_siteID_" + BaseApp.mode, new Gson().toJson(loginResult));
        EventBus.getDefault().postSticky(new AccountEvents.LoginInfoEvent(loginResult));
        userPrefs.edit().putString("password", password).apply();
      } else if (loginResult != null) {
        EventBus.getDefault().post(new AccountEvents(13, loginResult.getMsg()));
      }

    } else {
      if (loginResult != null) {
        cache.put("login_siteID_" + BaseApp.mode,  new Gson().toJson(loginResult));
        EventBus.getDefault().postSticky(new AccountEvents.LoginInfoEvent(loginResult));
        ToastUtils.show(context, "登錄成功");
      }

    }
    // The flag is cleared before finish so that onKeyDown no longer blocks keys during teardown.
    BindMainAccountActivity.this.isLoggingIn = false;
    finish();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.member_bind;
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
    return "绑定账号";
  }


}
