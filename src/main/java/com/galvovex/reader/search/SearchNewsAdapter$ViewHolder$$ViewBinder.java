/*
 * Looks up the three text views of a search result row in the given source by id, casts each one
 * and stores it in the holder's matching field; unbind sets the same three fields back to null so
 * the holder stops referring to the row's views.
 */
package com.galvovex.reader.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class SearchNewsAdapter$ViewHolder$$ViewBinder<T extends SearchNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when an id is missing from the row layout, so each of
    // these ids must exist there.
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'newsItemTitle'");
    target.newsItemTitle = finder.castView(view, R.id.news_item_title, "field 'newsItemTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_article_type, "field 'tvArticleType'");
    target.tvArticleType = finder.castView(view, R.id.tv_article_type, "field 'tvArticleType'");
  }

  @Override public void unbind(T target) {
    target.newsItemTitle = null;
    target.time = null;
    target.tvArticleType = null;
  }
}
