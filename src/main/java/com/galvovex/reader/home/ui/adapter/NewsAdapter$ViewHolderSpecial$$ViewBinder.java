/*
 * Connects a ViewHolderSpecial to its row view. bind finds the three TextViews for the number,
 * title and "more" label by id and stores them in the holder. unbind sets all three to null, so
 * the holder keeps no view references.
 */
package com.galvovex.reader.home.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class NewsAdapter$ViewHolderSpecial$$ViewBinder<T extends NewsAdapter.ViewHolderSpecial>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // Each lookup fails if the id is not in the row view, and castView checks that the view it
    // finds is a TextView.
    holder.tvSpecialNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'"), R.id.news_special_item_num_tv, "field 'tvSpecialNum'"));
    holder.tvSpecialTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'"), R.id.news_special_item_title_tv, "field 'tvSpecialTitle'"));
    holder.tvSpecialMore = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'"), R.id.news_special_item_more_tv, "field 'tvSpecialMore'"));
  }

  @Override
  public void unbind(T holder)
  {
    // unbind clears the same three fields that bind set, in the same order.
    holder.tvSpecialNum = null;
    holder.tvSpecialTitle = null;
    holder.tvSpecialMore = null;
  }
}
