/*
 * Binds a list of post records, each a HashMap<String, String>, into rows of one layout, and
 * routes taps on those rows to the praise, detail, image and share actions. getView reuses a row
 * through its DynamicViewHolder and fills it from the map, from the author name and head URL set
 * by setColumnInfo, and from PraiseCache, which holds the praised state. It then picks a media
 * area from videoUrl and picCount. A praise tap goes through togglePraise to CommentRequest, and
 * its callback updates PraiseCache, the map's countPraise and the row's views. Comment and row
 * taps call openDetail, and share taps call shareArticle. setItems supplies the list; until it is
 * called, getCount reports zero rows.
 */
package com.galvovex.product.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.reader.core.ShareHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.reader.common.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.lib_framework.views.TypefaceTextView;

import image.ImageLoader;

import imagegrid.ImageGridAdapter;

import articledata.CommentRequest;
import articledata.PraiseCache;

import utils.AnalyticsHelper;
import utils.TimeUtil;
import utils.NewsStatisticsManager;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import callback.RequestCallback;

import clickfilter.ClickFilter;

import helper.MapUtil;

public class SMDynamicListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load images, show toasts and start activities from the click handlers.
     */
    private Context context;

    private String columnId = "-1";
    /**
     * Held by reference as passed to setItems, so the countPraise updates written by togglePraise
     * land in the caller's maps too.
     */
    private ArrayList<HashMap<String, String>> items;
    private String authorName = "";
    private String authorHeadUrl = "";
    /**
     * praiseCount, commentCount and isPraised are shared by all rows; each bind and each praise
     * callback overwrites them, so they hold only the last value handled.
     */
    private int praiseCount = 0;
    private int commentCount = 0;
    private boolean isPraised = false;
    private ReaderApplication app;

    private Column column;

    final int typeNormal = 0;
    final int typeImage = 1;
    final int typeVideo = 2;


    /**
     * The column given here is put into the detail bundle by openDetail.
     */
    public SMDynamicListAdapter(Context context, ReaderApplication app, Column column) {
        super();
        this.context = context;
        this.app = app;
        this.column = column;
    }

    /**
     * Returns pic0 up to pic(picCount-1), skipping blank values, and an empty list for a null map
     * or a blank picCount. For example, picCount "3" with pic1 blank gives [pic0, pic2]. A
     * non-numeric picCount makes Integer.valueOf throw NumberFormatException.
     */
    private ArrayList<String> getPicUrls(HashMap<String, String> map) {
        ArrayList<String> picUrls = new ArrayList<>();
        if (map == null) {
            return picUrls;
        }

        String picCountStr = MapUtil.getString(map, "picCount");
        int picCount = StringUtils.isBlank(picCountStr) ? 0 : Integer.valueOf(picCountStr);
        for (int i = 0; i < picCount; i++) {
            String text = MapUtil.getString(map, "pic" + i);
            if (!StringUtils.isBlank(text)) {
                picUrls.add(text);
            }
        }
        return picUrls;
    }

    /**
     * Records the read and submits the browse task before launching the detail screen. Parent
     * column ids are fixed to -1 and names to empty, and dynamicArticle is set to true; imgsrc
     * fills both imageUrl and leftImageUrl, and every caller here passes an empty string.
     */
    protected void openDetail(HashMap<String, String> map, String imgsrc) {
        AnalyticsHelper.getInstance(app).recordRead(MapUtil.getString(map, "fileId"), "", false);
        // 阅读基础任务
        app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imgsrc);
        bundle.putString("columnId", "");
        String contentUrl = MapUtil.getString(map, "extproperty");

        // Reads items.size(), so items must already be set; this holds whenever a row exists to be
        // tapped.
        bundle.putInt("totalCounter", items.size());
        bundle.putInt("theNewsID", MapUtil.getInt(map, "fileId"));
        bundle.putInt("thisParentColumnId", -1);
        bundle.putInt("countPraise", MapUtil.getInt(map, "countPraise"));
        bundle.putString("thisParentColumnName", "");
        bundle.putString("fullNodeName", "");

        bundle.putInt("news_id", MapUtil.getInt(map, "fileId"));
        bundle.putInt("column_id", -1);
        bundle.putString("leftImageUrl", imgsrc);
        bundle.putString("theTitle", MapUtil.getString(map, "title"));

        bundle.putSerializable("column", column);

        bundle.putBoolean("scribeArticle", false);
        bundle.putBoolean("dynamicArticle", true);
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * With isPraise false, the method only shows a fixed toast and sends nothing. With true, it
     * sends the logged-in member's user id, or "0" when there is no account.
     */
    public void togglePraise(final boolean isPraise, final HashMap<String, String> map, final TypefaceTextView praiseNum, final ImageView praiseBtn, final ImageView canclePraiseBtn) {
        if (isPraise) {
            Account account = ReaderApplication.getInstance().getAccount();
            CommentRequest.getInstance().submitPraise(account != null ? account.getMember().getUserid() : "0", MapUtil.getString(map, "fileId") + "",
                    0, 1, new RequestCallback<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Only the exact string "true" counts as success; a null or any other
                            // result shows the failure toast.
                            if (result != null && result.equals("true")) {
                                // The fileId is recorded in PraiseCache, so later binds and
                                // clicks for this item see it as already praised.
                                isPraised = PraiseCache.getInstance().addPraise(MapUtil.getString(map, "fileId") + "");
                                // Both branches show the same success toast.
                                if (isPraised)
                                    ToastUtils.show(context, context.getResources().getString(R.string.prise_sucess));
                                else
                                    ToastUtils.show(context, context.getResources().getString(R.string.prise_sucess));

                                // The row may have been recycled for another item while waiting;
                                // its views are only touched while they still show this map.
                                boolean sameRow = praiseNum.getTag() == null || praiseNum.getTag() == map;
                                if (sameRow && isPraised) {
                                    praiseBtn.setVisibility(View.GONE);
                                    canclePraiseBtn.setVisibility(View.VISIBLE);
                                } else if (sameRow) {
                                    praiseBtn.setVisibility(View.VISIBLE);
                                    canclePraiseBtn.setVisibility(View.GONE);
                                }

                                // The count is raised in the map even when the row was recycled,
                                // so the next bind of this item shows it. For example, countPraise
                                // "5" becomes "6". A missing value counts from whatever
                                // MapUtil.getInt returns for it.
                                map.put("countPraise", (MapUtil.getInt(map, "countPraise") + 1) + "");
                                if (sameRow) {
                                    praiseNum.setText(map.get("countPraise") + "");
                                }
                            } else {
                                ToastUtils.show(context, context.getResources().getString(R.string.prise_failed));
                            }
                        }

                        @Override
                        public void onFail(String errormsg) {
                            // A failed request changes neither PraiseCache nor the map, so the
                            // praise button stays tappable for another try.
                            ToastUtils.show(context, context.getResources().getString(R.string.prise_failed));
                        }
                    });
        } else {
            ToastUtils.show(context, "您已經點過讚了");
        }
    }


    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DynamicViewHolder boundHolder;
        // A recycled row is reused only when its tag holds a holder; every row comes from the same
        // layout, so no view-type check is needed.
        if (convertView != null && convertView.getTag() != null) {
            boundHolder = (DynamicViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.dynamiclist_normal, null);
            boundHolder = new DynamicViewHolder(convertView);
            convertView.setTag(boundHolder);
        }

        // A null map leaves a recycled row showing its previous contents, with its old listeners
        // still attached.
        final HashMap<String, String> map = items.get(position);
        if (map != null) {
            //设置用户名
            if (!StringUtils.isBlank(authorName)) {
                boundHolder.userName.setText(authorName);
            }
            //设置头像
            if (!StringUtils.isBlank(authorHeadUrl)) {
                ImageLoader.with(context).load(authorHeadUrl).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l).into(boundHolder.userHeaderView);
            }

            //设置日期
            String publishtime = MapUtil.getString(map, "publishtime");
            boundHolder.timeView.setText(TimeUtil.formatTime(publishtime));

            //设置内容
            String content = MapUtil.getString(map, "content");
            // The null check lets the layout omit the content view; blank content hides it, so a
            // recycled row drops its old text.
            if (boundHolder.contentView != null && !StringUtils.isBlank(content)) {
                boundHolder.contentView.setVisibility(View.VISIBLE);
                boundHolder.contentView.setText(content);
            } else if (boundHolder.contentView != null) {
                boundHolder.contentView.setVisibility(View.GONE);
            }

            //点赞
            isPraised = PraiseCache.getInstance().isPraised(MapUtil.getString(map, "fileId") + "");
            if (isPraised) {
                boundHolder.prise.setVisibility(View.GONE);
                boundHolder.canclePrise.setVisibility(View.VISIBLE);
            } else {
                boundHolder.prise.setVisibility(View.VISIBLE);
                boundHolder.canclePrise.setVisibility(View.GONE);
            }

            praiseCount = MapUtil.getInt(map, "countPraise");
            boundHolder.priseNum.setText(praiseCount + "");
            // The count view is tagged with this map so the praise callback can tell whether the
            // row still shows the same item.
            boundHolder.priseNum.setTag(map);

            commentCount = MapUtil.getInt(map, "countDiscuss");
            boundHolder.commentNum.setText(commentCount + "");

            //设置图片区域
            boundHolder.layout.setVisibility(View.VISIBLE);

            // All three media views are hidden first, because a recycled row may still show the
            // previous item's video, picture or grid.
            boundHolder.videoLayout.setVisibility(View.GONE);
            boundHolder.onlyPicView.setVisibility(View.GONE);
            boundHolder.gridView.setVisibility(View.GONE);

            String videoStr = MapUtil.getString(map, "videoUrl");
            //设置视频
            if (!StringUtils.isBlank(videoStr)) {
                boundHolder.videoLayout.setVisibility(View.VISIBLE);
            }


            //设置图片
            String picCountStr = MapUtil.getString(map, "picCount");
            int picCount = StringUtils.isBlank(picCountStr) ? 0 : Integer.valueOf(picCountStr);
            // picCount 1 shows pic0 in the single-image view, 2 or more shows a three-column grid,
            // and 0 or blank shows neither. For example, picCount "4" gives a grid of four
            // pictures on two rows.
            if (picCount == 1) {//单图区域
                boundHolder.onlyPicView.setVisibility(View.VISIBLE);
                String picUrl = MapUtil.getString(map, "pic0");
                if (!StringUtils.isBlank(picUrl)) {
                    ImageLoader.with(context).load(picUrl).fitCenter().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.content_view_bg_l).into(boundHolder.onlyPicView);
                }

            } else if (picCount > 1) {//加载gridview图片
                boundHolder.gridView.setVisibility(View.VISIBLE);
                ArrayList<String> gridviewPics = getPicUrls(map);
                // A new grid adapter is built on every bind, so the grid always shows the current
                // map's pictures.
                ImageGridAdapter imgGridAdapter = new ImageGridAdapter(context, gridviewPics);
                boundHolder.gridView.setNumColumns(3);
                imgGridAdapter.setNumColumns(3);
                boundHolder.gridView.setAdapter(imgGridAdapter);
                boundHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("shareUrl", MapUtil.getString(map, "shareUrl"));
                        bundle.putString("theContentUrl", MapUtil.getString(map, "contentUrl"));
                        bundle.putBoolean("isCollect", false);

                        bundle.putString("fileId", MapUtil.getString(map, "fileId"));
                        bundle.putString("columnId", MapUtil.getString(map, "columnId"));
                        bundle.putInt("theParentColumnId", MapUtil.getInt(map, "thisParentColumnId"));
                        bundle.putInt("countPraise", MapUtil.getInt(map, "countPraise"));
                        bundle.putString("theParentColumnName", MapUtil.getString(map, "thisParentColumnName"));
                        bundle.putString("version", MapUtil.getString(map, "version"));
                        bundle.putString("title", MapUtil.getString(map, "title"));

                        bundle.putString("articleType", MapUtil.getString(map, "articleType"));

                        bundle.putInt("news_id", MapUtil.getInt(map, "fileId"));
                        bundle.putInt("column_id", MapUtil.getInt(map, "thisParentColumnId"));
                        intent.putExtras(bundle);
                        intent.setClass(context, ImageViewActivity.class);
                        context.startActivity(intent);
                    }
                });
            }


            //事件
            boundHolder.prise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickFilter.isFastClick drops taps that come too close together, so the
                    // request is not sent twice in quick succession.
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    // The request is sent only when PraiseCache has no record for this fileId; a
                    // second tap on a praised item does nothing.
                    if (!PraiseCache.getInstance().isPraised(MapUtil.getString(map, "fileId") + "")) {
                        togglePraise(true, map, boundHolder == null ? null : boundHolder.priseNum, boundHolder == null ? null : boundHolder.prise, boundHolder == null ? null : boundHolder.canclePrise);
                    }
                }
            });

            boundHolder.canclePrise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    // Passing false leads togglePraise to show only its toast; no request is sent.
                    togglePraise(false, map, boundHolder == null ? null : boundHolder.priseNum, boundHolder == null ? null : boundHolder.prise, boundHolder == null ? null : boundHolder.canclePrise);
                }
            });

            // The comment area and the whole row both open the same detail screen with an empty
            // image URL.
            boundHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(map, "");
                }
            });

            boundHolder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing from a row always passes a null url through share.
                    share(map);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(map, "");
                }
            });

        }
        return convertView;
    }


    /**
     * Each field is bound by ButterKnife to a view in the inflated dynamiclist_normal layout;
     * videoImageView is bound but never filled here.
     */
    public class DynamicViewHolder {
        @Bind(R.id.dynamic_list_item_name)
        TextView userName;
        @Bind(R.id.dynamic_list_item_time)
        TextView timeView;
        @Bind(R.id.dynamic_list_item_head)
        NewUIRoundImageView userHeaderView;
        @Bind(R.id.dynamic_list_item_content)
        TextView contentView;
        @Bind(R.id.dynamic_list_item_layout)
        FrameLayout layout;
        @Bind(R.id.dynamic_list_item_gridview)
        NoScrollGridView gridView;
        @Bind(R.id.dynamic_list_item_onlypic)
        SelfadaptionImageView onlyPicView;
        @Bind(R.id.dynamic_list_item_video)
        FrameLayout videoLayout;
        @Bind(R.id.dynamic_list_item_videoimage)
        SelfadaptionImageView videoImageView;

        @Bind(R.id.dynamic_bottom_comment)
        LinearLayout commentLayout;
        @Bind(R.id.dynamic_bottom_cancleprise)
        ImageView canclePrise;

        @Bind(R.id.dynamic_bottom_prise)
        ImageView prise;

        @Bind(R.id.dynamic_bottom_share)
        LinearLayout share;

        @Bind(R.id.dynamic_bottom_priseNum)
        TypefaceTextView priseNum;
        @Bind(R.id.dynamic_bottom_commentNum)
        TypefaceTextView commentNum;

        /**
         * Binding runs once per inflated row; the holder is then kept as the row's tag for reuse.
         */
        DynamicViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * The name and head URL take effect on the next getView; this method does not refresh the list
     * itself.
     */
    public void setColumnInfo(String columnId, String name, String headUrl) {
        this.columnId = columnId;
        authorName = name;
        authorHeadUrl = headUrl;
    }

    /**
     * Only stores the reference; it does not call notifyDataSetChanged, so the list redraws only
     * when the caller asks for it.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
    }

    /**
     * Records the share with both statistics helpers, then builds the link by plain concatenation.
     * For example, an articleShare of B, a fileId of 42 and a mode of 1 give "B/42?site1". The
     * post content is used both as the title and as the text.
     */
    public void shareArticle(String url, HashMap<String, String> map) {
        AnalyticsHelper.getInstance(app).recordShare(MapUtil.getString(map, "fileId") + "", "");
        NewsStatisticsManager.getInstance(app).recordShare(MapUtil.getString(map, "fileId") + "", "");
        String shareUrl = app.articleShare + "/" + MapUtil.getString(map, "fileId") + "?site" + BaseApp.mode;
        String value = MapUtil.getString(map, "content");
        ShareHelper.getInstance(context).showShare(value, value, "", "", shareUrl, url);
    }

    /**
     * Passes null as the url, so the share helper gets no extra link beyond the built shareUrl.
     */
    public void share(HashMap<String, String> map) {
        shareArticle(null, map);
    }
}
