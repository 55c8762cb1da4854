package com.galvovex.reader.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.subscribe.ui.SubDetailActivityK;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The columns the user follows (maps with "id", "url", "name", "context" (latest title) and
 * "time"); a tap opens the column.
 */
public class MySubAdapter extends BaseAdapter {
    private final ArrayList<HashMap<String, String>> items;
    private final Context context;
    private final Activity activity;

    public MySubAdapter(ArrayList<HashMap<String, String>> items, Context context, Activity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_column, parent, false);
        }
        final HashMap<String, String> item = items.get(position);
        ImageView logo = (ImageView) convertView.findViewById(R.id.item_sub_column_iv);
        Glide.with(context).load(item.get("url")).placeholder(R.drawable.ic_topic_discuss_image11)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(logo);
        ((TextView) convertView.findViewById(R.id.item_sub_column_name_tv)).setText(item.get("name"));
        ((TextView) convertView.findViewById(R.id.item_sub_column_context_tv)).setText(item.get("context"));
        TextView time = (TextView) convertView.findViewById(R.id.item_sub_column_state_tv);
        time.setText(item.get("time"));
        time.setBackgroundResource(0);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubDetailActivityK.class);
                intent.putExtra("cid", item.get("id"));
                intent.putExtra("news_title", item.get("name"));
                intent.putExtra("columnFullName", item.get("name"));
                intent.putExtra("logourl", item.get("url"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
