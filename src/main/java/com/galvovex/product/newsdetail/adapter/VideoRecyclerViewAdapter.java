/*
 * Groups two RecyclerView holder classes, for the video list's comment rows and recommend rows;
 * the outer class has no members of its own. Each holder's constructor hands itself and its row
 * view to ButterKnife.bind, which finds every @Bind id in that view and stores the view in the
 * matching field. Both constructors are protected, so holders are made by code in this package or
 * by subclasses.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;

/**
 * The row holders of the video list: a comment row and a recommend row.
 */
public class VideoRecyclerViewAdapter {
    public static class ItemCommentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are package-private because ButterKnife assigns them directly and cannot set
         * private fields; each field's type must match the view its id names, or binding fails.
         */
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;

        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;

        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;

        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;

        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;

        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;

        @Bind(R.id.newcomment_great_count)
        TextView newcommentGreatCount;

        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;

        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;

        @Bind(R.id.more_reply_text)
        TextView moreReplyText;

        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;

        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;

        @Bind(R.id.dianzan_tv)
        TextView dianzanTv;


        protected ItemCommentViewHolder(View itemView) {
            super(itemView);
            // Binding runs once, when the holder is created, and the fields keep pointing at this
            // row's views while the holder is reused for other items.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Declares the same ids and field types as the comment-row holder. Both can bind to one
     * comment-row layout, and all listed ids must be present in it.
     */
    public static class ItemRecommendSViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;

        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;

        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;

        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;

        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;

        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;

        @Bind(R.id.newcomment_great_count)
        TextView newcommentGreatCount;

        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;

        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;

        @Bind(R.id.more_reply_text)
        TextView moreReplyText;

        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;

        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;

        @Bind(R.id.dianzan_tv)
        TextView dianzanTv;


        protected ItemRecommendSViewHolder(View itemView) {
            super(itemView);
            // As in the comment holder, the views are looked up once here, so a change to the row
            // layout means updating both holders' ids together.
            ButterKnife.bind(this, itemView);
        }
    }
}
