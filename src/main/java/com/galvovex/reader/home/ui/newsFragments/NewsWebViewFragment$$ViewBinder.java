/*
 * Connects a NewsWebViewFragment to its layout. bind stores the FrameLayout that hosts the WebView
 * and the MaterialProgressBar. unbind sets both to null, which is why the progress client checks
 * the bar for null.
 */
package com.galvovex.reader.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment$$ViewBinder<T extends NewsWebViewFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T fragment, Object source)
  {
    // Each view must exist in the fragment's layout under its id, or bind fails.
    fragment.flNewsWebview = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_news_webview, "field 'flNewsWebview'"), R.id.fl_news_webview, "field 'flNewsWebview'"));
    fragment.proNewslist = ((MaterialProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'"));
  }

  @Override
  public void unbind(T fragment)
  {
    fragment.flNewsWebview = null;
    fragment.proNewslist = null;
  }
}
