/*
 * Lists the topics the user follows, reusing the comment row layout. Rows are read from dataMap on
 * every call: "topiclist" holds the topics and "topicconfig" holds the label text. So the caller
 * can change the map and call notifyDataSetChanged without making a new adapter. Each row shows
 * the title, interest count and description, and a tap opens TopicDetailActivity for that topic.
 */
package com.galvovex.reader.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.reader.topicPlus.bean.TopicListBean;
import com.galvovex.reader.topicPlus.ui.TopicDetailActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The topics the user takes part in, read from dataMap ("topiclist": the topics, "topicconfig":
 * the names to show); a tap opens the topic.
 */
public class MyTopicFollowListAdatper extends BaseAdapter {
    private final Activity activity;
    private final Context context;
    /**
     * Held by reference and never copied, so its "topiclist" entry must be a
     * List<TopicListBean.ListBean> or the casts below fail.
     */
    private final HashMap<String, Object> dataMap;
    private final String columnName;

    public MyTopicFollowListAdatper(Activity activity, Context context, HashMap<String, Object> dataMap, String columnName) {
        this.activity = activity;
        this.context = context;
        this.dataMap = dataMap;
        this.columnName = columnName;
    }

    @SuppressWarnings("unchecked")
    private List<TopicListBean.ListBean> topics() {
        // The cast is unchecked; a missing "topiclist" gives null, which getCount turns into 0
        // rows.
        return (List<TopicListBean.ListBean>) dataMap.get("topiclist");
    }

    @Override
    public int getCount() {
        return topics() == null ? 0 : topics().size();
    }

    @Override
    public Object getItem(int position) {
        return topics().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_discuss_comment_item, parent, false);
        }
        final TopicListBean.ListBean topic = topics().get(position);
        TopicListBean.ConfigBean config = (TopicListBean.ConfigBean) dataMap.get("topicconfig");
        TextView label = (TextView) convertView.findViewById(R.id.tv_topic_comment_label);
        // The label shows the config's topic name on every row, but only when that name is not
        // null.
        label.setVisibility(config != null && config.getTopic() != null ? View.VISIBLE : View.GONE);
        label.setText(config != null ? config.getTopic() : "");
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_name)).setText(topic.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_time)).setText(
                context.getString(R.string.topic_interest_count, topic.getInterestCount()));
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_content)).setText(topic.getDescription());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                // The topic id and title go under the "news_id" and "news_title" keys, along with
                // the column name given to this adapter.
                intent.putExtra("news_id", topic.getTopicID());
                intent.putExtra("news_title", topic.getTitle());
                intent.putExtra("columnName", columnName);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
