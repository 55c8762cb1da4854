/*
 * Connects a NewsColumnListActivity to its layout. bind stores the back image view in
 * imgLeftNavagationBack and sends its clicks to the activity's onClick. unbind clears the field
 * but leaves the listener in place.
 */
package com.galvovex.reader.home.ui.newsFragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewsColumnListActivity$$ViewBinder<T extends NewsColumnListActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, 2131755894, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = ((ImageView)finder.castView(view, 2131755894, "field 'imgLeftNavagationBack'"));
    // DebouncingOnClickListener drops a click that comes too soon after one it has just handled,
    // so a double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.imgLeftNavagationBack = null;
  }
}
