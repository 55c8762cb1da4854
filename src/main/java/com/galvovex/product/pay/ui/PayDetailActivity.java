/*
 * Pays a reward through WeChat or Alipay. initData reads the reward id and amount from the intent,
 * shows the amount and, if the app is initialized, a member is logged in and the amount is
 * positive, asks the presenter to create an order; otherwise it shows an error toast. The
 * presenter delivers the order number to showOrderNum, and only after that does the pay button
 * send a payment for each checked method. Tapping a payment row checks that method and unchecks
 * the other. showStatus and hideLoading show and hide the loading bar.
 */
package com.galvovex.product.pay.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.mvp.BaseMVPActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.lib_framework.views.NfProgressBar;

import util.StringUtils2;

import presenter.PayDetailPresenter;

/**
 * 打賞
 */
public class PayDetailActivity extends BaseMVPActivity<PayDetailPresenter> {
    @Bind(R.id.loadingProgress)
    NfProgressBar loadingProgress;
    @Bind(R.id.checkbox_wx)
    CheckBox checkbox_wx;
    @Bind(R.id.checkbox_alipay)
    CheckBox checkbox_alipay;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.llWxpay)
    LinearLayout llWxpay;
    @Bind(R.id.llAlipay)
    LinearLayout llAlipay;

    /**
     * Stays null until showOrderNum receives an "orderNum" key, and onPayClick does nothing while
     * it is null or empty.
     */
    private String orderNum;//订单号
    private String rewardId;
    private float money;//金额


    private void onPayClick(View view) {
        if (orderNum == null)
            return;
        if (StringUtils2.isEmpty(orderNum)) {

            return;
        }
        // The two checks are separate ifs; if neither box is checked, no payment request is sent.
        if (checkbox_wx.isChecked()) {
            //微信支付
            getPresenter().wechatPay(orderNum, "" + money, ReaderApplication.getInstance().weChatAppId);
        }
        if (checkbox_alipay.isChecked()) {
            //支付宝支付
            getPresenter().aliPay(orderNum);
        }
    }

    public void onPayFinished(JSONObject jsonObject) {
    }

    private void onWechatSelected(View view) {
        checkbox_alipay.setChecked(false);
        checkbox_wx.setChecked(true);
    }

    private void onAlipaySelected(View view) {
        checkbox_alipay.setChecked(true);
        checkbox_wx.setChecked(false);
    }

    @Override
    protected void initData() {
        rewardId = getIntent().getStringExtra("rewardId");
        // A missing extra gives 0, which fails the money > 0 test below and leads to the error
        // toast.
        money = getIntent().getFloatExtra("money", 0);
        // A float prints with at least one decimal, e.g. 5f shows as "￥5.0".
        tvMoney.setText("￥" + money);
        Account account = ReaderApplication.getInstance().getAccount();
        if (BaseApp.initialized && account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                if (money > 0) {
                    // Passes "2", the app mode and the amount as strings, e.g. mode 1 gives "1"
                    // and 5f gives "5.0"; the return below skips the error toast.
                    getPresenter().createOrder(
                            member.getUserid(), member.getUsername(), "2",
                             BaseApp.mode + "",
                            rewardId, "稿件打赏", money + "");
                    return;
                }
            }
        }
        // Reached when the app is not initialized, or there is no account or member, or the amount
        // is 0 or less.
        showToast("打賞異常，請稍候重試");
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void showStatus(String msg) {
        // msg is ignored; the call only makes the loading bar visible.
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        // The pay button is looked up directly, since the binder binds no field for it.
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            onPayClick(v);
        });
        llWxpay.setOnClickListener(v -> {
            onWechatSelected(v);
        });
        llAlipay.setOnClickListener(v -> {
            onAlipaySelected(v);
        });
    }

    public void showOrderNum(JSONObject jsonObject) {
        // A null object or a missing key leaves any earlier order number and label unchanged.
        if (jsonObject != null && jsonObject.containsKey("orderNum")) {
            String data = jsonObject.getString("orderNum");
            orderNum = data;
            tvOrderNum.setText(data);
        }
    }

    @Override
    protected String getTitleText() {
        return "支付";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_detail;
    }

    @Override
    public PayDetailPresenter createPresenter() {
        return new PayDetailPresenter();
    }

    public void onQueryResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.containsKey("queryString")) {
                jsonObject.getString("queryString");


            }
        }
    }
}
