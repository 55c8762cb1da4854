/*
 * Connects the topic column fragment's five layout views to its fields. bind finds each view by
 * resource id in the source, casts it to the field's type and assigns it. The quoted field name
 * passed with each lookup lets a missing or wrongly typed view be reported against that field.
 * unbind sets the same five fields back to null. The fragment calls ButterKnife.unbind in
 * onDestroyView, so these fields are null once its views are destroyed.
 */
package com.galvovex.reader.topicPlus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.reader.widget.TypefaceButton;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnDetailFragment$$ViewBinder<T extends TopicPlusColumnDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.topic_detail_fragment, "field 'topicDetailFragment'");
        target.topicDetailFragment = (ListViewOfNews) finder.castView(view, R.id.topic_detail_fragment, "field 'topicDetailFragment'");
        view = (View) finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
        target.btnRefresh = (TypefaceButton) finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
        view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
        target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view = (View) finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
        target.avloadingprogressbar = (AVLoadingIndicatorView) finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
        view = (View) finder.findRequiredView(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'");
        target.tvTopicDetailITake = (TextView) finder.castView(view, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'");
    }
    @Override
    public void unbind(T target) {
        // Clears the same five fields that bind assigned, releasing the fragment's hold on its old
        // views.
        target.topicDetailFragment = null;
        target.btnRefresh = null;
        target.layoutError = null;
        target.avloadingprogressbar = null;
        target.tvTopicDetailITake = null;
    }
}
