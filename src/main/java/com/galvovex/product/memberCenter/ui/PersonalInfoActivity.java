/*
 * Shows and edits the signed-in member's profile: head image, nickname, sex, birthday, bound phone
 * and third-party bindings, plus logout and account cancellation. refreshUi takes the account from
 * the application, fills the fields and asks AccountPresenter for bind state. The presenter
 * answers through the overridden callbacks such as onAccountLoaded, onInfoModified, onAccountSaved
 * and onLogout, which update the bind flags, the cached login JSON and the screen. Nickname, sex
 * and birthday edits all end in submitUserInfo, which sends the four local copies together. A new
 * head image goes from album or camera to SelectPictureActivity for cropping, then to
 * uploadHeadImage, whose sticky LoginInfoEvent comes back through refreshLoginInfo to run
 * refreshUi again.
 */
package com.galvovex.product.memberCenter.ui;

import presenter.AccountPresenter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import presenter.ModifyPresenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.OnClick;

import popup.ChangeHeadPopup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.SelectPictureActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.bean.OutLoginBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.lib_framework.views.TypefaceTextView;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

import callback.SmsCallback;
import views.UserInfoView;

import com.bumptech.glide.request.RequestListener;

import http.HttpClient;

import com.bumptech.glide.request.target.Target;

import utils.DeviceUtils;
import common.ProgressView;
import util.StringUtils2;
import utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import callback.RequestCallback;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import common.AppConfig;

import events.AccountEvents;
import account.AccountManager;

import com.google.gson.Gson;

/**
 * Passes itself to AccountPresenter as the view, so presenter results arrive as calls on the
 * overridden callback methods below.
 */
public class PersonalInfoActivity extends BaseActivity implements UserInfoView, SmsCallback, ProgressView {
    /**
     * Shared by showLoading, hideLoading and the upload callbacks; hideLoading nulls it after
     * dismissing.
     */
    private ProgressDialog progressDialog;
    @Bind(R.id.img_right_submit)
    View imgRightSubmit;

    @Bind(R.id.personal_info_head)
    CircleImageView personalInfoHead;
    @Bind(R.id.personal_info_change_head)
    RelativeLayout personalInfoChangeHead;
    @Bind(R.id.personal_info_et_username)
    TypefaceEditText personalInfoEtUserName;
    @Bind(R.id.personal_info_et_nickname)
    TypefaceEditText personalInfoEtNickname;
    @Bind(R.id.personal_info_et_email)
    TypefaceEditText personalInfoEtEmail;
    @Bind(R.id.personal_info_btn_bind_qq)
    View personalInfoBtnBindQQ;
    @Bind(R.id.personal_info_btn_bind_wechat)
    View personalInfoBtnBindWechat;
    @Bind(R.id.personal_info_btn_bind_weibo)
    View personalInfoBtnBindWeibo;
    @Bind(R.id.et_mobilephone)
    TypefaceEditText personalInfoEtMoilephone;
    @Bind(R.id.personal_info_btn_bind_third_account)
    View personal_info_btn_bind_third_account;
    @Bind(R.id.personal_info_btn_bind_qq_img)
    ImageView img_qq;
    @Bind(R.id.personal_info_btn_bind_wechat_img)
    ImageView img_wechat;
    @Bind(R.id.personal_info_btn_bind_weibo_img)
    ImageView img_weibo;
    @Bind(R.id.personal_info_btn_logout)
    TypefaceTextViewInCircle personalInfoLogout;
    @Bind(R.id.personal_info_et_sex)
    TypefaceEditText personalSex;
    @Bind(R.id.personal_info_et_birthday)
    TypefaceEditText personalBirthday;

    @Bind(R.id.wechant_switch)
    ShSwitchView wechatSwitch;

    @Bind(R.id.qq_switch)
    ShSwitchView qqSwitch;

    @Bind(R.id.sina_switch)
    ShSwitchView SinaSwitch;
    @Bind(R.id.sns_layout)
    LinearLayout snsLayout;
    @Bind(R.id.personal_info_sex_group)
    LinearLayout sexGroup;
    @Bind(R.id.sex_man)
    TypefaceTextViewInCircle sexMan;
    @Bind(R.id.sex_women)
    TypefaceTextViewInCircle sexWomen;
    @Bind(R.id.ll_bind_phone)
    LinearLayout llBindPhone;
    @Bind(R.id.ll_modify_password)
    LinearLayout llModifyPassword;
    @Bind(R.id.line_pwd)
    View linePwd;
    @Bind(R.id.line_nickname)
    LinearLayout lineNickname;

    /**
     * Set first in onDestroy so that a head-reload message still queued on headHandler does
     * nothing afterwards.
     */
    private boolean isDestroyed;


    /**
     * Replaced by refreshUi from the application, and filled from the cached login JSON in
     * onAccountLoaded when still null. showUserInfo, the bind calls and the upload all read it.
     */
    private Account currentAccount = null;
    private AccountPresenter accountPresenter = null;
    private ModifyPresenter modifyPresenter = null;
    private SharedPreferences userPrefs = null;
    /**
     * 0 stands for man and 1 for woman, the same order as the sex dialog items; sex holds the
     * matching "1" or "2".
     */
    private int sexIndex;

    /**
     * Local copies filled by fillUserInfo. The edit handlers change nickname, sex and birthday,
     * and submitUserInfo sends these copies rather than reading the text fields.
     */
    private String uid;
    private String headUrl;
    private String nickname;
    private String email;
    private String birthday;
    private String sex;
    private String phone;
    /**
     * Kept in a field so the OK and Cancel listeners inside the custom view can dismiss the dialog
     * that contains them.
     */
    private MaterialDialog nickDialog;

    /**
     * Set from the keys of the other-accounts JSON in onAccountLoaded. The switches and bind icons
     * pass these stored flags to bindThirdAccount.
     */
    private boolean qqBound = false;
    private boolean wechatBound = false;
    private boolean sinaBound = false;
    /**
     * The dialog is built once and then reused by every later logout tap.
     */
    private AlertDialog.Builder logoutDialogBuilder;
    private AlertDialog logoutDialog;

    /**
     * Request codes for onActivityResult. The activity also uses 2 for phone binding, 1144 for
     * cancellation and 18 for the camera permission.
     */
    protected int REQUEST_CAPTURE = 1000;
    protected int REQUEST_ALBUM = 1001;
    protected int REQUEST_CROP = 1002;
    /**
     * Rebuilt on every processPickedImages call that gets a non-empty map.
     */
    private BitmapFactory.Options bitmapOptions;
    protected String imagePath;
    /**
     * The file path the camera writes to, set in launchCamera and read when REQUEST_CAPTURE
     * returns.
     */
    private String cameraPath;
    /**
     * Made anew on each head tap so pickerClickListener can dismiss the popup that was tapped.
     */
    private ChangeHeadPopup changeHeadPopup;
    /**
     * Created on the main thread, so it uses that thread's looper. It reloads the head image after
     * a failed load, using the head URL from currentAccount at the moment the message arrives.
     */
    private Handler headHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // BaseApp.initialized is checked too, so no reload runs while the app reports itself
            // uninitialized.
            if (isDestroyed || !BaseApp.initialized) {
                return;
            }
            // msg.what is not read; any message reloads the head from currentAccount.
            loadHeadImage(currentAccount.getMember().getHead());
        }
    };
    /**
     * Start from today in showBirthdayPicker and hold the picked parts after onDateSet.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    // show the bind icons depends on the status of binding
    public void updateBindIcons(boolean qqBound, boolean sinaBound, boolean wxBound) {
        // Bound accounts show at full opacity and unbound ones at 0.3, so every icon stays visible
        // but unbound ones look dimmed.
        if (qqBound) {
            personalInfoBtnBindQQ.setAlpha(1);
        } else {
            personalInfoBtnBindQQ.setAlpha(0.3f);
        }

        if (sinaBound) {
            personalInfoBtnBindWeibo.setAlpha(1);
        } else {
            personalInfoBtnBindWeibo.setAlpha(0.3f);
        }

        if (wxBound) {
            personalInfoBtnBindWechat.setAlpha(1);
        } else {
            personalInfoBtnBindWechat.setAlpha(0.3f);
        }
    }

    /**
     * 绑定activity中的checkbox
     */
    private void bindSwitches() {
        // Each switch starts from its stored bound flag, so bindSwitches must run after
        // onAccountLoaded sets the flags.
        qqSwitch.setOn(qqBound);
        // The listener ignores isOn and passes the stored qqBound flag, as the bind icon in
        // onClick does. The presenter therefore sees the same value from either control.
        qqSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                accountPresenter.bindThirdAccount("tencent_QQ", currentAccount, qqBound, getThirdAccountOid("tencent_QQ"), ReaderApplication.appVersionName);
            }
        });

        wechatSwitch.setOn(wechatBound);
        wechatSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                accountPresenter.bindThirdAccount("tencent_wechat", currentAccount, wechatBound, getThirdAccountOid("tencent_wechat"), ReaderApplication.appVersionName);
            }
        });

        SinaSwitch.setOn(sinaBound);
        SinaSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                accountPresenter.bindThirdAccount("sina_weibo", currentAccount, sinaBound, getThirdAccountOid("sina_weibo"), ReaderApplication.appVersionName);
            }
        });
    }

    /**
     * 验证用户输入的内容是否合法
     */
    private boolean validateInput() {
        // Only a blank nickname or a non-blank malformed email fails. A blank email passes, and
        // the first failing field gets focus with its text selected.
        if (StringUtils.isBlank(nickname)) {
            ToastUtils.show(this, ("昵称不能为空"));
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        } else if (!StringUtils.isBlank(email) && !DeviceUtils.isEmail(email)) {
            ToastUtils.show(this, ("邮箱格式不正确"));
            personalInfoEtEmail.requestFocus();
            personalInfoEtEmail.selectAll();
            return false;
        }
        return true;
    }

    /**
     * Both paths reach launchCamera: directly when the permission is already granted, or from
     * onRequestPermissionsResult after the user grants request 18.
     */
    private void checkCameraPermission() {
        //检查权限
        int permissionState = androidx.core.content.ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.CAMERA);

        //权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        } else {
            //弹出对话框申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    18);
        }
    }


    /**
     * Used only below Android Q. The file lives in the app's own pictures directory and is named
     * by the pattern yyyyMMdd_HHmmss with no extension. It returns null when the storage holding
     * that file is not mounted.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdir makes only the last directory level, and its result is not checked.
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File mediaFile = new File(storageDir, timeStamp);
        if (!Environment.MEDIA_MOUNTED.equals(androidx.core.os.EnvironmentCompat.getStorageState(mediaFile))) {
            return null;
        }
        return mediaFile;
    }

    /**
     * Static, so the capture URI outlives this activity instance; onActivityResult reads it back
     * for REQUEST_CAPTURE.
     */
    private static Uri photoUri;
    private boolean isAndroidQ = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);

    /**
     * Inserts an empty image row and returns its content URI. It picks external storage when
     * mounted and internal otherwise; launchCamera asks the camera to write into that row.
     */
    private Uri insertImageUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Each map entry ends in uploadHeadImage(picturePath) unless its bitmap cannot be made, in
     * which case a toast shows and the whole method returns. onActivityResult passes a single
     * "JPG" entry, so one crop leads to one upload.
     */
    private void processPickedImages(HashMap<String, Object> resultMap) {
        String picturePath = null;
        Bitmap mBitmap = null;
        if (resultMap != null && resultMap.size() > 0) {
            bitmapOptions = new BitmapFactory.Options();
            // inSampleSize 4 decodes a quarter of the width and height, so a 4000x3000 file
            // becomes 1000x750. ARGB_4444 halves the bytes per pixel again.
            bitmapOptions.inSampleSize = 4;
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmapOptions.inPurgeable = true;
            bitmapOptions.inInputShareable = true;
            Set<?> set = resultMap.entrySet();
            Iterator<?> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
                System.out.println(entry.getKey() + ":" + entry.getValue() + ":" + entry.hashCode());
                String key = ((String) entry.getKey());
                Object value = entry.getValue();
                if (key.equals("JPG")) {
                    picturePath = (String) value;
                    Log.i("test", "picturePath===" + picturePath);
                    mBitmap = BitmapFactory.decodeFile(picturePath, bitmapOptions);
                } else if (key.equals("Camera")) {
                    // For the "Camera" and "Video" keys picturePath stays null, so the
                    // ExifInterface constructor below throws, the exception is caught, and degree
                    // stays 0.
                    mBitmap = (Bitmap) value;
                } else if (key.equals("Video")) {
                    mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.movie_player);
                }

                if (mBitmap != null) {
                    int degree = 0;
                    ExifInterface exifInterface = null;
                    try {
                        exifInterface = new ExifInterface(picturePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (exifInterface != null) {
                        // Only the 90, 180 and 270 orientation tags give a rotation; a missing tag
                        // reads as 0 and any other value leaves degree at 0.
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degree = 270;
                                break;
                        }
                    }

                    if (degree != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degree);
                        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                    }
                } else {
                    // A null bitmap stops all remaining entries too, not just the current one.
                    Toast.makeText(this, "图片创建失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The upload sends the file at picturePath, not the rotated bitmap.
                uploadHeadImage(picturePath);
            }
        }
    }

    /**
     * After removing the file, it also tries to remove the parent directory. File.delete fails on
     * a non-empty directory, so the parent goes away only once it is empty.
     */
    private void deleteImageFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            if (file.getParentFile().exists()) {
                file.getParentFile().delete();
            }
        }
    }

    /**
     * Handles the two buttons of ChangeHeadPopup. It dismisses the popup before acting, so the
     * popup is gone while the album or camera screen is open.
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            changeHeadPopup.dismiss();
            switch (v.getId()) {
                case R.id.modify_userinfo_pick_photo:
                    Intent intent = new Intent(PersonalInfoActivity.this, AlbumActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("activityType", "PersonalInfoActivity");
                    mBundle.putString("whoCalled", "picture");
                    // max 1 limits the album to one picture; REQUEST_ALBUM then routes the result
                    // to the crop screen.
                    mBundle.putInt("max", 1);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, REQUEST_ALBUM);
                    break;
                case R.id.modify_userinfo_take_photo:

                    checkCameraPermission();

                    break;

            }
        }

    };

    /**
     * 获取第三方登录账号id
     */
    private String getThirdAccountOid(String type) {

        // Reads the cached JSON shaped {"value":{"tencent_QQ":{"oid":...}}} and returns value,
        // then the given type, then oid. A missing key or bad JSON throws, is caught, and gives
        // null, as does an empty cache.
        String otherAccounts = cache.get("other_accounts_siteID_" + BaseApp.mode);
        if (!StringUtils.isBlank(otherAccounts)) {
            try {
                JSONObject accountJson = new JSONObject(otherAccounts);
                JSONObject data = accountJson.getJSONObject("value");
                String oid = data.getJSONObject(type).getString("oid");
                return oid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置用户自定义信息
     */
    private void fillUserInfo(Account account) {
        // A null account leaves the previous local copies unchanged.
        if (account == null) {
            return;
        }

        // These copies are what submitUserInfo sends later, so after refreshUi an edit to one
        // field still sends the others' current values.
        this.uid = account.getMember().getUid();
        this.headUrl = account.getMember().getHead();
        this.nickname = account.getMember().getNickname();
        this.email = account.getMember().getEmail();
        this.phone = account.getMember().getPhone();
        this.birthday = account.getMember().getBirthday();
        this.sex = account.getMember().getSex();

        if (account.getIsThirdPartyLogin()) {
            snsLayout.setVisibility(View.GONE);
        } else {
            snsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置绑定手机号码
     */
    private void fillPhoneNumber() {
        // Prefers the application's bound phone and falls back to the account member's phone. If
        // both are empty the field is left as it was.
        String accountPhone = ReaderApplication.getInstance().getBindPhone();
        if (!TextUtils.isEmpty(accountPhone)) {
            personalInfoEtMoilephone.setText(accountPhone);
        } else {
            Account accountLog = ReaderApplication.getInstance().getAccount();
            if (accountLog != null) {
                Account.MemberEntity member = accountLog.getMember();
                if (member != null) {
                    if (!TextUtils.isEmpty(member.getPhone())) {
                        personalInfoEtMoilephone.setText(member.getPhone());
                    }
                }
            }
        }
    }

    /**
     * activity启动时调用,初始化参数变量
     */
    @Override
    protected void initData() {
        // The presenter is started before refreshUi, which calls loadBindStatus on it.
        userPrefs = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        accountPresenter = new AccountPresenter(this);
        accountPresenter.start();

        // fill up the data including username ,phone, email, etc
        refreshUi();
    }

    /**
     * 退出当前登录帐号
     */
    private void requestLogout() {

        // A successful logout comes back through onLogout, which clears the cached login and
        // closes the screen.
        accountPresenter.logout(currentAccount, ReaderApplication.getInstance().getAppDeviceId(), ReaderApplication.appVersionName, this);
    }

    @Override
    public void onAccountSaved(Account account, boolean success) {

        // Sticky, so subscribers registered later still receive the saved account; this activity
        // finishes right after.
        EventBus.getDefault().postSticky(new AccountEvents.LoginInfoEvent(account));
        hideLoading();
        finish();
    }

    @Override
    public void onLogout() {

        // Drops the cached login JSON before refreshLoginState so the refresh sees no stored
        // login. The sticky event with null then tells subscribers the account is gone.
        cache.remove("login_siteID_" + BaseApp.mode);
        ReaderApplication.getInstance().refreshLoginState();
        EventBus.getDefault().postSticky(new AccountEvents.LoginInfoEvent(null));
        hideLoading();
        finish();
    }

    private void launchCamera() {
        Intent intentCameo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture; in that case
        // nothing happens and no error is shown.
        if (intentCameo.resolveActivity(getPackageManager()) != null) {
            Uri outputUri;

            if (isAndroidQ) {
                outputUri = insertImageUri();
                // On Q and later, cameraPath comes from the DATA column of the inserted MediaStore
                // row; getRealPathFromUri gives "" if the row cannot be read.
                cameraPath = getRealPathFromUri(outputUri);
            } else {
                File outputFile = null;
                try {
                    outputFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (outputFile != null) {
                    cameraPath = outputFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputUri = FileProvider.getUriForFile(this,
                                this.getPackageName() + ".provider",
                                outputFile);
                    } else {
                        outputUri = Uri.fromFile(outputFile);
                    }

                } else {
                    outputUri = null;
                }
            }

            // With no output URI the camera is not started, so a failed file or row creation ends
            // the flow silently.
            photoUri = outputUri;

            if (photoUri != null) {
                intentCameo.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The write grant lets the camera app write into the content URI it was given.
                intentCameo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intentCameo, REQUEST_CAPTURE);
            }
        }
    }

    @Override
    public void onAccountLoaded(String otherAccounts) {
        // Falls back to the cached login JSON only when refreshUi found no account.
        if (currentAccount == null) {
            currentAccount = Account.objectFromData(cache.get("login_siteID_" + BaseApp.mode));
        }
        if (currentAccount != null) {
            if (currentAccount.getIsThirdPartyLogin()) {
                snsLayout.setVisibility(View.GONE);
            } else {
                snsLayout.setVisibility(View.GONE);
                try {
                    // A null argument means to use the last cached copy; a non-null one replaces
                    // the cache, so getThirdAccountOid then sees the newest oids.
                    if (otherAccounts == null) {
                        otherAccounts = cache.get("other_accounts_siteID_" + BaseApp.mode);
                    } else {
                        cache.put("other_accounts_siteID_" + BaseApp.mode, otherAccounts);
                    }
                    if (!StringUtils.isBlank(otherAccounts)) {
                        JSONObject accountJson = new JSONObject(otherAccounts);

                        JSONObject data = accountJson.getJSONObject("value");

                        // A type counts as bound exactly when its key is present under "value";
                        // its contents are not checked here.
                        if (data.has("sina_weibo")) {
                            sinaBound = true;
                        } else {
                            sinaBound = false;
                        }

                        if (data.has("tencent_wechat")) {
                            wechatBound = true;
                        } else {
                            wechatBound = false;
                        }

                        if (data.has("tencent_QQ")) {
                            qqBound = true;
                        } else {
                            qqBound = false;
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSON error, which keeps the flags from the previous load.
                updateBindIcons(qqBound, sinaBound, wechatBound);
                hideLoading();
            }
        }
        // Runs even when no account could be found, so the switches always get listeners.
        bindSwitches();
    }

    @Override
    public void onInfoModified(String infomation) {
        // Copies the edited local values into the account from loadAccount, so the cached JSON
        // written below carries the change.
        Account account = loadAccount();
        account.getMember().setNickname(nickname);
        account.getMember().setBirthday(birthday);
        account.getMember().setSex(sex);
        if (!StringUtils.isBlank(infomation)) {
            ToastUtils.show(context, infomation);
        }

        //save loginInfo

        cache.remove("login_siteID_" + BaseApp.mode);
        // The cache entry is rewritten as Gson JSON of the whole account and replaces the previous
        // login entry.
        cache.put("login_siteID_" + BaseApp.mode, new Gson().toJson(account));
        // Nicknames holding a backslash are shown through StringUtils2.unescape; others are shown
        // as stored.
        if (account.getMember().getNickname().contains("\\")) {
            personalInfoEtNickname.setText(StringUtils2.unescape(nickname));
        } else {
            personalInfoEtNickname.setText(nickname);
        }

        personalBirthday.setText(birthday);
        // Only "1" and "2" update the sex text, the two buttons and sexIndex; any other value
        // leaves them unchanged.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                personalSex.setText("男");
                sexMan.setSelected(true);
                sexWomen.setSelected(false);
                sexIndex = 0;
            } else if (sex.equals("2")) {
                personalSex.setText("女");
                sexWomen.setSelected(true);
                sexMan.setSelected(false);
                sexIndex = 1;
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(this, errorMsg);
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void onLogoutRequested(String s) {
        OutLoginBean outLoginBean = new OutLoginBean();
        outLoginBean.setName("退出了");
        // A plain post, not sticky, so only subscribers registered at this moment receive the
        // OutLoginBean.
        EventBus.getDefault().post(outLoginBean);
    }

    private void showUserInfo() {

        if (currentAccount == null) {
            return;
        }
        personalInfoEtUserName.setText(currentAccount.getMember().getUsername());
        // The username and email are shown but disabled, so they cannot be edited here.
        personalInfoEtUserName.setEnabled(false);

        if (currentAccount.getMember().getNickname().contains("\\")) {
            personalInfoEtNickname.setText(StringUtils2.unescape(currentAccount.getMember().getNickname()));
        } else {
            personalInfoEtNickname.setText(currentAccount.getMember().getNickname());
        }

        personalInfoEtEmail.setText(currentAccount.getMember().getEmail());
        personalInfoEtEmail.setEnabled(false);

        personalBirthday.setText(currentAccount.getMember().getBirthday());
        // The phone may be set up to three times: first from the member, then from getBindPhone
        // when userTermsAccepted2 is set (even if that is empty), and finally by fillPhoneNumber.
        String bindphone = currentAccount.getMember().getPhone();
        if (!TextUtils.isEmpty(bindphone)) {
            personalInfoEtMoilephone.setText(bindphone);
        }
        if (ReaderApplication.getInstance().userTermsAccepted2) {
            String accountPhoneNumber = ReaderApplication.getInstance().getBindPhone();
            personalInfoEtMoilephone.setText(accountPhoneNumber);
        }
        if (!app.userTermsAccepted2) {
            llModifyPassword.setVisibility(View.VISIBLE);
        } else {
            llModifyPassword.setVisibility(View.GONE);
        }
        // The same "1" and "2" mapping as onInfoModified, read here from currentAccount instead of
        // the local copy.
        String sex = currentAccount.getMember().getSex();
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                personalSex.setText("男");
                sexMan.setSelected(true);
                sexWomen.setSelected(false);
                sexIndex = 0;
            } else if (sex.equals("2")) {
                personalSex.setText("女");
                sexWomen.setSelected(true);
                sexMan.setSelected(false);
                sexIndex = 1;
            }
        }
        fillPhoneNumber();
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.setting_personal_info;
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
        return ("個人設置");
    }

    @Override
    protected void onPreInit() {
        imgRightSubmit.setVisibility(View.GONE);
        // The watcher is added once here, so nickname text changes are length-checked for the life
        // of the activity.
        personalInfoEtNickname.addTextChangedListener(new NicknameWatcher());
        // Registering delivers any sticky LoginInfoEvent already posted, so refreshLoginInfo can
        // run refreshUi straight away; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * Keeps the nickname field near 13 characters by removing the character before the cursor when
     * the text captured in beforeTextChanged is longer than 13.
     */
    class NicknameWatcher implements TextWatcher {
        private final int maxLength = 13;//最大值
        private int selectionStart;
        private int selectionEnd;
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = personalInfoEtNickname.getSelectionStart();
            selectionEnd = personalInfoEtNickname.getSelectionEnd();
            if (lastText.length() > maxLength) {//如果字数大于13
                if (lastText.length() > 0) {//如果字数大于0
                    try {
                        // With 14 characters and the cursor at 5, delete(4, 5) removes the fifth
                        // character. setText then runs this watcher again, and setSelection puts
                        // the cursor back at 5; a cursor at 0 gives index -1, whose exception is
                        // caught.
                        s.delete(selectionStart - 1, selectionEnd);//就删除掉第selectionStart-1到selectionEnd的字符串
                        int tempSelection = selectionStart;
                        personalInfoEtNickname.setText(s);//将删除后的editable值设置到personalInfoEtNickname上
                        personalInfoEtNickname.setSelection(tempSelection);//设置personalInfoEtNickname上光标位置为tempSelection
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }
    }

    @OnClick({R.id.et_mobilephone, R.id.personal_info_et_nickname, R.id.personal_info_et_sex, R.id.personal_info_et_birthday, R.id.sex_man,
            R.id.sex_women, R.id.personal_info_change_head, R.id.personal_info_btn_logout,
            R.id.personal_info_btn_bind_qq_img, R.id.personal_info_btn_bind_wechat_img,
            R.id.personal_info_btn_bind_weibo_img, R.id.img_right_submit, R.id.ll_modify_password, R.id.personal_info_btn_bind_main_account, R.id.cancellation_btn})
    public void onClick(final View v) {
        // One handler for every click target; the branch is chosen only by view id.
        switch (v.getId()) {
            // The bind icons do the same thing as the switches and pass the stored bound flag for
            // their account type.
            case R.id.personal_info_btn_bind_qq_img:
                accountPresenter.bindThirdAccount("tencent_QQ", currentAccount, qqBound, getThirdAccountOid("tencent_QQ"), ReaderApplication.appVersionName);
                break;
            case R.id.personal_info_btn_bind_wechat_img:
                accountPresenter.bindThirdAccount("tencent_wechat", currentAccount, wechatBound, getThirdAccountOid("tencent_wechat"), ReaderApplication.appVersionName);
                break;
            case R.id.personal_info_btn_bind_weibo_img:
                accountPresenter.bindThirdAccount("sina_weibo", currentAccount, sinaBound, getThirdAccountOid("sina_weibo"), ReaderApplication.appVersionName);
                break;
            case R.id.personal_info_et_sex:
                showSexDialog();

                break;
            case R.id.sex_man:
                // Sets only the local sex and submits; the text and button highlight change when
                // onInfoModified reports success.
                sex = "1";
                submitUserInfo();
                break;
            case R.id.sex_women:
                sex = "2";
                submitUserInfo();
                break;
            case R.id.personal_info_et_nickname:
                // With userTermsAccepted2 set, a toast saying third-party logins cannot change the
                // nickname replaces the dialog.
                if (ReaderApplication.getInstance().userTermsAccepted2) {
                    ToastUtils.show(this, ("第三方登錄不能修改暱稱"));
                } else {
                    showNicknameDialog();
                }
                break;
            case R.id.personal_info_et_birthday:
                showBirthdayPicker();
                break;
            case R.id.et_mobilephone:
                // Request code 2 matches the phone-number branch of onActivityResult.
                Intent intent = new Intent(this, BindPhoneActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.personal_info_change_head:
                if (ReaderApplication.getInstance().userTermsAccepted2) {
                    ToastUtils.show(this, ("第三方登錄不能修改頭像"));
                } else {
                    // peekDecorView is non-null only once the window has a decor view, so the
                    // keyboard is hidden only on an existing window before the popup appears.
                    if (getWindow().peekDecorView() != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    changeHeadPopup = new ChangeHeadPopup(this, pickerClickListener);
                    changeHeadPopup.showAtLocation((View) findViewById(R.id.personal_info_change_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.personal_info_btn_logout:
                showLogoutDialog();
                break;
            case R.id.img_right_submit:
                // Only acts when the submit image is visible; onPreInit hides it.
                if (imgRightSubmit.getVisibility() == View.VISIBLE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    submitUserInfo();
                }
                break;
            case R.id.personal_info_btn_bind_main_account:
                startActivity(new Intent(this, BindMainAccountActivity.class));
                break;
            case R.id.ll_modify_password:
                Intent editPasswordIntent = new Intent(this, EditPasswordActivity.class);
                startActivity(editPasswordIntent);
                break;
            case R.id.cancellation_btn:
                //注销
                Intent cancellationActivityIntent = new Intent(this, CancellationActivity.class);
                // onActivityResult treats request 1144 with result code 1155 as a request to log
                // out.
                startActivityForResult(cancellationActivityIntent, 1144);
                break;
        }
    }


    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH);
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, birthYear, birthMonth, birthDay);
        // Today is the latest selectable date, so a future birthday cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());//设置当前日期为最大日期
        datePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            // The date is acted on only while the picker view is shown.
            if (view.isShown()) {
                birthYear = year;
                // The picker's month is 0-based. Year 2001, month 2 and day 5 give "03" and "05",
                // so birthday becomes "2001-03-05"; month 9 gives "10" with no padding.
                String monthStr = ((month < 9) ? "0" + (birthMonth = (month + 1)) : String
                        .valueOf(birthMonth = (month + 1)));
                String dayStr = ((day < 10) ? "0" + (birthDay = day) : String
                        .valueOf(birthDay = day));
                // birthMonth ends up holding the 0-based month, while the padded string holds the
                // 1-based one.
                birthMonth = month;
                birthday = birthYear + "-" + monthStr + "-" + dayStr;
                submitUserInfo();
            }
        }
    };

    private void showNicknameDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.view_personal_change_nick, false);
        // The dialog is shown first so the custom view's children exist for the lookups below.
        nickDialog = builder.show();
        //自定义布局可见情况下 底部按钮(本自定义布局默认不可见)显示与否不能 通过判断 返回值 来操作。应该通过 直接获取自定义视图来操作
        View customView = nickDialog.getCustomView();
        TypefaceEditText nickEdit = (TypefaceEditText) (customView.findViewById(R.id.et_nick));
        // The dialog starts with the current nickname and the cursor at its end.
        nickEdit.setText(personalInfoEtNickname.getText());
        nickEdit.setSelection(personalInfoEtNickname.getText().length());
        TypefaceTextView tvCancel = (TypefaceTextView) customView.findViewById(R.id.tv_cancel);
        TypefaceTextView tvOk = (TypefaceTextView) customView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored and the dialog stays open; otherwise the text is trimmed
                // before the length check.
                if (!TextUtils.isEmpty(nickEdit.getText())) {
                    nickname = nickEdit.getText().toString().trim();
                    // Up to 15 trimmed characters are submitted and the dialog closes; longer
                    // input shows a toast and keeps the dialog open.
                    if (nickname.length() <= 15) {
                        submitUserInfo();
                        if (nickDialog.isShowing()) {
                            nickDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "你輸入的字數已經超過了限制！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nickDialog.isShowing()) {
                    nickDialog.dismiss();
                }
            }
        });
    }

    /**
     * Every profile edit goes through here. Validation failures stop the request, and the result
     * returns through onInfoModified.
     */
    private void submitUserInfo() {
        if (!validateInput()) {
            return;
        }

        // A LinkedHashMap keeps the fields in the order uid, nickname, sex, birthday.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uid", uid);
        map.put("nickname", nickname);
        // The string concatenation turns a null sex into the text "null".
        map.put("sex", sex + "");
        map.put("birthday", birthday);
        accountPresenter.updateUserInfo(map, ReaderApplication.appVersionName);
    }

    private void showSexDialog() {
        // The preselected item comes from the displayed text: "女" preselects index 1, and anything
        // else, including empty, preselects index 0.
        String sexStr = personalSex.getText().toString().trim();
        if ("女".equals(sexStr)) {
            sexIndex = 1;
        } else {
            sexIndex = 0;
        }
        new MaterialDialog.Builder(this)
                .title("修改性别")
                .items(R.array.sex_values)
                .itemsCallbackSingleChoice(sexIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        sexIndex = which;
                        // Item 1 maps to sex "2" and item 0 to "1"; the text changes right away,
                        // before the server answers.
                        sex = sexIndex == 1 ? "2" : "1";
                        if (sexIndex == 1) {
                            personalSex.setText("女");
                        } else {
                            personalSex.setText("男");
                        }
                        submitUserInfo();
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .positiveText("確定")
                .negativeText(("取消"))
                .show();
    }


    /**
     * 显示退出登录对话框
     */
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialogBuilder = new AlertDialog.Builder(this);
            logoutDialogBuilder.setMessage("是否確認退出登錄");
            // The positive slot carries the 取消 label and only dismisses; the negative slot carries
            // 確認 and logs out.
            logoutDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            logoutDialogBuilder.setNegativeButton("確認", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestLogout();
                }
            });
            logoutDialog = logoutDialogBuilder.create();
        }

        // A dialog already on screen is closed first and then shown again.
        if (logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }

        logoutDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Checked before the RESULT_OK test because the cancellation screen reports 1155, which is
        // not RESULT_OK and would otherwise be dropped.
        if (requestCode == 1144 && resultCode == 1155) {
            requestLogout();
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Album result: the bundle that came back is reused, with picturePath and pictureUri
        // added, as the input to the crop screen.
        if (requestCode == REQUEST_ALBUM && null != intent) {
            Bundle bundles = intent.getExtras();
            if (bundles == null) {
                return;
            }
            String uri_s = bundles.getString("imageUri");
            imagePath = bundles.getString("imagePath");

            Intent cutAvatarActivity = new Intent(PersonalInfoActivity.this, SelectPictureActivity.class);
            bundles.putString("picturePath", imagePath);
            bundles.putString("pictureUri", uri_s);
            cutAvatarActivity.putExtras(bundles);
            startActivityForResult(cutAvatarActivity, REQUEST_CROP);
        } else if (requestCode == REQUEST_CAPTURE) {
            // The camera result's intent is not used; the path and URI come from cameraPath and
            // photoUri set in launchCamera.
            Intent cutAvatarActivity = new Intent(PersonalInfoActivity.this, SelectPictureActivity.class);
            Bundle bundles = new Bundle();
            bundles.putString("picturePath", cameraPath);
            bundles.putString("pictureUri", photoUri.toString());
            cutAvatarActivity.putExtras(bundles);
            startActivityForResult(cutAvatarActivity, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && null != intent) {
            Bundle bundles = intent.getExtras();
            // The cropped file path arrives under "clip_img" and goes in as a single "JPG" entry,
            // which leads to one upload.
            imagePath = bundles.getString("clip_img");

            HashMap<String, Object> imageHashMap = new HashMap<String, Object>();
            imageHashMap.put("JPG", imagePath);
            processPickedImages(imageHashMap);
        } else if (requestCode == 2 && null != intent) {
            // Updates the shared account and the visible field (BindPhoneActivity keeps the phone in
            // the cached login JSON).
            String phone_num = intent.getStringExtra("bind_phone_num");
            if (!TextUtils.isEmpty(phone_num)) {
                // getAccount is expected to be non-null here, since its member is changed
                // directly.
                ReaderApplication.getInstance().getAccount().getMember().setPhone(phone_num);
                personalInfoEtMoilephone.setText(phone_num);
            }
        }
    }

    /**
     * Returns the DATA column of the first row, or "" when the query gives no cursor or no rows.
     * The cursor is closed in both cases.
     */
    protected String getRealPathFromUri(Uri contentUri) {
        String path = "";
        Cursor cursor = null;
        String[] proj = {MediaStore.Images.Media.DATA};

        cursor = getContentResolver().query(contentUri, proj, null, null, null);

        if (null != cursor) {
            cursor.moveToFirst();
            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 18) {

            // An empty grantResults array, which can happen when the request is interrupted,
            // counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();//调用上述封装的启动相机的方法
            } else
                Toast.makeText(this, "拍照权限被拒绝", Toast.LENGTH_LONG).show();
        }
    }

    private void loadBindStatus() {
        // Skipped until initData has made the presenter; the answer arrives through
        // onAccountLoaded.
        if (accountPresenter != null)
            accountPresenter.getBindStatus(currentAccount, ReaderApplication.appVersionName);
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;

        if (headHandler != null) {
            headHandler.removeCallbacks(null);
        }
        // Matches the register in onPreInit, so no sticky event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        Log.e("TAG", "showLoading~~~~~~~~~~~<><><><<><><><~~~~~~~~~~~~");

        // Each call makes a new dialog and overwrites the field, so hideLoading dismisses only the
        // latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...請稍後");
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        Log.e("TAG", "hideLoading~~~~~~~~~~~~~~~~~~~~~~~");
        // Clearing the field makes a second call do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Runs from initData and again on each sticky LoginInfoEvent, so it must cope with being
     * called repeatedly. Each run refills the local copies, reloads the head and asks for bind
     * state again.
     */
    private void refreshUi() {
        // currentAccount must be set before showUserInfo and loadBindStatus, which both read it.
        currentAccount = app.getAccount();
        fillUserInfo(currentAccount);
        // With a head URL: when headEnabled and headDefault are both set, or headEnabled is off,
        // the URL is loaded. When headEnabled is on and headDefault off, the default avatar is
        // shown.
        if (headUrl != null && !headUrl.equals("")) {
            AppConfig appConfig = app.siteAppConfig;
            if (appConfig.headEnabled) {
                if (appConfig.headDefault) {
                    loadHeadImage(headUrl);
                } else {
                    personalInfoHead.setImageResource(R.drawable.ic_default_avatar);
                }
            } else {
                loadHeadImage(headUrl);
            }
        } else {
            // An empty head URL sets the default avatar as background, not as image source, so an
            // image already loaded stays on top.
            this.personalInfoHead.setBackgroundResource(R.drawable.ic_default_avatar);
        }

        showUserInfo();

        loadBindStatus();

        // These four visibilities depend only on userTermsAccepted2: the bind-phone row and
        // nickname line show when it is set, and the password row and its divider show when it is
        // not.
        final boolean thirdAccountAccepted = ReaderApplication.getInstance().userTermsAccepted2;
        llBindPhone.setVisibility(thirdAccountAccepted?View.VISIBLE:View.GONE);
        llModifyPassword.setVisibility(thirdAccountAccepted?View.GONE:View.VISIBLE);
        linePwd.setVisibility(thirdAccountAccepted?View.GONE:View.VISIBLE);
        lineNickname.setVisibility(thirdAccountAccepted?View.VISIBLE:View.GONE);

    }

    /**
     * Empty URLs are skipped. Otherwise the image is loaded as a bitmap into personalInfoHead,
     * with a placeholder while it loads.
     */
    private void loadHeadImage(String imgUrl) {
        if (StringUtils2.isEmpty(imgUrl)) {
            return;
        }

        com.bumptech.glide.Glide.with(this)
                .load(imgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (e != null) {
                            e.printStackTrace();
                        }

                        // Each failure schedules a reload after 500 ms. The handler reads the head
                        // from currentAccount, so retries go on until a load succeeds or the
                        // activity is destroyed.
                        headHandler.sendEmptyMessageDelayed(404, 500);
                        // Returning false leaves the failure to the library's normal handling
                        // instead of claiming it was handled.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).placeholder(R.drawable.content_view_bg_l).into(personalInfoHead);

    }

    /**
     * Sticky and on the main thread, so the latest LoginInfoEvent is delivered on registration as
     * well as on each new post, and refreshUi can touch the views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(AccountEvents.LoginInfoEvent event) {
        refreshUi();
    }

    public void uploadHeadImage(final String filePath) {

        // The upload URL is built from the current account's user id, so currentAccount must be
        // set before a head upload starts.
        HttpClient.getInstance().uploadFile(AccountManager.getInstance().getUploadHeadUrl(currentAccount.getMember().getUserid()), filePath, new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    Log.i(TAG, TAG + "-uploadImage-" + json);
                    Account result = Account.objectFromData(json);
                    // Only code "1" counts as success. Any other code goes through onFailure,
                    // which closes the dialog and deletes the local file.
                    if (result == null || TextUtils.isEmpty(result.getCode()) || !result.getCode().equals("1")) {
                        onFailure("出現異常");
                        return;
                    }

                    //save loginInfo
                    currentAccount = loadAccount();
                    // The server's msg field carries the new head URL, which is written into a
                    // freshly loaded account before saving.
                    String imgUrl = result.getMsg();
                    currentAccount.getMember().setHead(imgUrl);

                    String accountJson = new Gson().toJson(currentAccount);
                    saveLoginData(accountJson);

                    //delete the cache image file
                    deleteImageFile(filePath);
                    // Posting the sticky event leads back to this activity's refreshLoginInfo,
                    // which runs refreshUi and loads the new head.
                    EventBus.getDefault().postSticky(new AccountEvents.LoginInfoEvent(currentAccount));
                    ToastUtils.show(PersonalInfoActivity.this, "更新头像成功");
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while handling the response is treated as an upload failure,
                    // which shows the failure toast and deletes the cropped file.
                    onFailure("出現異常");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                personalInfoHead.setBackgroundResource(R.drawable.ic_default_avatar);
                Log.e("uploadUserHeadImage", "upload user head image failed : " + errorMsg);
                ToastUtils.show(PersonalInfoActivity.this, "更新頭像失敗，請稍後再試");
                progressDialog.dismiss();
                // The cropped file is deleted after a failure as well as after a success, so a
                // retry needs a new pick.
                deleteImageFile(filePath);
            }

            @Override
            public void onStart() {
                // onStart makes its own progress dialog in the shared field, which hideLoading and
                // onFailure later dismiss.
                progressDialog = new ProgressDialog(PersonalInfoActivity.this);
                progressDialog.setMessage("正在提交...请稍后");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

}
