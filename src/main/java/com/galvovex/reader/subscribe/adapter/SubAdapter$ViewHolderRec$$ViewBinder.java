/*
 * Binds the views of one SubAdapter.ViewHolderRec. bind resolves fourteen views inside source by
 * resource id and assigns them to the holder, and unbind nulls the same fourteen fields. The views
 * are one title layout and text, plus four numbered slots that each have a layout, an image and a
 * text. bind must run before the holder fills those slots.
 */
package com.galvovex.reader.subscribe.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class SubAdapter$ViewHolderRec$$ViewBinder<T extends SubAdapter.ViewHolderRec> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order and stop at the first failure. If an id is missing from source,
   * findRequiredView throws and every field after it stays unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The quoted field name is only used in the error message when this id is missing or its view
    // cannot be cast to the field's declared type.
    target.layRecTitle = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_lay, "field 'layRecTitle'"), R.id.item_sub_home_rec_lay, "field 'layRecTitle'");
    target.tvRecTitle = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'"), R.id.item_sub_home_rec_tv, "field 'tvRecTitle'");
    // Slots 1 to 4 line up by number across the layout, image and text groups. For example,
    // layRecItem2, ivRecItem2 and tvRecItem2 belong to the second slot, so keep ids and field
    // numbers aligned when editing.
    target.layRecItem1 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'"), R.id.item_sub_home_rec_lay1, "field 'layRecItem1'");
    target.layRecItem2 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'"), R.id.item_sub_home_rec_lay2, "field 'layRecItem2'");
    target.layRecItem3 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'"), R.id.item_sub_home_rec_lay3, "field 'layRecItem3'");
    target.layRecItem4 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'"), R.id.item_sub_home_rec_lay4, "field 'layRecItem4'");
    target.ivRecItem1 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'"), R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'");
    target.ivRecItem2 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'"), R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'");
    target.ivRecItem3 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'"), R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'");
    target.ivRecItem4 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'"), R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'");
    target.tvRecItem1 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'"), R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'");
    target.tvRecItem2 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'"), R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'");
    target.tvRecItem3 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'"), R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'");
    target.tvRecItem4 = finder.castView(finder.findRequiredView(source, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'"), R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'");
  }

  /**
   * Clears all fourteen fields in the same grouping as bind, so the holder holds no view
   * references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.layRecTitle = null;
    target.tvRecTitle = null;
    target.layRecItem1 = null;
    target.layRecItem2 = null;
    target.layRecItem3 = null;
    target.layRecItem4 = null;
    target.ivRecItem1 = null;
    target.ivRecItem2 = null;
    target.ivRecItem3 = null;
    target.ivRecItem4 = null;
    target.tvRecItem1 = null;
    target.tvRecItem2 = null;
    target.tvRecItem3 = null;
    target.tvRecItem4 = null;
  }
}
