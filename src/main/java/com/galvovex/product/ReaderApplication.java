/*
 * Application object for the reader app. onCreate wires up analytics, image loading, the event
 * bus, the database and platform setup, loads the saved font and sets the server addresses from
 * string resources. It then fetches the remote site configuration and copies its fields into
 * public members that screens read later. The instance is published in readerInstance and is
 * reached through getInstance or getInstace. getAccount reads the stored member and feeds the
 * bound-phone helpers, loadSubscribeList and refreshLoginState. The subscription list is saved
 * under "subscribeCats" on exit, low memory, trim and terminate, and restored in onCreate.
 */
package com.galvovex.product;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.EventRefreshSubscription;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.reader.common.EventMessages;
import com.orm.SugarContext;
import com.umeng.analytics.MobclickAgent;

import image.ImageLoader;

import platform.PlatformInitializer;

import helper.AppConfigHelper;
import helper.BrightnessUtils;
import helper.DeviceIdStorage;
import utils.DeviceUtils;
import helper.LifecycleLogger;
import helper.StartupTracer;

import http.HttpClientProvider;

import api.ConfigService;

import audio.AudioConverter;

import audiocallback.IAudioConverter;

import bus.EventBusHelper;

import callback.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import net.HttpService;

import setup.SetupManager;

import storage.PreferenceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.model.GlideUrl;

import stack.ActivityStack;

import task.TaskManager;

import common.AppConfig;
import common.PathUtils;
import common.PrefsUtils;

public class ReaderApplication extends BaseApp {
	/**
	 * Also the starting value of the static requestTag further down, which is declared after this
	 * field, so requestTag begins as "ReaderApplication".
	 */
	private static String TAG = "ReaderApplication";

	public String amucBaseUrl;
	public String amucUrl;
	public String advsUrl;
	public String phoneNo;
	private String fontName;
	private Typeface typeface;
	private SharedPreferences fontStylePrefs;
	private SharedPreferences changeFontPrefs;
	/**ssoUrl*/
	public String ssoApiUrl;
	public String upGradeNote;
	public TaskSubmitUtil taskSubmitUtil;
	public String childAlias = "";

	public String privacyPolicy;

	private SharedPreferences readerPrefs;
	public static ArrayList<Column> columns;
	public Column selectedColumn;
	public Column secondColumn;

	public Column thirdColumn;

	public int termsType;
	public String termsHtml;
	public int termsTypeCopy;
	public String termsHtmlCopy;
	public String termsUrlCopy;

	/**
	 * Boxed flag read by loadAppConfig's success callback: only when it is true is ANDROID_ID read
	 * there, otherwise androidId is reset to "".
	 */
	public Boolean termsFlag = false;
	private SharedPreferences checkStatePrefs;
	public String externalFilesPath;

	public int paperPeriods;
	public int canRead;
	public ConfigResponse.SiteConfig siteConfig;
	public String termsUrl;

	public static String liveShare = "";
	public static String appVersionName;
	public String picShare;
	public String baoliaoGroupId;
	public String paikeGroupId;
	public String backgroundLogo;
	public String appLogo;
	public String weatherUrl = "";
	public String templateUrl = "";
	public String qaShare;
	public String videoShare;
	public String specialShare;
	public String articleShare;

	public String subjectShare;
	public String activityUrl;
	public String activityShare;
	/** Address of the comment replies, from the config (siteConfig.discuss.countReply). */
	public String shareUrl;
	/** 1 when the site allows voice questions and answers (config siteConfig.subject.voiceEnabled). */
	public int voiceEnabled;
	public HashSet<Integer> tagIdSet = new HashSet<Integer>();
	public HashSet<Integer> catIdSet = new HashSet<Integer>();
	public int launchState = 0;
	public int resumedFlag = 0;
	public int unusedIndexInt = -1;
	public static String currentCity;
	public static String appChannel;
	public static ReaderApplication readerInstance;
	public static long startTime;
	/** Set when a list asked for its next page (PoliticalSituationArticleActivity). */
	public static boolean loadMoreTriggered;
	/** The number of related news the political page holds so far. */
	public int resumeCount;
	/**
	 * Stays null until onCreate assigns a fresh list, as does cacheMap on the next line.
	 */
	public ArrayList<View> viewList = null;
	public HashMap<String, ArrayList<HashMap<String, String>>> cacheMap = null;
	public AppConfigHelper appConfigHelper;
	public String androidId;
	/** The device id that initDeviceId settles on. */
	public String deviceId;
	public String appVersion = "0";
	public String baseAddress;
	public Column activeColumn;


	/**
	 * Replaces the process-wide StrictMode VM policy with one built from a new builder; onCreate
	 * calls it after the libraries are set up.
	 */
	@TargetApi(18)
	private void enableFileUriExposure() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}

	public static ReaderApplication getInstance() {

		return readerInstance;
	}

	/**
	 * Walks the running processes and returns the name of the one whose pid matches this process.
	 * The result is null for a null context or when no entry matches. Any exception gives null as
	 * well, including the NullPointerException the loop raises when the process list is null.
	 */
	public static String getCurrentProcessName(Context context) {
		if (context == null) return null;
		try {
			int currentPId = android.os.Process.myPid();
			ActivityManager activityManager =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo proInfo : activityManager.getRunningAppProcesses()) {
				if (proInfo.pid == currentPId) {
					return proInfo.processName;
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Device-id lookup runs on a background thread, so the deviceId field can still be null right
	 * after onCreate returns.
	 */
	private void startDeviceIdThread() {

		new Thread(()->{
			initDeviceId();
		}).start();
	}

	/**
	 * From API 28 each process using WebView needs its own data directory. A process whose name
	 * differs from the package name, which is the main process, gets its process name as the
	 * suffix; the main process keeps the default.
	 */
	public static void setWebViewDataDirectorySuffix(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String currentProcessName = getCurrentProcessName(context);
			if (!context.getPackageName().equals(currentProcessName)) {
				WebView.setDataDirectorySuffix(currentProcessName);
			}
		}

	}

	/**
	 * Registers an OkHttp-backed loader for GlideUrl, built on HttpClientProvider's client, when
	 * the manifest metadata has no entry under the module key. It also registers the loader when
	 * the package lookup fails, so in those cases image requests go through that shared client.
	 */
	private  void registerGlideModule(){
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			String glideModuleName = metaData.getString("com.galvovex.product.core.glide.MyGlideModule");
			if(glideModuleName==null){
				ImageLoader.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
			}
		} catch (PackageManager.NameNotFoundException e) {
			ImageLoader.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
		}
	}

	/**
	 * 初始化设备ID
	 */
	private void initDeviceId() {
		try {
			// The stored id comes first; the "device" preference falls back to this value when it
			// has no "SP_DEVICES_ID" key, so a missing key counts as agreement.
			String deviceId = DeviceIdStorage.load(this);

			String deviceIdLocal = getSharedPreferences("device", Context.MODE_PRIVATE).getString("SP_DEVICES_ID", deviceId);
			// The preference copy replaces the stored one only when the storage is empty. For
			// example, storage "" and preference "abc" saves "abc" back to storage. With storage
			// "x" and preference "y", "x" wins and overwrites the preference below.
			if (deviceIdLocal != null && !deviceIdLocal.equals(deviceId)) {
				if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceIdLocal)) {
					DeviceIdStorage.save(deviceIdLocal, this);
					deviceId = deviceIdLocal;
				}
			}
			// When both sources are empty a new id is generated.
			if (TextUtils.isEmpty(deviceId))
				deviceId = DeviceIdStorage.generate(this);
			// Written back so both stores hold the same id for the next start; any exception
			// before this leaves the deviceId field unset.
			getSharedPreferences("device", Context.MODE_PRIVATE).edit().putString("SP_DEVICES_ID", deviceId).apply();
			this.deviceId = deviceId;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the subscription list and finishes the tracked activities before killing this process,
	 * because nothing after killProcess runs.
	 */
	public void exitApp() {
		PreferenceHelper.getInstance(getApplicationContext()).saveList("subscribeCats",subscribeList);
		ActivityStack.getInstance().finishAll();
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 获得当前的账户信息
	 */
	public Account getAccount() {
		// Accounts are stored per site, under the site mode the member screens store them by.
		String accountInfo = PreferenceHelper.getInstance(readerInstance).getString("login_siteID_" + BaseApp.mode);
		// Only whether a value was found is logged, not the account text.
		Log.i(TAG, TAG + "-getAccountInfo-" + (accountInfo != null ? "loaded" : "null"));
		// A blank or whitespace-only stored string counts as no account.
		if (accountInfo != null && !accountInfo.trim().equals("")) {
			Account accountInfoBean = Account.objectFromData(accountInfo);
			return accountInfoBean;
		} else {
			return null;
		}
	}
	/**
	 * 绑定/更换 手机号,手机号保留到本地
	 *
	 * @param phoneNum 手机号
	 */
	public void setBindPhone(String phoneNum) {
		// Nothing is stored until userTermsAccepted2 is set; the same guard is applied on reading
		// in getBindPhone.
		if (!userTermsAccepted2) {
			return;
		}
		Account account = getAccount();
		if (account == null) {
			return;
		}
		Account.MemberEntity member = account.getMember();
		if (member == null) {
			return;
		}

		String uid = member.getUid();
		if (TextUtils.isEmpty(uid))
			return;

		// One preference file per member uid, so members on the same device keep separate numbers;
		// commit writes synchronously.
		SharedPreferences sp = getSharedPreferences("bindPhoneShare" + uid, Context.MODE_PRIVATE);
		sp.edit().putString("phoneNum", phoneNum).commit();
	}

	/**
	 * 获取本地存储的手机号
	 */
	public String getBindPhone() {
		if (!userTermsAccepted2) {
			return null;
		}
		Account account = getAccount();
		if (account == null) {
			return null;
		}
		Account.MemberEntity member = account.getMember();
		if (member == null) {
			return null;
		}

		String uid = member.getUid();
		if (TextUtils.isEmpty(uid))
			return null;

		SharedPreferences sp = getSharedPreferences("bindPhoneShare" + uid, Context.MODE_PRIVATE);
		// Returns "" for a member with no saved number, and null when the terms are not accepted
		// or there is no account, member or uid.
		String bindPhone = sp.getString("phoneNum", "");

		return bindPhone;
	}


	/**
	 * Asks ConfigService for the configuration of the app id resource. onStart and onFail do
	 * nothing, so on failure the members keep the resource-based values onCreate set.
	 */
	public void loadAppConfig() {
		ConfigService.getInstance().loadConfig(getApplicationContext().getString(R.string.app_Id), new RequestCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFail(String error) {

			}

			@Override
			public void onSuccess(String message) {
				Log.i(TAG, TAG + "-loadAppConfig-" + message);
				// A null message or one that ConfigResponse cannot turn into a model leaves every
				// member untouched.
				if (message == null) return;
				ConfigResponse appModel = null;

				appModel = ConfigResponse.objectFromData(message);
				if (appModel == null) return;

				// Any non-zero setGrey value turns grey mode on.
				greyMode = appModel.getSetGrey() != 0;

				activityUrl = appModel.getActivityUrl();
				SERVER_ID = appModel.getSiteID();
				appVersion = appModel.getVersion();
				ssoApiUrl = appModel.getSsoUrl();
				mobilePrefix = appModel.getTemplateURL();
				rootUrl = appModel.getRootUrl();
				label = rootUrl;
				// The "/api" suffix is appended to the SSO address just read, giving the API base
				// used for SSO calls.
				ssoApiUrl = ssoApiUrl + "/api";
				// amucBaseUrl, mainAddress and siteName are taken from the resource addresses
				// onCreate set, not from the response, which is why loadAppConfig is called only
				// after those are assigned.
				amucBaseUrl = baseAddress;
				amucUrl = appModel.getAmucUrl();
				mainAddress = globalAddress;
				templateUrl = appModel.getTemplate();
				weatherUrl = appModel.getWeatherUrl();
				// The Android id is read only once termsFlag is true; otherwise it is cleared.
				if (termsFlag)
					// 获取安卓的id
					androidId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
				else
					androidId = "";
				advsUrl = appModel.getAdvsUrl();
				siteName = globalAddress;
				articleShare = appModel.getArticleShare();
				specialShare = appModel.getSpecialShare();
				liveShare = appModel.getLiveShare();
				activityUrl = appModel.getActivityUrl();
				subjectShare = appModel.getSubjectShare();
				activityShare = appModel.getActivityShare();
				baoliaoGroupId = appModel.getBaoliaoGroupId();
				paikeGroupId = appModel.getPaikeGroupId();
				qaShare = appModel.getQaShare();
				picShare = appModel.getPicShare();
				videoShare = appModel.getVideoShare();
				phoneNo = appModel.getPhoneNo();
				backgroundLogo = appModel.getBackgroundLogo();
				appLogo = appModel.getAppLogo();
				// Both numbers are parsed in one try. If paperPeriods is not numeric, for example
				// "abc", canRead is never parsed, is set to 0, and paperPeriods keeps its previous
				// value. If only canRead fails, paperPeriods is already updated.
				try {
					paperPeriods = Integer.parseInt(appModel.getPaperPeriods());
					canRead = Integer.parseInt(appModel.getCanRead());
				} catch (Exception e) {
					canRead = 0;
				}
				// 将站点配置信息存入
				siteConfig = appModel.getSiteConfig();
				termsType = appModel.getTermsType();
				termsHtml = appModel.getTermsHtml();
				termsUrl = appModel.getTermsUrl();

				// The Copy fields get the same terms values at this point, kept apart from
				// termsType, termsHtml and termsUrl.
				termsTypeCopy = appModel.getTermsType();
				termsHtmlCopy = appModel.getTermsHtml();
				termsUrlCopy = appModel.getTermsUrl();
				//隐私政策
				if(appModel.getPrivacyPolicyType() != 0){
					//url type not 0 
					privacyPolicy=appModel.getPrivacyPolicyUrl();
				}
				else{
					//html type is 0
					privacyPolicy=appModel.getPrivacyPolicyHtml();
				}
			}
		});
	}

	@Override
	public void onCreate() {
		// Set first so the resume callback registered below no longer sees the starting value of
		// -1 once this process has started.
		activityCountInt = 0;
		StartupTracer.begin();
		LifecycleLogger.log("onCreate");
		RouteTables.register(this);
		super.onCreate();

		externalFilesPath = getExternalFilesDir("").getAbsolutePath();

		// Read by the resume callback for the "nightState" flag, so it must be assigned before any
		// activity resumes.
		readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
		//友盟的页面统计
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Each resume is paired with MobclickAgent.onPause in onActivityPaused for page
				// statistics.
				MobclickAgent.onResume(activity);
				//设置app夜间
				if (readerPrefs.getBoolean("nightState",false))
					BrightnessUtils.setBrightness(activity.getWindow(), 0.0392F);
				else if (BrightnessUtils.getBrightness(activity.getWindow()) == 0.0392F) {
					// Night mode is off but the window still has the night level, so the system
					// brightness (0 to 255) is scaled back to 0 to 1: a system value of 128 gives
					// 128 / 255 ≈ 0.502.
					int systemInt = SettingActivity.getScreenBrightness(activity);
					float cnt = systemInt / 255f;
					BrightnessUtils.setBrightness(activity.getWindow(), cnt);
				}
				Log.i("activitytest", "========onActivityResumed========app="+ReaderApplication.getInstance());
				// -1 means onCreate has not run in this process yet, so relaunch from the entry activity
				if (ReaderApplication.getInstance().activityCountInt == -1) {

					// Reopens the launcher entry with CLEAR_TOP so activities above it in the task
					// are cleared.
					Intent i = getPackageManager()
							.getLaunchIntentForPackage(getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				MobclickAgent.onPause(activity);

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});

		taskSubmitUtil = new TaskSubmitUtil(this);
		appConfigHelper = new AppConfigHelper(this);

		// Both callbacks are empty, so a failed converter load goes unnoticed here.
		AudioConverter.load(this,new IAudioConverter() {
			@Override
			public void onFailure(Exception e) {

			}

			@Override
			public void onSuccess() {

			}
		});

		SetupManager.init(this);
		registerGlideModule();
		// The version name is kept in the static appVersionName; if the lookup throws, the trace
		// is printed and the field stays null.
		try {
			String pkName = this.getPackageName();
			appVersionName = this.getPackageManager().getPackageInfo(
				pkName, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must come before loadFont, which reads assets through readerInstance, and before any caller
		// of getInstance.
		ReaderApplication.readerInstance = (ReaderApplication) getApplicationContext();
		TaskManager.appData = this;
		// Called with the application context so a secondary process gets its own WebView
		// directory before any WebView is created.
		ReaderApplication.setWebViewDataDirectorySuffix(this);
		loadFont();

		cacheMap = new HashMap<String, ArrayList<HashMap<String, String>>>();
		viewList = new ArrayList<View>();
		SharedPreferences sp = getSharedPreferences("readerMsg", MODE_PRIVATE);
		// Restores the list saved by exitApp and the memory callbacks, and replaces a null result
		// with an empty list so later code can add to it.
		subscribeList = PreferenceHelper.getInstance(getApplicationContext()).getList("subscribeCats");
		if (null == subscribeList) {
			subscribeList = new ArrayList<>();
		}

		// Used when no city has been saved yet.
		currentCity = sp.getString("savedCity", "深圳");

		fontStylePrefs = getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
		// On every start the value 1 is put under "fontSytle" through PrefsUtils.putAll.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("fontSytle", 1);
		PrefsUtils.putAll(fontStylePrefs, map);
		// All four addresses start from the same resource; liveNoticeUrl adds "getLiveNotice" to
		// it.
		globalAddress = getString(R.string.app_global_address);
		mainAddress = getString(R.string.app_global_address);
		apiAddress = getString(R.string.app_global_address);
		liveNoticeUrl = apiAddress + "getLiveNotice";
		baseAddress = getString(R.string.app_global_address);
		// siteAppConfig and appConfig refer to the same AppConfig object.
		siteAppConfig = appConfig = new AppConfig(this);

		//只要在需要的地方使用EventBus就要执行以下注册方法
		EventBusHelper.getInstance().init(this);
		// 全局数据库的初始化
		SugarContext.init(this);

		PlatformInitializer.init(getApplicationContext());

		//适配7.0或以上系统
		enableFileUriExposure();

		checkStatePrefs = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
		// The Android id and the device-id thread wait until the "user_terms" flag is stored as
		// true; before that, androidId and deviceId stay null.
		if (checkStatePrefs.getBoolean("user_terms", false)) {
			// 获取安卓的id
			androidId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
			startDeviceIdThread();
		}

		// Fetched last because its callback reads baseAddress and globalAddress, which are
		// assigned above.
		loadAppConfig();
	}

	@Override
	public void onLowMemory() {
		// The list is saved first because the process is killed on the next line.
		PreferenceHelper.getInstance(getApplicationContext()).saveList("subscribeCats",subscribeList);
		android.os.Process.killProcess(android.os.Process.myPid());
		LifecycleLogger.log("onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		LifecycleLogger.log("onTerminate");
		// Saves the list and then closes the Sugar database that onCreate opened.
		PreferenceHelper.getInstance(getApplicationContext()).saveList("subscribeCats",subscribeList);
		SugarContext.terminate();
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		LifecycleLogger.log("onTrimMemory");
		// The list is saved at every trim level.
		PreferenceHelper.getInstance(getApplicationContext()).saveList("subscribeCats",subscribeList);
		super.onTrimMemory(level);
	}

	public void loadFont() {
		changeFontPrefs = getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);

		// Only the bundled names are loaded from assets. Any other name is read from the font
		// directory, and a failure falls back to Typeface.DEFAULT.
		fontName = changeFontPrefs.getString("changeFont", "FZLTXIHK.TTF");
		try {
			if (fontName.equals("FZLTXIHK.TTF") || fontName.equals("FZLTXHK-GBK_YS.ttf")) {
				// Bundled fonts live under "fonts/" in the assets.
				typeface = Typeface.createFromAsset(readerInstance.getAssets(),
					"fonts/" + fontName);
			} else {
				typeface = Typeface.createFromFile(PathUtils.getFontDir() + fontName);
			}
		} catch (Exception ex) {
			typeface = Typeface.DEFAULT;
		}
	}

	/**
	 * Device id from the telephony service, falling back to the Android id, or "-1". Named apart from
	 * Context.getDeviceId(), which API 34 added with another return type.
	 */
	public String getAppDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;
		try {
			// Without the phone permission a SecurityException is thrown and ignored, leaving the
			// Android id fallback below.
			deviceId = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
		}
		// For example, no telephony id and an empty Android id give "-1".
		return TextUtils.isEmpty(deviceId) ? "-1" : deviceId;
	}

	/**
	 * Set by loadFont during onCreate, or by changeFont afterwards.
	 */
	public Typeface getTypeface() {
		return typeface;
	}

	public void changeFont(String fontName, String type) {
		this.fontName = fontName;
		// Unlike loadFont there is no fallback here. If the font cannot be created, the exception
		// leaves this method before the preferences are written, so the previous choice stays
		// saved.
		if (fontName.equals("FZLTXHK-GBK_YS.ttf") || fontName.equals("FZLTXIHK.TTF")) {
			typeface = Typeface.createFromAsset(readerInstance.getAssets(),
				"fonts/" + fontName);
		} else {
			typeface = Typeface.createFromFile(PathUtils.getFontDir() + fontName);
		}
		SharedPreferences.Editor changeFontEditor = changeFontPrefs.edit();
		// "fontName" holds the caller's type label, while "changeFont" holds the file name.
		changeFontEditor.putString("fontName", type);
		changeFontEditor.putString("changeFont", fontName);   // the file loadFont reads on the next start
		changeFontEditor.apply();
	}

	public int pageIndexInt = 0;
	public int pageCountInt = 0;
	public String siteName = "";
	public ArrayList<Column> columnList = new ArrayList<>();
	public List<Column> columnItems = new ArrayList<>();
	public static String unusedText="";
	public static boolean enabledFlag = true;
	public static boolean debugFlag;
	public static String unusedName;
	public static int unusedCounter = 0;
	public static String emptyString = "";
	public static String defaultCode = "0";
	public static boolean unusedFlagW = false;

	public List<XYSelfMediaBean.XYEntity> subscribeList=new ArrayList<XYSelfMediaBean.XYEntity>();
	/**
	 * subscribeXY
	 */
	public void loadSubscribeList(){
		Account account = getAccount();

		if (account == null) {
			return;
		}

		Account.MemberEntity member = account.getMember();

		if (member == null) {
			return;
		}

		String uid = member.getUid();
		// The device parameter comes from DeviceUtils, not from the deviceId field initDeviceId
		// sets.
		String deviceId = DeviceUtils.getDeviceId(this);
		// Count and column are fixed at "0" in the request.
		String subcribeUrl = apiAddress + "subcribeXY?userID=" + uid + "&siteID=" + SERVER_ID + "&device=" + deviceId + "&count=" + "0" + "&colID="+"0";
		HttpService.getInstance().get(subcribeUrl, new RequestCallback<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFail(String error) {

			}
			@Override
			public void onSuccess(String message) {
				try {
					// A blank response skips parsing, but the refresh event below is still posted.
					if (!StringUtils.isBlank(message)) {
						JSONObject object = new JSONObject(message);

						String listContant = object.getString("list");

						JSONArray jsonArray = new JSONArray(listContant);
						// The list is cleared only when the new array has entries, so an empty
						// array from the server leaves the previous subscriptions in place.
						if (jsonArray.length() > 0) {
							subscribeList.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each element carries its account data inside its "xyaccount"
								// object.
								JSONObject tempObject = (JSONObject) (((JSONObject) jsonArray
									.get(i)).get("xyaccount"));

								XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
								// A missing xyID reads as 0 and is stored as the string "0".
								xyEntity.setXyID("" + tempObject.optInt("xyID"));
								xyEntity.setTopic(tempObject.optString("topic"));
								xyEntity.setDescription(tempObject.optString("description"));
								xyEntity.setIcon(tempObject.optString("icon"));
								subscribeList.add(xyEntity);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Posted after every successful response, including one that failed to parse, so
				// listeners refresh from whatever subscribeList now holds.
				EventBus.getDefault().post(new EventRefreshSubscription());

			}
		});
	}

	public boolean isAppOnTop(Context context) {
		boolean isOnTop = false;
		String pkName;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top task is asked for; the result is true when its top activity belongs
		// to this package, and false when the list is empty.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
			.getRunningTasks(1);
		if (runningTaskInfos.size()>0){
			pkName=runningTaskInfos.get(0).topActivity.getPackageName();

			if (TextUtils.isEmpty(pkName)){
				isOnTop=false;
			}else {
				if (pkName.equals(getPackageName())) {
					isOnTop = true;
				} else {
					isOnTop = false;
				}
			}
		}


		return isOnTop;
	}
	public	boolean loginFlag=false;
	/** What the subscription home last loaded: the followed columns and self-media accounts. */
	public ArrayList<Column> subscribeColumns = new ArrayList<>();
	public ArrayList<XYSelfMediaBean.XYEntity> selfMediaList = new ArrayList<>();
	/** The subscription columns (订阅号) the member follows, as the column screens last changed them. */
	public List<Column> subscribeColumn = new ArrayList<>();
	/** Set when a column screen follows or stops following a column. */
	public boolean subscribeChanged = false;
	public Map<String, String> paramMap2 = new HashMap<String, String>();
	public Column currentColumn=null;
	public boolean userTermsAccepted2 = false;

	public AppConfig siteAppConfig;
	/** The same settings, under the member centre's name for them. */
	public AppConfig appConfig;
	public String apiAddress = null;
	/** The upcoming lives (直播预告) of the live notice screen. */
	public String liveNoticeUrl;
	public String rootUrl = null;
	public String reserveText = null;
	public String reserveToken = null;
	public String reserveUrl = null;
	public String mainAddress;
	public String globalAddress = null;
	// Reader-tree callers (com.galvovex.reader.*) name the application by these members.
	public boolean isLogins = false;
	public boolean isLoginOthers = false;
	public static boolean isThirdParyLogin = false;
	public int launchCount;
	public static String firstColumnName = "";
	public static final String SEARCH_COLUMN_NAME = "搜索";

	/**
	 * Alias of getInstance.
	 */
	public static ReaderApplication getInstace() {
		return getInstance();
	}
	public static int SERVER_ID;
	public boolean greyMode;
	public String mobilePrefix;

	/**
	 * Starts at -1 and is set to 0 as onCreate begins; the resume callback relaunches the entry
	 * activity while it is still -1.
	 */
	private int activityCountInt=-1;

	// The member screens (product.memberCenter.*) name the application by these members.
	public static boolean isLoggingIn = false;
	public static String requestTag = TAG;
	public boolean isRegistered;
	/** Dialog windows follow the night-mode styling of the screens. */
	public boolean windowStyleEnabled;
	public String weChatAppId = "";
	/** Terms pages: type 0 opens the Url, other types the CustomUrl. */
	public int userProtocolType;
	public String userProtocolUrl;
	public String userProtocolCustomUrl;
	public int cancellationProtocolType;
	public String cancellationProtocolUrl;
	public String cancellationProtocolCustomUrl;
	public int currentColumnId;

	/** After a login or logout: the logged-in flags follow the stored account, and a logged-in
	 *  member's subscriptions are loaded. The reader tree's screens read the member under "login"
	 *  and hear EventMessages.LoginEvent / LogoutEvent. */
	public void refreshLoginState() {
		Account account = getAccount();
		// Both flags follow whether getAccount found a stored account.
		initialized = isLogins = account != null;
		if (initialized) {
			// The member is rebuilt as a small JSON object with the fields the reader-tree screens
			// read, then stored under "login".
			com.google.gson.JsonObject member = new com.google.gson.JsonObject();
			member.addProperty("success", true);
			member.addProperty("uid", account.getMember().getUid());
			member.addProperty("nickName", account.getMember().getNickname());
			member.addProperty("faceUrl", account.getMember().getHead());
			member.addProperty("mobile", account.getMember().getPhone());
			PreferenceHelper.getInstance(this).put("login", member.toString());
			// Sticky, so screens that subscribe later still receive the current login. The event
			// carries the reader-tree Account parsed from the same JSON.
			EventBus.getDefault().postSticky(new EventMessages.LoginEvent(com.galvovex.reader.memberCenter.beans.Account.objectFromData(member.toString())));
			loadSubscribeList();
		} else {
			PreferenceHelper.getInstance(this).remove("login");
			// The sticky login event is removed so screens that subscribe later no longer see the
			// old member, and then the logout event is posted.
			EventBus.getDefault().removeStickyEvent(EventMessages.LoginEvent.class);
			EventBus.getDefault().post(new EventMessages.LogoutEvent("LoginOut"));
		}
	}
}
