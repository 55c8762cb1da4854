/*
 * Binds a news list of string-keyed item maps to a ListView. The first topCount items fold into
 * one header row, a non-empty newColumns adds one sub-column grid row, and each remaining item
 * becomes a row whose view type comes from its articleType, bigPic and event time keys. getCount,
 * getItemViewType, getItem and getView each map a row number to an index into items with their own
 * arithmetic, so a change to one mapping must be matched in the others. resolveViewType also
 * writes the shared headerShown and bigPicMode fields, which later rows and getView read. getView
 * reuses or inflates a holder, fills text, Glide images, read state and live or event status from
 * buildLivingStatus, then attaches an ItemClickListener that hands the item to openArticle, which
 * routes it through ArticleRouter by type.
 */
package com.galvovex.reader.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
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
import storage.PreferenceHelper;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.reader.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.DensityUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.product.view.RatioFrameLayout;
import com.galvovex.product.view.SelfadaptionImageView;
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
 * Display options are read from string resources and the column keyword once, in the constructors.
 * After that, only the update methods, setTopCount and setHideReadCount change state from outside.
 * None of them calls notifyDataSetChanged, so the caller does that after any change.
 */
public class NewsAdapter extends BaseAdapter {

    /**
     * Toggles a start reminder for one upcoming live item. getView builds a new listener on every
     * bind, so each listener holds the map of the row it was attached to, never one left over from
     * a recycled view.
     */
    public class ReminderClickListener implements View.OnClickListener{
        TextView reminderView;
        HashMap<String,String> articleMap;
        Date alarmTime;
        /**
         * The start time is read once, under livingStartKey, with the pattern yyyy-MM-dd HH:mm.
         * onClick schedules from alarmTime and does not look at the map's time again.
         */
        public ReminderClickListener(TextView tv,HashMap<String,String> articleMap){
            this.reminderView = tv;
            this.articleMap = articleMap;
            String startTime = articleMap.get(livingStartKey);
            alarmTime = DateUtil.parseDate(startTime,"yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View view) {
            // fileID and linkID go through Integer.valueOf, so both must be decimal integers in
            // the item map for the bean to be built.
            ReminderBean bean = new ReminderBean();
            bean.setFileId(Integer.valueOf(articleMap.get("fileID")));
            bean.setLinkID(Integer.valueOf(articleMap.get("linkID")));
            bean.setTitle(articleMap.get("title"));
            bean.setAlarm(alarmTime.getTime());
            // The branch is decided only by ReminderManager2.hasReminder for this fileID. getView
            // uses the same check to choose the label, so the label shown and the action taken on
            // tap agree.
            if(!ReminderManager2.hasReminder(context,Integer.valueOf(articleMap.get("fileID")))){
                //没有提醒。添加提醒
                ReminderManager2.addReminder(context,bean,alarmTime.getTime()-2*60*1000);
                ReminderManager.getInstance().add(bean);
                // The label switches to the alert-set text straight away, so the row shows the new
                // state without waiting for a rebind.
                reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtil.show(context, ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            }else{
                //删除提醒
                ReminderManager.getInstance().remove(bean);
                ReminderManager2.cancelReminder(context,bean);
                // The label goes back to the add-alert text, while the toast shows the cancelled
                // message.
                reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtil.show(context,ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }
    /**
     * Tag object for the header row. The NewHeaderView is the whole convert view, so the holder
     * just keeps a typed reference to it.
     */
    private static class HeaderHolder{
        NewHeaderView header;
    }
    /**
     * The type constants run from 0 to 20, so 21 slots cover them. BaseAdapter expects
     * getItemViewType to return a value from 0 to getViewTypeCount() - 1 for views it recycles.
     */
    private final int viewTypeTotal = 21;
    /**
     * The header row is returned only for position 0, and only when topCount is not 0. It is built
     * from topItems.
     */
    private final int typeHeader = 0;
    /**
     * Types 1 and 3 to 6 share ViewHolderNomal and the normal layout. getView then shows either
     * its single-image or its three-image block for each item.
     */
    private final int typeNormal = 1;
    /**
     * Image-row type for articleType 1 outside big mode. It is bound with ViewHolderImageNomal and
     * always shows three image slots.
     */
    private final int typeNormalImage = 2;
    private final int typeNormalThree = 3;
    private final int typeNormalFour = 4;
    private final int typeNormalFive = 5;
    private final int typeNormalSix = 6;
    /**
     * Event row with a status label. It is used for articleType 4 with a vote or ask start time,
     * for articleType 7 outside big mode, and for any item that carries an active start time.
     */
    private final int typeActive = 7;
    /**
     * Ad row for articleType 8. It shows a title and one image whose shape follows the item's
     * sizeScale.
     */
    private final int typeAd = 8;
    /**
     * Grid row built from newColumns. Only resolveViewType returns it, and only when called with
     * handleColumn true.
     */
    private final int typeSubColumn = 16;
    /**
     * Quick notice, special and recommended-subscription rows, for articleType 110, 111 and 9.
     * None of the three has a big-picture variant.
     */
    private final int typeQuick = 18;
    private final int typeSpecial=19;
    private final int typeRecSub=20;
    /**
     * Types 9 to 15 are the big-picture variants, chosen when bigPicMode is 1 or 2. Types 9 to 14
     * inflate the big layout, and 15 inflates the active layout.
     */
    private final int typeBig9 = 9; //大图模式
    private final int typeBig10 = 10;
    private final int typeBig11 = 11;
    private final int typeBig12 = 12;
    private final int typeBig13 = 13;
    private final int typeBig14 = 14;
    private final int typeBig15 = 15;

    private Context context;
    /**
     * The same object as context, cast in the constructors. Only its window manager is used here,
     * to read the screen width.
     */
    private Activity activity;
    /**
     * All items in display order. The first topCount entries feed the header, and the rest become
     * list rows. getView, getItem and resolveViewType index into this list directly.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    /**
     * When non-empty, one extra row holds the sub-column grid: row 0 when there is no header, row
     * 1 when there is one.
     */
    public ArrayList<NewColumn> newColumns;
    /**
     * Number of leading items folded into the header row, where 0 means no header. splitItems
     * reads it when the items are updated, so set it before updating the items.
     */
    public int topCount;
    /**
     * Filled by splitItems and handed to the header view on each bind. It holds at most topCount
     * entries.
     */
    private ArrayList<HashMap<String, String>> topItems = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

    /**
     * Null when the name-only constructor is used. openArticle checks for null before reading it.
     */
    private Column column;
    /**
     * Passed to NewHeaderView only when the header view is first created. A later change reaches
     * only header views created after it.
     */
    public int headerStyle = 0;
    /**
     * Holds the last bigPic value seen by resolveViewType and is the fallback for readBigPic. An
     * item without bigPic takes whatever mode the previously typed item left here.
     */
    private int bigPicMode = 0;
    //绑定栏目横向列数
    private int columnsPerRow = 4;
    /**
     * Background passed to the grid view, from the column's colLifeBg. It stays empty with the
     * name-only constructor.
     */
    private String lifeBackground = "";

    /**
     * Keys into each item map for the live, active, vote and ask time windows. buildLivingStatus
     * picks a start/end pair by show type, and all values are parsed with the pattern yyyy-MM-dd
     * HH:mm.
     */
    private String livingStartKey = "直播开始时间";
    private String livingStartAlias = "直播开始时间";
    private String livingEndKey = "直播结束时间";
    private String livingEndAlias = "直播结束时间";
    private String activeStartKey = "活动开始时间";
    private String activeEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    public PreferenceHelper imageCache = CacheManager.get(ReaderApplication.getInstace());
    /**
     * Index into items of the last tapped row, as set by ItemClickListener. Callers read it back
     * through getSelectedIndex.
     */
    private int selectedIndex;
    /**
     * The map of the last tapped item, stored by ItemClickListener before it opens the article.
     */
    private HashMap<String, String> trackingParams;

    private String articleIds = "";
    private String columnIdParam = "&columnId=";

    /**
     * Set in the constructors from string resources. A resource value of 0 turns a flag off, and
     * any other value, or an empty one, leaves it on. showReadCount and showLiveReadCount also go
     * false when hideReadCount is set, while showPublishTime depends on its resource alone.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;//直播是否显示阅读数
    private boolean showPublishTime = true;
    /**
     * Image mode for normal rows, from the isShowArticleDefaultImage resource. In mode 1 an image
     * shows only when the item has one. In mode 2 the slot always shows, with a placeholder when
     * there is no image. Any other value hides the images.
     */
    private String defaultImageMode = "1";
    /**
     * Set true by resolveViewType when it returns the grid type, and nothing here sets it back to
     * false. getItemViewType and getView shift row positions past the grid only once this is true.
     */
    private boolean headerShown = false;
    /**
     * Comes from the column keyword or from setHideReadCount. It is also passed to the header view
     * and to ArticleRouter.openSpecial.
     */
    private boolean hideReadCount = false;
    /**
     * True when the newListImageIsLeft resource equals 0. It picks which of the left and right
     * image frames a single-image row uses. The name-only constructor never reads the resource, so
     * it stays true there.
     */
    private boolean imageOnLeft = true;


    /**
     * When set, it is used instead of the column's full node name as the column name attached to
     * an opened article.
     */
    private String columnFullName;

    /**
     * Placeholder and URL suffix for single-image rows. Both are chosen in the constructors from
     * the leftImageShowNormalRatio resource.
     */
    private int placeholderRes;
    private String imageSuffix;

    /**
     * When 0, upcoming single-image live rows show a reminder button. If the resource does not
     * parse as an integer, the field keeps its default of 0.
     */
    private int livingShowVideo;

    private int displayWidth; // 屏幕宽度
    /**
     * Each image in a three-image row is threeImageWidth wide and threeImageWidth /
     * threeImageRatio tall. Both sizes are computed once, in the constructor.
     */
    private float threeImageRatio; //三图模式列表非标准图片显示缩放比例
    private int threeImageWidth;
    private int threeImageHeight;
    /**
     * Subtracted (in dp, through DensityUtil.dip2px) from the screen width before it is split three
     * ways.
     */
    private int listPaddingDp = 28;

    /**
     * Number of special sections, set by updateItemsWithSpecialCount. A special row shows its own
     * index only when this is above 1.
     */
    private int specialCount = 0;


    /**
     * context must be an Activity, since it is cast and its window manager gives the screen width.
     * items is stored by reference, so later changes the caller makes to that list show through
     * getView.
     */
    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> items, int topCount, Column column) {
        this.activity = (Activity) context;
        this.context = context;
        this.items = items;
        this.topCount = topCount;
        this.column = column;

        // The keyword may hold JSON such as {"showCols":3,"hideReadCount":1}. Text that is not
        // JSON throws inside the try and leaves both settings at their defaults.
        String keyword = column.keyword;
        if (!StringUtil.isEmpty(keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(keyword);
                if (jsonObject.has("showCols")) {
                    // showCols is clamped to 1..4. A value of 3 stays 3, while 6 or 0 becomes 4.
                    columnsPerRow = jsonObject.getInt("showCols");
                    columnsPerRow = (columnsPerRow > 4 || columnsPerRow <= 0) ? 4 : columnsPerRow;
                }
                // getInt throws when hideReadCount is absent. Because showCols is read first, it
                // survives that throw, and hideReadCount stays false.
                if (1 == jsonObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }
        // Read for every column and handed to ViewPagerGridView whenever the grid row is bound.
        this.lifeBackground = column.colLifeBg;
        try {
            // A resource that is not an integer is caught here, and livingShowVideo keeps 0.
            livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        }catch (Exception e){}

        defaultImageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);
        // Splitting needs topCount and items, and both are set above.
        splitItems(items);
        // hideReadCount must be settled before these flags, because they read it. The expression
        // true ? !hideReadCount : false evaluates to !hideReadCount.
        String isShowReadCount = context.getString(R.string.isShowReadCount);
        if (StringUtil.isEmpty(isShowReadCount)
                || !isShowReadCount.equals("0"))
            showReadCount = true ? !hideReadCount : false;
        else
            showReadCount = false;

        String isShowLiveReadCount = context.getString(R.string.isShowLiveReadCount);
        if (StringUtil.isEmpty(isShowLiveReadCount)
                || !isShowLiveReadCount.equals("0"))
            showLiveReadCount = true ? !hideReadCount : false;
        else
            showLiveReadCount = false;

        // Publish time is controlled only by its resource. A value of 0 hides it, and any other
        // value shows it.
        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        if (StringUtil.isEmpty(isShowPublishTime)
                || !isShowPublishTime.equals("0"))
            showPublishTime = true ;
        else
            showPublishTime = false;
        // Only the exact strings 1.3334 and 1.7778 pick a dedicated suffix and placeholder. Any
        // other ratio text gets the default suffix with the left placeholder.
        String imgRatio = context.getResources().getString(R.string.leftImageShowNormalRatio);
        if (imgRatio.equals("1.3334")){
            imageSuffix = "@!sm43";
            placeholderRes = R.drawable.new_list_nomal_item_image_left;
        }else if (imgRatio.equals("1.7778")){
            imageSuffix = "@!sm169";
            placeholderRes = R.drawable.new_list_nomal_item_image_big;
        }else {
            imageSuffix = "@!md";
            placeholderRes = R.drawable.new_list_nomal_item_image_left;
        }

        // Compared as text: only the resource value 0 puts single-row images in the left frame.
        imageOnLeft = context.getResources().getString(R.string.newListImageIsLeft).equals("0");

        // getSize reports the display width in pixels, and that width sizes the three-image slots
        // below.
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        displayWidth = outSize.x;
        LogUtil.d("NewsAdapter", "NewsAdapter-displayWith-"+displayWidth);

        // The resource must parse as a float, because it divides the slot width to give the slot
        // height.
        threeImageRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
        // Worked example: with displayWidth 1080 and DensityUtil.dip2px(context, 28) returning 84, each
        // image is (1080 - 84) / 3 = 332 px wide. Integer division drops any remainder.
        threeImageWidth = (displayWidth-DensityUtil.dip2px(context,listPaddingDp))/3;
        // The cast truncates the height: a 332 px width with a ratio of 1.5 gives 221.33, stored
        // as 221 px.
        threeImageHeight = (int)(threeImageWidth/threeImageRatio);

        LogUtil.d("NewsAdapter", "NewsAdapter-0-displayWith-"+threeImageWidth+"，listThreeImageHeightPx："+threeImageHeight);
    }

    /**
     * Constructor without a Column. Here column stays null and hideReadCount stays false, and
     * columnsPerRow and lifeBackground keep their defaults. openArticle reads column only when
     * columnFullName fails the StringUtil.isEmpty check, so columnFullName is what it uses here.
     */
    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> items, int topCount, String columnFullName) {
        // Unlike the column constructor, this one never reads newListImageIsLeft, so imageOnLeft
        // stays true and single-image rows place their image on the left.
        this.activity = (Activity) context;
        this.context = context;
        this.items = items;
        this.columnFullName = columnFullName;
        this.topCount = topCount;
        try {
            livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        }catch (Exception e){}
        defaultImageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);
        splitItems(items);
        String isShowReadCount = context.getString(R.string.isShowReadCount);
        if (StringUtil.isEmpty(isShowReadCount)
                || !isShowReadCount.equals("0"))
            showReadCount = true ? !hideReadCount : false;
        else
            showReadCount = false;

        String isShowLiveReadCount = context.getString(R.string.isShowLiveReadCount);
        if (StringUtil.isEmpty(isShowLiveReadCount)
                || !isShowLiveReadCount.equals("0"))
            showLiveReadCount = true ? !hideReadCount : false;
        else
            showLiveReadCount = false;

        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        if (StringUtil.isEmpty(isShowPublishTime)
                || !isShowPublishTime.equals("0"))
            showPublishTime = true ;
        else
            showPublishTime = false;

        // Same ratio test as the column constructor. The 1.7778 case and the fallback use the
        // suffixes written in this block.
        String imgRatio = context.getResources().getString(R.string.leftImageShowNormalRatio);
        if (imgRatio.equals("1.3334")){
            imageSuffix = "@!sm43";
            placeholderRes = R.drawable.new_list_nomal_item_image_left;
        }else if (imgRatio.equals("1.7778")){
            imageSuffix = "@!md169";
            placeholderRes = R.drawable.new_list_nomal_item_image_big;
        }else {
            imageSuffix = "@!sm";
            placeholderRes = R.drawable.new_list_nomal_item_image_left;
        }

        LogUtil.d("NewsAdapter", "NewsAdapter-1-00000-");

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        displayWidth = outSize.x;
        LogUtil.d("NewsAdapter", "NewsAdapter-displayWith-"+displayWidth);

        threeImageRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
        threeImageWidth = (displayWidth-DensityUtil.dip2px(context,listPaddingDp))/3;
        threeImageHeight = (int)(threeImageWidth/threeImageRatio);

        LogUtil.d("NewsAdapter", "NewsAdapter-1-displayWith-"+threeImageWidth+"，listThreeImageHeightPx："+threeImageHeight);

    }

    /**
     * Replaces the backing list and re-splits it with the current topCount. The new list is kept
     * by reference.
     */
    public void updateItems(ArrayList<HashMap<String, String>> list) {
        this.items = list;
        splitItems(items);
    }

    /**
     * Does not re-split the items. Call it before updateItems so that the new count shapes
     * topItems.
     */
    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    /**
     * The name set here then takes over the column name that openArticle attaches to tapped items.
     */
    public void updateItemsWithColumn(ArrayList<HashMap<String, String>> list, String columnFullName) {
        this.items = list;
        this.columnFullName = columnFullName;
        splitItems(items);

    }
    /**
     * specialCount changes how special rows label themselves on their next bind.
     */
    public void updateItemsWithSpecialCount(ArrayList<HashMap<String, String>> list, int count) {
        this.items = list;
        this.specialCount = count;
        splitItems(items);

    }

    /**
     * Recomputes showReadCount only. showLiveReadCount, and any header view already built, keep
     * the old value, and rows pick up the change when they are next bound.
     */
    public void setHideReadCount(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;
        String isShowReadCount = context.getString(R.string.isShowReadCount);
        if (StringUtil.isEmpty(isShowReadCount)
                || !isShowReadCount.equals("0"))
            showReadCount = true ? !hideReadCount : false;
        else
            showReadCount = false;
    }

    /**
     * Returns the item's bigPic as an int, or the current bigPicMode when the item has none. For
     * example, an item without bigPic while bigPicMode is 2 gives 2.
     */
    private int readBigPic(HashMap<String, String> item) {
        String value = MapParamUtil.getString(item, "bigPic");
        return StringUtil.isEmpty(value) ? bigPicMode : Integer.parseInt(value);
    }

    /**
     * Copies references only: topItems and listItems hold the same map objects as items.
     */
    private void splitItems(ArrayList<HashMap<String, String>> list) {
        //将头部数据和列表数据分开存储

        if (topCount == 0) {
            // With no header, every item is a list row, and topItems is left as it was.
            listItems = list;
            return;
        }
        // topSize caps the header at the list length, so topCount 5 with 3 items gives a 3-item
        // header and no list rows. With topCount 3 and 10 items, entries 0 to 2 go to topItems and
        // 3 to 9 to listItems.
        final int topSize = Math.min(topCount, list.size());
        // topItems is cleared in place, so the same list object keeps being handed to the header,
        // while listItems gets a fresh list.
        topItems.clear();
        listItems = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> item = list.get(i);
            if (i <= topSize - 1) {
                topItems.add(item);
            } else {
                listItems.add(item);
            }
        }

    }

    @Override
    public int getCount() {
        // With a grid, the count adds one grid row, plus a header row when topCount is above 0.
        // For example, 10 items with topCount 3 give 10 - 3 + 2 = 9 rows: header, grid and 7
        // items.
        if (null != newColumns && newColumns.size() > 0) {
            if (topCount <= 0) {
                // With no header, the grid is an extra row ahead of every item, so 10 items give
                // 11. A null list still yields the lone grid row.
                return items == null ? 1 : items.size() + 1;
            } else {
                // When all items fit in the header, only the header and grid rows remain, so 3
                // items with topCount 3 give 2.
                return (items == null || items.size() <= topCount ? 2 : items.size() - topCount + 2);
            }
        } else {
            // Without a grid, an empty or null list has no rows at all, not even a header.
            if (items == null || items.size() == 0) {
                return 0;
            }
            if (topCount > 0) {
                // The header replaces topCount items with one row, so 10 items with topCount 3
                // give 8. Items that all fit in the header give 1.
                return items.size() > topCount ? items.size() - topCount + 1 : 1;
            } else {
                return items.size();
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at 21 whatever the data, so the ListView keeps one recycle pool per type constant.
        return viewTypeTotal;
    }

    // 设置不同的layout
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        // Row 0 is the header whenever topCount is not 0. With no header, it is typed from items,
        // or becomes the grid when newColumns is non-empty.
        if (position == 0) {
            if (topCount == 0) {
                viewType = resolveViewType(position, true);
            } else {
                viewType = 0;
            }
        } else {
            // Once the grid is known to sit at row 1 under the header, rows from 2 on map to items
            // past the header. With topCount 3, row 2 becomes index 3.
            if (topCount > 0 && headerShown && (null != newColumns && newColumns.size() > 0)) {
                // With topCount 1, row 2 would map to index 1, which resolveViewType treats as the
                // grid slot when handleColumn is true. Passing false types item 1 instead.
                if (topCount == 1 && position == 2) {
                    viewType = resolveViewType(1, false);
                    return viewType;
                }
                if (position >= 2)
                    position = position - 2 + topCount;
            }

            // With no header and the grid at row 0, row p shows item p - 1. handleColumn false
            // keeps index 0 from being taken for the grid a second time.
            if (topCount == 0 && headerShown && null != newColumns && newColumns.size() > 0 && position > 0) {
                viewType = resolveViewType(position - 1, false);
            } else {
                // The position goes in unchanged when there is a grid or topCount is 0 or below.
                // That is how row 1 under a header reaches resolveViewType(1, true) and is found
                // to be the grid. Without a grid but with a header, row p is item p - 1 +
                // topCount, so with topCount 3, row 1 is item 3.
                if ((null != newColumns && newColumns.size() > 0) || topCount == 0 || topCount <= 0)
                    viewType = resolveViewType(position, true);
                else
                    viewType = resolveViewType(position - 1 + topCount, true);
            }
        }

        return viewType;
    }

    /**
     * Picks a view type for items[position]. With handleColumn true it returns the grid type for
     * slot 0 when topCount is 0, or slot 1 when topCount is above 0, and sets headerShown.
     * Otherwise the type follows articleType, bigPicMode and the event time keys.
     */
    private int resolveViewType(int position, boolean handleColumn) {
        HashMap<String, String> item = null;
        // 99 stays the result when the index is past the end of items.
        int viewType = 99;
        // An empty or null list leaves item null here, so the result stays 99 unless this slot is
        // the grid.
        if (position == 0) {
            if (items != null && items.size() > 0)
                item = items.get(position);
            if (null != newColumns && newColumns.size() > 0 && topCount == 0 && handleColumn) {
                if (position == 0) {
                    viewType = typeSubColumn;
                    headerShown = true;
                }
            }
        } else if (topCount == 0) {
            if (items != null && items.size() > 0)
                item = items.get(position);
            if (null != newColumns && newColumns.size() > 0 && handleColumn) {
                if (position == 0) {
                    viewType = typeSubColumn;
                    headerShown = true;
                }
            }
        } else if (items.size() < position) {
            item = null;
            viewType = 99;
        } else {
            // An index equal to items.size() reads the last entry, so 8 items at index 8 give
            // items.get(7). Smaller indexes read their own entry.
            if (items.size() == position && items.size() >= position - 1)
                item = items.get(position - 1);
            else
                item = items.get(position);
            // With a header, slot 1 is the grid, and the item read above is dropped by the check
            // below.
            if (null != newColumns && newColumns.size() > 0 && position == 1 && handleColumn) {
                viewType = typeSubColumn;
                headerShown = true;
            }
        }

        // The grid row has no item, so its type must not be overwritten by the articleType switch.
        if (viewType == typeSubColumn)
            item = null;

        if (item != null) {
            String articleType = MapParamUtil.getString(item, "articleType");

            // bigPicMode changes only for items that carry bigPic, so its value persists from row
            // to row. getView's readBigPic falls back to it as well.
            if (!StringUtil.isEmpty(MapParamUtil.getString(item, "bigPic"))) {
                bigPicMode = Integer.parseInt(MapParamUtil.getString(item, "bigPic"));
            }

            // A null articleType becomes the empty string and takes the default normal type. Types
            // 8, 110, 111 and 9 ignore bigPicMode, and the others pick a big variant when it is 1
            // or 2.
            switch (articleType == null ? "" : articleType) {
                case "0":
                    if (bigPicMode == 1 || bigPicMode == 2)
                        viewType = typeBig9;
                    else
                        viewType = typeNormal;

                    break;
                case "1":
                    if (bigPicMode == 1 || bigPicMode == 2)
                        viewType = typeBig10;
                    else
                        viewType = typeNormalImage;

                    break;
                case "2":
                    if (bigPicMode == 1 || bigPicMode == 2)
                        viewType = typeBig11;
                    else
                        viewType = typeNormalThree;
                    break;
                case "3":
                    if (bigPicMode == 1 || bigPicMode == 2)
                        viewType = typeBig12;
                    else
                        viewType = typeNormalFour;
                    break;
                case "4":
                    if (bigPicMode == 1 || bigPicMode == 2)
                        viewType = typeBig13;
                    else
                        viewType = typeNormalFive;
                    // Type 4 becomes the event type when it has a vote or ask start time, even in
                    // big mode. The literal text null counts as no time.
                    String voteStartString = MapParamUtil.getString(item, voteStartKey);
                    String askStartString = MapParamUtil.getString(item, askStartKey);
                    if (voteStartString != null
                            && !"null".equalsIgnoreCase(voteStartString)
                            && voteStartString.length() > 0) {
                        viewType = typeActive;
                    } else if (askStartString != null
                            && !"null".equalsIgnoreCase(askStartString)
                            && askStartString.length() > 0) {
                        viewType = typeActive;
                    }
                    break;
                case "5":
                    // Type 5 uses the same two choices as type 0: big variant 9 in big mode,
                    // otherwise the normal type.
                    viewType = typeNormal;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        viewType = typeBig9;

                    break;
                case "6":
                    if (bigPicMode == 1 || bigPicMode == 2)
                        viewType = typeBig14;
                    else
                        viewType = typeNormalSix;
                    break;
                case "7":
                    // Type 7 outside big mode uses the event type directly, and in big mode it
                    // uses typeBig15, which shares the event layout.
                    if (bigPicMode == 1 || bigPicMode == 2)
                        viewType = typeBig15;
                    else
                        viewType = typeActive;
                    break;
                case "8":
                    viewType = typeAd;
                    break;
                case "110":
                    viewType = typeQuick;
                    break;
                case "111":
                    viewType = typeSpecial;
                    break;
                case "9":
                    viewType = typeRecSub;
                    break;
                default:
                    viewType = typeNormal;
                    break;
            }
            //如果活动类标识符为活动开始时间，则按活动样式处理
            String activeStartString = MapParamUtil.getString(item, activeStartKey);
            // An active start time overrides whatever the switch chose, including the ad, quick,
            // special and recommended types. An articleType 8 item with that key renders as an
            // event row.
            if (activeStartString != null
                    && !"null".equalsIgnoreCase(activeStartString)
                    && activeStartString.length() > 0) {
                viewType = typeActive;
            }
        }

        return viewType;
    }

    /**
     * Returns the backing item for a row. Only a non-empty newColumns (a grid row) takes the first
     * branch. Example with a grid and topCount 3: row 2 returns items.get(3).
     */
    @Override
    public Object getItem(int position) {
        if (null != newColumns && newColumns.size() > 0) {
            // With a grid and no header, row 0 is the grid and returns null, and row p returns
            // items.get(p).
            return topCount == 0 ? (position == 0 ? null : items.get(position)) : items.get(topCount + position - 2);
        }

        // Without a grid, the header takes row 0, so row p returns items.get(topCount + p - 1).
        // With topCount 3, row 1 gives items.get(3), and with topCount 0, row p gives
        // items.get(p).
        return items.get(topCount != 0 ? topCount + position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a row, not an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType;

        // After the next block, only the holder that matches the row's type is non-null. The bind
        // switch below reads that one.
        ViewHolderNomal viewHolderNomal = null;
        ViewHolderImageNomal viewHolderImageNomal = null;
        ViewHolderBig viewHolderBig = null;
        ViewHolderSubColumn viewHolderSubColumn = null;
        ViewHolderQuick viewHolderQuick = null;
        ViewHolderSpecial viewHolderSpecial=null;
        ViewHolderAd viewHolderAd = null;
        ViewHolderRecSub viewHolderRecSub=null;
        HeaderHolder headerHolder = null;

        // A recycled view keeps the type stored under R.id.WHAT_TYPE_TAG when it was inflated.
        // That stored type, not a fresh getItemViewType call, picks the bind branch below, and a
        // view with no tag is inflated anew.
        if (convertView != null && convertView.getTag() != null) {
            viewType = (Integer) convertView.getTag(R.id.WHAT_TYPE_TAG);
            switch (viewType) {
                case typeHeader:
                    headerHolder = (HeaderHolder) convertView.getTag();
                    break;
                case typeNormal:
                case typeNormalThree:
                case typeNormalFour:
                case typeNormalFive:
                case typeNormalSix:
                    viewHolderNomal = (ViewHolderNomal) convertView.getTag();
                    break;
                case typeNormalImage:
                    viewHolderImageNomal = (ViewHolderImageNomal) convertView.getTag();
                    break;
                case typeAd:
                    viewHolderAd = (ViewHolderAd) convertView.getTag();
                    break;
                case typeActive:
                case typeBig9:
                case typeBig10:
                case typeBig11:
                case typeBig12:
                case typeBig13:
                case typeBig14:
                case typeBig15:
                    viewHolderBig = (ViewHolderBig) convertView.getTag();
                    break;
                case typeSubColumn:
                    viewHolderSubColumn = (ViewHolderSubColumn) convertView.getTag();
                    break;
                case typeQuick:
                    viewHolderQuick = (ViewHolderQuick) convertView.getTag();
                    break;
                case typeSpecial:
                    viewHolderSpecial=(ViewHolderSpecial)convertView.getTag();
                    break;
                case typeRecSub:
                    viewHolderRecSub = (ViewHolderRecSub) convertView.getTag();
                    break;
            }
        } else {
            // A fresh view is typed here. This call also updates headerShown and bigPicMode.
            viewType = getItemViewType(position);
            switch (viewType) {
                case typeHeader:
                    // The header view is built for at most as many items as exist: topCount 5 with
                    // 3 items gives 3.
                    int headCount = Math.min(topCount, items.size());
                    // The headrViewRatio resource must parse as a double.
                    convertView = new NewHeaderView(context, headCount, headerStyle, Double.valueOf(context.getResources().getString(R.string.headrViewRatio)), this.hideReadCount);
                    headerHolder = new HeaderHolder();
                    headerHolder.header = (NewHeaderView) convertView;
                    convertView.setTag(headerHolder);
                    // The type tag lets a recycled view be matched back to its holder class, so
                    // every branch stores it next to the holder.
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
                case typeNormal:
                case typeNormalThree:
                case typeNormalFour:
                case typeNormalFive:
                case typeNormalSix:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_nomal_item, parent, false);
                    viewHolderNomal = new ViewHolderNomal(convertView);
                    convertView.setTag(viewHolderNomal);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
                case typeNormalImage:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_nomal_image_item, parent, false);
                    viewHolderImageNomal = new ViewHolderImageNomal(convertView);
                    convertView.setTag(viewHolderImageNomal);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
                // The event type inflates the active layout but binds it with ViewHolderBig, so
                // that layout provides the views ViewHolderBig binds.
                case typeActive:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                    viewHolderBig = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
                case typeAd:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_ad_item, parent, false);
                    viewHolderAd = new ViewHolderAd(convertView);
                    convertView.setTag(viewHolderAd);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
                case typeBig9:
                case typeBig10:
                case typeBig11:
                case typeBig12:
                case typeBig13:
                case typeBig14:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_big_item, parent, false);
                    viewHolderBig = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
                // typeBig15 also takes the active layout, unlike types 9 to 14.
                case typeBig15:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                    viewHolderBig = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
                case typeSubColumn:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    viewHolderSubColumn = new ViewHolderSubColumn(convertView);
                    convertView.setTag(viewHolderSubColumn);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
                case typeQuick:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_quick_item, parent, false);
                    viewHolderQuick=new ViewHolderQuick(convertView);
                    convertView.setTag(viewHolderQuick);
                    convertView.setTag(R.id.WHAT_TYPE_TAG,viewType);
                    break;
                case typeSpecial:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_special_item, parent, false);
                    viewHolderSpecial=new ViewHolderSpecial(convertView);
                    convertView.setTag(viewHolderSpecial);
                    convertView.setTag(R.id.WHAT_TYPE_TAG,viewType);
                    break;
                case typeRecSub:
                    //订阅推荐
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    // The recommended row reuses the sub-column layout, and only its ll_gallery
                    // container is bound.
                    viewHolderRecSub = new ViewHolderRecSub(convertView);
                    convertView.setTag(viewHolderRecSub);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, viewType);
                    break;
            }
        }

        TextView textView = null;

        // Built fresh on each bind, and filled below only from the item's recSubs entry.
        List<RecSubColumn.RecSubsBean> recSubsBeanList = new ArrayList<>();

        // Same shift as in getItemViewType: with a header and a grid, rows from 2 on drop the
        // header and grid rows before the index is computed.
        if (topCount > 0 && headerShown && (null != newColumns && newColumns.size() > 0))
            if (position >= 2)
                position = position - 2;

        // With no header and the grid at row 0, every later row steps back by one.
        if (topCount == 0 && headerShown && null != newColumns && newColumns.size() > 0 && position > 0) {
            position = position - 1;
        }

        int itemPostion;

        // With a grid and a header, the index is topCount plus the shifted position. With topCount
        // 3, row 2 becomes 0 and then item 3.
        if (null != newColumns && newColumns.size() > 0) {
            itemPostion = topCount == 0 ? position : (topCount + position);
        } else {
            // Without a grid and with a header, row p is item p - 1 + topCount, so with topCount
            // 3, row 1 is item 3. With topCount 0, row p is item p.
            itemPostion = topCount != 0 && topCount > 0 ? (position - 1 + topCount) : (position + topCount);
        }
        HashMap<String, String> map = null;
        // An index past the end leaves map null, and every field below stays null.
        if (items.size() > itemPostion) {
            map = items.get(itemPostion);
        }

        // 更新UI、赋值
        String fileId, title, tag, pic1, pic2, pic3, noticeJson, specialJson, specialSub, articleType,
                countClick, realPublishTime, publishTime, imgUrl;
        // Every field starts null, so a row without a map binds empty values rather than ones left
        // from an earlier call.
        fileId = title = tag = pic1 = pic2 = pic3 = noticeJson = specialJson = specialSub = articleType =
                countClick = realPublishTime = publishTime = imgUrl = null;

        String parentID = null;
        String recName = null;//订阅推荐标题
        if (map != null) {
            fileId = map.get("fileID");
            title = map.get("title");
            tag = map.get("tag");
            // Optional JSON payloads for quick, special and recommended rows. Each one stays null
            // when its key is absent.
            noticeJson = map.containsKey("noticeJson") ? map.get("noticeJson") : null;
            specialJson = map.containsKey("specialJson") ? map.get("specialJson") : null;
            specialSub = map.containsKey("specialSub") ? map.get("specialSub") : null;
            recName = map.containsKey("recName") ? map.get("recName").toString() : null;
            parentID = map.containsKey("parentID") ? map.get("parentID").toString() : null;
            // recSubs is parsed into beans, and only those with getIsHide() == 0 are kept, so
            // hidden entries never reach the horizontal list.
            if (map.containsKey("recSubs")) {
                List<RecSubColumn.RecSubsBean> list = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(map.get("recSubs").toString());
                if (null != list) {
                    recSubsBeanList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsHide() == 0)
                            recSubsBeanList.add(list.get(i));
                    }
                }
            }

            // publishTime and realPublishTime end up either null or the value returned by
            // DateUtil.formatPublishTime. An empty string is turned into null.
            publishTime = map.get("publishTime");
            if (null != publishTime && !publishTime.equals("")) {
                publishTime = DateUtil.formatPublishTime(publishTime);
            } else {
                publishTime = null;
            }

            realPublishTime = map.get("realPublishTime");
            if (null != realPublishTime && !realPublishTime.equals("")) {
                realPublishTime = DateUtil.formatPublishTime(realPublishTime);
            } else {
                realPublishTime = null;
            }
            pic1 = map.get("pic1");
            pic2 = map.get("pic2");
            pic3 = map.get("pic3");
            imgUrl = map.get("imgUrl");
            articleType = map.get("articleType");
            // Type 6 labels its count with the people_join text and every other type with
            // people_read. The text is the raw countClick value followed by that resource string.
            if ("6".equals(articleType))
                countClick = map.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_join);
            else
                countClick = map.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_read);

        }

        // Each branch fills only the views of its own holder. textView records the title view so
        // the click listener can grey it on tap.
        switch (viewType) {
            case typeHeader:
                // The header gets the split header items and the raw topCount. The view itself was
                // sized from min(topCount, items.size()) when it was built.
                headerHolder.header.setHeaderData(topItems);
                headerHolder.header.setHeaderCount(topCount);
                break;
            case typeNormal:
            case typeNormalThree:
            case typeNormalFour:
            case typeNormalFive:
            case typeNormalSix:
                LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_02346-viewHolderNomal:" + map.toString());

                // The three-image layout is used only for articleType "0" with none of pic1, pic2
                // or pic3 flagged by StringUtil.isEmpty. All other normal rows use the single-image
                // layout.
                if (articleType != null && articleType.equals("0")
                        && !StringUtil.isEmpty(pic1)
                        && !StringUtil.isEmpty(pic2)
                        && !StringUtil.isEmpty(pic3)) {     //三张图
                    // The three-image block is shown and the single-image block hidden here,
                    // because a recycled view may arrive showing either one.
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);

                    // Non-GIF URLs get a fixed suffix appended, while URLs ending in .gif or .GIF
                    // load unchanged through asGif. The same steps repeat below for the second and
                    // third image.
                    if ("1".equals(defaultImageMode)) {
                        if (!StringUtil.isEmpty(pic1)) {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                            if (!pic1.endsWith(".gif") && !pic1.endsWith(".GIF")) {
                                Glide.with(context).load(pic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage1);
                            } else {
                                Glide.with(context).load(pic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage1);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultImageMode)) {
                        // In mode 2 the slot stays visible, and an item without the image shows
                        // the left placeholder drawable instead.
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(pic1)) {
                            viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                            if (!pic1.endsWith(".gif") && !pic1.endsWith(".GIF")) {
                                Glide.with(context).load(pic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage1);
                            } else {
                                Glide.with(context).load(pic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage1);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            viewHolderNomal.saImgNewsImage1.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }
                    } else {
                        // Any mode other than 1 or 2 hides the image.
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                    }
                    // Layout params are set on every bind so that recycled views take this
                    // adapter's computed size. The first two images get a right margin of
                    // DensityUtil.dip2px(context, 6). The third gets none.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                    layoutParams1.rightMargin = DensityUtil.dip2px(context,6);
                    viewHolderNomal.saImgNewsImage1.setLayoutParams(layoutParams1);


                    // Image 2 follows the same per-mode steps as image 1, with the same fixed
                    // suffix and placeholder.
                    if ("1".equals(defaultImageMode)) {
                        if (!StringUtil.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (!pic2.endsWith(".gif") && !pic2.endsWith(".GIF")) {
                                Glide.with(context).load(pic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage2);
                            } else {
                                Glide.with(context).load(pic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage2);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultImageMode)) {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (!pic2.endsWith(".gif") && !pic2.endsWith(".GIF")) {
                                Glide.with(context).load(pic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage2);
                            } else {
                                Glide.with(context).load(pic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage2);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            viewHolderNomal.saImgNewsImage2.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                    layoutParams2.rightMargin = DensityUtil.dip2px(context,6);
                    viewHolderNomal.saImgNewsImage2.setLayoutParams(layoutParams2);

                    if ("1".equals(defaultImageMode)) {
                        if (!StringUtil.isEmpty(pic3)) {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                            if (!pic3.endsWith(".gif") && !pic3.endsWith(".GIF")) {
                                Glide.with(context).load(pic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage3);
                            } else {
                                Glide.with(context).load(pic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage3);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultImageMode)) {
                        viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(pic3)) {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                            if (!pic3.endsWith(".gif") && !pic3.endsWith(".GIF")) {
                                Glide.with(context).load(pic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage3);
                            } else {
                                Glide.with(context).load(pic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderNomal.saImgNewsImage3);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            viewHolderNomal.saImgNewsImage3.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                    }
                    //third image
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                    viewHolderNomal.saImgNewsImage3.setLayoutParams(layoutParams3);

                    viewHolderNomal.tvNewsItemTitle1.setText(StringUtil.formatText(title));
                    textView = viewHolderNomal.tvNewsItemTitle1;

                    // Live items, type 6, follow the live read-count flag, and all other types
                    // follow the general one.
                    if (articleType != null && articleType.equals("6")) {
                        viewHolderNomal.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }

                    viewHolderNomal.tvReadCount1.setText(countClick);

                    // Without a time the text is cleared, so a recycled view shows no old time.
                    if (!StringUtil.isEmpty(publishTime) && showPublishTime) {
                        viewHolderNomal.tvNewsItemPublishTime1.setText(publishTime);
                    } else {
                        viewHolderNomal.tvNewsItemPublishTime1.setText("");
                    }
                    // A recycled row could still hold an old tag, so the tag view is hidden
                    // whenever the item has none.
                    if (!StringUtil.isEmpty(tag)) {
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag1.setText(tag);
                    } else {
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
                    }

                    // Type 2 items show the tag icon. The audio check below can then override both
                    // its visibility and its picture.
                    if (articleType != null && articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                    }
                    // An audio name longer than three characters whose last three are mp3 in any
                    // case, such as track.MP3, shows the voice icon. A longer name with another
                    // ending hides the icon. A name of three characters or fewer only resets the
                    // background to the video tag and keeps the visibility set above.
                    String voiceFile = map.get("音频文件");
                    if (voiceFile != null && voiceFile.length() > 3) {
                        String subfix = voiceFile.substring(voiceFile.length() - 3, voiceFile.length());
                        LogUtil.i("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag1.setBackgroundResource(R.drawable.icon_voice_play3);
                        } else {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setBackgroundResource(R.drawable.new_item_video_tag);
                    }

                    // The time view is shown or hidden by the resource flag alone, independent of
                    // whether a time was found.
                    viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

                    // Items that ReadRecordHelper knows as read by fileID get a grey title, and
                    // unread ones the normal colour, which also resets a recycled view.
                    if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(map, "fileID"))) {
                        viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }

                    if (!StringUtil.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(map, "fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                    }

                } else {   //1张图
                    // Single-image layout. imageOnLeft decides which of the two image frames is
                    // visible.
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);

                    // One frame is set visible and the other gone on every bind, so the pair
                    // always matches imageOnLeft.
                    viewHolderNomal.flNewsListNomalLeftImage.setVisibility(imageOnLeft ? View.VISIBLE : View.GONE);
                    viewHolderNomal.flNewsListNomalRightImage.setVisibility(imageOnLeft ? View.GONE : View.VISIBLE);
                    // In mode 1, an item without pic1 hides both the image and its frame.
                    if ("1".equals(defaultImageMode)) {
                        if (!StringUtil.isEmpty(pic1)) {
                            if (imageOnLeft) {
                                viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                            } else {
                                viewHolderNomal.saImgNewsImageRight.setVisibility(View.VISIBLE);
                            }
                            // Non-GIF URLs get imageSuffix, chosen in the constructor from the
                            // ratio resource. GIF URLs load unchanged.
                            if (!pic1.endsWith(".gif") && !pic1.endsWith(".GIF"))
                                Glide.with(context).load(pic1 + imageSuffix).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight);
                            else
                                Glide.with(context).load(pic1).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight);
                        } else {
                            (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setVisibility(View.GONE);
                            (imageOnLeft ? viewHolderNomal.flNewsListNomalLeftImage : viewHolderNomal.flNewsListNomalRightImage).setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultImageMode)) {
                        // Mode 2 always shows the slot, and with no pic1 it shows placeholderRes
                        // cropped to fill.
                        if (imageOnLeft) {
                            viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderNomal.saImgNewsImageRight.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtil.isEmpty(pic1)) {
                            if (imageOnLeft) {
                                viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                            } else {
                                viewHolderNomal.saImgNewsImageRight.setVisibility(View.VISIBLE);
                            }
                            if (!pic1.endsWith(".gif") && !pic1.endsWith(".GIF"))
                                Glide.with(context).load(pic1 + imageSuffix).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight);
                            else
                                Glide.with(context).load(pic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight);
                        } else {
                            if (imageOnLeft) {
                                viewHolderNomal.saImgNewsImage.setImageResource(placeholderRes);
                                viewHolderNomal.saImgNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                viewHolderNomal.saImgNewsImageRight.setImageResource(placeholderRes);
                                viewHolderNomal.saImgNewsImageRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    } else {
                        // Any other mode hides the image but leaves its frame as set above.
                        if (imageOnLeft) {
                            viewHolderNomal.saImgNewsImage.setVisibility(View.GONE);
                        } else {
                            viewHolderNomal.saImgNewsImageRight.setVisibility(View.GONE);
                        }
                    }


                    viewHolderNomal.tvNewsItemTitle.setText(StringUtil.formatText(title));

                    textView = viewHolderNomal.tvNewsItemTitle;
                    if (articleType != null && articleType.equals("6")) {
                        viewHolderNomal.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    viewHolderNomal.tvReadCount.setText(countClick);

                    // For articleType "3", realPublishTime wins when it has a value. Otherwise
                    // publishTime is used.
                    if ("3".equals(articleType) && !StringUtil.isEmpty(realPublishTime)) {//专题
                        viewHolderNomal.tvNewsItemPublishTime.setText(realPublishTime);
                    } else {
                        if (!StringUtil.isEmpty(publishTime)) {
                            viewHolderNomal.tvNewsItemPublishTime.setText(publishTime);
                        } else {
                            viewHolderNomal.tvNewsItemPublishTime.setText("");
                        }
                    }
                    // Live rows override this further down and hide the time.
                    viewHolderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (!StringUtil.isEmpty(tag)) {
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag.setText(tag);
                    } else {
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                    }

                    if (articleType != null && articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                    }
                    // Same audio-name test as in the three-image branch, applied to the
                    // single-image tag view.
                    String voiceFile = map.get("音频文件");
                    if (voiceFile != null && voiceFile.length() > 3) {
                        String subfix = voiceFile.substring(voiceFile.length() - 3, voiceFile.length());
                        LogUtil.i("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
                        } else {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag.setBackgroundResource(R.drawable.new_item_video_tag);
                    }

                    // The living time is hidden by default and shown again only for live items
                    // that get a status.
                    viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                    // Type 3 shows the special_title label in the news_zt_text_color colour.
                    if (articleType != null && articleType.equals("3")) {
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                        viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.news_zt_text_color));
                    } else if (articleType != null && articleType.equals("6")) {//直播
                        // buildLivingStatus returns an empty map when the live times are absent,
                        // unparseable or out of order. That empty map sends the row to the plain
                        // live label at the end.
                        HashMap<String, String> livingStatusMap = buildLivingStatus(map, "living");
                        LogUtil.i("livingStatusMap", livingStatusMap.get("showTime") + " : " + title + " : " + livingStatusMap.get("livingStatus"));
                        // The start-countdown text is set first. Status 1 replaces it with the end
                        // countdown, and status 2 hides it.
                        if (!StringUtil.isEmpty(livingStatusMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") +  ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            // Each status starts from the normal label background and colour, then
                            // overrides the text and background.
                            viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                            viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.news_zt_text_color));
                            // 预约
                            int livingStatus = -1;
                            // A status that does not parse stays -1 and falls into the final else
                            // branch. The status "" cannot reach this point, because it fails the
                            // StringUtil.isEmpty check first.
                            if(livingStatusMap.get("livingStatus") != null) {
                                try {
                                    livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
                                }catch (Exception e){}
                            }
                            // Status 0 is before the start. showTime is what DateUtil.getTimeDifference returns
                            // for now and the start time, and the label text depends on the
                            // reminder state.
                            if (livingStatus == 0) {
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_pre_start);
                                // The reminder button is shown for an upcoming live only when
                                // livingShowVideo is 0.
                                if (livingShowVideo == 0) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                // The label comes from ReminderManager2, the same check
                                // ReminderClickListener makes on tap.
                                if (!ReminderManager2.hasReminder(context, Integer.valueOf(map.get("fileID")))) {
                                    //没有提醒。添加提醒
                                    if (imageOnLeft) {
                                        viewHolderNomal.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                    } else {
                                        viewHolderNomal.tvNewsLivingReminderRight.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                    }

                                } else {
                                    //删除提醒
                                    if (imageOnLeft) {
                                        viewHolderNomal.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                    } else {
                                        viewHolderNomal.tvNewsLivingReminderRight.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                    }
                                }
                                // A new listener is attached on each bind, so a recycled view
                                // never keeps the previous item's map.
                                if (imageOnLeft) {
                                    viewHolderNomal.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminder, map));
                                } else {
                                    viewHolderNomal.tvNewsLivingReminderRight.setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminderRight, map));
                                }
                            } else if (1 == livingStatus) {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                // Status 1: the reminder button goes away, and the time shows what
                                // DateUtil.getTimeDifference returns for now and the end.
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_starting);
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == livingStatus) {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                // Status 2: no time is shown, only the ended label.
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_ending);
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            } else {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                                viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                            }

                        } else {
                            (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                            viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                        }
                        // Live rows hide the tag and publish time and always show the type label.
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else {
                        // Other types hide the type label, because a recycled view may still show
                        // one.
                        viewHolderNomal.tvNewsItemType.setVisibility(View.GONE);
                    }

                    // 设置阅读过文章标题变灰
                    if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(map, "fileID"))) {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }

                    if (!StringUtil.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(map, "fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                }
                break;
            case typeNormalImage://多图
                // The image row ignores defaultImageMode. It always shows three slots, filling
                // empty ones with the default drawable.
                LogUtil
                        .d("NewsAdapter", "NewsAdapter-TYPES_1-viewHolderImageNomal:" + map.toString());
                //标题
                viewHolderImageNomal.tvNewsItemTitle.setText(StringUtil.formatText(title));
                textView = viewHolderImageNomal.tvNewsItemTitle;

                // Read count here follows the general flag, even for live items.
                viewHolderImageNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderImageNomal.tvReadCount.setText(countClick);

                if (!StringUtil.isEmpty(publishTime) && showPublishTime) {
                    viewHolderImageNomal.tvNewsItemPublishTime.setText(publishTime);
                } else {
                    viewHolderImageNomal.tvNewsItemPublishTime.setText("");
                }

                if (!StringUtil.isEmpty(tag)) {
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderImageNomal.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.GONE);
                }

                // Each slot loads its URL with the fixed suffix unless it is a GIF, which loads
                // unchanged through asGif.
                if (!StringUtil.isEmpty(pic1)) {
                    if (!pic1.endsWith(".gif") && !pic1.endsWith(".GIF")) {
                        Glide.with(context).load(pic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderImageNomal.saImgNewsImage1);
                    } else {
                        Glide.with(context).load(pic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderImageNomal.saImgNewsImage1);
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage1.setImageResource(R.drawable.new_list_nomal_item_image);
                }

                if (!StringUtil.isEmpty(pic2)) {

                    if (!pic2.endsWith(".gif") && !pic2.endsWith(".GIF")) {
                        Glide.with(context).load(pic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderImageNomal.saImgNewsImage2);
                    } else {
                        Glide.with(context).load(pic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image).into(viewHolderImageNomal.saImgNewsImage2);
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage2.setImageResource(R.drawable.new_list_nomal_item_image);
                }

                if (!StringUtil.isEmpty(pic3)) {
                    if (!pic3.endsWith(".gif") && !pic3.endsWith(".GIF")) {
                        Glide.with(context).load(pic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).into(viewHolderImageNomal.saImgNewsImage3);
                    } else {
                        Glide.with(context).load(pic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(placeholderRes).into(viewHolderImageNomal.saImgNewsImage3);
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage3.setImageResource(R.drawable.new_list_nomal_item_image);
                }

                // All three slots get the size computed in the constructor. The first two get a 6
                // dp right margin and the last none.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                layoutParams.rightMargin = DensityUtil.dip2px(context,6);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                layoutParams1.rightMargin = DensityUtil.dip2px(context,6);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                viewHolderImageNomal.saImgNewsImage1.setLayoutParams(layoutParams);
                viewHolderImageNomal.saImgNewsImage2.setLayoutParams(layoutParams1);
                viewHolderImageNomal.saImgNewsImage3.setLayoutParams(layoutParams2);

                // Read items get a grey title here too, so a recycled row does not keep an old
                // colour.
                if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(map, "fileID"))) {
                    viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                break;
            case typeBig9: //大图模式
            case typeBig10:
            case typeBig11:
            case typeBig12:
            case typeBig13:
            case typeBig14:
            case typeBig15: {
                // Big-picture rows share one binder for types 9 to 15. The label and time logic
                // follows the single-image row, with the reminder hidden throughout.
                LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_0123467_BIG-viewHolderBig:" + map.toString());

                //标题
                viewHolderBig.tvNewsItemTitle.setText(StringUtil.formatText(title));
                textView = viewHolderBig.tvNewsItemTitle;

                // Type 6 uses the live read-count flag, and other types the general one.
                if (articleType != null && articleType.equals("6")) {
                    viewHolderBig.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                } else {
                    viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                }

                viewHolderBig.tvReadCount.setText(countClick);


                // For type 3, the real publish time is used when present, and publishTime
                // otherwise.
                if ("3".equals(articleType) && !StringUtil.isEmpty(realPublishTime)) {
                    viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
                } else {
                    if (!StringUtil.isEmpty(publishTime)) {
                        viewHolderBig.tvNewsItemPublishTime.setText(publishTime);
                    } else {
                        viewHolderBig.tvNewsItemPublishTime.setText("");
                    }
                }

                viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                if (!StringUtil.isEmpty(tag)) {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                }
                // The living time and reminder are hidden first. Only the live branch below turns
                // the time back on.
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                if (articleType != null && articleType.equals("3")) {
                    //专题
                    viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                    viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.news_zt_text_color));
                }
                //直播
                else if (articleType != null && articleType.equals("6")) {
                    // An empty status map means the live times are absent, unparseable or out of
                    // order, so the row gets the plain live label.
                    HashMap<String, String> livingStatusMap = buildLivingStatus(map, "living");
                    if (!StringUtil.isEmpty(livingStatusMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") +  ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.news_zt_text_color));
                        // 预约
                        if ("0".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_pre_start);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            if (!ReminderManager2.hasReminder(context, Integer.valueOf(map.get("fileID")))) {
                                //没有提醒。添加提醒
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                            } else {
                                //删除提醒
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                            }
                            // The label and listener are set even though the reminder view stays
                            // hidden in big rows.
                            viewHolderBig.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderBig.tvNewsLivingReminder, map));
                        } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_starting);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        } else if ("2".equals(livingStatusMap.get("livingStatus"))) {
                            // Status 2 hides the time. Any other non-empty status falls to the
                            // plain live label below.
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                            viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_ending);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                        } else {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                        }

                    } else {
                        // Without a status the plain live label is used, and the living time stays
                        // hidden from above.
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                    }
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                    viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                } else {
                    viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
                }

                // bigPic 2 gives sizeScale 3 and the ad placeholder. Any other value gives 5 and
                // the big placeholder.
                if (!StringUtil.isEmpty(pic1)) {
                    if (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                    {
                        int sizeScale = 5;
                        // readBigPic falls back to the shared bigPicMode when the item has no
                        // bigPic, and the result is written back to that field for later rows.
                        bigPicMode = readBigPic(map);
                        if (bigPicMode == 2) {
                            sizeScale = 3;
                        }

                        // The frame's ratio code and the placeholder both follow sizeScale, so the
                        // slot keeps its shape before the image arrives.
                        viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
                        Glide.with(context)
                                .load(pic1)
                                .asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(viewHolderBig.imgNewsItemBigImage);
                    } else {
                        int sizeScale = 5;
                        bigPicMode = readBigPic(map);
                        if (bigPicMode == 2) {
                            sizeScale = 3;
                        } else if (bigPicMode == 1) {
                            sizeScale = 5;
                        }

                        LogUtil.d("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode
                                + ",sizeScale:" + sizeScale);
                        viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));

                        // The large-image URL is pic1, then @!lg, then the suffix ImageRatioConfig
                        // gives for sizeScale.
                        String bigImgUrl = pic1 + "@!lg" + ImageRatioConfig.getInstance().getSizeSuffix(sizeScale);
                        Glide.with(context)
                                .load(bigImgUrl)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(viewHolderBig.imgNewsItemBigImage);
                    }

                } else {
                    // Without pic1, only a placeholder drawable loads. bigPic 0 or 2 gives the ad
                    // drawable and bigPic 1 the big one. Any other value leaves sizeScale 0, which
                    // also picks the big one.
                    int sizeScale = 0;
                    bigPicMode = readBigPic(map);
                    if (bigPicMode == 2 || bigPicMode == 0) {
                        sizeScale = 3;
                    } else if (bigPicMode == 1) {
                        sizeScale = 5;
                    }

                    Glide.with(context).load(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                            .into(viewHolderBig.imgNewsItemBigImage);

                }

                if (articleType != null && articleType.equals("2")) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                // Unlike normal rows, any non-empty audio file name shows the voice icon here.
                String voiceFile = map.get("音频文件");
                if (voiceFile != null && voiceFile.length() > 0) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
                } else {
                    viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.new_item_video_tag);
                }
                if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(map, "fileID"))) {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                if (!StringUtil.isEmpty(articleType) && articleType.equals("3")) {
                    if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(map, "fileID"))) {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                }
                break;
            }
            case typeActive: { //活动模式
                LogUtil
                        .d("NewsAdapter", "NewsAdapter-TYPES_7-title" + title);
                LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_7-viewHolderBigActive:" + map.toString());
                //标题
                viewHolderBig.tvNewsItemTitle.setText(StringUtil.formatText(title));
                textView = viewHolderBig.tvNewsItemTitle;

                // Event rows follow the general read-count flag.
                viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderBig.tvReadCount.setText(countClick);


                // All six time values are read. The first window with a start time sets the show
                // type, in the order active, vote, ask.
                String active_endString = map.get(activeEndKey);
                String active_startString = map.get(activeStartKey);
                String vote_startString = map.get(voteStartKey);
                String vote_endString = map.get(voteEndKey);
                String ask_startString = map.get(askStartKey);
                String ask_endString = map.get(askEndKey);

                String starttime;
                String endtime;

                String showStatus;
                HashMap<String, String> livingStatusMap;
                // The literal text null counts as no start time. For the chosen window, starttime
                // and endtime both hold buildLivingStatus's showTime.
                if (active_startString != null && !"null".equalsIgnoreCase(active_startString) && active_startString.length() > 0) {
                    showStatus = "active";
                    livingStatusMap = buildLivingStatus(map, "active");
                    endtime = starttime = livingStatusMap.get("showTime");
                } else if (vote_startString != null && !"null".equalsIgnoreCase(vote_startString) && vote_startString.length() > 0) {
                    showStatus = "vote";
                    livingStatusMap = buildLivingStatus(map, "vote");
                    endtime = starttime = livingStatusMap.get("showTime");
                } else if (ask_startString != null && !"null".equalsIgnoreCase(ask_startString) && ask_startString.length() > 0) {
                    showStatus = "ask";
                    livingStatusMap = buildLivingStatus(map, "ask");
                    endtime = starttime = livingStatusMap.get("showTime");
                } else {
                    // With no window, livingStatusMap stays null and the block below sets no
                    // status label.
                    livingStatusMap = null;
                    starttime = active_startString;
                    showStatus = "";
                    endtime = active_endString;
                }
                viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                LogUtil.i("AAAAAAAAAA:", "" + map.get("title"));

                // Status 0 shows the wait label and the time until the start. Status 1 shows the
                // running label and the time until the end, with an ask-specific label for ask
                // windows.
                if (livingStatusMap != null && !StringUtil.isEmpty(livingStatusMap.get("livingStatus"))) {
                    if ("0".equals(livingStatusMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_pre_start);
                        if (!StringUtil.isEmpty(endtime)) {
                            viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBig.tvNewsItemPublishTime.setText(starttime + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        }
                    } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_starting);
                        if (!StringUtil.isEmpty(endtime)) {
                            viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBig.tvNewsItemPublishTime.setText(endtime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        if ("ask".equalsIgnoreCase(showStatus)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting_ask));
                        }
                    } else if (livingStatusMap.get("livingStatus").equals("2")) {
                        // Status 2 picks a replay label by show type.
                        if ("active".equalsIgnoreCase(showStatus)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
                        } else if ("vote".equalsIgnoreCase(showStatus)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
                        } else if ("ask".equalsIgnoreCase(showStatus)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask_back));
                        }

                        viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_ending);
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                        if (!StringUtil.isEmpty(endtime)) {
                            viewHolderBig.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBig.tvNewsItemPublishTime.setText(endtime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else {
                        // Any other status, such as the empty one buildLivingStatus stores when
                        // now equals the start or the end, shows the plain label for the show
                        // type.
                        if ("active".equalsIgnoreCase(showStatus)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active));
                        } else if ("vote".equalsIgnoreCase(showStatus)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote));
                        } else if ("ask".equalsIgnoreCase(showStatus)) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask));
                        }

                    }
                }
                if (!StringUtil.isEmpty(tag)) {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                }

                // Same image steps as the big rows, except that a bigPic other than 1 or 2 leaves
                // sizeScale at 0 rather than 5.
                if (!StringUtil.isEmpty(pic1)) {
                    viewHolderBig.imgNewsItemBigImage.setVisibility(View.VISIBLE);
                    if (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                    {
                        int sizeScale = 0;
                        bigPicMode = readBigPic(map);
                        if (bigPicMode == 2) {
                            sizeScale = 3;
                        } else if (bigPicMode == 1) {
                            sizeScale = 5;
                        }

                        viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
                        Glide.with(context)
                                .load(pic1)
                                .asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(viewHolderBig.imgNewsItemBigImage);
                    } else {
                        int sizeScale = 0;
                        bigPicMode = readBigPic(map);
                        if (bigPicMode == 2) {
                            sizeScale = 3;
                        } else if (bigPicMode == 1) {
                            sizeScale = 5;
                        }

                        LogUtil.d("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode
                                + ",sizeScale:" + sizeScale);
                        viewHolderBig.rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));

                        String bigImgUrl = pic1 + "@!lg" + ImageRatioConfig.getInstance().getSizeSuffix(sizeScale);
                        LogUtil.i("=======aaa===imgUrl===", bigImgUrl);

                        Glide.with(context)
                                .load(bigImgUrl)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(viewHolderBig.imgNewsItemBigImage);
                    }

                } else {
                    int sizeScale = 0;
                    bigPicMode = readBigPic(map);
                    if (bigPicMode == 2 || bigPicMode == 0) {
                        sizeScale = 3;
                    } else if (bigPicMode == 1) {
                        sizeScale = 5;
                    }

                    Glide.with(context).load(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                            .into(viewHolderBig.imgNewsItemBigImage);

                }

                if (articleType != null && articleType.equals("2")) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                String voiceFile = map.get("音频文件");
                if (voiceFile != null && voiceFile.length() > 0) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
                } else {
                    viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.new_item_video_tag);
                }
                // The living time is hidden and the type label shown, ending the event layout that
                // typeBig15 rows also use.
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                if (ReadRecordHelper.isRead(context, MapParamUtil.getInt(map, "fileID"))) {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }

                break;
            }
            case typeAd:
                // Ad rows show a title and one image sized from the item's sizeScale.
                LogUtil.d("NewsAdapter", "NewsAdapter-TYPES_8-viewHolderAd:" + map.toString());
                //标题
                viewHolderAd.tvNewsItemTitle.setText(StringUtil.formatText(title));
                textView = viewHolderAd.tvNewsItemTitle;
                // Ad rows read imgUrl, not pic1.
                if (!StringUtil.isEmpty(imgUrl)) {
                    // A sizeScale that is absent or not an integer keeps the default 3. A value
                    // such as 5 selects the ratio code and suffix ImageRatioConfig maps to 5.
                    int sizeScale = 3;
                    if (null != map) {
                        try {
                            sizeScale = Integer.parseInt(map.get("sizeScale"));
                        } catch (Exception e) {
                        }
                    }
                    viewHolderAd.layoutAdRatio.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
                    imgUrl = imgUrl + "@!lg" + ImageRatioConfig.getInstance().getSizeSuffix(sizeScale);
                    LogUtil.i("=======广告==", imgUrl);
                    Glide.with(context).load(imgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image_ad).into(viewHolderAd.imgNewsItemImage);
                } else {
                    // With no image URL the ad placeholder is shown, so a recycled row drops its
                    // old picture.
                    viewHolderAd.imgNewsItemImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
                }
                break;
            case typeSubColumn:
                // A new grid view is built on every bind from newColumns, columnsPerRow and
                // lifeBackground.
                if (null != newColumns && newColumns.size() > 0) {
                    ViewPagerGridView viewPagerGridViewneed = new ViewPagerGridView(context, newColumns, this.columnsPerRow, this.lifeBackground);


                    if (viewHolderSubColumn.layoutGallery != null) {
                        // Old children are removed first so the container ends up holding one
                        // grid, and after removal the child-count test below passes.
                        viewHolderSubColumn.layoutGallery.removeAllViews();
                    }

                    if (viewPagerGridViewneed != null)

                    {
                        if (viewHolderSubColumn.layoutGallery.getChildCount() < 1) {
                            viewHolderSubColumn.layoutGallery.addView(viewPagerGridViewneed);
                        }
                    }
                } else {
                    // An empty grid list hides the container.
                    viewHolderSubColumn.layoutGallery.setVisibility(View.GONE);
                }

                break;
            case typeQuick:
                // Quick rows are drawn from the noticeJson payload, and without it nothing is
                // bound.
                if (null != noticeJson) {
                    final NoticeColumn noticeColumn = NoticeColumn.objectFromData(noticeJson);

                    String columnName = noticeColumn.getColumn().getColumnName();
                    // The column name is cut to 6 characters and each tag to 3. A name ABCDEFGH
                    // shows as ABCDEF.
                    columnName = columnName.length() > 6 ? columnName.substring(0, 6) : columnName;
                    String tagName = noticeColumn.getList().get(0).getTag();
                    tagName = null != tagName && tagName.length() > 3 ? tagName.substring(0, 3) : tagName;

                    viewHolderQuick.tvQuickTitle.setText(columnName);

                    // The notice's article count picks how many lines show: 3 or more shows three
                    // lines and the more link, 2 shows two, and 1 shows one. Entries are read by
                    // index, so the list holds at least that many.
                    if (noticeColumn.getColumn().getArticleSize() >= 3) {
                        viewHolderQuick.layQuickMore.setVisibility(View.VISIBLE);
                        viewHolderQuick.layQuickItem3.setVisibility(View.VISIBLE);
                        viewHolderQuick.layQuickItem2.setVisibility(View.VISIBLE);
                        viewHolderQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                        viewHolderQuick.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
                        viewHolderQuick.tvQuickItem3.setText(noticeColumn.getList().get(2).getTitle());
                        // Tag views hide when the tag is null or empty. The shortened tags are set
                        // as their text below.
                        viewHolderQuick.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() == null || noticeColumn.getList().get(0).getTag().equals("") ? View.GONE : View.VISIBLE);
                        viewHolderQuick.tvQuickTag2.setVisibility(noticeColumn.getList().get(1).getTag() == null || noticeColumn.getList().get(1).getTag().equals("") ? View.GONE : View.VISIBLE);
                        viewHolderQuick.tvQuickTag3.setVisibility(noticeColumn.getList().get(2).getTag() == null || noticeColumn.getList().get(2).getTag().equals("") ? View.GONE : View.VISIBLE);

                        String tag2 = noticeColumn.getList().get(1).getTag();
                        String tag3 = noticeColumn.getList().get(2).getTag();
                        tag2 = null != tag2 && tag2.length() > 3 ? tag2.substring(0, 3) : tag2;
                        tag3 = null != tag3 && tag3.length() > 3 ? tag3.substring(0, 3) : tag3;
                        viewHolderQuick.tvQuickTag1.setText(tagName);
                        viewHolderQuick.tvQuickTag2.setText(tag2);
                        viewHolderQuick.tvQuickTag3.setText(tag3);

                        // A tapped line is turned back into a flat string map through Gson and
                        // jsonToMap, then opened like a list item but with no title view to grey.
                        viewHolderQuick.layQuickItem2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Gson gson2 = new Gson();
                                String s2 = gson2.toJson(noticeColumn.getList().get(1));
                                HashMap<String, String> mapJson = jsonToMap(s2);
                                if (null != mapJson)
                                    openArticle(null, mapJson);
                            }
                        });
                        viewHolderQuick.layQuickItem3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Gson gson3 = new Gson();
                                String s3 = gson3.toJson(noticeColumn.getList().get(2));
                                HashMap<String, String> mapJson = jsonToMap(s3);
                                if (null != mapJson)
                                    openArticle(null, mapJson);
                            }
                        });
                        // The "more" link does nothing while DigitalModeUtil.isDigitalMode() is true.
                        // Otherwise it opens NewsColumnListActivity with topStyle 1, listStyle 1
                        // and a Column converted from the notice.
                        viewHolderQuick.layQuickMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (DigitalModeUtil.isDigitalMode()) return;
                                Intent mainIntent = new Intent();
                                Bundle mainData = new Bundle();
                                mainData.putInt("topStyle", 1);
                                mainData.putInt("listStyle", 1);

                                // ColumnConverter builds the Column handed to the list activity
                                // from the notice's data.
                                Column column = ColumnConverter.fromNoticeColumn(noticeColumn);
                                mainData.putSerializable("column", column);
                                mainIntent.putExtras(mainData);
                                mainIntent.setClass(context, NewsColumnListActivity.class);
                                context.startActivity(mainIntent);
                            }
                        });

                    } else {
                        // Below three articles, the more link and third line are hidden.
                        viewHolderQuick.layQuickMore.setVisibility(View.GONE);
                        viewHolderQuick.layQuickItem3.setVisibility(View.GONE);

                        // Exactly two articles show two lines, and the second line gets its own
                        // listener.
                        if (noticeColumn.getColumn().getArticleSize() == 2) {
                            String tag2 = noticeColumn.getList().get(1).getTag();
                            tag2 = null != tag2 && tag2.length() > 3 ? tag2.substring(0, 3) : tag2;

                            viewHolderQuick.layQuickItem2.setVisibility(View.VISIBLE);
                            viewHolderQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                            viewHolderQuick.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());

                            viewHolderQuick.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() == null || noticeColumn.getList().get(0).getTag().equals("") ? View.GONE : View.VISIBLE);
                            viewHolderQuick.tvQuickTag2.setVisibility(noticeColumn.getList().get(1).getTag() == null || noticeColumn.getList().get(1).getTag().equals("") ? View.GONE : View.VISIBLE);
                            viewHolderQuick.tvQuickTag1.setText(tagName);
                            viewHolderQuick.tvQuickTag2.setText(tag2);

                            viewHolderQuick.layQuickItem2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Gson gson2 = new Gson();
                                    String s2 = gson2.toJson(noticeColumn.getList().get(1));
                                    HashMap<String, String> mapJson = jsonToMap(s2);
                                    if (null != mapJson)
                                        openArticle(null, mapJson);
                                }
                            });

                        } else if (noticeColumn.getColumn().getArticleSize() == 1) {
                            // A single article hides the second line.
                            viewHolderQuick.layQuickItem2.setVisibility(View.GONE);
                            viewHolderQuick.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                            viewHolderQuick.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() == null || noticeColumn.getList().get(0).getTag().equals("") ? View.GONE : View.VISIBLE);
                            viewHolderQuick.tvQuickTag1.setText(tagName);
                        }

                    }
                    // The first line's listener is set whatever the article count.
                    viewHolderQuick.layQuickItem1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Gson gson = new Gson();
                            String s1 = gson.toJson(noticeColumn.getList().get(0));
                            HashMap<String, String> mapJson = jsonToMap(s1);
                            if (null != mapJson)
                                openArticle(null, mapJson);
                        }
                    });
                }
                break;
            case typeSpecial:
                if (null != specialJson) {
                    // A null parse result leaves the row unbound.
                    final NewsSpecialDataResponse.ColumnEntity columnEntity = NewsSpecialDataResponse.ColumnEntity.objectFromData(specialJson);


                    if (null != columnEntity)
                    {
                        // With specialSub 2 and specialCount 5, the number view shows 2 and the
                        // title shows /5, four spaces, then the column name.
                        if (null != specialSub && specialCount > 1) {
                            viewHolderSpecial.tvSpecialNum.setVisibility(View.VISIBLE);
                            viewHolderSpecial.tvSpecialNum.setText(specialSub);
                            viewHolderSpecial.tvSpecialTitle.setText("/" + specialCount +"    " + columnEntity.getColumnName());
                        } else {
                            viewHolderSpecial.tvSpecialNum.setVisibility(View.GONE);
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());

                        }

                        // INVISIBLE keeps the more link's space in the layout, so the title does
                        // not move when there is nothing more.
                        viewHolderSpecial.tvSpecialMore.setVisibility(columnEntity.hasMore?View.VISIBLE:View.INVISIBLE);
                        viewHolderSpecial.tvSpecialMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // As with the quick row's more link, nothing happens in digital
                                // mode. Otherwise the entity becomes a Column and
                                // NewsColumnListActivity opens with topStyle 1 and listStyle 1.
                                if(DigitalModeUtil.isDigitalMode())return;
                                Intent mainIntent = new Intent();
                                Bundle mainData = new Bundle();
                                mainData.putInt("topStyle", 1);
                                mainData.putInt("listStyle", 1);

                                Column column = ColumnConverter.fromColumnEntity(columnEntity);
                                mainData.putSerializable("column", column);
                                mainIntent.putExtras(mainData);
                                mainIntent.setClass(context, NewsColumnListActivity.class);
                                context.startActivity(mainIntent);
                            }
                        });
                    }

                }
                break;

            case typeRecSub:

                // Only entries not marked hidden reach here, and an empty list hides the
                // container.
                if (null != recSubsBeanList && recSubsBeanList.size() > 0) {
                    // SubHorizotalList gets recName, parentID and the filtered beans, and the last
                    // argument is passed as 1.
                    SubHorizotalList subHorizotalList = new SubHorizotalList(context, recName, parentID, recSubsBeanList, 1);
                    // The container is shown again here, because an earlier bind with no entries
                    // may have hidden it.
                    viewHolderRecSub.layoutGallery.setVisibility(View.VISIBLE);

                    if (viewHolderRecSub.layoutGallery != null) {
                        viewHolderRecSub.layoutGallery.removeAllViews();
                    }

                    if (subHorizotalList != null)

                    {
                        if (viewHolderRecSub.layoutGallery.getChildCount() < 1) {
                            viewHolderRecSub.layoutGallery.addView(subHorizotalList);
                        }
                    }
                } else {
                    viewHolderRecSub.layoutGallery.setVisibility(View.GONE);
                }

                break;

            default:
                break;
        }

        // add click listener
        if (convertView != null && items.size() > itemPostion) {
            // A fresh listener per bind ties the view to the current index and map. textView is
            // null for rows that set no title, such as the header and grid.
            convertView.setOnClickListener(new ItemClickListener(textView, items.get(itemPostion), itemPostion));
        }

        return convertView;
    }

    /**
     * Handles a tap on a list row: it stores the tap's details on the adapter, greys the title,
     * then opens the item.
     */
    public class ItemClickListener implements View.OnClickListener {
        TextView tv; //已读标记
        HashMap<String, String> itemsMap;
        int position;

        public ItemClickListener(TextView tv, HashMap<String, String> map,
                                 int position) {
            this.tv = tv;
            this.itemsMap = map;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The tapped item's map itself becomes the tracking params, so keys openArticle adds
            // afterwards, such as columnFullColumn, show up there too.
            setTrackingParams(itemsMap);

            // position here is the index into items, not the list row.
            setSelectedIndex(position);
            // The static NewsViewPagerFragment.autoPlayPending flag is set before the article
            // opens.
            NewsViewPagerFragment.autoPlayPending = true;

            // The title greys at once, and openArticle repeats the step with the same view.
            if (tv != null) {
                tv.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }

            openArticle(tv, itemsMap);
        }
    }

    /**
     * Routes an item to ArticleRouter by articleType after adding the column name to its map. A
     * null articleType does nothing, not even the analytics call.
     */
    private void openArticle(TextView tv, HashMap<String, String> itemsMap) {
        // 设置阅读过文章标题变灰
        if (tv != null) {
            tv.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }

        String type = MapParamUtil.getString(itemsMap, "articleType");
        // This reads the ask start time. Type "4" items with one are
        // routed through ArticleRouter.openLink ahead of the general "4" branch.
        String askStartString = itemsMap.get(askStartKey);

        if (type != null) {


            // 文章所属栏目
            String columnName = "";
            // columnFullName wins. Otherwise the column's full node name is used, and column is
            // only read when columnFullName fails the StringUtil.isEmpty check.
            if (!StringUtil.isEmpty(columnFullName)) {
                columnName = columnFullName;
            } else if (null != column && !StringUtil.isEmpty(column.getFullNodeName())) {
                columnName = column.getFullNodeName();
            }
            // columnFullColumn is written into the passed map. For list taps that is the entry
            // held in items, so the key stays on that item afterwards.
            itemsMap.put("columnFullColumn", columnName);

            // Types 0, 2 and 7 open as articles with colID, 1 as a photo set, 3 as a special with
            // hideReadCount, 4 and 8 as links, and 6 as a live. Types 5, 9, 110, 111 and any other
            // value open nothing but are still recorded.
            if (type.equalsIgnoreCase("4") && askStartString != null
                    && !"null".equalsIgnoreCase(askStartString)
                    && askStartString.length() > 0) {
                //投票，提问
                ArticleRouter.openLink(context, itemsMap, type);
            } else if (type.equalsIgnoreCase("0") || type.equalsIgnoreCase("2")) {
                ArticleRouter.openArticle(context, itemsMap, MapParamUtil.getInt(itemsMap, "colID"));
            } else if (type.equalsIgnoreCase("1")) {
                ArticleRouter.openPhotoSet(context, itemsMap, MapParamUtil.getInt(itemsMap, "colID"));
            } else if (type.equalsIgnoreCase("3")) {//专题
                ArticleRouter.openSpecial(context, itemsMap, this.hideReadCount);
            } else if (type.equalsIgnoreCase("4")) {//活动，投票，提问
                ArticleRouter.openLink(context, itemsMap, type);
            } else if (type.equalsIgnoreCase("6")) {//在线直播
                ArticleRouter.openLive(context, itemsMap);
            } else if (type.equals("7")) {//活动类
                ArticleRouter.openArticle(context, itemsMap, MapParamUtil.getInt(itemsMap, "colID"));
            } else if (type.equals("8")) {
                //广告等
                ArticleRouter.openLink(context, itemsMap, type);
            }
            LogUtil.d("NewsAdapter",
                    "NewsAdapter-news-list-item-onClick-data-"
                            + itemsMap);
            // The click is recorded with the column name and fileID for every non-null type.
            AnalyticsManager.getInstance().recordArticleClick(columnName,
                    MapParamUtil.getString(itemsMap, "fileID"));
        }
    }


    /**
     * Binds the views of both the big layout and the active layout. getView inflates either one
     * and binds it here.
     */
    static class ViewHolderBig {
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.img_news_item_big_image)
        ImageView imgNewsItemBigImage;
        @Bind(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @Bind(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;

        ViewHolderBig(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the image-row type: title, three image slots in a row, counts, tag and time.
     */
    static class ViewHolderImageNomal {
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.image_station)
        LinearLayout imageStation;
        @Bind(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @Bind(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @Bind(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        @Bind(R.id.img_read_count)
        ImageView imgReadCount;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.img_comment_count)
        ImageView imgCommentCount;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.img_time_ico)
        ImageView imgTimeIco;
        @Bind(R.id.imagelist_count)
        TextView imagelistCount;

        ViewHolderImageNomal(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * layoutAdRatio receives the ratio code, so the ad image keeps the shape for its sizeScale.
     */
    static class ViewHolderAd {
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        ViewHolderAd(View view) {
            ButterKnife.bind(this, view);

        }
    }



    /**
     * 单图样式使用此类
     */
    static class ViewHolderNomal {
        /**
         * Used by types 1 and 3 to 6. It binds both the single-image include and the three-image
         * include, and getView shows one of them per item. The fields ending in 1, and the three
         * numbered images, belong to the three-image include.
         */
        @Bind(R.id.sa_img_news_image)
        SelfadaptionImageView saImgNewsImage;
        @Bind(R.id.sa_img_news_image_right)
        SelfadaptionImageView saImgNewsImageRight;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.readCount_ico)
        ImageView readCountIco;
        @Bind(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @Bind(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        @Bind(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @Bind(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @Bind(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @Bind(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        @Bind(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        @Bind(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        /**
         * Reminder buttons for the left and right image placements. imageOnLeft picks which one a
         * live row uses.
         */
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @Bind(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @Bind(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @Bind(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        @Bind(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @Bind(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;

        ViewHolderNomal(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the grid row. ll_gallery receives a new ViewPagerGridView on each bind.
     */
    static class ViewHolderSubColumn {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Same layout and container as the grid holder, but filled with a SubHorizotalList instead.
     */
    static class ViewHolderRecSub {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a quick row: a title, up to three lines with tags, and a more link.
     */
    static class ViewHolderQuick {
        @Bind(R.id.news_quick_title_tv)
        TextView tvQuickTitle;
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

        @Bind(R.id.news_quick_more_lay)
        LinearLayout layQuickMore;

        ViewHolderQuick(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a special row: the section index, the title and the more link.
     */
    static class ViewHolderSpecial {
        @Bind(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;
        @Bind(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @Bind(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;
        ViewHolderSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Stores the index into items of the last tapped row.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public HashMap<String, String> getTrackingParams() {
        return this.trackingParams;
    }

    /**
     * Takes a raw HashMap. ItemClickListener passes in the tapped item's map.
     */
    public void setTrackingParams(HashMap trackingParams) {
        this.trackingParams = trackingParams;
    }

    //JSONObject==>Map
    private HashMap<String, String> jsonToMap(String jsonString) {
        // Flattens one level of a JSON object into strings. Nested objects and arrays become their
        // JSON text, and a JSON null becomes the text null. A parse failure prints the trace and
        // returns an empty map, never null.
        HashMap<String, String> data = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                String value = jsonObject.get(key).toString();
                data.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    private HashMap<String, String> buildLivingStatus(HashMap<String, String> itemsMap, String showType) {
        // 根据开始、结束时间计算状态和显示时间
        HashMap<String, String> livingStatusMap = new HashMap<String, String>();
        // An unknown show type leaves both strings empty, which returns an empty map below. ask is
        // matched case-sensitively, while the other types ignore case.
        String livingStartStr = "";
        String livingEndStr = "";
        if ("living".equalsIgnoreCase(showType)) {
            livingStartStr = itemsMap.get(livingStartKey);
            livingEndStr = itemsMap.get(livingEndKey);
        } else if ("active".equalsIgnoreCase(showType)) {
            livingStartStr = itemsMap.get(activeStartKey);
            livingEndStr = itemsMap.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(showType)) {
            livingStartStr = itemsMap.get(voteStartKey);
            livingEndStr = itemsMap.get(voteEndKey);
        } else if ("ask".equals(showType)) {
            livingStartStr = itemsMap.get(askStartKey);
            livingEndStr = itemsMap.get(askEndKey);
        }


        // If either time is absent, the result is an empty map, which callers treat as no status.
        if (StringUtil.isEmpty(livingStartStr) || StringUtil.isEmpty(livingEndStr)) {
            return livingStatusMap;
        } else {
            LogUtil.d("NewsAdapter", "NewsAdapter-startTimeStr:" + livingStartStr + ",endTimeStr:" + livingEndStr);

            // "Now" goes through DateUtil.parseDate with the same pattern as the start and end times, so
            // all three are compared the same way.
            Date nowDate = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");

            Date startDate = DateUtil.parseDate(livingStartStr, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtil.parseDate(livingEndStr, "yyyy-MM-dd HH:mm");

            // A time that DateUtil.parseDate cannot parse also returns an empty map.
            if (null == startDate || null == endDate) {
                return livingStatusMap;
            } else {
                // An end that is not after the start returns an empty map. With start 10:00 and
                // end 12:00, now 09:30 gives status 0, now 11:00 gives status 1, and now 12:30
                // gives status 2.
                if (endDate.after(startDate)) {
                    // Status 0 stores showTime from DateUtil.getTimeDifference(null, now, start). Status 1 stores
                    // it from DateUtil.getTimeDifference(null, now, end). Status 2 stores no showTime.
                    if (nowDate.before(startDate)) {
                        String showTime = DateUtil.getTimeDifference(null, nowDate, startDate);

                        livingStatusMap.put("livingStatus", "0");
                        livingStatusMap.put("showTime", showTime);
                        LogUtil.d("NewsAdapter", "NewsAdapter-sortLivingListData-1-" + showTime);

                    } else if (nowDate.after(startDate) && nowDate.before(endDate)) {
                        //正在直播
                        String showTime = DateUtil.getTimeDifference(null, nowDate, endDate);

                        livingStatusMap.put("livingStatus", "1");
                        livingStatusMap.put("showTime", showTime);

                    } else if (nowDate.after(endDate)) {
                        //直播回看
                        DateUtil.getTimeDifference(null, nowDate, endDate);

                        livingStatusMap.put("livingStatus", "2");

                    } else {
                        // Reached only when now equals the start or the end exactly. The empty
                        // status then fails the StringUtil.isEmpty check in callers, the same as a
                        // missing status.
                        livingStatusMap.put("livingStatus", "");
                    }
                }
            }
        }
        // Callers get a new map each time and read only livingStatus and showTime from it.
        return livingStatusMap;
    }


}
