/*
 * Connects the image-viewer fragment's four layout views to its fields. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and assigns it. The
 * quoted field name passed with each lookup lets a missing view or a wrong type be reported
 * against that field. unbind sets the same four fields back to null. bind must run after the
 * fragment's layout exists and before any of these fields is used, and the fields hold null again
 * after unbind.
 */
package com.galvovex.reader.topicPlus.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galvovex.reader.R;
import com.wang.avi.AVLoadingIndicatorView;

import uk.co.senab.photoview.PhotoView;

public class TopicDiscussImageShowFragment$$ViewBinder<T extends TopicDiscussImageShowFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.fl_topic_discuss_image_show, "field 'flTopicDiscussImageShow'");
        target.flTopicDiscussImageShow = (FrameLayout) finder.castView(view, R.id.fl_topic_discuss_image_show, "field 'flTopicDiscussImageShow'");
        view = (View) finder.findRequiredView(source, R.id.img_topic_discuss_image_show, "field 'imgTopicDiscussImageShow'");
        target.imgTopicDiscussImageShow = (PhotoView) finder.castView(view, R.id.img_topic_discuss_image_show, "field 'imgTopicDiscussImageShow'");
        view = (View) finder.findRequiredView(source, R.id.img_topic_discuss_image_show_big, "field 'imgTopicDiscussImageShowBig'");
        target.imgTopicDiscussImageShowBig = (SubsamplingScaleImageView) finder.castView(view, R.id.img_topic_discuss_image_show_big, "field 'imgTopicDiscussImageShowBig'");
        view = (View) finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
        target.avloadingprogressbar = (AVLoadingIndicatorView) finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    }
    @Override
    public void unbind(T target) {
        // Clears exactly the four fields that bind assigned, so the fragment keeps no reference to
        // its old views.
        target.flTopicDiscussImageShow = null;
        target.imgTopicDiscussImageShow = null;
        target.imgTopicDiscussImageShowBig = null;
        target.avloadingprogressbar = null;
    }
}
