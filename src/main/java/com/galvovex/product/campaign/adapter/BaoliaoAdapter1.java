package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JzvdStd;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyGridView;

/**
 * The row holders of a tip-off list: a plain row and a replied row (the plain fields plus the
 * reply). Their views are bound from baoliao_item_noreply's ids.
 */
public class BaoliaoAdapter1 {

    /**
     * Shared row fields. Here player is a JzvdStd, unlike the ListVideoPlay used in BaoliaoAdapter.
     */
    class BaoliaoViewHolder {

        @Bind(R.id.baoliao_item_title)
        TextView baoliaoTitle;
        @Bind(R.id.baoliao_item_time)
        TextView baoliaoTime;
        @Bind(R.id.images_gridview)
        MyGridView gridView;
        @Bind(R.id.item_video_view)
        JzvdStd player;
        @Bind(R.id.images_layout)
        View imagesLayout;
        @Bind(R.id.video_layout)
        View videoLayout;

    }

    /**
     * Adds reply text, reply time, default icon and default name to the shared fields.
     */
    class ReplyBaoliaoViewHolder extends BaoliaoViewHolder {

        @Bind(R.id.reply_item_title)
        TextView replyTitle;
        @Bind(R.id.reply_item_time)
        TextView replyTime;
        @Bind(R.id.default_icon)
        ImageView defaultIcon;
        @Bind(R.id.default_name)
        TextView defaultName;

    }
}
