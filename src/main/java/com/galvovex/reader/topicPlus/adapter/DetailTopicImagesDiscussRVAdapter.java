/*
 * Shows the pictures of a discussion as a grid of image cells in a RecyclerView. Each cell is an
 * ImageView built in code, full width and 100 dp high, into which Glide loads the picture's URL
 * with centre cropping. A tap passes the cell's position to the OnImageClickListener if one is
 * set.
 */
package com.galvovex.reader.topicPlus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.util.DensityUtil;

import java.util.ArrayList;

/**
 * The pictures of a discussion as square cells of a grid; a tap gives the picture's position.
 */
public class DetailTopicImagesDiscussRVAdapter extends RecyclerView.Adapter<DetailTopicImagesDiscussRVAdapter.ImageHolder> {

    public interface OnImageClickListener {
        void onImageClick(int pos);
    }

    private final Context context;
    /**
     * The caller's URL list, held by reference; getItemCount and binding read it as it is at that
     * moment.
     */
    private final ArrayList<String> images;
    private OnImageClickListener listener;

    public DetailTopicImagesDiscussRVAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cell height is 100 dp, turned into pixels for this screen's density by DensityUtil.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 100)));
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        Glide.with(context).load(images.get(position)).centerCrop().placeholder(R.drawable.ic_topic_discuss_image11)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position captured at bind time is passed on, so the cell must be rebound
                    // if the list order changes.
                    listener.onImageClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
