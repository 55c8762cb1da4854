/*
 * Feeds a ListView of subscription-home rows built from string-keyed article maps, optionally led
 * by one header carousel row and one subscribed-columns grid row. getCount, getItemViewType,
 * getItem and getView each turn a list position into a dataList index using offsets for those two
 * rows: the header row stands for the first headerCount items, and the grid row appears when the
 * public columns list is non-empty. getItemKind picks one of 21 view types from an item's
 * articleType, its bigPic flag and its activity, vote or ask start times. getView then inflates or
 * reuses the matching ViewHolder, fills it, and attaches listeners that open articles through
 * onItemOpen, open a column detail screen, or toggle live-start reminders. Fields such as
 * galleryShown, bigPic, currentItem, cid, subName and subUrl carry state from one bind to the
 * next, so callers must assign columns and call setData before the list asks for rows.
 */
package com.galvovex.reader.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.reader.bean.ColumnConverter;
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.bean.NoticeColumn;
import com.galvovex.reader.bean.RecSubColumn;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.ArticleRouter;
import com.galvovex.reader.common.ImageRatioConfig;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.common.ReadRecordHelper;
import com.galvovex.reader.common.reminder.ReminderBean;
import com.galvovex.reader.common.reminder.ReminderManager;
import com.galvovex.reader.common.reminder.ReminderManager2;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.reader.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.reader.subscribe.ui.SubDetailActivityK;
import com.galvovex.reader.subscribe.ui.SubHomeMoreActivityK;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.DensityUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.product.view.RatioFrameLayout;
import com.galvovex.reader.widget.NewHeaderView;
import com.galvovex.reader.widget.SubHorizotalList;
import com.galvovex.reader.widget.ViewPagerGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are not bound independently: getItemKind and getView read and write shared fields
 * (galleryShown, bigPic, currentItem, cid, subName, subUrl). The order in which rows are measured
 * and bound can therefore change what a row shows, and the offset rules in getItemViewType and
 * getView have to be kept in step with each other.
 */
public class SubAdapter extends BaseAdapter {

	/**
	 * context and activity hold the same object. Both constructors cast the context to Activity,
	 * so passing any other Context throws ClassCastException at construction. The Activity is
	 * needed for the window size and for shared-element transitions.
	 */
	private Context context;
	private Activity activity;
	/**
	 * Neither constructor sets this public list, so callers assign it. While it is non-null and
	 * non-empty, getCount adds one row for the subscribed-columns grid, and getItemViewType,
	 * getItem and getView shift every later position to skip that row.
	 */
	public ArrayList<NewColumn> columns;
	/**
	 * BaseAdapter needs every value returned by getItemViewType to be below getViewTypeCount. The
	 * type constants below use 0 through 20, so adding a type means raising this count.
	 */
	private final int VIEW_TYPE_COUNT=21;
	/**
	 * Each type value doubles as the WHAT_TYPE_TAG stored on an inflated row, which is how getView
	 * knows which holder a recycled view carries. Values must stay unique.
	 */
	private final int TYPE_HEADER = 0;  // header
	private final int TYPE_NOMAL = 1;  // 普通
	private final int TYPE_IMAGE_NOMAL = 2;  //多图
	private final int TYPE_NOMAL_VIDEO = 3; //articleType 2, 无大图
	private final int TYPE_NOMAL_AUDIO = 4; //articleType 3, 无大图
	private final int TYPE_NOMAL_LIVE = 5; //articleType 4, 无大图
	private final int TYPE_NOMAL_SPECIAL = 6; //articleType 6, 无大图
	/**
	 * Chosen for articleType 7 without a big picture, for articleType 4 items that carry a vote or
	 * ask start time, and for any item that carries an activity start time. getView shows it with
	 * the item_sub_home_active layout and a status label computed by buildLivingStatus.
	 */
	private final int TYPE_BIG = 7; //活动、投票、提问卡片



	/**
	 * Chosen for articleType 8. The banner's aspect ratio comes from the item's own sizeScale
	 * value and falls back to 3 when that value will not parse.
	 */
	private final int TYPE_AD = 8; //广告
	/**
	 * Never derived from an item's fields. getItemKind returns it only for the grid slot, which is
	 * index 0 without headers or index 1 with headers, and only while columns is non-empty.
	 */
	private final int TYPE_SUBCOLUMN = 16; //订阅栏目
	/**
	 * The four aggregate rows map from articleType 109 (recommended columns), 110 (quick-view
	 * block), 111 (special-topic header) and 9 (horizontal recommended subscriptions).
	 */
	private final int TYPE_REC = 17; //订阅推荐
	private final int TYPE_QUICK = 18; //速览栏目
	private final int TYPE_SPECIAL = 19; //专题栏目
	private final int TYPE_REC_SUB = 20; //推荐订阅栏目


	/**
	 * The big-picture variants are chosen when the item's bigPic is 1 or 2. TYPE_BIG_IMAGE
	 * inflates item_sub_home_active and the other six inflate item_sub_home_big, but all seven
	 * share ViewHolderBig and one bind path in getView.
	 */
	private final int TYPE_BIG_LIVE = 9; //articleType 0/5, 大图
	private final int TYPE_BIG_ACTIVE = 10; //articleType 1, 大图
	private final int TYPE_BIG_VOTE = 11; //articleType 2, 大图
	private final int TYPE_BIG_ASK = 12; //articleType 3, 大图
	private final int TYPE_BIG_SPECIAL = 13; //articleType 4, 大图
	private final int TYPE_BIG_VIDEO = 14; //articleType 6, 大图
	private final int TYPE_BIG_IMAGE = 15; //articleType 7, 大图


	/**
	 * Public, so callers may change it, but setHeaderCount does not re-split. Call setData
	 * afterwards so headerList and the position offsets agree with the new count.
	 */
	public int headerCount;		//头部图片个数
	/**
	 * Passed to NewHeaderView and to the ArticleRouter openers. Nothing in this class changes it
	 * after construction; only outside code can, through the public field.
	 */
	public int headerStyle = 0; //头部图片样式风格
	/**
	 * Only the first constructor sets column and only the second sets fullColumnName. onItemOpen
	 * prefers fullColumnName and falls back to the column's full node name when it needs a name
	 * for analytics.
	 */
	private Column column;
	private String fullColumnName;




	/**
	 * Replaced on every row or title-strip click with the map of the clicked item.
	 */
	private HashMap<String, String> extras;

	/**
	 * The constructors and setters keep the caller's list itself, not a copy. Every position
	 * calculation below indexes into this list, including the items that the header row stands
	 * for.
	 */
	private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	/**
	 * splitData fills headerList with the first headerCount items. The header row receives this
	 * list on every bind.
	 */
	private ArrayList<HashMap<String, String>> headerList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> bodyList = new ArrayList<HashMap<String, String>>();
	/**
	 * Only the second constructor supplies a list here. Under the first constructor it stays
	 * empty, and a TYPE_REC row then fills nothing.
	 */
	private ArrayList<HashMap<String, String>> recList = new ArrayList<HashMap<String, String>>();

	private int selectedPosition;
	private String empty = "";
	private String columnIdParam = "&columnId=";
	/**
	 * Parsed from the isLivingShowVideo resource; a missing or non-numeric value is swallowed and
	 * leaves 0. In the normal layout, 0 makes the reminder button visible for live rows that have
	 * not started yet.
	 */
	private int livingShowVideo;
	/**
	 * defaultImageRes and imageSuffix are chosen together by the constructors from the
	 * leftImageShowNormalRatio resource. They are used for single-image rows and for image
	 * placeholders.
	 */
	private int defaultImageRes;
	private String imageSuffix;
	/**
	 * Holds the last bigPic value parsed from any item. Items without a bigPic key inherit the
	 * previous item's value, both in getItemKind and through readBigPic.
	 */
	private int bigPic=0;
	/**
	 * Stays false until getItemKind first returns TYPE_SUBCOLUMN. Until then, getItemViewType and
	 * getView skip the grid-row offset, so the grid row's type must be resolved before later rows
	 * are mapped correctly.
	 */
	private boolean galleryShown =false;
	/**
	 * Set from the column keyword JSON in the first constructor or through setHideReadCount. When
	 * true it turns showReadCount off, and showLiveReadCount too when set in a constructor, and it
	 * is passed on to NewHeaderView and ArticleRouter.openSpecial.
	 */
	private boolean hideReadCount =false;//是否单独处理是否显示阅读数
	/**
	 * The number of columns per row in the subscribed-columns grid. It defaults to 4 and the
	 * column keyword JSON key showCols can override it.
	 */
	private int showCols = 4;
	private String gridTag = "";
	/**
	 * Changed only by setDataWithSpecialCount. When it is above 1 and the item has specialSub, a
	 * special-topic row shows numbering such as "2" beside "/5    name".
	 */
	private int specialCount = 0;


	/**
	 * cid, subName and subUrl are overwritten only when the item being bound has the cid, subname
	 * or suburl key. A row without those keys shows, and passes to its listeners, the values of
	 * whichever row was bound before it.
	 */
	String cid;
	String subName;

	String subUrl=null;


	/**
	 * Set in getView only when realPos is inside dataList. Otherwise it keeps the previously bound
	 * row's map, which later code in getView reads without a null check.
	 */
	HashMap<String,String> currentItem=null;

	/**
	 * Builds the adapter for a single column. The column keyword JSON is read first because
	 * hideReadCount feeds the read-count flags computed further down; splitData runs only after
	 * headerCount has been stored.
	 */
	public SubAdapter(Context context, ArrayList<HashMap<String, String>> dataList, int headerCount, Column column,int viewMode) {
		this.activity = (Activity) context;
		this.context = context;

		this.dataList = dataList;
		this.headerCount = headerCount;
		this.column=column;
		// A viewMode of 1 hides the subscribed-column title strip on every article row. The
		// field's initializer of 0 has already run before this assignment.
		this.viewMode=viewMode;

		String json = column.keyword;
		// keyword may hold JSON such as {"showCols":5,"hideReadCount":1}. A missing hideReadCount
		// key makes getInt throw after showCols has been read, and the empty catch keeps showCols
		// and leaves hideReadCount false. Text that is not JSON is ignored the same way.
		if(!StringUtil.isBlank(json)){
			try {
				JSONObject jo = new JSONObject(json);

				if (jo.has("showCols")){
					this.showCols=  jo.getInt("showCols");
				}

				if (1==jo.getInt("hideReadCount")){
					hideReadCount=true;
				}
			} catch (Exception e) {
			}
		}

		try {
			livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
		} catch (Exception e) {
		}
		// "1" shows list images and hides those without a URL, "2" shows images and puts
		// placeholders where a URL is missing, and any other value hides list images altogether.
		articleImageStyle = context.getResources().getString(R.string.isShowArticleDefaultImage);

		// splitData reads headerCount, so it has to run after that field is assigned above.
		splitData(dataList);

		String isShowReadCount = context.getString(R.string.isShowReadCount);
		// A resource value of exactly "0" forces read counts off. Any other value, including a
		// blank one, shows them unless hideReadCount is set; for example, resource "1" with
		// hideReadCount true gives false.
		if(!StringUtil.isBlank(isShowReadCount)&&isShowReadCount.equals("0")){
			showReadCount=false;
		}else {
			//当设置中不显示阅读数，则不显示；设置显示阅读数，再判断栏目中是否设置了不显示阅读数
			showReadCount=hideReadCount==true?false:true;
		}
		//直播阅读数
		String showlivereadcount = context.getString(R.string.isShowLiveReadCount);
		//没有结果或设置为显示则显示阅读数
		if(!StringUtil.isBlank(showlivereadcount)&&showlivereadcount.equals("0")){
			// Applies only to articleType 6 rows, which choose showLiveReadCount in place of
			// showReadCount when setting read-count visibility.
			showLiveReadCount=false;
		}else {
			showLiveReadCount=hideReadCount==true?false:true;
		}
		//是否显示发布时间
		String isShowPublishTime = context.getString(R.string.isShowPublishTime);
		if(!StringUtil.isBlank(isShowPublishTime)&&isShowPublishTime.equals("0")){
			showPublishTime=false;
		}else {
			showPublishTime=true;
		}

		String imageSize = context.getResources().getString(R.string.leftImageShowNormalRatio);
		// The ratio resource is compared as exact text. "1.3334" selects "@!sm43" with the left
		// placeholder, "1.7778" selects "@!sm169" with the big placeholder, and anything else,
		// such as "1.333", falls to "@!md".
		if (imageSize.equals("1.3334")) {//4:3

			imageSuffix = "@!sm43";
			defaultImageRes=R.drawable.new_list_nomal_item_image_left;

		} else if (imageSize.equals("1.7778")) {//16:9

			imageSuffix = "@!sm169";
			defaultImageRes=R.drawable.new_list_nomal_item_image_big;

		} else {
			imageSuffix = "@!md";
			defaultImageRes=R.drawable.new_list_nomal_item_image_left;
		}

		// A resource value of "0" places the single list image on the left. The second constructor
		// never assigns this field, so there it keeps its initializer value true.
		imageLeft = context.getResources().getString(R.string.newListImageIsLeft).equals("0");

		Display display = activity.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		// The default display's width in pixels, which the three-image layout below divides into
		// equal cells.
		displayWidth = point.x;
		LogUtil.debug("SubAdapter","SubAdapter-displayWith-"+displayWidth);

		// Float.valueOf throws NumberFormatException for a non-numeric resource. Nothing catches
		// it here, so such a value makes construction fail.
		threeImageRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
		// sideMarginDp is declared further down, but Java runs field initializers before the
		// constructor body, so it already holds 28. If dip2px turns 28dp into 84px on a
		// 1080px-wide 3x screen, each cell is (1080-84)/3 = 332px wide, and a ratio of 1.5 gives
		// 221px of height.
		threeImageWidth = (displayWidth - DensityUtil.dip2px(context, sideMarginDp)) / 3;   //每张图片的宽度
		threeImageHeight = (int) (threeImageWidth / threeImageRatio);      // 每张图片的高度


		LogUtil.debug("SubAdapter","SubAdapter-0-displayWith-"+threeImageWidth+"，listThreeImageHeightPx："+threeImageHeight);
	}
	/**
	 * Builds the adapter for an aggregated feed. There is no column, so no keyword JSON is read
	 * and hideReadCount keeps its current value; recList enables TYPE_REC rows, fullColumnName
	 * names clicks for analytics, and imageLeft stays true.
	 */
	public SubAdapter(Context context, ArrayList<HashMap<String, String>> dataList, int headerCount, String fullColumnName,ArrayList<HashMap<String, String>> recList) {

		this.activity = (Activity) context;
		this.context = context;
		this.dataList = dataList;
		this.fullColumnName=fullColumnName;
		this.headerCount = headerCount;
		this.recList=recList;
		try {
			livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
		} catch (Exception e) {
		}
		articleImageStyle = context.getResources().getString(R.string.isShowArticleDefaultImage);

		splitData(dataList);


		String isShowReadCount = context.getString(R.string.isShowReadCount);
		if(!StringUtil.isBlank(isShowReadCount)&&isShowReadCount.equals("0")){
			showReadCount=false;
		}else {
			//当设置中不显示阅读数，则不显示；设置显示阅读数，再判断栏目中是否设置了不显示阅读数
			showReadCount=hideReadCount==true?false:true;
		}
		//直播阅读数
		String showlivereadcount = context.getString(R.string.isShowLiveReadCount);
		//没有结果或设置为显示则显示阅读数
		if(!StringUtil.isBlank(showlivereadcount)&&showlivereadcount.equals("0")){
			showLiveReadCount=false;
		}else {
			showLiveReadCount=hideReadCount==true?false:true;
		}
		//是否显示发布时间
		String isShowPublishTime = context.getString(R.string.isShowPublishTime);
		if(!StringUtil.isBlank(isShowPublishTime)&&isShowPublishTime.equals("0")){
			showPublishTime=false;
		}else {
			showPublishTime=true;
		}

		String imageSize = context.getResources().getString(R.string.leftImageShowNormalRatio);
		// This constructor pairs the same ratio texts with different suffixes: "1.3334" gives
		// "@!sm43", "1.7778" gives "@!md169", and any other value gives "@!sm".
		if (imageSize.equals("1.3334")) {//4:3

			imageSuffix = "@!sm43";
			defaultImageRes=R.drawable.new_list_nomal_item_image_left;

		} else if (imageSize.equals("1.7778")) {//16:9

			imageSuffix = "@!md169";
			defaultImageRes=R.drawable.new_list_nomal_item_image_big;

		} else {
			imageSuffix = "@!sm";
			defaultImageRes=R.drawable.new_list_nomal_item_image_left;
		}


		Display display = activity.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		displayWidth = point.x;

		threeImageRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
		threeImageWidth = (displayWidth - DensityUtil.dip2px(context, sideMarginDp)) / 3;   //每张图片的宽度
		threeImageHeight = (int) (threeImageWidth / threeImageRatio);      // 每张图片的高度
	}


	/**
	 * Replaces the list reference and re-splits it with the current headerCount. It does not call
	 * notifyDataSetChanged; the caller must do that.
	 */
	public void setData(ArrayList<HashMap<String, String>> dataList) {
		this.dataList = dataList;
		splitData(dataList);
	}

	/**
	 * Changes the row offsets only. headerList keeps its old content until the next setData or
	 * setDataWithSpecialCount call.
	 */
	public void setHeaderCount(int headerCount) {
		this.headerCount = headerCount;
	}

	/**
	 * Same as setData, and also stores the special-topic total that TYPE_SPECIAL rows show after
	 * the slash.
	 */
	public void setDataWithSpecialCount(ArrayList<HashMap<String, String>> dataList, int specialCount) {
		this.dataList = dataList;
		this.specialCount=specialCount;
		splitData(dataList);
	}

	/**
	 * Recomputes showReadCount only. showLiveReadCount keeps the value the constructor gave it, so
	 * articleType 6 rows are not affected by this call.
	 */
	public void setHideReadCount(boolean hideReadCount) {

		this.hideReadCount=hideReadCount;
		String isShowReadCount = context.getString(R.string.isShowReadCount);
		if(!StringUtil.isBlank(isShowReadCount)&&isShowReadCount.equals("0")){
			showReadCount=false;
		}else {
			//当设置中不显示阅读数，则不显示；设置显示阅读数，再判断栏目中是否设置了不显示阅读数
			showReadCount=hideReadCount==true?false:true;
		}
    }
	private String articleImageStyle;
	private boolean showReadCount=true;
	private boolean showLiveReadCount=true;
	private boolean showPublishTime=true;
	private boolean imageLeft=true;
	private int displayWidth;
	private int threeImageWidth;
	private int threeImageHeight;
	/**
	 * The three-image cell width subtracts this total horizontal margin, converted from dp, from
	 * the display width before dividing by three.
	 */
	private int sideMarginDp = 28;       //三图模式下需扣除的左右边距(dp)
	private float threeImageRatio;


	public storage.PreferenceHelper cache = CacheManager.get(ReaderApplication.getInstace());

	/**
	 * 将headerCount个数据加入头部headerList，其余的加入bodyList
	 *
	 * @param dataList
	 */
	private void splitData(ArrayList<HashMap<String, String>> dataList) {
		// With headerCount 0, bodyList simply refers to dataList. Otherwise, for headerCount 3 and
		// ten items, items 0 to 2 go to headerList and items 3 to 9 go to a new bodyList; with
		// only two items, both go to headerList and bodyList stays empty.
		if (headerCount == 0)
			bodyList=dataList;
		else {
			int limitCount = Math.min(headerCount, dataList.size());

			headerList.clear();
			bodyList = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < dataList.size(); i++) {
				HashMap<String, String> map = dataList.get(i);
				if (i <= limitCount - 1)
					headerList.add(map);
				else
					bodyList.add(map);
			}
		}

	}

	@Override
	public int getCount() {

		//订阅数据
		int dataItemsCount=0;

		// With the grid row and no headers, the count is items + 1, e.g. 10 items give 11. With
		// headers, one header row, one grid row and the remaining items: 10 items and headerCount
		// 3 give 10 - 3 + 2 = 9, and 2 is the floor when nothing is left after the headers.
		if(columns != null && columns.size() > 0){
			//订阅栏目
			if(headerCount<=0) {
				//第一个是订阅栏目
				dataItemsCount = dataList != null ? dataList.size() + 1 : 1;
			}else{

				//第一个是订阅栏目
				dataItemsCount = dataList != null&&dataList.size()>headerCount ? dataList.size() -headerCount+2: 2;
			}
		}else {

			// Without a grid row, 10 items and headerCount 3 give one header row plus 7 items,
			// i.e. 8. Without headers the count equals the list size, and a null or empty list
			// gives 0.
			if (dataList != null && dataList.size() != 0) {


				//没有订阅栏目，跳过栏目位置
				if (headerCount > 0) {
					//有头条栏目,则截取非头条的数量
					dataItemsCount = dataList != null&&dataList.size()>headerCount ? dataList.size() -headerCount+1: 1;

				} else {
					//没有头条栏目
					dataItemsCount = dataList.size();
				}
			} else {
				//没有数据
				dataItemsCount = 0;
			}
		}


		return dataItemsCount;

	}

	/**
	 * Maps a list position to a dataList index with the same offsets getView uses, then asks
	 * getItemKind for the type. With columns and headerCount 3, row 0 is the header, row 1
	 * resolves to the grid and sets galleryShown, and row 2 becomes index 2 - 2 + 3 = 3.
	 */
	@Override
	public int getItemViewType(int pos) {

		int columnItemSubtract=1;

		// Row 0 is the header whenever headers exist. Without headers it is either the grid slot
		// or dataList item 0, and getItemKind decides which.
		if (pos == 0) {
			//位置在0
			if (headerCount==0) {
				return getItemKind(pos,true);
			} else {
				return TYPE_HEADER;
			}
		} else {

			//有订阅栏目，也有头条，扣除订阅栏目和头条占位
			if(headerCount>0&&galleryShown&&columns != null && columns.size() > 0){

				// For headerCount 1 the general shift below would give index 1, which getItemKind
				// would treat as the grid slot because it is called with isDataList true. Passing
				// false makes row 2 resolve to dataList item 1 instead.
				if (headerCount==1&&pos==2){
					return getItemKind(1,false);
				}

				if (pos>=2) {
					pos=pos-2+headerCount;
				}
			}

			// Without headers, row n shows dataList item n - 1 once the grid row has been seen.
			// Passing false keeps index 0 (row 1) from being mistaken for the grid slot.
			if (headerCount==0&&galleryShown&&columns != null && columns.size() > 0&&pos>0) {
				//没头条栏目，只有订阅栏目，扣除订阅占位
				return getItemKind(pos-columnItemSubtract,false);
			}



			// When columns are present the shift was already applied above. Without columns, row 1
			// with headerCount 3 becomes index 1 - 1 + 3 = 3, the first item after the headers.
			if(columns != null && columns.size() > 0){
				//订阅栏目，位置已扣除
			}else if (headerCount != 0 && headerCount > 0) {
				pos = pos - columnItemSubtract + headerCount;
			}

			return getItemKind(pos,true);
		}

	}

	/**
	 *
	 * @param pos
	 * @param isDataList     是否允许在此位置插入订阅栏目
	 * @return
	 */
	private int getItemKind(int pos,boolean isDataList) {

		HashMap<String, String> data;
		// 99 marks that no kind has been chosen yet. It survives only when no data map is read or
		// the articleType matches no case, and it turns into TYPE_NOMAL at the end.
		int kind=99;
		HashMap<String, String> dataListMap = null;
		int dataListKind=99;

		if (pos==0){
			dataListMap= dataList.get(pos);

			// The grid slot is index 0 only when there are no headers and the caller allows the
			// slot (isDataList). In that case the item read above is discarded further down.
			if (columns != null && columns.size() > 0&&headerCount==0&&isDataList&&pos==0 ) {
				//订阅栏目
				kind=TYPE_SUBCOLUMN;

				// galleryShown is written here and read by getItemViewType and getView. It never
				// goes back to false, even if columns is later emptied.
				galleryShown=true;
				dataListKind=kind;

			}

		}else {
			//不是在位置0，则显示内容

			if(headerCount==0){
				// Without headers, every index above 0 reads its own item. The grid slot test
				// below cannot match there because it requires pos == 0.
				dataListMap= dataList.get(pos);
				dataListKind=kind;

				if (columns != null && columns.size() > 0 &&isDataList&&pos==0 ){
					//订阅栏目
					kind=TYPE_SUBCOLUMN;
					galleryShown=true;
					dataListKind=kind;

				}else {

					dataListKind=99;
				}

			}else {

				//有头条，且数据已经扣除
				if (dataList.size() < pos) {
					//超出最大数量
					kind = 99;
					dataListKind=kind;
					dataListMap= null;
				} else {

					// With headers, an index equal to the list size reads the item before it, and
					// an index above the size reads nothing and falls back to TYPE_NOMAL. For five
					// items, index 5 uses item 4 and index 6 gives TYPE_NOMAL.
					if (dataList.size()==pos&&dataList.size()>=pos-1) {
						//到最后一位，取前一条数据
						dataListMap = dataList.get(pos - 1);
					} else {
						dataListMap = dataList.get(pos);
					}

					// With headers, index 1 is the grid slot when columns exist and isDataList is
					// true. This is why getItemViewType passes false in the headerCount 1 special
					// case.
					if (columns != null && columns.size() > 0&&pos==1&&isDataList){
						//订阅栏目
						kind=TYPE_SUBCOLUMN;

						galleryShown=true;
						dataListKind=kind;

					}else {

						dataListKind=99;
					}

				}
			}



		}


		// The grid slot takes no article fields, so its map is dropped and the articleType switch
		// below is skipped.
		if (kind==TYPE_SUBCOLUMN){

			//订阅栏目不取数据
			dataListKind=kind;
			dataListMap=null;
		}




		data =  dataListMap;


		if (data != null) {
			String articleType = MapParamUtil.getString(data, "articleType");

			// Only a non-blank bigPic updates the shared field. Integer.parseInt throws
			// NumberFormatException for non-numeric text, and nothing catches it here.
			if (!StringUtil.isBlank(MapParamUtil.getString(data, "bigPic"))) {
				bigPic = Integer.parseInt(MapParamUtil.getString(data, "bigPic"));
			}
			// Values 1 and 2 of bigPic select the big-picture variant for every article type
			// except 8 and the aggregate types. Any other value, including an inherited 0, selects
			// the plain layout.
			switch (articleType) {
				case "0":
					if (bigPic == 1 || bigPic == 2) {
						//带有缩略大图，cardview
						dataListKind = TYPE_BIG_LIVE;
					} else {
						//不带有缩略大图
						dataListKind = TYPE_NOMAL;
					}
					break;
				case "1":
					if (bigPic == 1 || bigPic == 2) {
						//带有缩略大图，cardview
						dataListKind = TYPE_BIG_ACTIVE;
					} else {
						//不带有缩略大图
						dataListKind = TYPE_IMAGE_NOMAL;
					}
					break;
				case "2":
					if (bigPic == 1 || bigPic == 2) {
						//带有缩略大图，cardview
						dataListKind = TYPE_BIG_VOTE;
					} else {
						//不带有缩略大图
						dataListKind = TYPE_NOMAL_VIDEO;
					}
					break;
				case "3":
					//专题
					if (bigPic == 1 || bigPic == 2) {
						//带有缩略大图，cardview
						dataListKind = TYPE_BIG_ASK;
					} else {
						//不带有缩略大图
						dataListKind = TYPE_NOMAL_AUDIO;
					}
					break;
				case "4":
					if (bigPic == 1 || bigPic == 2) {
						//带有缩略大图，cardview
						dataListKind = TYPE_BIG_SPECIAL;
					} else {
						//不带有缩略大图
						dataListKind = TYPE_NOMAL_LIVE;
					}
					//投票,问答

					String voteStart = MapParamUtil.getString(data, voteStartKey);
					String askStart = MapParamUtil.getString(data, askStartKey);
					// For articleType 4, a vote or ask start time that is non-empty and not the
					// literal text "null" replaces the type chosen above with TYPE_BIG.
					if (voteStart != null && !"null".equalsIgnoreCase(voteStart) && voteStart.length() > 0) {
						//投票开始时间有设置，显示cardview
						dataListKind = TYPE_BIG;
					} else if (askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0) {
						//问答开始时间有设置，显示cardview
						dataListKind = TYPE_BIG;
					}
					break;
				case "5":
					if (bigPic == 1 || bigPic == 2) {
						//带有缩略大图，cardview
						dataListKind = TYPE_BIG_LIVE;
					} else {
						//不带有缩略大图
						dataListKind = TYPE_NOMAL;
					}
					break;
				case "6":
					if (bigPic == 1 || bigPic == 2) {
						//带有缩略大图，cardview
						dataListKind = TYPE_BIG_VIDEO;
					} else {
						//不带有缩略大图
						dataListKind = TYPE_NOMAL_SPECIAL;
					}
					break;
				case "7":
					if (bigPic == 1 || bigPic == 2) {
						//带有缩略大图，cardview
						dataListKind = TYPE_BIG_IMAGE;
					} else {
						// articleType 7 without a big picture still gets the card layout,
						// TYPE_BIG, and not a plain row.
						dataListKind = TYPE_BIG;
					}
					break;
				case "8":
					// 显示banner广告
					dataListKind = TYPE_AD;
					break;

				case "109":
					// "订阅推荐"
					dataListKind = TYPE_REC;
					break;
				case "110":
					// "速览"
					dataListKind = TYPE_QUICK;
					break;
				case "111":
					// "专题"
					dataListKind = TYPE_SPECIAL;
					break;
				case "9":
					// "推荐订阅"
					dataListKind = TYPE_REC_SUB;
					break;

			}


			//增加活动的类型处理
			String activeStart = MapParamUtil.getString(data, activeStartKey);
			// The activity check runs last, so a non-empty activity start time turns any item into
			// TYPE_BIG, even an ad or an aggregate row.
			if (activeStart != null && !"null".equalsIgnoreCase(activeStart) && activeStart.length() > 0) {
				//活动开始时间有设置，显示cardview
				dataListKind = TYPE_BIG;
			}

		}




		// An unknown articleType, an index past the data, and a missing item all end up here and
		// render as a normal row.
		if (dataListKind == 99) {
			dataListKind = TYPE_NOMAL;
		}
		return dataListKind;
	}

	// 存在以上type个不同的布局
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public Object getItem(int pos) {

			// This branch is taken only when columns is non-empty, matching getCount and getView.
			if ((columns != null && columns.size() > 0)) {

				// Without headers the grid occupies row 0, which has no backing item, so null is
				// returned for it.
				if (headerCount==0&&pos==0){
					return null;
				}

				// With headers and the grid, row 2 with headerCount 3 returns item 2 + 3 - 2 = 3,
				// the same item getView binds for that row.
				return dataList.get(headerCount != 0 ? pos + headerCount - 2 : pos);


			} else {
				// Without the grid, row 1 with headerCount 3 returns item 1 + 3 - 1 = 3. Without
				// headers, the position is the index.
				return dataList.get(headerCount != 0 ? pos + headerCount - 1 : pos);
			}
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id. BaseAdapter reports hasStableIds as false by default, so
		// ids are not expected to survive data changes.
		return pos;
	}

	/**
	 * Resolves the view type, inflates a row and its holder or reuses a recycled one, derives
	 * realPos with the same offsets as getItemViewType, fills the holder from currentItem, and
	 * finally attaches a row click listener. Because currentItem and several column fields are
	 * shared, binding one row can affect the next.
	 */
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		HeaderViewHolder headerViewHolder = null;
		ViewHolderNomal viewHolderNomal = null;
		ViewHolderImageNomal viewHolderImageNomal = null;
		ViewHolderBig viewHolderBig = null;
		ViewHolderAd viewHolderAd = null;
		ViewHolderSubColumn viewHolderSubColumn = null;
		ViewHolderRec viewHolderRec = null;
		ViewHolderQuick viewHolderQuick = null;
		ViewHolderSpecial viewHolderSpecial = null;
		ViewHolderRecSub viewHolderRecSub = null;

		int type = -1;
		// A recycled view without a holder tag is treated as new. Each branch stores both the
		// holder and the type, so the reuse path below can read them back.
		if (convertView == null || (convertView.getTag() == null)) {
			switch (type = getItemViewType(position)) {
				case TYPE_HEADER:
					View headerView;
					int limitCount = Math.min(headerCount, dataList.size());
					// The header is built in code, not inflated. Double.parseDouble throws
					// NumberFormatException for a non-numeric headrViewRatio resource, and nothing
					// catches it.
					headerView = new NewHeaderView(context, limitCount, headerStyle, Double.valueOf(Double.parseDouble(context.getResources().getString(R.string.headrViewRatio))), hideReadCount,viewMode);
					headerViewHolder = new HeaderViewHolder();
					headerViewHolder.headerView = (NewHeaderView) headerView;
					headerView.setTag(headerViewHolder);

					convertView = headerView;
					headerView.setTag(R.id.WHAT_TYPE_TAG, type);

					break;
				case TYPE_NOMAL:
					// The five plain types share item_sub_home_nomal and ViewHolderNomal. That
					// layout holds both the single-image and the three-image blocks, and the bind
					// step picks which one is visible.
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
					viewHolderNomal=new ViewHolderNomal(convertView);
					convertView.setTag(viewHolderNomal);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;

				case TYPE_IMAGE_NOMAL:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal_image, parent, false);
					viewHolderImageNomal = new ViewHolderImageNomal(convertView);
					convertView.setTag(viewHolderImageNomal);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;

				case TYPE_NOMAL_VIDEO:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
					viewHolderNomal=new ViewHolderNomal(convertView);
					convertView.setTag(viewHolderNomal);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case TYPE_NOMAL_AUDIO:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
					viewHolderNomal=new ViewHolderNomal(convertView);
					convertView.setTag(viewHolderNomal);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case TYPE_NOMAL_LIVE:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
					viewHolderNomal=new ViewHolderNomal(convertView);
					convertView.setTag(viewHolderNomal);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case TYPE_NOMAL_SPECIAL:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
					viewHolderNomal=new ViewHolderNomal(convertView);
					convertView.setTag(viewHolderNomal);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				//type_big代表为cardView显示
				case TYPE_BIG:
					// TYPE_BIG and TYPE_BIG_IMAGE inflate item_sub_home_active while the other big
					// types inflate item_sub_home_big. ViewHolderBig binds both layouts, so both
					// must contain every id it binds.
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_active, parent, false);
					viewHolderBig = new ViewHolderBig(convertView);
					convertView.setTag(viewHolderBig);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case TYPE_AD:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_ad, parent, false);
					viewHolderAd = new ViewHolderAd(convertView);
					convertView.setTag(viewHolderAd);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;

				case TYPE_BIG_LIVE:
				case TYPE_BIG_ACTIVE:
				case TYPE_BIG_VOTE:
				case TYPE_BIG_ASK:
				case TYPE_BIG_SPECIAL:
				case TYPE_BIG_VIDEO:

					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_big, parent, false);
					viewHolderBig = new ViewHolderBig(convertView);
					convertView.setTag(viewHolderBig);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case TYPE_BIG_IMAGE:
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_active, parent, false);
					viewHolderBig = new ViewHolderBig(convertView);
					convertView.setTag(viewHolderBig);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;

				case TYPE_SUBCOLUMN:

					//订阅栏目
					convertView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
					viewHolderSubColumn = new ViewHolderSubColumn(convertView);
					convertView.setTag(viewHolderSubColumn);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;

				case TYPE_REC://订阅推荐
					convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_home_rec, parent, false);
					viewHolderRec = new ViewHolderRec(convertView);
					convertView.setTag(viewHolderRec);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;

				case TYPE_QUICK:
					//速览
					convertView = LayoutInflater.from(context).inflate(R.layout.news_list_quick_item, parent, false);
					viewHolderQuick = new ViewHolderQuick(convertView);
					convertView.setTag(viewHolderQuick);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;

				case TYPE_SPECIAL:
					//专题
					convertView = LayoutInflater.from(context).inflate(R.layout.news_list_special_item, parent, false);
					viewHolderSpecial = new ViewHolderSpecial(convertView);
					convertView.setTag(viewHolderSpecial);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;
				case TYPE_REC_SUB:


					// The same layout as the grid row but with a different holder class. Because
					// the type tags differ, ListView only recycles each view into rows of its own
					// type.
					convertView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
					viewHolderRecSub = new ViewHolderRecSub(convertView);
					convertView.setTag(viewHolderRecSub);
					convertView.setTag(R.id.WHAT_TYPE_TAG, type);
					break;

			}
		} else {
			// ListView hands back only views created for the same view type, so the stored type
			// matches getItemViewType for this position, and the cast holder fits the layout.
			type = (Integer) convertView.getTag(R.id.WHAT_TYPE_TAG);
			switch (type) {
				case TYPE_HEADER:
					headerViewHolder = (HeaderViewHolder) convertView.getTag();
					break;
				case TYPE_NOMAL:
					viewHolderNomal = (ViewHolderNomal) convertView.getTag();
					break;
				case TYPE_IMAGE_NOMAL:
					viewHolderImageNomal = (ViewHolderImageNomal) convertView.getTag();
					break;
				case TYPE_NOMAL_VIDEO:
					viewHolderNomal = (ViewHolderNomal) convertView.getTag();
					break;
				case TYPE_NOMAL_AUDIO:
					viewHolderNomal = (ViewHolderNomal) convertView.getTag();
					break;
				case TYPE_NOMAL_LIVE:
					viewHolderNomal = (ViewHolderNomal) convertView.getTag();
					break;
				case TYPE_NOMAL_SPECIAL:
					viewHolderNomal = (ViewHolderNomal) convertView.getTag();
					break;
				case TYPE_BIG:
					viewHolderBig = (ViewHolderBig) convertView.getTag();
					break;
				case TYPE_AD:
					viewHolderAd = (ViewHolderAd) convertView.getTag();
					break;
				case TYPE_BIG_LIVE:
				case TYPE_BIG_ACTIVE:
				case TYPE_BIG_VOTE:
				case TYPE_BIG_ASK:
				case TYPE_BIG_SPECIAL:
				case TYPE_BIG_VIDEO:
				case TYPE_BIG_IMAGE:
					viewHolderBig = (ViewHolderBig) convertView.getTag();
					break;
				case TYPE_SUBCOLUMN:
					viewHolderSubColumn = (ViewHolderSubColumn) convertView.getTag();
					break;
				case TYPE_REC:
					viewHolderRec = (ViewHolderRec) convertView.getTag();
					break;
				case TYPE_QUICK:
					viewHolderQuick = (ViewHolderQuick) convertView.getTag();
					break;
				case TYPE_SPECIAL:
					viewHolderSpecial = (ViewHolderSpecial) convertView.getTag();
					break;
				case TYPE_REC_SUB:
					viewHolderRecSub = (ViewHolderRecSub) convertView.getTag();
					break;
			}
		}

		List<RecSubColumn.RecSubsBean> visibleRecSubs=new ArrayList<>();

		//显示数据
		if (headerCount>0&&galleryShown&&columns != null && columns.size() > 0 ) {
			if(position>=2) {
				//有订阅栏目，也有头条，扣除订阅栏目和头条占位
				position = position - 2;
			}

		}
		if (headerCount==0&&galleryShown&&columns != null && columns.size() > 0&&position>0) {
			//没头条栏目，只有订阅栏目，扣除订阅占位
			position=position -1;
		}


		final int realPos;
		if ((columns != null && columns.size() > 0)) {
			// With columns, the header row takes position 0 after the shift, so realPos is
			// position + headerCount: row 2 becomes 0 + 3 = 3. Without columns, row 1 with
			// headerCount 3 becomes 1 + 3 - 1 = 3, and without headers realPos equals position.
			realPos = position + headerCount;
		} else {
			realPos = headerCount != 0 && headerCount > 0 ? position + headerCount - 1 : position + headerCount;
		}

		// When realPos is past the list, currentItem keeps the map bound last, and the row is
		// filled from that earlier item.
		if (dataList.size()>realPos){
			currentItem = dataList.get(realPos);
		}


		String title=null,recName=null,articleType=null,imgUrl=null,fileID=null,newPublishTime=null,imgPic1=null,imgPic2=null,imgPic3=null,tagName=null,countClick=null,realPublishTime=null,parentID=null,noticeJson=null,specialJson=null,specialSub=null;
		if (currentItem!=null){
			fileID=currentItem.get("fileID");
			title=currentItem.get("title");
			tagName=currentItem.get("tag");
			// These keys appear only on aggregate items, such as quick-view JSON, special-topic
			// JSON and recommended-subscription data. A missing key leaves the local variable
			// null.
			if (currentItem.containsKey("noticeJson")) {
				noticeJson = currentItem.get("noticeJson");
			}

			if (currentItem.containsKey("specialJson")) {
				specialJson = currentItem.get("specialJson");
			}

			if (currentItem.containsKey("specialSub")) {
				specialSub = currentItem.get("specialSub");
			}

			if (currentItem.containsKey("recName")) {
				recName = currentItem.get("recName").toString();
			}
			if (currentItem.containsKey("parentID")) {
				parentID = currentItem.get("parentID").toString();
			}

			// Only entries with isHide equal to 0 are kept for the TYPE_REC_SUB row. A null parse
			// result leaves the list empty, and the row then hides its gallery.
			if (currentItem.containsKey("recSubs")){
				//解析推荐栏目

				List<RecSubColumn.RecSubsBean> parsedRecSubs = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(currentItem.get("recSubs").toString());

				if (parsedRecSubs!=null){
					visibleRecSubs.clear();
					for (int i = 0; i < parsedRecSubs.size(); i++) {
						if (parsedRecSubs.get(i).getIsHide()==0){
							//不隐藏的才显示
							visibleRecSubs.add(parsedRecSubs.get(i));
						}
					}
				}

			}

			newPublishTime=currentItem.get("publishTime");
			// An empty or missing time stays null, and the bind code then shows the empty string
			// in place of a formatted time.
			newPublishTime=(newPublishTime != null && !newPublishTime.equals("")) ? DateUtil.formatPublishTime(newPublishTime) : null;

			realPublishTime=currentItem.get("realPublishTime");
			realPublishTime=(realPublishTime != null && !realPublishTime.equals("")) ? DateUtil.formatPublishTime(realPublishTime) : null;

			imgPic1=currentItem.get("pic1");
			imgPic2=currentItem.get("pic2");
			imgPic3=currentItem.get("pic3");

			//列表图
			imgUrl=currentItem.get("imgUrl");

			//文章类型
			articleType=currentItem.get("articleType");

			// Both texts are built and one is kept: articleType 6 gets the count followed by
			// people_join, everything else the count followed by people_read, e.g. "120" plus the
			// read suffix. StringBuilder writes a missing count as the text null.
			String readStr = new StringBuilder().append(currentItem.get("countClick")).append(ReaderApplication.getInstace().getResources().getString(R.string.people_read)).toString();
			String joinStr = new StringBuilder().append(currentItem.get("countClick")).append(ReaderApplication.getInstace().getResources().getString(R.string.people_join)).toString();
			//类型6以参与显示，其余都以阅读显示
			countClick = "6".equals(articleType)?joinStr:readStr;


			if (currentItem.containsKey("cid")) {
				cid = currentItem.get("cid");
			}
			if (currentItem.containsKey("subname")) {
				subName = currentItem.get("subname");
			}
			if (currentItem.containsKey("suburl")) {
				subUrl = currentItem.get("suburl");
			}
		}


		// The title view of the bound row, passed to PageClickListener so a tap turns the title
		// gray at once. It stays null for the header, grid, recommendation, quick-view, special
		// and recommended-subscription rows.
		TextView textView = null;



		switch (type) {
			case TYPE_HEADER:
				// The header gets the full headerList and count on every bind, including recycled
				// binds, so it always reflects the latest setData.
				headerViewHolder.headerView.setHeaderData(headerList);
				headerViewHolder.headerView.setHeaderCount(headerCount);
				break;
			case TYPE_NOMAL:
			case TYPE_NOMAL_VIDEO:
			case TYPE_NOMAL_AUDIO:
			case TYPE_NOMAL_LIVE:
			case TYPE_NOMAL_SPECIAL:

				// Extras for SubDetailActivityK when the column title strip is tapped. They are
				// taken from the shared subName and subUrl at bind time, so they may belong to an
				// earlier row if this item lacks those keys.
				Bundle columnbundle=new Bundle();
				columnbundle.putString("news_title",subName);
				columnbundle.putString("columnFullName",subName);
				columnbundle.putString("logourl",subUrl+"@!md");


				viewHolderNomal.layNewsNomalTitle.setVisibility(viewMode==1?View.GONE:View.VISIBLE);

				//增加订阅栏目点击，传入具体信息
				viewHolderNomal.layNewsNomalTitle.setOnClickListener(new NewsClickListener(viewHolderNomal.ivTitleNomal,dataList.get(realPos),realPos,columnbundle));

				viewHolderNomal.tvTitleNomal.setText(subName);

				Glide.with(context).load(subUrl).centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderNomal.ivTitleNomal);

				// The three-image block is used only for articleType 0 items that have all three
				// picture URLs. Every other plain item uses the single-image block in the else
				// branch.
				if ((articleType != null && articleType.equals("0") && (!StringUtil.isBlank(imgPic1) && !StringUtil.isBlank(imgPic2) && !StringUtil.isBlank(imgPic3)))) {
					viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
					viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
					if ("1".equals(articleImageStyle)) {
						if (!StringUtil.isBlank(imgPic1)) {
							viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
							// GIF URLs, in either letter case, are loaded unchanged with asGif so
							// they animate. Other images get the fixed "@!sm43" suffix, not
							// imageSuffix.
							if (imgPic1.endsWith(".gif") || imgPic1.endsWith(".GIF")) {
								Glide.with(context).load(imgPic1).asGif().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou1);
							} else {
								Glide.with(context).load(imgPic1+"@!sm43").centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou1);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
						}
						LogUtil.info("=========viewHolderNomal.newPic1=====", "==saImgNewsImageRou1=" + imgPic1);
					}else if("2".equals(articleImageStyle)) {
						viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
						if (!StringUtil.isBlank(imgPic1)) {
							viewHolderNomal.saImgNewsImageRou.setVisibility(View.VISIBLE);
							if (imgPic1.endsWith(".gif") || imgPic1.endsWith(".GIF")) {
								Glide.with(context).load(imgPic1).asGif().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou1);
							} else {
								Glide.with(context).load(imgPic1+"@!sm43").centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou1);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou1.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
							viewHolderNomal.saImgNewsImageRou1.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
						}
					} else {
						viewHolderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
					}

					// Cells get the width and height computed in the constructor. The first two
					// cells have a 6dp right margin and the third has none, so the gaps fall only
					// between images.
					LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
					param1.rightMargin = DensityUtil.dip2px(context, 6);
					viewHolderNomal.saImgNewsImageRou1.setLayoutParams(param1);

					if ("1".equals(articleImageStyle)) {
						if (!StringUtil.isBlank(imgPic2)) {
							viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
							if (imgPic2.endsWith(".gif") || imgPic2.endsWith(".GIF")) {
								Glide.with(context).load(imgPic2).asGif().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou2);
							} else {
								Glide.with(context).load(imgPic2+"@!sm43").centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou2);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou2.setVisibility(View.GONE);
						}
					} else if("2".equals(articleImageStyle) ){
						viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
						if (!StringUtil.isBlank(imgPic2)) {
							viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
							if (imgPic2.endsWith(".gif") || imgPic2.endsWith(".GIF")) {
								Glide.with(context).load(imgPic2).asGif().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou2);
							} else {
								Glide.with(context).load(imgPic2+"@!sm43").centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou2);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou2.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
							viewHolderNomal.saImgNewsImageRou2.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
						}
					}  else {
						viewHolderNomal.saImgNewsImageRou2.setVisibility(View.GONE);
					}
					LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
					param2.rightMargin = DensityUtil.dip2px(context, 6);
					viewHolderNomal.saImgNewsImageRou2.setLayoutParams(param2);

					if ("1".equals(articleImageStyle) ) {
						if (!StringUtil.isBlank(imgPic3)) {
							viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
							if (imgPic3.endsWith(".gif") || imgPic3.endsWith(".GIF")) {
								Glide.with(context).load(imgPic3).asGif().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou3);
							} else {
								Glide.with(context).load(imgPic3+"@!sm43").centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou3);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou3.setVisibility(View.GONE);
						}
					} else if("2".equals(articleImageStyle)){
						viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
						if (!StringUtil.isBlank(imgPic3)) {
							viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
							if (imgPic3.endsWith(".gif") || imgPic3.endsWith(".GIF")) {
								Glide.with(context).load(imgPic3).asGif().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou3);
							} else {
								Glide.with(context).load(imgPic3+"@!sm43").centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderNomal.saImgNewsImageRou3);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou3.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
							viewHolderNomal.saImgNewsImageRou3.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
						}
					}else {
						viewHolderNomal.saImgNewsImageRou3.setVisibility(View.GONE);
					}
					LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
					viewHolderNomal.saImgNewsImageRou3.setLayoutParams(param3);

					viewHolderNomal.tvNewsItemTitle1.setText(StringUtil.formatTitle(title));

					textView = viewHolderNomal.tvNewsItemTitle1;

					if (articleType != null && articleType.equals("6")){
						// articleType 6 rows follow showLiveReadCount and every other type follows
						// showReadCount.
						viewHolderNomal.tvReadCount1.setVisibility(showLiveReadCount==false?View.GONE:View.VISIBLE);
					}else {
						viewHolderNomal.tvReadCount1.setVisibility(showReadCount == false ? View.GONE : View.VISIBLE);
					}
					viewHolderNomal.tvReadCount1.setText(countClick);
					// The time is cleared when it is blank or when publish times are turned off.
					// Visibility is set separately further down.
					if (!StringUtil.isBlank(newPublishTime) && showPublishTime){
						viewHolderNomal.tvNewsItemPublishTime1.setText(newPublishTime);
					} else {
						viewHolderNomal.tvNewsItemPublishTime1.setText(empty);
					}

					if (!StringUtil.isBlank(tagName)) {
						viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemTag1.setText(tagName);
					} else {
						viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
					}

					// The tag icon starts out visible only for articleType 2. The audio check
					// below may then show it, hide it, or change its image.
					if (articleType != null && articleType.equals("2")){
						viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
					}else {
						viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
					}
					String AudiosUrl =  currentItem.get("音频文件");
					if(AudiosUrl!=null&&AudiosUrl.length()>3){
						// An audio URL longer than three characters is tested by its last three
						// letters, ignoring case: "a/b.MP3" ends in "MP3", so the voice icon is
						// shown. Other endings hide the icon; a missing or short URL sets the
						// video image and keeps the visibility chosen above.
						String subfix = AudiosUrl.substring(AudiosUrl.length()-3, AudiosUrl.length());
						LogUtil.info("subfix", subfix);
						if (subfix!=null&&subfix.equalsIgnoreCase("mp3")){
							viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
							viewHolderNomal. imgNewsItemTag1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_voice));

						}
						else {
							viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
						}
					}
					else {
						viewHolderNomal. imgNewsItemTag1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_video));

					}
					viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
					// Titles of items that ReadRecordHelper reports as read by fileID turn dark
					// gray; others get the normal text color. Both colors are set explicitly
					// because rows are recycled.
					if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(currentItem, "fileID"))) {
						viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.dark_gray));
					} else {
						viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
					}
					if (!StringUtil.isBlank(articleType) && articleType.equals("3")) {
						if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(currentItem, "fileID"))) {
							viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.dark_gray));
						} else {
							viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
						}
					}

				} else {
					viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
					viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
					// imageLeft shows exactly one of the two image frames, and the matching
					// ImageView is the one that receives the image.
					viewHolderNomal.flNewsListNomalLeftImage.setVisibility(imageLeft == true ? View.VISIBLE : View.GONE);
					viewHolderNomal.flNewsListNomalRightImage.setVisibility(imageLeft == true ? View.GONE : View.VISIBLE);

					if ("1".equals(articleImageStyle)) {
						if (!StringUtil.isBlank(imgPic1)) {
							if (imageLeft) {
								viewHolderNomal.saImgNewsImageRou.setVisibility(View.VISIBLE);
							} else {
								viewHolderNomal.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
							}
							if (imgPic1.endsWith(".gif") || imgPic1.endsWith(".GIF")) {
								Glide.with(context).load(imgPic1).asGif().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(imageLeft == true ? viewHolderNomal.saImgNewsImageRou : viewHolderNomal.saImgNewsImageRightRou);
							} else {
								Glide.with(context).load(imgPic1+imageSuffix).centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(imageLeft == true ? viewHolderNomal.saImgNewsImageRou : viewHolderNomal.saImgNewsImageRightRou);
							}
						} else {
							// In style "1", a missing first picture hides both the image and its
							// frame, so the title takes the full row width.
							if (imageLeft) {
								viewHolderNomal.saImgNewsImageRou.setVisibility(View.GONE);
								viewHolderNomal.flNewsListNomalLeftImage.setVisibility(View.GONE);
							} else {
								viewHolderNomal.saImgNewsImageRightRou.setVisibility(View.GONE);
								viewHolderNomal.flNewsListNomalRightImage.setVisibility(View.GONE);
							}
						}
						LogUtil.info("=========viewHolderNomal.newPic1=====", type + "==saImgNewsImageRou11111111=" + imgPic1);
					} else if ("2".equals(articleImageStyle)) {
						if (imageLeft) {
							viewHolderNomal.saImgNewsImageRou.setVisibility(View.VISIBLE);
						} else {
							viewHolderNomal.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
						}
						if (!StringUtil.isBlank(imgPic1)) {
							if (imageLeft) {
								viewHolderNomal.saImgNewsImageRou.setVisibility(View.VISIBLE);
							} else {
								viewHolderNomal.saImgNewsImageRightRou.setVisibility(View.VISIBLE);
							}
							if (imgPic1.endsWith(".gif") || imgPic1.endsWith(".GIF")) {
								Glide.with(context).load(imgPic1).asGif().centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(imageLeft == true ? viewHolderNomal.saImgNewsImageRou : viewHolderNomal.saImgNewsImageRightRou);
							} else {
								Glide.with(context).load(imgPic1+imageSuffix).centerCrop()
										.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(imageLeft == true ? viewHolderNomal.saImgNewsImageRou : viewHolderNomal.saImgNewsImageRightRou);
							}
						} else {
							// In style "2", a missing picture shows defaultImageRes,
							// center-cropped, in place of a loaded image.
							if (imageLeft){
								viewHolderNomal.saImgNewsImageRou.setImageResource(defaultImageRes);
								viewHolderNomal.saImgNewsImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}else {
								viewHolderNomal.saImgNewsImageRightRou.setImageResource(defaultImageRes);
								viewHolderNomal.saImgNewsImageRightRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
						}
					} else {
						// Any other style hides the image view but leaves its frame visibility as
						// set above.
						if (imageLeft) {
							viewHolderNomal.saImgNewsImageRou.setVisibility(View.GONE);
						} else {
							viewHolderNomal.saImgNewsImageRightRou.setVisibility(View.GONE);
						}
					}

					viewHolderNomal.tvNewsItemTitle.setText(StringUtil.formatTitle(title));

					textView = viewHolderNomal.tvNewsItemTitle;


					if (articleType != null && articleType.equals("6")){
						viewHolderNomal.tvReadCount.setVisibility(showLiveReadCount==false?View.GONE:View.VISIBLE);
					}else {
						viewHolderNomal.tvReadCount.setVisibility(showReadCount == false ? View.GONE : View.VISIBLE);
					}
					viewHolderNomal.tvReadCount.setText(countClick);
                	// Specials (articleType "3") prefer the real publish time and fall back to the
                	// normal one.
                	if ("3".equals(articleType) && !StringUtil.isBlank(realPublishTime)){
						viewHolderNomal.tvNewsItemPublishTime.setText(realPublishTime);

					} else if (!StringUtil.isBlank(newPublishTime)){
						viewHolderNomal.tvNewsItemPublishTime.setText(newPublishTime);

					} else {
						viewHolderNomal.tvNewsItemPublishTime.setText(empty);
					}
					viewHolderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
					if (!StringUtil.isBlank(tagName)) {
						viewHolderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemTag.setText(tagName);
					} else {
						viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
					}
					if (articleType != null && articleType.equals("2")){
						viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
					}else {
						viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
					}

					String AudiosUrl =  currentItem.get("音频文件");
					if(AudiosUrl!=null&&AudiosUrl.length()>3){
						String subfix = AudiosUrl.substring(AudiosUrl.length()-3, AudiosUrl.length());
						LogUtil.info("subfix", subfix);
						if (subfix!=null&&subfix.equalsIgnoreCase("mp3")){
							viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
							viewHolderNomal.imgNewsItemTag .setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_voice));
						}
						else{
							viewHolderNomal.imgNewsItemTag .setVisibility(View.GONE);
						}
					}
					else{
						viewHolderNomal.imgNewsItemTag .setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_video));

					}


					// The living-time line starts hidden for every plain row and is shown again
					// only by the articleType 6 branch, so recycled rows do not keep an old
					// countdown.
					viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
					if (articleType != null && articleType.equals("3")) {
						viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_zt_text_color));
						viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
						viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
					} else if (articleType != null && articleType.equals("6")) {

						// buildLivingStatus returns an empty map when the live start or end time
						// is missing, cannot be parsed, or is not in order; the else branch below
						// then shows the generic live label.
						HashMap<String, String> livingStatusMap =  buildLivingStatus(currentItem, "living");
						LogUtil.info("livingStatusMap", "" + livingStatusMap.get("showTime")+ " : " +title +" : " +livingStatusMap.get("livingStatus"));
						if (!StringUtil.isBlank(livingStatusMap.get("livingStatus"))) {

							viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
							viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
							viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
							viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));

							int livingStatus;
							// The status text is one of "0", "1" or "2" after the blank check
							// above. The fallback of -1 sends anything unparsable to the generic
							// label branch.
							if(livingStatusMap.get("livingStatus")!=null){
								try {
					    livingStatus =  Integer.parseInt(livingStatusMap.get("livingStatus"));
					            } catch (Exception e) {
					    livingStatus=-1;
					}
							}
							else{
								livingStatus=-1;
							}



							if(livingStatus==0){
								viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
								viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
								viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);

								// Not-yet-started live rows show the reminder button only when
								// livingShowVideo is 0. Its text and click listener are set either
								// way.
								if(livingShowVideo == 0){
									if (imageLeft) {
										viewHolderNomal.tvNewsLivingReminder.setVisibility(View.VISIBLE);
									} else {
										viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.VISIBLE);
									}
								}else{
									if (imageLeft) {
										viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
									} else {
										viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
									}
								}


								// Integer.valueOf throws NumberFormatException when fileID is
								// missing or not numeric. The button reads "add alert" when no
								// reminder exists and "alert set" when one does.
								if (!ReminderManager2.hasReminder(context,Integer.valueOf(currentItem.get("fileID")))) {
									if (imageLeft) {
										viewHolderNomal.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
									}else {
										viewHolderNomal.tvNewsLivingReminderRight.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
									}

								}
								else {
									if (imageLeft) {
										viewHolderNomal.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
									}else{
										viewHolderNomal.tvNewsLivingReminderRight.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
									}
								}
								if (imageLeft) {
									viewHolderNomal.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminder, currentItem));
								}else{
									viewHolderNomal.tvNewsLivingReminderRight.setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminderRight, currentItem));
								}

							} else if (1==livingStatus) {
								if (imageLeft) {
									viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
								}else{
									viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
								}
								viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
								viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
								viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
								viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
								viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
							} else if (2==livingStatus) {
								if (imageLeft) {
									viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
								}else{
									viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
								}

								viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
								viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
								viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
								viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
							} else {
								if (imageLeft) {
									viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
								}else {
									viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
								}
								viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
								viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
								viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
							}
						} else {
							if (imageLeft) {
								viewHolderNomal.tvNewsLivingReminder.setVisibility(View.GONE);
							}else{
								viewHolderNomal.tvNewsLivingReminderRight.setVisibility(View.GONE);
							}
							viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
							viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
							viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
						}
						// Live rows always show the type label and hide the tag and the publish
						// time, whatever their status.
						viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
						viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
					} else {
						viewHolderNomal.tvNewsItemType.setVisibility(View.GONE);
					}
					if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(currentItem, "fileID"))) {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
					} else {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
					}
					if (!StringUtil.isBlank(articleType) && articleType.equals("3")) {
						if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(currentItem, "fileID"))) {
							viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
						} else {
							viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
						}
					}
				}

				break;
			case TYPE_IMAGE_NOMAL:

				Bundle columnimagebundle=new Bundle();
				columnimagebundle.putString("news_title",subName);
				columnimagebundle.putString("columnFullName",subName);
				columnimagebundle.putString("logourl",subUrl+"@!md");



				viewHolderImageNomal.layNewsNomalTitle.setVisibility(viewMode==1?View.GONE:View.VISIBLE);
				//增加订阅栏目点击，传入具体信息
				viewHolderImageNomal.layNewsNomalTitle.setOnClickListener(new NewsClickListener(viewHolderImageNomal.ivTitleImageNomal,dataList.get(realPos),realPos,columnimagebundle));

				viewHolderImageNomal.tvTitleImageNomal.setText(subName);

				Glide.with(context).load(subUrl).centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderImageNomal.ivTitleImageNomal);



				viewHolderImageNomal.tvNewsItemTitle.setText(StringUtil.formatTitle(title));

				textView = viewHolderImageNomal.tvNewsItemTitle;

				// This layout uses showReadCount even for articleType 6, unlike the plain and big
				// layouts.
				viewHolderImageNomal.tvReadCount.setVisibility(showReadCount == false ? View.GONE : View.VISIBLE);
				viewHolderImageNomal.tvReadCount.setText(countClick);
				if (!StringUtil.isBlank(newPublishTime) && showPublishTime){
					viewHolderImageNomal.tvNewsItemPublishTime.setText(newPublishTime);
				} else {
					viewHolderImageNomal.tvNewsItemPublishTime.setText(empty);
				}
				if (!StringUtil.isBlank(tagName)) {
					viewHolderImageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
					viewHolderImageNomal.tvNewsItemTag.setText(tagName);
				} else {
					viewHolderImageNomal.tvNewsItemTag.setVisibility(View.GONE);
				}


				// Each of the three cells falls back to new_list_nomal_item_image when its URL is
				// blank, so a recycled row never keeps an old picture.
				if (!StringUtil.isBlank(imgPic1)) {
					if (imgPic1.endsWith(".gif") || imgPic1.endsWith(".GIF")) {
						Glide.with(context).load(imgPic1).asGif().centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderImageNomal.saImgNewsImageRou1);
					} else {
						Glide.with(context).load(imgPic1+"@!sm43").centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderImageNomal.saImgNewsImageRou1);
					}
				} else {
					viewHolderImageNomal.saImgNewsImageRou1.setImageResource(R.drawable.new_list_nomal_item_image);
				}
				LogUtil.info("=========viewHolderImageNomal.newPic1=====", "==saImgNewsImageRou122222=" + imgPic1);
				if (!StringUtil.isBlank(imgPic2)) {
					if (imgPic2.endsWith(".gif") || imgPic2.endsWith(".GIF")) {
						Glide.with(context).load(imgPic2).asGif().centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image).into(viewHolderImageNomal.saImgNewsImageRou2);
					} else {
						Glide.with(context).load(imgPic2+"@!sm43").centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderImageNomal.saImgNewsImageRou2);
					}
				} else {
					viewHolderImageNomal.saImgNewsImageRou2.setImageResource(R.drawable.new_list_nomal_item_image);
				}
				if (!StringUtil.isBlank(imgPic3)) {
					if (imgPic3.endsWith(".gif") || imgPic3.endsWith(".GIF")) {
						Glide.with(context).load(imgPic3).asGif().centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(defaultImageRes).into(viewHolderImageNomal.saImgNewsImageRou3);
					} else {
						Glide.with(context).load(imgPic3+"@!sm43").centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImageRes).into(viewHolderImageNomal.saImgNewsImageRou3);
					}
				} else {
					viewHolderImageNomal.saImgNewsImageRou3.setImageResource(R.drawable.new_list_nomal_item_image);
				}
				// The same width and height as the three-image block of the plain layout, again
				// with a margin only between cells.
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
				lp1.rightMargin = DensityUtil.dip2px(context, 6);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
				lp2.rightMargin = DensityUtil.dip2px(context, 6);
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
				viewHolderImageNomal.saImgNewsImageRou1.setLayoutParams(lp1);
				viewHolderImageNomal.saImgNewsImageRou2.setLayoutParams(lp2);
				viewHolderImageNomal.saImgNewsImageRou3.setLayoutParams(lp3);

				if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(currentItem, "fileID"))) {
					viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
				} else {
					viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
				}


				break;
			case TYPE_BIG:
				LogUtil.debug("SubAdapter","SubAdapter-TYPES_7-title"+title);
				// currentItem.toString() is called without a null check, so this branch expects an
				// item to have been bound.
				LogUtil.debug("SubAdapter","SubAdapter-TYPES_7-viewHolderBigActive:"+currentItem.toString());

				Bundle columnBigbundle=new Bundle();
				columnBigbundle.putString("news_title",subName);
				columnBigbundle.putString("columnFullName",subName);
				columnBigbundle.putString("logourl",subUrl+"@!md");



				viewHolderBig.layNewsBigTitle.setVisibility(viewMode==1?View.GONE:View.VISIBLE);
				//增加订阅栏目点击，传入具体信息
				viewHolderBig.layNewsBigTitle.setOnClickListener(new NewsClickListener(viewHolderBig.ivTitleBig,dataList.get(realPos),realPos,columnBigbundle));

				viewHolderBig.tvTitleBig.setText(subName);

				Glide.with(context).load(subUrl).centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderBig.ivTitleBig);


				viewHolderBig.tvNewsItemTitle.setText(StringUtil.formatTitle(title));

				textView = viewHolderBig.tvNewsItemTitle;

				viewHolderBig.tvReadCount.setVisibility(showReadCount == false ? View.GONE : View.VISIBLE);
				viewHolderBig.tvReadCount.setText(countClick);

				String activeEndTime=currentItem.get(activeEndKey);

				String activeStartTime=currentItem.get(activeStartKey);

				String voteStartTime=currentItem.get(voteStartKey);
				String voteEndTime=currentItem.get(voteEndKey);


				String askStartTime=currentItem.get(askStartKey);
				String askEndTime=currentItem.get(askEndKey);

				String showtage="";


				HashMap<String, String> livingStatusMap=null;

				//判断状态
				if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
					//活动,时间
					showtage="active";
					livingStatusMap =  buildLivingStatus(currentItem, showtage);
					// Both the start and end variables are replaced by the same countdown text, so
					// whichever one the labels below use, they show buildLivingStatus's showTime.
					activeEndTime=livingStatusMap.get("showTime");
					activeStartTime=livingStatusMap.get("showTime");

				}else if (voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0) {
					//投票,时间
					showtage="vote";
					livingStatusMap =  buildLivingStatus(currentItem, showtage);

					activeEndTime=livingStatusMap.get("showTime");
					activeStartTime=livingStatusMap.get("showTime");

				}else if (askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
					//提问,时间
					showtage="ask";
					livingStatusMap =  buildLivingStatus(currentItem, showtage);

					activeEndTime=livingStatusMap.get("showTime");
					activeStartTime=livingStatusMap.get("showTime");

				}


				viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
				LogUtil.info("AAAAAAAAAA:", "" + currentItem.get("title"));
				// With no status, for a missing or unordered time window, the type label is made
				// visible but keeps whatever text the recycled view had.
				if (livingStatusMap != null && !StringUtil.isBlank(livingStatusMap.get("livingStatus"))) {
					if ("0".equals(livingStatusMap.get("livingStatus"))) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
						viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
						viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
						if (!StringUtil.isBlank(activeStartTime)) {

							viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							viewHolderBig.tvNewsItemPublishTime.setText(activeEndTime + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
						}
					} else if ("1".equals(livingStatusMap.get("livingStatus"))) {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
						viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
						viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
						if (!StringUtil.isBlank(activeStartTime)) {
							viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							viewHolderBig.tvNewsItemPublishTime.setText(activeStartTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));

						}
						if ("ask".equalsIgnoreCase(showtage)){
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting_ask));
						}
					} else if (livingStatusMap.get("livingStatus").equals("2")) {
						if ("active".equalsIgnoreCase(showtage)){
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
						}else if ("vote".equalsIgnoreCase(showtage)){
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
						}else if ("ask".equalsIgnoreCase(showtage)){
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask_back));
						}
						viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
						viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
						if (!StringUtil.isBlank(activeEndTime)) {
							viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							viewHolderBig.tvNewsItemPublishTime.setText(activeEndTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
						}
						viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
					}else if ("active".equalsIgnoreCase(showtage)){
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active));
					}else if ("vote".equalsIgnoreCase(showtage)){
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote));
					}else if ("ask".equalsIgnoreCase(showtage)){
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask));
					}

				}


				if (!StringUtil.isBlank(tagName)) {
					viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
					viewHolderBig.tvNewsItemTag.setText(tagName);
				} else {
					viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
				}



				if (!StringUtil.isBlank(imgPic1)) {
					viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
					if (!imgPic1.endsWith(".gif") && !imgPic1.endsWith(".GIF")) {

						int sizeScale=0;

						bigPic=readBigPic(currentItem);
						// bigPic 2 selects ratio code 3 and the ad placeholder, 1 selects code 5
						// and the big placeholder, and any other value leaves 0.
						if (bigPic==2){
							sizeScale=3;
						}else if (bigPic==1){
							sizeScale=5;
						}

						LogUtil.debug("SubAdapter","SubAdapter,TYPES_7_BIG-no-gif-isBigMode:"+bigPic+",sizeScale:"+sizeScale);

						viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
						// For example, with bigPic 1 the URL becomes the picture URL followed by
						// "@!lg" and the suffix ImageRatioConfig gives for 5.
						String imgUrl_=imgPic1+"@!lg"+ImageRatioConfig.getInstance().getSizeSuffix(sizeScale);

						Glide.with(context).load(imgUrl_).centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(sizeScale==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big).error(sizeScale==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big).into(viewHolderBig.imgNewsItemBigImageRou);
					} else {
						int sizeScale=0;

						bigPic=readBigPic(currentItem);
						if (bigPic==2){
							sizeScale=3;
						}else if (bigPic==1){
							sizeScale=5;
						}

						viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));



						//gif不加后缀
						Glide.with(context).load(imgPic1).asGif().centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(sizeScale==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big).error(sizeScale==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big).into(viewHolderBig.imgNewsItemBigImageRou);
					}
				} else {

					int ratioCode=0;

					bigPic=readBigPic(currentItem);

					// With no picture, bigPic 0 or 2 shows the ad placeholder and 1 shows the big
					// one. The frame's ratio code is not changed in this branch.
					if (bigPic==2||bigPic==0){

						ratioCode=3;
					}else if (bigPic==1){
						ratioCode=5;
					}

					// The placeholder is loaded through Glide, not set directly, so Glide replaces
					// any request still pending on this recycled view.
					Glide.with(context).load(Integer.valueOf(ratioCode==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big)).into(viewHolderBig.imgNewsItemBigImageRou);
				}


				LogUtil.info("=========viewHolderBigActive.newPic1=====", "==imgNewsItemBigImageRou=" + imgPic1);


				if (articleType != null && articleType.equals("2")){
					viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
				}else {
					viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
				}


				// In card layouts, any non-empty audio URL shows the voice icon, without the mp3
				// check used in the plain layout.
				String audiosUrl =  currentItem.get("音频文件");
				if(audiosUrl!=null&&audiosUrl.length()>0){
					viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
					viewHolderBig. imgNewsItemTag .setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_voice));

				}else {

					viewHolderBig. imgNewsItemTag .setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_video));

				}


				viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
				viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
				if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(currentItem, "fileID"))) {
					viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
				} else {
					viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
				}


				break;
			// Shared bind for the seven big-picture types: title strip, read count, time, type
			// label for specials and live items, the big image, and the audio or video tag.
			case TYPE_BIG_LIVE:
			case TYPE_BIG_ACTIVE:
			case TYPE_BIG_VOTE:
			case TYPE_BIG_ASK:
			case TYPE_BIG_SPECIAL:
			case TYPE_BIG_VIDEO:
			case TYPE_BIG_IMAGE:

				Bundle columnBigBundle=new Bundle();
				columnBigBundle.putString("news_title",subName);
				columnBigBundle.putString("columnFullName",subName);
				columnBigBundle.putString("logourl",subUrl+"@!md");



				viewHolderBig.layNewsBigTitle.setVisibility(viewMode==1?View.GONE:View.VISIBLE);
				//增加订阅栏目点击，传入具体信息
				viewHolderBig.layNewsBigTitle.setOnClickListener(new NewsClickListener(viewHolderBig.ivTitleBig,dataList.get(realPos),realPos,columnBigBundle));

				viewHolderBig.tvTitleBig.setText(subName);

				Glide.with(context).load(subUrl).centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderBig.ivTitleBig);




				viewHolderBig.tvNewsItemTitle.setText(StringUtil.formatTitle(title));

				textView = viewHolderBig.tvNewsItemTitle;

				if (articleType != null && articleType.equals("6")){
					viewHolderBig.tvReadCount.setVisibility(showLiveReadCount==false?View.GONE:View.VISIBLE);
				}else {
					viewHolderBig.tvReadCount.setVisibility(showReadCount == false ? View.GONE : View.VISIBLE);
				}
				viewHolderBig.tvReadCount.setText(countClick);

				if ("3".equals(articleType) && !StringUtil.isBlank(realPublishTime)){
					viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
				} else if (!StringUtil.isBlank(newPublishTime)){
					viewHolderBig.tvNewsItemPublishTime.setText(newPublishTime);
				} else {
					viewHolderBig.tvNewsItemPublishTime.setText(empty);
				}
				viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
				if (!StringUtil.isBlank(tagName)) {
					viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
					viewHolderBig.tvNewsItemTag.setText(tagName);
				} else {
					viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
				}
				// Living time and reminder start hidden, and the articleType 6 branch may show
				// them again, so recycled rows do not keep old values.
				viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
				viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
				if (articleType != null && articleType.equals("3")) {
					viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
					viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_zt_text_color));
					viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
					viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
				} else if (articleType != null && articleType.equals("6")) {


					// livingStatusMap and, further down, audiosUrl are declared in the TYPE_BIG
					// case. All cases of a Java switch share one scope, so this case reuses the
					// variables after assigning them afresh.
					livingStatusMap = buildLivingStatus(currentItem, "living");

					if (!StringUtil.isBlank(livingStatusMap.get("livingStatus"))) {
						viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
						viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
						viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
						viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));

						if ("0".equals(livingStatusMap.get("livingStatus"))) {
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
							viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
							viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));

							// In the big layout, the reminder stays hidden even for live items
							// that have not started, although its text and click listener are
							// still prepared.
							viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
							if (!ReminderManager2.hasReminder(context,Integer.valueOf(currentItem.get("fileID")))) {
								viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
							}
							else {
								viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
							}
							viewHolderBig.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderBig.tvNewsLivingReminder,currentItem));
						} else if ("1".equals(livingStatusMap.get("livingStatus"))) {
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
							viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
							viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
							viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
							viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
						} else if ("2".equals(livingStatusMap.get("livingStatus"))) {
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
							viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
							viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
							viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
							viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
						} else {
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
							viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
							viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
							viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
						}
					} else {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
						viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
						viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
					}
					viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
					viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
					viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
				} else {
					viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
				}



				if (!StringUtil.isBlank(imgPic1)) {
					if (!imgPic1.endsWith(".gif") && !imgPic1.endsWith(".GIF")) {
						// Non-GIF pictures default to ratio code 5 here, so only bigPic 2 picks 3.
						// GIFs below reach the same result through explicit branches.
						int sizeScale=5;

						bigPic=readBigPic(currentItem);
						if (bigPic==2){
							sizeScale=3;
						}

						LogUtil.debug("SubAdapter","SubAdapter,TYPES_7_BIG-no-gif-isBigMode:"+bigPic+",sizeScale:"+sizeScale);

						viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
						String imgUrl_=imgPic1+"@!lg"+ImageRatioConfig.getInstance().getSizeSuffix(sizeScale);

						Glide.with(context).load(imgUrl_).centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(sizeScale==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big).error(sizeScale==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big).into(viewHolderBig.imgNewsItemBigImageRou);
					} else {
						int sizeScale=0;

						bigPic=readBigPic(currentItem);
						if (bigPic==2){
							sizeScale=3;
						}else if (bigPic==1){
							sizeScale=5;
						}else {
							sizeScale=5;
						}

						viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));



						//gif不加后缀
						Glide.with(context).load(imgPic1).asGif().centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(sizeScale==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big).error(sizeScale==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big).into(viewHolderBig.imgNewsItemBigImageRou);
					}
				} else {
					int ratioCode=0;

					bigPic=readBigPic(currentItem);

					if (bigPic==2||bigPic==0){

						ratioCode=3;
					}else if (bigPic==1){
						ratioCode=5;
					}

					Glide.with(context).load(Integer.valueOf(ratioCode==3? R.drawable.new_list_nomal_item_image_ad:R.drawable.new_list_nomal_item_image_big)).into(viewHolderBig.imgNewsItemBigImageRou);
				}


				LogUtil.info("=========viewHolderBig.newPic1=====", "==imgNewsItemBigImageRou=" + imgPic1);


				if (articleType != null && articleType.equals("2")){
					viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
				}else {
					viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
				}

				audiosUrl =  currentItem.get("音频文件");
				if(audiosUrl!=null&&audiosUrl.length()>0){
					viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
					viewHolderBig. imgNewsItemTag .setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_voice));

				}else {

					viewHolderBig. imgNewsItemTag .setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_video));

				}


				if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(currentItem, "fileID"))) {
					viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
				} else {
					viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
				}
				if (!StringUtil.isBlank(articleType) && articleType.equals("3")) {
					if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(currentItem, "fileID"))) {
						viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
					} else {
						viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
					}
				}
				break;
			case TYPE_AD:
				textView = viewHolderAd.tvNewsItemTitle;

				Bundle columnadbundle=new Bundle();
				columnadbundle.putString("news_title",subName);
				columnadbundle.putString("columnFullName",subName);
				columnadbundle.putString("logourl",subUrl+"@!md");



				viewHolderAd.layNewsItemTitle.setVisibility(viewMode==1?View.GONE:View.VISIBLE);
				//增加订阅栏目点击，传入具体信息
				viewHolderAd.layNewsItemTitle.setOnClickListener(new NewsClickListener(viewHolderAd.ivAdTitle,dataList.get(realPos),realPos,columnadbundle));

				viewHolderAd.tvAdTitle.setText(subName);
				Glide.with(context).load(subUrl).centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderAd.ivAdTitle);




				viewHolderAd.tvNewsItemTitle.setText(StringUtil.formatTitle(title));
				if (!StringUtil.isBlank(imgUrl)){
					int feedsRatio=3;
					if(currentItem!=null){

						try {
							// Integer.parseInt also throws for a missing value, so an ad without
							// sizeScale uses ratio code 3.
							feedsRatio=Integer.parseInt(currentItem.get("sizeScale"));
						} catch (Exception e) {
							feedsRatio=3;
						}

					}
					viewHolderAd.layoutAdRatio.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(feedsRatio));
					String imgUrl_=imgUrl+"@!lg"+ImageRatioConfig.getInstance().getSizeSuffix(feedsRatio);

					Glide.with(context).load(imgUrl_).centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image_ad).into(viewHolderAd.imgNewsItemImage);
				}else {
					//没有图片，占位

					viewHolderAd.imgNewsItemImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
				}
				break;
			case TYPE_SUBCOLUMN:{


				if (columns != null && columns.size() > 0) {
					// A new grid is built from the current columns and showCols on every bind of
					// this row. The row's container keeps only this single child.
					ViewPagerGridView pagerDetails = new ViewPagerGridView(context, columns,showCols,gridTag);
					// The container is emptied first, so a recycled grid row shows a grid built from
					// the current columns instead of stacking another.
					viewHolderSubColumn.layoutGallery.removeAllViews();
					if (pagerDetails != null && viewHolderSubColumn.layoutGallery.getChildCount() < 1) {
						viewHolderSubColumn.layoutGallery.addView(pagerDetails);
					}
				} else {
					viewHolderSubColumn.layoutGallery.setVisibility(View.GONE);
				}

				break;
			}
			case TYPE_REC:
			{

				if (recList != null && recList.size() > 0) {
					// Slots 2 to 4 are shown and filled by recList size, from 1 to 4. With more
					// than four entries none of these branches run, and slots 2 to 4 keep their
					// recycled state.
					if(recList.size()==4){
						viewHolderRec.layRecItem2.setVisibility(View.VISIBLE);
						viewHolderRec.layRecItem3.setVisibility(View.VISIBLE);
						viewHolderRec.layRecItem4.setVisibility(View.VISIBLE);
						viewHolderRec.tvRecItem2.setText((recList.get(1).get("columnName") != null && !recList.get(1).get("columnName").equals("")) ? recList.get(1).get("columnName").toString() : "");
						viewHolderRec.tvRecItem3.setText((recList.get(2).get("columnName") != null && !recList.get(2).get("columnName").equals("")) ? recList.get(2).get("columnName").toString() : "");
						viewHolderRec.tvRecItem4.setText((recList.get(3).get("columnName") != null && !recList.get(3).get("columnName").equals("")) ? recList.get(3).get("columnName").toString() : "");
						Glide.with(context).load((recList.get(1).get("imgUrl") != null && !recList.get(1).get("imgUrl").equals("")) ? recList.get(1).get("imgUrl").toString() : "").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderRec.ivRecItem2);
						Glide.with(context).load((recList.get(2).get("imgUrl") != null && !recList.get(2).get("imgUrl").equals("")) ? recList.get(2).get("imgUrl").toString() : "").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderRec.ivRecItem3);
						Glide.with(context).load((recList.get(3).get("imgUrl") != null && !recList.get(3).get("imgUrl").equals("")) ? recList.get(3).get("imgUrl").toString() : "").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderRec.ivRecItem4);

					} else if(recList.size()==3){
						viewHolderRec.layRecItem2.setVisibility(View.VISIBLE);
						viewHolderRec.layRecItem3.setVisibility(View.VISIBLE);
						viewHolderRec.layRecItem4.setVisibility(View.GONE);
						viewHolderRec.tvRecItem2.setText((recList.get(1).get("columnName") != null && !recList.get(1).get("columnName").equals("")) ? recList.get(1).get("columnName").toString() : "");
						viewHolderRec.tvRecItem3.setText((recList.get(2).get("columnName") != null && !recList.get(2).get("columnName").equals("")) ? recList.get(2).get("columnName").toString() : "");
						Glide.with(context).load((recList.get(1).get("imgUrl") != null && !recList.get(1).get("imgUrl").equals("")) ? recList.get(1).get("imgUrl").toString() : "").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderRec.ivRecItem2);
						Glide.with(context).load((recList.get(2).get("imgUrl") != null && !recList.get(2).get("imgUrl").equals("")) ? recList.get(2).get("imgUrl").toString() : "").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderRec.ivRecItem3);

					}else if(recList.size()==2){
						viewHolderRec.layRecItem2.setVisibility(View.VISIBLE);
						viewHolderRec.layRecItem3.setVisibility(View.GONE);
						viewHolderRec.layRecItem4.setVisibility(View.GONE);
						viewHolderRec.tvRecItem2.setText((recList.get(1).get("columnName") != null && !recList.get(1).get("columnName").equals("")) ? recList.get(1).get("columnName").toString() : "");
						Glide.with(context).load((recList.get(1).get("imgUrl") != null && !recList.get(1).get("imgUrl").equals("")) ? recList.get(1).get("imgUrl").toString() : "").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderRec.ivRecItem2);

					}else if(recList.size()==1){
						viewHolderRec.layRecItem2.setVisibility(View.GONE);
						viewHolderRec.layRecItem3.setVisibility(View.GONE);
						viewHolderRec.layRecItem4.setVisibility(View.GONE);
					}
					// Slot 1 is always filled when recList is non-empty. A missing name becomes
					// empty text, and a missing image URL loads empty text, which shows the
					// placeholder.
					viewHolderRec.tvRecItem1.setText((recList.get(0).get("columnName") != null && !recList.get(0).get("columnName").equals("")) ? recList.get(0).get("columnName").toString() : "");
					Glide.with(context).load((recList.get(0).get("imgUrl") != null && !recList.get(0).get("imgUrl").equals("")) ? recList.get(0).get("imgUrl").toString() : "").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(viewHolderRec.ivRecItem1);

					// The image views are copied into final locals so the click handlers can use
					// them as the shared element of the transition.
					final ImageView recImage1 = viewHolderRec.ivRecItem1;
					viewHolderRec.layRecItem1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// No navigation happens in digital mode; the tap is simply ignored.
							if (!DigitalModeUtil.isDigitalMode()) {
								Intent intent = new Intent();
								intent.putExtra("cid", (recList.get(0).get("columnID") != null && !recList.get(0).get("columnID").equals("")) ? recList.get(0).get("columnID").toString() : "");
								intent.putExtra("news_title", (recList.get(0).get("columnName") != null && !recList.get(0).get("columnName").equals("")) ? recList.get(0).get("columnName").toString() : "");
								intent.putExtra("columnFullName", (recList.get(0).get("columnName") != null && !recList.get(0).get("columnName").equals("")) ? recList.get(0).get("columnName").toString() : "");
								// The logo URL is taken with toString() and no null check, unlike
								// the other extras, which fall back to empty text.
								intent.putExtra("logourl", recList.get(0).get("imgUrl").toString() + "@!md");

								ActivityOptionsCompat options = ActivityOptionsCompat
										.makeSceneTransitionAnimation(activity,
												Pair.create((View)recImage1, context.getResources().getString(R.string.transitions_name1)));
								intent.setClass(context, SubDetailActivityK.class);
								// The shared-element bundle is used on API 16 and above, where
								// startActivity accepts options. Older systems start the screen
								// without the transition.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
									context.startActivity(intent, options.toBundle());
								} else {
									context.startActivity(intent);
								}
							}

						}
					});
					final ImageView recImage2 = viewHolderRec.ivRecItem2;
					viewHolderRec.layRecItem2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!DigitalModeUtil.isDigitalMode()) {
								Intent intent = new Intent();
								intent.putExtra("cid", (recList.get(1).get("columnID") != null && !recList.get(1).get("columnID").equals("")) ? recList.get(1).get("columnID").toString() : "");
								intent.putExtra("news_title", (recList.get(1).get("columnName") != null && !recList.get(1).get("columnName").equals("")) ? recList.get(1).get("columnName").toString() : "");
								intent.putExtra("columnFullName",  (recList.get(1).get("columnName") != null && !recList.get(1).get("columnName").equals("")) ? recList.get(1).get("columnName").toString() : "");
								intent.putExtra("logourl", recList.get(1).get("imgUrl").toString() + "@!md");

								ActivityOptionsCompat options = ActivityOptionsCompat
										.makeSceneTransitionAnimation(activity,
												Pair.create((View)recImage2, context.getResources().getString(R.string.transitions_name1)));
								intent.setClass(context, SubDetailActivityK.class);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
									context.startActivity(intent, options.toBundle());
								} else {
									context.startActivity(intent);
								}
							}

						}
					});
					final ImageView recImage3 = viewHolderRec.ivRecItem3;
					viewHolderRec.layRecItem3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!DigitalModeUtil.isDigitalMode()) {
								Intent intent = new Intent();
								intent.putExtra("cid", (recList.get(2).get("columnID") != null && !recList.get(2).get("columnID").equals("")) ? recList.get(2).get("columnID").toString() : "");
								intent.putExtra("news_title", (recList.get(2).get("columnName") != null && !recList.get(2).get("columnName").equals("")) ? recList.get(2).get("columnName").toString() : "");
								intent.putExtra("columnFullName", (recList.get(2).get("columnName") != null && !recList.get(2).get("columnName").equals("")) ? recList.get(2).get("columnName").toString() : "");
								intent.putExtra("logourl", recList.get(2).get("imgUrl").toString() + "@!md");

								ActivityOptionsCompat options = ActivityOptionsCompat
										.makeSceneTransitionAnimation(activity,
												Pair.create((View)recImage3, context.getResources().getString(R.string.transitions_name1)));
								intent.setClass(context, SubDetailActivityK.class);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
									context.startActivity(intent, options.toBundle());
								} else {
									context.startActivity(intent);
								}
							}

						}
					});
					final ImageView recImage4 = viewHolderRec.ivRecItem4;
					viewHolderRec.layRecItem4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!DigitalModeUtil.isDigitalMode()) {
								Intent intent = new Intent();
								intent.putExtra("cid",(recList.get(3).get("columnID") != null && !recList.get(3).get("columnID").equals("")) ? recList.get(3).get("columnID").toString() : "");
								intent.putExtra("news_title", (recList.get(3).get("columnName") != null && !recList.get(3).get("columnName").equals("")) ? recList.get(3).get("columnName").toString() : "");
								intent.putExtra("columnFullName",(recList.get(3).get("columnName") != null && !recList.get(3).get("columnName").equals("")) ? recList.get(3).get("columnName").toString() : "");
								intent.putExtra("logourl", recList.get(3).get("imgUrl").toString() + "@!md");

								ActivityOptionsCompat options = ActivityOptionsCompat
										.makeSceneTransitionAnimation(activity,
												Pair.create((View)recImage4, context.getResources().getString(R.string.transitions_name1)));
								intent.setClass(context, SubDetailActivityK.class);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
									context.startActivity(intent, options.toBundle());
								} else {
									context.startActivity(intent);
								}
							}

						}
					});

					// The "more" title appears only with at least four recommendations, and it
					// opens the list for the shared cid field as it is at the moment of the tap.
					if (recList.size() >= 4) {
						viewHolderRec.tvRecTitle.setVisibility(View.VISIBLE);
						viewHolderRec.layRecTitle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!DigitalModeUtil.isDigitalMode()) {
									Intent intent = new Intent();
									intent.setClass(context, SubHomeMoreActivityK.class);
									intent.putExtra("cid", cid);
									context.startActivity(intent);
								}
							}
						});


					} else {
						viewHolderRec.tvRecTitle.setVisibility(View.GONE);
					}
				}
			}
			break;
			case TYPE_QUICK:
			{
				if (noticeJson!=null){

					final NoticeColumn noticeColumn=NoticeColumn.objectFromData(noticeJson);

					// The column name is cut to six characters and tags to three; a tag such as
					// "ABCDE" becomes "ABC".
					String name=noticeColumn.getColumn().getColumnName();
					if (name.length()>6){
						name=name.substring(0,6);
					}

					//第一条的标签
					String tagItem1 = noticeColumn.getList().get(0).getTag();
					if (tagItem1!=null&&tagItem1.length()>3){
						tagItem1=tagItem1.substring(0,3);
					}

					viewHolderQuick.tvQuickTitle.setText(name);

					// articleSize, not the list length, decides how many entries are shown: three
					// or more show three plus "more", 2 shows two, and 1 shows one.
					if (noticeColumn.getColumn().getArticleSize()>=3) {
						viewHolderQuick.layQuickMore.setVisibility(View.VISIBLE);
						viewHolderQuick.layQuickItem3.setVisibility(View.VISIBLE);
						viewHolderQuick.layQuickItem2.setVisibility(View.VISIBLE);

						viewHolderQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
						viewHolderQuick.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
						viewHolderQuick.tvQuickItem3.setText(noticeColumn.getList().get(2).getTitle());

						viewHolderQuick.tvQuickTag1.setVisibility((noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("")) ? View.VISIBLE : View.GONE);
						viewHolderQuick.tvQuickTag2.setVisibility((noticeColumn.getList().get(1).getTag() != null && !noticeColumn.getList().get(1).getTag().equals("")) ? View.VISIBLE : View.GONE);
						viewHolderQuick.tvQuickTag3.setVisibility((noticeColumn.getList().get(2).getTag() != null && !noticeColumn.getList().get(2).getTag().equals("")) ? View.VISIBLE : View.GONE);

						String tagItem2 = noticeColumn.getList().get(1).getTag();
						String tagItem3 = noticeColumn.getList().get(2).getTag();


						if (tagItem2!=null&&tagItem2.length()>3){
							tagItem2=tagItem2.substring(0,3);
						}

						if (tagItem3!=null&&tagItem3.length()>3){
							tagItem3=tagItem3.substring(0,3);
						}

						viewHolderQuick.tvQuickTag1.setText(tagItem1);
						viewHolderQuick.tvQuickTag2.setText(tagItem2);
						viewHolderQuick.tvQuickTag3.setText(tagItem3);

						viewHolderQuick.layQuickItem2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The clicked entry is turned into JSON with Gson and flattened
								// into a string map, so onItemOpen can route it like a feed item.
								// Passing a null title view skips the gray-out.
								String noticeItem2 = new Gson().toJson(noticeColumn.getList().get(1));
								HashMap<String, String> data = parseJsonToMap(noticeItem2);
								if (data != null) {
									onItemOpen(null, data);
								}
							}
						});
						viewHolderQuick.layQuickItem3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								String noticeItem3 = new Gson().toJson(noticeColumn.getList().get(2));
								HashMap<String, String> data = parseJsonToMap(noticeItem3);
								if (data != null) {
									onItemOpen(null, data);
								}
							}
						});

						viewHolderQuick.layQuickMore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!DigitalModeUtil.isDigitalMode()) {
									Intent intentCategoty = new Intent();
									Bundle bundle = new Bundle();
									bundle.putInt("topStyle", 1);
									bundle.putInt("listStyle", 1);
									// The "more" screen gets the quick-view column converted to a
									// Column, with topStyle and listStyle set to 1.
									bundle.putSerializable("column", ColumnConverter.fromNoticeColumn(noticeColumn));
									intentCategoty.putExtras(bundle);
									intentCategoty.setClass(context, NewsColumnListActivity.class);
									context.startActivity(intentCategoty);
								}
							}
						});
					} else {

						viewHolderQuick.layQuickMore.setVisibility(View.GONE);
						viewHolderQuick.layQuickItem3.setVisibility(View.GONE);

						//速览只有2个列表时，隐藏更多和第3个item
						if(noticeColumn.getColumn().getArticleSize()==2){

							String tagItem2 = noticeColumn.getList().get(1).getTag();
							if (tagItem2!=null&&tagItem2.length()>3){
								tagItem2=tagItem2.substring(0,3);
							}
							viewHolderQuick.layQuickItem2.setVisibility(View.VISIBLE);
							viewHolderQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
							viewHolderQuick.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
							viewHolderQuick.tvQuickTag1.setVisibility((noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("")) ? View.VISIBLE : View.GONE);
							viewHolderQuick.tvQuickTag2.setVisibility((noticeColumn.getList().get(1).getTag() != null && !noticeColumn.getList().get(1).getTag().equals("")) ? View.VISIBLE : View.GONE);
							viewHolderQuick.tvQuickTag1.setText(tagItem1);
							viewHolderQuick.tvQuickTag2.setText(tagItem2);

							viewHolderQuick.layQuickItem2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String noticeItem2 = new Gson().toJson(noticeColumn.getList().get(1));
									HashMap<String, String> data = parseJsonToMap(noticeItem2);
									if (data != null) {
										onItemOpen(null, data);
									}
								}
							});

						}else if(noticeColumn.getColumn().getArticleSize()==1){
							viewHolderQuick.layQuickItem2.setVisibility(View.GONE);
							viewHolderQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
							viewHolderQuick.tvQuickTag1.setVisibility((noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("")) ? View.VISIBLE : View.GONE);
							viewHolderQuick.tvQuickTag1.setText(tagItem1);

						}

					}




					// Entry 1's listener is attached for every article size, while entries 2 and 3
					// get theirs only in the branches that show them.
					viewHolderQuick.layQuickItem1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String noticeItem1 = new Gson().toJson(noticeColumn.getList().get(0));
							HashMap<String, String> data = parseJsonToMap(noticeItem1);
							if (data != null) {
								onItemOpen(null, data);
							}
						}
					});

				}

			}
			break;

			case TYPE_SPECIAL:
			{
				if (specialJson!=null){
					final NewsSpecialDataResponse.ColumnEntity columnEntity=NewsSpecialDataResponse.ColumnEntity.objectFromData(specialJson);
					if (columnEntity!=null){
					// With specialSub "2", specialCount 5 and a column name, the number view shows
					// "2" and the title shows "/5    name". Without a count above 1, only the name
					// is shown.
					if (specialSub!=null && specialCount > 1) {
							viewHolderSpecial.tvSpecialNum.setVisibility(View.VISIBLE);
						viewHolderSpecial.tvSpecialNum.setText(specialSub);
							viewHolderSpecial.tvSpecialTitle.setText("/" + specialCount + "    " + columnEntity.getColumnName());
						} else {
							viewHolderSpecial.tvSpecialNum.setVisibility(View.GONE);
							viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
						}
						// INVISIBLE keeps the space of the "more" label when the column has no
						// further items, so the title does not shift between rows.
						viewHolderSpecial.tvSpecialMore.setVisibility(columnEntity.hasMore == true ? View.VISIBLE : View.INVISIBLE);
						viewHolderSpecial.tvSpecialMore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!DigitalModeUtil.isDigitalMode()) {
									Intent intentCategoty = new Intent();
									Bundle bundle = new Bundle();
									bundle.putInt("topStyle", 1);
									bundle.putInt("listStyle", 1);
									bundle.putSerializable("column", ColumnConverter.fromColumnEntity(columnEntity));
									intentCategoty.putExtras(bundle);
									intentCategoty.setClass(context, NewsColumnListActivity.class);
									context.startActivity(intentCategoty);
								}
							}
						});
					}
				}
			}
			break;


			case TYPE_REC_SUB://显示推荐订阅栏目
			{


				if (visibleRecSubs != null && visibleRecSubs.size() > 0) {
					// Built fresh on each bind from the filtered subscriptions, with the
					// recommendation name and parent id taken from the item.
					SubHorizotalList subHorizotalList=new SubHorizotalList(context,recName,parentID,visibleRecSubs,2);
					viewHolderRecSub.layoutGallery.setVisibility(View.VISIBLE);

					if (viewHolderRecSub.layoutGallery!=null){
						// The container is emptied before the new list is added, so a recycled row
						// holds only the current list.
						viewHolderRecSub.layoutGallery.removeAllViews();
					}
					if (subHorizotalList != null && viewHolderRecSub.layoutGallery.getChildCount() < 1) {
						viewHolderRecSub.layoutGallery.addView(subHorizotalList);

					}
				} else {
					viewHolderRecSub.layoutGallery.setVisibility(View.GONE);
				}

			}
			break;


		}

		// Every row that maps to an item, including header and aggregate rows, gets a click
		// listener for that item, holding the map itself.
		if(convertView != null && dataList.size() > realPos) {
			convertView.setOnClickListener(new PageClickListener(textView, dataList.get(realPos), realPos));
		}

		return convertView;
	}

	/**
	 * Opens the detail screen that matches an item's articleType and records the click for
	 * analytics. The map is changed in place: its columnFullColumn key is overwritten, and for row
	 * clicks that map is the dataList entry itself.
	 */
	private void onItemOpen(TextView textView, HashMap<String, String> data) {

		// Turning the title gray right away gives the read color before ReadRecordHelper is
		// updated elsewhere and the row is bound again.
		if (textView != null) {
			textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
		}
		String articleType = MapParamUtil.getString(data, "articleType");

		String askStartTime = data.get(askStartKey);

		if (articleType != null) {
			//栏目全名

			String columnFullNameTemp="";

			// fullColumnName (second constructor) wins, then the column's full node name (first
			// constructor), and otherwise the empty string is stored.
			if (!StringUtil.isBlank(fullColumnName)){

				columnFullNameTemp=fullColumnName;
			}else if (column != null && !StringUtil.isBlank(column.getFullNodeName())){

				columnFullNameTemp=column.getFullNodeName();

			}

			data.put("columnFullColumn",columnFullNameTemp);




			// The ask check must come before the general articleType 4 branch, otherwise ask items
			// would go to openByType. Types with no branch, such as 5, 9 or 109, open nothing but
			// are still logged and counted.
			if (articleType.equalsIgnoreCase("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
				ArticleRouter.openAskDetail(context, data);
			} else if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
				ArticleRouter.openArticle(context, data, headerStyle);
			} else if (articleType.equalsIgnoreCase("1")) {
				ArticleRouter.openImageArticle(context, data, headerStyle);
			} else if (articleType.equalsIgnoreCase("3")) {
				ArticleRouter.openSpecial(context, data, hideReadCount);
			} else if (articleType.equalsIgnoreCase("4")) {
				ArticleRouter.openByType(context, data, articleType);
			} else if (articleType.equalsIgnoreCase("6")) {
				ArticleRouter.openLiving(context, data);
			} else if (articleType.equals("7")) {
				ArticleRouter.openArticle(context, data, headerStyle);
			} else if (articleType.equals("8")) {
				ArticleRouter.openByType(context, data, articleType);
			}
			LogUtil.debug("SubAdapter","SubAdapter-news-list-item-onClick-data-"+data);
			// Runs for every item with a non-null articleType, whether or not a screen was opened.
			AnalyticsManager.getInstance().recordArticleClick(columnFullNameTemp, MapParamUtil.getString(data, "fileID"));

		}
	}

	/**
	 * Row click handler. It records the item as extras and as the selected position, sets the
	 * shared autoPlayPending flag of NewsViewPagerFragment, then opens the item.
	 */
	public class PageClickListener implements View.OnClickListener {

		HashMap<String, String> data;
		int position;
		TextView textView;

		public PageClickListener(TextView textView, HashMap<String, String> data, int position) {

			this.textView = textView;
			this.data = data;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			setExtras(data);
			setSelectedPosition(position);
			// A static flag on another class. It is set before opening so the flag is already in
			// place while the next screen starts.
			NewsViewPagerFragment.autoPlayPending = true;
			onItemOpen(textView, data);
		}
	}

	//打开订阅栏目详情
	public class NewsClickListener implements View.OnClickListener {

		HashMap<String, String> data;
		int position;
		ImageView imageView;



		Bundle bundle;

		public NewsClickListener(ImageView imageView, HashMap<String, String> data, int position, Bundle bundle) {
			this.data = data;
			this.bundle = bundle;
			this.imageView = imageView;
			this.position = position;

		}

		/**
		 * Opens the column detail screen for the item's columnID, using the title and logo bundle
		 * captured at bind time. The transition options are built even in digital mode, where
		 * nothing is started.
		 */
		@Override
		public void onClick(View v) {

			setExtras(data);
			setSelectedPosition(position);

			String cid=MapParamUtil.getString(data, "columnID");

			ActivityOptionsCompat options = ActivityOptionsCompat
					.makeSceneTransitionAnimation(activity,
							Pair.create((View)imageView, context.getResources().getString(R.string.transitions_name1)));

			if (!DigitalModeUtil.isDigitalMode()) {
				Intent intent = new Intent();
				intent.setClass(context, SubDetailActivityK.class);

				intent.putExtra("cid", cid);
				intent.putExtras(bundle);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){


					context.startActivity(intent, options.toBundle());
				} else {
					context.startActivity(intent);
				}

			}



		}
	}

	/**
	 * A blank bigPic falls back to the shared field, i.e. the last value any item set. A value of
	 * "2" returns 2 and also leaves the field unchanged until the caller assigns it.
	 */
	private int readBigPic(HashMap<String, String> item) {
		String value = MapParamUtil.getString(item, "bigPic");
		return StringUtil.isBlank(value) ? bigPic : Integer.parseInt(value);
	}

	/**
	 * Flattens a JSON object into a map of strings; nested objects and arrays become their JSON
	 * text. On a parse error it returns the keys read so far, or an empty map, and never null.
	 */
	private HashMap<String, String> parseJsonToMap(String jsonStr) {

		HashMap<String, String> map = new HashMap<>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			Iterator<String> keyIter = jsonObject.keys();
			String key;
			String value;
			while (keyIter.hasNext()) {
				key = keyIter.next().toString();
				value = jsonObject.get(key).toString();
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setExtras(HashMap extras) {
		this.extras = extras;
	}

	/**
	 * Declared here but set by the first constructor; the second constructor leaves it 0, so the
	 * title strip always shows there.
	 */
	int viewMode = 0;

	/**
	 * 直播开始时间Tag
	 */
	private String livingStartKey = "直播开始时间";
	/**
	 * 直播开始时间显示Tag
	 */
	private String livingStartLabel = "直播开始时间";
	/**
	 * 直播结束时间Tag
	 */
	private String livingEndKey = "直播结束时间";
	/**
	 * 直播结束时间显示Tag
	 */
	private String livingEndLabel = "直播结束时间";
	/**
	 * 活动开始时间Tag
	 */
	private String activeStartKey = "活动开始时间";
	/**
	 * 活动结束时间Tag
	 */
	private String activeEndKey = "活动结束时间";
	/**
	 * 投票开始时间Tag
	 */
	private String voteStartKey = "投票开始时间";
	/**
	 * 投票结束时间Tag
	 */
	private String voteEndKey = "投票结束时间";
	/**
	 * 问答开始时间Tag
	 */
	private String askStartKey = "提问开始时间";
	/**
	 * 问答结束时间Tag
	 */
	private String askEndKey = "提问结束时间";


	/**
	 * Computes a status and a time text for a live, activity, vote or ask item. "0" means not yet
	 * started (showTime counts to the start), "1" means running (showTime counts to the end), and
	 * "2" means ended (no showTime). An empty map means the window is missing, unparsable, or its
	 * end does not follow its start.
	 */
	private HashMap<String,String> buildLivingStatus(HashMap<String, String> dataMap, String articalType) {
		HashMap<String, String> livingStatusMap = new HashMap<>();
		String startTimeShow = "";
		String endTimeShow = "";
		if ("living".equalsIgnoreCase(articalType)) {    //判断直播状态
			startTimeShow = dataMap.get(livingStartKey);
			endTimeShow = dataMap.get(livingEndKey);
		} else if ("active".equalsIgnoreCase(articalType)) {    //判断活动状态
			startTimeShow = dataMap.get(activeStartKey);
			endTimeShow = dataMap.get(activeEndKey);
		} else if ("vote".equalsIgnoreCase(articalType)) {        //判断投票状态
			startTimeShow = dataMap.get(voteStartKey);
			endTimeShow = dataMap.get(voteEndKey);
		} else if ("ask".equals(articalType)) {                //判断提问状态
			startTimeShow = dataMap.get(askStartKey);
			endTimeShow = dataMap.get(askEndKey);
		}
		// Both times are needed. A kind string that matches none of the four keeps both values
		// empty and returns the empty map here.
		if (StringUtil.isBlank(startTimeShow) || StringUtil.isBlank(endTimeShow)) {    //开始时间或结束时间为空
			return livingStatusMap;
		}

		LogUtil.debug("SubAdapter","SubAdapter-startTimeStr:"+startTimeShow+",endTimeStr:"+endTimeShow);
		// The current time is parsed with the same minute pattern as the window, so comparisons
		// below are made at minute precision.
		Date currentTime = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");
		Date startTime = DateUtil.parseDate(startTimeShow, "yyyy-MM-dd HH:mm");
		Date endTime = DateUtil.parseDate(endTimeShow, "yyyy-MM-dd HH:mm");
		if (startTime == null || endTime == null) {
			return livingStatusMap;
		} else if (!endTime.after(startTime)) {
			return livingStatusMap;
		} else {
			// For a window from 10:00 to 12:00 with the current time 09:30, the status is "0" and
			// showTime holds the difference from 09:30 to 10:00.
			if (currentTime.before(startTime)) {    //当前时间在开始时间前
				String status = DateUtil.getTimeDifference(null, currentTime, startTime);
				livingStatusMap.put("livingStatus", "0");    //未开始
				livingStatusMap.put("showTime", status);
				LogUtil.debug("SubAdapter","SubAdapter-sortLivingListData-1-"+status);
			} else if (currentTime.after(startTime) && currentTime.before(endTime)) {    //当前时间在开始时间之后，结束时间之前
				String status = DateUtil.getTimeDifference(null, currentTime, endTime);
				livingStatusMap.put("livingStatus", "1");    //进行中
				livingStatusMap.put("showTime", status);
			} else if (currentTime.after(endTime)) {
				String status = DateUtil.getTimeDifference(null, currentTime, endTime);
				livingStatusMap.put("livingStatus", "2");
			} else {
				// An empty status is treated as blank by every caller, which then shows the
				// generic label with no countdown.
				livingStatusMap.put("livingStatus", "");
			}
		}
		return livingStatusMap;
	}

	/**
	 * Holds the header view built in code, so the reuse path in getView can cast the tag back to
	 * it.
	 */
	private static class HeaderViewHolder{
		NewHeaderView headerView;
	}

	/**
	 * Binds every view of item_sub_home_nomal, covering both the single-image and the three-image
	 * blocks. getView decides which block is visible on each bind.
	 */
	static class ViewHolderNomal{
		@Bind(R.id.include_news_list_item_include_nomal_three_images)
		View includeNewsListItemIncludeNomalThreeImages;

		@Bind(R.id.item_sub_home_nomal_title_lay)
		LinearLayout layNewsNomalTitle;//订阅栏目标题

		@Bind(R.id.item_sub_title_tv)
		TextView tvTitleNomal;//订阅栏目标题文本

		@Bind(R.id.item_sub_title_riv)
		ImageView ivTitleNomal;//订阅栏目标题图片

		@Bind(R.id.tv_news_item_title_1)
		TextView tvNewsItemTitle1;

		@Bind(R.id.sa_img_news_round_image1)
		ImageView saImgNewsImageRou1;

		@Bind(R.id.sa_img_news_round_image2)
		ImageView saImgNewsImageRou2;

		@Bind(R.id.sa_img_news_round_image3)
		ImageView saImgNewsImageRou3;

		@Bind(R.id.tv_read_count_1)
		TextView tvReadCount1;

		@Bind(R.id.img_comment_ico)
		ImageView imgCommentIco;

		@Bind(R.id.tv_comment_count_1)
		TextView tvCommentCount1;

		@Bind(R.id.tv_news_item_publish_time_1)
		TextView tvNewsItemPublishTime1;

		@Bind(R.id.tv_news_item_tag_1)
		TextView tvNewsItemTag1;

		@Bind(R.id.img_news_item_tag_1)
		ImageView imgNewsItemTag1;

		@Bind(R.id.include_news_list_item_include_nomal)
		View includeNewsListItemIncludeNomal;

		@Bind(R.id.fl_news_list_nomal_right_image)
		FrameLayout flNewsListNomalRightImage;

		@Bind(R.id.fl_news_list_nomal_left_image)
		FrameLayout flNewsListNomalLeftImage;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.tv_news_item_abstract)
		TextView tvNewsItemAbstract;

		@Bind(R.id.readCount_ico)
		ImageView readCountIco;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.img_news_item_tag)
		ImageView imgNewsItemTag;

		@Bind(R.id.tv_news_item_living_time)
		TextView tvNewsItemLivingTime;

		@Bind(R.id.tv_news_living_reminder)
		TextView tvNewsLivingReminder;

		@Bind(R.id.tv_news_living_reminder_right)
		TextView tvNewsLivingReminderRight;

		@Bind(R.id.tv_news_item_type)
		TextView tvNewsItemType;

		@Bind(R.id.sa_img_news_image_rou)
		ImageView saImgNewsImageRou;

		@Bind(R.id.sa_img_news_image_right_rou)
		ImageView saImgNewsImageRightRou;

		ViewHolderNomal(View view){
			ButterKnife.bind(this,view);
		}
	}

	/**
	 * Binds item_sub_home_nomal_image for multi-image rows. It shares the title-strip ids with the
	 * other holders so the column strip behaves the same way.
	 */
	static class ViewHolderImageNomal{
		@Bind(R.id.item_sub_home_nomal_title_lay)
		LinearLayout layNewsNomalTitle;//订阅栏目标题

		@Bind(R.id.item_sub_title_tv)
		TextView tvTitleImageNomal;//订阅栏目标题文本

		@Bind(R.id.item_sub_title_riv)
		ImageView ivTitleImageNomal;//订阅栏目标题图片

		@Bind(R.id.image_station)
		LinearLayout imageStation;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.sa_img_news_round_image1)
		ImageView saImgNewsImageRou1;

		@Bind(R.id.sa_img_news_round_image2)
		ImageView saImgNewsImageRou2;

		@Bind(R.id.sa_img_news_round_image3)
		ImageView saImgNewsImageRou3;

		@Bind(R.id.img_time_ico)
		ImageView imgTimeIco;



		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.img_read_count)
		ImageView imgReadCount;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		@Bind(R.id.img_comment_count)
		ImageView imgCommentCount;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		@Bind(R.id.imagelist_count)
		TextView imagelistCount;

		ViewHolderImageNomal(View view){
			ButterKnife.bind(this,view);
		}
	}

	/**
	 * Binds both item_sub_home_big and item_sub_home_active, so those layouts must share these
	 * ids.
	 */
	static class ViewHolderBig{
		@Bind(R.id.item_sub_home_big_title_lay)
		LinearLayout layNewsBigTitle;//订阅栏目标题

		@Bind(R.id.item_sub_title_tv)
		TextView tvTitleBig;//订阅栏目标题文本
		@Bind(R.id.item_sub_title_riv)
		ImageView ivTitleBig;//订阅栏目标题图片

		@Bind(R.id.rfl_news_item_big_image)
		RatioFrameLayout rflNewsItemBigImage;

		@Bind(R.id.img_news_item_big_riv_image)
		ImageView imgNewsItemBigImageRou;

		@Bind(R.id.img_read_count_ico)
		ImageView imgReadCountIco;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.tv_news_item_abstract)
		TextView tvNewsItemAbstract;

		@Bind(R.id.img_news_item_time_icon)
		ImageView imgNewsItemTimeIcon;

		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.tv_news_living_reminder)
		TextView tvNewsLivingReminder;

		@Bind(R.id.img_news_item_tag)
		ImageView imgNewsItemTag;

		@Bind(R.id.tv_news_item_living_time)
		TextView tvNewsItemLivingTime;

		@Bind(R.id.tv_news_item_type)
		TextView tvNewsItemType;

		@Bind(R.id.img_comment_count_ico)
		ImageView imgCommentCountIco;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		ViewHolderBig(View view){
			ButterKnife.bind(this,view);
		}
	}

	/**
	 * Ad row views. layoutAdRatio receives a ratio code before the banner image is loaded.
	 */
	static class ViewHolderAd{
		@Bind(R.id.item_sub_home_ad_title_lay)
		LinearLayout layNewsItemTitle;//订阅栏目标题

		@Bind(R.id.item_sub_title_tv)
		TextView tvAdTitle;//订阅栏目标题文本

		@Bind(R.id.item_sub_title_riv)
		ImageView ivAdTitle;//订阅栏目标题图片

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;
		@Bind(R.id.img_news_item_round_image)
		ImageView imgNewsItemImage;
		@Bind(R.id.layoutAdRatio)
		RatioFrameLayout layoutAdRatio;

		ViewHolderAd(View view){
			ButterKnife.bind(this,view);
		}
	}


	/**
	 * Four fixed recommendation slots plus the "more" title. getView shows the slots according to
	 * recList size.
	 */
	static class ViewHolderRec{

		@Bind(R.id.item_sub_home_rec_lay)
		LinearLayout layRecTitle;
		@Bind(R.id.item_sub_home_rec_tv)
		TextView tvRecTitle;

		@Bind(R.id.item_sub_home_rec_lay1)
		LinearLayout layRecItem1;
		@Bind(R.id.item_sub_home_rec_lay2)
		LinearLayout layRecItem2;
		@Bind(R.id.item_sub_home_rec_lay3)
		LinearLayout layRecItem3;
		@Bind(R.id.item_sub_home_rec_lay4)
		LinearLayout layRecItem4;

		@Bind(R.id.item_sub_home_rec_iv1)
		ImageView ivRecItem1;
		@Bind(R.id.item_sub_home_rec_iv2)
		ImageView ivRecItem2;
		@Bind(R.id.item_sub_home_rec_iv3)
		ImageView ivRecItem3;
		@Bind(R.id.item_sub_home_rec_iv4)
		ImageView ivRecItem4;

		@Bind(R.id.item_sub_home_rec_tv1)
		TextView tvRecItem1;
		@Bind(R.id.item_sub_home_rec_tv2)
		TextView tvRecItem2;
		@Bind(R.id.item_sub_home_rec_tv3)
		TextView tvRecItem3;
		@Bind(R.id.item_sub_home_rec_tv4)
		TextView tvRecItem4;


		ViewHolderRec(View view){
			ButterKnife.bind(this,view);
		}
	}

	/**
	 * Quick-view block with up to three entries, their tags, and a "more" link.
	 */
	static class ViewHolderQuick{
		@Bind(R.id.news_quick_title_tv)
		TextView tvQuickTitle;
		@Bind(R.id.news_quick_more_lay)
		LinearLayout layQuickMore;

		@Bind(R.id.news_quick_item_lay1)
		LinearLayout layQuickItem1;
		@Bind(R.id.news_quick_item_lay2)
		LinearLayout layQuickItem2;
		@Bind(R.id.news_quick_item_lay3)
		LinearLayout layQuickItem3;

		@Bind(R.id.news_quick_item_context_tv1)
		TextView tvQuickItem1;
		@Bind(R.id.news_quick_item_context_tv2)
		TextView tvQuickItem2;
		@Bind(R.id.news_quick_item_context_tv3)
		TextView tvQuickItem3;

		@Bind(R.id.news_quick_item_tag_tv1)
		TextView tvQuickTag1;
		@Bind(R.id.news_quick_item_tag_tv2)
		TextView tvQuickTag2;
		@Bind(R.id.news_quick_item_tag_tv3)
		TextView tvQuickTag3;


		ViewHolderQuick(View view){
			ButterKnife.bind(this,view);
		}
	}

	/**
	 * Special-topic header with the optional numbering view and the "more" link.
	 */
	static class ViewHolderSpecial{

		@Bind(R.id.news_special_item_title_tv)
		TextView tvSpecialTitle;
		@Bind(R.id.news_special_item_num_tv)
		TextView tvSpecialNum;
		@Bind(R.id.news_special_item_more_tv)
		TextView tvSpecialMore;


		ViewHolderSpecial(View view){
			ButterKnife.bind(this,view);
		}
	}
	/**
	 * ViewHolderRecSub and ViewHolderSubColumn both bind ll_gallery from news_list_subcolumn_item.
	 * The separate classes keep the two view types apart when rows are recycled.
	 */
	static class ViewHolderRecSub{
		@Bind(R.id.ll_gallery)
		LinearLayout layoutGallery;


		ViewHolderRecSub(View view){
			ButterKnife.bind(this,view);
		}
	}
	static class ViewHolderSubColumn{
		@Bind(R.id.ll_gallery)
		LinearLayout layoutGallery;

		ViewHolderSubColumn(View view){
			ButterKnife.bind(this,view);
		}
	}


	//设置提醒
	public class ReminderClickListener implements View.OnClickListener {
		HashMap<String, String> data;
		TextView textView;
		Date alarmTime;

		/**
		 * Parses the live start time when the listener is built, at bind time. Later changes to
		 * the item's map do not move the alarm.
		 */
		public ReminderClickListener(TextView textView,HashMap<String, String> data){
			this.textView = textView;

			this.data = data;
			alarmTime =  DateUtil.parseDate(data.get(livingStartKey), "yyyy-MM-dd HH:mm");
		}

		@Override
		public void onClick(View v) {

			// Integer.valueOf throws NumberFormatException when fileID or linkID is missing or not
			// numeric, and a null alarmTime makes getTime() throw.
			ReminderBean rb = new ReminderBean();
			rb.setFileId(Integer.valueOf(data.get("fileID")));
			rb.setLinkID(Integer.valueOf(data.get("linkID")));
			rb.setTitle(data.get("title"));
			rb.setAlarm(alarmTime.getTime());

			// The state is read from ReminderManager2 on each tap, so the button toggles between
			// adding and cancelling even after the row is recycled.
			if (!ReminderManager2.hasReminder(context,Integer.valueOf(data.get("fileID")))) {
				//提前两分钟提醒
				ReminderManager2.addReminder(context,rb, alarmTime.getTime() - 120000L);
				ReminderManager.getInstance().add(rb);

				textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
				ToastUtil.show(context, ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
			}
			else {
				// Cancelling removes the bean from both managers and restores the "add alert"
				// text.
				ReminderManager.getInstance().remove(rb);
				ReminderManager2.cancelReminder(context,rb);
				textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
				ToastUtil.show(context,ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
			}

		}
	}

}
