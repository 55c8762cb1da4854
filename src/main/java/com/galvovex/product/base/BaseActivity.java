package com.galvovex.product.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galvovex.product.memberCenter.beans.Account;

import storage.PreferenceHelper;

/**
 * Base of the app's screens that use the key-value cache, the signed-in account and a loading
 * dialog.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {
    protected PreferenceHelper cache;
    protected Account account;
    /** The tabs' red-dot configs. */
    protected helper.RedDotHelper tabConfig = new helper.RedDotHelper();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        cache = PreferenceHelper.getInstance(this);
        account = getAccountInfo();
        super.onCreate(savedInstanceState);
    }

    /** The signed-in account, or null when nobody is signed in. */
    public Account getAccountInfo() {
        return ((com.galvovex.product.ReaderApplication) getApplication()).getAccount();
    }

    /** Called with the new article font size level when the user changes it. */
    protected void onScaleChanged(int scale) {
    }

    /** Same as getAccountInfo. */
    public Account loadAccount() {
        return getAccountInfo();
    }

    /** Stores the signed-in account's JSON where getAccountInfo reads it. */
    protected void saveLoginData(String accountJson) {
        cache.put("login_siteID_" + com.galvovex.lib_framework.app.BaseApp.mode, accountJson);
    }

    /** A message with an OK button. */
    protected void showPromptDialog(String message) {
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton("確定", null).show();
        }
    }

    protected void showLoadingDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Notes that the article newsId of the column columnName was read, with the time, in the
     * "read_cache" preferences (key: the article id, value: "{time}|{columnName}").
     */
    protected void saveCacheEntry(int newsId, String columnName) {
        getSharedPreferences("read_cache", MODE_PRIVATE).edit()
                .putString(String.valueOf(newsId), System.currentTimeMillis() + "|" + columnName).apply();
    }

    /** The article font step (0 = normal) that a pinch on the page changes. */
    protected int fontStep;
    /** True while the screen is paused (players check it before they start). */
    public boolean paused;

    /** Applies the article font step to the page. */
    protected void onScaleStep(int step) {
    }

    /** Keeps the article font step chosen by the reader. */
    protected void saveFontSize(int step) {
    }

    /**
     * A pinch on the page: spreading the fingers raises the font step, pinching lowers it, within
     * 0..4; each change is applied (onScaleStep) and kept (saveFontSize).
     */
    public class ZoomTouchListener implements android.view.View.OnTouchListener {
        private float startDistance;

        @Override
        public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
            if (event.getPointerCount() < 2) {
                return false;
            }
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            switch (event.getActionMasked()) {
                case android.view.MotionEvent.ACTION_POINTER_DOWN:
                    startDistance = distance;
                    break;
                case android.view.MotionEvent.ACTION_POINTER_UP:
                    if (startDistance > 0) {
                        int step = fontStep + (distance > startDistance * 1.2f ? 1 : distance < startDistance / 1.2f ? -1 : 0);
                        step = Math.max(0, Math.min(4, step));
                        if (step != fontStep) {
                            fontStep = step;
                            onScaleStep(step);
                            saveFontSize(step);
                        }
                    }
                    startDistance = 0;
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
