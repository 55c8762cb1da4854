/*
 * Binds the seven required views of the pay screen into PayDetailActivity. The views are the
 * loading bar, the two payment checkboxes, the order number and amount labels, and the two payment
 * rows. Each findRequiredView fails with a message naming the field if its id is missing from the
 * layout, and castView casts the view to the field's type. unbind sets all seven fields back to
 * null.
 */
package com.galvovex.product.pay.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.lib_framework.views.NfProgressBar;

public class PayDetailActivity$$ViewBinder<T extends PayDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loadingProgress, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.checkbox_wx, "field 'checkbox_wx'");
    target.checkbox_wx = finder.castView(view, R.id.checkbox_wx, "field 'checkbox_wx'");
    view = finder.findRequiredView(source, R.id.checkbox_alipay, "field 'checkbox_alipay'");
    target.checkbox_alipay = finder.castView(view, R.id.checkbox_alipay, "field 'checkbox_alipay'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The two row layouts are bound so the activity can make a tap anywhere on a row select that
    // payment method.
    view = finder.findRequiredView(source, R.id.llWxpay, "field 'llWxpay'");
    target.llWxpay = finder.castView(view, R.id.llWxpay, "field 'llWxpay'");
    view = finder.findRequiredView(source, R.id.llAlipay, "field 'llAlipay'");
    target.llAlipay = finder.castView(view, R.id.llAlipay, "field 'llAlipay'");
  }

  @Override public void unbind(T target) {
    target.loadingProgress = null;
    target.checkbox_wx = null;
    target.checkbox_alipay = null;
    target.tvOrderNum = null;
    target.tvMoney = null;
    target.llWxpay = null;
    target.llAlipay = null;
  }
}
