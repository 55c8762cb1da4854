/*
 * Lists the comments of a discussion in one ListView, split into a hot group and a new group. A
 * comment counts as hot if it is flagged so, or if it is among the first hotCount rows. A label
 * appears only on the first row and on the first non-hot row, heading the two groups. setData
 * swaps in a new list and hot count, while addData appends to the current list. Each row passes
 * its comment to the OnItemClickListener.
 */
package com.galvovex.reader.topicPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.reader.R;
import com.galvovex.reader.comment.bean.NewsComment;
import com.galvovex.reader.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.reader.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a discussion: the first hotCount of them are the hot ones (marked so), the
 * rest follow newest first. A tap on a comment goes to the OnItemClickListener (to answer it).
 */
public class DetailTopicDiscussCommentListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(Object obj);
    }

    private final Context context;
    /**
     * The caller's list is held by reference; addData appends into it, so the caller sees the
     * added comments too.
     */
    private ArrayList<NewsComment.ListEntity> comments;
    private int hotCount;
    private final OnItemClickListener listener;
    private TopicDiscussContentResponse.ConfigEntity config;

    public DetailTopicDiscussCommentListAdapter(Context context, ArrayList<NewsComment.ListEntity> comments, int hotCount,
                                                OnItemClickListener listener) {
        this.context = context;
        this.comments = comments;
        this.hotCount = hotCount;
        this.listener = listener;
    }

    public void setConfig(TopicDiscussContentResponse.ConfigEntity config) {
        this.config = config;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<NewsComment.ListEntity> comments, int hotCount) {
        this.comments = comments;
        this.hotCount = hotCount;
        notifyDataSetChanged();
    }

    public void addData(List<NewsComment.ListEntity> more) {
        // Skips appending a list to itself, which would otherwise double every comment.
        if (more != null && more != comments) {
            comments.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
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
        final NewsComment.ListEntity comment = comments.get(position);
        TextView label = (TextView) convertView.findViewById(R.id.tv_topic_comment_label);
        // For example, with hotCount 2, rows 0 and 1 are hot and row 2 onward are new, unless the
        // server flags a later comment as hot.
        boolean hot = comment.getIsHotComment() || position < hotCount;
        // With hotCount 2, row 0 shows the "hot" label and row 2 the "new" label, while other rows
        // show none; with hotCount 0, row 0 heads the new group.
        boolean firstOfKind = position == 0 || (!hot && position == hotCount);
        label.setVisibility(firstOfKind ? View.VISIBLE : View.GONE);
        label.setText(hot ? context.getString(R.string.topic_comment_hot) : context.getString(R.string.topic_comment_new));
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_name)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_time)).setText(DateUtil.formatTime(comment.getCreateTime()));
        ((TextView) convertView.findViewById(R.id.tv_topic_comment_content)).setText(comment.getContent());
        // The listener is set again on each bind because convertView is recycled and would
        // otherwise keep an earlier row's comment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(comment);
                }
            }
        });
        return convertView;
    }
}
