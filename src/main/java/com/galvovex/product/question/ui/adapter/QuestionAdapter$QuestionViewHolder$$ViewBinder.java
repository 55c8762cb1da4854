/*
 * Connects each view field of a QuestionViewHolder to its view inside a source view, and clears
 * those fields again. bind finds each id with findRequiredView, casts the view with castView to
 * the field's type, and passes a field description that ButterKnife uses in its error message when
 * a view is missing or has the wrong type. unbind sets the same nine fields back to null.
 * QuestionViewHolder's constructor triggers bind through ButterKnife.bind, so the holder's fields
 * are filled before getView reads them.
 */
package com.galvovex.product.question.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.FollowButton;

public class QuestionAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each view is required, so a layout without one of these ids makes bind fail with an
        // exception instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.question_follow_btn, "field 'follow_btn'");
        target.follow_btn = (FollowButton) finder.castView(view, R.id.question_follow_btn, "field 'follow_btn'");
        view = finder.findRequiredView(source, R.id.question_image, "field 'image'");
        target.image = (ImageView) finder.castView(view, R.id.question_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view,  R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.question_tag, "field 'tag'");
        target.tag = (TextView) finder.castView(view, R.id.question_tag, "field 'tag'");
        view = finder.findRequiredView(source, R.id.question_title, "field 'titile'");
        target.titile = (TextView) finder.castView(view, R.id.question_title, "field 'titile'");
        view = finder.findRequiredView(source, R.id.question_follow_count, "field 'follow_count'");
        target.follow_count = (TextView) finder.castView(view, R.id.question_follow_count, "field 'follow_count'");
        view = finder.findRequiredView(source, R.id.news_item_content, "field 'tv_content'");
        target.tv_content = (TextView) finder.castView(view, R.id.news_item_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.question_user, "field 'userName'");
        target.userName = (TextView) finder.castView(view, R.id.question_user, "field 'userName'");
        // bar is declared as a plain View, so the found view is assigned directly with no cast
        // step.
        view = finder.findRequiredView(source, R.id.news_item_image_title_space, "field 'bar'");
        target.bar = view;

    }

    @Override
    public void unbind(T target) {
        // Clearing every field bound above drops the holder's references to the row's views.
        target.follow_btn = null;
        target.image = null;
        target.time = null;
        target.tag = null;
        target.titile = null;
        target.follow_count = null;
        target.tv_content = null;
        target.userName = null;
        target.bar = null;
    }
}
