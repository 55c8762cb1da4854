/*
 * Fills the view fields of an adapter row holder from an inflated row layout, and clears them
 * again. bind looks up each view by resource id under source through the finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same 22 fields back to null.
 * The holder's constructor runs bind through ButterKnife.bind, so a row's fields are usable as
 * soon as the holder exists. After unbind, every field must be bound again before it is read.
 */
package com.galvovex.reader.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.reader.common.watchImages.PhotoView;
import com.galvovex.reader.view.NewUIRoundImageView;
import com.galvovex.reader.widget.MoreTextView;
import com.galvovex.reader.widget.TypefaceTextViewInCircle;

/**
 * 为 ViewHolder 绑定和解绑各控件
 */
public class DetailTopicRVListAdapter$ViewHolder$$ViewBinder<T extends DetailTopicRVListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup needs its id to exist under source: findRequiredView fails instead of returning
     * null when the view is missing. castView fails when the found view is not of the field's
     * type. So a layout that drops or retypes any one of these ids makes binding the whole row
     * fail. The quoted field text only labels the field in that failure message.
     */
    @Override
    public void bind( ButterKnife.Finder finder,  T target, Object source) {
        // Fields such as this round avatar use custom widget types. The layout element behind the
        // id must be that class or a subclass for the cast to succeed.
        target.imgTopicDiscussFace = ((NewUIRoundImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'"), R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'"));
        target.tvTopicDicussName = ((TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'"), R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'"));
        target.tvTopicDiscussDate = ((TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'"), R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'"));
        target.tvTopicDiscussContent = ((MoreTextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_topic_discuss_content, "field 'tvTopicDiscussContent'"), R.id.tv_topic_discuss_content, "field 'tvTopicDiscussContent'"));
        // This one skips castView because the field is typed as a plain View, which any found view
        // satisfies. It is bound to the bottom-line id even though the field carries a different
        // name, so renaming either side must keep this pairing.
        target.viewAskbarPlusLine = ((View) finder.findRequiredView(source, R.id.view_topic_discuss_bottom_line, "field 'viewAskbarPlusLine'"));
        target.llTopicDiscussGreat = ((LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'"), R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'"));
        target.tvTopicDiscussGreatCount = ((TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'"), R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'"));
        target.tvTopicDiscussDianzan1 = ((TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'"), R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'"));
        target.imgTopicDiscussGreatImage = ((ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'"), R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'"));
        target.imgTopicDiscussCancelImage = ((ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'"), R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'"));
        target.tvTopicDiscussCommentCount = ((TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'"), R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'"));
        target.imgTopicDiscussCommentImage = ((ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'"), R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'"));
        target.llTopicDiscussImages = ((LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'"), R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'"));
        target.imgTopicDiscussOnePic = ((ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'"), R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'"));
        target.llTopicDiscussTwo = ((LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'"), R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'"));
        target.imgTopicDiscussTow1Pic = ((ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'"), R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'"));
        target.imgTopicDiscussTow2Pic = ((ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'"), R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'"));
        target.llTopicDiscussThree = ((LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'"), R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'"));
        // The three views of the three-picture grid are bound as PhotoView, while the one- and
        // two-picture slots are plain ImageView. The layout must declare matching types.
        target.imgTopicDiscussThree1Pic = ((PhotoView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'"), R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'"));
        target.imgTopicDiscussThree2Pic = ((PhotoView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'"), R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'"));
        target.imgTopicDiscussThree3Pic = ((PhotoView) finder.castView((View) finder.findRequiredView(
                source, R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'"), R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'"));
        // The last field is the "more" indicator, which the adapter shows only for entries with
        // more than three pictures.
        target.tvTopicContentMore = ((TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_topic_content_more, "field 'tvTopicContentMore'"), R.id.tv_topic_content_more, "field 'tvTopicContentMore'"));
    }

    /**
     * Sets exactly the fields that bind assigned back to null, dropping the holder's references to
     * the row's views. Keep this list in step with bind whenever a field is added or removed.
     */
    @Override
    public void unbind( T target) {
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
