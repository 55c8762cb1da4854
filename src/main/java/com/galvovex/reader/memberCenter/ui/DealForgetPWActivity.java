/*
 * Lets a user set a new password for the phone number passed in the launch bundle, checking two
 * entries locally before handing signed request parameters to ForgetPwPresenter. Validation errors
 * and the final result are posted as EventMessages on the default EventBus and picked up by
 * receivedForgetPwdEvent on the main thread, which shows the matching toast. The activity is
 * registered with the bus from initViews until onDestroy. The presenter reports back through
 * forgetComplete, which posts success or failure and then closes the screen.
 */
package com.galvovex.reader.memberCenter.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.common.EventMessages;
import com.galvovex.reader.home.util.SignUtil;
import com.galvovex.reader.memberCenter.presenter.ForgetPwPresenter;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.memberCenter.view.ForgetPwView;
import com.galvovex.reader.util.CryptoUtil;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.widget.TypefaceButton;
import com.galvovex.reader.widget.TypefaceEditText;

import java.util.HashMap;

public class DealForgetPWActivity extends BaseActivity implements ForgetPwView {

    @Bind(R.id.forgetpw_password)
    TypefaceEditText forgetpwPassword;
    @Bind(R.id.forgetpw_two_password)
    TypefaceEditText forgetpwTwoPassword;
    @Bind(R.id.forgetpwBtn)
    TypefaceButton forgetpwBtn;

    private String TAG = DealForgetPWActivity.class.getSimpleName();
    /**
     * Both fields hold the values read by the latest validateAndSubmit call and are overwritten on
     * each click.
     */
    public String PASSWORD;
    public String PASSWORD_CONFIRM;
    /**
     * Phone number from the launch bundle, sent as the mobile parameter and also part of the
     * signed string.
     */
    private String phone;

    private ForgetPwPresenter presenter;

    /**
     * Event codes shared between the posting code and receivedForgetPwdEvent; a code posted
     * without a matching case there shows no toast.
     */
    private final int serverErrorCode = 3;
    private final int netErrorCode = 4;
    private final int emptyInputCode = 5;
    private final int emailFormatErrorCode = 6;
    private final int passwordLengthErrorCode = 7;
    private final int passwordConfirmErrorCode = 8;
    private final int forgetPwSuccessCode = 9;
    private final int forgetPwFailCode = 10;

    private String signKey = "";

    @OnClick({R.id.forgetpwBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpwBtn:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A missing "phone" key leaves phone null, and that null then goes into both the params
        // and the sign string.
        phone = bundle.getString("phone");
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.modify_password);
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forgetpdactivity;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; without it the toast events this activity posts
        // would have no subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The presenter gets this activity as its ForgetPwView so it can report back through those
        // methods.
        presenter = new ForgetPwPresenter(this);
    }

    @Override
    public void showLoading() {
        // Disabling the button while loading blocks a second submission of the same request.
        forgetpwBtn.setEnabled(false);
        forgetpwBtn.setFocusable(false);
    }

    @Override
    public void hideLoading() {
        forgetpwBtn.setEnabled(true);
        forgetpwBtn.setFocusable(true);
    }

    @Override
    public void showNetError() {

    }

    public void showException(String s) {

    }

    @Override
    public void showError(String s) {

    }

    /**
     * 构建请求参数，失败时返回 null
     */
    private HashMap buildRequestParams() {
        // Builds mobile, the encrypted new password, the post_sid entry and a signature. The
        // signed string joins post_sid, phone and the encrypted password with '|'. For example,
        // sid "abc", phone "100" and cipher "XYZ" give "abc|100|XYZ". Any exception while
        // encrypting or signing makes the method return null instead of a partial map.
        HashMap params = new HashMap();
        try {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("mobile", phone);
            requestParams.put("password", CryptoUtil.encrypt(forgetpwPassword.getText().toString()));
            requestParams.put("", getResources().getString(R.string.post_sid));
            String b_sign = getResources().getString(R.string.post_sid) + "|" + phone + "|" + CryptoUtil.encrypt(forgetpwPassword.getText().toString());
            String a_sign = SignUtil.sign(signKey, b_sign);
            LogUtil.d(TAG, config + "a_sign:" + a_sign);
            requestParams.put("sign", a_sign);
            params = requestParams;
        } catch (Exception e) {
            params = null;
        }
        return params;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedForgetPwdEvent(EventMessages event) {
        // Dispatches on the static field EventMessages.code. Each known code maps to one toast
        // string, and unknown codes do nothing.
        switch (EventMessages.code) {
            case serverErrorCode:
                ToastUtil.show(context, getString(R.string.SERVER_ERROR_INFO));
                break;
            case netErrorCode:
                ToastUtil.show(context, getString(R.string.NET_ERROR_INFO));
                break;
            case emptyInputCode:
                ToastUtil.show(context, getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO));
                break;
            case emailFormatErrorCode:
                ToastUtil.show(context, getString(R.string.EMAIL_FORMATE_ERROR_INFO));
                break;
            case passwordLengthErrorCode:
                ToastUtil.show(context, getString(R.string.PASSWORD_LENTH_ERROR_INFO));
                break;
            case passwordConfirmErrorCode:
                ToastUtil.show(context, getString(R.string.PASSWORD_CONFIRM_ERROR_INFO));
                break;
            case forgetPwSuccessCode:
                ToastUtil.show(context, getString(R.string.FORGETPW_SUCCESS_INFO));
                break;
            case forgetPwFailCode:
                ToastUtil.show(context, getString(R.string.RORGETPW_FAIL_INFO));
                break;
            default:
                break;
        }
    }

    @Override
    public void forgetComplete(Account account) {
        // A null account counts as failure, the same as one whose isSuccess() is false.
        if (account != null && account.isSuccess()) {
            EventBus.getDefault().post(new EventMessages(forgetPwSuccessCode, getString(R.string.FORGETPW_SUCCESS_INFO)));
        } else {
            EventBus.getDefault().post(new EventMessages(forgetPwFailCode, getString(R.string.RORGETPW_FAIL_INFO)));
        }
        // The screen closes whatever the outcome. The event is posted first, while this activity
        // is still registered to receive it.
        finish();
    }

    /**
     * 验证输入正确性
     */
    private void validateAndSubmit() {
        // Checks run in a fixed order and stop at the first failure: empty password, then length,
        // then confirmation match. An empty confirmation with a valid password therefore fails the
        // match check.
        PASSWORD = forgetpwPassword.getText().toString();
        PASSWORD_CONFIRM = forgetpwTwoPassword.getText().toString();

        if (PASSWORD.equals("")) {
            EventBus.getDefault().post(new EventMessages(emptyInputCode, getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO)));
            return;
        }
        // Accepts 6 to 15 characters inclusive. A 5-character password posts the length error, 6
        // or 15 characters pass, and 16 fail.
        if ((PASSWORD.length() < 6) || (PASSWORD.length() > 15)) {
            EventBus.getDefault().post(new EventMessages(passwordLengthErrorCode, getString(R.string.PASSWORD_LENTH_ERROR_INFO)));
            return;
        }
        // The comparison is exact and case-sensitive, so "abc123" against "ABC123" posts the
        // confirm error.
        if (!PASSWORD.equals(PASSWORD_CONFIRM)) {
            EventBus.getDefault().post(new EventMessages(passwordConfirmErrorCode, getString(R.string.PASSWORD_CONFIRM_ERROR_INFO)));
            return;
        }

        // Reached only after all three checks pass. The params are null here if encryption or
        // signing threw.
        presenter.submit(buildRequestParams());


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later bus posts from reaching this finished activity.
        EventBus.getDefault().unregister(this);

    }
}
