/*
 * Runs the sign-up form for a campaign. readArguments loads the campaign detail and its form
 * fields, onPreInit shows them through ActivityInfoAdapter, and a media grid shows the picked
 * pictures and video held in albumList. On submit the user must be logged in and every field must
 * pass validation. Then either a points confirmation dialog calls presenter.submit, or the
 * attachments are uploaded in a chain (video first, then pictures) whose presenter callbacks end
 * in submitSignForm. Form values, uploaded file ids and video URLs are packed into one JSON
 * signForm string, and onSignResult reports the outcome.
 */
package com.galvovex.product.campaign.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.MultipleImagePreviewActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.campaign.adapter.ActivityInfoAdapter;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.campaign.bean.AlbumBean;
import com.galvovex.product.campaign.bean.SignInfoResultBean;
import com.galvovex.product.home.bean.XYFileUploadBean;
import com.galvovex.product.home.bean.XYSaveVideoInfoBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import adapters.MediaGridAdapter;
import imagedecode.BitmapBoundsDecoder;
import bitmaputils.FileUtils;
import permissions.PermissionHelper;
import presenter.ActivityShareHelper;
import util.StringUtils2;
import utils.ToastUtils;
import views.JoinView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter reports back through the JoinView methods below, so upload and submit steps
 * continue in those callbacks rather than in the caller.
 */
public class JoinActivity extends BaseActivity implements JoinView {
    private static String[] cameraPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private ActivityShareHelper presenter;
    private ActivityDetailResponse detail;
    @Bind(R.id.activity_join_info_recycle)
    RecyclerView mActivityJoinInfo;
    @Bind(R.id.submit)
    TextView submitBtn;
    private ProgressBar progressBar;
    private ActivityInfoAdapter infoAdapter;
    private int articleId;

    private String newId;
    private String deviceId, siteId;
    private boolean hasVideoField; // 上传字段是否允许视频
    private String userId, nickname;
    private String phone, avatarUrl;
    private String imagePath;
    private String memberId;
    private Uri imageUri;
    private String columnSource;
    private String platform;
    private String appChannel;
    /**
     * Media kind of the last album result. A camera shot resets it to "picture", and request 200
     * takes it from the picker's extras, where only "picture" changes albumList.
     */
    private String mediaType = "picture";
    private MaterialDialog nickDialog;
    /**
     * Attachments shown by mediaAdapter: picture entries plus a video entry if one was picked.
     * Handlers here change it and then call notifyDataSetChanged.
     */
    public ArrayList<AlbumBean> albumList = new ArrayList<AlbumBean>();
    /**
     * Set as a side effect of hasVideoAlbum to the first video entry, or to null when there is
     * none; it is read right after that call.
     */
    private AlbumBean videoAlbum;
    /**
     * Current loading dialog. showLoadingDialog replaces it and dismissProgressDialog sets it to
     * null, which also stops onUploadProgress from touching the bar.
     */
    private MaterialDialog progressDialog;
    private String logTag = "JoinActivity ";
    private Boolean isLoggedIn = false;

    private void setupPlaceholder(){
    }

    /**
     * Request code for the camera permission prompt started from the picker popup.
     */
    private final int permissionRequestCode = 1002;
    private final int typeEdit = 1, typeRadio = 2, typeCheckbox = 3, typeImage = 4;
    private MediaGridAdapter mediaAdapter;
    private boolean isSubmitting = false;
    /**
     * Video URLs returned by onVideoSaved for the current submit. They are cleared at the start of
     * each submitSignUp so a retry does not resend URLs from an earlier attempt, and they are
     * written into signForm as videoUrl.
     */
    private ArrayList<String> uploadedVideoUrls = new ArrayList<>(); // 已上传的视频URL

    public MediaGridAdapter getMediaAdapter() {
        return mediaAdapter;
    }

    /**
     * 将表单元数据和已上传的视频URL构建为JSON字符串
     * 包含图片字段 entry_upload 和视频字段 videoUrl
     */
    private String buildSignFormJson(List<AlbumBean> infoList, List<String> mediaPaths) {
        // Picture file ids from the upload callback become the entry_upload array. With null or
        // empty ids the array stays empty, but the key is still sent.
        JSONArray json_array = new JSONArray();
        if (mediaPaths != null && mediaPaths.size() > 0) {
            for (int i = 0; i < mediaPaths.size(); i++) {
                json_array.put(mediaPaths.get(i));
            }
        }
        // 构建视频URL数组
        JSONArray videoArray = new JSONArray();
        if (uploadedVideoUrls != null && uploadedVideoUrls.size() > 0) {
            for (int i = 0; i < uploadedVideoUrls.size(); i++) {
                videoArray.put(uploadedVideoUrls.get(i));
            }
        }
        JSONObject json_obj = new JSONObject();
        // Each form field adds one key named by its info id. Types 0 and 1 read the EditText, type
        // 2 takes the text of the checked radio, type 3 joins every checked label with commas, and
        // any other type adds nothing. A JSONException on one field is swallowed, so the rest are
        // still written.
        for (int j = 0; j < infoList.size(); j++) {
            try {
                AlbumBean albumBean = infoList.get(j);
                String signCode = infoList.get(j).getInfoId();
                // Sex is sent as a code, not as text. It is "1" by default and "2" only when the
                // text field or a checked radio reads 女, so an empty or other answer still sends
                // "1".
                if (signCode.equals("entry_sex")) {
                    String str = "1";
                    if (albumBean.getType() == 1 || albumBean.getType() == 0) {
                        if ("女".equals(albumBean.getEditText().getText().toString())) {
                            str = "2";
                        }
                    } else {
                        ViewGroup viewGroup = albumBean.getGridView();
                        int count = viewGroup.getChildCount();
                        for (int k = 0; k < count; k++) {
                            RadioButton radio = viewGroup.getChildAt(k).findViewById(R.id.radiobutton_item);
                            if (radio.isChecked() && "女".equals(radio.getText().toString())) {
                                str = "2";
                            }
                        }
                    }
                    json_obj.put(infoList.get(j).getInfoId(), str);
                } else if (signCode.equals("entry_marry")) {
                    // Marital status is coded the same way: "0" unless the text or a checked radio
                    // reads 已婚, which gives "1".
                    String str = "0";
                    if (albumBean.getType() == 1 || albumBean.getType() == 0) {
                        if ("已婚".equals(albumBean.getEditText().getText().toString())) {
                            str = "1";
                        }
                    } else {
                        ViewGroup viewGroup = albumBean.getGridView();
                        int count = viewGroup.getChildCount();
                        for (int k = 0; k < count; k++) {
                            RadioButton radio = viewGroup.getChildAt(k).findViewById(R.id.radiobutton_item);
                            if (radio.isChecked() && "已婚".equals(radio.getText().toString())) {
                                str = "1";
                            }
                        }
                    }
                    json_obj.put(infoList.get(j).getInfoId(), str);
                } else {
                    if (albumBean.getType() == 1 || albumBean.getType() == 0) {
                        json_obj.put(albumBean.getInfoId(), albumBean.getEditText().getText().toString());
                    } else if (albumBean.getType() == 2) {
                        // When several radios are checked, the last one in child order wins. If
                        // none is checked, checkText stays null; Android's JSONObject.put with a
                        // null value removes the mapping, so the key is left out.
                        String checkText = null;
                        ViewGroup viewGroup = albumBean.getGridView();
                        int count = viewGroup.getChildCount();
                        for (int k = 0; k < count; k++) {
                            RadioButton radio = viewGroup.getChildAt(k).findViewById(R.id.radiobutton_item);
                            if (radio.isChecked()) {
                                checkText = radio.getText().toString();
                            }
                        }
                        json_obj.put(albumBean.getInfoId(), checkText);
                    } else if (albumBean.getType() == 3) {
                        String checkText = "";
                        ViewGroup viewGroup = albumBean.getGridView();
                        int count = viewGroup.getChildCount();
                        for (int k = 0; k < count; k++) {
                            RadioButton radio = viewGroup.getChildAt(k).findViewById(R.id.radiobutton_item);
                            if (radio.isChecked()) {
                                checkText = checkText + radio.getText().toString() + ",";
                            }
                        }
                        // Trims the trailing comma, so checked labels A and B build "A,B," and
                        // become "A,B". With none checked the string is empty and is sent as "".
                        if (checkText != null && checkText.length() > 1) {
                            checkText = checkText.substring(0, checkText.length() - 1);
                        }
                        json_obj.put(albumBean.getInfoId(), checkText);
                    }
                }
            } catch (JSONException e) {
            }
        }//for
        //图片字段
        try {
            json_obj.put("entry_upload", json_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //视频URL字段
        try {
            json_obj.put("videoUrl", videoArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json_obj.toString();
    }

    /**
     * 收集待上传的文件路径（跳过类型4和视频条目）
     */
    private ArrayList<String> collectFilePaths(ArrayList<AlbumBean> list) {
        // Keeps the order of albumList. The result feeds both the picture upload and the album
        // picker's preselection.
        ArrayList<String> paths = new ArrayList<>();
        for (AlbumBean bean : list) {
            if (bean.getType() == AlbumBean.TYPE_DEFAULT || bean.getType() == AlbumBean.TYPE_VIDEO) continue;
            paths.add(bean.getFilePath());
        }
        return paths;
    }

    /**
     * 检查是否已选择视频，并记录该视频条目
     */
    private boolean hasVideoAlbum() {
        // Returns at the first video entry, so only that one is recorded. With no match, or a null
        // list, videoAlbum is reset to null so a removed video is not reused.
        if (albumList != null) {
            for (int i = 0; i < albumList.size(); i++) {
                if (albumList.get(i).getType() == AlbumBean.TYPE_VIDEO) {
                    videoAlbum = albumList.get(i);
                    return true;
                }
            }
        }
        videoAlbum = null;
        return false;
    }

    /**
     * Accepts four kinds of number: a mainland mobile (1, then 3 to 9, then 9 digits, e.g.
     * 13812345678); 86 plus 11 digits, with or without a dash; 853 plus 8 digits, with or without
     * a dash; or any 8 digits. String.matches needs the whole string to fit, so spaces or a
     * leading plus sign fail.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        boolean isMainland = phone.matches("[1][3456789]\\d{9}");
        boolean isMainlandWithCode = phone.matches("[8][6]\\d{11}");
        boolean isMainlandWithCodeDash = phone.matches("[8][6][-]\\d{11}");
        boolean isMacau = phone.matches("[8][5][3]\\d{8}");
        boolean isMacauDash = phone.matches("[8][5][3][-]\\d{8}");
        boolean isLocal = phone.matches("\\d{8}");
        return isMainland || isMainlandWithCode || isMainlandWithCodeDash || isMacau || isMacauDash || isLocal;
    }

    /**
     * Starts the camera with an output Uri and keeps that Uri in imageUri, which onActivityResult
     * decodes for request 100. Any exception while preparing or starting the capture shows a toast
     * and opens this app's settings page.
     */
    public void openCamera(Activity activity, int requestCode) {
        try {
            // From N on the capture target is a new timestamped file under the app's external files
            // dir. It is exposed through the "<package>.provider" FileProvider, with read and
            // write grants so the camera app can write to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                imagePath = this.getExternalFilesDir("").getAbsolutePath() + "/newsapp/images/" + System.currentTimeMillis() + ".jpg";
                File file = new File(imagePath);
                // A new path gets its missing parent folders made. An existing file is deleted so
                // the camera writes a fresh one.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else if (file.exists()) {
                    file.delete();
                }
                imageUri = FileProvider.getUriForFile(activity,
                        getPackageName() + ".provider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(intent, requestCode);
            } else {
                // Below N a plain file Uri to a fixed temp.jpg is used, and any old copy is
                // deleted first. The result always comes back with request code 100, which
                // onActivityResult treats as a camera shot.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File temp = new File(ReaderApplication.getInstance().externalFilesPath + "/newsapp/images/temp.jpg");
                if (!temp.exists()) {
                    temp.getParentFile().mkdirs();
                } else if (temp.exists()) {
                    temp.delete();
                }
                // 获取图片路径
                imageUri = Uri.fromFile(temp);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast(this, "請打開相機權限");
            openAppSettings();
        }
    }

    /**
     * Bound both by the annotation and by the view binder. Submit runs submitSignUp, and the back
     * button closes the screen without sending anything.
     */
    @OnClick({R.id.submit, R.id.view_btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submitSignUp();
                break;
            case R.id.view_btn_left:
                finish();
                break;
        }
    }

    /**
     * Opens the system details page for this package so the user can grant permissions by hand.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Only the prompt from the picker popup is handled, and only the first grant result decides.
     * Granted opens the camera with request code 100; otherwise a toast says the user refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(this, 100);
                } else {
                    ToastUtils.toast(this, "用戶已拒絕");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires the "detaildata" extra, since its sign form is read at once. siteId is the
     * framework mode as text, platform is fixed, and articleId defaults to 0.
     */
    @Override
    protected void readArguments(Bundle extras) {
        articleId = extras.getInt("articleId", 0);
        deviceId = extras.getString("deviceId");
        newId = extras.getString("new_id");
        siteId = "" + BaseApp.mode;
        columnSource = extras.getString("columnSource");
        platform = "android";
        appChannel = ReaderApplication.defaultCode;
        detail = (ActivityDetailResponse) extras.getSerializable("detaildata");
        Gson gson = new Gson();
        // The form is round-tripped through Gson so fixed label words can be swapped from
        // simplified to traditional characters in its JSON text. It is then parsed back into beans
        // and stored on detail, so the adapter shows the rewritten labels.
        String data = gson.toJson(detail.getSignForm()).replaceAll("手机号", "手機號").replaceAll("邮箱", "郵箱").replaceAll("身份证", "身份證").replaceAll("居住社区", "居住社區").replaceAll("备注", "備注").replaceAll("上传", "上傳");
        List<ActivityDetailResponse.SignFormBean> signFormData = gson.fromJson(data, new TypeToken<ArrayList<ActivityDetailResponse.SignFormBean>>() {
        }.getType());
        detail.setSignForm(signFormData);
        // A null form leaves hasVideoField false.
        if (signFormData == null)
            return;
        // 检查上传字段是否允许视频
        for (int k = 0; k < signFormData.size(); k++) {
            // Only the entry_upload field decides whether videos are allowed. isVideoEdit 1 turns
            // on hasVideoField, which the picker popup reads to show or hide its video button.
            if ("entry_upload".equals(signFormData.get(k).getId())) {
                ActivityDetailResponse.SignFormBean upload = signFormData.get(k);
                if (upload.getIsVideoEdit() == 1) {
                    hasVideoField = true;
                }
            }
        }
    }

    @Override
    protected void onPreInit() {
        // mActivityJoinInfo must already be bound here, since it is configured at once. The form
        // adapter gets the sign form as rewritten in readArguments, and the media grid adapter is
        // built over albumList.
        presenter = new ActivityShareHelper(this, app);
        presenter.attachView(this);
        mActivityJoinInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        infoAdapter = new ActivityInfoAdapter(this, this, detail.getSignForm());
        mActivityJoinInfo.setAdapter(infoAdapter);
        mediaAdapter = new MediaGridAdapter(context, albumList);
        setupPlaceholder();
    }


    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_join;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK skip the switch but still refresh the grid below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera shot: the output at imageUri is decoded with 400 by 400 bounds and saved
                // under a timestamped name. That saved copy, not the camera file, is added as a
                // picture.
                case 100:
                    mediaType = "picture";
                    String state = Environment.getExternalStorageState();
                    // Without mounted external storage the shot is dropped, and the method returns
                    // before notifyDataSetChanged.
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    //通过imageUri来获取bitmap并保存
                    String cropPath = FileUtils.saveBitmap(BitmapBoundsDecoder.decodeSampledBitmap(this, imageUri, 400, 400), System.currentTimeMillis() + ".jpg");
                    AlbumBean cameraAlbum = new AlbumBean(AlbumBean.TYPE_PIC);
                    cameraAlbum.setFileName("CameraName.jpg");
                    cameraAlbum.setFilePath(cropPath);
                    cameraAlbum.setThumbnailPath(cropPath);
                    albumList.add(cameraAlbum);
                    break;
                // Album pick: the picked paths replace all pictures, while a video already in the
                // list is kept and put first. A mediaType other than "picture" leaves the list
                // unchanged.
                case 200:
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    if ("picture".equals(mediaType)) {
                        ArrayList<String> selectList = (ArrayList<String>) bundle.getSerializable("dataList");
                        // This call must come before clear, because it saves the video entry that
                        // is added back.
                        boolean hasVideo = hasVideoAlbum();
                        albumList.clear();
                        if (hasVideo) {
                            albumList.add(videoAlbum);
                        }
                        if (selectList != null) {
                            for (int i = 0; i < selectList.size(); i++) {
                                String path = selectList.get(i);
                                AlbumBean item = new AlbumBean(AlbumBean.TYPE_PIC);
                                File file = new File(path);
                                item.setFileName(file.getName());
                                item.setFilePath(path);
                                item.setThumbnailPath(path);
                                albumList.add(item);
                            }
                        }
                    }
                    break;
                case 106://预览后删除传回数据稍微处理一下
                    // Paths the preview hands back are taken out of albumList.
                    ArrayList<String> urls = data.getStringArrayListExtra("urls_result");
                    removeAlbumItems(urls);
                    break;
            }
        }
        mediaAdapter.notifyDataSetChanged();
    }

    //处理预览返回更新相册资源展示
    private void removeAlbumItems(ArrayList<String> urls) {
        // Each returned path is compared with every entry's thumbnail path, and matching pictures
        // are removed. Video entries are never removed here, and null or empty paths are skipped.
        if (urls == null || urls.size() == 0) return;
        for (int j = 0; j < urls.size(); j++) {
            if (TextUtils.isEmpty(urls.get(j))) continue;
            for (int i = 0; i < albumList.size(); i++) {
                if (albumList.get(i).getType() == AlbumBean.TYPE_VIDEO) {
                    // 跳过视频条目
                } else if (urls.get(j).equals(albumList.get(i).getThumbnailPath())) {
                    albumList.remove(i);
                }
            }
        }
    }

    /**
     * Order matters: login check, then validation, then clearing old video URLs, then either the
     * points dialog for costType 2 or the upload chain. With a video, uploadVideo runs first and
     * onVideoSaved goes on to the pictures. With only pictures, uploadImages leads to
     * onImagesUploaded. With no attachments the form goes straight to presenter.submit.
     */
    private void submitSignUp() {

        // account and loadAccount come from the base class. With no stored member the login screen
        // opens and nothing is sent.
        account = loadAccount();
        if (account == null || account.getMember() == null) {
            Intent intent = new Intent();
            intent.setClass(context, NewLoginActivity.class);
            startActivity(intent);
            return;
        }

        userId = account.getMember().getUserid();
        nickname = account.getMember().getNickname();

        // infoBeans holds the adapter's field entries with their input views; buildUploadParams
        // reads the same list later.
        if (!validateFields(infoAdapter.infoBeans))
            return;

        uploadedVideoUrls.clear();

        if (detail != null && detail.costType == 2) {
            showScoreConfirmDialog(detail.score);
        } else {
            // Disables submit and shows the loading dialog before any upload; onDataLoadEnd
            // enables the button again.
            onDataLoadStart();
            if (albumList != null && albumList.size() > 0) {
                if (hasVideoAlbum() && videoAlbum != null) {
                    XYFileUploadBean bean = new XYFileUploadBean(1);
                    // Only the video entry's path is set on the upload bean; the pictures follow
                    // after onVideoSaved.
                    bean.setFilePath(videoAlbum.getFilePath());
                    presenter.uploadVideo(bean);
                } else {
                    presenter.uploadImages(collectFilePaths(albumList), app.androidId, "picture");
                }
            } else {
                // No attachments, so entry_upload goes out as an empty array.
                presenter.submit(buildUploadParams(null), albumList);
            }
        }

    }

    /**
     * 表单校验
     */
    private boolean validateFields(List<AlbumBean> list) {
        // A null list fails without a toast. Otherwise checking stops at the first failing field,
        // with a toast that names it by getMsg. For example, a required phone field holding 12345
        // is not empty but fails isValidPhone, so the phone format toast is shown.
        if (list == null) {
            return false;
        } else if (list.size() == 0) {
            ToastUtils.show(JoinActivity.this, "請填寫信息");
            return false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isNecessary()) {
                    // Required text fields must not be empty, and a null EditText skips this
                    // check. A phone field is also checked for format.
                    if (list.get(i).getType() == 0 || list.get(i).getType() == 1) {
                        if (list.get(i).getEditText() != null && StringUtils2.isEmpty(list.get(i).getEditText().getText().toString())) {
                            ToastUtils.show(JoinActivity.this, "請填寫" + list.get(i).getMsg());
                            return false;
                        }
                        if ("entry_phone".equals(list.get(i).getInfoId()) && list.get(i).getEditText() != null) {
                            String phoneNumber = list.get(i).getEditText().getText().toString();
                            if (!StringUtils2.isEmpty(phoneNumber)) {
                                if (!isValidPhone(phoneNumber)) {
                                    ToastUtils.show(JoinActivity.this, "手機號格式有誤");
                                    return false;
                                }
                            }
                        }
                    } else if (list.get(i).getType() == 2 || list.get(i).getType() == 3) {
                        // Required radio and checkbox groups need at least one checked child.
                        boolean hasChecked = false;
                        ViewGroup viewGroup = list.get(i).getGridView();
                        int count = viewGroup.getChildCount();
                        for (int j = 0; j < count; j++) {
                            RadioButton radio = viewGroup.getChildAt(j).findViewById(R.id.radiobutton_item);
                            if (radio.isChecked()) {
                                hasChecked = true;
                            }
                        }
                        if (!hasChecked) {
                            ToastUtils.show(JoinActivity.this, "請填寫" + list.get(i).getMsg());
                            return false;
                        }
                    } else {
                        // Any other required type is treated as the upload field and only needs
                        // albumList to hold an entry.
                        if (albumList == null || albumList.size() <= 0) {
                            ToastUtils.show(JoinActivity.this, "請選擇圖片");
                            return false;
                        }
                    }
                } else {
                    // Optional text fields are checked only for phone format, and only when
                    // filled.
                    if (list.get(i).getType() == 0 || list.get(i).getType() == 1) {
                        if ("entry_phone".equals(list.get(i).getInfoId()) && list.get(i).getEditText() != null) {
                            String phoneNumber = list.get(i).getEditText().getText().toString();
                            if (!StringUtils2.isEmpty(phoneNumber)) {
                                if (!isValidPhone(phoneNumber)) {
                                    ToastUtils.show(JoinActivity.this, "手機號格式有誤");
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reuses the nickname dialog layout, with its input hidden, to confirm the points cost. OK
     * builds the form without file ids and hands it, with albumList, to presenter.submit; the
     * loading dialog appears only when there are attachments. Cancel just closes the dialog.
     */
    private void showScoreConfirmDialog(int score) {
        View rootView = (nickDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_personal_change_nick, false).show()).getCustomView();
        final TypefaceEditText etNick = (TypefaceEditText) rootView.findViewById(R.id.et_nick);
        TypefaceTextView dialogTitle = (TypefaceTextView) rootView.findViewById(R.id.title);
        dialogTitle.setTextColor(getResources().getColor(R.color.black_chat_item_text2));
        // The score is put into the first placeholder as text.
        dialogTitle.setText(String.format("活动报名需要 %1$s 积分，报名成功后积分不退，请確認是否报名！", score + ""));
        etNick.setVisibility(View.INVISIBLE);
        TypefaceTextView okButton = (TypefaceTextView) rootView.findViewById(R.id.tv_ok);
        TypefaceTextView cancelButton = (TypefaceTextView) rootView.findViewById(R.id.tv_cancel);
        cancelButton.setTextColor(getResources().getColor(R.color.gray_costom_time));
        okButton.setTextColor(getResources().getColor(R.color.red));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumList != null && albumList.size() > 0) {
                    showLoadingDialog("附件正在上传中...");
                }
                HashMap<String, Object> params = buildUploadParams(null);

                presenter.submit(params, albumList);

                if (nickDialog.isShowing()) {
                    nickDialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (nickDialog.isShowing()) {
                    nickDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns null when the adapter has no fields. userId must hold a number, since Long.valueOf
     * throws NumberFormatException otherwise. The nickname has its emoji replaced before it is
     * sent, and fileIdStr fills entry_upload and may be null.
     */
    public HashMap<String, Object> buildUploadParams(List<String> fileIdStr) {
        List<AlbumBean> infoList = infoAdapter.infoBeans;
        if (infoList != null && infoList.size() != 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("fileId", (long) detail.getFiledId());
            params.put("siteId", (long) BaseApp.mode);
            params.put("userID", Long.valueOf(userId));
            nickname = removeEmoji(nickname);
            params.put("userName", nickname);
            params.put("articleID", newId);
            params.put("device", ReaderApplication.getInstance().androidId);
            String form = buildSignFormJson(infoList, fileIdStr);
            params.put("signForm", form);
            return params;
        }
        return null;
    }

    /**
     * Null or empty messages are ignored; the same rule holds in showErrorMessage.
     */
    @Override
    public void showMessage(String message) {
        if (message != null && !"".equals(message))
            ToastUtils.toast(this, message);
    }

    @Override
    public void showErrorMessage(String message) {
        if (message != null && !"".equals(message))
            ToastUtils.toast(context, message);
    }

    /**
     * Updates the bar only while the progress dialog is showing. The ratio is taken in float
     * before scaling, so 50 of 200 gives 25, where integer division would give 0.
     */
    @Override
    public void onUploadProgress(long current, long total) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (progressBar != null) {
                progressBar.setProgress((int) ((float) current / total * 100.0F));
            }
        }
    }

    @Override
    public void onImagesUploaded(ArrayList<String> fileIds) {
        if (fileIds != null && fileIds.size() > 0) {
            HashMap<String, Object> params = buildUploadParams(fileIds);
            presenter.submitSignForm(params);
        } else {
            showMessage("上傳文件失敗!");
        }
    }

    @Override
    public void onVideoSaved(XYSaveVideoInfoBean bean) {
        if (bean != null && bean.getList() != null) {
            uploadedVideoUrls.add(bean.getList());
            // 视频保存后继续上传图片，没有图片则直接提交表单
            ArrayList<String> paths = collectFilePaths(albumList);
            if (paths != null && paths.size() > 0) {
                presenter.uploadImages(paths, app.androidId, "picture");
            } else {
                HashMap<String, Object> params = buildUploadParams(null);
                presenter.submitSignForm(params);
            }
            return;
        }
        showMessage("上傳文件失敗!");
    }

    @Override
    public void showLoadingDialog(String loadingtext) {
        View rootView = (progressDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.upload_video_progress_dialog, false).cancelable(false).show()).getCustomView();
        TypefaceTextView tvDialogTitle = (TypefaceTextView) rootView.findViewById(R.id.tv_dialog_title);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_dialog_progress);
        tvDialogTitle.setText(loadingtext);
        if (hasVideoAlbum()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoadStart() {
        submitBtn.setEnabled(false);
        showLoadingDialog("正在提交...");
    }

    @Override
    public void onDataLoadEnd() {
        submitBtn.setEnabled(true);
        dismissProgressDialog();
    }

    /**
     * Sets the field to null after dismissing, so later progress updates and checks see no dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onSignResult(String result) {

        Bundle b = new Bundle();
        if (!StringUtils2.isEmpty(result) && result.contains("success")) {
            Gson gson = new Gson();
            SignInfoResultBean bean = gson.fromJson(result, SignInfoResultBean.class);
            if (bean != null) {
                if (!bean.isSuccess()) {
                    ToastUtils.toast(context, "请勿重复报名".equals(bean.getMessage()) ? "請勿重復報名" : bean.getMessage());
                    return;
                }
                if (detail == null) {
                    return;
                }
                if (detail.costType == 1) {
                    ToastUtils.toast(context, "暫時不支持支付！");
                    return;
                } else if (detail.costType == 0) {
                    ToastUtils.toast(context, "您已報名成功！");
                    finish();
                    return;
                } else if (detail.costType == 2) {
                    ToastUtils.toast(context, "您已報名成功！");
                    finish();
                    return;
                }
            }
        }
        ToastUtils.toast(context, "報名失敗！");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Runs on each resume, with BaseApp.initialized used as the logged-in flag. The member's
     * phone, username, avatar and id are copied into fields; nickname takes the username here,
     * while submitSignUp sets it from getNickname.
     */
    private void refreshUserInfo() {
        isLoggedIn = BaseApp.initialized;
        if (isLoggedIn) {
            account = loadAccount();
            if (account != null) {
                phone = account.getMember().getPhone();
                nickname = account.getMember().getUsername();
                avatarUrl = account.getMember().getHead();
                memberId = account.getMember().getUserid();
                EditText et = (EditText) findViewById(R.id.name);
            }
        }
    }

    /**
     * Null is returned as is. Each match of the pattern is replaced with a literal dollar sign,
     * and the backslash keeps replaceAll from reading $ as a group reference. A string with no
     * match comes back unchanged.
     */
    public static String removeEmoji(String str) {
        if (str == null) {
            return str;
        }

        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        Matcher emojiMatcher = emoji.matcher(str);

        // 如果有表情,把它们替换成 "$"
        if (emojiMatcher.find()) {
            str = emojiMatcher.replaceAll("\\$");
            return str;
        }

        return str;
    }

    /**
     * Shows itself at the bottom of the window as soon as it is built, so creating it is enough.
     * The video button is hidden when the form does not allow video or a video is already in the
     * list. The album button opens the picker, and the camera button first asks for permissions if
     * they are missing.
     */
    public class  ImagePickerPopup extends PopupWindow {
        public ImagePickerPopup(Context context) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll = view.findViewById(R.id.see_select_images_popupwindow_ll);
            //设置弹出框的View
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            //显示弹出框
            showAtLocation(JoinActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            update();
            //监听
            Button bt1 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button bt3 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button bt4 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);//视频选择
            Button bt5 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType)) {
                    if (albumList.size() > 0) {
                    } else {
                    }
                }
            }
            if (!hasVideoField || hasVideoAlbum()) {
                bt4.setVisibility(View.GONE);
            }

            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openAlbum();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    // Without the permissions the prompt uses permissionRequestCode, and
                    // onRequestPermissionsResult opens the camera once they are granted.
                    if (PermissionHelper.hasPermissions(JoinActivity.this, PermissionHelper.PERMISSIONS)) {
                        openCamera(JoinActivity.this, 100);
                    } else {
                        PermissionHelper.requestPermissions(JoinActivity.this, PermissionHelper.PERMISSIONS, permissionRequestCode);
                    }
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            //取消按钮
            bt5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //销毁弹出框
                    dismiss();
                }
            });
        }
    }


    /**
     * Sends the current picture paths as the preselection and waits for request 200. When a video
     * is attached, max is set to 8; otherwise no max is passed.
     */
    public void openAlbum() {
        Intent intent = new Intent(context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<String> list = collectFilePaths(albumList);
        bundle.putStringArrayList("dataList", list);
        bundle.putString("activityType", "BaoLiaoActivity");
        bundle.putString("whoCalled", "picture");
        if (hasVideoAlbum()) {
            bundle.putInt("max", 8);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    /**
     * A position at or past the end of albumList opens the picker popup instead of a preview. A
     * video opens an external viewer through a file Uri. A picture opens the preview over all
     * pictures, with videos left out of the list, and removals come back on request 106.
     */
    public void previewImage(final int position) {
        if (albumList != null && position >= albumList.size()) {
            ImagePickerPopup imagePopup = new ImagePickerPopup(context);
            imagePopup.setOutsideTouchable(true);

        } else {
            if (albumList != null && albumList.size() != 0) {
                if (albumList.get(position) != null) {
                    if (albumList.get(position).getType() == AlbumBean.TYPE_VIDEO) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String path = albumList.get(position).getFilePath();
                        Uri uri = Uri.fromFile(new File(path));
                        intent.setDataAndType(uri, "video/*");
                        startActivity(intent);
                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < albumList.size(); i++) {
                            if (albumList.get(i).getType() == AlbumBean.TYPE_VIDEO) continue;
                            list.add(albumList.get(i).getThumbnailPath());
                        }
                        Intent intent = new Intent(context, MultipleImagePreviewActivity.class);
                        intent.putStringArrayListExtra("urls", list);
                        // position indexes albumList while the preview list leaves out videos, so
                        // init_path also passes the tapped picture's path.
                        intent.putExtra("position", position);
                        intent.putExtra("init_path", albumList.get(position).getThumbnailPath());
                        startActivityForResult(intent, mediaPreviewRequestCode);
                    }
                }
            }
        }
    }

    /**
     * Request code for the picture preview; it must match case 106 in onActivityResult.
     */
    private final int mediaPreviewRequestCode = 106;
}
