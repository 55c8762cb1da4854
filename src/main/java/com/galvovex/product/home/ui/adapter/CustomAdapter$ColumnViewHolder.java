package com.galvovex.product.home.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

/**
 * The field names and ids must match what the ViewBinder assigns. The binder writes these fields
 * directly, so they cannot be private.
 */
class CustomAdapter$ColumnViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.video_back_img)
    ImageView videoBackImg;
    @Bind(R.id.video_play_img)
    ImageView videoPlayImg;
    @Bind(R.id.video_name)
    TypefaceTextViewInCircle videoName;
    @Bind(R.id.all_look_item_layout)
    RelativeLayout allLookItemLayout;
    @Bind(R.id.show_more)
    TextView showMore;

    protected CustomAdapter$ColumnViewHolder() {
        super(null);
    }
}
