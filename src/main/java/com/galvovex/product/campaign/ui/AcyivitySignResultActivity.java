/*
 * Result screen shown after a sign-up attempt, driven entirely by the arguments Bundle.
 * readArguments fills the success, needVerify, verifyCode and newId fields, and initData then
 * makes exactly one of three panels visible: error, plain success, or success with a verification
 * code and its QR image. A success also posts a login event on the EventBus. Both title-bar
 * buttons just close the screen.
 */
package com.galvovex.product.campaign.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.campaign.bean.SignInfoResultBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import org.greenrobot.eventbus.EventBus;

import util.QrCodeUtils;

import events.AccountEvents;

public class AcyivitySignResultActivity extends BaseActivity {


    @Bind(R.id.sign_result_title_back)
    ImageView signResultTitleBack;
    @Bind(R.id.sign_result_title_finish)
    TypefaceTextViewInCircle signResultTitleFinish;
    @Bind(R.id.sign_result_default_parent)
    LinearLayout signResultDefaultParent;
    @Bind(R.id.sign_result_error_parent)
    LinearLayout signResultErrorParent;
    @Bind(R.id.sign_result_info_parent)
    LinearLayout signResultInfoParent;
    @Bind(R.id.sign_result_info_verify_code)
    TypefaceTextViewInCircle signResultInfoVerifyCode;
    @Bind(R.id.sign_result_info_image)
    ImageView signResultInfoImage;

    private SignInfoResultBean signInfoResult;
    private int newId;
    private String verifyCode;
    private String verifyImageCode;
    private boolean needVerify = false;
    private boolean success = false;

    @Override
    protected void onPreInit() {
        // Fills the @Bind view fields; initData dereferences them, so binding has to happen before
        // it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // With the Bundle defaults (success false), a missing or empty Bundle lands in the error
        // branch.
        if (success) { // 报名成功
            if (needVerify) { // 有二维码
                signResultInfoParent.setVisibility(View.VISIBLE);
                signResultInfoVerifyCode.setText(verifyCode);
                // Overwrites any verify_image_code passed in the Bundle with a URL built from the
                // app label, newId and the code. For example, newId 42 and code A1 give label +
                // "/dist/index.html#/writeOff/42/A1". If new_id was absent, -1 appears in its
                // place.
                verifyImageCode =BaseApp.instance.label + "/dist/index.html#/writeOff/"+newId+"/"+verifyCode;
                Log.e(BaseAppCompatActivity.TAG, "mVerifyImageCode " + verifyImageCode);
                // The QR bitmap is generated synchronously at 1200 by 1200 pixels and is held only
                // by the ImageView.
                Bitmap bitmap = QrCodeUtils.createQrCodeBitmap(verifyImageCode,
                        1200, 1200);
                signResultInfoImage.setImageBitmap(bitmap);
            } else { // 无二维码
                signResultDefaultParent.setVisibility(View.VISIBLE);
            }
            // Posted in both success branches, with or without a QR code, so subscribers learn of
            // the success either way.
            EventBus.getDefault().post(new AccountEvents.LoginEvent(true));
        } else { // 报名失败
            signResultErrorParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        signInfoResult = bundle.getParcelable("regist_result");
        success = bundle.getBoolean("success",false);
        verifyCode = bundle.getString("verify_code");
        verifyImageCode = bundle.getString("verify_image_code");
        // -1 is the fallback when new_id is missing, and it is then embedded as-is in the QR URL.
        newId = bundle.getInt("new_id",-1);
        needVerify = bundle.getBoolean("need_verify",false);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_acyivity_sign_result;
    }

    @OnClick({R.id.sign_result_title_back, R.id.sign_result_title_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_result_title_back:
                finish();
                break;
            case R.id.sign_result_title_finish:
                finish();
                break;
        }
    }


}
