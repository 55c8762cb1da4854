/*
 * Runs the settings screen: it shows cache size, font size, font type and app version, holds
 * switches for push, connection and night mode, and routes row taps to dialogs or other screens.
 * initData opens two preference files, loads stored values into fields, copies them into the
 * views, then attaches switch listeners that write changes back. Font size round-trips as a number
 * in PreferenceHelper under a key built from BaseApp.mode: the dialog picks a label, applyFontSize
 * turns it into a level, onScaleChanged stores it, and initData maps it back to a label on the
 * next visit. Cache clearing travels over EventBus between registration in onPreInit and
 * unregistration in onDestroy.
 */
package com.galvovex.product.memberCenter.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.reader.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.product.memberCenter.beans.FontSize;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.push.MacaoPushService;
import com.galvovex.product.push.MyGetuiIntentService;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.product.zxing.MipcaActivityCapture;
import com.igexin.sdk.PushManager;

import image.ImageLoader;

import helper.BrightnessUtils;
import utils.FontUtils;
import utils.LogUtils;
import util.StringUtils2;
import utils.ToastUtils;

import filesize.FileSizeUtils;

import fontsize.FontSizeAdapter;

import storage.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.CacheEvent;
import event.RefreshEvent;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "SettingActivity";
    private String versionName = "";
    /**
     * Holds pushState and connState. It is opened in initData, so it is null before that runs.
     */
    private SharedPreferences checkStatePrefs;
    /**
     * Holds contentViewFontSize, nightState and isClearCache.
     */
    protected SharedPreferences readerPrefs;
    private boolean connEnabled;
    private boolean pushEnabled;
    private boolean nightEnabled;
    /**
     * Font size level: 0 for 中, negative for 小, positive for the larger sizes.
     */
    private int fontSizeLevel;

    private final int requestCode = 101;
    /**
     * Kept as a field so the confirm listener, which is created before the dialog is built, can
     * dismiss it.
     */
    MaterialDialog fontSizeDialog;
    String fontSizeLabel = "中";
    /**
     * Index into fontSizeOptions of the current size. initData derives it from the stored level,
     * and the dialog marks that row as selected.
     */
    int fontSizeIndex;
    /**
     * Filled in initData in the order 小, 中, 大, 超大, which the indexes 0 to 3 assigned in initData
     * rely on.
     */
    private ArrayList<String> fontSizeOptions = new ArrayList<>();
    private SharedPreferences fontTypePrefs;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.setting_version)
    TextView settingVersion;
    @Bind(R.id.mysetting_clear_tv)
    TextView mysettingClearTv;
    @Bind(R.id.fonstsize)
    TextView fonstsize;
    @Bind(R.id.font_type)
    TextView fontType;
    @Bind(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @Bind(R.id.conn_wiperswitch)
    ShSwitchView connWiperSwitch;
    @Bind(R.id.push_wiperswitch)
    ShSwitchView pushWiperswitch;
    @Bind(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;
    @Bind(R.id.btn_setting_mine)
    RelativeLayout btnSettingMine;
    @Bind(R.id.btn_setting_font_type)
    RelativeLayout btnFontType;
    @Bind(R.id.btn_night_mode)
    RelativeLayout btnNightMode;
    @Bind(R.id.night_wiperswitch)
    ShSwitchView nightMode;
    @Bind(R.id.setting_layout)
    LinearLayout rootView;
    @Bind(R.id.btn_setting_conn)
    RelativeLayout btnSettingConn;
    @Bind(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;
    @Bind(R.id.btn_setting_feedback)
    RelativeLayout btnSettingFeedback;
    @Bind(R.id.btn_setting_zxing)
    RelativeLayout btnSettingZxing;
    @Bind(R.id.btn_setting_invitation)
    RelativeLayout btnSettingInvitation;
    private String cacheSize;

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }


    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "設置";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    private void loadSettings() {
        // Only reads stored values into fields; initData pushes them into the switches afterwards.
        // Defaults are push on, connection off and night off. initData replaces the font level
        // read here with the value from PreferenceHelper.
        fontSizeLevel = readerPrefs.getInt("contentViewFontSize", 0);
        //推送
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        connEnabled = checkStatePrefs.getBoolean("connState", false);
        //夜间
        nightEnabled = readerPrefs.getBoolean("nightState", false);
    }

    /**
     * Turns fontSizeLabel into a level by multiplying NewsDetailActivity.defaultPageSize by -1, 0,
     * 1 or 2 for 小, 中, 大, 超大. It then updates the size label and stores the level through
     * onScaleChanged. With any other label, fontSizeLevel keeps its previous value, and that value
     * is stored again.
     */
    private void applyFontSize() {
        TextView fontSize = (TextView) findViewById(R.id.fonstsize);
        if ("小".equals(fontSizeLabel)) {
            fontSizeLevel = NewsDetailService.NewsDetailActivity.defaultPageSize * -1;
            fontSize.setText("小");

        } else if ("中".equals(fontSizeLabel)) {
            fontSizeLevel = 0;
            fontSize.setText("中");
        } else if ("大".equals(fontSizeLabel)) {
            fontSizeLevel = NewsDetailService.NewsDetailActivity.defaultPageSize * 1;
            fontSize.setText("大");
        } else if ("超大".equals(fontSizeLabel)) {
            fontSizeLevel = NewsDetailService.NewsDetailActivity.defaultPageSize * 2;
            fontSize.setText("超大");
        }
        Log.i(tag, "Setting:saveSetting: contentSize:" + fontSizeLevel);

        onScaleChanged(fontSizeLevel);
    }

    /**
     * Builds one FontSize per option and marks the one at fontSizeIndex as selected. Tapping a row
     * only moves the adapter's selection. Only confirm copies the selection into fontSizeIndex and
     * fontSizeLabel and runs applyFontSize; closing the dialog any other way changes nothing.
     */
    private void showFontSizeDialog() {

        View view = getLayoutInflater().inflate(R.layout.dialog_fontsize_set, null, false);
        ListView lvDialog = (ListView) view.findViewById(R.id.lv_dialog);
        final FontSizeAdapter adapter = new FontSizeAdapter(this);
        ArrayList<FontSize> fontSizes = new ArrayList<>();
        for (int i = 0; i < fontSizeOptions.size(); i++) {
            if (i == fontSizeIndex) {
                fontSizes.add(new FontSize(fontSizeOptions.get(i), true));
            } else {
                fontSizes.add(new FontSize(fontSizeOptions.get(i)));
            }
        }
        lvDialog.setAdapter(adapter);
        adapter.setData(fontSizes);
        lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ((FontSizeAdapter) parent.getAdapter()).setSelectedPosition(position);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected = adapter.getSelectedPosition();
                fontSizeIndex = selected;
                fontSizeLabel = fontSizeOptions.get(selected);
                Log.i(TAG, TAG + "-fontsize-" + fontSizeLabel);
                applyFontSize();
                fontSizeDialog.dismiss();
            }
        });
        fontSizeDialog = new MaterialDialog.Builder(this).customView(view, false).backgroundColorRes(R.color.cardBgColor).show();
        // The dialog window gets the night-mode treatment only once the application reports ready.
        if (ReaderApplication.getInstance().ready) {
            BrightnessUtils.applyNightMode(fontSizeDialog.getWindow());
        }
    }

    private void showClearCacheDialog() {
        // Only the positive button acts. It posts a type 1 CacheEvent rather than clearing inline,
        // so the disk work runs in clearCacheEvent off the main thread.
        new MaterialDialog.Builder(this)
                .content("您需要清除緩存嗎?")
                .negativeText("取消")
                .positiveText("確定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EventBus.getDefault().post(new CacheEvent(1, "清理緩存"));
                    }
                })
                .show();
    }

    private void loadCacheSize() {
        // Sums the files in the image loader's cache folder and formats the total. It is called
        // from initData and again after a clear.
        this.cacheSize = FileSizeUtils.formatSize(FileSizeUtils.getFolderSize(ImageLoader.getCacheDir(context)));
    }


    // 获得手机的亮度
    public static int getScreenBrightness(Activity activity) {
        // Android keeps this setting in the range 0 to 255. If the setting is missing, the method
        // falls back to 125.
        int value = 0;
        ContentResolver cr = activity.getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            value = 125;
        }
        return value;
    }

    /**
     * Persists the flag and mirrors it into app.siteAppConfig.connState. initData calls this with
     * the stored value so the config matches the preference from the start.
     */
    protected void saveConnState(boolean enabled) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("connState", enabled);
        editor.apply();

        if (enabled) {
            app.siteAppConfig.connState = true;
        } else {
            app.siteAppConfig.connState = false;
        }
    }

    /**
     * Persists the flag, then starts or stops push. Enabling calls initialize, then registers the
     * intent service that receives messages, then turns push on, in that order. Disabling only
     * turns push off.
     */
    protected void savePushState(boolean enabled) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("pushState", enabled);
        editor.apply();
        // 初始化推送
        if (enabled) {
            PushManager.getInstance().initialize(this.getApplicationContext(), MacaoPushService.class);
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyGetuiIntentService.class);//接收消息
            PushManager.getInstance().turnOnPush(this.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(this.getApplicationContext());
        }
    }

    @Override
    protected void initData() {
        // Both files must be open before loadSettings reads them.
        readerPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        loadSettings();
        loadCacheSize();
        loadFontType();
        mysettingClearTv.setText(cacheSize);
        saveConnState(connEnabled);
        // onScaleChanged stores this as a string. An empty value or the text "null" counts as
        // level 0; any other non-numeric text makes Integer.parseInt throw.
        String detailFontSize = PreferenceHelper.getInstance(this).get("detailFontSize_siteID_" + BaseApp.mode);
        if (detailFontSize != null && !"".equalsIgnoreCase(detailFontSize) && !"null".equalsIgnoreCase(detailFontSize)) {
            fontSizeLevel = Integer.parseInt(detailFontSize);
        } else {
            fontSizeLevel = 0;
        }

        // Maps the level to a label and a dialog index: 0 gives 中 (1), negative gives 小 (0), 1 to
        // 5 give 大 (2), and 7 to 10 give 超大 (3). Any other value leaves fonstsize and
        // fontSizeIndex unchanged.
        if (fontSizeLevel == 0) {
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (fontSizeLevel < 0) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (fontSizeLevel > 0 && fontSizeLevel < 6) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        } else if (6 < fontSizeLevel && fontSizeLevel < 11) {
            fonstsize.setText("超大");
            fontSizeIndex = 3;
        }

        // Each switch gets its stored state before its listener is attached, so this setOn cannot
        // trigger a write back.
        pushWiperswitch.setOn(pushEnabled);
        pushWiperswitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                savePushState(isOn);
            }
        });
        connWiperSwitch.setOn(connEnabled);
        connWiperSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                saveConnState(isOn);
            }
        });
        nightMode.setOn(nightEnabled);
        nightMode.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                SharedPreferences.Editor editor = readerPrefs.edit();
                editor.putBoolean("nightState", isOn);
                editor.commit();
                if (isOn) {
                    float dark = 0.0392f;
                    BrightnessUtils.setBrightness(getWindow(), dark);
                } else {
                    // Night off converts the system brightness to a window value between 0 and 1,
                    // for example 125 / 255 ≈ 0.49.
                    float light = getScreenBrightness(SettingActivity.this);
                    float scale = light / 255.0f;
                    BrightnessUtils.setBrightness(getWindow(), scale);
                }
            }
        });


        PackageManager pm;
        PackageInfo mPackageInfo;
        // On any failure versionName stays empty and the label reads just "V". On success the name
        // is also published to ReaderApplication.appVersionName.
        try {
            String mPackageName = this.getPackageName();
            pm = this.getPackageManager();
            mPackageInfo = pm.getPackageInfo(mPackageName, 0);
            versionName = mPackageInfo.versionName;
            ReaderApplication.appVersionName = versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        fontSizeOptions.add("小");
        fontSizeOptions.add("中");
        fontSizeOptions.add("大");
        fontSizeOptions.add("超大");
        settingVersion.setText("V" + versionName);
    }


    @Override
    protected void onPreInit() {
        // Logs each subscribed entry's id, then registers so clearCacheEvent and refreshType
        // receive events. onDestroy unregisters.
        for (XYSelfMediaBean.XYEntity entity : ReaderApplication.getInstance().subscribeList){
            LogUtils.log("订阅号的值:"+entity.getXyID());
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(CacheEvent cacheEvent) {
        // Only type 1 clears anything: first the image disk cache, then each cache entry whose key
        // is listed under the offline download key for the current BaseApp.mode. A null list is
        // skipped.
        if (cacheEvent.type == 1) {
            ImageLoader.get(context).clearDiskCache();
            List<String> list = cache.getList("offlineDownloadKey" + BaseApp.mode);
            if (list != null) {
                for (String key : list) {
                    cache.remove(key);
                }
            }
        }
        // This UI step runs for every CacheEvent. It recomputes the size, sets isClearCache and
        // refreshes the label, checking for null because unbind clears that field.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(context, "缓存清理成功");
                loadCacheSize();
                SharedPreferences.Editor editor = readerPrefs.edit();
                editor.putBoolean("isClearCache", true);
                editor.apply();
                if (mysettingClearTv != null) {
                    mysettingClearTv.setText(cacheSize);
                }
            }
        });
    }

    @Override
    protected void onScaleChanged(int scale) {
        // Saves the level as its decimal string under the same mode-specific key that initData
        // reads; level -2, for example, is saved as "-2".
        PreferenceHelper.getInstance(this).put("detailFontSize_siteID_" + BaseApp.mode, scale + "");
    }


    @Override
    @OnClick({R.id.btn_setting_fontsize, R.id.btn_setting_push, R.id.btn_setting_clean, R.id.btn_setting_feedback, R.id.btn_setting_zxing, R.id.btn_setting_invitation, R.id.btn_setting_mine, R.id.btn_setting_xy, R.id.btn_setting_ys, R.id.btn_setting_font_type, R.id.btn_setting_voice, R.id.btn_setting_userinfo, R.id.btn_setting_offline, R.id.btn_setting_splash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_fontsize:
                showFontSizeDialog();
                break;
            case R.id.btn_setting_clean:
                showClearCacheDialog();
                break;
            case R.id.btn_setting_feedback:
                //意见反馈
                Intent intent = new Intent(this, FeedBackActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_setting_zxing:
                startActivity(new Intent(this, MipcaActivityCapture.class));
                break;
            case R.id.btn_setting_invitation:
                //邀请好友
                Intent invitation = new Intent(this, HomeServiceWebViewActivity.class);
                Bundle bundleUrl = new Bundle();
                String baseAddress = app.baseAddress;
                // The invite address keeps baseAddress up to its first "amuc". For "X/amuc/api"
                // the prefix is "X/", giving "X/amucsite/invite/invite.html". Without "amuc", the
                // whole baseAddress is the prefix.
                int index = baseAddress.indexOf("amuc");
                String prefix = index >= 0 ? baseAddress.substring(0, index) : baseAddress;
                String url = prefix + "amucsite/invite/invite.html";
                bundleUrl.putString("url", url);
                bundleUrl.putString("title", "輸入邀請碼");
                invitation.putExtras(bundleUrl);
                startActivity(invitation);
                break;
            case R.id.btn_setting_mine:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_setting_xy:
                //使用协议
                String termsUrl;
                // A nonzero termsType selects termsUrl and zero selects termsHtml. When the chosen
                // value is empty, no screen opens.
                if (app.termsType != 0) {
                    termsUrl = app.termsUrl;
                } else {
                    termsUrl = app.termsHtml;
                }
                if (!StringUtils2.isEmpty(termsUrl)) {
                    Intent intentWebWiew = new Intent(this, LinkWebViewActivity.class);
                    Bundle bundleWebview = new Bundle();
                    bundleWebview.putBoolean("isScore", false);
                    bundleWebview.putString("URL", termsUrl);
                    bundleWebview.putString("appBarTitle", "使用條款");
                    bundleWebview.putString("bottomBar", "false");
                    bundleWebview.putBoolean("isShowShare", false);
                    bundleWebview.putString("isHasShare", "false");
                    bundleWebview.putBoolean("isVisiTitle", true);
                    intentWebWiew.putExtras(bundleWebview);
                    startActivity(intentWebWiew);
                }
                break;
            case R.id.btn_setting_ys:
                //隐私政策
                if (!StringUtils2.isEmpty(app.privacyPolicy)) {
                    Intent intentWebWiew = new Intent(this, LinkWebViewActivity.class);
                    Bundle bundleWebview = new Bundle();
                    bundleWebview.putBoolean("isScore", false);
                    bundleWebview.putString("URL", app.privacyPolicy);
                    bundleWebview.putString("appBarTitle", "隱私政策");
                    bundleWebview.putString("bottomBar", "false");
                    bundleWebview.putBoolean("isShowShare", false);
                    bundleWebview.putString("isHasShare", "false");
                    bundleWebview.putBoolean("isVisiTitle", true);
                    intentWebWiew.putExtras(bundleWebview);
                    intentWebWiew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentWebWiew);
                }
                break;
            case R.id.btn_setting_font_type:
                //字体设置
                Intent intentFontType = new Intent(this, FontTypeActivity.class);
                startActivity(intentFontType);
                break;
            case R.id.btn_setting_voice:
                //听报设置
                startActivity(new Intent(context, VoiceSettingActivity.class));
                break;
            case R.id.btn_setting_userinfo:
                //账号管理
                Intent loginPage = new Intent();
                // BaseApp.initialized chooses the profile screen; otherwise the login screen
                // opens.
                if (BaseApp.initialized) {
                    loginPage.setClass(context, PersonalInfoActivity.class);
                } else {
                    loginPage.setClass(context, NewLoginActivity.class);
                }
                context.startActivity(loginPage);
                break;
            case R.id.btn_setting_offline:
                //离线下载
                ColumnFragmentActivity.start(context, 308, "离线下载");
                break;
            case R.id.btn_setting_splash:
                //更换开屏页
                startActivity(new Intent(context, CoverNewsActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onPreInit, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(RefreshEvent refreshEvent) {
        // Type 2 reapplies the app's current typeface to every view under rootView and shows the
        // event message as the font name. The null check covers events that arrive after unbind.
        if (refreshEvent.type == 2) {
            if (rootView != null) {
                FontUtils.applyTypeface(this, rootView, app.getTypeface());
                fontType.setText(refreshEvent.message);
            }
        }
    }

    public void loadFontType() {
        // Reads the chosen font name, defaulting to 系统默认. refreshType later updates the same
        // label.
        fontTypePrefs = getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
        String fontName = fontTypePrefs.getString("fontName", "系统默认");
        fontType.setText(fontName);
    }
}
