package com.galvovex.reader.askbarPlus.adapter;

import android.content.Context;

import com.galvovex.reader.comment.bean.NewsComment;
import com.galvovex.reader.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under an ask-bar question: the discussion's comment list (hot ones first, a tap
 * answers one), under the names the question screen gives its members.
 */
public class DetailAskBarPlusQuestionCommentListAdapter extends DetailTopicDiscussCommentListAdapter {

    public interface OnCommentClickListener extends OnItemClickListener {
    }

    public DetailAskBarPlusQuestionCommentListAdapter(Context context, ArrayList<NewsComment.ListEntity> comments, int hotCount,
                                                      int questionId, int answerId, OnCommentClickListener listener) {
        super(context, comments, hotCount, listener);
    }

    public void updateComments(ArrayList<NewsComment.ListEntity> comments, int hotCount) {
        setData(comments, hotCount);
    }

    public void appendComments(List<NewsComment.ListEntity> more) {
        addData(more);
    }
}
