/*
 * Looks up each view of one sign-up row by its resource id and stores it in the matching field of
 * an ActivityInfoAdapter.ActivityInfoHold, then clears those same fields on unbind.
 * ButterKnife.bind in the holder's constructor reaches bind here, and the holder's fields can be
 * used only after it returns. The fields written by bind and the fields cleared by unbind are the
 * same thirteen.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.campaign.ui.OrderConfirmGridView;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

/**
 * The type bound lets each assignment write straight into the holder's package-visible fields.
 */
public class ActivityInfoAdapter$ActivityInfoHold$$ViewBinder<T extends ActivityInfoAdapter.ActivityInfoHold>   implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view. For every field, findRequiredView fails with the quoted field
   * description if the id is absent, so a layout missing any of these ids stops binding at that
   * point. castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_input_default_edit, "field 'joinInputDefaultEdit'");
    target.joinInputDefaultEdit = finder.castView(view, R.id.join_input_default_edit, "field 'joinInputDefaultEdit'");
    view = finder.findRequiredView(source, R.id.join_input_default, "field 'joinInputDefault'");
    target.joinInputDefault = finder.castView(view, R.id.join_input_default, "field 'joinInputDefault'");
    view = finder.findRequiredView(source, R.id.join_add_img_grid, "field 'joinAddImgGrid'");
    target.joinAddImgGrid = finder.castView(view, R.id.join_add_img_grid, "field 'joinAddImgGrid'");
    view = finder.findRequiredView(source, R.id.join_add_img, "field 'joinAddImg'");
    target.joinAddImg = finder.castView(view, R.id.join_add_img, "field 'joinAddImg'");
    // The divider line is kept as a plain View, so it needs no cast and is assigned as found.
    view = finder.findRequiredView(source, R.id.join_activity_line, "field 'joinActivityLine'");
    target.joinActivityLine = view;
    view = finder.findRequiredView(source, R.id.join_add_img_textview, "field 'joinAddImgTextview'");
    target.joinAddImgTextview = finder.castView(view, R.id.join_add_img_textview, "field 'joinAddImgTextview'");
    view = finder.findRequiredView(source, R.id.join_input_default_textview, "field 'joinInputDefaultTextview'");
    target.joinInputDefaultTextview = finder.castView(view, R.id.join_input_default_textview, "field 'joinInputDefaultTextview'");
    view = finder.findRequiredView(source, R.id.join_input_default_mandatory1, "field 'join_input_default_mandatory1'");
    target.join_input_default_mandatory1 = finder.castView(view, R.id.join_input_default_mandatory1, "field 'join_input_default_mandatory1'");
    view = finder.findRequiredView(source, R.id.join_input_default_mandatory2, "field 'join_input_default_mandatory2'");
    target.join_input_default_mandatory2 = finder.castView(view, R.id.join_input_default_mandatory2, "field 'join_input_default_mandatory2'");
    view = finder.findRequiredView(source, R.id.join_input_default_mandatory3, "field 'join_input_default_mandatory3'");
    target.join_input_default_mandatory3 = finder.castView(view, R.id.join_input_default_mandatory3, "field 'join_input_default_mandatory3'");
    view = finder.findRequiredView(source, R.id.join_input_switch_text, "field 'joinInputSwitchText'");
    target.joinInputSwitchText = finder.castView(view, R.id.join_input_switch_text, "field 'joinInputSwitchText'");
    // The choice grid and its container are bound last; onBindViewHolder later gives the grid its
    // adapter and toggles the container's visibility.
    view = finder.findRequiredView(source, R.id.chsose_gridview, "field 'chsose_gridview'");
    target.chsose_gridview = finder.castView(view, R.id.chsose_gridview, "field 'chsose_gridview'");
    view = finder.findRequiredView(source, R.id.join_input_switch, "field 'joinInputSwitch'");
    target.joinInputSwitch = finder.castView(view, R.id.join_input_switch, "field 'joinInputSwitch'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the holder stops referring to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.joinInputDefaultEdit = null;
    target.joinInputDefault = null;
    target.joinAddImgGrid = null;
    target.joinAddImg = null;
    target.joinActivityLine = null;
    target.joinAddImgTextview = null;
    target.joinInputDefaultTextview = null;
    target.join_input_default_mandatory1 = null;
    target.join_input_default_mandatory2 = null;
    target.join_input_default_mandatory3 = null;
    target.joinInputSwitchText = null;
    target.chsose_gridview = null;
    target.joinInputSwitch = null;
  }
}
