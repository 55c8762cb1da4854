/*
 * Collects feedback text, an optional phone number or email, and pictures or a video picked from
 * the album or camera, then posts them to the feed endpoint. A tap on the submit title reaches
 * onClick, which locks the button and runs submitFeedback. That method validates the input, then
 * either posts the form at once or passes the picked files to UploadPresenter, whose
 * onUploadSuccess callback posts the form with the returned strings. imagePaths backs the grid and
 * normally ends with a camera_default placeholder tile, which opens the picker popup. Results from
 * the camera (100), the album (200) and the delete screen (300) rebuild imagePaths and the grid
 * adapter in onActivityResult.
 */
package com.galvovex.product.memberCenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.bean.XYSaveVideoInfoBean;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.reader.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.lib_framework.views.TypefaceEditText;

import adapter.ImageGridAdapter;
import callback.RequestCallback;
import contract.UploadView;
import image.BitmapLoader;
import image.ImageSaver;
import http.HttpClient;
import presenter.UploadPresenter;
import utils.CheckUtils;
import utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户反馈
 */
public class FeedBackActivity extends BaseActivity implements UploadView {

    /**
     * Tag used only for the grid-tap log line.
     */
    private static final String LOG_TAG = FeedBackActivity.class.getSimpleName();

    /**
     * Submit view in the title bar; the generated ViewBinder also sends its clicks to onClick.
     */
    @Bind(R.id.title_submit)
    TextView btnFeedbackCommit;

    @Bind(R.id.feedback_view)
    LinearLayout feedback_view;
    @Bind(R.id.edt_feedback_content)
    TypefaceEditText edtFeedbackContent;
    @Bind(R.id.tv_feedback_wordnum)
    TextView tvFeedbackWordnum;
    @Bind(R.id.feedback_grideview_images)
    MyGridView grideviewImages;
    /**
     * Holds the user's contact text, which submitFeedback reads as either a phone number or an
     * email address.
     */
    @Bind(R.id.feedback_phone_email)
    TextView phoneAndEmail;


    private ImageGridAdapter imageAdapter;
    /**
     * True from just before postFeedback until one of its callbacks runs, and not during the file
     * upload step; while it is set, back and home only show a toast.
     */
    private boolean submitting = false;
    /**
     * Grid backing list: picked paths followed by a camera_default placeholder when fewer than
     * nine entries are held. onItemClick treats a last tile containing 'default' as the add
     * button.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Thumbnails returned with a video pick; a camera capture clears them.
     */
    private ArrayList<String> videoThumbnails = new ArrayList<>();
    /**
     * A file name is appended here alongside each path added to imagePaths.
     */
    private ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Last list AlbumActivity returned under 'dataList'.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * 'picture' or 'video', set by the last camera or album result and passed on to the presenter
     * and to ImageDelActivity.
     */
    private String mediaType;
    /**
     * Output target handed to the camera; case 100 of onActivityResult loads the captured photo
     * back from it.
     */
    private Uri cameraImageUri;


    /**
     * Blocks a second submit. onClick sets it; a validation failure, showError or either
     * postFeedback callback clears it.
     */
    private boolean submitted = false;
    private String userId;
    private String userName;

    private String phone;
    /**
     * Strings returned by the upload step, sent as the file list of the form.
     */
    private ArrayList<String> attachments = new ArrayList<>();

    /**
     * Created in initData, with this activity as the view it reports to.
     */
    private UploadPresenter presenter;
    private String userOtherId;
    /**
     * Trimmed text saved by submitFeedback, so onUploadSuccess can build the form in a later
     * callback.
     */
    private String content;

    // 丢弃弹框
    private void showDiscardDialog() {
        // Only the positive button has a handler; cancel just closes the dialog and keeps the
        // edit.
        new MaterialDialog.Builder(FeedBackActivity.this).content("放棄此次編輯?").positiveText("確定").negativeText
                ("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
            }
        }).show();
    }

    // 反馈接口地址
    private String getSubmitUrl() {
        String url;
        // Read from AppData.apiUrl on each call, so a changed base URL applies to the next submit.
        url = AppData.apiUrl + "feed";
        return url;
    }

    /**
     * Posts the form fields and the file list through the shared HttpClient, with
     * imageAdapter.hasVideo() telling it whether the files are video. Both callbacks hide the
     * loading dialog and clear both submit flags, so the button works again. A success body of
     * exactly "true" counts as accepted and closes the screen; any other body leaves the form open
     * with no message.
     */
    private void postFeedback(String submitUrl, HashMap params, ArrayList<String> filePaths) {
        HttpClient.getInstance().postWithFiles(submitUrl, params, filePaths, imageAdapter.hasVideo(), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                ToastUtils.show(FeedBackActivity.this.context, "提交失敗，請稍後重試");
                Log.i(TAG, TAG + "-postSubmitFeedback-onFail-" + error);
                submitting = false;
                submitted = false;
                btnFeedbackCommit.setClickable(true);
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                submitting = false;
                submitted = false;
                btnFeedbackCommit.setClickable(true);
                Log.i(TAG, TAG + "-postSubmitFeedback-onSuccess-" + result);
                if (result != null && result.equals("true")) {
                    ToastUtils.show(FeedBackActivity.this.context, FeedBackActivity.this.getResources().getString(R.string
                            .ask_submint_success));
                    finish();
                }
            }
        });
    }

    /**
     * 反馈提交
     */
    private void submitFeedback() {
        // Content and contact are kept in fields because onUploadSuccess builds the form from them
        // later.
        content = edtFeedbackContent.getText().toString().trim();
        phone = phoneAndEmail.getText().toString().trim();

        // 获取用户信息
        if (account != null) {
            // Uses the inherited account; without it the post goes out with uid "0" and a fixed
            // guest name.
            userId = account.getMember().getUid();
            userName = account.getMember().getNickname();
        } else {
            userId = "0";
            userName = "手機用戶";
        }

        // The device id is sent as userOtherID for both logged-in and guest posts.
        userOtherId = CheckUtils.getDeviceId(context);

        // validateInput clears submitted and re-enables the button itself on each failure, so this
        // return leaves the screen ready for another tap.
        if (!validateInput()) {
            return;
        }
        // 提交前 隐藏键盘
        hideKeyboard(edtFeedbackContent);


        // Works on a copy so that dropping the placeholder leaves the grid's list unchanged; e.g.
        // [a.jpg, camera_default] becomes [a.jpg].
        ArrayList<String> uploadPaths = new ArrayList<>(imagePaths);
        for (int i = 0; i < uploadPaths.size(); i++) {
            if (uploadPaths.get(i).contains("camera_default")) {
                uploadPaths.remove(i);
            }
        }

        // The loading dialog stays up until a postFeedback callback or showError hides it.
        showLoading();
        if (uploadPaths.size() > 0) {
            // The files go through the presenter; the form is posted later from onUploadSuccess or
            // onVideoSaved with the server's results, and upload errors come back through
            // showError.
            presenter.uploadFiles(this, uploadPaths, AppData.uploadUrl, mediaType);
        } else {
            //不带图片的反馈
            HashMap params = new HashMap<>();
            // Same field set as in onUploadSuccess; a change to one should be made in both.
            params.put("siteID", String.valueOf(BaseApp.mode));
            params.put("rootID", "0");
            params.put("content", content);
            params.put("userID", userId);
            params.put("userName", userName);
            params.put("userOtherID", userOtherId);
            params.put("longitude", AppData.locationInfo.getLongitude() + "");
            params.put("latitude", AppData.locationInfo.getLatitude() + "");
            params.put("location", AppData.locationInfo.getAddress() + "");

            // Contact is sent as the phone when isPhoneNumber accepts it, otherwise as the email
            // when isEmail does; blank contact sends both as empty strings.
            if (!StringUtils.isBlank(phone)) {
                if (CheckUtils.isPhoneNumber(phone)) {
                    params.put("phone", phone);
                    params.put("email", "");
                } else if (CheckUtils.isEmail(phone)) {
                    params.put("phone", "");
                    params.put("email", phone);
                }
            } else {
                params.put("phone", "");
                params.put("email", "");
            }
            // submitting is set only here and in onUploadSuccess, so back still works during the
            // upload step.
            submitting = true;
            postFeedback(getSubmitUrl(), params, attachments);
        }
    }

    // 输入验证
    private boolean validateInput() {
        // 验证用户意见
        if (StringUtils.isBlank(content)) {
            Toast.makeText(context, "請輸入意見內容", Toast.LENGTH_LONG).show();
            submitted = false;
            btnFeedbackCommit.setClickable(true);

            return false;
        }
        // The limit counts the trimmed text, while the live counter shows the untrimmed length;
        // e.g. 998 letters plus 5 trailing spaces turn the counter red at 1003 yet pass here.
        if (content.length() > 1000) {
            Toast.makeText(context, "意見內容最多輸入1000字", Toast.LENGTH_LONG).show();

            submitted = false;
            btnFeedbackCommit.setClickable(true);
            return false;
        }

        // 验证手机号码或邮箱是否正确
        if (!StringUtils.isBlank(phone) && !(CheckUtils.isValidPhone(phone) || CheckUtils.isEmail(phone))) {
            // Contact is optional, but any non-blank text must pass isValidPhone or isEmail.
            Toast.makeText(context, "請輸入正確的手機號或郵箱地址", Toast.LENGTH_LONG).show();

            submitted = false;
            btnFeedbackCommit.setClickable(true);
            return false;
        }

        return true;
    }

    // 隐藏键盘
    private void hideKeyboard(View view) {
        // The view's window token picks the window whose soft keyboard is hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 文件上传完成后提交反馈
    @Override
    public void onUploadSuccess(ArrayList<String> result) {
        if (result == null) {
            return;
        }
        // Cleared first so results from an earlier attempt are not sent again.
        attachments.clear();

        // Same fields as the text-only branch of submitFeedback, built from the values it stored.
        HashMap params = new HashMap<>();
        params.put("siteID", String.valueOf(BaseApp.mode));
        params.put("rootID", "0");
        params.put("content", content);
        params.put("userID", userId);
        params.put("userName", userName);
        params.put("userOtherID", userOtherId);
        params.put("longitude", AppData.locationInfo.getLongitude() + "");
        params.put("latitude", AppData.locationInfo.getLatitude() + "");
        params.put("location", AppData.locationInfo.getAddress() + "");

        if (!StringUtils.isBlank(phone)) {
            if (CheckUtils.isPhoneNumber(phone)) {
                params.put("phone", phone);
                params.put("email", "");
            } else if (CheckUtils.isEmail(phone)) {
                params.put("phone", "");
                params.put("email", phone);
            }
        } else {
            params.put("phone", "");
            params.put("email", "");
        }
        // Each upload result string goes into the file list of the post; e.g. two uploaded
        // pictures give two entries.
        if (result.size() > 0) {
            attachments.addAll(result);
        }
        submitting = true;
        postFeedback(getSubmitUrl(), params, attachments);
    }

    /**
     * Full-screen popup at the bottom offering album pictures, album video or the camera; it shows
     * itself from its constructor, so creating one is enough. hasImages hides the video choice,
     * and hasVideo leaves only video and cancel; when both are set, the hasVideo check runs last
     * and wins. Each choice starts a request that returns to onActivityResult, as 200 for the
     * album and 100 for the camera.
     */
    public class ImagePickerPopup extends PopupWindow {
        private boolean hasVideo;
        private boolean hasImages;

        public ImagePickerPopup(final FeedBackActivity activity, boolean hasVideo, boolean hasImages) {
            this.hasVideo = hasVideo;
            this.hasImages = hasImages;

            View view = View.inflate(activity, R.layout.see_select_images_popupwindow, null);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Shown before the buttons are wired, but the listeners are set later in the same
            // constructor call, before any tap can be handled.
            showAtLocation(feedback_view, Gravity.BOTTOM, 0, 0);
            update();

            Button btn_photo = (Button) view.findViewById(R.id
                    .see_select_images_popupwindow_btn_1);
            Button btn_video = (Button) view.findViewById(R.id
                    .see_select_images_popupwindow_btn_2);
            Button btn_camera = (Button) view.findViewById(R.id
                    .see_select_images_popupwindow_btn_3);
            Button btn_cancel = (Button) view.findViewById(R.id
                    .see_select_images_popupwindow_btn_4);
            Button btn_cancel1 = (Button) view.findViewById(R.id
                    .see_select_images_popupwindow_btn_5);

            // 一开始两个按钮都显示
            btn_cancel.setVisibility(View.GONE);
            btn_video.setVisibility(View.VISIBLE);
            // 相机拍摄只能拍图片，所以这里要进行判断
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType)) {
                    imagePaths.size();
                }
            }

            // 选择只能选图片
            if (hasImages) {
                btn_photo.setVisibility(View.VISIBLE);
                btn_camera.setVisibility(View.VISIBLE);
                btn_video.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
            }

            // 选择只能选视频
            if (hasVideo) {
                btn_photo.setVisibility(View.GONE);
                btn_video.setVisibility(View.VISIBLE);
                btn_camera.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.VISIBLE);
            }


            // 图片
            btn_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current picks without the placeholder so the album can start from
                    // them; the album answers as request 200.
                    Intent intent = new Intent(context, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", filterOutDefaults(imagePaths));
                    bundle.putString("activityType", "BaoLiaoActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });


            // 视频
            btn_video.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the video album only while imagePaths is non-empty, which holds
                    // whenever the placeholder tile is present.
                    if (imagePaths.size() > 0) {
                        Intent intent = new Intent(context, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "BaoLiaoActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });

            // 相机拍照
            btn_camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Thumbnails are cleared because a camera shot turns the selection into
                    // pictures.
                    videoThumbnails.clear();
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The photo goes to a fixed temp.jpg under the app's external files path. An
                    // existing file is deleted and created again, while for a missing one only its
                    // folders are made and the camera creates the file.
                    File file = new File(ReaderApplication.getInstance()
                            .externalFilesPath + "/newsreader/images/temp.jpg");
                    //如果文件夹不存在,则建立新文件夹
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    // The authority is the package name plus '.fileprovider', which must match the
                    // provider declared for the app; the camera writes the photo through this URI.
                    cameraImageUri = FileProvider.getUriForFile(activity,
                            activity.getApplication().getApplicationInfo().packageName +
                                    ".fileprovider", file);
                    // Gives the camera app access to the URI; with EXTRA_OUTPUT the full photo is
                    // written to the file rather than returned as a thumbnail in the result.
                    intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    try {
                        // If the camera cannot be started, the failure is shown as a permission
                        // problem and the user is sent to the app's settings page.
                        startActivityForResult(intentFromCapture, 100);
                    } catch (Exception e) {
                        ToastUtils.show(activity, "請打開相機權限");
                        openAppSettings();
                    }
                    dismiss();
                }
            });

            // 取消
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            btn_cancel1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Drops each entry that contains 'default', the camera_default placeholder among them;
         * e.g. [a.jpg, camera_default] gives [a.jpg].
         */
        private ArrayList<String> filterOutDefaults(ArrayList<String> images) {
            ArrayList<String> filtered = new ArrayList<>();
            for (String item : images) {
                if (!item.contains("default")) {
                    filtered.add(item);
                }
            }
            return filtered;
        }

        private void openAppSettings() {
            // Opens the system details page for this package, where the user can grant
            // permissions.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        }
    }


    /**
     * Only RESULT_OK changes the lists, but the adapter refresh at the end runs for every result,
     * so imageAdapter must already exist; onPreInit creates it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 100: { // 调用系统相机返回
                    mediaType = "picture";
                    Bitmap bitmap;
                    String path;

                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // Handled only while external storage is mounted. The capture is loaded
                        // through BitmapLoader with a 400 by 400 size and saved under a
                        // millisecond-timestamp name, and a null path drops the result.
                        bitmap = BitmapLoader.loadScaled(context, cameraImageUri, 400, 400);
                        path = ImageSaver.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                        if (path == null) {
                            return;
                        }
                    } else {
                        return;
                    }

                    // Takes off the trailing placeholder, appends the new photo, then adds the
                    // placeholder back while fewer than nine entries remain; e.g. [a,
                    // camera_default] becomes [a, new, camera_default].
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (imagePaths.get(i).contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    imagePaths.add(path);
                    imageNames.add("CameraName.jpg");
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    // The thumbnail list passed here was emptied when the camera was opened.
                    imageAdapter = new ImageGridAdapter(context, imagePaths,
                            videoThumbnails);
                    grideviewImages.setAdapter(imageAdapter);
                    break;
                }

                case 200: { // 将AlbumActivity界面的选择的图片传回来
                    // data is used without a null check here; AlbumActivity reports 'mediaType'
                    // and the chosen paths under 'dataList'.
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    // 图片
                    if ("picture".equals(mediaType)) {

                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");

                        if (dataList != null) {
                            // The album result replaces the earlier picks entirely, because the
                            // album was given them as its starting selection.
                            imagePaths.clear();

                            for (int i = 0; i < dataList.size(); i++) {
                                String imagePath = dataList.get(i);
                                imagePaths.add(imagePath);
                                imageNames.add(new File(imagePath).getName());
                            }
                            // The placeholder is added only below nine entries, so nine pictures
                            // leave no add tile; e.g. 3 picks give 4 tiles.
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }

                            imageAdapter = new ImageGridAdapter(context, imagePaths);
                            grideviewImages.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        // The thumbnails arrive in their own extra next to the video paths.
                        videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");

                        if (dataList != null) {
                            imagePaths.clear();

                            for (int i = 0; i < dataList.size(); i++) {
                                String imagePath = dataList.get(i);
                                imagePaths.add(imagePath);
                                imageNames.add(new File(imagePath).getName());
                            }
                            // The placeholder goes into both lists, and the contains checks keep
                            // it from being added twice.
                            if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                                imagePaths.add("camera_default");
                            }
                            if (videoThumbnails.size() < 9 && !videoThumbnails.contains("camera_default")) {
                                videoThumbnails.add("camera_default");
                            }
                            imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                            grideviewImages.setAdapter(imageAdapter);
                        }
                    }
                    break;
                }
                // Result from ImageDelActivity: position is the tapped tile and mediaType the
                // value it was sent.
                case 300: {
                    int position = data.getIntExtra("position", -1);
                    String mediaType = data.getStringExtra("mediaType");
                    if (mediaType.equals("picture")) {
                        // Removes the tapped picture and puts the placeholder back if it was
                        // missing, so after one of nine pictures is removed the add tile returns.
                        imagePaths.remove(position);
                        if (imagePaths.size() < 9
                                && !imagePaths.contains("camera_default")) {
                            imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    } else if (mediaType.equals("video")) {
                        // Removing a video resets the selection to the single add tile.
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                    }
                    // This adapter is built without the thumbnail list.
                    imageAdapter = new ImageGridAdapter(context, imagePaths);
                    grideviewImages.setAdapter(imageAdapter);
                    break;
                }
                default:
                    break;
            }
        }

        // 统一刷新
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Back is refused while a post is running; otherwise any typed text, even whitespace alone,
     * brings up the discard dialog.
     */
    @Override
    public void onBackPressed() {
        if (submitting) {
            ToastUtils.show(context, "正在提交，請稍後");
            return;
        }
        if (!edtFeedbackContent.getText().toString().equals("")) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    /**
     * Single entry for the submit tap: submitted and the disabled button stop repeats until
     * validation fails, the upload reports an error or the post returns.
     */
    @OnClick({R.id.title_submit})
    public void onClick(View v) {
        if (v.getId() == R.id.title_submit) {
            if (submitted) {
                ToastUtils.show(context, "正在提交請稍等");
            } else {
                submitted = true;
                btnFeedbackCommit.setClickable(false);
                submitFeedback();
            }
        }
    }

    /**
     * Handles the home item the same way as onBackPressed, and returns true for every item,
     * marking it handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.home) {
            if (submitting) {
                ToastUtils.show(context, "正在提交，請稍後");
            } else if (!edtFeedbackContent.getText().toString().equals("")) {
                showDiscardDialog();
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    /**
     * The layout must contain the six ids the ViewBinder looks up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected String getTitleText() {
        return "用戶反饋";
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * Creating the presenter with this activity as its view makes uploads report back through the
     * UploadView callbacks below.
     */
    @Override
    protected void initData() {
        btnFeedbackCommit.setVisibility(View.VISIBLE);
        presenter = new UploadPresenter(this);
    }

    /**
     * Puts the placeholder tile into the grid and wires the grid taps and the live character
     * counter; grideviewImages must already be bound when this runs.
     */
    @Override
    protected void onPreInit() {
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        imageAdapter = new ImageGridAdapter(context, imagePaths);
        grideviewImages.setAdapter(imageAdapter);

        grideviewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap counts as 'add' only on the last tile, when that tile holds a placeholder
                // and the list is not ten entries long.
                if (imagePaths.get(position).contains("default")
                        && position == imagePaths.size() - 1
                        && imagePaths.size() - 1 != 9) {

                    Log.d(LOG_TAG, "mediaType:" + mediaType);
                    //默认先一起popwindow这个布局
                    boolean hasVideo = imageAdapter.hasVideo();
                    boolean hasImages = imageAdapter.hasImages();
                    //如果点击到了gridview中的video则不弹popwindow中的选择,因为本次gridview中有视频,不能再次选视频
                    //如果popwindow中是选择图片,则不能超过9张图片,且不能选择视频
                    if (hasVideo) {
                    } else {
                        // With pictures already chosen, the popup opens unless ten entries are
                        // held; with neither pictures nor a video it opens with both flags false.
                        if (hasImages) {
                            if (imagePaths != null && imagePaths.size() == 10) {

                            } else {
                                // The popup shows itself from its constructor, and the instance is
                                // not kept.
                                new ImagePickerPopup(FeedBackActivity.this, hasVideo,
                                        hasImages).setOutsideTouchable(true);
                            }
                        } else {
                            new ImagePickerPopup(FeedBackActivity.this, hasVideo,
                                    hasImages).setOutsideTouchable(true);
                        }
                    }
                } else {
                    // Any other tile opens ImageDelActivity for its path; the result returns as
                    // request 300 with the same position.
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    intent.putExtra("path", imagePaths.get(position));
                    startActivityForResult(intent, 300);
                }
            }
        });

        // 添加Edittext 内容改变事件
        edtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length, spaces that validateInput trims included, and turns red
                // above 1000, the same limit validateInput enforces.
                tvFeedbackWordnum.setText(s.length() + "");
                if (s.length() > 1000) {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                } else {

                    tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    /*******************Callback 开始*******************/
    @Override
    public void showLoading() {

        // Stays up through the upload and the post until hideLoading runs.
        showLoadingDialog("正在提交...");
    }

    @Override
    public void onUrlReceived(String url) {

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    /**
     * The presenter calls this on an upload failure; it re-enables submit and leaves submitting as
     * it is, since that flag is set only once posting starts.
     */
    @Override
    public void showError(String cause) {
        if (cause != null && !"".equals(cause)) {
            ToastUtils.show(context, cause);
        }
        hideLoading();
        submitted = false;
        btnFeedbackCommit.setClickable(true);
    }

    @Override
    public void onVideoSaved(XYSaveVideoInfoBean beanSaveVideoInfo) {
        ArrayList<String> resultData = new ArrayList<String>();
        resultData.add(beanSaveVideoInfo.getList());
        onUploadSuccess(resultData);
    }

    @Override
    public void onTextReceived(String text) {

    }
    /*******************Callback 结束*******************/

}
