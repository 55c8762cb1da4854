package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

/**
 * The module list whose rows are column view holders (a picture, a play sign, a name, the row
 * layout and a "more" link), bound by CustomAdapter$ColumnViewHolder$$ViewBinder.
 */
class CustomAdapter {
    /**
     * The field names and ids must match what the ViewBinder assigns. The binder writes these fields
     * directly, so they cannot be private.
     */
    static class ColumnViewHolder extends RecyclerView.ViewHolder {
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

        protected ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
