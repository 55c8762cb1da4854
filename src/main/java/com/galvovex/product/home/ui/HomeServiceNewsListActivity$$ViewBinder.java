/*
 * Binds the news list and progress bar fields of the column news activity to its layout, and nulls
 * them on unbind. Both lookups are required, so binding fails if either id is missing.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceNewsListActivity$$ViewBinder<T extends HomeServiceNewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The list id comes from com.galvovex.product.R, while the progress bar id comes from
        // com.galvovex.reader.R.
        view = (View) finder.findRequiredView(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
        target.lvHomeServiceNewlist = (ListViewOfNews) finder.castView(view, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
        // The progress bar id is taken from com.galvovex.reader.R, as in the field's @Bind.
        view = (View) finder.findRequiredView(source, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view, com.galvovex.reader.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields releases the activity's references to its views.
        target.lvHomeServiceNewlist = null;
        target.contentInitProgressbar = null;
    }
}
