package com.galvovex.reader.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The grid of recommended subscription columns (maps with "id", "url", "name" and "state"
 * "true"/"false"); a tap goes to the OnSubscribeListener, which toggles the state.
 */
public class RecommendAdapter extends BaseAdapter {

    public interface OnSubscribeListener {
        void onSubscribeClick(int position);
    }

    private final ArrayList<HashMap<String, String>> items;
    private final Context context;
    private final Activity activity;
    private final OnSubscribeListener listener;

    public RecommendAdapter(ArrayList<HashMap<String, String>> items, Context context, Activity activity,
                            OnSubscribeListener listener) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_recommend_grid, parent, false);
        }
        HashMap<String, String> item = items.get(position);
        ImageView logo = (ImageView) convertView.findViewById(R.id.item_sub_recommend_iv);
        Glide.with(context).load(item.get("url")).placeholder(R.drawable.ic_topic_discuss_image11)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(logo);
        ((TextView) convertView.findViewById(R.id.item_sub_recommend_tv)).setText(item.get("name"));
        convertView.findViewById(R.id.item_sub_recommend_state_iv)
                .setVisibility("true".equals(item.get("state")) ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubscribeClick(position);
                }
            }
        });
        return convertView;
    }
}
