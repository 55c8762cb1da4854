/*
 * Runs the start-up screen: settles runtime permissions, lets a config load, shows at most one
 * advertisement (still picture, GIF or cached MP4 video) and then leaves for the login screen,
 * HomeActivity or a deep-link target. Leaving always goes through message 207 on SplashHandler,
 * which navigates only while canProceed and permissionsGranted are set and isExiting and
 * hasNavigated are not. Timers, the countdown, the end of a video, taps, failed downloads and a
 * missing network only set canProceed and post 207. The permission flow is what first calls
 * presenter.loadConfig. showConfig then picks the ad and posts 206 with the ad kind in arg2 for
 * handleSplashMessage, and routeAfterSplash chooses the target from the launching intent's data.
 */
package com.galvovex.reader.welcome.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.push.MacaoPushService;
import com.galvovex.product.push.MyGetuiIntentService;
import com.galvovex.product.view.VideoView;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.base.PermissionActivity;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.AppPaths;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.home.ui.HomeActivity;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.NetworkUtil;
import com.galvovex.reader.util.RouterMapManager;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.util.UrlUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.mlink.MLinkCallback;

import display.SplashView;

import presentation.SplashPresenter;

import stack.ActivityStack;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SplashActivity extends BaseActivity implements SplashView {
    public static final int PAGE_TYPE_PIC = 0;
    public static final int PAGE_TYPE_WEB = 1;
    //Views
    @Bind(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    @Bind(R.id.btnSplashSkip)
    TextView btnSplashSkip;
    @Bind(R.id.ivSpashGif)
    GifImageView ivSpashGif;
    @Bind(R.id.ivSpash)
    public ImageView ivSpash;
    @Bind(R.id.vdoViSpash)
    VideoView vdoViSpash;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    // Bitmap
    private Bitmap splashBitmap;
    //Var
    private static boolean isExiting = false;
    /**
     * canProceed, permissionsGranted and isExiting are static, so their values are shared by every
     * instance in the process and outlive this one. isExiting is only ever set to true, so once a
     * back press or the permission dialog's Cancel sets it, the 207 gate never navigates again in
     * that process.
     */
    private static boolean canProceed = false;
    private static boolean permissionsGranted = false;
    /**
     * Bundle from readArguments. routeAfterSplash adds ad and config entries to it, and
     * openHomeWithParams hands it to HomeActivity.
     */
    private Bundle extras;
    private boolean hasStoragePermission, hasPhoneStatePermission, hasLocationPermission;
    /**
     * Created by handleSplashMessage for picture ads to open the gate after the ad's page time. It
     * is cancelled on 207 and on taps so its task does not fire later.
     */
    private Timer splashTimer;
    //Check Info
    private SharedPreferences checkStatePrefs;
    int screenWidth = 0, screenHeight = 0;
    /**
     * Ad kinds carried in arg2 of message 206 and switched on in handleSplashMessage. showConfig
     * sends only MSG_SHOW_PIC_TIMED_ and MSG_SHOW_VIDEO_.
     */
    private final int MSG_SHOW_PIC_TIMED_ = 5;
    private final int MSG_SHOW_PIC_UNTIMED_ = 6;
    private final int MSG_SHOW_VIDEO_ = 7;
    private final int MSG_SHOW_GIF_ = 8;
    // Video
    private int videoPosition = -1;
    // ad
    private boolean hasAdContent = false;
    private boolean showHelp = false;
    /**
     * Countdown started by startCountdown. A new call unsubscribes the previous one, and skip,
     * video taps, back press and onDestroy also unsubscribe it.
     */
    private Subscription countdownSubscription;
    /**
     * Set by checkLoginThenNavigate (login branch) and by routeAfterSplash. Because the 207
     * handler checks it, only the first of the many 207 messages that passes the gate starts
     * another screen.
     */
    private boolean hasNavigated = false;

    /**
     * Both are set from the ad chosen in showConfig; adVideoUrl is assigned only when the video
     * URL ends with mp4.
     */
    private String adImageUrl = null, adVideoUrl = null;
    private boolean needLoginIntoApp = false;
    protected SharedPreferences readerPrefs, helpPrefs;
    private SplashPresenter presenter = null;
    /**
     * Starts as an empty ConfigResponse so routeAfterSplash has one to put in extras even before
     * showConfig runs. showConfig replaces it with whatever it receives, null included.
     */
    private ConfigResponse configResponse = new ConfigResponse();
    private SplashHandler handler = new SplashHandler(this);
    /**
     * Read in initData from the checkStateMsg preferences key pushState, default true. Each grant
     * path starts the push SDK and registers its intent service only when it is true.
     */
    private boolean pushEnabled = true;

    /**
     * Ad chosen by showConfig. While it is null, onAdvertisementFailed and showAdvertisement open
     * the gate. Taps act only when it has a content URL, and routeAfterSplash passes it on when
     * hasAdContent is set.
     */
    ConfigResponse.AdvEntity advEntity;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getPageName(){
        return "Splash";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void readArguments(Bundle extras) {
        LogUtil.debug(TAG, TAG + "SplashActivity getBundleExtras-extras " + extras);
        this.extras = extras;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    /**
     * Runs on the main thread, because the field initializer creates it while the activity is
     * constructed. It handles two codes: 206 hands an ad display request to handleSplashMessage,
     * and 207 asks to leave. Messages are dropped once the weakly held activity is gone.
     */
    private class SplashHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 206:
                        //Handle splash display messages
                        handleSplashMessage(msg);
                        break;
                    case 207:
                        // Any pending ad timer is stopped, whether or not the gate then passes.
                        if (splashTimer != null) {
                            splashTimer.cancel();
                        }
                        // Example: a picture ad's timer fires while the permission dialog is still
                        // open. canProceed becomes true but permissionsGranted is false, so
                        // nothing happens and canProceed stays true; the 207 posted on grant later
                        // passes. Clearing canProceed here, together with hasNavigated set by the
                        // navigation methods, keeps later 207s from starting a second screen.
                        if (canProceed && !isExiting && !hasNavigated && permissionsGranted) {
                            canProceed = false;
                            if (needLoginIntoApp) {
                                checkLoginThenNavigate();
                            } else {
                                routeAfterSplash();
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        setSwipeBackEnable(false);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        // Only the exact resource text "1" turns on the login requirement; empty or any other text
        // leaves it off.
        String isNeedLogin = mContext.getResources().getString(R.string.is_need_login_into_app);
        needLoginIntoApp = !StringUtil.isEmpty(isNeedLogin) && isNeedLogin.equals("1");
        LogUtil.debug(TAG, TAG + "-displayWith-" + screenWidth);
        LogUtil.debug(TAG, TAG + "-displayHeight-" + screenHeight);
        AnalyticsManager.getInstance().init();
    }

    /**
     * kind only picks the explanation text passed to checkPermissions: 0 storage, 1 phone, 3
     * location, and anything else (callers pass 2) the combined text.
     */
    private void requestPermissions(int kind, String... permissions) {
        String reason = "";
        if (kind == 0) {
            reason = getResources().getString(R.string.storage);
        } else if (kind == 1) {
            reason = getResources().getString(R.string.phone);
        } else if (kind == 3) {
            reason = getResources().getString(R.string.location);
        } else {
            reason = getResources().getString(R.string.storage_phone);
        }
        final String finalReason = reason;
        // On grant, the config is loaded, permissions are marked granted and push starts when
        // enabled. A 207 is then posted so a canProceed already set while permissions were pending
        // can now navigate.
        checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                presenter.loadConfig();
                permissionsGranted = true;
                if (pushEnabled) {
                    PushManager.getInstance().initialize(mContext.getApplicationContext(), MacaoPushService.class);
                    PushManager.getInstance()
                            .registerPushIntentService(ReaderApplication.getInstance().getApplicationContext(), MyGetuiIntentService.class);
                }
                handler.obtainMessage(207).sendToTarget();
                LogUtil.debug(TAG, TAG + "-superPermission-");
            }

            @Override
            public void onPermissionDenied() {
                // For any kind except 3, a denial shows a dialog that cannot be cancelled.
                // Settings opens the app's details screen with request code 168, which
                // onActivityResult handles; Cancel quits. A denial of kind 3 continues exactly
                // like a grant.
                if (kind != 3) {
                    LogUtil.debug(TAG, TAG + "-onPermissionsDenied-");
                    new MaterialDialog.Builder(SplashActivity.this).positiveText(getString(R.string.setting)).
                            onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // EXTRA_RETURN_RESULT asks the settings screen to return a
                                    // result, so onActivityResult runs on return.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                                    startActivityForResult(intent, 168);
                                }
                            }).negativeText(getString(R.string.cancel)).
                            onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // On Cancel, pending 206 and 207 messages are removed and the
                                    // handler is dropped. The timer and countdown are stopped and
                                    // isExiting is set so the gate stays shut; then the activity
                                    // finishes and the process exits.
                                    if (handler != null) {
                                        handler.removeMessages(207);
                                        handler.removeMessages(206);
                                        handler = null;
                                    }
                                    if (splashTimer != null) {
                                        splashTimer.cancel();
                                    }
                                    if (countdownSubscription != null) {
                                        countdownSubscription.unsubscribe();
                                    }

                                    canProceed = false;
                                    isExiting = true;
                                    finish();
                                    System.exit(0);
                                    ToastUtil.show(mContext, "没有获取到权限，退出程序");
                                }
                            }).cancelable(false).content(finalReason).show();
                } else {
                    // location
                    presenter.loadConfig();
                    permissionsGranted = true;
                    if (pushEnabled) {
                        PushManager.getInstance().initialize(mContext.getApplicationContext(), MacaoPushService.class);
                        PushManager.getInstance()
                                .registerPushIntentService(ReaderApplication.getInstance().getApplicationContext(), MyGetuiIntentService.class);
                    }
                    handler.obtainMessage(207).sendToTarget();
                    LogUtil.debug(TAG, TAG + "-superPermission-");
                }
            }
        }, reason, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the app settings screen: the storage and phone-state grants are read again
        // from PackageManager, but location is not re-checked here.
        if (requestCode == 168) {
            LogUtil.debug(TAG, TAG + "-onActivityResult-1:");
            PackageManager pkgManager = getPackageManager();
            hasStoragePermission = (PackageManager.PERMISSION_GRANTED ==
                    pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()));
            hasPhoneStatePermission = (PackageManager.PERMISSION_GRANTED ==
                    pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0+, both missing asks for both (kind 2) and storage missing asks
                // for storage. Otherwise it proceeds, including when storage is granted and phone
                // state is still denied. This proceed path posts no 207, so leaving waits for a
                // later gate message such as the one showConfig posts.
                if (!hasStoragePermission && !hasPhoneStatePermission) {
                    requestPermissions(2, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE);
                } else if (!hasStoragePermission) {
                    requestPermissions(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    presenter.loadConfig();
                    permissionsGranted = true;
                    if (pushEnabled) {
                        PushManager.getInstance().initialize(getApplicationContext(), MacaoPushService.class);
                        PushManager.getInstance()
                                .registerPushIntentService(getApplicationContext(), MyGetuiIntentService.class);
                    }
                }
            } else {
                presenter.loadConfig();
                permissionsGranted = true;
                if (pushEnabled) {
                    PushManager.getInstance().initialize(mContext.getApplicationContext(), MacaoPushService.class);
                    PushManager.getInstance()
                            .registerPushIntentService(getApplicationContext(), MyGetuiIntentService.class);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        // Prepare preferences
        readerPrefs = this.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        helpPrefs = this.getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        LogUtil.debug(TAG, TAG + "-initData-pushState-" + pushEnabled);
        String userPrivacyInfo = mCache.getAsString("check_user_privacy");
        // The privacy screen takes over when the resource flag is "1" and the cache has no "yes"
        // under check_user_privacy. No presenter is then made and no permission or config work
        // happens here, which is why onDestroy checks presenter for null.
        if ("1".equals(getResources().getString(R.string.isShowCheckUserPrivacy))
                && !"yes".equals(userPrivacyInfo)) {
            //显示用户隐私协议
            startActivity(new Intent(this, PrivacyActivity.class));
            finish();
        } else {
            presenter = new SplashPresenterImpl(ReaderApplication.getInstance().getApplicationContext(), this);
            checkAndRequestPermissions();
            layoutError.setVisibility(View.GONE);// 隐藏错误视图
        }
    }

    /**
     * 检查并请求权限
     */
    private void checkAndRequestPermissions() {
        // The push app id is logged first. The grant states of storage, phone state and location
        // are then read from PackageManager.
        logPushConfig();
        PackageManager pkgManager = getPackageManager();
        hasStoragePermission = (PackageManager.PERMISSION_GRANTED ==
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()));
        hasPhoneStatePermission = (PackageManager.PERMISSION_GRANTED ==
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()));
        // Location counts as granted only when both fine and coarse location are granted.
        hasLocationPermission = PackageManager.PERMISSION_GRANTED ==
                pkgManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName())
                && PackageManager.PERMISSION_GRANTED ==
                pkgManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName());
        LogUtil.debug(TAG, TAG + "-permission:" + hasStoragePermission + "," + hasPhoneStatePermission + "," + hasLocationPermission);

        //Check and request permission on Android 6.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Outcomes on Android 6.0+: all three missing gives one request for all four
            // permissions (kind 2); storage missing asks for storage only; storage present with
            // phone missing asks for phone only. With storage and phone present it proceeds now
            // even if location is missing, since location is only requested together with the
            // others. Example: storage and phone granted, location denied, goes straight to
            // loadConfig.
            if (!hasStoragePermission && !hasPhoneStatePermission && !hasLocationPermission) {
                requestPermissions(2, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            } else if (!hasStoragePermission) {
                requestPermissions(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (!hasPhoneStatePermission) {
                requestPermissions(1, Manifest.permission.READ_PHONE_STATE);
            } else {
                LogUtil.debug(TAG, TAG + "-initData-pushState,appid------------1:");
                // Proceeding directly posts no 207 here; the gate opens from later messages such
                // as the one showConfig posts.
                presenter.loadConfig();
                permissionsGranted = true;
                if (pushEnabled) {
                    PushManager.getInstance().initialize(getApplicationContext(), MacaoPushService.class);
                    PushManager.getInstance()
                            .registerPushIntentService(getApplicationContext(), MyGetuiIntentService.class);
                }
            }
        } else {
            LogUtil.debug(TAG, TAG + "-initData-pushState,appid------------1:");
            presenter.loadConfig();
            permissionsGranted = true;
            if (pushEnabled) {
                PushManager.getInstance().initialize(getApplicationContext(), MacaoPushService.class);
                PushManager.getInstance().registerPushIntentService(getApplicationContext(), MyGetuiIntentService.class);
            }
        }
    }

    /**
     * PUSH_APPID is read from the manifest meta-data only for the debug log. Any failure is
     * printed and ignored, so it never stops the permission check.
     */
    private void logPushConfig() {
        String pkg = getApplicationContext().getPackageName();
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String appId = appInfo.metaData.getString("PUSH_APPID");
                LogUtil.debug(TAG, TAG + "-initData-pushState,appid:" + appId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generated binder routes clicks on ivSpash, btnSplashSkip and layout_error here. Touches
     * on the video are handled by the touch listener set in loadSplashVideo.
     */
    @OnClick({R.id.ivSpash, R.id.btnSplashSkip, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSpash:
                // A picture tap counts only when the ad has a content URL. It hides skip, stops
                // the timer and opens the gate with hasAdContent set, which makes routeAfterSplash
                // pass the ad on to HomeActivity.
                if (advEntity != null && !StringUtil.isEmpty(advEntity.getContentUrl())) {
                    btnSplashSkip.setVisibility(View.GONE);
                    if (splashTimer != null) {
                        splashTimer.cancel();
                    }
                    canProceed = true;
                    hasAdContent = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case R.id.vdoViSpash:
                if (advEntity != null && !StringUtil.isEmpty(advEntity.getContentUrl())) {
                    btnSplashSkip.setVisibility(View.GONE);
                    if (countdownSubscription != null) {
                        countdownSubscription.unsubscribe();
                    }
                    vdoViSpash.stopVideo();
                    vdoViSpash.destroyDrawingCache();

                    hasAdContent = true;
                    canProceed = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            // Retry after a load error: the content view comes back and the config is requested
            // again.
            case R.id.layout_error:
                layoutContent.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                presenter.loadConfig();
                break;
            // Skip stops both the picture timer and the countdown, then opens the gate without ad
            // content.
            case R.id.btnSplashSkip:
                btnSplashSkip.setVisibility(View.GONE);
                if (splashTimer != null) {
                    splashTimer.cancel();
                }
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }
                canProceed = true;
                handler.obtainMessage(207).sendToTarget();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Teardown matches the permission dialog's Cancel: pending messages are removed, the
        // handler is dropped, the timer and countdown are stopped and isExiting is set. The
        // activity then finishes and the process exits, so no navigation follows.
        super.onBackPressed();
        if (handler != null) {
            handler.removeMessages(207);
            handler.removeMessages(206);
            handler = null;
        }
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        canProceed = false;
        isExiting = true;
        finish();
        System.exit(0);
    }

    /**
     * Initializes the MagicWindow SDK and registers a default MLink callback that only logs the
     * link parameters. Routing on a deep link happens later, from getIntent().getData() in
     * routeAfterSplash.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MWConfiguration config = new MWConfiguration(this);
        config.setDebugModel(false).setPageTrackWithFragment(true).setSharePlatform(
                1);
        MagicWindowSDK.initSDK(config);
        MLink.getInstance(ReaderApplication.getInstance().getApplicationContext()).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> params, Uri uri, Context context) {
                LogUtil.debug(TAG, TAG + "-MLink-execute-map-" + params);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video at the position saved by onPause; the initial -1 or a saved 0 resumes
        // nothing.
        if (videoPosition > 0) {
            vdoViSpash.seekTo(videoPosition);
            vdoViSpash.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        vdoViSpash.pause();
        videoPosition = vdoViSpash.getCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        // presenter is null when the privacy screen took over in initData. The bitmap is recycled
        // only if it has not been recycled already.
        super.onDestroy();
        if (vdoViSpash != null) {
            vdoViSpash.destroyDrawingCache();
        }
        if (flSplashWebview != null) {
            flSplashWebview.removeAllViews();
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        if (presenter != null) {
            ((SplashPresenterImpl) presenter).release();
        }
        // Free bitmap
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
        System.gc();
    }

    @Override
    public void onDownloadStart() {
        LogUtil.debug(TAG, TAG + "开始加载配置文件");
    }

    @Override
    public void showLoadError(String msg) {
        LogUtil.debug(TAG, TAG + "-showError-" + msg);
        // Swaps the content for the error view. Tapping it (layout_error in onClick) hides it
        // again and reloads the config.
        layoutContent.setVisibility(View.GONE);// 隐藏内容
        layoutError.setVisibility(View.VISIBLE);
    }

    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
        LogUtil.debug(TAG, TAG + "-showNetError-");
        showLoadError("");
    }

    @Override
    public void prepareConfig() {
        LogUtil.debug(TAG, TAG + "配置文件加载完成");
    }

    @Override
    public void showConfig(ConfigResponse config) {
        // Picks the ad and dispatches it. A video URL ending in mp4 (no dot required) comes first;
        // otherwise a picture needs pageTime above 1 and a non-blank image URL; otherwise, or with
        // no eligible ad, the gate opens at once. Example: pageTime 5, an image URL and no video
        // send 206 with arg1 = 5 and arg2 = MSG_SHOW_PIC_TIMED_, which gives a 5-second timer.
        configResponse = config;
        if (config != null && !StringUtil.isEmpty(config.getOfficialIcon())) {
            mCache.put("officialicon", config.getOfficialIcon());
        }
        ConfigResponse.AdvEntity _advEntity = selectAdvEntity(config);
        LogUtil.debug(TAG, TAG + "-loadSplashData-ConfigResponse-" + new Gson().toJson(_advEntity));
        if (_advEntity != null) {
            advEntity = _advEntity;
            // arg1 carries the page time in seconds and is set only for pictures; arg2 carries the
            // ad kind.
            Message message = handler.obtainMessage(206);
            LogUtil.debug(TAG, TAG + "-advEntity-" + new Gson().toJson(_advEntity));
            int adTimer = _advEntity.getPageTime();
            adImageUrl = _advEntity.getImgUrl();
            if (!StringUtil.isEmpty(_advEntity.getVideoUrl())
                    && _advEntity.getVideoUrl().endsWith("mp4")) {
                adVideoUrl = _advEntity.getVideoUrl();
                message.arg2 = MSG_SHOW_VIDEO_;
                message.sendToTarget();
            } else if (adTimer > 1 && !StringUtil.isBlank(adImageUrl)) {
                message.arg1 = adTimer;
                message.arg2 = MSG_SHOW_PIC_TIMED_;
                message.sendToTarget();
            } else {
                canProceed = true;
                handler.obtainMessage(207).sendToTarget();
            }
        } else {
            canProceed = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    /**
     * The ad service had no ad for this start (or could not be reached): the gate opens as with
     * a config without ads, unless the config's start ad is shown (its timer, countdown or a tap
     * opens the gate).
     */
    @Override
    public void onAdvertisementFailed(String msg) {
        LogUtil.debug(TAG, TAG + "-onAdvertisementFailed-" + msg);
        if (advEntity == null) {
            canProceed = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    /**
     * Ads of the ad service are not shown by this screen (it shows the config's ads): the gate
     * opens, unless the config's start ad is shown.
     */
    @Override
    public void showAdvertisement(AdvertisementBean advertisement) {
        LogUtil.debug(TAG, TAG + "-showAdvertisement-" + new Gson().toJson(advertisement));
        if (advEntity == null) {
            canProceed = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    /**
     * Of an ad's pictures per screen proportion (height / width as text, e.g. "1.7778"), the
     * address of the one nearest to proportion; null when there is none.
     */
    public static String getResourcePathByProportion(float proportion, Map<String, String> resourcePaths) {
        String result = null;
        float nearest = Float.MAX_VALUE;
        if (resourcePaths != null) {
            // Picks the entry whose numeric key is nearest to proportion. Example: proportion 1.78
            // with keys "1.5" and "2.0" gives distances 0.28 and 0.22, so the "2.0" address wins.
            // A null or empty map returns null.
            for (Map.Entry<String, String> entry : resourcePaths.entrySet()) {
                try {
                    // Keys that are not numbers are skipped; if none parse, the result stays null.
                    float distance = Math.abs(Float.parseFloat(entry.getKey()) - proportion);
                    // Only a strictly smaller distance replaces the current pick, so on a tie the
                    // entry reached first in the map's iteration order is kept.
                    if (distance < nearest) {
                        nearest = distance;
                        result = entry.getValue();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return result;
    }

    private void loadSplashImage(final int duration, String imgUrl) {
        // The cache key is the last path segment, suffix included. Example: ".../ad/b.jpg@!hg"
        // gives "b.jpg@!hg", so the two width variants of one picture are cached separately.
        String[] imgUrlSplits = imgUrl.split("/");
        final String imgName = imgUrlSplits[imgUrlSplits.length - 1];
        // Only ".gif" or ".GIF" at the very end counts as a GIF; any other casing goes to the
        // bitmap branch.
        final Boolean isAdImgGif1 = imgUrl.endsWith(".gif"), isAdImgGif2 = imgUrl.endsWith(".GIF");
        if (!isAdImgGif1 && !isAdImgGif2) {
            // On a cache hit, the picture and skip button fade in over 500 ms and the countdown
            // starts for duration seconds. The timer from handleSplashMessage runs alongside it.
            splashBitmap = mCache.getAsBitmap(imgName);
            if (splashBitmap != null && !splashBitmap.isRecycled()) {
                LogUtil.debug(TAG, TAG + "-splashBitmap-mCache-1");
                Animation anim = new AlphaAnimation(0f, 1f);
                anim.setDuration(500L);
                ivSpash.setImageBitmap(splashBitmap);
                ivSpash.startAnimation(anim);
                btnSplashSkip.setVisibility(View.VISIBLE);
                btnSplashSkip.setAnimation(anim);
                startCountdown(duration);
            } else {
                LogUtil.debug(TAG, TAG + "-splashBitmap-mCache-0");
                // On a cache miss, downloadImage is given the key name. On success the bitmap is
                // shown on the UI thread without a countdown, so only the handleSplashMessage
                // timer opens the gate. On failure the gate opens at once.
                HttpClient.getInstance().downloadImage(imgUrl, imgName, new RequestCallback<Object>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        LogUtil.debug(TAG, TAG + "-downloadSplashImg-onSuccess:");
                        SplashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                splashBitmap = (Bitmap) object;
                                Animation anim = new AlphaAnimation(0f, 1f);
                                anim.setDuration(500L);
                                btnSplashSkip.setVisibility(View.VISIBLE);
                                btnSplashSkip.setAnimation(anim);
                                ivSpashGif.setVisibility(View.GONE);
                                ivSpash.setImageBitmap(splashBitmap);
                                ivSpash.startAnimation(anim);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object object) {
                        LogUtil.debug(TAG, TAG + "-downloadSplashImg-onFail:" + object);
                        canProceed = true;
                        handler.obtainMessage(207).sendToTarget();
                    }
                });
            }

        } else {
            // A GIF's local file path is cached under the key name plus "gif"; when there is no
            // entry, the file is downloaded first.
            String imgNameGif = mCache.getAsString(imgName + "gif");
            if (StringUtil.isEmpty(imgNameGif)) {
                HttpClient.getInstance().downloadFile(imgUrl, imgName, new RequestCallback() {
                    @Override
                    public void onFail(Object object) {
                        String imgFilePath = (String) object;
                        handleFail(imgFilePath);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        String imgFilePath = (String) object;
                        handleSuccess(imgFilePath);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void handleSuccess(final String path) {
                        LogUtil.debug(TAG, TAG + "-download-splash-path-result:" + path);
                        if (path != null && !path.equals("")) {
                            // The path is stored with the lifetime argument 86400 before the
                            // drawable is built on the UI thread.
                            mCache.put(imgName + "gif", path, 86400);
                            SplashActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Animation anim = new AlphaAnimation(0f, 1f);
                                        anim.setDuration(500L);
                                        btnSplashSkip.setVisibility(View.VISIBLE);
                                        btnSplashSkip.setAnimation(anim);
                                        ivSpashGif.setVisibility(View.VISIBLE);
                                        ivSpashGif.setImageDrawable(new GifDrawable(path));
                                    } catch (IOException e) {
                                        // If GifDrawable cannot read the file, its cache entry is
                                        // removed so the next start downloads it again.
                                        mCache.remove(imgName + "gif");
                                    }
                                }
                            });
                        }
                    }

                    // A failed download only clears the cache entry; the picture timer is left to
                    // open the gate.
                    public void handleFail(String path) {
                        mCache.remove(imgName + "gif");
                    }

                });
            } else {
                try {
                    Animation anim = new AlphaAnimation(0f, 1f);
                    anim.setDuration(500L);
                    btnSplashSkip.setVisibility(View.VISIBLE);
                    btnSplashSkip.setAnimation(anim);
                    ivSpashGif.setVisibility(View.VISIBLE);
                    ivSpashGif.setImageDrawable(new GifDrawable(imgNameGif));
                } catch (IOException e) {
                    mCache.remove(imgName + "gif");
                }
            }

        }
    }

    private void loadSplashVideo(String videoUrl) {
        String[] videoUrlSplits = videoUrl.split("/");
        String videoName = videoUrlSplits[videoUrlSplits.length - 1];
        // Videos are looked up in AppPaths.videoDir by the URL's last path segment.
        File file = new File(AppPaths.videoDir + "/" + videoName);
        // A missing or empty file has length 0. deleteOnExit only schedules removal for when the
        // VM ends, so an existing empty file still counts as present below.
        if (file.length() == 0) {
            file.deleteOnExit();
        }
        LogUtil.debug(TAG, TAG + "，" + "video-path:" + file.getPath());
        LogUtil.debug(TAG, TAG + "，" + "video-name:" + videoName);
        LogUtil.debug(TAG, TAG + "，" + "video-exists:" + file.exists());
        // When the video is not on disk, the gate opens at once and this start shows no video. A
        // download is started; its success is only logged, while its failure posts another 207.
        if (!file.exists()) {
            canProceed = true;
            handler.obtainMessage(207).sendToTarget();
            HttpClient.getInstance().downloadFile(videoUrl, videoName, new RequestCallback() {
                @Override
                public void onFail(Object object) {
                    String path = (String) object;
                    handleFail(path);
                }

                @Override
                public void onSuccess(Object object) {
                    String path = (String) object;
                    handleSuccess(path);
                }

                @Override
                public void onStart() {

                }

                public void handleSuccess(String path) {
                    LogUtil.debug(TAG, TAG + "-downloadSplashImg-onSuccess:" + path);
                }

                public void handleFail(String path) {
                    LogUtil.debug(TAG, TAG + "-downloadSplashImg-onFail:" + path);
                    canProceed = true;
                    handler.obtainMessage(207).sendToTarget();
                }

            });
        } else {
            // When the video is on disk, playback starts and the video fades in over one second.
            // The skip button and the countdown wait for onPrepared.
            vdoViSpash.destroyDrawingCache();
            vdoViSpash.setVideoPath(file.getAbsolutePath());
            LogUtil.debug(TAG, "videoView.setVideoPath(filePath):--->:" + videoUrl);
            vdoViSpash.start();
            Animation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(1000L);
            vdoViSpash.setVisibility(View.VISIBLE);
            vdoViSpash.setAnimation(anim);
            layoutContent.setAnimation(anim);
            vdoViSpash.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Whole seconds by integer division, e.g. 15500 ms becomes 15. This value
                    // seeds the skip text and the countdown.
                    int duration = mp.getDuration() / 1000;
                    ivSpash.setVisibility(View.GONE);
                    layoutContent.setBackgroundColor(getResources().getColor(R.color.black));
                    btnSplashSkip.setText(duration + "");
                    // Scale the video to at least the screen width, keeping its aspect ratio
                    int videoWidth = vdoViSpash.getVideoWidth();
                    // The width is raised to the screen width when narrower, and the height
                    // follows the aspect ratio. Example: a 640×360 video on a 1080-wide screen
                    // gives ratio ≈ 1.778, width 1080 and height (int)(1080 / 1.778) = 607. A
                    // wider video keeps its own width.
                    float ratio = (float) videoWidth / (float) vdoViSpash.getVideoHeight();
                    if (videoWidth < screenWidth) {
                        videoWidth = screenWidth;
                    }
                    int videoHeight = (int) (videoWidth / ratio);
                    LogUtil.debug(TAG, TAG + "--onPrepared-width:" + videoWidth + ",height:" + videoHeight);
                    if (videoWidth != 0 && videoHeight != 0) {
                        vdoViSpash.resize(videoWidth, videoHeight);
                    }
                    Animation anim = new AlphaAnimation(0f, 1f);
                    anim.setDuration(1000L);
                    btnSplashSkip.setVisibility(View.VISIBLE);
                    btnSplashSkip.setAnimation(anim);

                    //Start to count down
                    startCountdown(duration);
                }
            });

            // The end of playback opens the gate even if the countdown is still running.
            vdoViSpash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //Launch
                    canProceed = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            });
        }

        // Called for every touch event, not only taps. Each event with a content URL posts 207,
        // and the gate's hasNavigated check lets only the first one navigate. Returning false
        // leaves the event to the view.
        vdoViSpash.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                LogUtil.debug(TAG, TAG + "--00000000--");
                LogUtil.debug(TAG, TAG + "--111111--");
                if (advEntity != null && !StringUtil.isEmpty(advEntity.getContentUrl())) {

                    LogUtil.debug(TAG, TAG + "--2222222--");
                    btnSplashSkip.setVisibility(View.GONE);
                    if (countdownSubscription != null) {
                        countdownSubscription.unsubscribe();
                    }
                    vdoViSpash.stopVideo();
                    vdoViSpash.destroyDrawingCache();

                    hasAdContent = true;
                    canProceed = true;
                    handler.obtainMessage(207).sendToTarget();
                }

                return false;
            }
        });
    }

    private ConfigResponse.AdvEntity selectAdvEntity(ConfigResponse config) {
        ConfigResponse.AdvEntity result = null;
        // The current time is read once and parsed for each ad, so all ads are judged against the
        // same moment.
        String nowDateStr = DateUtil.getCurrentTime();
        if (config != null && config.getAdv() != null && config.getAdv().size() > 0) {
            List<ConfigResponse.AdvEntity> displayList = new ArrayList<>();
            for (int i = 0; i < config.getAdv().size(); i++) {
                ConfigResponse.AdvEntity adv = config.getAdv().get(i);
                Timestamp advStartTime = DateUtil.parseTimestamp(adv.getStartTime());
                Timestamp advEndTime = DateUtil.parseTimestamp(adv.getEndTime());
                Timestamp nowTime = DateUtil.parseTimestamp(nowDateStr);
                long diffStart = DateUtil.getTimeDiff(advStartTime, nowTime);
                long diffEnd = DateUtil.getTimeDiff(nowTime, advEndTime);
                // An ad is eligible when DateUtil.getTimeDiff is positive both from start to now
                // and from now to end, and its page time is above 1 second.
                if (diffStart > 0 && diffEnd > 0 && adv.getPageTime() > 1) {
                    displayList.add(adv);
                }
            }
            if (displayList.size() > 0) {
                // Rotates through the eligible ads across starts, using a cursor cached under
                // current_start_ad. The stored index is shown and the next one is stored, wrapping
                // to "0" after the last. Example with 3 eligible ads: empty shows 0 and stores
                // "1"; "2" shows 2 and stores "0"; "5" stores "0" and shows 0.
                String currentAdPos = mCache.getAsString("current_start_ad");
                int curPos;
                if (!StringUtil.isEmpty(currentAdPos)) {
                    curPos = Integer.valueOf(currentAdPos);
                } else {
                    curPos = 0;
                }
                if (curPos >= displayList.size() - 1) {
                    mCache.put("current_start_ad", "0");
                } else {
                    mCache.put("current_start_ad", String.valueOf(curPos + 1));
                }
                // A cursor past the end of the list, left from a longer list, falls back to the
                // first ad.
                if (curPos > displayList.size() - 1) {
                    curPos = 0;
                }
                LogUtil.debug(TAG, TAG + "cur-pos:" + curPos);
                result = displayList.get(curPos);
            }
        }
        return result;
    }


    /**
     * Without account info, the user goes to NewLoginActivity with need_login_into_app set and
     * this screen finishes; otherwise the usual routing runs.
     */
    private void checkLoginThenNavigate() {
        if (getAccountInfo() == null) {
            hasNavigated = true;
            Intent intent = new Intent();
            intent.setClass(this, NewLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_login_into_app", true);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            routeAfterSplash();
        }

    }

    private void routeAfterSplash() {
        // Set first so no later 207 can route a second time.
        hasNavigated = true;
        showHelp = UrlUtil.shouldShowHelp(mContext, true);
        LogUtil.debug(TAG, TAG + "-isShowHelp-:" + showHelp);
        // A tapped ad is passed on as isHasAdArticalContent and AdArticalContent; the config is
        // always added as configresponse.
        if (hasAdContent) {
            extras.putBoolean("isHasAdArticalContent", hasAdContent);
            extras.putSerializable("AdArticalContent", advEntity);
        }
        extras.putSerializable("configresponse", configResponse);
        showHelp = false;
        if (!showHelp) {
            //magic window logic
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                String channelId = uri.getQueryParameter("id");
                String columnId = uri.getQueryParameter("type");
                LogUtil.info("magic splashActivity getparams ", channelId + " : " + columnId);
                LogUtil.info("magic splashActivity getparams ", uri.toString());
                //1. 判断home app是否运行
                if (ActivityStack.getInstance().hasActivity("HomeActivity")) {
                    // 遍历查找所有路由映射
                    HashMap<String, String> allRouterMap = RouterMapManager.getInstance(ReaderApplication.getInstance().getApplicationContext()).getRouterMap();
                    LogUtil.info("magic splashActivity routermap ", allRouterMap.toString());
                    //2. 如果有查到路由映射关系，按路由映射关系跳转
                    if (allRouterMap != null && allRouterMap.size() > 0) {
                        try {
                            String appScheme = getResources().getString(R.string.mLinkRouterKey);
                            // The router key is the mLinkRouterKey resource text plus type, looked
                            // up with RouterMapManager.routerPrefix in front. Example: type "3"
                            // looks up routerPrefix + resource text + "3".
                            String routerKey = appScheme + columnId;
                            String activityName = allRouterMap.get(RouterMapManager.routerPrefix + routerKey);
                            LogUtil.debug(TAG, TAG + ",magic-activityName:" + activityName);
                            if (!StringUtil.isEmpty(activityName)) {
                                Intent intent = new Intent();
                                intent.putExtra("magic_window_id", channelId);
                                // The mapped name is loaded with Class.forName. An unknown class
                                // throws into the catch below, which opens HomeActivity instead.
                                Class<?> cls = Class.forName(activityName);
                                if (cls != null) {
                                    intent.setClass(this, cls);
                                } else {
                                    intent.setClass(this, HomeActivity.class);
                                }
                                startActivity(intent);
                                finish();
                            } else {
                                openHomeWithParams("", "");
                            }
                        } catch (Exception e) {
                            LogUtil.debug(TAG, TAG + "-magic allRouterMap-Exception:" + e.getMessage());
                            openHomeWithParams("", "");
                        }
                    } else {
                        //3. 如果没有查到路由映射关系，启动主页面
                        openHomeWithParams("", "");
                    }
                } else {
                    // 4. 如果app没有运行，启动进来页面，再跳转
                    openHomeWithParams(columnId, channelId);
                }
            } else {
                // 普通启动
                openHomeWithParams("", "");
            }
        }
    }

    /**
     * The deep-link extras are added only when both type and resId are non-empty. Example: ("3",
     * "12") adds magic_window_type "3", magic_window_id "12" and magic_window_flag true, while
     * ("", "") passes the existing extras on unchanged.
     */
    private void openHomeWithParams(String type, String resId) {
        Intent intent = new Intent();
        intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        if (!"".equals(resId) && !"".equals(type)) {
            extras.putString("magic_window_id", resId);
            extras.putString("magic_window_type", type);
            extras.putBoolean("magic_window_flag", true);
        }
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    private void handleSplashMessage(Message msg) {
        // Without a network, no ad is shown and the gate opens at once.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (msg.arg2 == MSG_SHOW_PIC_TIMED_ || msg.arg2 == MSG_SHOW_PIC_UNTIMED_) {
                // Picture ads get a Timer for arg1 seconds that opens the gate, e.g. arg1 = 5
                // gives 5000 ms. The timer task runs off the main thread and reaches the UI only
                // through the handler.
                long delayLaunchMilisec = msg.arg1 * 1000L;
                splashTimer = new Timer();
                splashTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        canProceed = true;
                        handler.obtainMessage(207).sendToTarget();
                    }
                }, delayLaunchMilisec);
            }
            switch (msg.arg2) {
                case MSG_SHOW_PIC_TIMED_:
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    if (adImageUrl.endsWith(".gif") || adImageUrl.endsWith(".GIF")) {
                        loadSplashImage(msg.arg1, adImageUrl);
                    } else {
                        //load it according to resolution
                        String imageUrl;
                        // Non-GIF images get a size suffix: "@!hg" on screens at least 1080 wide
                        // on Wi-Fi, "@!lg" otherwise. GIF URLs are used as they are.
                        if (screenWidth >= 1080 && NetworkUtil.isWifi(mContext)) {
                            imageUrl = adImageUrl + "@!hg";
                        } else {
                            imageUrl = adImageUrl + "@!lg";
                        }
                        LogUtil.debug(TAG, TAG + "-download splash image:" + imageUrl);
                        loadSplashImage(msg.arg1, imageUrl);
                    }
                    break;
                case MSG_SHOW_PIC_UNTIMED_:
                    ivSpash.setVisibility(View.GONE);
                    vdoViSpash.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_VIDEO_:
                    ivSpash.setVisibility(View.GONE);
                    loadSplashVideo(adVideoUrl);
                    break;
                case MSG_SHOW_GIF_:
                    ivSpash.setVisibility(View.GONE);
                    String gifUrl = (String) msg.obj;
                    break;
                default:
                    break;
            }
        } else {
            canProceed = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }


    private void startCountdown(final int duration) {

        LogUtil.debug(TAG, TAG + ",video-duration:" + duration);
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // Emits duration, duration-1, … 0 once a second on the main thread, then completes.
        // Example: duration 3 shows 3s, 2s, 1s, 0s and completes about 3 seconds after the start.
        // Duration 0 shows 0s and completes at once.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long i) {
                return duration - i.intValue();
            }
        }).take(duration + 1).subscribe(new rx.Subscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                updateSkipText(integer);
            }

            @Override
            public void onCompleted() {
                // Completion stops the video, if any, and opens the gate; for picture ads the
                // timer may already have done so.
                vdoViSpash.stopVideo();
                vdoViSpash.destroyDrawingCache();
                canProceed = true;
                handler.obtainMessage(207).sendToTarget();
            }

            @Override
            public void onError(Throwable e) {
            }

            // The skip text is the splashSkipButtonText resource followed by the seconds left and
            // "s".
            public void updateSkipText(Integer integer) {
                btnSplashSkip.setText(getResources().getString(R.string.splashSkipButtonText) + integer + "s");
            }
        });
    }
}
