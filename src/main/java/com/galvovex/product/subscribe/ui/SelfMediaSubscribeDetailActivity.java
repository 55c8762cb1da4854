/*
 * Shows the detail page of one self-media subscription account: a header with its title, counts,
 * description, logo, banner and tags, a tab strip over a ViewPager of column fragments, and
 * buttons to subscribe, unsubscribe or add a launcher shortcut. readArguments takes the account id
 * and entity, onPreInit attaches the column and subscribe presenters and asks for the account
 * detail, and showDetail fills the header and builds the pager. Subscribe and unsubscribe clicks
 * go through the subscribe presenter, and its answer comes back in onSubscribeResult. Both paths
 * share the requesting flag: it blocks a second click while a request runs, and it tells
 * showDetail whether a reload follows a subscription change.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.ColumBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.reader.welcome.ui.SplashActivity;
import com.galvovex.lib_framework.views.TypefaceTextView;
import com.galvovex.reader.widget.niceTabLayoutVp.NiceTabLayout;

import presenters.ColumnPresenter;
import subscribe.SubscribePresenter;

import store.SubscribeStore;

import subscribeview.CatView;
import subscribeview.SubscribeView;

import utils.DeviceUtils;
import util.ColumnFragmentFactory;
import util.JsonParser;
import utils.LogUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import adapters.FragmentAdapter;

/**
 * Serves as the view for both presenters: SubscribeView receives subscription results and CatView
 * receives the account detail.
 */
public class SelfMediaSubscribeDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SubscribeView, CatView {

	private String tag = "SelfMediaSubscribeDetailActivity";

	@Bind(R.id.selfmedia_detail_column)
	NiceTabLayout viewNewsBar;//自媒体新闻条
	@Bind(R.id.selfmedia_detail_vp_news)
	ViewPager detailVp;  // Fragment容器

	@Bind(R.id.selfmedia_detail_left)
	FrameLayout back;// 返回
	@Bind(R.id.selfmedia_detail_more)
	LinearLayout more; //更多功能按钮
	@Bind(R.id.selfmedia_detail_addsub)
	ImageView addSubView;//添加订阅
	@Bind(R.id.selfmedia_detail_canclesub)
	ImageView cancleSubView;//取消订阅


	// headerview
	@Bind(R.id.selfmedia_detail_header_image)
	ImageView headerImageView;  //顶部图片
	@Bind(R.id.selfmedia_detail_header_logo)
	NewUIRoundImageView headerLogoView;  //圆形图片
	@Bind(R.id.selfmedia_detail_header_title)
	TextView headerTitleView;//标题
	@Bind(R.id.selfmedia_detail_header_article_num)
	TextView headerArtileNumView;//文章量
	@Bind(R.id.selfmedia_detail_header_article_fansnum)
	TextView headerArticleFansView;//粉丝量
	@Bind(R.id.selfmedia_detail_header_abstract)
	TextView headerAbsView;//摘要
	@Bind(R.id.selfmedia_detail_tag_layout)
	LinearLayout headerTagLayout;//标签布局

	/**
	 * Tab titles, kept in the same order as the fragments so the adapter pairs title i with page
	 * i.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	private FragmentAdapter pagerAdapter;
	/**
	 * Keeps "-1" only when no argument bundle is given; prepareColumns also parses it as the
	 * column id.
	 */
	private String xyId = "-1";
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private List<ColorItem> colorItems = new ArrayList<ColorItem>();

	private ArrayList<Column> columns = new ArrayList<Column>();
	private String description = "";
	private String phoneIcon = "";
	private XYSelfMediaBean.XYEntity entity;//订阅特有的订阅号

	/**
	 * These defaults stay when no account or member is loaded, so userId "0" and an empty nickname
	 * are then sent with subscription requests.
	 */
	private String userId = "0";
	private String nickname = "";
	private String deviceId = "";
	/**
	 * Set by a subscribe or unsubscribe click, and cleared on failure or in showDetail during the
	 * reload that follows a success.
	 */
	private boolean requesting = false; //true表示已经在发送请求了，false表示没有发送请求
	private SelfMediaDetailBean detailBean;
	private boolean isFromShortcut; //是否从桌面快捷启动执行的该Acitivity
	private String tagText;
	private String[] tags;
	/**
	 * Written by the background thread in showDetail and read in createShortcut; it stays null
	 * until that load finishes, and the app icon is used meanwhile.
	 */
	private Bitmap shortcutBitmap;//桌面快捷启动图标

	private ColumnPresenter columnPresenter;  // 栏目presenter
	private SubscribePresenter subscribePresenter;

	@Override
	protected void readArguments(Bundle bundle) {
		if (bundle != null) {
			// The shortcut intent built in createShortcut stores the entity as a JSON string, so
			// that path parses it, while a normal launch passes it as a Serializable.
			xyId = bundle.getString("xyID");
			isFromShortcut = bundle.getBoolean("isFromShortcut", false);
			if (isFromShortcut) { //从桌面快捷方式启动本Activity
				String entityJson = bundle.getString("entity");
				if (!StringUtils.isBlank(entityJson)) {
					entity = XYSelfMediaBean.XYEntity.objectFromData(entityJson);
				}
			} else {
				entity = (XYSelfMediaBean.XYEntity) bundle.getSerializable("entity");
			}

			Log.i(tag, "getBundleExtras: xyID:" + xyId);
		}
	}

	@Override
	protected void onPreInit() {


		// The member id and nickname are taken only when both the account and its member exist.
		Account account = loadAccount();
		if (account != null) {
			if (account.getMember() != null) {
				userId = account.getMember().getUserid();
				nickname = account.getMember().getNickname();
			}
		}
		deviceId = DeviceUtils.getDeviceId(context);

		detailVp.addOnPageChangeListener(this);

		//MVP
		columnPresenter = new ColumnPresenter(context, app);
		subscribePresenter = new SubscribePresenter(context, app);
		// Both presenters get this activity as their view before the first load, so their
		// callbacks have a target.
		columnPresenter.attachView(this);
		subscribePresenter.attachView(this);
		loadColumnInfo();
	}

	/**
	 * Colors the status bar only on API 23 and above; earlier versions keep the theme color.
	 */
	protected void setStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.sub_bg));
		}
	}

	@Override
	protected boolean isTitleBarEnabled() {
		return false;
	}

	@Override
	public boolean useLightStatusBar() {
		return false;
	}

	@Override
	protected boolean isSlideBackEnabled() {
		return false;
	}

	// 当订阅或取消订阅后更新UI
	@Override
	public void onSubscribeResult(String type, XYSelfMediaBean.XYEntity entity, HashMap<String, String> result) {
		// A null or empty map, or one without a "success" key, counts as a failed request, and the
		// flag is cleared so the user can try again.
		if (result == null || result.size() <= 0 || !result.containsKey("success")) {
			ToastUtils.show(context, "請求失敗");
			requesting = false;
			return;
		}

		String success = result.get("success");
		// Only the exact string "true" succeeds; any other value, such as "false" or "TRUE", takes
		// the failure branch.
		if (!StringUtils.isBlank(success) && "true".equals(success)) {
			if ("Add".equals(type)) {
				ToastUtils.show(context, "訂閱成功");
				Log.i(tag, "onPostExecute: tempColumn:" + entity);
				// The shared in-memory list is what isSubscribed and onResume read, so the button
				// state holds when the user returns to this screen.
				app.subscribeList.add(entity);
				addSubView.setVisibility(View.GONE);
				cancleSubView.setVisibility(View.VISIBLE);
			} else if ("Cancle".equals(type)) {
				ToastUtils.show(context, "取消訂閱成功");
				Log.i(tag, "onPostExecute: tempColumn:" + entity);
				SubscribeStore.removeSubscribe(entity);
				addSubView.setVisibility(View.VISIBLE);
				cancleSubView.setVisibility(View.GONE);
			}
			// A new ColumBean is posted on the EventBus as a change signal for any listener of
			// that type.
			ColumBean bean = new ColumBean();
			EventBus.getDefault().post(bean);
			// The reload runs while requesting is still true, so showDetail only clears the flag
			// and does not rebuild the pager.
			loadColumnInfo();
		} else {
			if ("Add".equals(type)) {
				ToastUtils.show(context, "訂閱失敗，請重試");
			} else if ("Cancle".equals(type)) {
				ToastUtils.show(context, "取消訂閱失敗，請重試");
			}
			requesting = false;
		}
	}

	@OnClick({R.id.selfmedia_detail_left, R.id.selfmedia_detail_more, R.id.selfmedia_detail_addsub, R.id.selfmedia_detail_canclesub})
	public void OnClick(View v) {

		switch (v.getId()) {
			case R.id.selfmedia_detail_left:
				finish();
				break;
			case R.id.selfmedia_detail_more:
				// Does nothing until showDetail has stored a detail, because the shortcut needs
				// its topic.
				if (detailBean == null) break;
				ToastUtils.show(context, "正在生成桌面圖標");
				createShortcut();
				break;
			case R.id.selfmedia_detail_addsub: //订阅
				// Without an initialized app session the user is sent to login and no request
				// starts.
				if (!BaseApp.initialized) {
					ToastUtils.show(context, "請先登錄");
					Intent intent = new Intent(context, NewLoginActivity.class);
					context.startActivity(intent);
					return;
				}
				// Only one subscribe or unsubscribe request may run at a time; a click during one
				// only shows a wait message.
				if (!requesting) {
					app.loginFlag = true;
					requesting = true;
					// The parsed id is used only for the log line; the presenter receives the
					// whole entity.
					int columnId = Integer.parseInt(entity.getXyID());
					Log.i(tag, "onClick: columnId:" + columnId);

					subscribePresenter.addSubscribe(entity, userId, nickname, deviceId);
				} else {
					ToastUtils.show(context, "正在請求，請稍等");
				}
				break;
			case R.id.selfmedia_detail_canclesub: //取消订阅
				if (!BaseApp.initialized) {
					ToastUtils.show(context, "請先登錄");
					Intent intent = new Intent(context, NewLoginActivity.class);
					context.startActivity(intent);
					return;
				}
				if (!requesting) {
					app.loginFlag = true;
					requesting = true;
					int xyId = Integer.parseInt(entity.getXyID());
					Log.i(tag, "onClick: xyId:" + xyId);

					subscribePresenter.cancelSubscribe(entity, userId, deviceId);
				} else {
					ToastUtils.show(context, "正在請求，請稍等");
				}
				break;
		}
	}

	private void loadColumnInfo() {
		columnPresenter.loadColumn(xyId);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The status bar color is set before the base class runs its own onCreate.
		setStatusBar();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Checked again on every resume, so a subscription changed on another screen shows the
		// right button here.
		if (isSubscribed(entity)) { //如果是已经订阅，显示取消订阅按钮
			addSubView.setVisibility(View.GONE);
			cancleSubView.setVisibility(View.VISIBLE);
		} else {
			addSubView.setVisibility(View.VISIBLE);
			cancleSubView.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public boolean onSwipeRight(float downX, float upX) {
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.selfmediadetail_activity;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Pairs a tab title with its colors; buildColumnColors gives background and text the same
	 * color.
	 */
	private class ColorItem {
		private final CharSequence title;
		private final int bgColor;
		private final int textColor;

		ColorItem(CharSequence title, int bgColor, int textColor) {
			this.title = title;
			this.bgColor = bgColor;
			this.textColor = textColor;
		}
	}

	/**
	 * Cycles through five column colors by position. With size 7, rounds is 1, so indexes 0 to 4
	 * map to themselves and 5 and 6 map to 0 and 1. Titles must hold at least size entries.
	 */
	private void buildColumnColors(int size) {
		int colorRes = R.color.white;
		int rounds = size / 5;
		for (int i = 0; i < size; i++) {
			int colorIndex = i;
			if (i >= 5) {
				colorIndex = i - rounds * 5;
			}
			switch (colorIndex) {
				case 0:
					colorRes = R.color.columncolor0;
					break;
				case 1:
					colorRes = R.color.columncolor1;
					break;
				case 2:
					colorRes = R.color.columncolor2;
					break;
				case 3:
					colorRes = R.color.columncolor3;
					break;
				case 4:
					colorRes = R.color.columncolor4;
					break;
			}
			colorItems.add(new ColorItem(titles.get(i), getResources().getColor(colorRes),
					getResources().getColor(colorRes)));
		}
	}

	/**
	 * Asks the launcher, through the INSTALL_SHORTCUT broadcast, to add a home-screen icon named
	 * after the topic; duplicate is true, so each tap may add another icon.
	 */
	private void createShortcut() {
		// 创建快捷方式的intent广播
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷图标是允许重复的
		shortcut.putExtra("duplicate", true);
		// 添加快捷名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, detailBean.getTopic());

		// 快捷图标
		if (shortcutBitmap == null) {
			// Falls back to the app icon resource while the bitmap from showDetail has not loaded.
			Parcelable icon = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		} else {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutBitmap);
		}

		// 点击快捷方式时启动的intent
		Intent clickIntent = new Intent(Intent.ACTION_MAIN);
		// A tap on the shortcut opens the splash screen rather than this activity directly.
		clickIntent.setClass(getApplicationContext(), SplashActivity.class);
		clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// These extras use the keys that readArguments reads, with the entity as JSON, which it
		// parses when isFromShortcut is true.
		clickIntent.putExtra("entity", JsonParser.toJson(entity));
		clickIntent.putExtra("xyID", xyId);
		clickIntent.putExtra("isFromShortcut", true);
		clickIntent.setData(Uri.parse("openNewsDiscoveryDetailActivity"));

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, clickIntent);

		// 发送广播,添加快捷方式
		sendBroadcast(shortcut);
	}

	/**
	 * 添加标签的views
	 */
	private void addTagViews() {
		// With no tags it returns and leaves earlier tag views in place; otherwise it clears the
		// layout first, so a second showDetail does not duplicate them.
		if (tags != null && tags.length > 0) {
			// 新添加之前remove所有标签
			headerTagLayout.removeAllViews();

			for (int i = 0; i < tags.length; i++) {
				TypefaceTextView tv = new TypefaceTextView(context);
				// Each tag gets a 5dp right margin, 5dp padding on all sides, 14sp text and a
				// width of at most 5 ems.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, DeviceUtils.dip2px(context, 5.0f), 0);
				tv.setLayoutParams(lp);

				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
				tv.setBackgroundResource(R.drawable.border_bg_textview_cornner);
				tv.setTextColor(getResources().getColor(R.color.alpha70_white));
				tv.setPadding(DeviceUtils.dip2px(context, 5.0f), DeviceUtils.dip2px(context, 5.0f), DeviceUtils.dip2px(context, 5.0f), DeviceUtils.dip2px(context, 5.0f));
				tv.setMaxEms(5);
				tv.setText(tags[i]);
				headerTagLayout.addView(tv);
			}
		}
	}

	/**
	 * 创建栏目Fragment
	 */
	private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
		// Builds a fresh list on each call, one fragment per column and in the same order.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		for (int i = 0; i < columns.size(); i++) {
			Column c = columns.get(i);
			LogUtils.d(TAG, TAG + "-getCatViewPagerFragments-" + c.getColumnStyle());
			Fragment fragment = ColumnFragmentFactory.createFragment(c, null);
			// Relies on the factory attaching an arguments Bundle; the flag is added to it and the
			// Bundle is set back.
			Bundle args = fragment.getArguments();
			args.putBoolean("is_subscription_list", true);
			fragment.setArguments(args);
			fragments.add(fragment);
		}
		return fragments;
	}

	/**
	 * 准备栏目列表Column
	 */
	private void prepareColumns() {
		//头部动态
		Column column1 = new Column();
		// The header column is configured from xyId, phoneIcon and description, which showDetail
		// sets before calling this.
		column1.setColumnName("动态");
		try {
			column1.setColumnId(Integer.parseInt(xyId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		column1.setPhoneIcon(phoneIcon);
		column1.setDescription(description);
		column1.setColumnStyle(3000001);//自媒体推荐动态

		//栏目主体文章
		Column column2 = new Column();
		column2.setColumnName("文章");
		// A non-numeric xyId keeps id 0, while the default "-1" parses to -1.
		int columnId = 0;
		try {
			columnId = Integer.parseInt(xyId);
		} catch (Exception e) {
			// xyId不是数字时保持0
		}
		column2.setColumnId(columnId);
		column2.setColumnStyle(3000002);//自媒体栏目
		// Appends to the shared columns list in step with titles below, so page and title counts
		// match.
		columns.add(column2);

		if (titles != null) {
			titles.add("文章");
			// With one title, buildColumnColors picks columncolor0 for it.
			buildColumnColors(titles.size());
		}
	}

	/**
	 * 对ViewPager和其PagerAdapter及NiceTabLayout每个条目的颜色信息进行配置
	 *
	 * @param fragments Fragment列表
	 */
	private void setupPager(ArrayList<Fragment> fragments) {
		// The adapter is created once and bound to the ViewPager; later calls pass new lists to
		// update instead.
		if (pagerAdapter == null) {
			pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
			detailVp.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.update(fragments, titles);
		}
		LogUtils.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--titles--" + titles.toString());

		if (viewNewsBar != null) {
			// Binding the tab layout to the pager again redraws the tabs from the adapter's
			// titles.
			viewNewsBar.setViewPager(detailVp);//使栏目重绘
			viewNewsBar.setShowIndicator(true);
			// Every tab uses the same title and indicator colors, whatever its position.
			viewNewsBar.setTabColorize(new NiceTabLayout.TabColorizer() {

				@Override
				public int getTitleColor(int position) {
					return getResources().getColor(R.color.text_color_333);
				}

				@Override
				public int getIndicatorColor(int position) {
					return getResources().getColor(R.color.columnColor);
				}
			});//使颜色重绘
		}

		pagerAdapter.refresh();
	}

	/**
	 * Returns false when the app is not initialized or bean is null; otherwise it scans the shared
	 * subscribeList for an entry whose xyID string is equal, and skips null entries.
	 */
	private boolean isSubscribed(XYSelfMediaBean.XYEntity bean) {
		if (BaseApp.initialized) {
			boolean subscribed = false;
			for (XYSelfMediaBean.XYEntity entity : ReaderApplication.getInstance().subscribeList) {
				LogUtils.log("订阅号的");
				if (entity != null && bean != null) {
					if (entity.getXyID().equals(bean.getXyID())) {
						subscribed = true;
						break;
					}
				}
			}
			return subscribed;
		} else {
			return false;
		}
	}

	/**
	 * 显示订阅号自媒体详情
	 */
	@Override
	public void showDetail(SelfMediaDetailBean detailBean) {
		// The detail is stored even when it is null, and the pager step below runs either way.
		this.detailBean = detailBean;
		if (detailBean != null) {
			headerTitleView.setText(detailBean.getTopic());
			// Counts become strings through concatenation, because setText with a bare int would
			// be read as a resource id.
			headerArtileNumView.setText(detailBean.getArticleCount() + "");
			headerArticleFansView.setText(detailBean.getRssCount() + "");
			headerAbsView.setText(detailBean.getDescription());
			final String icon = detailBean.getIcon();
			if (!StringUtils.isBlank(icon)) {
				com.bumptech.glide.Glide.with(ReaderApplication.getInstance()).load(icon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l)
						.into(headerLogoView);
			}
			// 后台加载桌面快捷方式图标
			new Thread() {
				@Override
				public void run() {
					try {
						// Glide's get() blocks until the 48dp bitmap is decoded, so it runs on its
						// own thread; failures are only printed and leave shortcutBitmap null.
						shortcutBitmap = com.bumptech.glide.Glide.with(ReaderApplication.getInstance()).load(icon).asBitmap().into(DeviceUtils.dip2px(ReaderApplication.getInstance(), 48.0f),
								DeviceUtils.dip2px(ReaderApplication.getInstance(), 48.0f)).get();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				}
			}.start();

			final String banner = detailBean.getBanner();
			if (!StringUtils.isBlank(banner)) {
				com.bumptech.glide.Glide.with(ReaderApplication.getInstance()).load(banner).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l).into(headerImageView);
			}

			tagText = detailBean.getTag();
			if (!StringUtils.isBlank(tagText)) {
				// Full-width commas become ASCII commas before splitting, so "科技，財經,生活" yields
				// three tags.
				tagText = tagText.replaceAll("，", ",");
				tags = tagText.split(",");
				addTagViews();
			}
			// The topic and icon are saved for the header column that prepareColumns builds.
			description = detailBean.getTopic();
			phoneIcon = icon;
		}

		// On the first load requesting is false and the pager is built; after a subscription
		// change the flag is still true, so this load only clears it.
		if (!requesting) {
			prepareColumns();
			fragments = createFragments(columns);
			setupPager(fragments);
		} else {
			requesting = false;
		}
	}

}
