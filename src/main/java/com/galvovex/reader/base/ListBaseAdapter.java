package com.galvovex.reader.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A BaseAdapter over a list: one row per item (the subscription columns, the user-centre menu).
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected final ArrayList<T> items;

    public ListBaseAdapter(ArrayList<T> items) {
        this.items = items;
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
}
