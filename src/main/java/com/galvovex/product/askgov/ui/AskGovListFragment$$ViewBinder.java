/*
 * Connects the list fragment's view fields to views found by id, and clears them again on unbind.
 * bind looks up seven ids with findRequiredView, casting each result where the field type is
 * narrower than View. unbind sets the same seven fields to null so the fragment no longer holds
 * the views.
 */
package com.galvovex.product.askgov.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AskGovListFragment$$ViewBinder<T extends AskGovListFragment>  implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {


        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // every id here must exist in the layout the fragment inflates.
        target.thirdColumnLayout = (View) finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColumnLayout'");
        // castView checks the found view's type and reports a mismatch using the same id and field
        // text.
        target.thirdColumnBar = (ThirdTabBarView) finder
                .castView((View) finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnBar'"), R.id.news_third_column, "field 'thirdColumnBar'");
        target.listView = (ListViewOfNews ) finder.castView((View) finder.findRequiredView(source, R.id.newslist_fragment, "field 'listView'"), R.id.newslist_fragment, "field 'listView'");
        target.progressinner = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'progressinner'"), R.id.pro_newslist, "field 'progressinner'");
        target.askBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_btn, "field 'askBtn'"), R.id.add_btn, "field 'askBtn'");
        target.titleView = (View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    }

    @Override
    public void unbind(T target) {
        // After this runs the fields are null, which is why the fragment checks progressinner,
        // thirdColumnLayout and thirdColumnBar before using them from callbacks that may arrive
        // late.
        target.thirdColumnLayout = null;
        target.thirdColumnBar = null;
        target.listView = null;
        target.progressinner = null;
        target.askBtn = null;
        target.titleView = null;
        target.titleText = null;
    }
}
