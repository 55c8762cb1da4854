package com.galvovex.reader.home.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.reader.bean.NewColumn;

import java.util.ArrayList;

/**
 * Column editor grid of the unchosen columns: one name per cell.
 */
public class UnderColumnAdapter extends BaseAdapter {
    private final ArrayList<NewColumn> columns = new ArrayList<>();

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(columns.get(position).columnName);
        return view;
    }
}
