package com.galvovex.product.campaign.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;

/**
 * Adds reply text, reply time, default icon and default name to the shared fields.
 */
class BaoliaoAdapter1$ReplyBaoliaoViewHolder extends BaoliaoAdapter1$BaoliaoViewHolder {

    @Bind(R.id.reply_item_title)
    TextView replyTitle;
    @Bind(R.id.reply_item_time)
    TextView replyTime;
    @Bind(R.id.default_icon)
    ImageView defaultIcon;
    @Bind(R.id.default_name)
    TextView defaultName;

}
