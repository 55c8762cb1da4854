/*
 * Reuses SubSearchAdapter's item list, context and showColumn, but draws each column as a grid
 * cell: its logo, its name and a marker that is visible only when "state" is exactly "true". A tap
 * only reports the cell's position to the listener, and this adapter never changes the items
 * itself.
 */
package com.galvovex.reader.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.reader.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The grid of recommended subscription columns (SubSearchAdapter's maps with "id", "url", "name"
 * and "state" "true"/"false"); a tap goes to the OnSubscribeListener, which toggles the state.
 */
public class RecommendAdapter extends SubSearchAdapter {

    public interface OnSubscribeListener {
        void onSubscribeClick(int position);
    }

    private final OnSubscribeListener listener;

    public RecommendAdapter(ArrayList<HashMap<String, String>> items, Context context, Activity activity,
                            OnSubscribeListener listener) {
        super(items, context, activity);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is. Every view in it is set again below, so nothing
            // from an earlier position remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_recommend_grid, parent, false);
        }
        HashMap<String, String> item = items.get(position);
        showColumn(convertView, item, R.id.item_sub_recommend_iv, R.id.item_sub_recommend_tv);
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
