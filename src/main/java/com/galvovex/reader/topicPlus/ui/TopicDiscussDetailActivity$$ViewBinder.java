/*
 * Connects the detail screen's bound view fields to the views in its inflated layout, and
 * disconnects them again. bind looks up each view by resource id through the supplied finder,
 * casts it to the field's declared type and stores it on the target. unbind sets the same eleven
 * fields back to null, so the target stops holding its views.
 */
package com.galvovex.reader.topicPlus.ui;

import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicDiscussDetailActivity$$ViewBinder<T extends TopicDiscussDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_toolbar, "field 'topicToolbar'");
    target.topicToolbar = finder.castView(view, R.id.topic_toolbar, "field 'topicToolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'");
    target.appbarLayoutTopic = finder.castView(view, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'");
    target.imgTopicDiscussDetailTopImg = finder.castView(view, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'");
    view = finder.findRequiredView(source, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'");
    target.tvTopicDicussDetailTitle = finder.castView(view, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'");
    view = finder.findRequiredView(source, R.id.lv_topic_discuss_content, "field 'lvTopicDiscussContent'");
    target.lvTopicDiscussContent = finder.castView(view, R.id.lv_topic_discuss_content, "field 'lvTopicDiscussContent'");
    view = finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    target.avloadingprogressbar = finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    view = finder.findRequiredView(source, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'");
    target.llTopicDetailBack = finder.castView(view, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'");
    view = finder.findRequiredView(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'");
    target.edtTopicInputTopic = finder.castView(view, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'");
    view = finder.findRequiredView(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'");
    target.edtTopicDiscussInputComment = finder.castView(view, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'");
    view = finder.findRequiredView(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
    target.llBtnDetailShare = finder.castView(view, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
    // The activity declares this field as a plain View, so the found view is stored directly
    // without a castView call.
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    target.imgBtnDetailShare = view;
  }

  /**
   * Mirrors bind field for field. A field added to bind needs a matching null assignment here, or
   * the target keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.topicToolbar = null;
    target.appbarLayoutTopic = null;
    target.imgTopicDiscussDetailTopImg = null;
    target.tvTopicDicussDetailTitle = null;
    target.lvTopicDiscussContent = null;
    target.avloadingprogressbar = null;
    target.llTopicDetailBack = null;
    target.edtTopicInputTopic = null;
    target.edtTopicDiscussInputComment = null;
    target.llBtnDetailShare = null;
    target.imgBtnDetailShare = null;
  }
}
