/*
 * Shows the reading history as a list and reopens a tapped entry in the screen chosen by its
 * article type. The fragment gives its base list class a ReadRecordPresenter, the adapter, and the
 * empty-state text and icon. The adapter binds each ReadRecord into a recycled row and, on click,
 * routes the record's parsed JSON map to one of the open methods below. Those methods copy fields
 * from the map into an Intent bundle and start the matching activity. Most of them first record
 * the read for analytics and submit a browse-content task.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import presenter.BasePresenter;
import presenter.ReadRecordPresenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.sugar.ReadRecord;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.util.TaskSubmitUtil;

import image.ImageLoader;

import utils.AnalyticsHelper;
import utils.NewsStatisticsManager;
import utils.TimeUtil;

import java.util.HashMap;
import java.util.List;

import helper.MapUtil;

public class MyReadRecordListFragment extends BaseListFragment {
    @Override
    protected BasePresenter createPresenter() {
        return new ReadRecordPresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is handed the base class's items list itself, so it renders whatever that
        // list holds when the list view redraws.
        return new ReadRecordAdapter(context, items);
    }

    @Override
    public String getEmptyText() {
        return "暫時無閱讀歷史";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_readhistory;
    }

    /**
     * Binds ReadRecord rows for the list and turns a row tap into an openRecord call for that
     * position.
     */
    public class ReadRecordAdapter extends BaseAdapter{
        protected Context context;
        protected List<ReadRecord> records;

        public ReadRecordAdapter(Context context, List<ReadRecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, giving zero rows.
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ReadRecord record = records.get(position);

            ViewHolder holder;
            // A fresh row is inflated only when there is no recycled view. The holder is kept in
            // the view's tag so a reused row skips the id lookups.
            if (view == null){
                view = View.inflate(context, R.layout.read_record_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            //提取title
            HashMap<String, String> map = MapUtil.parseJson(record.getJson());
            String textTitle = map.get("textTitle");
            // The title may come from the record itself or from the textTitle key of the record's
            // JSON, which MapUtil parses into a string map.
            String title = record.getTitle();
            // The record's own title wins, and the JSON "textTitle" is the fallback. When both are
            // empty, the text is cleared.
            if (!TextUtils.isEmpty(title))
                holder.titleView.setText(title);
            else if (!TextUtils.isEmpty(textTitle))
                holder.titleView.setText(textTitle);
            else
                holder.titleView.setText("");

            String colIcon = map.get("colIcon");
            String xyAccountIcon = map.get("xyAccountIcon");
            //时间转换
            holder.timeView.setText(TimeUtil.formatTime(record.getPublishtime()));

            //展示缩略图
            holder.image.setVisibility(View.GONE);
            // Both views are hidden first because rows are recycled, and a row that showed an
            // image for an earlier record must not keep it. loadImage makes them visible again
            // only when the record's own image URL is non-blank. colIcon and xyAccountIcon only
            // widen the outer condition, so a record with just those icons shows no image.
            holder.news_item_image_title_space.setVisibility(View.GONE);
            if ( (!StringUtils.isBlank(record.getImageurl())
                        || !StringUtils.isBlank(colIcon) || !StringUtils.isBlank(xyAccountIcon))){
                if (!StringUtils.isBlank(record.getImageurl()))
                    loadImage(holder, record.getImageurl());
            }
            //展示来源
            if (!StringUtils.isBlank(record.getSource())){
                holder.source.setText(record.getSource());
            }else{
                // Cleared explicitly so a recycled row does not keep the previous record's source
                // text.
                holder.source.setText("");
            }
            //展示播放部件
            holder.ivPlay.setVisibility(record.getArticletype() == 2 ? View.VISIBLE : View.GONE);

            // The listener is replaced on every bind so a recycled row opens the record at its
            // current position, not the one it was first built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRecord(position);
                }
            });

            return view;
        }

        /**
         * Shows the image and its spacer, then fills the image from the URL through ImageLoader
         * with full disk caching, or shows the placeholder drawable.
         */
        private void loadImage(ViewHolder holder, String url) {
            holder.image.setVisibility(View.VISIBLE);
            holder.news_item_image_title_space.setVisibility(View.VISIBLE);
            // With no-picture mode on, the remote image is fetched only while Wi-Fi is connected;
            // otherwise the row keeps the placeholder drawable. With the mode off it always loads.
            if (ReaderApplication.getInstance().siteAppConfig.noPicMode) {
                if (ReaderApplication.getInstance().siteAppConfig.wifiConnected) {
                    ImageLoader.with(context).load(url).centerCrop().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.content_view_bg_l).dontAnimate().into(holder.image);
                } else {
                    holder.image.setImageResource(R.drawable.content_view_bg_l);
                }
            } else {
                ImageLoader.with(context).load(url).centerCrop().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.content_view_bg_l).dontAnimate().into(holder.image);
            }
        }

        //按文章类型打开阅读记录对应的详情页
        private void openRecord(int position) {
            ReadRecord record = records.get(position);
            // Only records whose datatype is 100 open anything; a tap on any other datatype does
            // nothing.
            if (record.getDatatype() != 100)
                return;
            HashMap<String, String> map = MapUtil.parseJson(record.getJson());

            /*将是否为pdf的标识作为额外字段传入map
             */
            map.put("isPdf", record.isPdf() + "");
            // Article type 1 goes to openImageView, 2 to openVideoDetail, 3 to openSpecialDetail,
            // and 4, 8 and 12 to openLinkWebView. Type 6 goes to the live screen. Any other type
            // goes to openNewsDetail, the only route that also receives the record's image URL.
            int type = record.getArticletype();
            switch (type) {
                case 1:
                    openImageView(map);
                    return;
                case 2:
                    openVideoDetail(map);
                    return;
                case 3:
                    openSpecialDetail(map);
                    return;
                case 4:
                case 8:
                case 12:
                    openLinkWebView(map);
                    return;
                case 6:
                    // A liveType of 3 in the JSON sends a live entry to the web view instead of
                    // the live detail screen.
                    if (MapUtil.getInt(map, "liveType") == 3) {
                        openLinkWebView(map);
                    } else {
                        openLivingDetail(map);
                    }
                    return;
                default:
                    openNewsDetail(map,record.getImageurl());
                    return;
            }
        }

        /**
         * Its fields are filled by the generated ViewBinder when ButterKnife.bind runs in the
         * constructor. A row inflated from read_record_item therefore has all six set.
         */
        public class ViewHolder{
            @Bind(R.id.news_item_title)
            TextView titleView;
            @Bind(R.id.publish_time)
            TextView timeView;
            @Bind(R.id.source)
            TextView source;
            @Bind(R.id.news_item_image)
            ImageView image;
            @Bind(R.id.news_item_image_title_space)
            View news_item_image_title_space;
            @Bind(R.id.iv_play)
            ImageView ivPlay;//播放组件,针对视频

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The colID value is passed three times: as a string under columnId and as an int under
     * theParentColumnId and column_id. fileId likewise goes as a string and as the int news_id.
     * isCollect is always false.
     */
    private void openImageView(HashMap<String, String> map)
    {
        int columnId = MapUtil.getInt(map, "colID");
        AnalyticsHelper.currentContentUrl = MapUtil.getString(map, "contentUrl");
        AnalyticsHelper.getInstance(app).recordRead(MapUtil.getString(map, "fileId"), "", false);
        app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", MapUtil.getString(map, "shareUrl"));
        bundle.putString("theContentUrl", MapUtil.getString(map, "contentUrl"));
        bundle.putBoolean("isCollect", false);
        bundle.putString("fileId", MapUtil.getString(map, "fileId"));
        bundle.putString("columnId", columnId + "");
        bundle.putInt("theParentColumnId", columnId);
        bundle.putInt("countPraise", MapUtil.getInt(map, "countPraise"));
        bundle.putString("version", MapUtil.getString(map, "version"));
        bundle.putString("title", MapUtil.getString(map, "title"));
        bundle.putString("articleType", MapUtil.getString(map, "articleType"));
        bundle.putInt("news_id", MapUtil.getInt(map, "fileId"));
        bundle.putInt("column_id", columnId);

        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The image URL comes from the record rather than the JSON map and is sent under both imageUrl
     * and leftImageUrl. isPdf and isNewspaper are both set from the same isPdf map key, which
     * openRecord adds from record.isPdf(). thisParentColumnName carries the numeric column id as
     * text.
     */
    private void openNewsDetail(HashMap<String, String> map, String imageUrl)
    {
        int columnId = MapUtil.getInt(map, "colID");
        AnalyticsHelper.currentContentUrl = MapUtil.getString(map, "contentUrl");
        AnalyticsHelper.getInstance(app).recordRead(MapUtil.getString(map, "fileId"), "", false);
        app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("columnId", "" + columnId);
        String prop = MapUtil.getString(map, "extproperty");
        bundle.putBoolean("isScore", false);
        bundle.putInt("totalCounter", 0);
        bundle.putInt("theNewsID", MapUtil.getInt(map, "fileId"));
        bundle.putInt("thisParentColumnId", columnId);
        bundle.putInt("countPraise", MapUtil.getInt(map, "countPraise"));
        bundle.putString("thisParentColumnName", columnId+"");
        bundle.putBoolean("isPdf", MapUtil.getInt(map, "isPdf") == 1);
        bundle.putBoolean("isNewspaper", MapUtil.getInt(map, "isPdf") == 1);
        bundle.putString("fullNodeName","");
        bundle.putInt("news_id", MapUtil.getInt(map, "fileId"));
        bundle.putInt("column_id", columnId);
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putString("theTitle", MapUtil.getString(map, "title"));
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds a SeeLiving from the map, taking its fileId from linkID and its content from
     * attAbstract, and passes it serialized under seeLiving. The separate newsid comes from the
     * fileId string through Integer.valueOf, which throws NumberFormatException if that string is
     * not a decimal integer.
     */
    private void openLivingDetail(HashMap<String, String> map)
    {
        AnalyticsHelper.currentContentUrl = MapUtil.getString(map, "contentUrl");
        AnalyticsHelper.getInstance(app).recordRead(MapUtil.getString(map, "fileId"), "", false);
        app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.countPraise = MapUtil.getInt(map, "countPraise");
        seeLiving.fileId = MapUtil.getString(map, "linkID");
        seeLiving.title = MapUtil.getString(map, "title");
        seeLiving.publishtime = MapUtil.getString(map, "publishtime");
        seeLiving.content = MapUtil.getString(map, "attAbstract");
        seeLiving.url = MapUtil.getString(map, "url");
        seeLiving.multimediaLink = MapUtil.getString(map, "multimediaLink");


        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("sourceType", "1");
        bundle.putInt("newsid", Integer.valueOf(MapUtil.getString(map, "fileId")));
        bundle.putString("fullNodeName","");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    //专题点击事件
    private void openSpecialDetail(HashMap<String, String> map) {
        // Unlike the image, news, live and video routes, this one records no analytics and submits
        // no task. linkID must parse as an integer for Integer.valueOf. The activity is started
        // from context rather than activity.
        String linkID = MapUtil.getString(map, "linkID");
        Intent intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("linkID", Integer.valueOf(linkID));
        bundle.putInt("fileId", MapUtil.getInt(map, "fileId"));
        bundle.putString("detailType", "specail");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void openVideoDetail( HashMap<String, String> map) {
        // The fragment's column supplies fullNodeName, both for the read and news statistics calls
        // and in the bundle. The JSON picSmall is sent as both imageUrl and leftImageUrl, with
        // detailType video telling the detail activity which view to show.
        int columnId = MapUtil.getInt(map, "colID");
        AnalyticsHelper.getInstance(ReaderApplication.getInstance()).recordRead(MapUtil.getString(map,"fileId"),column.getFullNodeName(), false);
        NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).recordNews(MapUtil.getString(map,"fileId"),column.getFullNodeName());
        ReaderApplication.getInstance().taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", MapUtil.getString(map, "picSmall"));
        bundle.putString("columnId", "" + columnId);
        String prop = MapUtil.getString(map, "extproperty");
        bundle.putInt("theNewsID", MapUtil.getInt(map, "fileId"));
        bundle.putInt("thisParentColumnId", columnId);
        bundle.putInt("countPraise", MapUtil.getInt(map, "countPraise"));
        bundle.putString("fullNodeName",column.getFullNodeName());
        bundle.putInt("news_id", MapUtil.getInt(map, "fileId"));
        bundle.putInt("column_id", columnId);
        bundle.putString("leftImageUrl", MapUtil.getString(map, "picSmall"));
        bundle.putString("detailType", "video");
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);

    }

    /**
     * Opens contentUrl in the in-app web view, normalising an upper-case scheme and, for vote
     * pages, gating on login.
     */
    private void openLinkWebView(HashMap<String, String> map) {
        String shareUrl = MapUtil.getString(map, "contentUrl");

        String link = shareUrl;

        if (shareUrl.startsWith("HTTP://")) {
            link = shareUrl.substring(4);
            link = "http" + link;
        } else if (shareUrl.startsWith("HTTPS://")) {
            link = shareUrl.substring(5);
            link = "https" + link;
        }
        Intent intent = new Intent(activity, LinkWebViewActivity.class);
        intent.putExtra("URL",link);
        Bundle bundle = new Bundle();

        // For vote pages the vType value is the text between the last vType= and the last &uid;
        // for example, ...vote.html?vType=0&uid= gives 0.
        if (link.contains("vote.html?")){
            String vType = link.substring(link.lastIndexOf("vType=") + 6, link.lastIndexOf("&uid"));
            // A vType of 0 needs login. When BaseApp.initialized is false, the user gets a toast
            // and the login screen, and no web view opens. Otherwise the member's userid is added
            // as uid when both an account and a member exist.
            if (vType != null && vType.equals("0")) {
                if (!BaseApp.initialized){
                    Toast.makeText(context,"請登錄後再進行投票",Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                    return;
                }else {
                    Account account = ReaderApplication.getInstance().getAccount();
                    if (account != null && account.getMember() != null){
                        bundle.putString("uid", account.getMember().getUserid());
                    }
                }

            }
        }

        // shareUrl gets the original contentUrl, not the scheme-rewritten link passed under URL.
        bundle.putString("shareUrl",MapUtil.getString(map, "contentUrl"));
        bundle.putInt("theNewsID",MapUtil.getInt(map, "fileId"));
        bundle.putString("title", MapUtil.getString(map, "title"));
        bundle.putString("imageUrl", MapUtil.getString(map, "picSmall"));
        bundle.putString("title", MapUtil.getString(map, "title"));
        bundle.putString("fullNodeName","");
        bundle.putString("isHasShare","true");
        intent.putExtras(bundle);
        // If no activity can handle the intent, the exception is caught and the tap has no visible
        // effect.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            //没有找到跳转的Activity
        }


    }
}
