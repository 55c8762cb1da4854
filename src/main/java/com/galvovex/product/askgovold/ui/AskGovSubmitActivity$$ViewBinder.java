/*
 * Connects the submit screen's view fields to the views in its inflated layout and disconnects
 * them again. bind looks up each resource id on the given source through the ButterKnife finder.
 * For typed fields it passes the found view through castView with the same id and field
 * description, so a missing or mistyped view is reported by field name. unbind nulls the same ten
 * fields, and bind must run after the layout exists and before the activity touches these fields.
 */
package com.galvovex.product.askgovold.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.widget.TypefaceEditText;

/**
 * The type parameter lets this one binder serve AskGovSubmitActivity and any subclass, since it
 * writes only fields declared on AskGovSubmitActivity.
 */
public class AskGovSubmitActivity$$ViewBinder<T extends AskGovSubmitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.vGridView = (GridView) finder.castView((View) finder.findRequiredView
                (source, R.IdResources.see_live_submit_gridview, "field 'vGridView'"), R.IdResources.see_live_submit_gridview, "field 'vGridView'");
        // parentView and realname_layout stay plain View, so they skip castView; the View returned
        // by findRequiredView is already the right type.
        target.parentView = (View) finder.findRequiredView
                (source, R.IdResources.askgov_layout, "field 'parentView'");
        target.topicView = (TypefaceEditText) finder.castView((View) finder.findRequiredView
                (source, R.IdResources.BL_ET_title, "field 'topicView'"), R.IdResources.BL_ET_title, "field 'topicView'");
        target.contentView = (TypefaceEditText) finder.castView((View) finder.findRequiredView
                (source, R.IdResources.BL_ET_content, "field 'contentView'"), R.IdResources.BL_ET_content, "field 'contentView'");
        target.nameView = (TextView) finder.castView((View) finder.findRequiredView
                (source, R.IdResources.BL_ET_name, "field 'nameView'"), R.IdResources.BL_ET_name, "field 'nameView'");
        target.phoneView = (TextView) finder.castView((View) finder.findRequiredView
                (source, R.IdResources.BL_ET_tel, "field 'phoneView'"), R.IdResources.BL_ET_tel, "field 'phoneView'");
        target.submitBtn = (TextView) finder.castView((View) finder.findRequiredView
                (source, R.IdResources.title_submit, "field 'submitBtn'"), R.IdResources.title_submit, "field 'submitBtn'");
        target.typeSpinner = (NiceSpinner) finder.castView((View) finder.findRequiredView
                (source, R.IdResources.type_spinner, "field 'typeSpinner'"), R.IdResources.type_spinner, "field 'typeSpinner'");
        target.partSpinner = (NiceSpinner) finder.castView((View) finder.findRequiredView
                (source, R.IdResources.part_spinner, "field 'partSpinner'"), R.IdResources.part_spinner, "field 'partSpinner'");
        target.realname_layout = (View) finder.findRequiredView
                (source, R.IdResources.realname_layout, "field 'realname_layout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field drops the activity's references to its views, so code running
        // after unbind cannot reach them.
        target.vGridView = null;
        target.parentView = null;
        target.topicView = null;
        target.contentView = null;
        target.nameView = null;
        target.phoneView = null;
        target.submitBtn = null;
        target.typeSpinner = null;
        target.partSpinner = null;
        target.realname_layout = null;
    }
}
