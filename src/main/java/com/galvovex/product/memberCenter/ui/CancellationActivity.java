/*
 * Account cancellation screen. The user must tick the agreement checkbox, or tap its label, before
 * the logout button opens a confirm dialog. Confirming posts the member's uid and site id to the
 * cancel-account endpoint. On success the activity sets result code 1155 and finishes; on failure
 * it only shows a toast. The dialog is built lazily by showPromptDialog, and dismissDialog drops
 * the reference so the next prompt builds a new one.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.LinkWebViewActivity;

import utils.ToastUtils;
import utils.WindowUtils;

import callback.RequestCallback;

import java.util.LinkedHashMap;

import http.HttpClient;
import z5.ApiUrls;

public class CancellationActivity extends BaseActivity {

    @Bind(R.id.img_checkbox)
    ImageView imgCheckbox;
    //是否同意協議
    private boolean isAgree = false;

    /**
     * Null until the first prompt, and again after each dismissal.
     */
    private MaterialDialog confirmDialog;

    /**
     * The message argument is not shown; the dialog's content comes from the dialog_cancellation
     * layout, with its cancel and confirm views wired here.
     */
    @Override
    protected void showPromptDialog(String message) {
        if (confirmDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cancellation, null);
            TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
            cancel.setOnClickListener(v -> onDialogCancel(v));
            confirm.setOnClickListener(v -> onDialogConfirm(v));
            confirmDialog = new MaterialDialog.Builder(this).customView(dialogView, false).backgroundColorRes(R.color.cardBgColor).build();
            if (ReaderApplication.getInstance().windowStyleEnabled) {
                WindowUtils.applyStyle(confirmDialog.getWindow());
            }
        }
        // Repeated taps on logout do not show the same dialog twice.
        if (!confirmDialog.isShowing()) confirmDialog.show();
    }

    private void onDialogCancel(View v) {
        dismissDialog();
    }

    // 判斷用戶登錄狀態
    private void requestCancellation() {
        // The account, its member and the uid are checked in turn, and any missing one gets the
        // same not-logged-in toast with no request sent.
        Account account = loadAccount();
        if (account == null) {
            ToastUtils.show(context, "当前为未登录状态！");
            return;
        }
        Account.MemberEntity member = account.getMember();
        if (member == null) {
            ToastUtils.show(context, "当前为未登录状态！");
            return;
        }
        String uid = member.getUid();
        if (uid == null) {
            ToastUtils.show(context, "当前为未登录状态！");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("siteid", BaseApp.mode + "");
        // onStart, onFail and onSuccess each show a toast; only onSuccess sets the result and
        // finishes, while a failure keeps the user on this screen.
        HttpClient.getInstance().post(ApiUrls.getInstance().getCancelAccountUrl(), params, new RequestCallback<String>() {
            @Override
            public void onFail(String error) {
                ToastUtils.show(context, "注销失败");
            }

            @Override
            public void onSuccess(String serverInfo) {
                ToastUtils.show(context, "注销成功");

                // The caller receives 1155 through onActivityResult as the cancellation result
                // code.
                CancellationActivity.this.setResult(1155);
                CancellationActivity.this.finish();
            }

            @Override
            public void onStart() {
                ToastUtils.show(context, "正在注销");
            }
        }, ReaderApplication.requestTag);
    }

    private void onDialogConfirm(View v) {
        requestCancellation();
    }

    /**
     * The reference is cleared only when the dialog was showing, and the next showPromptDialog
     * inflates a fresh view.
     */
    @Override
    protected void dismissDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cancellation_layout;
    }

    @Override
    protected void readArguments(Bundle extras) {

    }

    @OnClick({R.id.personal_info_btn_logout, R.id.tv_protocol_html, R.id.img_checkbox, R.id.tv_login_userprotocol_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol_html://注销协议
                Intent intent = new Intent(this, LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // A cancellationProtocolType of 0 selects the standard cancellation agreement URL;
                // any other value selects the custom one.
                bundle.putString("URL", app.cancellationProtocolType == 0 ? app.cancellationProtocolUrl : app.cancellationProtocolCustomUrl);
                bundle.putString("appBarTitle", "註銷協議");
                bundle.putString("bottomBar", "false");
                bundle.putBoolean("isShowShare", false);
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.img_checkbox:
            case R.id.tv_login_userprotocol_text:
                // The icon is chosen from the old value and then the flag flips: false shows the
                // checked icon and becomes true, and a second tap reverses both.
                if (!isAgree) {
                    imgCheckbox.setImageResource(R.drawable.ic_checked);
                } else {
                    imgCheckbox.setImageResource(R.drawable.ic_unchecked);
                }
                isAgree = !isAgree;
                break;
            case R.id.personal_info_btn_logout:
                // Without agreement, logout only shows a toast and no dialog opens.
                if (!isAgree){
                    ToastUtils.show(this,"尚未同意《註銷協議》");
                    return;
                }
                showPromptDialog(null);
                break;
        }
    }
}
