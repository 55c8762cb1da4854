/*
 * Connects a ViewHolderRecSub to its row view. bind points layoutGallery at the LinearLayout with
 * id ll_gallery, and unbind sets the field back to null.
 */
package com.galvovex.reader.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class NewsAdapter$ViewHolderRecSub$$ViewBinder<T extends NewsAdapter.ViewHolderRecSub>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // If the row view has no ll_gallery view, findRequiredView fails and names the field in its
    // message.
    holder.layoutGallery = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_gallery, "field 'layoutGallery'"), R.id.ll_gallery, "field 'layoutGallery'"));
  }

  @Override
  public void unbind(T holder)
  {
    holder.layoutGallery = null;
  }
}
