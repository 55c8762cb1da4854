/*
 * Shows a grid of related articles received in the fragment arguments, each cell with a thumbnail,
 * a title and a picture count, and opens the matching screen when a cell is tapped. readArguments
 * keeps the bundle; initViewsAndEvents later reads the "related" list and the column id from it
 * and attaches ReCommendAtlasAdapter to the grid. The adapter reads the fragment's relatedList on
 * each call and fills a ViewHolder per cell. Its click handler picks the target screen and extras
 * from the item's article type.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.util.TaskSubmitUtil;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;

import utils.AnalyticsHelper;
import utils.NewsStatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import base.AppBaseFragment;

import adapters.ArticleListAdapter;

import helper.HttpHelper;
import helper.MapUtil;

/**
 * @describle 詳情中的 圖片猜你喜歡
 */

public class ImageRecommendViewerFragment extends AppBaseFragment {
    @Bind(R.id.imagerecomend_gridview)
    GridView recommendGridView;

    /**
     * Replaced in initViewsAndEvents by the list from the arguments; it is null there if the
     * bundle has no "related" entry, which getCount treats as zero cells.
     */
    private ArrayList<DetailResponse.Related> relatedList = new ArrayList<>();

    /**
     * Column id from the arguments, 0 when absent, passed on to the gallery and article detail
     * screens.
     */
    private int columnId;
    /**
     * Kept from readArguments so initViewsAndEvents can read it once the grid view is available.
     */
    private Bundle arguments;

    @Override
    protected int getLayoutId() {
        return R.layout.imagerecommendfragment;
    }
    @Override
    protected void readArguments(Bundle bundle) {
        arguments = bundle;

    }
    @Override
    protected void initViewsAndEvents() {

        relatedList = (ArrayList<DetailResponse.Related>) arguments.getSerializable("related");
        columnId = arguments.getInt("columnID", 0);

        ReCommendAtlasAdapter adapter = new ReCommendAtlasAdapter();
        recommendGridView.setAdapter(adapter);
    }
    @Override
    protected void initListeners() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onPageHide() {

    }


    /**
     * Grid adapter over the enclosing fragment's relatedList; item ids are simply positions.
     */
    class  ReCommendAtlasAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return relatedList == null ? 0 : relatedList.size();
        }

        @Override
        public Object getItem(int i) {
            return relatedList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Reuses a recycled cell only when it carries a ViewHolder tag; otherwise inflates a
            // new cell and tags it with its holder.
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.recommend_layout, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            // Cells for out-of-range positions or null items are returned without being filled.
            if (i < relatedList.size()) {
                final DetailResponse.Related related = relatedList.get(i);
                if (related != null) {
                    int pageCount = related.getPicCount();
                    // A count of 0 or less hides the badge; a count of 8 shows "8".
                    if (pageCount > 0) {
                        holder.countView.setVisibility(View.VISIBLE);
                        holder.countView.setText(pageCount + "");
                    } else {
                        holder.countView.setVisibility(View.GONE);
                    }

                    // The placeholder drawable is loaded whenever the URL is blank. With a URL,
                    // the placeholder is also used when image loading is enabled but not
                    // Wi-Fi-only, and the URL itself is loaded in the other two flag combinations.
                    String thumUrl = getBestPicUrl(related);
                    if (!StringUtils.isBlank(thumUrl)) {
                        if (app.siteAppConfig.imageLoadEnabled) {
                            if (app.siteAppConfig.imageLoadWifiOnly) {
                                    Glide.with(context).load(thumUrl).crossFade().centerCrop().placeholder(R.drawable.content_view_bg_l).error(R.drawable.content_view_bg_l).into(holder.imageView);
                            } else {
                                Glide.with(context).load(R.drawable.content_view_bg_l).crossFade().centerCrop().placeholder(R.drawable.content_view_bg_l).error(R.drawable.content_view_bg_l).into(holder.imageView);
                            }
                        } else {
                            Glide.with(context).load(thumUrl).crossFade().centerCrop().placeholder(R.drawable.content_view_bg_l).error(R.drawable.content_view_bg_l).into(holder.imageView);
                        }
                    } else {
                        Glide.with(context).load(R.drawable.content_view_bg_l).crossFade().centerCrop().placeholder(R.drawable.content_view_bg_l).error(R.drawable.content_view_bg_l).into(holder.imageView);
                    }
                    String title = related.getTitle();
                    // Blank titles are cleared, so a reused cell does not keep an old title.
                    if (!StringUtils.isBlank(title)) {
                        holder.titleView.setText(title);
                    } else {
                        holder.titleView.setText("");
                    }

                    // A new listener is set on every fill and captures this cell's item; the
                    // article type decides the screen and the extras.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            // Type 4 records the read, then opens the related URL in the web view
                            // with sharing and the bottom bar turned on.
                            if (related.getArticleType() == 4) {
                                AnalyticsHelper.contentUrl = related.getContentUrl();
                                AnalyticsHelper.getInstance(app).recordRead("" + related.getRelId(), "", true);
                                NewsStatisticsManager.getInstance(app).record("" + related.getRelId(), "");
                                bundle.putString("URL", related.getRelUrl());
                                bundle.putString("title", related.getTitle());
                                bundle.putInt("theNewsID", related.getRelId());
                                bundle.putString("isHasShare", "true");
                                bundle.putBoolean("isVisiTitle", false);
                                bundle.putBoolean("isVisiBomBar", true);
                                intent.setClass(context, LinkWebViewActivity.class);
                            } else if (related.getArticleType() == 13) {
                                Gson gson = new Gson();
                                String content = gson.toJson(related);
                                final HashMap<String, String> param = HttpHelper.jsonToMap(content);
                                if (param != null){
                                    String pageType = MapUtil.getString(param, "activityOpt");
                                    if ("2".equals(pageType)) {
                                        ArticleListAdapter.openSpecialPage(context, param);
                                    } else {
                                        ArticleListAdapter.openPage(context, param);
                                    }
                                }
                                return;
                            } else if (related.getArticleType() == 6) {
                                Gson gson = new Gson();
                                String content = gson.toJson(related);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(content);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (jsonObject == null)
                                    return;
                                int liveType = jsonObject.optInt("liveType");
                                if (liveType == 3){
                                    // The related URL is preferred, with the content URL as the
                                    // fallback when it is blank; the same link is used for
                                    // sharing.
                                    String linkUrl=related.getRelUrl();
                                    if(StringUtils.isBlank(linkUrl)){
                                        linkUrl=related.getContentUrl();
                                    }
                                    bundle.putString("URL", linkUrl);
                                    bundle.putString("title", related.getTitle());
                                    bundle.putInt("theNewsID", related.getRelId());
                                    bundle.putString("shareUrl", linkUrl);
                                    bundle.putString("imageUrl", getBestPicUrl(related));
                                    bundle.putString("isHasShare", "true");
                                    bundle.putBoolean("isVisiTitle", false);
                                    bundle.putBoolean("isVisiBomBar", true);
                                    intent.setClass(context, LinkWebViewActivity.class);
                                }else{
                                    SeeLiving seeLiving = new SeeLiving();
                                    seeLiving.countPraise = jsonObject.optInt("countPraise");
                                    // seeLiving.fileId carries linkID, while the JSON fileId goes
                                    // into newFileId and the "newsid" extra; the "seeLiving" and
                                    // "newsid" keys match what DetailLivingFragment.readArguments
                                    // reads.
                                    seeLiving.fileId = jsonObject.optString("linkID");
                                    seeLiving.newFileId = jsonObject.optString("fileId");
                                    seeLiving.linkID = jsonObject.optString("linkID");
                                    seeLiving.title = jsonObject.optString("title");
                                    seeLiving.publishtime = jsonObject.optString("publishtime");
                                    seeLiving.content = jsonObject.optString("attAbstract");
                                    seeLiving.url = jsonObject.optString("url");
                                    seeLiving.source = jsonObject.optString("source");
                                    seeLiving.liveType = jsonObject.optInt("liveType");
                                    seeLiving.multimediaLink = jsonObject.optString("multimediaLink");
                                    bundle.putSerializable("seeLiving", seeLiving);
                                    bundle.putString("sourceType","1");
                                    // The JSON fileId must be numeric, since Integer.valueOf
                                    // throws NumberFormatException otherwise.
                                    bundle.putInt("newsid",Integer.valueOf(jsonObject.optString("fileId")));
                                    bundle.putString("titleImageUrl", jsonObject.optString("picMiddle"));
                                    intent.setClass(context, LivingListItemDetailActivity.class);
                                }
                            } else if (related.getArticleType() == 1) {
                                AnalyticsHelper.contentUrl = related.getContentUrl();
                                AnalyticsHelper.getInstance(app).recordRead("" + related.getRelId(), "", true);
                                app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                //图集
                                bundle.putString("theContentUrl", related.getContentUrl());
                                bundle.putString("fileId", "" + related.getRelId());
                                bundle.putString("fullNodeName", "");
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("column_id", columnId);
                                intent.setClass(context, ImageViewActivity.class);
                            } else if(related.getArticleType()==14){
                                String linkUrl=related.getRelUrl();
                                if(StringUtils.isBlank(linkUrl)){
                                    linkUrl=related.getContentUrl();
                                }
                                bundle.putString("URL", linkUrl);
                                bundle.putString("title", related.getTitle());
                                bundle.putInt("theNewsID", related.getRelId());
                                bundle.putString("shareUrl", linkUrl);
                                bundle.putString("imageUrl", getBestPicUrl(related));
                                bundle.putString("isHasShare", "true");
                                bundle.putBoolean("isVisiTitle", false);
                                bundle.putBoolean("isVisiBomBar", true);
                                intent.setClass(context, LinkWebViewActivity.class);
                            } else {
                                AnalyticsHelper.contentUrl = related.getContentUrl();
                                AnalyticsHelper.getInstance(app).recordRead("" + related.getRelId(), "", true);
                                bundle.putInt("column_id", columnId);
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("countPraise", 0);
                                if (related.getArticleType() == 3)
                                    bundle.putString("detailType", "specail");
                                else if (related.getArticleType() == 2)
                                    bundle.putString("detailType", "video");
                                intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            }
                            // Reached by every branch except type 13 and an unparsable type 6.
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });
                }
            }
            return view;
        }
        /**
         * Returns the first non-empty of picB, picM and picS; for example, picB "" and picM null
         * fall through to picS. When all three are blank, it returns whatever picS holds, possibly
         * null or empty.
         */
        public String getBestPicUrl(DetailResponse.Related related) {
            String url = related.getPicB();
            if (url == null || "".equals(url)) {
                url = related.getPicM();
            }
            if (url == null || "".equals(url)) {
                url = related.getPicS();
            }
            return url;
        }
            /**
             * Holds the three cell views bound by ButterKnife in the constructor; stored as the
             * cell's tag so getView can reuse it.
             */
            class ViewHolder {
            @Bind(R.id.custom_special_img)
            ImageView imageView;
            @Bind(R.id.custom_special_title)
            TextView titleView;
            @Bind(R.id.image_count)
            TextView countView;
            ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }
}
