/*
 * Adapter for the user-centre menu list, drawing each HomeTabBean from the shared items list of
 * ListBaseAdapter.
 */
package com.galvovex.reader.home.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.reader.base.ListBaseAdapter;
import com.galvovex.reader.home.ui.HomeTabBean;

import java.util.ArrayList;

/**
 * The user-centre menu: one row per entry, its icon and name.
 */
public class HomeMenuAdapter extends ListBaseAdapter<HomeTabBean> {
    private final Activity activity;

    public HomeMenuAdapter(ArrayList<HomeTabBean> items, Activity activity) {
        super(items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated only when there is no recycled row, so rows are reused while
        // scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.user_center_item, parent, false);
        }
        // Icon and name are set on every call, because a reused row still shows the entry it was
        // last bound to.
        HomeTabBean item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.user_center_item_left_iv)).setImageResource(item.getIconId());
        ((TextView) convertView.findViewById(R.id.user_center_item_middle_tv)).setText(item.getName());
        return convertView;
    }
}
