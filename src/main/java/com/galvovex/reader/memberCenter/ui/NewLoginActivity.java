/*
 * Runs the login screen, which offers phone-and-password login through LoginPresenter and
 * third-party login through ShareSDK platforms, and then routes the user according to flags passed
 * in at launch. parseArguments reads those flags, initViews and initData set up widget visibility,
 * the country code and the remembered phone number, and every button tap arrives in onClick.
 * Password login goes doLogin, then buildLoginParams, then loginPresenter.login. Third-party login
 * goes authorize, then onComplete, then thirdPartyLogin, then loginPresenter.loginThirdParty. Both
 * paths report back through loginComplete, showError, showNetError or showException. The progress
 * flags isLoggingIn, isAuthorizing and the per-platform authorizing flags are shared by all these
 * callbacks, and numbered EventMessages are handled in registLoginToast on the main thread.
 */
package com.galvovex.reader.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.reader.R;
import com.galvovex.reader.ReaderApplication;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.common.AccountManager;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.digital.utils.DigitalModeUtil;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.jifenMall.CreditActivity;
import com.galvovex.reader.jifenMall.MallManager;
import com.galvovex.reader.jifenMall.MallUrlListener;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.presenter.LoginPresenter;
import com.galvovex.reader.memberCenter.view.LoginCallback;
import com.galvovex.reader.newsdetail.LinkWebViewActivity;
import com.galvovex.reader.newsdetail.model.AccountEvent;
import com.galvovex.reader.util.CityUtils;
import com.galvovex.reader.util.CountryConfigUtil;
import com.galvovex.reader.util.CryptoUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.widget.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：登录
 */
public class NewLoginActivity extends BaseActivity implements TextView.OnEditorActionListener, PlatformActionListener, MallUrlListener, LoginCallback {

    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @Bind(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @Bind(R.id.newlogin_forget_password)
    ImageView newloginForgetPassword;
    @Bind(R.id.newlogin_forget_password_tv)
    TextView newLoginForgetPasswordTv;
    @Bind(R.id.tv_thrid_login_top_msg)
    TextView tvThridLoginTopMsg;
    @Bind(R.id.img_checkbox)
    CheckBox imgCheckbox;
    @Bind(R.id.tv_login_userprotocol_text)
    TypefaceTextView tvLoginUserprotocolText;
    @Bind(R.id.tv_protocol_html)
    TypefaceTextView tvProtocolHtml;
    @Bind(R.id.btn_regist)
    TextView btnRegist;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.ll_newlogin_qq)
    LinearLayout llNewloginQq;
    @Bind(R.id.ll_newlogin_wx)
    LinearLayout llNewloginWx;
    @Bind(R.id.ll_newlogin_wb)
    LinearLayout llNewloginWb;
    @Bind(R.id.ll_newlogin_facebook)
    LinearLayout ll_newlogin_facebook;
    /**
     * This text view shows the country name, not the code. Tapping it opens
     * CountryCodeChoiceActivity.
     */
    @Bind(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;//添加区号
    /**
     * Created and registered in initSmsSdk. Every SMS SDK callback is wrapped in an
     * SmsResultEvent.
     */
    private EventHandler eventHandler;
    public static String userName;
    public static String passWord;

    /**
     * Dispatches on the clicked view's id. The country-code, protocol, register and
     * forget-password entries skip repeated taps using DigitalModeUtil.isFastDoubleClick.
     */
    @OnClick({R.id.tv_login_country_code, R.id.btn_regist, R.id.newlogin_forget_password_tv, R.id.newlogin_forget_password,
            R.id.img_checkbox, R.id.tv_protocol_html, R.id.btn_login,
            R.id.ll_newlogin_qq, R.id.ll_newlogin_wx, R.id.ll_newlogin_wb, R.id.ll_newlogin_facebook})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_country_code:
                if (!DigitalModeUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(mContext, CountryCodeChoiceActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends the code currently in use under "currentCode". A later
                    // CountryCodeEvent is handled in getCountryCode.
                    bundle.putString("currentCode", countryCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.btn_regist:
                goRegister();
                break;
            case R.id.newlogin_forget_password_tv:
                goForgetPassword();
                break;
            case R.id.newlogin_forget_password:
                goForgetPassword();
                break;
            case R.id.img_checkbox:
                // Flips agreeChecked and the checkbox together. agreeChecked starts true, so the
                // first tap clears it. While it is false, doLogin refuses to log in.
                if (!agreeChecked) {
                    agreeChecked = true;
                    imgCheckbox.setChecked(true);
                } else {
                    agreeChecked = false;
                    imgCheckbox.setChecked(false);
                }
                break;
            case R.id.tv_protocol_html:
                if (!DigitalModeUtil.isFastDoubleClick()) {
                    Intent webIntent = new Intent(this, LinkWebViewActivity.class);
                    Bundle b = new Bundle();
                    // The agreement page URL is readApp.configUrl followed by "/protocol.html".
                    // Sharing is turned off on that page.
                    b.putString("url", readApp.configUrl + "/protocol.html");
                    b.putString("title", getResources().getString(R.string.user_rule));
                    b.putBoolean("isShowShare", false);
                    webIntent.putExtras(b);
                    startActivity(webIntent);
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.please_login));
                }

                break;
            case R.id.btn_login:
                doLogin();
                break;
            // Each platform tile follows the same pattern. It shows the authorizing dialog. If
            // that platform's own flag says authorization is already running, it only shows a
            // waiting toast and returns. Otherwise it calls authorize with a tag that names the
            // platform.
            case R.id.ll_newlogin_qq:
                showProgressDialog(getResources().getString(R.string.login_shouquanzhong));
                if (qqAuthorizing) {
                    Toast.makeText(mContext, getResources().getString(R.string.login_waiting), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Platform qq = new QZone();
                    authorize(qq, "isAuthorizeQQ");
                }
                break;
            case R.id.ll_newlogin_wx:
                showProgressDialog(getResources().getString(R.string.login_shouquanzhong));
                if (wechatAuthorizing) {
                    Toast.makeText(mContext, getResources().getString(R.string.login_waiting), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The WeChat platform comes from ShareSDK.getPlatform, while the other three
                    // platform objects are created directly with new.
                    Platform wc = ShareSDK.getPlatform(Wechat.NAME);
                    authorize(wc, "isAuthorizeWechat");
                }
                break;
            case R.id.ll_newlogin_wb:
                showProgressDialog(getResources().getString(R.string.login_shouquanzhong));
                if (weiboAuthorizing) {
                    Toast.makeText(mContext, getResources().getString(R.string.login_waiting), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Platform wb = new SinaWeibo();
                    authorize(wb, "isAuthorizeSina");
                }
                break;
            case R.id.ll_newlogin_facebook:
                showProgressDialog(getResources().getString(R.string.login_shouquanzhong));
                if (facebookAuthorizing) {
                    Toast.makeText(mContext, getResources().getString(R.string.login_waiting), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Platform wb = new Facebook();
                    authorize(wb, "isAuthorizeFacebook");
                }
                break;
            default:
                break;
        }
    }
    /**
     * These messages are read from resources in initData. registLoginToast and doLogin show them.
     */
    private String serverErrorInfo;
    private String netErrorInfo;
    private String mobileHint;
    private String passwordHint;
    private String emailFormatErrorInfo;
    private String agreeHint;
    private String passwordMismatchHint;
    /**
     * Starts true, so a user who never touches the checkbox has already agreed.
     */
    private boolean agreeChecked = true;
    /**
     * Set by doLogin just before the request and cleared by loginComplete and the error callbacks.
     * While it is true, dismissProgressDialog keeps the dialog open and onKeyDown ignores keys.
     */
    private boolean isLoggingIn;//true表示正在登录
    /**
     * The per-platform flags are set in authorize and cleared in onError, onCancel and the failing
     * branches of loginComplete. Each one blocks a second authorization of its own platform.
     */
    private boolean qqAuthorizing = false;
    private boolean weiboAuthorizing = false;
    private boolean wechatAuthorizing = false;
    private boolean facebookAuthorizing = false;
    /**
     * Gates onComplete, so that a result arriving when this is false is ignored. The back key,
     * onError, onCancel and onDestroy clear it.
     */
    private boolean isAuthorizing = false;
    /**
     * These source flags come from parseArguments. loginComplete uses them to decide where the
     * user goes after a successful login.
     */
    private boolean isMallCredit;    //是否从积分商城跳转过来登录
    private boolean isYouzanLogin;   //是否从有赞商城登录
    private boolean isFromDetail;
    private boolean isAskBarLogin;
    private boolean isTopicLogin;
    private boolean isRedirectLogin;
    private boolean isNewLogin;
    /**
     * Comes from the "redirect" extra and is passed unchanged to MallManager.loadMallUrl.
     */
    private String redirectUrl;
    private MaterialDialog loadingDialog;
    private Account currentAccount;
    private LoginPresenter loginPresenter;
    /**
     * savedMobile and encryptedPassword are filled by buildLoginParams. They are written to
     * preferences only after a successful password login.
     */
    private String savedMobile;
    private String encryptedPassword;
    private SharedPreferences userPrefs;
    private MallManager mallPresenter;
    /**
     * When true, a successful login opens HomeActivity instead of returning to the calling screen.
     */
    private boolean needLoginIntoApp;
    private String countryName;
    /**
     * Holds either the code chosen in initViews or the code from the last CountryCodeEvent.
     * buildLoginParams puts it in front of the phone number unless it is "0086".
     */
    private String countryCode;
    private boolean isYouzanFrom;
    private boolean isRegistering = false;
    private boolean navigationFlag = false;
    /**
     * Used as the key for SignUtil.sign in both buildThirdPartyParams and buildLoginParams.
     */
    private String signKey = "";
    @Override
    protected void parseArguments(Bundle extras) {
        isMallCredit = extras.getBoolean("isMallCredit");
        isYouzanLogin = extras.getBoolean("isYouzanLogin");
        if (extras.containsKey("isYouzanFrom")) {
            isYouzanFrom = extras.getBoolean("isYouzanFrom");
        }
        isAskBarLogin = extras.getBoolean("isAskBarLogin");
        isTopicLogin = extras.getBoolean("isTopicLogin");
        isRedirectLogin = extras.getBoolean("isRedirectLogin");
        redirectUrl = extras.getString("redirect");
        isFromDetail = extras.getBoolean("isdetail");
        needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
        if (extras.containsKey("isNewLogin")) {
            isNewLogin = extras.getBoolean("isNewLogin");
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.login_left_login_name);
    }

    @Override
    public void leftMoveEvent() {
    }


    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Chooses new_login_activity_sy only when the post_sid resource equals "" and isNewLogin
        // is false, and new_login_activity otherwise. isNewLogin must already be parsed when this
        // runs, or the choice ignores it.
        return ReaderApplication.getInstace().getResources().getString(R.string.post_sid).equals("") && !isNewLogin ? R.layout.new_login_activity_sy : R.layout.new_login_activity;
    }

    @Override
    protected void initViews() {
        EventBus.a().a(this);
        // The "user_info" preferences hold the "mobile" and "password" values saved after a
        // successful login.
        userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Lets the keyboard's action key on the password field start a login through
        // onEditorAction.
        edtLoginPassword.setOnEditorActionListener(this);

        //Facebook登录
        if ("1".equals(getResources().getString(R.string.isShowFacebook))) {
            ll_newlogin_facebook.setVisibility(View.VISIBLE);
        } else {
            ll_newlogin_facebook.setVisibility(View.GONE);
        }
        //qq登录
        if("1".equals(getResources().getString(R.string.isShowQQLogin))){
            llNewloginQq.setVisibility(View.VISIBLE);
        }else{
            llNewloginQq.setVisibility(View.GONE);
        }

        //微信登录
        if("1".equals(getResources().getString(R.string.isShowWeiXinLogin))){
            llNewloginWx.setVisibility(View.VISIBLE);
        }else{
            llNewloginWx.setVisibility(View.GONE);
        }

        //微博登录
        if("1".equals(getResources().getString(R.string.isShowWeiBoLogin))){
            llNewloginWb.setVisibility(View.VISIBLE);
        }else{
            llNewloginWb.setVisibility(View.GONE);
        }

        // The third-party header is hidden only when the QQ, WeChat and Weibo flags are all "0".
        // The Facebook flag is not checked here.
        if("0".equals(getResources().getString(R.string.isShowQQLogin))&&"0".equals(getResources().getString(R.string.isShowWeiXinLogin))&&"0".equals(getResources().getString(R.string.isShowWeiBoLogin))){
            tvThridLoginTopMsg.setVisibility(View.GONE);
        }else{
            tvThridLoginTopMsg.setVisibility(View.VISIBLE);
        }

        // The country config is expected as "name,code". For example, "X,0044" gives countryName
        // "X" and countryCode "0044".
        String selectedCode = CountryConfigUtil.getCountry(getResources().getString(R.string.selected_default_contry));
        if (!StringUtil.isEmpty(selectedCode)) {
            String[] code = selectedCode.split(",");
            // Any other number of comma-separated parts, such as one or three, falls back to an
            // empty name and "0086". When selectedCode is empty, both fields stay unset and the
            // label is not touched.
            if(code.length==2){
                countryName = code[0];
                countryCode = code[1];//获取到选中的国家名称和区号
            }else{
                countryName = "";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }
    }

    @Override
    protected void initData() {
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        mobileHint = getResources().getString(R.string.login_input_mobile);
        passwordHint = getResources().getString(R.string.login_input_pwd);
        emailFormatErrorInfo = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        agreeHint = getResources().getString(R.string.login_input_agree);
        passwordMismatchHint = getResources().getString(R.string.login_input_pwd_not);

        // Pre-fills the phone number that was saved by the last successful password login.
        String mobile = userPrefs.getString("mobile", "");        //上次登录成功的手机号码
        if (!StringUtil.isEmpty(mobile)) {
            edtLoginPhone.setText(mobile);
        }

        // The presenter is created only here. doLogin and thirdPartyLogin both depend on initData
        // having run first.
        loginPresenter = new LoginPresenter(this, this);
        loginPresenter.initialize();
    }

    /**
     * Progress is shown with showProgressDialog instead, so these presenter hooks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * isLoggingIn must be cleared before dismissProgressDialog, because that method leaves the
     * dialog open while a login is in progress. showError and showException follow the same order.
     */
    @Override
    public void showNetError() {
        readApp.isLogins = false;
        isLoggingIn = false;
        ReaderApplication.isThirdParyLogin = false;
        dismissProgressDialog();
        ToastUtil.show(mContext, getResources().getString(R.string.login_neterror));
    }

    @Override
    public void showError(String errorMsg) {
        readApp.isLogins = false;
        isLoggingIn = false;
        ReaderApplication.isThirdParyLogin = false;
        dismissProgressDialog();
        ToastUtil.show(mContext, errorMsg);
    }

    /**
     * Has the same effect as showError but is not an override of LoginCallback.
     */
    public void showException(String excep) {
        readApp.isLogins = false;
        ReaderApplication.isThirdParyLogin = false;
        isLoggingIn = false;
        dismissProgressDialog();
        ToastUtil.show(mContext, excep);

    }

    /**
     * Branches on result being null, then on isLoginOthers, then on result.isSuccess(). The false
     * branch saves the phone and password to preferences and builds a type-12 or type-13
     * EventMessages. The true branch reports the login type, resets the per-platform flags when it
     * fails, and always finishes on success. Every branch ends by clearing isLoggingIn.
     */
    @Override
    public void loginComplete(Account result, boolean isLoginOthers) {
        if (result != null) {
            LogUtil.d(TAG, TAG + "-loginComplete-" + new Gson().a(result));
            // Stored so that the type-13 case in registLoginToast can read getMsg from this
            // account.
            currentAccount = result;
            readApp.isLoginOthers = isLoginOthers;
            if (!isLoginOthers) {
                if (result.isSuccess()) {
                    // The "login" cache entry is removed and then written again from result, so
                    // only the latest account remains.
                    mCache.remove("login");
                    mCache.put("login", new Gson().a(result));
                    EventBus.a().c(new EventMessages(12, result.getMsg()));
                    //登录成功后才能保存信息
                    userPrefs.edit().putString("password", encryptedPassword).apply();
                    userPrefs.edit().putString("mobile", savedMobile).apply();
                    //1、判断是否需要登录成功后进入应用
                    if (needLoginIntoApp) {
                        Intent intent = new Intent();
                        intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                        finish();
                    } else {
                        //2、判断是否来自有赞商城登录
                        if (isYouzanLogin || isYouzanFrom) {//需要发送消息给有赞
                            ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                            EventBus.a().d(new EventMessages.LoginResultEvent(true));
                            // Sets result code 17 for the caller without finishing the activity
                            // here.
                            setResult(17, new Intent());
                        } else if (isAskBarLogin || isTopicLogin || isRedirectLogin) {
                            //3、判断是否来自师说或者话题的登录
                            ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                            EventBus.a().d(new EventMessages.LoginResultEvent(true));
                            finish();
                        } else {
                            //4、判断是否来自积分商城或者详情页跳转到登录页面
                            if (isMallCredit || isFromDetail) {
                                // When isFromDetail and isMallCredit are both true, the detail
                                // path wins and the mall URL is never loaded.
                                if (isFromDetail) {
                                    EventBus.a().d(new AccountEvent(0,0,"from_event","",0,null));
                                    finish();
                                } else {
                                    // Sets the static wake-up flag before the mall URL request.
                                    // getHomeMallUrl finishes the activity once a non-empty URL
                                    // comes back.
                                    CreditActivity.IS_WAKEUP_LOGIN = true;
                                    getMalllUrlInfo();
                                }
                            } else {
                                LogUtil.i("=====isMallCredit====" + isMallCredit, "=====isFromDetail====" + isFromDetail);
                            }
                        }
                    }
                    // Runs on every successful password login, whatever route was taken above, so
                    // the push user id matches the new account.
                    Account accountInfo = getAccountInfo();
                    if (accountInfo != null) {
                        //5、设置推送用户id
                        AccountManager.getInstance().setPushUserId("" + accountInfo.getUid());
                    }
                } else {
                    // Clears the login state. The type-13 message then shows the failure text from
                    // currentAccount, which was set just above.
                    isLoggingIn = false;
                    readApp.isLogins = false;
                    EventBus.a().c(new EventMessages(13, result.getMsg()));
                }
            } else {
                if (result.isSuccess()) {
                    mCache.remove("login");
                    mCache.put("login", new Gson().a(result));
                    EventBus.a().d(new EventMessages.LoginEvent(result));
                    ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                    // Reports "1" when the server marks the account as newly registered, and "2"
                    // otherwise, together with the uid.
                    if(result.isFirstRegister()){
                        AccountManager.getInstance().reportLoginType("1",""+result.getUid());
                    }else{
                        AccountManager.getInstance().reportLoginType("2",""+result.getUid());
                    }

                    if(needLoginIntoApp){
                        Intent intent = new Intent();
                        intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                    }
                    else {
                        if (isYouzanLogin || isAskBarLogin || isTopicLogin || isRedirectLogin) {
                            ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                        } else {
                            //登录成功后获取url
                            if (isMallCredit) {
                                CreditActivity.IS_WAKEUP_LOGIN = true;
                                getMalllUrlInfo();
                            } else if (isFromDetail) {
                                EventBus.a().d(new AccountEvent(0, 0, "from_event", "", 0, null));
                            } else {
                                Account accountInfo = getAccountInfo();
                                if (accountInfo != null) {
                                    // A positive uType combined with isMustBingPhone "1" and an
                                    // empty mobile opens NewRegisterActivity2 in bind-phone mode
                                    // before the activity finishes.
                                    if (accountInfo.getuType() > 0) {
                                        new Intent();
                                        if (getResources().getString(R.string.isMustBingPhone).equals("1")
                                                && StringUtil.isEmpty(accountInfo.getMobile())) {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("isBingPhone", true);
                                            bundle.putBoolean("isChangePhone", false);
                                            intent.putExtras(bundle);
                                            intent.setClass(mContext, NewRegisterActivity2.class);
                                            startActivity(intent);
                                            ToastUtil.show(mContext, getResources().getString(R.string.please_bing_phone_msg));
                                        }
                                    }
                                    AccountManager.getInstance().setPushUserId("" + accountInfo.getUid());
                                }
                            }
                        }
                    }
                    // A successful third-party login always finishes the activity, whichever
                    // routing branch ran.
                    finish();
                } else {
                    qqAuthorizing = false;
                    weiboAuthorizing = false;
                    wechatAuthorizing = false;
                    facebookAuthorizing = false;
                    readApp.isLogins = false;
                    EventBus.a().c(new EventMessages(13, result.getMsg()));
                }
            }
            // Built for every non-null result, whether the login succeeded or not.
            EventBus.a().d(new EventMessages.LoginStateMessage(true));
        } else {
            // A null result counts as a failed login. The platform flags are reset so the user can
            // try again, and the generic failure toast is shown.
            qqAuthorizing = false;
            weiboAuthorizing = false;
            wechatAuthorizing = false;
            facebookAuthorizing = false;
            readApp.isLogins = false;
            dismissProgressDialog();
            ToastUtil.show(mContext, getResources().getString(R.string.login_fail));
        }
        isLoggingIn = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SMS SDK is set up only after super.onCreate has given mContext a value.
        initSmsSdk();
    }

    private void initSmsSdk() {
        // Initializes MobSDK with the app key and secret from resources before the SMS event
        // handler is registered.
        MobSDK.init(mContext, getResources().getString(R.string.login_appkey), getResources().getString(R.string.login_appsecret));
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.a().c(new EventMessages.SmsResultEvent(event, result, data));
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Each call builds a new dialog and replaces loadingDialog. Only the most recent one can later
     * be dismissed through this field.
     */
    private void showProgressDialog(String info) {
        loadingDialog = new MaterialDialog.Builder(this)
                .b(info)
                .b(false)
                .a(true, 0)
                .c();
    }

    /**
     * Dismisses only a dialog that is showing, and only when no password login is in progress.
     */
    private void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!isLoggingIn) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Checks in this order: agreement, empty phone (confirmation dialog), a phone longer than 11
     * characters (toast), and empty password. Only then does it send the request. For example, the
     * 12-character input "861380000000" is rejected before the password is checked.
     */
    private void doLogin() {

        if (!agreeChecked) {
            EventBus.a().c(new EventMessages(11, agreeHint));
        } else {
            if (edtLoginPhone.getText().toString().trim().equals("")) {
                new MaterialDialog.Builder(mContext).b(
                        getResources().getString(R.string.login_input_mobile))
                        .c(getString(R.string.base_sure))
                        .a(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                            }
                        }).c();
            } else if(edtLoginPhone.getText().toString().trim().length()>11){
                ToastUtil.show(mContext,getResources().getString(R.string.login_phone_error));
            } else if (edtLoginPassword.getText().toString().trim().equals("")) {
                EventBus.a().c(new EventMessages(10, ""));
            } else {
                // Set before the dialog is shown so that no callback can dismiss the dialog while
                // the request is being built and sent.
                isLoggingIn = true;
                showProgressDialog(getResources().getString(R.string.ssdk_instapaper_logining));
                loginPresenter.login(buildLoginParams());
            }
        }
    }

    /**
     * Opens UserInfoVerifyActivity when post_sid equals verify_base_user_sid, and
     * NewRegisterActivity2 otherwise. Both receive isForgetOrRegist 0 and the need_login_into_app
     * flag.
     */
    private void goRegister() {
        if (DigitalModeUtil.isFastDoubleClick()) {
            return;
        }
        isRegistering = true;
        navigationFlag = false;
        ReaderApplication.isForget = false;

        if (getResources().getString(R.string.post_sid).equals(getResources().getString(R.string.verify_base_user_sid))) {
            Intent intent = new Intent(mContext, UserInfoVerifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isForgetOrRegist", 0);
            bundle.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, NewRegisterActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isForgetOrRegist", 0);
            bundle.putString("otherID", "");
            bundle.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    /**
     * Opens NewRegisterActivity2 in mode 2 with the phone text currently entered, and sets
     * ReaderApplication.isForget so other screens can tell this flow from registration.
     */
    private void goForgetPassword() {
        if (DigitalModeUtil.isFastDoubleClick()) {
            return;
        }
        isRegistering = false;
        navigationFlag = false;
        ReaderApplication.isForget = true;
        Intent intent = new Intent(mContext, NewRegisterActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isForgetOrRegist", 2);
        bundle.putString("forgetPhone", edtLoginPhone.getText().toString().trim());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Turns numbered messages into UI actions. Types 2 and 6–11 show a toast, 3 and 4 also dismiss
     * the dialog, 12 is success and 13 is failure. Other types, including 5, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(EventMessages eventMessages) {
        switch (eventMessages.type) {
            case 2:
                showToast(eventMessages.msg);
                break;
            case 3:
                showToast(getResources().getString(R.string.auth_cancel));
                dismissProgressDialog();
                break;
            case 4:
                showToast(getResources().getString(R.string.auth_error));
                dismissProgressDialog();
                break;
            case 6:
                showToast(serverErrorInfo);
                break;
            case 7:
                showToast(netErrorInfo);
                break;
            case 8:
                showToast(mobileHint);
                break;
            case 9:
                showToast(emailFormatErrorInfo);
                break;
            case 10:
                showToast(passwordHint);
                break;
            case 11:
                showToast(agreeHint);
                break;
            case 12:
                EventBus.a().d(new EventMessages.LoginEvent(currentAccount));
                ToastUtil.show(mContext, getResources().getString(R.string.login_success));
                dismissProgressDialog();
                // With isMallCredit false the activity finishes here. With isMallCredit true it
                // finishes only if isFromDetail is also true; otherwise it waits for
                // getHomeMallUrl.
                if (!isMallCredit) {
                    //返回
                    finish();
                }
                if (isFromDetail) {
                    //返回
                    finish();
                }

                break;
            case 13:
                ToastUtil.show(mContext, currentAccount.getMsg());
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sticky, so an event posted before this screen subscribes is still delivered. The activity
     * finishes only when the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void RegistToLogin(EventMessages.RegistToLoginEvent registToLoginEvent) {
        EventBus.a().e(registToLoginEvent);
        if (registToLoginEvent.shouldFinish) {
            finish();
        }

    }


    //授权
    private void authorize(Platform plat, String authType) {
        isAuthorizing = true;
        LogUtil.d("NewLoginActivity", "");
        LogUtil.d("NewLoginActivity", "plat==" + plat.toString() +
                "-authorize-" + authType);
        if (authType != null && authType.equals("isAuthorizeQQ")) {
            qqAuthorizing = true;
        } else if (authType != null && authType.equals("isAuthorizeSina")) {
            weiboAuthorizing = true;
        } else if (authType != null && authType.equals("isAuthorizeWechat")) {
            wechatAuthorizing = true;
        } else if (authType != null && authType.equalsIgnoreCase("isAuthorizeFacebook")) {
            facebookAuthorizing = true;
        }
        plat.removeAccount(true);
        //设置回调
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // If the back key or onDestroy has already cleared isAuthorizing, a late result is ignored
        // and no server login starts.
        if (isAuthorizing) {
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.a().c(new EventMessages(5, getResources().getString(R.string.auth_complete)));
                String weixin = "";
                // Picks the display name used in the "logging in with …" message, type 2. An
                // unknown platform uses its raw getName().
                if (QZone.NAME.equals(platform.getName())) {
                    weixin = "QQ";
                } else if (SinaWeibo.NAME.equals(platform.getName())) {
                    weixin = getResources().getString(R.string.ssdk_sinaweibo);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    weixin = getResources().getString(R.string.weixin);
                } else {
                    weixin = platform.getName();
                }

                EventBus.a().c(new EventMessages(
                        2,
                        getResources().getString(R.string.logining, weixin)));

            }
            LogUtil.d("NewLoginActivity", "res===" + res);
            LogUtil.d("NewLoginActivity", "User Name===" + platform.getDb().getUserName());
            LogUtil.d("NewLoginActivity", "User ID===" + platform.getDb().getUserId());
            // platformName is taken from platform.toString(). If nothing matches, the previous
            // value is kept. With the initial "", thirdPartyLogin then matches no branch and uType
            // stays "".
            if (platform.toString().contains("SinaWeibo")) {
                platformName = "SinaWeibo";
            } else if (platform.toString().contains("QZone")) {
                platformName = "QZone";
            } else if (platform.toString().contains("Wechat")) {
                platformName = "Wechat";
            } else if (platform.toString().contains("facebook")) {
                platformName = "facebook";
            }
            // The platform's user id becomes both the cached thirdPartyUserId and the "code" sent
            // to the server.
            String userOpenId = platform.getDb().getUserId();
            thirdPartyLogin(platformName, res, userOpenId);

        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            isAuthorizing = false;
            qqAuthorizing = false;
            weiboAuthorizing = false;
            wechatAuthorizing = false;
            facebookAuthorizing = false;
            EventBus.a().c(new EventMessages(4, getResources().getString(R.string.auth_error)));
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            isAuthorizing = false;
            qqAuthorizing = false;
            weiboAuthorizing = false;
            wechatAuthorizing = false;
            facebookAuthorizing = false;
            EventBus.a().c(new EventMessages(3, getResources().getString(R.string.auth_cancel)));
        }
    }

    //第三方登录
    private void thirdPartyLogin(String platformName, final HashMap<String, Object> res, String userId) {
        readApp.isLogins = true;
        ReaderApplication.isThirdParyLogin = true;
        String nickName = "";
        String userPhoto = "";
        String uType = "";
        if (res != null && res.size() > 0) {
            if (platformName.equals("QZone")) {
                nickName = MapParamUtil.getString(res, "nickname");
                userPhoto = MapParamUtil.getString(res, "figureurl_qq_2");
                uType = "2";
            } else if (platformName.equals("SinaWeibo")) {
                nickName = MapParamUtil.getString(res, "name");
                userPhoto = MapParamUtil.getString(res, "avatar_large");
                uType = "1";
            } else if (platformName.equals("Wechat")) {
                nickName = MapParamUtil.getString(res, "nickname");
                userPhoto = MapParamUtil.getString(res, "headimgurl");
                uType = "3";
            } else if(platformName.equals("facebook")){
                nickName = MapParamUtil.getString(res,"nickname");
                userPhoto = MapParamUtil.getString(res, "headimgurl");
                uType = "4";
            }

            // Nicknames are capped at 12 characters. For example, a 15-character name is sent as
            // its first 12.
            if (nickName != null && nickName.length() > 12) {
                nickName = nickName.substring(0, 12);
            }
            LogUtil.d("NewLoginActivity", "NICKNAME===" + nickName + ",userPhoto===" + userPhoto + ",userId===" + userId);

            // Cached before the request so it is still available after this screen finishes.
            mCache.put("thirdPartyUserId",userId);
            loginPresenter.loginThirdParty(buildThirdPartyParams(uType, nickName, userId), userPhoto);

        }
    }

    /**
     * 构建第三方登录参数
     */
    private HashMap buildThirdPartyParams(String uType, String nickName, String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("", getResources().getString(R.string.post_sid));
        params.put("code", code);
        mCache.put("thirdCode",code);
        params.put("uType", uType);
        if (nickName != null && nickName.length() > 12) {
            nickName = nickName.substring(0, 12);
        }
        params.put("nickName", nickName);
        params.put("owncity", CityUtils.getCity());

        try {
            // deviceID is added only when the push client id is non-empty. Any exception skips it
            // without stopping the request.
            if (!StringUtil.isEmpty(PushManager.getInstance().getClientid(this))) {
                params.put("deviceID", PushManager.getInstance().getClientid(this));
            }
        } catch (Exception e) {
        }
        try {
            String meta = getResources().getString(R.string.post_sid) +
                    code + nickName;
            // If signing throws GeneralSecurityException, the map is returned without a "sign"
            // entry.
            String sign = SignUtil.sign(signKey, meta);
            params.put("sign", sign);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return params;
    }

    private void showToast(String str) {
        ToastUtil.show(mContext, str);
    }

    /**
     * Builds the phone number with the country code in front unless the code is empty or "0086".
     * For example, code "0044" and phone "7700900123" give "00447700900123", while code "0086"
     * sends "7700900123" unchanged.
     */
    private HashMap<String, String> buildLoginParams() {
        // Kept in a field for the signature and for saving to preferences after success. The
        // "password" parameter calls CryptoUtil.encrypt again on its own.
        encryptedPassword = CryptoUtil.encrypt(edtLoginPassword.getText().toString());
        HashMap<String, String> params = new HashMap<String, String>();
        if (!StringUtil.isEmpty(countryCode) && !countryCode.equals("0086")) {
            savedMobile = countryCode + edtLoginPhone.getText().toString();
            params.put("mobile", savedMobile);
        } else {
            savedMobile = edtLoginPhone.getText().toString();
            params.put("mobile", savedMobile);
        }
        params.put("password", CryptoUtil.encrypt(edtLoginPassword.getText().toString()));
        params.put("", getResources().getString(R.string.post_sid));
        try {
            if (!StringUtil.isEmpty(PushManager.getInstance().getClientid(this))) {

                LogUtil.d(TAG, TAG + "-Clientid-client:" + PushManager.getInstance().getClientid(this));
                params.put("deviceID", PushManager.getInstance().getClientid(this));
            }
        } catch (Exception e) {
        }
        try {
            // The signed text is post_sid + savedMobile + encryptedPassword. Any exception leaves
            // the "sign" entry out.
            String meta =
                    getResources().getString(R.string.post_sid) + savedMobile + encryptedPassword;
            String sign = SignUtil.sign(signKey, meta);
            params.put("sign", sign);
        } catch (Exception gse) {
            gse.printStackTrace();
        }
        return params;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either IME_ACTION_GO or a hardware Enter key starts doLogin, and the event is consumed.
        // Other actions are left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            doLogin();

            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a password login is in progress, every key, including back, goes unhandled, so the
        // screen stays open. Otherwise a key press cancels authorization, so that a late
        // onComplete is ignored.
        if (isLoggingIn) {
            return false;
        } else {
            if (isAuthorizing) {
                isAuthorizing = false;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Set in onComplete and passed to thirdPartyLogin. It keeps its value between authorizations.
     */
    private String platformName = "";
    private HashMap<String, String> pendingParams = new HashMap<String, String>();

    /**
     * dismissProgressDialog still leaves the dialog open if a password login is in progress.
     * Clearing isAuthorizing stops late platform callbacks from starting a login.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        isAuthorizing = false;
        EventBus.a().b(this);
    }

    /**
     * Reloads the account, then asks MallManager for the mall URL. The uid is sent only when
     * readApp.isLogins is true and an account exists; otherwise null is sent. The answer arrives
     * in getHomeMallUrl.
     */
    public void getMalllUrlInfo() {
        currentAccount = getAccountInfo();
        mallPresenter = new MallManager(this);
        mallPresenter.initialize();
        if (readApp.isLogins && currentAccount != null) {
            mallPresenter.loadMallUrl("" + currentAccount.getUid(), redirectUrl);
        } else {
            mallPresenter.loadMallUrl(null, redirectUrl);
        }
    }

    @Override
    public void getHomeMallUrl(String mallString) {
        if (!StringUtil.isEmpty(mallString)) {
            EventBus.a().d(new EventMessages.HomeMallUrlEvent(mallString));
            dismissProgressDialog();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCountryCode(EventMessages.CountryCodeEvent countryCodeEvent) {
        countryName = countryCodeEvent.countryName;
        countryCode = countryCodeEvent.countryCode;
        tvLoginCountryCode.setText(countryName);
        EventBus.a().e(countryCodeEvent);
    }
}
