/*
 * Holds the reply list view and hands reply comments to its adapter; setReplyData keeps the given
 * list and passes that same list to the adapter.
 */
package com.galvovex.reader.comment.view;

import android.widget.LinearLayout;

import butterknife.Bind;

import com.galvovex.reader.R;
import com.galvovex.product.comment.adapter.ReplyCommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.widget.MyListView;

import java.util.ArrayList;

/**
 * 回复列表 控件
 */
public class ReplyCommentView extends LinearLayout {

    /**
     * Set by the view binder's bind and set back to null by its unbind.
     */
    @Bind(R.id.reply_comment_list)
    MyListView replyCommentList;

    private ArrayList<Comment> replyData;
    private ReplyCommentAdapter adapter;

    public void setReplyData(ArrayList<Comment> replyData) {
        this.replyData = replyData;
        // The adapter gets the same list object that this view stores, not a copy.
        adapter.setData(this.replyData);
    }

    protected ReplyCommentView() {
        super(null);
    }

}
