package com.galvovex.reader.newsdetail.adapter;

import android.content.Context;

import com.galvovex.product.newsdetail.bean.LivingResponse;

import java.util.List;

import adapter.LivingAdapter;

/**
 * The entries of a live broadcast in pictures: the app's live entry rows (adapter.LivingAdapter).
 */
public class DetailLivingPicListAdapter extends LivingAdapter {
    private final List<LivingResponse.MainEntity> entries;

    public DetailLivingPicListAdapter(Context context, List<LivingResponse.MainEntity> entries) {
        super(context, entries);
        this.entries = entries;
    }

    /** Shows the given entries. */
    public void updateData(List<LivingResponse.MainEntity> data) {
        if (data != entries) {
            entries.clear();
            entries.addAll(data);
        }
        notifyDataSetChanged();
    }
}
