/*
 * Collects free-text feedback, checks that it is non-empty and at most 1000 characters after
 * trimming, and posts it with HttpClient to a fixed feedback endpoint. A live counter under the
 * text box tracks the typed length. The isSubmitting flag is set just before the request and
 * cleared in both callbacks. The three back paths (toolbar home, onBackPressed and the hardware
 * back key) read it: they refuse to leave while a request is pending, and otherwise they hand a
 * non-empty draft to cancelAction or finish.
 */
package com.galvovex.reader.memberCenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.widget.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CheckUtils;

/**
 *
 * 描述：问题反馈
 */
public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @Bind(R.id.edt_feedback_content)
    TypefaceEditText edtFeedbackContent;
    @Bind(R.id.tv_feedback_wordnum)
    TypefaceTextView tvFeedbackWordnum;
    @Bind(R.id.btn_feedback_commit)
    Button btnFeedbackCommit;

    /**
     * Holds the trimmed text from the last submit attempt. userId, nickName and imei are refreshed
     * on each attempt.
     */
    private String content;
    private String userId;
    private String nickName;
    private String imei;

    /**
     * True from the moment a request is sent until a callback clears it, and checked by every back
     * path.
     */
    private boolean isSubmitting = false;

    public Account account = null;

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.voice_replay);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // Turns swipe-back off at runtime as well, matching isSwipeBackEnabled returning false.
        setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {
        edtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw, untrimmed length, so leading and trailing spaces count here but
                // not in validateContent. For example, " hi " shows 4 but validates as 2.
                tvFeedbackWordnum.setText("" + s.length());
                // The branch flips above 1000, the same limit that validateContent enforces.
                if(s.length() > 1000){
                    tvFeedbackWordnum.setTextColor(Color.parseColor(""));
                }else{
                    tvFeedbackWordnum.setTextColor(Color.parseColor(""));
                }
            }
        });
    }

    @OnClick({R.id.img_left_navagation_back,R.id.btn_feedback_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback_commit:
                submitFeedback();
                break;
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     *  提交反馈
     */
    private void submitFeedback(){
        content = edtFeedbackContent.getText().toString().trim();
        // Without an account, the user id falls back to "0" and the nickname to the
        // base_mobile_user string.
        if (account != null) {
            userId = account.getUid() + "";
            nickName = account.getNickName();
        } else {
            userId = "0";
            nickName = getString(R.string.base_mobile_user);
        }
        imei = CheckUtils.getDeviceId(context);

        // Only a valid draft closes the keyboard and sends. The request carries only the post_sid
        // entry and the trimmed content.
        if (validateContent()) {
            hideKeyboard(edtFeedbackContent);
            HashMap params = new HashMap<>();
            params.put("", getResources().getString(R.string.post_sid));
            params.put("content", content);
            // Set before the call so that a back press during the request is refused until a
            // callback arrives.
            isSubmitting = true;
            postFeedback(getFeedbackUrl(), params);
        }
    }

    /**
     * hide keyboard
     * @param v
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the given view's window token. Flag 0 hides the keyboard even if it was shown
        // explicitly.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * build feedback url
     */
    private String getFeedbackUrl() {
        return "https://h5.app-server.example/api/feedBack?";
    }

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * 提交反馈接口
     *
     * @param url
     * @param params
     */
    private void postFeedback(String url, HashMap params) {
        HttpClient.getInstance().post(url, params, new RequestCallback<String>() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String data) {
                // Cleared first so that every success callback releases the back guard, including
                // one with empty data that shows no toast.
                isSubmitting = false;
                LogUtil.d(config, config + "-postSubmitFeedback-onSuccess-" + data);
                if (data != null && !data.equals("")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // getBoolean throws JSONException when "success" is missing or cannot be
                        // read as a boolean. That lands in the catch and shows the failure toast,
                        // as malformed JSON does.
                        boolean success = object.getBoolean("success");
                        if (success) {
                            ToastUtil.show(FeedBackActivity.this.context, getResources().getString(R.string.ask_feedback_submint_success));
                            // Only a positive answer closes the screen. A rejection keeps the
                            // draft so the user can retry.
                            finish();
                        } else {
                            ToastUtil.show(context, getString(R.string.upload_fail_replay));
                        }

                    } catch (JSONException e) {
                        ToastUtil.show(context, getString(R.string.upload_fail_replay));
                    }
                    isSubmitting = false;
                }
            }

            @Override
            public void onFail(String exception) {
                ToastUtil.show(context, getString(R.string.upload_fail_replay));
                LogUtil.d(config, config + "-postSubmitFeedback-onFail-" + exception);
                // Clearing the flag lets the user leave or resubmit after a request failure.
                isSubmitting = false;
            }
        });
    }

    /**
     * 反馈内容的输入正确性
     */
    private boolean validateContent() {
        // Both checks use the trimmed text. For example, 1000 characters pass and 1001 show the
        // limit toast.
        if (StringUtil.isEmpty(content)) {
            Toast.makeText(context, getString(R.string.input_replay_content), Toast.LENGTH_LONG).show();
            return false;
        } else if (content.length() > 1000) {
            Toast.makeText(context, getString(R.string.input_replay_content_almit), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs first, but its return value is ignored and every item is reported as handled.
        super.onOptionsItemSelected(item);
        // Only the home item gets the back guard below, which is the same logic as onBackPressed.
        if (item.getItemId() == R.id.home) {
            if(isSubmitting){
                ToastUtil.show(context,getString(R.string.baoliao_now_tijiao));
            }else{
                if(!edtFeedbackContent.getText().toString().equals("")){
                    cancelAction();
                }else{
                    finish();
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed(){
        // A pending request blocks leaving. Otherwise a non-empty draft goes to cancelAction
        // instead of being dropped, with whitespace counting as content here, and an empty one
        // just finishes.
        if(isSubmitting){
            ToastUtil.show(context,getString(R.string.baoliao_now_tijiao));
        }else{
            if(!edtFeedbackContent.getText().toString().equals("")){
                cancelAction();
            }else{
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back key event. Repeat events from a held key, with a repeat
        // count above 0, fall through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(isSubmitting){
                ToastUtil.show(context,getString(R.string.baoliao_now_tijiao));
            }else{
                if(!edtFeedbackContent.getText().toString().equals("")){
                    cancelAction();
                }else{
                    finish();

                }
            }
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
