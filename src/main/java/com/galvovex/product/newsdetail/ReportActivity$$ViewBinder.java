/*
 * Binds ReportActivity's view fields for ButterKnife: bind looks up four views in the source,
 * casts each into the matching activity field and sends clicks on the submit button to
 * onViewClicked. unbind nulls the same four fields so the activity no longer holds the views.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so each of these
    // four views must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.lv_Report, "field 'lvReport'");
    target.lvReport = finder.castView(view, R.id.lv_Report, "field 'lvReport'");
    view = finder.findRequiredView(source, R.id.et_Report_OtherContent, "field 'et_Report_OtherContent'");
    target.et_Report_OtherContent = finder.castView(view, R.id.et_Report_OtherContent, "field 'et_Report_OtherContent'");
    view = finder.findRequiredView(source, R.id.btn_Report_Submit, "field 'btnReportSubmit' and method 'onViewClicked'");
    target.btnReportSubmit = finder.castView(view, R.id.btn_Report_Submit, "field 'btnReportSubmit'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on submit
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHomeTitle = null;
    target.lvReport = null;
    target.et_Report_OtherContent = null;
    target.btnReportSubmit = null;
  }
}
