/*
 * Fills a list of saved items from string maps. Each row shows the map's "theTitle" text and loads
 * its "theIcon" URL into an image with Glide. getView inflates a row only when the recycled view
 * carries no ViewHolder tag; otherwise it reuses the holder's bound views. setData swaps the
 * backing list but does not notify the list view, so callers must refresh the view afterwards.
 */
package com.galvovex.reader.memberCenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.reader.R;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.reader.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏
 */
public class CollectAdapter extends BaseAdapter {

    private Activity activity;
    private Context appContext;
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private String TAG = "CollectAdapterV1";

    public CollectAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
        this.activity = activity;
        // Glide requests below are started with this application context, not with the activity.
        appContext=activity.getApplicationContext();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A view without a tag is treated as new: it is inflated and given a holder. This means
        // the cast in the else branch only ever sees views set up here.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.mycollent_listview_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        HashMap<String, String> map = items.get(position);
        String title = MapParamUtil.getValue(map, "theTitle");
        // A title that is blank after trimming, or is the literal text "null", is shown as an
        // empty string. Writing the empty string keeps a recycled row from showing the previous
        // item's title.
        if (!StringUtil.isBlank(title.trim()) && !"".equals(title) && title != null && !"null".equalsIgnoreCase(title)) {
            viewHolder.tvMycollentItemTitle.setText(title);
        } else {
            viewHolder.tvMycollentItemTitle.setText("");
        }
        String imgUrl = MapParamUtil.getValue(map, "theIcon");
        if (!StringUtil.isBlank(imgUrl)) {
            // 复用的条目可能之前被隐藏
            viewHolder.imgMycollentItemIcon.setVisibility(View.VISIBLE);
            Glide.with(appContext)
                    .load(imgUrl)
                    .centerCrop().crossFade().into(viewHolder.imgMycollentItemIcon);
        } else {
            LogUtil.log(TAG, "稿件中没有图片");
            // Without an icon the image is removed from layout with GONE. The VISIBLE call above
            // restores it when the row is reused for an item that has one.
            viewHolder.imgMycollentItemIcon.setVisibility(View.GONE);
        }
        return view;

    }

    /**
     * Keeps the caller's list object itself. getCount and getView read from it on the next layout
     * pass.
     */
    public void setData(ArrayList<HashMap<String, String>> items) {
        this.items = items;
    }

    public class ViewHolder {
        @Bind(R.id.img_mycollent_item_icon)
        SelfadaptionImageView imgMycollentItemIcon;
        @Bind(R.id.tv_mycollent_item_title)
        TypefaceTextView tvMycollentItemTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
