/*
 * Connects an AskGovSubmitActivity to its layout views and click handlers. bind looks up each
 * required view in the source by resource id, casts it where the field needs a narrower type, and
 * stores it in the matching field of the target. It then gives four buttons click listeners that
 * pass the clicked view on to the target's onClick. unbind clears the same fifteen view fields
 * that bind set. bind needs the layout to be present in the source already, because every lookup
 * is a required one and ButterKnife raises an error when a required view is missing.
 */
package com.galvovex.product.askgov.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceEditText;

public class AskGovSubmitActivity$$ViewBinder<T extends com.galvovex.product.askgov.ui.AskGovSubmitActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in any error raised when this id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.see_live_submit_gridview, "field 'vGridView'");
    target.vGridView = finder.castView(view, R.id.see_live_submit_gridview, "field 'vGridView'");
    // parentView is a plain View field, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.askgov_layout, "field 'parentView'");
    target.parentView = view;
    view = finder.findRequiredView(source, R.id.BL_ET_title, "field 'topicView'");
    target.topicView = finder.castView(view, R.id.BL_ET_title, "field 'topicView'");
    view = finder.findRequiredView(source, R.id.BL_ET_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.BL_ET_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.BL_ET_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.BL_ET_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.BL_ET_tel, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.BL_ET_tel, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.agree_tk, "field 'agreement'");
    target.agreement = finder.castView(view, R.id.agree_tk, "field 'agreement'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox, "field 'secrecy'");
    target.secrecy = finder.castView(view, R.id.secrecy_checkbox, "field 'secrecy'");
    view = finder.findRequiredView(source, R.id.title6, "field 'nameAgree'");
    target.nameAgree = finder.castView(view, R.id.title6, "field 'nameAgree'");
    view = finder.findRequiredView(source, R.id.city_choice, "field 'cityChoice'");
    target.cityChoice = finder.castView(view, R.id.city_choice, "field 'cityChoice'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    // type_spinner is cast to the field's MyGridView type, so the layout must use that widget type
    // under this id.
    view = finder.findRequiredView(source, R.id.type_spinner, "field 'typeGridView'");
    target.typeGridView = finder.castView(view, R.id.type_spinner, "field 'typeGridView'");
    view = finder.findRequiredView(source, R.id.part_spinner, "field 'partSpinner'");
    target.partSpinner = finder.castView(view, R.id.part_spinner, "field 'partSpinner'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'textCount'");
    target.textCount = finder.castView(view, R.id.text_count, "field 'textCount'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_home_title, "field 'titleView'");
    // None of these four buttons is stored in a field. Each one only gets a debounced listener
    // that forwards the clicked view, so the target's single onClick must tell them apart by id.
    view = finder.findRequiredView(source, R.id.choice_city_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.department_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.name_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tel_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the view fields are cleared here. The listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.vGridView = null;
    target.parentView = null;
    target.topicView = null;
    target.contentView = null;
    target.nameView = null;
    target.phoneView = null;
    target.agreement = null;
    target.secrecy = null;
    target.nameAgree = null;
    target.cityChoice = null;
    target.submitBtn = null;
    target.typeGridView = null;
    target.partSpinner = null;
    target.textCount = null;
    target.titleView = null;
  }
}
