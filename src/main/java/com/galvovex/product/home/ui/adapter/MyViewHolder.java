/*
 * Holds the views of one service grid item for a RecyclerView: a selection-mode icon, the item's
 * root view, its image and its title, all filled by Butter Knife from the item view when the
 * holder is created.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;

class MyViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.select_mode)
    ImageView selectMode;
    @Bind(R.id.home_service_grid_item)
    View holderView;
    @Bind(R.id.home_service_griditem_image)
    ImageView homeServiceGriditemImage;
    @Bind(R.id.home_service_griditem_title)
    TextView homeServiceGriditemTitle;

    public MyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
