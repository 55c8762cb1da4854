/*
 * Binds a column's article list, held as string maps, to a RecyclerView using several row layouts:
 * plain rows with one or three pictures, three-picture rows, big-picture rows, activity rows, ad
 * rows and a sub-column gallery. The constructor reads display flags from string resources and
 * from the column's keyword JSON, and sizes the three-picture cells from the screen width.
 * getItemViewType shifts an adapter position to an index in items and resolveViewType picks the
 * type from articleType, bigPic and time entries. onBindViewHolder repeats that shift before
 * filling the holder. bigPicMode and hasColumnGallery are written during type resolution and read
 * while binding, so one row's result can depend on rows resolved earlier.
 */
package com.galvovex.reader.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galvovex.reader.bean.NewColumn;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.ImageRatioConfig;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.common.ReadRecordHelper;
import com.galvovex.reader.common.reminder.ReminderBean;
import com.galvovex.reader.common.reminder.ReminderManager;
import com.galvovex.reader.common.reminder.ReminderManager2;
import com.galvovex.reader.core.cache.CacheManager;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.reader.util.DateUtil;
import com.galvovex.reader.util.DensityUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.product.view.RatioFrameLayout;
import com.galvovex.reader.widget.ViewPagerGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 订阅栏目详情列表适配器
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes returned by getItemViewType. Only the family decides the layout: every
     * TYPE_NOMAL_* shares one holder and bind path, and every TYPE_BIG_* shares another.
     * TYPE_ACTIVE and TYPE_AD each have their own path. resolveViewType returns TYPE_NOMAL when nothing
     * applies.
     */
    private final int TYPE_HEADER = 17;
    /**
     * getItemViewType starts its result at this value and returns it unchanged for position 0
     * whenever firstPartCount is not zero; onCreateViewHolder has no case for it and falls to its
     * default branch.
     */
    private final int TYPE_EMPTY = 0;
    /**
     * Without big-picture mode, articleType "0" and "5" map to TYPE_NOMAL, "1" to
     * TYPE_NOMAL_IMAGE, "2" to TYPE_NOMAL_VOICE, "3" to TYPE_NOMAL_SPECIAL, "4" to
     * TYPE_NOMAL_LIVING and "6" to TYPE_NOMAL_VOTE. Of these, only TYPE_NOMAL_IMAGE gets its own
     * layout and its own bind case.
     */
    private final int TYPE_NOMAL = 1;
    private final int TYPE_NOMAL_IMAGE = 2;
    private final int TYPE_NOMAL_VOICE = 3;
    private final int TYPE_NOMAL_SPECIAL = 4;
    private final int TYPE_NOMAL_LIVING = 5;
    private final int TYPE_NOMAL_VOTE = 6;
    /**
     * Chosen for articleType "7" without big-picture mode, for articleType "4" rows that carry a
     * vote or ask start time, and for any row whose active start entry is non-empty and not the
     * text "null". That last rule overrides every other type. Bound by its own case, with a status
     * badge driven by buildTimeStatus.
     */
    private final int TYPE_ACTIVE = 7;
    /**
     * Chosen only for articleType "8", whatever bigPic says, unless the active start entry
     * overrides it. Bound with the row's imgUrl and its own sizeScale entry rather than with
     * bigPic.
     */
    private final int TYPE_AD = 8;
    /**
     * Gallery row holding a ViewPagerGridView of columns. resolveViewType returns it for index 0
     * when firstPartCount is 0, or for index 1 otherwise, and only when columns is non-empty and
     * the call is marked fromInner. Returning it also sets hasColumnGallery.
     */
    private final int TYPE_SUBCOLUMN = 16;
    /**
     * With bigPic 1 or 2, articleType "0" and "5" map to TYPE_BIG, "1" to TYPE_BIG_LIVING, "2" to
     * TYPE_BIG_VOTE, "3" to TYPE_BIG_ASK, "4" to TYPE_BIG_SPECIAL, "6" to TYPE_BIG_IMAGE and "7"
     * to TYPE_BIG_ACTIVE. These constant names therefore do not match the kind of article they
     * carry.
     */
    private final int TYPE_BIG = 9;
    private final int TYPE_BIG_LIVING = 10;
    private final int TYPE_BIG_VOTE = 11;
    private final int TYPE_BIG_ASK = 12;
    private final int TYPE_BIG_SPECIAL = 13;
    private final int TYPE_BIG_IMAGE = 14;
    private final int TYPE_BIG_ACTIVE = 15;

    /**
     * Preferred source for the column name passed on click. No code in this class assigns it, so
     * NewsItemClickListener falls back to the column's full node name.
     */
    private String fullColumnName;
    /**
     * Show mode handed to ArticleRouter when opening plain, articleType "7" and picture articles.
     * It is public so the owner can set it before any clicks happen.
     */
    public int articleShowMode = 0;
    /**
     * Rows split off by splitItems: the first firstPartCount items go here and the rest go to
     * bottomItems. Binding reads items directly and uses firstPartCount only as an index offset.
     */
    private ArrayList<HashMap<String, String>> topItems = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> bottomItems = new ArrayList<HashMap<String, String>>();
    /**
     * Full row list shared with the caller. Every bind and click reads rows from it by the shifted
     * index, and the click listener writes a column-name entry back into the row map it was given.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    private Context context;
    private String extraQuery = "";

    /**
     * Position of the last clicked row, taken from the value its NewsItemClickListener captured
     * during binding.
     */
    private int selectedPosition;
    /**
     * Row map of the last clicked item, set by NewsItemClickListener before it opens the article.
     */
    private HashMap<String, String> paramsMap;
    private String columnIdParam = "&columnId=";
    /**
     * Big-picture mode shared across rows. resolveViewType overwrites it with each row's numeric
     * bigPic entry, and readBigPic falls back to it when a row has none. A row without bigPic
     * therefore takes the mode of the row whose type was resolved last. Modes 1 and 2 select the
     * big family.
     */
    private int bigPicMode = 0;
    /**
     * Compared against "1" and "2" when binding pictures in the plain layout; any other value
     * hides those pictures. The constructor replaces this default with the
     * isShowArticleDefaultImage resource.
     */
    private String imageMode = "1";//默认图显示模式

    /**
     * Number of leading items split into topItems. A non-zero value turns adapter position 0 into
     * TYPE_EMPTY, and both getItemViewType and onBindViewHolder add it to each shifted index.
     */
    public int firstPartCount;
    public storage.PreferenceHelper imageCache = CacheManager.get(ReaderApplication.getInstace());
    /**
     * Sub-columns for the gallery row. A non-empty list means the gallery is shown and the
     * position shifts change. Null and empty behave the same everywhere in this class.
     */
    public ArrayList<NewColumn> columns;//头部栏目属性
    /**
     * Grid column count passed to ViewPagerGridView: 4 unless the column keyword JSON has
     * showCols.
     */
    private int columnCount = 4;

    /**
     * Source of the keyword JSON read in the constructor and of the full node name used on click.
     * It must be non-null, since the constructor reads column.keyword directly.
     */
    private Column column;
    /**
     * Map keys for start and end times, read by buildTimeStatus, resolveViewType, the activity
     * bind case and LivingReminderListener. livingStartKey and livingStartTimeKey hold the same
     * text, as do the two living end keys; only livingStartKey and livingEndKey are read.
     */
    private String livingStartKey = "直播开始时间";
    private String livingStartTimeKey = "直播开始时间";
    private String livingEndKey = "直播结束时间";
    private String livingEndTimeKey = "直播结束时间";
    private String activeStartKey = "活动开始时间";
    private String activeEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";

    //item控制
    private boolean showReadCount = true; //是否显示阅读数
    /**
     * Read-count visibility for articleType "6" rows in the plain and big layouts. The
     * TYPE_NOMAL_IMAGE and TYPE_ACTIVE cases use showReadCount for all rows.
     */
    private boolean showLivingReadCount = true;
    private boolean showPublishTime = true; //是否显示发布时间

    /**
     * Drawable shown while a plain-row picture loads. The constructor chooses it together with
     * imageSuffix from the same ratio resource.
     */
    private int placeholderImage;
    private boolean leftImage = true; //是否左图布局
    /**
     * Suffix appended to a non-gif picture URL in the single-picture plain layout. Three-picture
     * cells append their own fixed suffix instead.
     */
    private String imageSuffix;
    /**
     * Screen width in pixels from the activity's default display, read once in the constructor.
     * Later size changes are not picked up by the cell sizes derived from it.
     */
    private int displayWidth;

    /**
     * Width and height in pixels of each cell in the three-picture layouts, applied as fixed
     * LayoutParams on every three-picture bind. threeImageRatio is width divided by height, so a
     * larger ratio gives shorter cells.
     */
    private int threeImageWidth;//三图模式的图片宽度
    private int threeImageHeight;
    private float threeImageRatio;//三图模式的图片宽高比
    /**
     * Horizontal space in dp taken from the screen width before the remainder is divided among the
     * three cells.
     */
    private int sideMarginDp = 28;  //左右间距

    /**
     * Set to true by resolveViewType whenever it returns TYPE_SUBCOLUMN, and never reset here.
     * Until then, getItemViewType and onBindViewHolder skip their gallery offsets, so those
     * offsets rely on the gallery row having had its type resolved first.
     */
    private boolean hasColumnGallery = false;//true 为显示使用栏目gallery
    /**
     * Set from the column keyword JSON. When true it forces both read-count flags off, and it is
     * passed to ArticleRouter when a special is opened.
     */
    private boolean hideReadCount = false;//是否隐藏阅读数

    /**
     * The context must be an Activity, since it is cast and later used for its window manager, and
     * column must be non-null. firstPartCount is assigned before splitItems runs because the split
     * depends on it.
     */
    public SubDetailAdapter(Context context, ArrayList<HashMap<String, String>> items, int firstPartCount, Column column) {
        this.activity = (Activity) context;
        this.context = context;
        this.items = items;
        this.firstPartCount = firstPartCount;
        this.column = column;

        // Optional JSON in the column keyword. showCols is read only when present, but
        // hideReadCount is read with getInt, which throws when the key is absent. The empty catch
        // then leaves hideReadCount false while keeping a showCols value that was already applied.
        String columnJson = column.keyword;
        if (!StringUtil.isEmpty(columnJson)) {
            try {
                JSONObject columnJObject = new JSONObject(columnJson);
                if (columnJObject.has("showCols")) {
                    columnCount = columnJObject.getInt("showCols");
                }

                if (1 == columnJObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }
        // A missing or non-numeric isLivingShowVideo resource leaves livingShowVideo at 0, which
        // makes the plain layout show the reminder button on pre-start living rows.
        try {
            livingShowVideo = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        } catch (Exception e) {
        }
        imageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);
        // Runs only after firstPartCount and items are assigned, because the split reads both.
        splitItems(items);
        // Read counts show unless the resource is exactly "0", and even then the column-level
        // hideReadCount wins. For example, resource "1" with hideReadCount true gives false, and
        // resource "0" gives false whatever the column says.
        String isShowReadCount = context.getString(R.string.isShowReadCount);
        if (StringUtil.isEmpty(isShowReadCount) || !isShowReadCount.equals("0"))
            showReadCount = !hideReadCount;
        else
            showReadCount = false;
        // Same rule as above for articleType "6" rows, read from its own resource and also
        // overridden by hideReadCount.
        String isShowLivingReadCount = context.getString(R.string.isShowLiveReadCount);
        if (StringUtil.isEmpty(isShowLivingReadCount) || !isShowLivingReadCount.equals("0"))
            showLivingReadCount = !hideReadCount;
        else
            showLivingReadCount = false;
        // Publish time shows unless the resource is exactly "0"; the column JSON has no effect on
        // this flag.
        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        if (StringUtil.isEmpty(isShowPublishTime) || !isShowPublishTime.equals("0"))
            showPublishTime = true;
        else
            showPublishTime = false;

        // An exact string match on the ratio resource picks both the URL suffix and the
        // placeholder. Any other text falls to the last branch, with the generic suffix and the
        // left-image placeholder.
        String ratio = context.getResources().getString(R.string.leftImageShowNormalRatio);
        if (ratio.equals("1.3334")) {
            imageSuffix = "@!sm43";
            placeholderImage = R.drawable.new_list_nomal_item_image_left;
        } else if (ratio.equals("1.7778")) {
            imageSuffix = "@!sm169";
            placeholderImage = R.drawable.new_list_nomal_item_image_big;
        } else {
            imageSuffix = "@!md";
            placeholderImage = R.drawable.new_list_nomal_item_image_left;
        }
        // leftImage is true only when the resource is exactly "0"; any other value puts the single
        // picture in the right-hand slot.
        String imgLoc = context.getResources().getString(R.string.newListImageIsLeft);
        leftImage = imgLoc.equals("0");

        // The width is read once here, in pixels, from the activity's default display.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        displayWidth = outSize.x;
        LogUtil.debug("SubDetailAdapter", "SubDetailAdapter-displayWith-" + displayWidth);
        // Float.valueOf throws NumberFormatException for a non-numeric resource, which makes
        // construction fail.
        threeImageRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));

        // Each cell gets a third of the width left after the side margin, and the height follows
        // from the ratio with truncation. For example, a 1080 px screen where 28 dp is 84 px gives
        // (1080 - 84) / 3 = 332, and a ratio of 1.5 then gives 221.
        threeImageWidth = (displayWidth - DensityUtil.dip2px(context, sideMarginDp)) / 3;
        threeImageHeight = (int) (threeImageWidth / threeImageRatio);
        LogUtil.debug("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + threeImageWidth + "，listThreeImageHeightPx：" + threeImageHeight);
    }

    //数据项拆分
    private void splitItems(ArrayList<HashMap<String, String>> items) {
        // With firstPartCount 0, bottomItems becomes the very list passed in, not a copy.
        // Otherwise the first min(firstPartCount, size) rows go to topItems. For firstPartCount 3
        // and five rows, indices 0 to 2 go to the top and 3 to 4 to the bottom; for firstPartCount
        // 9, all five go to the top.
        if (firstPartCount == 0) {
            bottomItems = items;
        } else {
            int firstPartCountV = Math.min(firstPartCount, items.size());
            topItems.clear();
            bottomItems.clear();
            for (int i = 0; i < items.size(); i++) {
                HashMap<String, String> map = items.get(i);
                if (i <= firstPartCountV - 1)
                    topItems.add(map);
                else
                    bottomItems.add(map);
            }
        }
    }

    /**
     * Inflates one layout per type family. All plain types except TYPE_NOMAL_IMAGE share
     * item_sub_home_nomal and ViewHolderNomal. The big types, TYPE_BIG_ACTIVE and TYPE_ACTIVE
     * inflate three different layouts into ViewHolderBig, so each of those layouts must carry
     * every id ViewHolderBig binds, or ButterKnife throws when the holder is built.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_NOMAL:
            case TYPE_NOMAL_VOICE:
            case TYPE_NOMAL_SPECIAL:
            case TYPE_NOMAL_LIVING:
            case TYPE_NOMAL_VOTE: {
                View root = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
                holder = new ViewHolderNomal(root);
                break;
            }
            case TYPE_NOMAL_IMAGE: {
                View root = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal_image, parent, false);
                holder = new ViewHolderImageNomal(root);
                break;
            }
            case TYPE_BIG:
            case TYPE_BIG_LIVING:
            case TYPE_BIG_VOTE:
            case TYPE_BIG_ASK:
            case TYPE_BIG_SPECIAL:
            case TYPE_BIG_IMAGE: {
                View root = LayoutInflater.from(context).inflate(R.layout.item_sub_home_big, parent, false);
                holder = new ViewHolderBig(root);
                break;
            }
            case TYPE_BIG_ACTIVE: {
                View root = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                holder = new ViewHolderBig(root);
                break;
            }
            case TYPE_ACTIVE: {
                View root = LayoutInflater.from(context).inflate(R.layout.item_sub_home_active, parent, false);
                holder = new ViewHolderBig(root);
                break;
            }
            case TYPE_AD: {
                View root = LayoutInflater.from(context).inflate(R.layout.news_list_ad_item, parent, false);
                holder = new ViewHolderAd(root);
                break;
            }
            case TYPE_SUBCOLUMN: {
                View root = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                holder = new ViewHolderSubColumn(root);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    /**
     * Binding first takes the type for the raw adapter position. It then converts that position
     * into an index in items with the same gallery and firstPartCount offsets that getItemViewType
     * applies, so the view type and the row data stay aligned. Row fields are pulled into locals
     * up front, and each case fills only its own holder class, resetting visibilities because
     * holders are recycled between rows of the same type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        String imgUrl = null;
        String newPic1 = null;
        String newPic2 = null;
        String newPic3 = null;
        String newTitle = null;
        String newTag = null;
        String publicDate = null;
        String realPublicDate = null;
        String readCount = null;
        String newType = null;

        //顶部显示栏目gallery时修正数据位置
        if (firstPartCount > 0) {
            // With firstPartCount above 0 and a gallery, adapter position 0 is the TYPE_EMPTY slot
            // and position 1 is the gallery. Positions from 2 on therefore move back by 2 before
            // firstPartCount is added; for example, firstPartCount 3 and position 4 give 4 - 2 + 3
            // = 5.
            if (hasColumnGallery && columns != null && columns.size() > 0) {
                if (position >= 2)
                    position = position - 2;
            }
        }

        // With no split and a gallery at position 0, once hasColumnGallery is set every later
        // position moves back by one, so position 3 reads items[2].
        if (firstPartCount == 0 && hasColumnGallery && columns != null && columns.size() > 0) {
            if (position > 0)
                position = position - 1;
        }

        // A non-empty columns list needs no further shift here. Without columns, a non-zero
        // firstPartCount moves the position back by one because position 0 is then the TYPE_EMPTY
        // slot; for example, firstPartCount 2 and position 4 read items[4 - 1 + 2] = items[5].
        if (columns != null && columns.size() > 0) {

        } else {
            if (firstPartCount != 0 && firstPartCount > 0)
                position = position - 1;
        }

        position = position + firstPartCount;

        // data stays null when the shifted index is at or past the end of items, and every string
        // local above then stays null too.
        HashMap<String, String> data = null;
        if (items.size() > position)
            data = items.get(position);
        if (data != null) {
            newTitle = data.get("title");
            newTag = data.get("tag");
            String pt = data.get("publishTime");
            if (pt != null && !pt.equals("")) {
                publicDate = DateUtil.formatTime(pt);
            }

            pt = data.get("realPublishTime");
            if (pt != null && !pt.equals("")) {
                realPublicDate = DateUtil.formatTime(pt);
            }

            newPic1 = data.get("pic1");
            newPic2 = data.get("pic2");
            newPic3 = data.get("pic3");
            imgUrl = data.get("imgUrl");
            newType = data.get("articleType");
            // The read-count text is the countClick entry followed by a resource suffix:
            // people_join for articleType "6" and people_read for every other type.
            if ("6".equals(newType)) {
                readCount = data.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_join);
            } else {
                readCount = data.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_read);
            }
        }

        switch (type) {
            case TYPE_NOMAL:
            case TYPE_NOMAL_VOICE:
            case TYPE_NOMAL_SPECIAL:
            case TYPE_NOMAL_LIVING:
            case TYPE_NOMAL_VOTE: {
                // Declared final so the NewsItemClickListener built after the branch can take
                // whichever title view this row actually shows.
                final TextView titleView;
                ((ViewHolderNomal) holder).layNewsNomalTitle.setVisibility(View.GONE);
                ((ViewHolderNomal) holder).saImgNewsImageRou1.setVisibility(View.VISIBLE);
                ((ViewHolderNomal) holder).saImgNewsImageRou2.setVisibility(View.VISIBLE);
                ((ViewHolderNomal) holder).saImgNewsImageRou3.setVisibility(View.VISIBLE);
                // The three-picture variant is used only for articleType "0" with all three
                // picture entries non-empty; every other plain row falls to the single-picture
                // variant. The three image views were made visible just above because a recycled
                // holder may have hidden them.
                if (newType != null && newType.equals("0") && !StringUtil.isEmpty(newPic1) && !StringUtil.isEmpty(newPic2) && !StringUtil.isEmpty(newPic3)) {
                    ((ViewHolderNomal) holder).includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    ((ViewHolderNomal) holder).includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                    //图一
                    if ("1".equals(imageMode)) {
                        ((ViewHolderNomal) holder).saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(newPic1)) {
                            // A gif is recognised only by a .gif or .GIF ending. It is loaded as
                            // an animated gif with no size suffix, while any other URL gets a
                            // suffix appended before loading. The same rule repeats for the second
                            // and third cells.
                            if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {
                                Glide.with(context).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou1);
                            } else {
                                Glide.with(context).load(newPic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou1);
                            }
                        } else {
                            ((ViewHolderNomal) holder).saImgNewsImageRou1.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(imageMode)) {
                        ((ViewHolderNomal) holder).saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(newPic1)) {
                            if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {//gif不裁剪显示
                                Glide.with(context).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou1);
                            } else {
                                Glide.with(context).load(newPic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou1);
                            }
                        } else {
                            ((ViewHolderNomal) holder).saImgNewsImageRou1.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            ((ViewHolderNomal) holder).saImgNewsImageRou1.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }
                    } else {
                        ((ViewHolderNomal) holder).saImgNewsImageRou1.setVisibility(View.GONE);
                    }
                    // Fixed cell size from the constructor. The first and second cells carry a 6
                    // dp right margin and the third has none, so the gaps sit only between cells.
                    LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                    linearParams1.rightMargin = DensityUtil.dip2px(context, 6.0F);
                    ((ViewHolderNomal) holder).saImgNewsImageRou1.setLayoutParams(linearParams1);

                    //图二
                    if ("1".equals(imageMode)) {
                        if (!StringUtil.isEmpty(newPic2)) {
                            ((ViewHolderNomal) holder).saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (newPic2.endsWith(".gif") || newPic2.endsWith(".GIF")) {//gif不裁剪显示
                                Glide.with(context).load(newPic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou2);
                            } else {
                                Glide.with(context).load(newPic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou2);
                            }
                        } else {
                            ((ViewHolderNomal) holder).saImgNewsImageRou2.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(imageMode)) {
                        ((ViewHolderNomal) holder).saImgNewsImageRou2.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(newPic2)) {
                            ((ViewHolderNomal) holder).saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (newPic2.endsWith(".gif") || newPic2.endsWith(".GIF")) {//gif不裁剪显示
                                Glide.with(context).load(newPic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou2);
                            } else {
                                Glide.with(context).load(newPic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou2);
                            }
                        } else {
                            ((ViewHolderNomal) holder).saImgNewsImageRou2.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            ((ViewHolderNomal) holder).saImgNewsImageRou2.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }
                    } else {
                        ((ViewHolderNomal) holder).saImgNewsImageRou2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                    linearParams2.rightMargin = DensityUtil.dip2px(context, 6.0F);
                    ((ViewHolderNomal) holder).saImgNewsImageRou2.setLayoutParams(linearParams2);

                    //图三
                    if ("1".equals(imageMode)) {
                        if (!StringUtil.isEmpty(newPic3)) {
                            ((ViewHolderNomal) holder).saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (newPic3.endsWith(".gif") || newPic3.endsWith(".GIF")) {//gif不裁剪显示
                                Glide.with(context).load(newPic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou3);
                            } else {
                                Glide.with(context).load(newPic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou3);
                            }
                        } else {
                            ((ViewHolderNomal) holder).saImgNewsImageRou3.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(imageMode)) {
                        ((ViewHolderNomal) holder).saImgNewsImageRou3.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(newPic3)) {
                            ((ViewHolderNomal) holder).saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (newPic3.endsWith(".gif") || newPic3.endsWith(".GIF")) {//gif不裁剪显示
                                Glide.with(context).load(newPic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou3);
                            } else {
                                Glide.with(context).load(newPic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderNomal) holder).saImgNewsImageRou3);
                            }
                        } else {
                            ((ViewHolderNomal) holder).saImgNewsImageRou3.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            ((ViewHolderNomal) holder).saImgNewsImageRou3.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }
                    } else {
                        ((ViewHolderNomal) holder).saImgNewsImageRou3.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                    ((ViewHolderNomal) holder).saImgNewsImageRou3.setLayoutParams(linearParams3);
                    ((ViewHolderNomal) holder).tvNewsItemTitle1.setText(StringUtil.formatText(newTitle));
                    titleView = ((ViewHolderNomal) holder).tvNewsItemTitle1;

                    // For articleType "6" the read-count visibility follows the living flag; for
                    // every other type it follows the general flag.
                    if (newType != null && newType.equals("6"))
                        ((ViewHolderNomal) holder).tvReadCount1.setVisibility(showLivingReadCount ? View.VISIBLE : View.GONE);
                    else
                        ((ViewHolderNomal) holder).tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    ((ViewHolderNomal) holder).tvReadCount1.setText(readCount);
                    if (!StringUtil.isEmpty(publicDate) && showPublishTime) {
                        ((ViewHolderNomal) holder).tvNewsItemPublishTime1.setText(publicDate);
                    }
                    if (!StringUtil.isEmpty(newTag)) {
                        ((ViewHolderNomal) holder).tvNewsItemTag1.setVisibility(View.VISIBLE);
                        ((ViewHolderNomal) holder).tvNewsItemTag1.setText(newTag);
                    } else {
                        ((ViewHolderNomal) holder).tvNewsItemTag1.setVisibility(View.GONE);
                    }

                    // The tag icon shows for articleType "2"; the audio check below can then
                    // change it.
                    if (newType != null && newType.equals("2")) {
                        ((ViewHolderNomal) holder).imgNewsItemTag1.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderNomal) holder).imgNewsItemTag1.setVisibility(View.GONE);
                    }

                    // The audio entry decides the icon. A value longer than three characters whose
                    // last three letters are mp3 in any case, such as a.MP3, shows the voice icon,
                    // and a longer value with another ending hides the icon. An absent or short
                    // value only swaps the drawable to the video icon and keeps the visibility set
                    // above.
                    String fileURL = data.get("音频文件");
                    if (fileURL != null && fileURL.length() > 3) {
                        String subfix = fileURL.substring(fileURL.length() - 3, fileURL.length());
                        LogUtil.info("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            ((ViewHolderNomal) holder).imgNewsItemTag1.setVisibility(View.VISIBLE);
                            ((ViewHolderNomal) holder).imgNewsItemTag1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_voice));
                        } else {
                            ((ViewHolderNomal) holder).imgNewsItemTag1.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolderNomal) holder).imgNewsItemTag1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_video));
                    }
                    ((ViewHolderNomal) holder).tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    // Rows recorded as read by fileID in ReadRecordHelper get a dark grey title,
                    // and unread rows get the normal text colour. This runs on every bind because
                    // a recycled holder keeps the previous colour.
                    if (ReadRecordHelper.isRead(context, MapParamUtil.getValue(data, "fileID")))
                        ((ViewHolderNomal) holder).tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    else
                        ((ViewHolderNomal) holder).tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    if (!StringUtil.isEmpty(newType) && newType.equals("3")) {
                        if (ReadRecordHelper.isRead(context, MapParamUtil.getValue(data, "fileID")))
                            ((ViewHolderNomal) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        else
                            ((ViewHolderNomal) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                } else {
                    ((ViewHolderNomal) holder).includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
                    ((ViewHolderNomal) holder).includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                    ((ViewHolderNomal) holder).flNewsListNomalLeftImage.setVisibility(leftImage ? View.VISIBLE : View.GONE);
                    ((ViewHolderNomal) holder).flNewsListNomalRightImage.setVisibility(leftImage ? View.GONE : View.VISIBLE);
                    ((ViewHolderNomal) holder).saImgNewsImageRou.setVisibility(leftImage ? View.VISIBLE : View.GONE);
                    ((ViewHolderNomal) holder).saImgNewsImageRightRou.setVisibility(leftImage ? View.GONE : View.VISIBLE);
                    // The single picture goes in either the left or the right slot. In mode "1" an
                    // empty picture hides both the image and its frame, and in mode "2" the view
                    // stays visible with the placeholder drawable cropped to fit. Any other mode
                    // hides the image only.
                    if ("1".equals(imageMode)) {
                        if (!StringUtil.isEmpty(newPic1)) {
                            (leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {//gif不裁剪显示
                                Glide.with(context).load(newPic1).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou);
                            } else {
                                Glide.with(context).load(newPic1 + imageSuffix).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou);
                            }
                        } else {
                            (leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou).setVisibility(View.GONE);
                            (leftImage ? ((ViewHolderNomal) holder).flNewsListNomalLeftImage : ((ViewHolderNomal) holder).flNewsListNomalRightImage).setVisibility(View.GONE);
                        }
                    } else if ("2".equals(imageMode)) {
                        (leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(newPic1)) {
                            (leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {//gif不裁剪显示
                                Glide.with(context).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou);
                            } else {
                                Glide.with(context).load(newPic1 + imageSuffix).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou);
                            }
                        } else {
                            (leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou).setImageResource(placeholderImage);
                            (leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    } else {
                        (leftImage ? ((ViewHolderNomal) holder).saImgNewsImageRou : ((ViewHolderNomal) holder).saImgNewsImageRightRou).setVisibility(View.GONE);
                    }
                    ((ViewHolderNomal) holder).tvNewsItemTitle.setText(StringUtil.formatText(newTitle));
                    // titleView for this variant is the single-picture title, so a click greys the
                    // title the row actually shows.
                    titleView = ((ViewHolderNomal) holder).tvNewsItemTitle;
                    if (newType != null && newType.equals("6"))
                        ((ViewHolderNomal) holder).tvReadCount.setVisibility(showLivingReadCount ? View.VISIBLE : View.GONE);
                    else
                        ((ViewHolderNomal) holder).tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    ((ViewHolderNomal) holder).tvReadCount.setText(readCount);
                    // Specials ("3") prefer realPublishTime when it is set. When neither date is set,
                    // the publish-time text is cleared.
                    if ("3".equals(newType) && !StringUtil.isEmpty(realPublicDate)) {
                        ((ViewHolderNomal) holder).tvNewsItemPublishTime.setText(realPublicDate);
                    } else {
                        if (!StringUtil.isEmpty(publicDate)) {
                            ((ViewHolderNomal) holder).tvNewsItemPublishTime.setText(publicDate);
                        } else {
                            ((ViewHolderNomal) holder).tvNewsItemPublishTime.setText("");
                        }
                    }
                    ((ViewHolderNomal) holder).tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

                    if (!StringUtil.isEmpty(newTag)) {
                        ((ViewHolderNomal) holder).tvNewsItemTag.setVisibility(View.VISIBLE);
                        ((ViewHolderNomal) holder).tvNewsItemTag.setText(newTag);
                    } else {
                        ((ViewHolderNomal) holder).tvNewsItemTag.setVisibility(View.GONE);
                    }
                    // Same icon rule as the three-picture variant: the icon shows for articleType
                    // "2" and may then be changed by the audio entry below.
                    if (newType != null && newType.equals("2")) {
                        ((ViewHolderNomal) holder).imgNewsItemTag.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderNomal) holder).imgNewsItemTag.setVisibility(View.GONE);
                    }

                    // The audio rule is repeated for the single-picture slot. An mp3 ending shows
                    // the voice icon, another ending hides the icon, and an absent or short entry
                    // leaves the visibility alone and sets the video icon.
                    String fileURL = data.get("音频文件");
                    if (fileURL != null && fileURL.length() > 3) {
                        String subfix = fileURL.substring(fileURL.length() - 3, fileURL.length());
                        LogUtil.info("subfix", subfix);
                        if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
                            ((ViewHolderNomal) holder).imgNewsItemTag.setVisibility(View.VISIBLE);
                            ((ViewHolderNomal) holder).imgNewsItemTag.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_voice));
                        } else {
                            ((ViewHolderNomal) holder).imgNewsItemTag.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolderNomal) holder).imgNewsItemTag.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_video));
                    }
                    ((ViewHolderNomal) holder).tvNewsItemLivingTime.setVisibility(View.GONE);

                    //专题信息
                    if (newType != null && newType.equals("3")) {
                        ((ViewHolderNomal) holder).tvNewsItemType.setVisibility(View.VISIBLE);
                        ((ViewHolderNomal) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_zt_text_color));
                        ((ViewHolderNomal) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
                        ((ViewHolderNomal) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                    } else if (newType != null && newType.equals("6")) {
                        // Living rows take their status from the living start and end entries. The
                        // map is empty when either entry is missing, a time fails to parse, or the
                        // end is not after the start.
                        HashMap<String, String> livingStatusMap = buildTimeStatus(data, "living");
                        LogUtil.info("livingStatusMap", livingStatusMap.get("showTime") + " : " + newTitle + " : " + livingStatusMap.get("livingStatus"));

                        // A missing or empty status takes the outer else branch, which shows the
                        // generic living badge. Otherwise "0" means now is before the start, "1"
                        // means now is between start and end, and "2" means now is after the end.
                        // showTime is DateUtil's text for the time until the start or until the
                        // end.
                        if (!StringUtil.isEmpty(livingStatusMap.get("livingStatus"))) {
                            ((ViewHolderNomal) holder).tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            ((ViewHolderNomal) holder).tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + (ReaderApplication.getInstace().getResources().getString(R.string.special_start)));
                            ((ViewHolderNomal) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                            ((ViewHolderNomal) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                            // Starts at -1 so a status that fails to parse, which the empty catch
                            // swallows, lands in the final else and shows the generic living
                            // badge.
                            int livingStatus = -1;
                            if (livingStatusMap.get("livingStatus") != null) {
                                try {
                                    livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }

                            // Before the start, the reminder button on the picture's side is shown
                            // only when livingShowVideo is 0. Its label reflects whether a
                            // reminder for this fileID already exists.
                            if (livingStatus == 0) {
                                ((ViewHolderNomal) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                                ((ViewHolderNomal) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
                                ((ViewHolderNomal) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
                                if (livingShowVideo == 0) {
                                    (leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                // fileID must be numeric: Integer.valueOf throws
                                // NumberFormatException otherwise, and the exception escapes the
                                // bind.
                                if (!ReminderManager2.hasReminder(context, Integer.valueOf(data.get("fileID")).intValue())) {
                                    (leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                // The listener keeps this text view and the row map so it can flip
                                // the label after adding or cancelling the reminder.
                                TextView reminderView = leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight;
                                reminderView.setOnClickListener(new LivingReminderListener(reminderView, data));
                            } else if (1 == livingStatus) {
                                (leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight).setVisibility(View.GONE);
                                ((ViewHolderNomal) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                                ((ViewHolderNomal) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
                                ((ViewHolderNomal) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
                                ((ViewHolderNomal) holder).tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                ((ViewHolderNomal) holder).tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + (ReaderApplication.getInstace().getResources().getString(R.string.special_end)));
                            } else if (2 == livingStatus) {
                                (leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight).setVisibility(View.GONE);
                                ((ViewHolderNomal) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                                ((ViewHolderNomal) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
                                ((ViewHolderNomal) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
                                ((ViewHolderNomal) holder).tvNewsItemLivingTime.setVisibility(View.GONE);
                            } else {
                                (leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight).setVisibility(View.GONE);
                                ((ViewHolderNomal) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                                ((ViewHolderNomal) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                                ((ViewHolderNomal) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                            }
                        } else {
                            (leftImage ? ((ViewHolderNomal) holder).tvNewsLivingReminder : ((ViewHolderNomal) holder).tvNewsLivingReminderRight).setVisibility(View.GONE);
                            ((ViewHolderNomal) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            ((ViewHolderNomal) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                            ((ViewHolderNomal) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                        }
                        ((ViewHolderNomal) holder).tvNewsItemTag.setVisibility(View.GONE);
                        ((ViewHolderNomal) holder).tvNewsItemType.setVisibility(View.VISIBLE);
                        ((ViewHolderNomal) holder).tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else {
                        ((ViewHolderNomal) holder).tvNewsItemType.setVisibility(View.GONE);
                    }
                    // The title colour is set from the read record on every bind. Right after the
                    // branch, the content layout gets a NewsItemClickListener built from
                    // items.get(position) at the shifted index, so a click opens the row that was
                    // bound here.
                    if (ReadRecordHelper.isRead(context, MapParamUtil.getValue(data, "fileID")))
                        ((ViewHolderNomal) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    else
                        ((ViewHolderNomal) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    if (!StringUtil.isEmpty(newType) && newType.equals("3")) {
                        if (ReadRecordHelper.isRead(context, MapParamUtil.getValue(data, "fileID")))
                            ((ViewHolderNomal) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        else
                            ((ViewHolderNomal) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                }
                ((ViewHolderNomal) holder).layNewsNomalContext.setOnClickListener(new NewsItemClickListener(titleView, items.get(position), position));
                break;
            }
            // Three-picture row for TYPE_NOMAL_IMAGE. Unlike the plain layout it ignores
            // imageMode: every cell is shown and loads its picture, or the
            // new_list_nomal_item_image drawable when the entry is empty. Read count follows
            // showReadCount for every article type, and the publish time is cleared when it is
            // empty or hidden.
            case TYPE_NOMAL_IMAGE: {
                final TextView titleView;
                ((ViewHolderImageNomal) holder).layNewsNomalTitle.setVisibility(View.GONE);
                ((ViewHolderImageNomal) holder).tvNewsItemTitle.setText(StringUtil.formatText(newTitle));
                titleView = ((ViewHolderImageNomal) holder).tvNewsItemTitle;
                ((ViewHolderImageNomal) holder).tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                ((ViewHolderImageNomal) holder).tvReadCount.setText(readCount);
                if (!StringUtil.isEmpty(publicDate) && showPublishTime) {
                    ((ViewHolderImageNomal) holder).tvNewsItemPublishTime.setText(publicDate);
                } else {
                    ((ViewHolderImageNomal) holder).tvNewsItemPublishTime.setText("");
                }
                if (!StringUtil.isEmpty(newTag)) {
                    ((ViewHolderImageNomal) holder).tvNewsItemTag.setVisibility(View.VISIBLE);
                    ((ViewHolderImageNomal) holder).tvNewsItemTag.setText(newTag);
                } else {
                    ((ViewHolderImageNomal) holder).tvNewsItemTag.setVisibility(View.GONE);
                }

                //图片一
                ((ViewHolderImageNomal) holder).saImgNewsImageRou1.setVisibility(View.VISIBLE);
                // Gif detection is by file ending, as in the plain layout, and gifs load without
                // the size suffix.
                if (!StringUtil.isEmpty(newPic1)) {
                    if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {//gif不裁剪显示
                        Glide.with(context).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderImageNomal) holder).saImgNewsImageRou1);
                    } else {
                        Glide.with(context).load(newPic1 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderImageNomal) holder).saImgNewsImageRou1);
                    }
                } else {
                    ((ViewHolderImageNomal) holder).saImgNewsImageRou1.setImageResource(R.drawable.new_list_nomal_item_image);
                }

                //图片二
                ((ViewHolderImageNomal) holder).saImgNewsImageRou2.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(newPic2)) {
                    if (newPic2.endsWith(".gif") || newPic2.endsWith(".GIF")) {//gif不裁剪显示
                        Glide.with(context).load(newPic2).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image).into(((ViewHolderImageNomal) holder).saImgNewsImageRou2);
                    } else {
                        Glide.with(context).load(newPic2 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderImageNomal) holder).saImgNewsImageRou2);
                    }
                } else {
                    ((ViewHolderImageNomal) holder).saImgNewsImageRou2.setImageResource(R.drawable.new_list_nomal_item_image);
                }

                //图片三
                ((ViewHolderImageNomal) holder).saImgNewsImageRou3.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(newPic3)) {
                    if (newPic3.endsWith(".gif") || newPic3.endsWith(".GIF")) {//gif不裁剪显示
                        Glide.with(context).load(newPic3).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(placeholderImage).into(((ViewHolderImageNomal) holder).saImgNewsImageRou3);
                    } else {
                        Glide.with(context).load(newPic3 + "@!sm43").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderImage).into(((ViewHolderImageNomal) holder).saImgNewsImageRou3);
                    }
                } else {
                    ((ViewHolderImageNomal) holder).saImgNewsImageRou3.setImageResource(R.drawable.new_list_nomal_item_image);
                }

                // Cell sizes and margins are reapplied on every bind, with the 6 dp gap after the
                // first two cells only.
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                linearParams1.rightMargin = DensityUtil.dip2px(context, 6.0F);
                LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                linearParams2.rightMargin = DensityUtil.dip2px(context, 6.0F);
                LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(threeImageWidth, threeImageHeight);
                ((ViewHolderImageNomal) holder).saImgNewsImageRou1.setLayoutParams(linearParams1);
                ((ViewHolderImageNomal) holder).saImgNewsImageRou2.setLayoutParams(linearParams2);
                ((ViewHolderImageNomal) holder).saImgNewsImageRou3.setLayoutParams(linearParams3);
                // Read state greys the title. The click listener set just after uses the shifted
                // index, so it opens this row's map.
                if (ReadRecordHelper.isRead(context, MapParamUtil.getValue(data, "fileID")))
                    ((ViewHolderImageNomal) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                else
                    ((ViewHolderImageNomal) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                ((ViewHolderImageNomal) holder).layNewsNomalContext.setOnClickListener(new NewsItemClickListener(titleView, items.get(position), position));
                break;
            }
            // Every big type shares this case, so the type only chose the layout and holder; the
            // content below depends on articleType, the picture entry and bigPic. Further down,
            // the living time and reminder views are hidden before the articleType branches decide
            // whether to show them.
            case TYPE_BIG:
            case TYPE_BIG_LIVING:
            case TYPE_BIG_VOTE:
            case TYPE_BIG_ASK:
            case TYPE_BIG_SPECIAL:
            case TYPE_BIG_IMAGE:
            case TYPE_BIG_ACTIVE: {
                final TextView titleView;
                ((ViewHolderBig) holder).layNewsBigTitle.setVisibility(View.GONE);
                ((ViewHolderBig) holder).tvNewsItemTitle.setText(StringUtil.formatText(newTitle));
                titleView = ((ViewHolderBig) holder).tvNewsItemTitle;

                // Here too, articleType "6" uses the living read-count flag.
                if (newType != null && newType.equals("6"))
                    ((ViewHolderBig) holder).tvReadCount.setVisibility(showLivingReadCount ? View.VISIBLE : View.GONE);
                else
                    ((ViewHolderBig) holder).tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                ((ViewHolderBig) holder).tvReadCount.setText(readCount);

                // Same date rule as the single-picture plain layout: specials prefer
                // realPublishTime, then publishTime, then empty text.
                if ("3".equals(newType) && !StringUtil.isEmpty(realPublicDate)) {
                    ((ViewHolderBig) holder).tvNewsItemPublishTime.setText(realPublicDate);
                } else {
                    if (!StringUtil.isEmpty(publicDate)) {
                        ((ViewHolderBig) holder).tvNewsItemPublishTime.setText(publicDate);
                    } else {
                        ((ViewHolderBig) holder).tvNewsItemPublishTime.setText("");
                    }
                }
                ((ViewHolderBig) holder).tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                if (!StringUtil.isEmpty(newTag)) {
                    ((ViewHolderBig) holder).tvNewsItemTag.setVisibility(View.VISIBLE);
                    ((ViewHolderBig) holder).tvNewsItemTag.setText(newTag);
                } else {
                    ((ViewHolderBig) holder).tvNewsItemTag.setVisibility(View.GONE);
                }

                ((ViewHolderBig) holder).tvNewsItemLivingTime.setVisibility(View.GONE);
                ((ViewHolderBig) holder).tvNewsLivingReminder.setVisibility(View.GONE);
                //专题信息
                if (newType != null && newType.equals("3")) {
                    ((ViewHolderBig) holder).tvNewsItemType.setVisibility(View.VISIBLE);
                    ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_zt_text_color));
                    ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
                    ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                } else if (newType != null && newType.equals("6")) {
                    // Living status for big rows uses the same codes as the plain layout, but
                    // compares the status strings directly instead of parsing them to an int.
                    HashMap<String, String> livingStatusMap = buildTimeStatus(data, "living");

                    if (!StringUtil.isEmpty(livingStatusMap.get("livingStatus"))) {
                        ((ViewHolderBig) holder).tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        ((ViewHolderBig) holder).tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + (ReaderApplication.getInstace().getResources().getString(R.string.special_start)));
                        ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                        ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                        if ("0".equals(livingStatusMap.get("livingStatus"))) {
                            ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                            ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
                            ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
                            ((ViewHolderBig) holder).tvNewsLivingReminder.setVisibility(View.GONE);
                            // In this layout the reminder view is hidden for pre-start rows, yet
                            // its label and click listener are still set from the existing
                            // reminder for this fileID.
                            if (!ReminderManager2.hasReminder(context, Integer.valueOf(data.get("fileID")).intValue())) {
                                ((ViewHolderBig) holder).tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                            } else {
                                ((ViewHolderBig) holder).tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                            }
                            ((ViewHolderBig) holder).tvNewsLivingReminder.setOnClickListener(new LivingReminderListener(((ViewHolderBig) holder).tvNewsLivingReminder, data));
                        } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                            ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                            ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
                            ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
                            ((ViewHolderBig) holder).tvNewsLivingReminder.setVisibility(View.GONE);
                            ((ViewHolderBig) holder).tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + (ReaderApplication.getInstace().getResources().getString(R.string.special_end)));
                        } else if ("2".equals(livingStatusMap.get("livingStatus"))) {
                            ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                            ((ViewHolderBig) holder).tvNewsItemLivingTime.setVisibility(View.GONE);
                            ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
                            ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
                            ((ViewHolderBig) holder).tvNewsLivingReminder.setVisibility(View.GONE);
                        } else {
                            ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                            ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                            ((ViewHolderBig) holder).tvNewsLivingReminder.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                        ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
                        ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
                    }
                    ((ViewHolderBig) holder).tvNewsItemTag.setVisibility(View.GONE);
                    ((ViewHolderBig) holder).tvNewsItemType.setVisibility(View.VISIBLE);
                    ((ViewHolderBig) holder).tvNewsItemPublishTime.setVisibility(View.GONE);
                } else {
                    ((ViewHolderBig) holder).tvNewsItemType.setVisibility(View.GONE);
                }
                // Mode 2 uses sizeScale 3 with the ad placeholder, and any other mode uses 5 with
                // the big placeholder.
                if (!StringUtil.isEmpty(newPic1)) {
                    ((ViewHolderBig) holder).imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {//gif不裁剪显示
                        // readBigPic prefers the row's own bigPic and falls back to the shared
                        // bigPicMode. The frame ratio and placeholder of a row without bigPic
                        // therefore follow the last row whose type was resolved.
                        bigPicMode = readBigPic(data);
                        int sizeScale = 5;
                        if (bigPicMode == 2)
                            sizeScale = 3;
                        ((ViewHolderBig) holder).rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
                        LogUtil.info("=========imgUrl=====", "==22222=" + newPic1);
                        Glide.with(context).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(((ViewHolderBig) holder).imgNewsItemBigImageRou);
                    } else {
                        bigPicMode = readBigPic(data);
                        int sizeScale = 5;
                        if (bigPicMode == 2)
                            sizeScale = 3;
                        LogUtil.debug("SubDetailAdapter", "SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + sizeScale);
                        ((ViewHolderBig) holder).rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
                        // The URL is the picture, a fixed marker, and the ImageRatioConfig size
                        // suffix for the chosen scale. The frame above was given the ratio code
                        // for the same scale.
                        String newUrl = newPic1 + "@!lg" + ImageRatioConfig.getInstance().getSizeSuffix(sizeScale);
                        ((ViewHolderBig) holder).imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                        LogUtil.info("=========imgUrl=====", "==33333=" + newUrl);
                        Glide.with(context).load(newUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(((ViewHolderBig) holder).imgNewsItemBigImageRou);
                    }
                } else {
                    // With no picture, the placeholder depends on the mode. bigPic 0 or 2 gives
                    // scale 3 and the ad drawable, 1 gives 5 and the big drawable, and any other
                    // value leaves 0, which also takes the big drawable. The drawable is loaded
                    // through Glide so it replaces any pending URL request on this recycled view.
                    int sizeScale = 0;
                    bigPicMode = readBigPic(data);
                    if (bigPicMode == 2 || bigPicMode == 0)
                        sizeScale = 3;
                    else if (bigPicMode == 1)
                        sizeScale = 5;
                    Glide.with(context).load(Integer.valueOf(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)).into(((ViewHolderBig) holder).imgNewsItemBigImageRou);
                    ((ViewHolderBig) holder).imgNewsItemBigImageRou.setVisibility(View.VISIBLE);

                }

                if (newType != null && newType.equals("2")) {
                    ((ViewHolderBig) holder).imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderBig) holder).imgNewsItemTag.setVisibility(View.GONE);
                }
                // Here any non-empty audio entry shows the voice icon, whatever its ending; an
                // absent entry only swaps the drawable to the video icon.
                String fileURL = data.get("音频文件");
                if (fileURL != null && fileURL.length() > 0) {
                    ((ViewHolderBig) holder).imgNewsItemTag.setVisibility(View.VISIBLE);
                    ((ViewHolderBig) holder).imgNewsItemTag.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_voice));
                } else {
                    ((ViewHolderBig) holder).imgNewsItemTag.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_video));
                }
                // Read colour is applied, then a NewsItemClickListener with the shifted index goes
                // on the big content layout.
                if (ReadRecordHelper.isRead(context, MapParamUtil.getValue(data, "fileID")))
                    ((ViewHolderBig) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                else
                    ((ViewHolderBig) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                if (!StringUtil.isEmpty(newType) && newType.equals("3")) {
                    if (ReadRecordHelper.isRead(context, MapParamUtil.getValue(data, "fileID")))
                        ((ViewHolderBig) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    else
                        ((ViewHolderBig) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                ((ViewHolderBig) holder).layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(titleView, items.get(position), position));
                break;
            }
            // Activity rows take their badge and time line from whichever of the active, vote or
            // ask start entries is set first, in that order. The picture area follows the
            // big-picture rules but with a different default scale. Read count follows
            // showReadCount for every type.
            case TYPE_ACTIVE: {
                final TextView titleView;
                LogUtil.debug("SubDetailAdapter", "SubDetailAdapter-TYPES_7-title" + newTitle);
                LogUtil.debug("SubDetailAdapter", "SubDetailAdapter-TYPES_7-viewHolderBigActive:" + data.toString());
                ((ViewHolderBig) holder).layNewsBigTitle.setVisibility(View.GONE);
                ((ViewHolderBig) holder).tvNewsItemTitle.setText(StringUtil.formatText(newTitle));
                titleView = ((ViewHolderBig) holder).tvNewsItemTitle;
                ((ViewHolderBig) holder).tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                ((ViewHolderBig) holder).tvReadCount.setText(readCount);
                String classActiveEndTime = data.get(activeEndKey);
                String classActiveStartTime = data.get(activeStartKey);
                String classVoteStartTime = data.get(voteStartKey);
                String classVoteEndTime = data.get(voteEndKey);
                String classAskStartTime = data.get(askStartKey);
                String classAskEndTime = data.get(askEndKey);
                String timeStatus = "";
                HashMap<String, String> livingStatusMap = null;
                String endTimeStr = classActiveEndTime;
                String startTimeStr = classActiveStartTime;
                // A start entry counts when it is non-null, non-empty and not the text "null",
                // compared ignoring case. The first match fixes timeStatus and sets both time
                // strings to the same showTime, which is the time left until the start or until
                // the end.
                if (classActiveStartTime != null && !"null".equalsIgnoreCase(classActiveStartTime) && classActiveStartTime.length() > 0) {
                    timeStatus = "active";
                    livingStatusMap = buildTimeStatus(data, "active");
                    startTimeStr = livingStatusMap.get("showTime");
                    endTimeStr = startTimeStr;
                } else if (classVoteStartTime != null && !"null".equalsIgnoreCase(classVoteStartTime) && classVoteStartTime.length() > 0) {
                    timeStatus = "vote";
                    livingStatusMap = buildTimeStatus(data, "vote");
                    startTimeStr = livingStatusMap.get("showTime");
                    endTimeStr = startTimeStr;
                } else if (classAskStartTime != null && !"null".equalsIgnoreCase(classAskStartTime) && classAskStartTime.length() > 0) {
                    timeStatus = "ask";
                    livingStatusMap = buildTimeStatus(data, "ask");
                    startTimeStr = livingStatusMap.get("showTime");
                    endTimeStr = startTimeStr;
                }
                ((ViewHolderBig) holder).tvNewsItemType.setVisibility(View.VISIBLE);
                // When no kind matched, or the times gave no status, the badge text and colours
                // are left as they are. This includes the "" status that buildTimeStatus gives
                // when now falls exactly on the start or end minute.
                if (livingStatusMap == null || StringUtil.isEmpty(livingStatusMap.get("livingStatus"))) {
                } else if ("0".equals(livingStatusMap.get("livingStatus"))) {
                    ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                    ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
                    ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
                    // Not started: the time line shows the time until the start followed by the
                    // special_start text.
                    if (!StringUtil.isEmpty(endTimeStr)) {
                        ((ViewHolderBig) holder).tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                        ((ViewHolderBig) holder).tvNewsItemPublishTime.setText(startTimeStr + (ReaderApplication.getInstace().getResources().getString(R.string.special_start)));
                    }
                } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                    ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                    ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
                    ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
                    // Running: the time line shows the time until the end followed by special_end.
                    // For ask rows, the badge text is then replaced with special_starting_ask.
                    if (!StringUtil.isEmpty(endTimeStr)) {
                        ((ViewHolderBig) holder).tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                        ((ViewHolderBig) holder).tvNewsItemPublishTime.setText(endTimeStr + (ReaderApplication.getInstace().getResources().getString(R.string.special_end)));
                    }
                    if ("ask".equalsIgnoreCase(timeStatus)) {
                        ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting_ask));
                    }
                } else if (livingStatusMap.get("livingStatus").equals("2")) {
                    // Finished: the badge text names the kind, and the badge uses the ending
                    // background and grey text colour.
                    if ("active".equalsIgnoreCase(timeStatus)) {
                        ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
                    } else if ("vote".equalsIgnoreCase(timeStatus)) {
                        ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
                    } else if ("ask".equalsIgnoreCase(timeStatus)) {
                        ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask_back));
                    }
                    ((ViewHolderBig) holder).tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
                    ((ViewHolderBig) holder).tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
                    if (!StringUtil.isEmpty(endTimeStr)) {
                        ((ViewHolderBig) holder).tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                        ((ViewHolderBig) holder).tvNewsItemPublishTime.setText(endTimeStr + (ReaderApplication.getInstace().getResources().getString(R.string.special_end)));
                    }
                    ((ViewHolderBig) holder).tvNewsItemPublishTime.setVisibility(View.GONE);
                } else {
                    if ("active".equalsIgnoreCase(timeStatus)) {
                        ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active));
                    } else if ("vote".equalsIgnoreCase(timeStatus)) {
                        ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote));
                    } else if ("ask".equalsIgnoreCase(timeStatus)) {
                        ((ViewHolderBig) holder).tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask));
                    }
                }

                if (!StringUtil.isEmpty(newTag)) {
                    ((ViewHolderBig) holder).tvNewsItemTag.setVisibility(View.VISIBLE);
                    ((ViewHolderBig) holder).tvNewsItemTag.setText(newTag);
                } else {
                    ((ViewHolderBig) holder).tvNewsItemTag.setVisibility(View.GONE);
                }

                // The picture scale here differs from the big case: a gif uses 0 unless bigPic is
                // 1 or 2, while a non-gif defaults to 3. For example, bigPic 0 gives scale 0 with
                // the big placeholder for a gif, and scale 3 with the ad placeholder otherwise.
                if (!StringUtil.isEmpty(newPic1)) {
                    ((ViewHolderBig) holder).imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    if (newPic1.endsWith(".gif") || newPic1.endsWith(".GIF")) {//gif不裁剪显示
                        bigPicMode = readBigPic(data);
                        int sizeScale = 0;
                        if (bigPicMode == 2)
                            sizeScale = 3;
                        else if (bigPicMode == 1)
                            sizeScale = 5;
                        ((ViewHolderBig) holder).rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
                        LogUtil.info("=========newPic1=====", "==4444=" + newPic1);
                        Glide.with(context).load(newPic1).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(sizeScale != 3 ? R.drawable.new_list_nomal_item_image_big : R.drawable.new_list_nomal_item_image_ad)
                                .error(sizeScale != 3 ? R.drawable.new_list_nomal_item_image_big : R.drawable.new_list_nomal_item_image_ad)
                                .into(((ViewHolderBig) holder).imgNewsItemBigImageRou);
                    } else {
                        bigPicMode = readBigPic(data);
                        int sizeScale = 3;
                        if (bigPicMode == 2)
                            sizeScale = 3;
                        else if (bigPicMode == 1)
                            sizeScale = 5;
                        LogUtil.debug("SubDetailAdapter", "SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + sizeScale);
                        ((ViewHolderBig) holder).rflNewsItemBigImage.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));
                        String newUrl = newPic1 + "@!lg" + ImageRatioConfig.getInstance().getSizeSuffix(sizeScale);
                        LogUtil.info("=========imgUrl=====", "==111111=" + newUrl);
                        Glide.with(context).load(newUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(((ViewHolderBig) holder).imgNewsItemBigImageRou);
                    }
                } else {
                    // No picture: same placeholder choice as the big case (bigPic 0 or 2 gives the
                    // ad drawable, 1 gives the big one), loaded through Glide.
                    int sizeScale = 0;
                    bigPicMode = readBigPic(data);
                    if (bigPicMode == 2 || bigPicMode == 0)
                        sizeScale = 3;
                    else if (bigPicMode == 1)
                        sizeScale = 5;
                    Glide.with(context).load(Integer.valueOf(sizeScale == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)).into(((ViewHolderBig) holder).imgNewsItemBigImageRou);
                    ((ViewHolderBig) holder).imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                }

                if (newType != null && newType.equals("2")) {
                    ((ViewHolderBig) holder).imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderBig) holder).imgNewsItemTag.setVisibility(View.GONE);
                }
                // Any non-empty audio entry shows the voice icon, as in the big case.
                String fileURL = data.get("音频文件");
                if (fileURL != null && fileURL.length() > 0) {
                    ((ViewHolderBig) holder).imgNewsItemTag.setVisibility(View.VISIBLE);
                    ((ViewHolderBig) holder).imgNewsItemTag.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_voice));
                } else {
                    ((ViewHolderBig) holder).imgNewsItemTag.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sub_video));
                }

                ((ViewHolderBig) holder).tvNewsItemLivingTime.setVisibility(View.GONE);

                ((ViewHolderBig) holder).tvNewsItemType.setVisibility(View.VISIBLE);
                // The title greys when the fileID is recorded as read; the click listener set next
                // opens this row's map.
                if (ReadRecordHelper.isRead(context, MapParamUtil.getValue(data, "fileID")))
                    ((ViewHolderBig) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                else
                    ((ViewHolderBig) holder).tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));

                ((ViewHolderBig) holder).layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(titleView, items.get(position), position));
                break;
            }
            // Ad rows get no click listener in this case. The picture frame ratio and the URL
            // suffix come from the row's own sizeScale entry rather than from bigPic.
            case TYPE_AD: {
                ((ViewHolderAd) holder).tvNewsItemTitle.setText(StringUtil.formatText(newTitle));
                ((ViewHolderAd) holder).vNewsItem.setVisibility(View.VISIBLE);
                ((ViewHolderAd) holder).imgNewsItemImage.setVisibility(View.GONE);
                ((ViewHolderAd) holder).imgNewsItemImageRou.setVisibility(View.VISIBLE);
                TextView titleView = ((ViewHolderAd) holder).tvNewsItemTitle;
                // sizeScale defaults to 3. A missing or non-numeric entry makes parseInt throw,
                // and the empty catch keeps the default. An empty imgUrl shows the ad drawable
                // instead of loading anything.
                if (!StringUtil.isEmpty(imgUrl)) {
                    int sizeScale = 3;
                    if (data != null) {
                        try {
                            sizeScale = Integer.parseInt(data.get("sizeScale"));
                        } catch (Exception e) {
                        }
                    }
                    ((ViewHolderAd) holder).layoutAdRatio.setRatioCusCode(ImageRatioConfig.getInstance().getRatioCode(sizeScale));

                    // Same URL shape as the big layouts: picture, fixed marker, then the
                    // ImageRatioConfig suffix for the scale.
                    String newUrl = imgUrl + "@!lg" + ImageRatioConfig.getInstance().getSizeSuffix(sizeScale);
                    Glide.with(context).load(newUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image_ad).into(((ViewHolderAd) holder).imgNewsItemImageRou);
                } else
                    ((ViewHolderAd) holder).imgNewsItemImageRou.setImageResource(R.drawable.new_list_nomal_item_image_ad);
                break;
            }
            case TYPE_SUBCOLUMN: {
                // Each bind shows the gallery again with a grid of the current columns.
                if (columns != null && columns.size() > 0) {
                    // A new grid is built from the current columns and columnCount on every bind.
                    ViewPagerGridView viewPagerGridView = new ViewPagerGridView(context, columns, columnCount);
                    ((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.VISIBLE);
                    ((ViewHolderSubColumn) holder).layoutGallery.removeAllViews();
                    // removeAllViews ran just before, so the child-count check passes and the
                    // fresh grid takes the old one's place.
                    if (viewPagerGridView != null && ((ViewHolderSubColumn) holder).layoutGallery.getChildCount() < 1)
                        ((ViewHolderSubColumn) holder).layoutGallery.addView(viewPagerGridView);
                } else {
                    ((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Maps an adapter position to a type using the same offsets as onBindViewHolder. With no split
     * and no columns, position p resolves items[p]. With a gallery and no split, position 0 is the
     * gallery and p from 1 resolves items[p - 1]. With a split and no columns, position 0 is
     * TYPE_EMPTY and p resolves items[p - 1 + firstPartCount]. With a split and a gallery,
     * position 1 is the gallery and p from 2 resolves items[p - 2 + firstPartCount].
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        if (position == 0) {
            if (firstPartCount == 0)
                result = resolveViewType(position, true);
        } else {
            //顶部显示栏目gallery时修正数据位置
            if (firstPartCount > 0) {
                if (hasColumnGallery && columns != null && columns.size() > 0) {
                    // With firstPartCount 1, position 2 resolves index 1 with fromInner false.
                    // This keeps it from being read as the gallery, which resolveViewType places
                    // at index 1 whenever firstPartCount is non-zero.
                    if (firstPartCount == 1 && position == 2)
                        return resolveViewType(1, false);
                    if (position >= 2)
                        position = position - 2 + firstPartCount;
                }
            }

            // This branch depends on hasColumnGallery, which turns true only once position 0 has
            // resolved to the gallery; before that, a later position is resolved without the
            // one-step shift. fromInner false keeps index 0 from being read as the gallery again.
            if (firstPartCount == 0 && hasColumnGallery && columns != null && columns.size() > 0 && position > 0) {
                result = resolveViewType(position - 1, false);
            } else {
                if (columns != null && columns.size() > 0) {

                } else {
                    if (firstPartCount != 0 && firstPartCount > 0)
                        position = position - 1 + firstPartCount;
                }
                result = resolveViewType(position, true);
            }
        }
        return result;
    }

    //根据数据的文章类型和大图模式确定item类型，99表示未识别
    private int resolveViewType(int position, boolean fromInner) {
        // Looks up the row at the given index, checks whether that index is the gallery slot, and
        // otherwise picks a type from the row's entries. Callers pass fromInner false to keep a
        // data index from being treated as the gallery.
        int TYPE = 1;//默认
        int resultViewType;
        HashMap<String, String> data;
        // Index 0 is the gallery only with columns, no split and fromInner true. The row is still
        // fetched either way, so items must be non-empty here.
        if (position == 0) {
            data = items.get(position);
            if (columns != null && columns.size() > 0 && firstPartCount == 0 && fromInner && position == 0) {
                hasColumnGallery = true; //显示
                resultViewType = TYPE_SUBCOLUMN;
            } else {
                resultViewType = 99;
            }
        } else if (firstPartCount == 0) {
            // With no split, any index above 0 is read as a data row.
            data = items.get(position);
            if (columns != null && columns.size() > 0 && fromInner && position == 0) {
                hasColumnGallery = true; //显示
                resultViewType = TYPE_SUBCOLUMN;
            } else {
                resultViewType = 99;
            }
        } else if (items.size() < position) {
            // An index past the list size yields no row and ends as TYPE_NOMAL. An index equal to
            // the size reads the last row instead.
            resultViewType = 99;
            data = null;
        } else {
            if (items.size() == position && items.size() >= position - 1)
                data = items.get(position - 1);
            else
                data = items.get(position);
            // With a split, the gallery sits at index 1, which matches adapter position 1 in
            // getItemViewType.
            if (columns != null && columns.size() > 0 && position == 1 && fromInner) {
                hasColumnGallery = true; //显示
                resultViewType = TYPE_SUBCOLUMN;
            } else {
                resultViewType = 99;
            }
        }
        // Clearing data keeps the article type switch from overwriting the gallery type.
        if (resultViewType == TYPE_SUBCOLUMN)
            data = null;

        // bigPic, when present, is parsed with Integer.parseInt and stored in the shared
        // bigPicMode; a non-numeric value throws out of getItemViewType. A row without bigPic
        // keeps the previous row's mode.
        if (data != null) {
            String newType = MapParamUtil.getString(data, "articleType");
            String bigPic = MapParamUtil.getString(data, "bigPic");
            if (!StringUtil.isEmpty(bigPic))
                bigPicMode = Integer.parseInt(MapParamUtil.getString(data, "bigPic"));
            // articleType picks the normal-family type, and bigPic 1 or 2 moves it to a big type;
            // mode 0 or any other number keeps the normal type. For example, articleType "1" with
            // bigPic "2" gives TYPE_BIG_LIVING.
            switch (newType) {
                case "0":
                    resultViewType = TYPE_NOMAL;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        resultViewType = TYPE_BIG;
                    break;
                case "1":
                    resultViewType = TYPE_NOMAL_IMAGE;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        resultViewType = TYPE_BIG_LIVING;
                    break;
                case "2":
                    resultViewType = TYPE_NOMAL_VOICE;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        resultViewType = TYPE_BIG_VOTE;
                    break;
                case "3":
                    resultViewType = TYPE_NOMAL_SPECIAL;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        resultViewType = TYPE_BIG_ASK;
                    break;
                // articleType "4" becomes TYPE_ACTIVE when a vote or ask start entry is set,
                // overriding big-picture mode. NewsItemClickListener sends the ask variant to the
                // ask detail screen.
                case "4":
                    resultViewType = TYPE_NOMAL_LIVING;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        resultViewType = TYPE_BIG_SPECIAL;
                    String voteStartTimeTemp = MapParamUtil.getString(data, voteStartKey);
                    String askStartTimeTemp = MapParamUtil.getString(data, askStartKey);
                    if (voteStartTimeTemp != null && !"null".equalsIgnoreCase(voteStartTimeTemp) && voteStartTimeTemp.length() > 0) {
                        resultViewType = TYPE_ACTIVE;
                    } else if (askStartTimeTemp != null && !"null".equalsIgnoreCase(askStartTimeTemp) && askStartTimeTemp.length() > 0) {
                        resultViewType = TYPE_ACTIVE;
                    }
                    break;
                // TYPE holds 1, the value of TYPE_NOMAL.
                case "5":
                    resultViewType = TYPE;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        resultViewType = TYPE_BIG;
                    break;
                case "6":
                    resultViewType = TYPE_NOMAL_VOTE;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        resultViewType = TYPE_BIG_IMAGE;
                    break;
                case "7":
                    resultViewType = TYPE_ACTIVE;
                    if (bigPicMode == 1 || bigPicMode == 2)
                        resultViewType = TYPE_BIG_ACTIVE;
                    break;
                // Ads ignore big-picture mode.
                case "8":
                    resultViewType = TYPE_AD;
                    break;
                // Any other articleType keeps the undecided marker and ends as TYPE_NOMAL.
                default:
                    break;
            }
            // A set active start entry turns any row into TYPE_ACTIVE after the switch, even an
            // ad: articleType "8" with that entry set gives TYPE_ACTIVE.
            String activeStartTimeTemp = MapParamUtil.getString(data, activeStartKey);
            if (activeStartTimeTemp != null && !"null".equalsIgnoreCase(activeStartTimeTemp) && activeStartTimeTemp.length() > 0) {
                resultViewType = TYPE_ACTIVE;
            }
        }
        return resultViewType == 99 ? TYPE_NOMAL : resultViewType;
    }

    /**
     * Returns the row's bigPic as an int, or the shared bigPicMode when the row has none. A
     * non-numeric value throws NumberFormatException.
     */
    private int readBigPic(HashMap<String, String> item) {
        String value = MapParamUtil.getString(item, "bigPic");
        return StringUtil.isEmpty(value) ? bigPicMode : Integer.parseInt(value);
    }

    /**
     * Item ids are the adapter positions themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the number of rows in items, or 0 when the list is null, with no extra slots counted
     * for the empty or gallery rows.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /* 常规新闻item布局 */
    class ViewHolderNomal extends RecyclerView.ViewHolder implements View.OnClickListener {
        //Item Nomal
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.item_sub_home_nomal_title_lay)
        LinearLayout layNewsNomalTitle;
        @Bind(R.id.readCount_ico)
        ImageView readCountIco;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.news_list_nomal_par_lay)
        LinearLayout layNewsNomalContext;
        @Bind(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @Bind(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @Bind(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        //三张图
        @Bind(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @Bind(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @Bind(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        @Bind(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @Bind(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @Bind(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        //左右图模式
        @Bind(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        /**
         * Left and right frames and image views. leftImage decides which pair is visible, and a
         * missing picture in mode "1" hides the frame as well.
         */
        @Bind(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @Bind(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @Bind(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        /**
         * Containers for the single-picture and three-picture variants; onBindViewHolder shows one
         * and hides the other for each row.
         */
        @Bind(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @Bind(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        //活动
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        /**
         * Reminder buttons for the left and right layouts. The one on the same side as the picture
         * is used for pre-start living rows.
         */
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @Bind(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;

        /**
         * ButterKnife.bind must run before any field is read, and it throws if the inflated layout
         * lacks a bound id. The whole item view forwards clicks to itemClickListener, while
         * onBindViewHolder puts a NewsItemClickListener on the inner content layout.
         */
        public ViewHolderNomal(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * Passes getAdapterPosition, which counts the empty and gallery slots and is NO_POSITION
         * (-1) while the holder is being removed. Nothing happens when no listener is set.
         */
        @Override
        public void onClick(View view) {
            if (SubDetailAdapter.this.itemClickListener != null) {
                SubDetailAdapter.this.itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /* 组图新闻item布局 */
    class ViewHolderImageNomal extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.img_time_ico)
        ImageView imgTimeIco;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.img_read_count)
        ImageView imgReadCount;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.img_comment_count)
        ImageView imgCommentCount;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.item_sub_home_nomal_title_lay)
        LinearLayout layNewsNomalTitle;
        @Bind(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @Bind(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @Bind(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @Bind(R.id.image_station)
        LinearLayout imageStation;
        @Bind(R.id.imagelist_count)
        TextView imagelistCount;
        @Bind(R.id.item_sub_home_nomal_context_lay)
        LinearLayout layNewsNomalContext;

        /**
         * Same binding and click forwarding as ViewHolderNomal, for the three-picture layout.
         */
        public ViewHolderImageNomal(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (SubDetailAdapter.this.itemClickListener != null) {
                SubDetailAdapter.this.itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /* 大图新闻item布局 */
    class ViewHolderBig extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Bound from three different layouts (item_sub_home_big, news_list_active_item and
         * item_sub_home_active), so each of them must contain all of these ids.
         */
        @Bind(R.id.item_sub_home_big_title_lay)
        LinearLayout layNewsBigTitle;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @Bind(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @Bind(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;

        /**
         * Same binding and click forwarding as ViewHolderNomal.
         */
        public ViewHolderBig(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (SubDetailAdapter.this.itemClickListener != null) {
                SubDetailAdapter.this.itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /* 广告新闻item布局 */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @Bind(R.id.news_list_ad_item_v)
        View vNewsItem;
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        /**
         * Binds views only; neither this holder nor its bind case sets a click listener.
         */
        public ViewHolderAd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /* 栏目列表布局 */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        /**
         * Holds only the container that the gallery grid is added to on bind.
         */
        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called by NewsItemClickListener with the position it captured at bind time.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    /**
     * Called by NewsItemClickListener with the clicked row's map, before navigation.
     */
    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    /**
     * Returns a map with livingStatus and, for statuses 0 and 1, showTime, using the start and end
     * keys for type living, active, vote or ask. An unknown type reads no keys and returns an
     * empty map. living, active and vote match ignoring case, but ask must be lower case.
     */
    private HashMap<String, String> buildTimeStatus(HashMap<String, String> map, final String type) {
        HashMap<String, String> livingStatus = new HashMap<>();
        String startTimeStr = "";
        String endTimeStr = "";
        if ("living".equalsIgnoreCase(type)) {
            startTimeStr = map.get(livingStartKey);
            endTimeStr = map.get(livingEndKey);
        } else if ("active".equalsIgnoreCase(type)) {
            startTimeStr = map.get(activeStartKey);
            endTimeStr = map.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(type)) {
            startTimeStr = map.get(voteStartKey);
            endTimeStr = map.get(voteEndKey);
        } else if ("ask".equals(type)) {
            startTimeStr = map.get(askStartKey);
            endTimeStr = map.get(askEndKey);
        }
        // A missing start or end entry yields an empty map, which callers read as no status.
        if (StringUtil.isEmpty(startTimeStr) || StringUtil.isEmpty(endTimeStr)) {
            return livingStatus;
        }
        LogUtil.debug("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        // The current time goes through the same minute-level parse pattern as the stored start
        // and end entries.
        Date nowDate = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");
        Date startTime = DateUtil.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endTime = DateUtil.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        // Times that fail to parse or an end not after the start leave the map empty. Otherwise,
        // with start 10:00 and end 12:00: now 09:30 gives status 0 and the time until the start;
        // 11:00 gives 1 and the time until the end; 12:30 gives 2 without showTime. Now exactly at
        // 10:00 or 12:00 gives an empty status string.
        if (startTime != null && endTime != null && endTime.after(startTime)) {
            if (nowDate.before(startTime)) {
                //未开始
                String showEndTime = DateUtil.getTimeDifference(null, nowDate, startTime);
                livingStatus.put("livingStatus", "0");
                livingStatus.put("showTime", showEndTime);
                LogUtil.debug("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + showEndTime);
            } else if (nowDate.after(startTime) && nowDate.before(endTime)) {
                //进行
                String showEndTime = DateUtil.getTimeDifference(null, nowDate, endTime);

                livingStatus.put("livingStatus", "1");
                livingStatus.put("showTime", showEndTime);
            } else if (nowDate.after(endTime)) {
                //已结束
                DateUtil.getTimeDifference(null, nowDate, endTime);
                livingStatus.put("livingStatus", "2");
            } else {
                livingStatus.put("livingStatus", "");
            }
        }
        return livingStatus;
    }

    /**
     * Toggles a start reminder for a living row. A click adds one when none exists for the row's
     * fileID and cancels it otherwise, updating both reminder managers, the button text and a
     * toast.
     */
    public class LivingReminderListener implements View.OnClickListener {

        TextView reminderTV;
        HashMap<String, String> itemMap;
        Date reminderTime;

        public LivingReminderListener(TextView tv, HashMap<String, String> itemMap) {
            this.reminderTV = tv;
            this.itemMap = itemMap;
            // The alarm time is parsed from the living start entry when the listener is built
            // during binding, not when the button is clicked.
            this.reminderTime = DateUtil.parseDate(itemMap.get(livingStartKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must be numeric; Integer.valueOf throws NumberFormatException
            // otherwise.
            reminderBean.setFileId(Integer.valueOf(itemMap.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(itemMap.get("linkID")));
            reminderBean.setTitle(itemMap.get("title"));
            reminderBean.setAlarm(reminderTime.getTime());
            if (!ReminderManager2.hasReminder(context, Integer.valueOf(itemMap.get("fileID")).intValue())) {
                // The alarm is set 120 * 1000 ms, two minutes, before the start, so a start at
                // 20:00 rings at 19:58. Both ReminderManager2 and ReminderManager receive the
                // bean.
                ReminderManager2.addReminder(context, reminderBean, reminderTime.getTime() - 120 * 1000);
                ReminderManager.getInstance().add(reminderBean);
                reminderTV.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtil.show(context, ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                // Cancelling removes the bean from both managers, in the reverse order of adding.
                ReminderManager.getInstance().remove(reminderBean);
                ReminderManager2.cancelReminder(context, reminderBean);
                reminderTV.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtil.show(context, ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }

    /**
     * Built during binding with the row map, the shifted index and the visible title. On click it
     * records the selection, greys the title and opens a screen chosen by articleType.
     */
    public class NewsItemClickListener implements View.OnClickListener {
        HashMap<String, String> itemMap;
        int position;
        TextView titleView;

        public NewsItemClickListener(TextView v, HashMap<String, String> item, int position) {
            this.itemMap = item;
            this.position = position;
            this.titleView = v;
        }

        @Override
        public void onClick(View v) {
            // The selection is stored on the adapter before navigation, and the static
            // autoPlayPending flag on NewsViewPagerFragment is set on every click.
            setParamsMap(itemMap);
            setSelectedPosition(position);
            NewsViewPagerFragment.autoPlayPending = true;
            String type = MapParamUtil.getString(itemMap, "articleType");
            // The title greys at once, in the same colour binding uses for read rows.
            if (titleView != null)
                titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            String askStartTime = itemMap.get(askStartKey);
            String columnFullName = "";
            // A row without articleType opens nothing and records no analytics.
            if (type != null) {
                // The column name comes from fullColumnName, else the column's full node name,
                // else it stays empty. It is written into the shared row map under
                // columnFullColumn before routing.
                if (!StringUtil.isEmpty(SubDetailAdapter.this.fullColumnName))
                    columnFullName = SubDetailAdapter.this.fullColumnName;
                else if (!StringUtil.isEmpty(SubDetailAdapter.this.column.getFullNodeName())) {
                    columnFullName = SubDetailAdapter.this.column.getFullNodeName();
                }
                itemMap.put("columnFullColumn", columnFullName);
                // Order matters: articleType "4" with an ask start entry goes to the ask detail
                // screen before the general "4" route. "0", "2" and "7" open as articles with
                // articleShowMode, "1" as a picture article, "3" as a special with hideReadCount,
                // "6" as living, and "4" and "8" by type. Any other type opens nothing.
                if (type.equalsIgnoreCase("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                    com.galvovex.reader.common.ArticleRouter.openAskDetail(context, itemMap);
                } else if (type.equalsIgnoreCase("0") || type.equalsIgnoreCase("2")) {
                    com.galvovex.reader.common.ArticleRouter.openArticle(context, itemMap, articleShowMode);
                } else if (type.equalsIgnoreCase("1")) {
                    com.galvovex.reader.common.ArticleRouter.openImageArticle(context, itemMap, articleShowMode);
                } else if (type.equalsIgnoreCase("3")) {
                    com.galvovex.reader.common.ArticleRouter.openSpecial(context, itemMap, hideReadCount);
                } else if (type.equalsIgnoreCase("4")) {
                    com.galvovex.reader.common.ArticleRouter.openByType(context, itemMap, type);
                } else if (type.equalsIgnoreCase("6")) {
                    com.galvovex.reader.common.ArticleRouter.openLiving(context, itemMap);
                } else if (type.equals("7")) {
                    com.galvovex.reader.common.ArticleRouter.openArticle(context, itemMap, articleShowMode);
                } else if (type.equals("8")) {
                    com.galvovex.reader.common.ArticleRouter.openByType(context, itemMap, type);
                }
                LogUtil.debug("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + itemMap);
                // The click is recorded with the column name and fileID for every non-null type,
                // including types that opened nothing.
                AnalyticsManager.getInstance().recordArticleClick(columnFullName, MapParamUtil.getString(itemMap, "fileID"));
            }
        }
    }

    /**
     * Receives the raw adapter position from whole-item clicks in the plain, three-picture and big
     * holders; when null, those clicks do nothing.
     */
    public OnItemClickListener itemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The context as cast in the constructor, used for its window manager when reading the screen
     * width.
     */
    private Activity activity;
    /**
     * Parsed from isLivingShowVideo in the constructor; 0 shows the plain layout's reminder button
     * on pre-start living rows.
     */
    private int livingShowVideo;
}
