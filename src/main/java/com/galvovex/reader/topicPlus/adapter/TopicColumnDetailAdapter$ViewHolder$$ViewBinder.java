/*
 * Connects each widget field of the adapter's row ViewHolder to the matching view in an inflated
 * row, and clears those fields again. bind runs when the ViewHolder constructor calls
 * ButterKnife.bind, so every field is filled before getView touches it. The finder looks up 22 ids
 * in the row view and casts each view to its field's declared type. unbind nulls the same 22
 * fields. Any field added to the holder needs a matching lookup here and a matching null
 * assignment in unbind.
 */
package com.galvovex.reader.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import uk.co.senab.photoview.PhotoView;
import com.galvovex.reader.view.NewUIRoundImageView;
import com.galvovex.reader.widget.MoreTextView;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;

/**
 * T is bounded by the adapter's ViewHolder so the binder can assign its fields directly. Those
 * fields have no access modifier, which is why this class sits in the same package as the adapter.
 */
public class TopicColumnDetailAdapter$ViewHolder$$ViewBinder<T extends TopicColumnDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row view handed to ButterKnife.bind. Each id is resolved inside that view, and
     * the quoted text only names the field in the error raised when a required view is missing or
     * has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local view is reused for every lookup. Each result is stored on target straight
        // away, so one lookup cannot overwrite another.
        view = finder.findRequiredView(source, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'");
        target.imgTopicDiscussFace = finder.castView(view, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'");
        view = finder.findRequiredView(source, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'");
        target.tvTopicDicussName = finder.castView(view, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'");
        view = finder.findRequiredView(source, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'");
        target.tvTopicDiscussDate = finder.castView(view, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'");
        view = finder.findRequiredView(source, R.id.tv_topic_discuss_content, "field 'tvTopicDiscussContent'");
        target.tvTopicDiscussContent = finder.castView(view, R.id.tv_topic_discuss_content, "field 'tvTopicDiscussContent'");
        // The bottom line is stored as a plain View, so the found view is assigned without a
        // castView step.
        target.viewAskbarPlusLine = finder.findRequiredView(source, R.id.view_topic_discuss_bottom_line, "field 'viewAskbarPlusLine'");
        view = finder.findRequiredView(source, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'");
        target.llTopicDiscussGreat = finder.castView(view, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'");
        view = finder.findRequiredView(source, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'");
        target.tvTopicDiscussGreatCount = finder.castView(view, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'");
        view = finder.findRequiredView(source, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'");
        target.tvTopicDiscussDianzan1 = finder.castView(view, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'");
        view = finder.findRequiredView(source, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'");
        target.imgTopicDiscussGreatImage = finder.castView(view, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'");
        view = finder.findRequiredView(source, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'");
        target.imgTopicDiscussCancelImage = finder.castView(view, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'");
        view = finder.findRequiredView(source, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'");
        target.tvTopicDiscussCommentCount = finder.castView(view, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'");
        view = finder.findRequiredView(source, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'");
        target.imgTopicDiscussCommentImage = finder.castView(view, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'");
        view = finder.findRequiredView(source, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'");
        target.llTopicDiscussImages = finder.castView(view, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'");
        // The single-picture view and the two- and three-picture containers are all bound on every
        // row. getView then decides which of them are visible.
        view = finder.findRequiredView(source, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'");
        target.imgTopicDiscussOnePic = finder.castView(view, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'");
        view = finder.findRequiredView(source, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'");
        target.llTopicDiscussTwo = finder.castView(view, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'");
        view = finder.findRequiredView(source, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'");
        target.imgTopicDiscussTow1Pic = finder.castView(view, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'");
        view = finder.findRequiredView(source, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'");
        target.imgTopicDiscussTow2Pic = finder.castView(view, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'");
        view = finder.findRequiredView(source, R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'");
        target.llTopicDiscussThree = finder.castView(view, R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'");
        // These three ids are bound to PhotoView fields, so castView fails if the layout puts a
        // different view type at those ids.
        view = finder.findRequiredView(source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'");
        target.imgTopicDiscussThree1Pic = finder.castView(view, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'");
        view = finder.findRequiredView(source, R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'");
        target.imgTopicDiscussThree2Pic = finder.castView(view, R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'");
        view = finder.findRequiredView(source, R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'");
        target.imgTopicDiscussThree3Pic = finder.castView(view, R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'");
        // The "more" label is bound as the custom circle text view, which getView shows or hides
        // based on the picture count.
        view = finder.findRequiredView(source, R.id.tv_topic_content_more, "field 'tvTopicContentMore'");
        target.tvTopicContentMore = finder.castView(view, R.id.tv_topic_content_more, "field 'tvTopicContentMore'");
    }

    /**
     * Releases every view reference held by the holder. After this call, any access through the
     * holder before a new bind throws a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.imgTopicDiscussFace = null;
        target.tvTopicDicussName = null;
        target.tvTopicDiscussDate = null;
        target.tvTopicDiscussContent = null;
        target.viewAskbarPlusLine = null;
        target.llTopicDiscussGreat = null;
        target.tvTopicDiscussGreatCount = null;
        target.tvTopicDiscussDianzan1 = null;
        target.imgTopicDiscussGreatImage = null;
        target.imgTopicDiscussCancelImage = null;
        target.tvTopicDiscussCommentCount = null;
        target.imgTopicDiscussCommentImage = null;
        target.llTopicDiscussImages = null;
        target.imgTopicDiscussOnePic = null;
        target.llTopicDiscussTwo = null;
        target.imgTopicDiscussTow1Pic = null;
        target.imgTopicDiscussTow2Pic = null;
        target.llTopicDiscussThree = null;
        target.imgTopicDiscussThree1Pic = null;
        target.imgTopicDiscussThree2Pic = null;
        target.imgTopicDiscussThree3Pic = null;
        target.tvTopicContentMore = null;
    }
}
