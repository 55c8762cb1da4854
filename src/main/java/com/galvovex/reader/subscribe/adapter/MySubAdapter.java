package com.galvovex.reader.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.reader.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The columns the user follows (SubSearchAdapter's rows, maps with "id", "url", "name", "context"
 * (latest title) and "time"): the row shows the time of the latest article in place of the
 * follow button; a tap opens the column.
 */
public class MySubAdapter extends SubSearchAdapter {
    public MySubAdapter(ArrayList<HashMap<String, String>> items, Context context, Activity activity) {
        super(items, context, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView time = (TextView) view.findViewById(R.id.item_sub_column_state_tv);
        time.setText(items.get(position).get("time"));
        time.setBackgroundResource(0);
        time.setOnClickListener(null);
        time.setClickable(false);
        return view;
    }
}
