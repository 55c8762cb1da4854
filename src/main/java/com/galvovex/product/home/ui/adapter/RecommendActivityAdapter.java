/*
 * Shows campaign activities in a RecyclerView, optionally followed by one extra show-more cell.
 * Every position uses the same item layout, which holds both the activity card and the show-more
 * view. onBindViewHolder shows one and hides the other depending on whether the position falls
 * inside the activity list. Tapping a card opens that activity's detail through ActivityAdapter,
 * and tapping show more opens a column built from the module's name.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.adapter.ActivityAdapter;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.home.bean.InsertModuleBean;

import image.ImageLoader;

import utils.ColumnUtils;
import utils.NewsListView;

import java.util.ArrayList;

public class RecommendActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ActivityBean> activities = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private NewsListView callback;
    private InsertModuleBean moduleBean;

    public RecommendActivityAdapter(Context context, ArrayList<ActivityBean> activities, NewsListView callback, InsertModuleBean moduleBean) {
        this.context = context;
        this.activities = activities;
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.moduleBean = moduleBean;
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the show-more cell; for example three activities with showMore true
        // give four items, and position 3 binds the show-more view. moduleBean must not be null.
        int out = activities == null ? 0 : activities.size();
        if (moduleBean.showMore()) {
            out++;
        }
        return out;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {

        // viewType is ignored because a single layout serves both the activity cards and the
        // show-more cell.
        return new ActivityViewHolder(inflater.inflate(R.layout.recommend_activity_item, parent,
                false));
    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recommend_activity_item_layout)
        View layout;
        @Bind(R.id.activiy_title)
        TextView titleView;
        @Bind(R.id.activity_img)
        ImageView imageView;
        @Bind(R.id.show_more)
        View showMoreView;

        ActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ActivityViewHolder holder = (ActivityViewHolder) holder1;
        // Positions past the list are the show-more cell, which exists only when showMore added
        // the extra slot.
        if (position < activities.size()) {
            final ActivityBean activity = activities.get(position);
            if (activity != null) {
                // Both visibilities are set on every bind because a holder can move between
                // activity positions and the show-more position.
                holder.layout.setVisibility(View.VISIBLE);
                holder.showMoreView.setVisibility(View.GONE);
                holder.titleView.setText(activity.getTitle());
                String url = activity.getAttachments();
                if (!StringUtils.isBlank(url)) {
                    ImageLoader.with(context)
                            .load(url)
                            .centerCrop()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.content_view_bg_l)
                            .into(holder.imageView);
                } else {
                    // A blank attachment URL shows the placeholder drawable directly instead of
                    // starting a load.
                    holder.imageView.setImageResource(R.drawable.content_view_bg_l);
                }
                holder.layout.setTag(activity);
                // The listener is replaced on every bind, so the activity it captures matches the
                // current position.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityAdapter.openNewsDetail(context, activity, null);
                    }
                });
            }
        } else {
            holder.layout.setVisibility(View.GONE);
            holder.showMoreView.setVisibility(View.VISIBLE);
            holder.showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh Column carrying only the module name and style 221 is what
                    // ColumnUtils.openColumn receives.
                    Column column = new Column();
                    column.setColumnName(moduleBean.name);
                    column.setColumnStyle(221);
                    ColumnUtils.openColumn(context, column);
                }
            });
        }
    }

}
