/*
 * Binds the single text view of a sub-column grid cell into the adapter's ViewHolder by resource
 * id, and fails if the cell layout lacks it; unbind clears that field again.
 */
package com.galvovex.reader.newsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.reader.widget.TypefaceTextView;

public class NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder$$ViewBinder<T extends NewsSpecialActivity.SpecialSubColumnAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.spSubColumnGvItem = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'"), R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'");
    }



    @Override
    public void unbind(T target) {
        target.spSubColumnGvItem = null;
    }
}
