/*
 * Report-submission screen. The user picks a category, types the content, attaches pictures or a
 * video, gives a name and phone, and submits. The image grid is driven by mediaPaths, which
 * normally ends in a "camera_default" placeholder tile. Tapping that tile opens ImageSourcePopup,
 * which starts the album (request 200) or the camera (request 100); tapping any other tile opens
 * ImageDelActivity (request 300). onActivityResult rebuilds mediaPaths and the grid adapter from
 * each result. submit validates, strips the placeholder and hands the work to BaoliaoPresenter,
 * and the BaoliaoView overrides at the end show the outcome.
 */
package com.galvovex.product.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.AppConstants;
import com.galvovex.product.home.bean.XYSaveVideoInfoBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.reader.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.reader.widget.TypefaceButton;
import com.galvovex.reader.widget.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceTextView;

import utils.DeviceUtils;
import utils.InputHelper;
import utils.LogUtils;
import utils.ToastUtils;

import adapter.ImageGridAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import imagedecode.BitmapBoundsDecoder;
import bitmaputils.FileUtils;

import base.AppBaseFragment;

import presenter.BaoliaoPresenter;

import views.BaoliaoView;

public class HomeBaoliaoFragment extends AppBaseFragment implements BaoliaoView {

    @Bind(R.id.title_bar_layout)
    View titleBar;
    @Bind(R.id.tv_home_title)
    TextView titleName;

    @Bind(R.id.rg_top_type_bl)
    RadioGroup rgTopTypeBl;
    @Bind(R.id.radio_btn01_bl)
    RadioButton radioBtn01Bl;
    @Bind(R.id.radio_btn02_bl)
    RadioButton radioBtn02Bl;
    @Bind(R.id.radio_btn03_bl)
    RadioButton radioBtn03Bl;
    @Bind(R.id.et_baoliao_content)
    TypefaceEditText etBaoliaoContent;
    @Bind(R.id.grideview_images_bl)
    MyGridView grideviewImagesBl;
    @Bind(R.id.et_baoliao_name)
    TypefaceEditText etBaoliaoName;
    @Bind(R.id.et_baoliao_phone)
    TypefaceEditText etBaoliaoPhone;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.tv_agreement)
    TypefaceTextView tvAgreement;
    @Bind(R.id.btn_commit_bl)
    TypefaceButton btnCommitBl;
    @Bind(R.id.edit_layout)
    View editLayout;

    /**
     * Copied from the "showTitle" argument in readArguments and read once in onCreateView to show
     * or hide the title bar.
     */
    private boolean showTitle;
    /**
     * Non-null while a progress dialog is held; showLoading only builds a dialog when this is
     * null.
     */
    private MaterialDialog loadingDialog;

    /**
     * nickname, phone and userId come from the logged-in account and are used only to prefill
     * fields and fill userID in buildParams.
     */
    private String nickname;
    private String phone;
    private String userId;

    private ImageGridAdapter imageAdapter;
    /**
     * Grid data source: chosen file paths plus, when fewer than 9 entries, a trailing
     * "camera_default" entry that the grid shows as the add tile. Every branch below that changes
     * it also rebuilds or refreshes imageAdapter.
     */
    private ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Cover images for a chosen video, passed to the three-argument adapter; the camera button
     * clears it.
     */
    private ArrayList<String> videoThumbnails = new ArrayList<>();
    private ArrayList<String> fileNames = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private boolean refreshPending = false;

    /**
     * Set when the camera is launched and decoded when request 100 returns.
     */
    private Uri cameraUri;

    /**
     * "picture" or "video", taken from the last album or camera result. It decides which popup
     * buttons show and is forwarded to the delete screen and the presenter.
     */
    private String mediaType;
    private InputHelper contentHelper;

    // 报料信息
    private String topic;
    private String content;
    private String userName;
    private String contactPhone;
    private boolean agreed;
    /**
     * Holds one entry of categories, set from the checked radio button; validateInput rejects it
     * when blank.
     */
    private String category = "";
    private String[] categories = {"线索", "投诉", "举报", "求助"};

    private BaoliaoPresenter presenter;

    /**
     * Builds the form map sent with a submission. It must run after submit has filled topic,
     * content, contactPhone and userName. A blank userId is sent as "0", and the device's
     * androidId goes in as userOtherID.
     */
    private HashMap buildParams() {

        HashMap params = new HashMap();
        params.put("siteID", String.valueOf(BaseApp.mode));
        params.put("rootID", "0");
        params.put("topic", topic);
        params.put("content", content);
        params.put("contactNo", contactPhone);
        params.put("userID",!StringUtils.isBlank(userId)?userId:"0");
        params.put("userName", userName);
        params.put("userOtherID",ReaderApplication.getInstance().androidId);

        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // Inflates without attaching to container, then binds the fields through the generated
        // view binder before titleBar is touched.
        View view=inflater.inflate(getLayoutId(),container,false);
        ButterKnife.bind(this,view);
        if(showTitle){
            titleBar.setVisibility(View.VISIBLE);
            titleName.setText("民意通");
        }else{
            titleBar.setVisibility(View.GONE);
        }
        return view;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_baoliao_fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // showTitle stays false when the argument is absent.
        showTitle = arguments.getBoolean("showTitle",false);
    }

    // 打开App的详情设置
    private void openAppSettings() {
        // Opens the system details page for this app's own package, the page where permissions can
        // be granted.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Context context = getActivity();
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    @Override protected void initViewsAndEvents() {

        // The presenter is created here with this fragment as its view, and onDetach releases it.
        presenter = new BaoliaoPresenter(this);
        presenter.initialize();

        Account account = getAccountInfo();
        // Prefill runs only when both the account and its member exist; otherwise the three fields
        // stay null and the inputs stay empty.
        if(account !=null && account.getMember()!=null){
            nickname = account.getMember().getNickname();
            phone = account.getMember().getPhone();
            userId = account.getMember().getUserid();
        }

        // 填写默认信息
        if(!StringUtils.isBlank(nickname)){
            etBaoliaoName.setText(nickname);
        }
        if(!StringUtils.isBlank(phone)){
            etBaoliaoPhone.setText(phone);
        }

        // The first button is checked before the group listener is attached, so the listener does
        // not run for it and category has to be set by hand on the next line.
        radioBtn01Bl.setChecked(true);
        category = categories[0];
        rgTopTypeBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the three button ids to categories[0..2]; any other id leaves category
                // unchanged.
                switch (checkedId) {
                    case R.id.radio_btn01_bl:
                        category = categories[0];
                        break;
                    case R.id.radio_btn02_bl:
                        category = categories[1];
                        break;
                    case R.id.radio_btn03_bl:
                        category = categories[2];
                        break;
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isScore", false);
                // Uses the inline terms HTML when termsType is 0, otherwise the terms URL.
                bundle.putString("URL", app.termsType==0?app.termsHtml:app.termsUrl);
                bundle.putString("appBarTitle", "用戶協議");
                bundle.putString("bottomBar", "false");
                bundle.putBoolean("isShowShare", false);
                bundle.putString("isHasShare", "false");
                bundle.putBoolean("isVisiTitle", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Same pattern as the radio group: the box is ticked before its listener exists, so agreed
        // is set directly to match.
        cbAgreement.setChecked(true);
        agreed = true;
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });

        // mediaPaths is empty here on first setup, so this adds the initial add tile.
        if (mediaPaths.size() < 9) {
            mediaPaths.add("camera_default");// 添加默认选项
        }
        // 初始化输入工具类
        contentHelper = InputHelper.attach(etBaoliaoContent);

        // Focusing the surrounding layout keeps the initial focus off the text inputs.
        editLayout.setFocusable(true);
        editLayout.setFocusableInTouchMode(true);
        editLayout.requestFocus();
        // 适配器
        imageAdapter = new ImageGridAdapter(context, mediaPaths);
        grideviewImagesBl.setAdapter(imageAdapter);
        grideviewImagesBl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing placeholder opens the source popup, and only while fewer than
                // 9 real items sit before it. Example: [a.jpg, b.jpg, camera_default] with
                // position 2 opens the popup, while position 0 opens the delete screen for a.jpg.
                if (mediaPaths.get(position).contains("default") && position == mediaPaths.size() - 1
                        && mediaPaths.size() - 1 != 9) {// 最多9条
                    new ImageSourcePopup(context).setOutsideTouchable(true);
                } else {
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + mediaPaths.get(position));
                    intent.putExtra("path",mediaPaths.get(position));
                    startActivityForResult(intent, 300);
                }
            }
        });

        btnCommitBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Reads the three inputs, builds topic, hides the keyboard and validates. It then removes the
     * placeholder and chooses between uploading files first and submitting the form directly. The
     * inputs are copied into fields because buildParams, called later from the callbacks, reads
     * those fields.
     */
    private void submit() {
        content = etBaoliaoContent.getText().toString().trim();
        userName = etBaoliaoName.getText().toString().trim();
        contactPhone = etBaoliaoPhone.getText().toString().trim();

        // The topic is the bracketed category followed by the content, cut to 49 characters only
        // when the content is longer than 50. Example: with category "线索" and 80 characters of
        // content, the 84-character string keeps its 4-character prefix and the first 45
        // characters of content.
        if (content.length() > 50) {
            topic = ("【"+category+"】"+content).substring(0, 49);
        } else {
            topic = "【"+category+"】"+content;
        }

        contentHelper.hideKeyboard();
        // Validation runs after topic is built but before the placeholder is removed, so a
        // rejected submit leaves the grid as it was.
        if (!validateInput()) {
            return ;
        }
        // 提交前删除存放默认值的元素
        for (int i = 0; i < mediaPaths.size(); i++) {
            if ((mediaPaths.get(i)).contains("camera_default")) {
                mediaPaths.remove(i);
            }
        }
        Log.e("AAA", "AAA-mDataList-size-1:" + mediaPaths.size());
        Log.e("AAA", "AAA-mDataListName-size-1:" + fileNames.size());

        showSubmitting();
        // With files attached, the presenter uploads them first; with none, the form goes straight
        // to submitBaoliao together with the (empty) path list.
        if (mediaPaths != null && mediaPaths.size() > 0) {
            presenter.uploadFiles(getActivity(),mediaPaths,app.androidId,mediaType);
        } else {
            presenter.submitBaoliao(getActivity(), buildParams(), getImagePaths(), String.valueOf(ReaderApplication.getInstance().androidId),mediaType);
        }

    }

    /**
     * Checks run in a fixed order and only the first failure is shown. Example: a blank name and
     * an unticked box show only the name message. The phone format is checked last, after presence
     * and agreement.
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(category)) {
            ToastUtils.show(context, "请选择报料类型");
            return false;
        } else if (StringUtils.isBlank(content)) {
            ToastUtils.show(context, "請輸入報料內容");
            return false;
        } else if (StringUtils.isBlank(userName)) {
            ToastUtils.show(context, "請輸入聯繫人姓名");
            return false;
        } else if (StringUtils.isBlank(contactPhone)) {
            ToastUtils.show(context, "請輸入聯繫電話");
            return false;
        } else if (!agreed) {
            ToastUtils.show(context, "請勾選同意服務條款");
            return false;
        } else if (!DeviceUtils.isMobileNumber(contactPhone)) {
            ToastUtils.show(context, "手機號碼格式不正確，請重新輸入");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Handles the camera (100), album (200) and delete-screen (300) results. Anything other than
     * RESULT_OK skips straight to the final refresh.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:// 拍照
                    mediaType = "picture";
                    // 判定sd卡是否存在
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Bitmap bitmapFromUri = BitmapBoundsDecoder.decodeUri(activity, cameraUri, 400, 400);
                    String imagePath = FileUtils.saveBitmap(bitmapFromUri, System.currentTimeMillis() + ".jpg");
                    // The placeholder sits at the end of the list, so removing the last element
                    // takes it off before the new photo is appended.
                    for(int i=0;i < mediaPaths.size();i ++){
                        if ((mediaPaths.get(i)).contains("camera_default")) {
                            mediaPaths.remove(mediaPaths.size()-1);
                        }
                    }
                    mediaPaths.add(imagePath);
                    fileNames.add("CameraName.jpg");
                    // The add tile is put back only while the list holds fewer than 9 entries.
                    if (mediaPaths.size() < 9) {
                        mediaPaths.add("camera_default");
                        fileNames.add("camera_default");
                    }
                    imageAdapter = new ImageGridAdapter(context, mediaPaths, videoThumbnails);
                    grideviewImagesBl.setAdapter(imageAdapter);
                    break;
                case 200:// 来自图片和视频通道
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    if ("picture".equals(mediaType)) {
                        // An album picture result replaces the whole list with the returned
                        // selection. Example: 9 selected paths give a full grid with no add tile,
                        // and 3 give 3 tiles plus the placeholder.
                        selectedPaths = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (selectedPaths != null) {
                            // 把当前的集合还原
                            mediaPaths.clear();
                            // 加载到集合中
                            for (int i = 0; i < selectedPaths.size(); i++) {
                                String path = selectedPaths.get(i);
                                mediaPaths.add(path);
                                fileNames.add((new File(path)).getName());
                            }
                            // 添加选图标志
                            if (mediaPaths.size() < 9) {
                                mediaPaths.add("camera_default");
                                fileNames.add("camera_default");
                            }
                            imageAdapter = new ImageGridAdapter(context, mediaPaths);
                            grideviewImagesBl.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        selectedPaths = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (selectedPaths != null) {
                            mediaPaths.clear();// 把当前的集合还原
                            // 加载到集合中
                            for (int i = 0; i < selectedPaths.size(); i++) {
                                String path = selectedPaths.get(i);
                                mediaPaths.add(path);
                                fileNames.add((new File(path)).getName());
                            }

                            // For video, the placeholder is added only when the returned list is
                            // empty, so a chosen video leaves no add tile.
                            if (mediaPaths.size() < 1 && !(mediaPaths.contains("camera_default"))) {
                                mediaPaths.add(mediaPaths.size(), "camera_default");// 添加默认标志
                            }
                            if (videoThumbnails.size() < 1 && !(videoThumbnails.contains("camera_default"))) {
                                videoThumbnails.add(videoThumbnails.size(), "camera_default");// 添加默认标志
                            }
                            imageAdapter = new ImageGridAdapter(context, mediaPaths, videoThumbnails);
                            grideviewImagesBl.setAdapter(imageAdapter);
                        }
                    }
                    break;
                case 300:
                    // position and mediaType come back from ImageDelActivity; they are the values
                    // this fragment passed when it opened that screen.
                    int position = data.getIntExtra("position", -1);
                    String mType = data.getStringExtra("mediaType");
                    // Deleting a picture removes one entry and restores the add tile if it is
                    // missing. Deleting a video resets the grid to just the add tile.
                    if (mType.equals("picture")) {
                        mediaPaths.remove(position);// 数据源移除数据
                        if (mediaPaths.size() < 9 && !(mediaPaths.contains("camera_default"))) {
                            mediaPaths.add(mediaPaths.size(),"camera_default");// 添加默认标志
                        }
                    } else if (mType.equals("video")) {
                        mediaPaths.clear();
                        mediaPaths.add("camera_default");
                    }

                    imageAdapter = new ImageGridAdapter(context, mediaPaths);
                    grideviewImagesBl.setAdapter(imageAdapter);
                    break;
            }
        }
        // Runs for every result, including cancelled ones, so imageAdapter must already exist from
        // initViewsAndEvents.
        imageAdapter.notifyDataSetChanged();
    }
    /**
     * When loadingDialog is already set, the new message is ignored and no second dialog is
     * created.
     */
    private void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(context).content(message)
                    .cancelable(false).canceledOnTouchOutside(false)
                    .progress(true, 0).show();
        }
    }


    private void dismissLoading() {
        // The field is cleared only when the dialog was showing, which lets the next showLoading
        // build a fresh one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * Returns the live mediaPaths list, not a copy, so later changes to mediaPaths show through to
     * the caller.
     */
    private ArrayList<String> getImagePaths() {
        LogUtils.d(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-getBaoliaoFialMap-" + mediaPaths.toString());
        return mediaPaths;
    }

    @Override public void showSubmitting() {
        showLoading("正在提交，請稍後...");
    }

    @Override public void hideLoading() {
        dismissLoading();
    }

    @Override public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override public void onMessage(String message) {

    }

    /**
     * Wraps the single value from the saved-video data in a list and submits it the same way as
     * uploaded images.
     */
    @Override public void onVideoSaved(XYSaveVideoInfoBean data) {
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add(data.getList());
        uploadImages(dataList);
    }

    @Override public void uploadImages(ArrayList<String> list) {
        // Submits the form map together with the paths of the uploaded files.
        presenter.submitWithFiles(buildParams(), list, mediaType);
    }

    /**
     * Only the exact string "true" counts as success: the activity closes after the success toast.
     * Any other value, including null, shows the failure toast.
     */
    @Override public void onSubmitResult(String message) {
        // 关闭报料界面
        if (message != null && message.equals("true")) {
            ToastUtils.show(context, getResources().getString(R.string.baoliao_submint_success));
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            ToastUtils.show(context, "提交失敗");
        }
        // 恢复添加图片的占位项
        if (mediaPaths.size() < 9 && !mediaPaths.contains("camera_default")) {
            mediaPaths.add("camera_default");
        }
        if (videoThumbnails.size() < 9 && !videoThumbnails.contains("camera_default")) {
            videoThumbnails.add(videoThumbnails.size(), "camera_default");
        }
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Detaches the fragment from the presenter; presenter must already exist, since
        // initViewsAndEvents created it.
        presenter.detachView();
    }


    // 选择相册、视频或拍照的PopupWindow
    public class ImageSourcePopup extends PopupWindow {
        /**
         * Builds a full-screen popup, shows it at the bottom of the fragment's view straight away,
         * and then wires its buttons. Callers only create it, with no separate show call.
         */
        public ImageSourcePopup(Context context) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout boom_pop = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(HomeBaoliaoFragment.this.getView(), Gravity.BOTTOM, 0, 0);
            update();

            Button btnAlbum = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button btnPhoto = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button btnCamera = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button btnVideo = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button btnCancel = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);

            // By default the album, the video-album (btnPhoto) and camera buttons are visible and
            // btnVideo is hidden. Once pictures are attached, the video-album button is hidden;
            // once a video is attached, only the video-album option remains.
            btnPhoto.setVisibility(View.VISIBLE);
            btnCamera.setVisibility(View.VISIBLE);
            btnVideo.setVisibility(View.GONE);
            if (mediaType != null && !"".equals(mediaType) && "picture".equals(mediaType) && mediaPaths.size() > 1) {
                btnPhoto.setVisibility(View.GONE);
            }
            if (mediaType != null && !"".equals(mediaType) && "video".equals(mediaType) && mediaPaths.size() > 1) {
                btnAlbum.setVisibility(View.GONE);
                btnCamera.setVisibility(View.GONE);
            }

            btnAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the current selection without placeholders so the album can start
                    // with those items marked.
                    bundle.putStringArrayList("selectedDataList", excludeDefaults(getOuterFragment().mediaPaths));
                    bundle.putString("activityType", "BaoLiaoActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the album in video mode ("whoCalled" = "video"); the result comes back
                    // on request 200 like picture picks.
                    if (mediaPaths.size() > 0) {
                        Intent intent = new Intent(activity, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "BaoLiaoActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });

            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears video covers so a photo taken now is not shown with an old video's
                    // thumbnail.
                    videoThumbnails.clear(); // 点击拍照需要把上一次选择视频的封面清空
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 打开相机Action
                    // Reuses one temp.jpg: the parent directories are created when the file is
                    // missing, otherwise the old file is deleted and recreated empty.
                    File imageFile = new File(ReaderApplication.getInstance().externalFilesPath + "/sampleapp/images/temp.jpg");
                    if (!imageFile.exists()) {
                        imageFile.getParentFile().mkdirs();
                    } else {
                        if (imageFile.exists()) {
                            imageFile.delete();
                        }
                        try {
                            imageFile.createNewFile();// 创建存放原图的文件
                        } catch (IOException e) {
                        }
                    }

                    // The authority is the package name plus ".fileprovider" and has to match the
                    // FileProvider declared for the app. The camera writes its full-size image
                    // through this URI, and case 100 reads it back.
                    cameraUri = FileProvider.getUriForFile(HomeBaoliaoFragment.this.getActivity(), HomeBaoliaoFragment.this.getActivity().getApplication().getApplicationInfo().packageName + ".fileprovider", imageFile);
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);// 将拍照结果保存至imageFile
                    // If no activity can take the capture intent or the launch is refused, the
                    // user is told to allow the camera and sent to the app's settings page.
                    try {
                        startActivityForResult(openCameraIntent, 100);
                    } catch (Exception e) {
                        ToastUtils.show(HomeBaoliaoFragment.this.activity, "請打開相機權限");
                        openAppSettings();
                    }

                    dismiss();
                }
            });
            btnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * 排除默认选项
         * @param dataList
         * @return DataList
         */
        private ArrayList<String> excludeDefaults(ArrayList<String> dataList) {
            ArrayList<String> DataList = new ArrayList<String>();
            Iterator<?> iter = dataList.iterator();
            while (iter.hasNext()) {
                String url = (String) iter.next();
                if (!url.contains("default")) {
                    DataList.add(url);

                }
            }

            return DataList;
        }

        /**
         * Gives the listeners an explicit handle on the enclosing fragment, used to read its
         * mediaPaths.
         */
        final HomeBaoliaoFragment getOuterFragment() {
            return HomeBaoliaoFragment.this;
        }
    }
}
