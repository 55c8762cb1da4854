/*
 * Lists the user's own discussions, reusing the comment row layout with its label hidden. Each row
 * shows a name, the creation time followed by praise and comment counts, and the text. A tap opens
 * TopicDiscussDetailActivity with the discussion's id, the hasTopicDetail flag and the whole
 * entry.
 */
package com.galvovex.reader.topicPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.reader.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.reader.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.reader.util.DateUtil;

import java.util.ArrayList;

/**
 * The user's own discussions: text, time, praise and comment counts; a tap opens the discussion.
 */
public class MyTopicDiscussListAdatper extends BaseAdapter {
    private final Context context;
    /**
     * May be null; getCount then reports 0 rows, so getView and getItem are never called.
     */
    private final ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    /**
     * When the account has a nickname, every row shows it in place of the nickname stored in the
     * entry.
     */
    private final Account account;
    /**
     * Passed to the detail screen as "isFromTopicDetail".
     */
    private final boolean hasTopicDetail;
    private TopicDiscussContentResponse.ConfigEntity config;

    public MyTopicDiscussListAdatper(Context context, ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList,
                                     Account account, boolean hasTopicDetail) {
        this.context = context;
        this.discussList = discussList;
        this.account = account;
        this.hasTopicDetail = hasTopicDetail;
    }

    public void setConfig(TopicDiscussContentResponse.ConfigEntity config) {
        this.config = config;
    }

    @Override
    public int getCount() {
        return discussList == null ? 0 : discussList.size();
    }

    @Override
    public Object getItem(int position) {
        return discussList.get(position);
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
        final TopicDetailDiscussListResponse.ListEntity item = discussList.get(position);
        TextView label = (TextView) convertView.findViewById(R.id.tv_topic_comment_label);
        // The row layout is shared with comments; its group label has no use here, so it is hidden
        // on every bind.
        label.setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_name)).setText(
                account != null && account.getNickName() != null ? account.getNickName() : item.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_time)).setText(DateUtil.formatTime(item.getCreateTime())
                + "  " + context.getString(R.string.topic_counts, item.getPraiseCount(), item.getCommentCount()));
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_content)).setText(item.getContent());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("discussID", item.getDiscussID());
                bundle.putBoolean("isFromTopicDetail", hasTopicDetail);
                // ListEntity is Serializable, so the whole entry travels in the Bundle with the
                // id.
                bundle.putSerializable("topicEntity", item);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
