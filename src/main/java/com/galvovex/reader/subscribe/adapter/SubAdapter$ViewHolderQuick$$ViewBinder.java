/*
 * Binds the views of one SubAdapter.ViewHolderQuick. bind looks up eleven views inside source by
 * resource id and stores each in the matching holder field, and unbind clears those same fields.
 * bind has to run before the holder reads any of these fields. unbind then undoes exactly what
 * bind set.
 */
package com.galvovex.reader.subscribe.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class SubAdapter$ViewHolderQuick$$ViewBinder<T extends SubAdapter.ViewHolderQuick> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched, so one method serves whatever object source is. The
   * third argument of each lookup only names the field in the error raised when that view is
   * absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // castView converts the found view to the declared type of the target field. If the view under
    // this id has another type, bind fails here, and the message carries the quoted field name.
    target.tvQuickTitle = finder.castView(finder.findRequiredView(source, R.id.news_quick_title_tv, "field 'tvQuickTitle'"), R.id.news_quick_title_tv, "field 'tvQuickTitle'");
    target.layQuickMore = finder.castView(finder.findRequiredView(source, R.id.news_quick_more_lay, "field 'layQuickMore'"), R.id.news_quick_more_lay, "field 'layQuickMore'");
    // The item layouts, texts and tags come as numbered triples. Adding a fourth slot needs a new
    // id, a new field, a line here and a matching null in unbind.
    target.layQuickItem1 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_lay1, "field 'layQuickItem1'"), R.id.news_quick_item_lay1, "field 'layQuickItem1'");
    target.layQuickItem2 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_lay2, "field 'layQuickItem2'"), R.id.news_quick_item_lay2, "field 'layQuickItem2'");
    target.layQuickItem3 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_lay3, "field 'layQuickItem3'"), R.id.news_quick_item_lay3, "field 'layQuickItem3'");
    target.tvQuickItem1 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_context_tv1, "field 'tvQuickItem1'"), R.id.news_quick_item_context_tv1, "field 'tvQuickItem1'");
    target.tvQuickItem2 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_context_tv2, "field 'tvQuickItem2'"), R.id.news_quick_item_context_tv2, "field 'tvQuickItem2'");
    target.tvQuickItem3 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_context_tv3, "field 'tvQuickItem3'"), R.id.news_quick_item_context_tv3, "field 'tvQuickItem3'");
    target.tvQuickTag1 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_tag_tv1, "field 'tvQuickTag1'"), R.id.news_quick_item_tag_tv1, "field 'tvQuickTag1'");
    target.tvQuickTag2 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_tag_tv2, "field 'tvQuickTag2'"), R.id.news_quick_item_tag_tv2, "field 'tvQuickTag2'");
    target.tvQuickTag3 = finder.castView(finder.findRequiredView(source, R.id.news_quick_item_tag_tv3, "field 'tvQuickTag3'"), R.id.news_quick_item_tag_tv3, "field 'tvQuickTag3'");
  }

  /**
   * Sets each field bound above back to null, so the holder keeps no view references. Every field
   * assigned in bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvQuickTitle = null;
    target.layQuickMore = null;
    target.layQuickItem1 = null;
    target.layQuickItem2 = null;
    target.layQuickItem3 = null;
    target.tvQuickItem1 = null;
    target.tvQuickItem2 = null;
    target.tvQuickItem3 = null;
    target.tvQuickTag1 = null;
    target.tvQuickTag2 = null;
    target.tvQuickTag3 = null;
  }
}
