/*
 * Binds the three text fields of SubAdapter.ViewHolderSpecial from source by resource id, and
 * unbind clears them again.
 */
package com.galvovex.reader.subscribe.adapter;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class SubAdapter$ViewHolderSpecial$$ViewBinder<T extends SubAdapter.ViewHolderSpecial> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout given to this holder must contain all three ids. If one
   * is missing, bind throws and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvSpecialNum = finder.castView(finder.findRequiredView(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'"), R.id.news_special_item_num_tv, "field 'tvSpecialNum'");
    target.tvSpecialTitle = finder.castView(finder.findRequiredView(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'"), R.id.news_special_item_title_tv, "field 'tvSpecialTitle'");
    target.tvSpecialMore = finder.castView(finder.findRequiredView(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'"), R.id.news_special_item_more_tv, "field 'tvSpecialMore'");
  }

  @Override public void unbind(T target) {
    target.tvSpecialNum = null;
    target.tvSpecialTitle = null;
    target.tvSpecialMore = null;
  }
}
