/*
 * Binds each map in the list to a row. showColumn loads the logo with Glide and sets the name,
 * then getView fills in the description and sets the follow button from "state". The button posts
 * a RecAddEvent on the default EventBus with the opposite of the current state and the item's id.
 * A tap on the row starts SubDetailActivityK with the column's id, name and logo. Subclasses share
 * showColumn and the protected context.
 */
package com.galvovex.reader.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.reader.R;
import com.galvovex.reader.base.ListBaseAdapter;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.subscribe.ui.SubDetailActivityK;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of subscription columns (maps with "id", "url", "name", "context" and "state"
 * "true"/"false"): a tap opens the column, the button asks to follow or unfollow it (a
 * RecAddEvent for the screen, which sends the request).
 */
public class SubSearchAdapter extends ListBaseAdapter<HashMap<String, String>> {
    /**
     * Protected so that subclasses can inflate their own layouts and load images with it.
     */
    protected final Context context;
    private final Activity activity;

    public SubSearchAdapter(ArrayList<HashMap<String, String>> items, Context context, Activity activity) {
        super(items);
        this.context = context;
        this.activity = activity;
    }

    /** The column's logo and name, in the row's views logoId and nameId. */
    protected void showColumn(View row, HashMap<String, String> item, int logoId, int nameId) {
        // The placeholder shows while the image loads. DiskCacheStrategy.SOURCE caches the
        // downloaded original rather than resized copies.
        Glide.with(context).load(item.get("url")).placeholder(R.drawable.ic_topic_discuss_image11)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) row.findViewById(logoId));
        ((TextView) row.findViewById(nameId)).setText(item.get("name"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_column, parent, false);
        }
        final HashMap<String, String> item = items.get(position);
        showColumn(convertView, item, R.id.item_sub_column_iv, R.id.item_sub_column_name_tv);
        ((TextView) convertView.findViewById(R.id.item_sub_column_context_tv)).setText(item.get("context"));
        // Any value other than "true", a missing state included, counts as not followed.
        final boolean followed = "true".equals(item.get("state"));
        TextView state = (TextView) convertView.findViewById(R.id.item_sub_column_state_tv);
        state.setText(followed ? R.string.sub_added : R.string.sub_add);
        state.setBackgroundResource(followed ? R.drawable.sub_state_added : R.drawable.sub_state_add);
        // Listeners are set on every bind, which replaces those left from the position a recycled
        // row showed before.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // followed was captured at bind time, so the event asks for the opposite: state
                // "true" posts false, which means unfollow. The adapter itself does not change the
                // item's state.
                EventBus.getDefault().post(new EventMessages.RecAddEvent(!followed, item.get("id")));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubDetailActivityK.class);
                intent.putExtra("cid", item.get("id"));
                intent.putExtra("news_title", item.get("name"));
                // The column name is sent both as news_title and as columnFullName.
                intent.putExtra("columnFullName", item.get("name"));
                intent.putExtra("logourl", item.get("url"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
