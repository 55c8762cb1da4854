package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JzvdStd;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyGridView;

/**
 * Shared row fields. Here player is a JzvdStd, unlike the ListVideoPlay used in BaoliaoAdapter.
 */
class BaoliaoAdapter1$BaoliaoViewHolder {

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
