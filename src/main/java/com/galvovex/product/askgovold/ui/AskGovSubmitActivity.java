/*
 * Screen for writing a question and sending it, with optional pictures or a video attached.
 * initData fills the image grid from the launching intent, loads question types and regions from
 * cache and then from the network, and asks the splash presenter for site config. The config comes
 * back through onConfigLoaded, which fills the department names and sets the title and content
 * length limits. The grid list imagePaths ends with a camera_default placeholder while it holds
 * fewer than nine entries; onActivityResult edits it for camera (100), album (200) and delete
 * (300) results. submit gathers and validates the form, strips the placeholders and runs
 * SubmitTask, which uploads fields and files and reports progress through ProgressHandler.
 */
package com.galvovex.product.askgovold.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.galvovex.product.widget.TypefaceEditText;
import com.google.gson.reflect.TypeToken;

import h7.ToastUtils;
import h7.DeviceUtils;
import h7.JsonParser;

import j7.ImageGridAdapter;

import l7.FileUtils;
import l7.BitmapBoundsDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import p7.SplashPresenter;

import q7.SplashView;

import z4.HttpHelper;

/**
 * Of the SplashView callbacks, only onConfigLoaded has a body; the rest are left empty.
 */
public class AskGovSubmitActivity extends BaseActivity implements SplashView {

    /**
     * When true, submit overrides the name, phone and user id, and validateForm skips the contact
     * checks.
     */
    private boolean anonymous; // 是否匿名

    /**
     * Account loaded in onPreInit, or null when loadAccount returns none; submit rereads the user
     * id from it.
     */
    private Account account3;
    private String userId, nickname, phone, deviceId;
    private String title, content, realName;
    private String group, regionName;
    private String regionId;
    private String mediaType;
    private String groupId; // 问题类型的ID
    /**
     * Serves as both the grid model and the upload list: real file paths, plus a trailing
     * "camera_default" entry as the add tile while there are fewer than nine entries.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Thumbnail paths returned by the album for a video choice, passed to the adapter alongside
     * imagePaths.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<>();
    /**
     * File names sent with the upload; the camera, album and delete branches add and remove
     * entries here alongside imagePaths, including matching camera_default entries.
     */
    public ArrayList<String> imageNames = new ArrayList<String>();

    ImageGridAdapter mImageGridAdapter;
    /**
     * Created in onPreInit and handed to HttpHelper.uploadWithFiles; its handleMessage updates the
     * submit button text.
     */
    ProgressHandler progressHandler;

    /**
     * Paths last received from the intent extras or the album; set to null when the user leaves
     * through the exit dialog.
     */
    public ArrayList<String> dataList = new ArrayList<String>();

    /**
     * True from submit until SubmitTask finishes; meanwhile onBackPressed shows a toast instead of
     * leaving.
     */
    private boolean submitting = false;
    private String department;
    @Bind(R.IdResources.see_live_submit_gridview)
    GridView vGridView;
    @Bind(R.IdResources.askgov_layout)
    View parentView;
    @Bind(R.IdResources.BL_ET_title)
    TypefaceEditText topicView;
    @Bind(R.IdResources.BL_ET_content)
    TypefaceEditText contentView;
    @Bind(R.IdResources.BL_ET_name)
    TextView nameView;
    @Bind(R.IdResources.BL_ET_tel)
    TextView phoneView;
    @Bind(R.IdResources.title_submit)
    TextView submitBtn;
    @Bind(R.IdResources.type_spinner)
    NiceSpinner typeSpinner;
    @Bind(R.IdResources.part_spinner)
    NiceSpinner partSpinner;
    @Bind(R.IdResources.realname_layout)
    View realname_layout;

    /**
     * Created by initLists; regionList and typeList hold parsed category rows keyed by catName
     * and, for types, catID.
     */
    ArrayList<Map<String, Object>> regionList;
    ArrayList<Map<String, String>> typeList;
    ArrayList<Map<String, String>> pendingList;
    /**
     * Name lists kept in the same order as their source rows, so a spinner position also picks the
     * matching row.
     */
    private LinkedList<String> regionNames = new LinkedList<>();
    private LinkedList<String> typeNames = new LinkedList<>();
    private LinkedList<String> partNames = new LinkedList<>();

    private boolean initialized;
    Column column;

    private SplashPresenter splashPresenter = null;
    private ConfigResponse config;
    /**
     * Defaults used until the config supplies wordcount_title and wordcount_content, and again
     * when those values fail to parse.
     */
    private int titleMaxLength = 20;
    private int contentMaxLength = 200;
    /**
     * File Uri for the camera output, set before the camera is launched and read back when request
     * 100 returns.
     */
    private Uri cameraUri;

    @Override
    protected int getLayoutResId() {
        return R.layout.askgov_submit;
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
        return "我要提問";
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    /**
     * Leaves at once when the trimmed content box is blank. Otherwise it shows the cancel dialog,
     * whose OK button drops any queued progress message and the picture lists before finishing.
     */
    private void confirmExit() {
        // 如果没有输入，直接退出
        if (!contentView.getText().toString().trim().equals("")) {
            // Dialog
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            final LinearLayout linearLayout = (LinearLayout) layoutInflater
                    .inflate(R.layout.baoliao_cancel_alert,
                            null);

            // The custom layout is put on the window after show(), replacing the AlertDialog's own
            // content.
            final Dialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setCancelable(true);

            Window window = dialog.getWindow();

            // 设置布局
            window.setContentView(linearLayout);

            // 确认按钮和取消按钮
            Button okButton = (Button) linearLayout
                    .findViewById(R.IdResources.btn_ok);
            Button cancelButton = (Button) linearLayout
                    .findViewById(R.IdResources.btn_cancel);

            // 确认按钮
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removing message 1 keeps a queued upload-progress update from reaching the
                    // button after the screen closes.
                    progressHandler.removeMessages(1);
                    imagePaths = null;
                    dataList = null;
                    dialog.dismiss();
                    finish();
                }
            });

            // 取消按钮
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog and keeps the screen and its input.
                    dialog.cancel();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Must run before initData, which adds to imagePaths and calls notifyDataSetChanged on the
     * adapter built here.
     */
    @Override
    protected void onPreInit() {
        // initLists runs first so that setRegions and setTypes have lists to clear.
        initLists();

        Account account = loadAccount();
        account3 = account;
        // With no stored account, userId, nickname and phone stay null, and the name and phone
        // boxes start empty.
        if (account != null) {
            userId = account.getMember().getUserid();
            nickname = account.getMember().getNickname();
            phone = account.getMember().getPhone();
        }

        submitBtn.setVisibility(View.VISIBLE);

        progressHandler = new ProgressHandler(this);
        {
            // 设置GridView
            vGridView.setSelector(new ColorDrawable(0));
            mImageGridAdapter = new ImageGridAdapter(context, imagePaths);
            vGridView.setAdapter(mImageGridAdapter);
        }
        nameView.setText(nickname);
        phoneView.setText(phone);

        setListeners();
    }

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        column = (Column) b.getSerializable("column");

        String path = b.getString("path");
        dataList = (ArrayList<String>) b.getSerializable("dataList");

        // A single path from the caller goes first and any dataList paths follow, so the grid
        // keeps the caller's order.
        if (path != null) {
            imagePaths.add(path);
        }

        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String ipath = dataList.get(i);
                imagePaths.add(ipath);
            }
        }

        //设置GridView里的图片显示
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }

        mImageGridAdapter.notifyDataSetChanged();

        //先读缓存，再从网络获取地区
        final String regionUrl = HttpHelper.getCatsUrl(app.apiAddress, BaseApp.mode, "REGION");
        // The cached JSON fills the lists at once; the background fetch replaces them only when it
        // returns a non-empty list, so a failed request keeps the cached data.
        String regionString = cache.get(regionUrl);
        setRegions(parseMapList(regionString));
        new AsyncTask<Void, Void, ArrayList<Map<String, Object>>>() {

            @Override
            protected ArrayList<Map<String, Object>> doInBackground(Void... params) {
                String regionString = HttpHelper.httpGet(regionUrl);
                if (!StringUtils.isBlank(regionString)) {
                    // Only non-blank responses overwrite the cache, so an empty reply leaves the
                    // last good copy in place.
                    cache.put(regionUrl, regionString);
                }
                return parseMapList(regionString);
            }

            @Override
            protected void onPostExecute(
                    ArrayList<Map<String, Object>> result) {
                if (result != null && result.size() > 0) {
                    setRegions(result);
                }
            }

        }.execute();

        //先读缓存，再从网络获取问题类型
        final String qaUrl = HttpHelper.getCatsUrl(app.apiAddress, BaseApp.mode, "QA");
        String qaString = cache.get(qaUrl);
        setTypes(parseQaTypes(qaString));
        new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {

            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... params) {
                String qaString = HttpHelper.httpGet(qaUrl);
                if (!StringUtils.isBlank(qaString)) {
                    cache.put(qaUrl, qaString);
                }
                return parseQaTypes(qaString);
            }

            @Override
            protected void onPostExecute(
                    ArrayList<Map<String, String>> result) {
                if (result != null && result.size() > 0) {
                    setTypes(result);
                }
            }

        }.execute();

        // The presenter is created once; loadConfig reports back through onConfigLoaded.
        if (null == splashPresenter) {
            splashPresenter = new SplashPresenterImpl(context, this);
        }

        splashPresenter.loadConfig();
    }

    /**
     * Turns a JSON array of objects into one map per object, storing each value in its string
     * form. Blank input, a parse error or a non-object element stops parsing and returns the rows
     * built so far, possibly none, never null. For example, [{"catName":"A","catID":3}] gives one
     * row {catName="A", catID="3"}.
     */
    private ArrayList<Map<String, Object>> parseMapList(String regionString) {
        ArrayList<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        try {
            if (null != regionString && !StringUtils.isBlank(regionString)) {
                JSONArray carousels = new JSONArray(regionString);
                int count = carousels.length();
                if (count == 0) {
                    return retList;
                }

                for (int i = 0; i < count; i++) {
                    JSONObject jsonObj = (JSONObject) carousels.get(i);
                    HashMap<String, Object> row = new HashMap<String, Object>();
                    Iterator<?> it = jsonObj.keys();
                    while (it.hasNext()) {
                        String str = it.next().toString();
                        row.put(str, jsonObj.get(str).toString());
                    }

                    // Objects with no keys add no row.
                    if (row.size() > 0) {
                        retList.add(row);// 把小map加到大的容器里
                    }
                }
            }
        } catch (Exception e) {
            Log.i("AskGovSubmitActivity", e.toString());
        }
        return retList;
    }

    private void setListeners() {
        vGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                hideKeyboard(vGridView);
                // The tapped cell is treated as the add tile when it is the last entry, contains
                // "default", and the list does not have ten entries. Any other cell opens
                // ImageDelActivity for that position.
                if (imagePaths.get(position).contains("default")
                        && position == imagePaths.size() - 1 && (imagePaths.size() - 1) != 9) {
                    // 选择GridView最后面的加号可以添加图片
                    ImagePickPopup pop=new ImagePickPopup(context, parentView);
                    pop.setOutsideTouchable(true);
                } else {
                    Intent i = new Intent(context, ImageDelActivity.class);
                    i.putExtra("position", position);
                    i.putExtra("mediaType", mediaType);

                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    // The preview path depends on mediaType: the image path for pictures, or the
                    // thumbnail at the same position for video. With any other mediaType, no path
                    // is sent.
                    if ("picture".equals(mediaType)) {
                        i.putExtra("path", imagePaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        i.putExtra("path", videoThumbnails.get(position));
                    }
                    // ImageDelActivity answers in onActivityResult case 300 with the position and
                    // mediaType.
                    startActivityForResult(i, 300);
                }
            }
        });

        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        submitBtn.setClickable(true);

        initialized = true;
        // position indexes typeNames and typeList together; setTypes fills both in one pass so
        // they stay aligned.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                group = typeNames.get(position);
                groupId = (String) typeList.get(position).get("catID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        partSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                department = partNames.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * A null list leaves the current regions as they are. A non-null list, even an empty one,
     * replaces them and rebuilds regionNames from each row's catName.
     */
    private void setRegions(ArrayList<Map<String, Object>> list) {
        if (list != null) {
            regionList.clear();
            regionNames.clear();
            regionList.addAll(list);
            for (Map<String, Object> region : list) {
                regionNames.add((String) region.get("catName"));
            }
        }
    }

    /**
     * Same replace rule as setRegions; the rebuilt names are then passed to typeSpinner.
     */
    private void setTypes(ArrayList<Map<String, String>> list) {
        if (list != null) {
            typeList.clear();
            typeNames.clear();
            typeList.addAll(list);
            for (Map<String, String> region : list) {
                typeNames.add((String) region.get("catName"));
            }
            typeSpinner.i(typeNames);
        }
    }

    /**
     * Unlike parseMapList, returns null for null input or when parsing throws, and setTypes treats
     * null as no change. Expects a JSON array of string-to-string objects.
     */
    private ArrayList<Map<String, String>> parseQaTypes(String jsonString) {
        ArrayList<Map<String, String>> retList = null;

        try {
            if (null != jsonString) {
                retList = (ArrayList<Map<String, String>>) JsonParser.fromJson(jsonString, new TypeToken<ArrayList<Map<String, String>>>() {
                }.getType());
            }
        } catch (Exception e) {
            Log.i("AskGovSubmitActivity", e.toString());
        }
        return retList;
    }

    /**
     * Returns a new list without any entry containing "default", so callers get only real paths;
     * the input list is left unchanged.
     */
    private ArrayList<String> excludeDefaults(ArrayList<String> list) {
        ArrayList<String> result = new ArrayList<>();
        for (String s : list) {
            if (!s.contains("default")) {
                result.add(s);
            }
        }
        return result;
    }


    private void initLists() {
        regionList = new ArrayList<Map<String, Object>>();
        typeList = new ArrayList<Map<String, String>> ();

        pendingList = new ArrayList<Map<String, String>>();
    }

    // 拍照的弹窗
    public class ImagePickPopup extends PopupWindow {

        public ImagePickPopup(final Context activity, View parent) {
            View view = View.inflate(activity, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.IdResources.see_select_images_popupwindow_ll);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Being focusable lets the popup take touches and the back key while it is open.
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt0 = (Button) view.findViewById(R.IdResources.see_select_images_popupwindow_btn_1);
            Button bt1 = (Button) view.findViewById(R.IdResources.see_select_images_popupwindow_btn_2);
            Button bt_photoAlbum = (Button) view.findViewById(R.IdResources.see_select_images_popupwindow_btn_3);
            Button bt_quitPopWindow = (Button) view.findViewById(R.IdResources.see_select_images_popupwindow_btn_4);
            Button bt_pikAfter = (Button) view.findViewById(R.IdResources.see_select_images_popupwindow_btn_5);

            // More than one entry means at least one real picture sits beside the placeholder, so
            // bt1, which starts the video album, is hidden.
            if(mediaType!=null && !mediaType.equals("")
                    && "picture".equals(mediaType) && imagePaths.size() > 1) { // 只能拍照或选择图片
                bt1.setVisibility(View.GONE);
            }

            //相册按钮
            bt0.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);
                    Bundle b = new Bundle();
                    // Sends the current real paths so the album can start from them; the album's
                    // answer arrives in case 200.
                    b.putStringArrayList("dataList", excludeDefaults(imagePaths));
                    b.putString("activityType", "AskGovSubmitActivity");
                    b.putString("whoCalled", "picture");
                    i.putExtras(b);
                    startActivityForResult(i, 200);
                    dismiss();
                }
            });

            bt1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        Intent i = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);
                        Bundle b = new Bundle();
                        b.putString("activityType", "AskGovSubmitActivity");
                        b.putString("whoCalled", "video");
                        i.putExtras(b);
                        startActivityForResult(i, 200);
                        dismiss();
                    }
                }
            });

            bt_photoAlbum.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 调用系统相机拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 用户点击了从相机获取
                    File tempFile = new File(ReaderApplication.getInstance()
                            .externalFilesPath
                            + "/readerapp/images/temp.jpg");
                    // A leftover temp.jpg is deleted, or its folder is created, so the camera
                    // writes a fresh file at the same fixed path each time.
                    if (!tempFile.exists()){
                        tempFile.getParentFile().mkdirs();
                    } else if (tempFile.exists()){
                        tempFile.delete();
                    }
                    // Kept in a field because case 100 reads the photo from this Uri rather than
                    // from the result intent.
                    cameraUri = Uri.fromFile(tempFile);
                    //从文件中创建uri

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                    startActivityForResult(intent, 100);
                    dismiss();
                }
            });

            bt_quitPopWindow.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            bt_pikAfter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK skip every case but still reach notifyDataSetChanged at the
        // end.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("onActivityResult", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 100:
                    mediaType = "picture";
                    // 用户点击了从照相机获取
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        return;

                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    // Decodes the photo from cameraUri with 400 by 400 bounds and saves it under a
                    // name made from the current millisecond count.
                    Bitmap bm_camera_before = BitmapBoundsDecoder.decodeUri(AskGovSubmitActivity.this, cameraUri, 400, 400);
                    String cameraImagePath_temp = FileUtils.saveBitmap(bm_camera_before, System.currentTimeMillis() + ".jpg");
                    Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());

                    Log.e("AAA", "AAA-camera-cameraImagePath:" + cameraImagePath_temp);
                    {
                        Log.e("AAA", "AAA-camera-mDataList-0:" + imagePaths.size());
                        // The placeholder is kept as the last entry, so finding it drops the last
                        // entry before the photo is added.
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imagePaths.get(i).contains("camera_default")) {
                                imagePaths.remove(imagePaths.size() - 1);
                            }
                        }
                        Log.e("AAA", "AAA-camera-mDataList-1:" + imagePaths.size());

                        // The photo goes before a re-added placeholder, which only comes back
                        // while there are fewer than nine entries. With seven earlier photos the
                        // new one makes eight and a placeholder becomes ninth; with eight earlier
                        // photos there is no placeholder.
                        imagePaths.add(cameraImagePath_temp);
                        // Camera photos always get the fixed upload name CameraName.jpg.
                        imageNames.add("CameraName.jpg");

                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            imageNames.add("camera_default");
                        }

                        mImageGridAdapter = new ImageGridAdapter(context,
                                imagePaths, videoThumbnails);

                        vGridView.setAdapter(mImageGridAdapter);
                    }

                    break;
                case 200:
                    // mediaType from the album extras decides whether dataList holds picture paths
                    // or video paths.
                    Bundle b1 = data.getExtras();
                    mediaType = (String) b1.getString("mediaType");
                    Log.e("AAA", "AAA-album-poro:" + mediaType);
                    if ("picture".equals(mediaType)) {
                        dataList = (ArrayList<String>) b1.getSerializable("dataList");
                        Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());

                        if (dataList != null) {
                            // The album list replaces the grid entries and their names.
                            imagePaths.clear();
                            imageNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String ipath = dataList.get(i);
                                imagePaths.add(ipath);
                                // The upload name is the last path segment, for example /a/b/c.jpg
                                // gives c.jpg.
                                imageNames.add(new File(ipath).getName());
                            }
                            // 设置GridView里的图片显示

                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }

                            mImageGridAdapter = new ImageGridAdapter(context,
                                    imagePaths);

                            vGridView.setAdapter(mImageGridAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        // Video paths replace the grid entries, and no camera_default entry is
                        // added in this branch.
                        videoThumbnails = (ArrayList<String>) b1.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) b1.getSerializable("dataList");
                        if (dataList != null) {
                            imagePaths.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String ipath = dataList.get(i);
                                imagePaths.add(ipath);
                                imageNames.add(new File(ipath).getName());
                            }
                            mImageGridAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                            vGridView.setAdapter(mImageGridAdapter);
                        }
                    }
                    break;
                // 图片删除后
                case 300:
                    Intent i = data;
                    // position falls back to -1 when the extra is missing.
                    int deleteiamgepos = i.getIntExtra("position", -1);
                    String type = i.getStringExtra("mediaType");

                    // 选择图片
                    if(type.equals("picture")) {
                        // Removes the entry and, when that index exists, its name, then re-adds
                        // the placeholder at the end if it is gone and there are fewer than nine
                        // entries. For example, nine photos minus one leaves eight plus a
                        // placeholder.
                        imagePaths.remove(deleteiamgepos);
                        if (deleteiamgepos < imageNames.size()) {
                            imageNames.remove(deleteiamgepos);
                        }
                        Log.e("AAA", "AAA-remove-image-1->" + imagePaths.size());
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    }
                    // 选择视频
                    else if(type.equals("video")) {
                        // Deleting a video empties the grid back to the add tile alone.
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                    }

                    mImageGridAdapter = new ImageGridAdapter(context, imagePaths);
                    vGridView.setAdapter(mImageGridAdapter);
            }
        }

        // Runs for every result code, on whichever adapter is current.
        mImageGridAdapter.notifyDataSetChanged();
    }

    /**
     * Handles message 1 carrying an uploadProgress int in its data; below 100 it sets the button
     * to the submitting label.
     */
    class ProgressHandler extends Handler {
        WeakReference<AskGovSubmitActivity> activityRef;

        ProgressHandler(AskGovSubmitActivity activity) {
            activityRef = new WeakReference<AskGovSubmitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int progress = msg.getData().getInt("uploadProgress");
                if (progress < 100)
                    submitBtn.setText("提交中");
                Log.e("AAA", "AAA-progress:" + progress);
            }
        }
    }

    /**
     * Reads and trims the form into fields and applies the anonymous overrides; the upload only
     * starts when validateForm passes. On a failed check the lists and button stay as they were.
     */
    private void submit() {
        hideKeyboard(vGridView);

        title = topicView.getText().toString().trim();
        content = contentView.getText().toString().trim();
        realName = nameView.getText().toString().trim();
        phone = phoneView.getText().toString().trim();

        if (account3 != null)
            userId = account3.getMember().getUserid();

        // An anonymous question is sent with the fixed name, an empty phone and user id "0".
        if (anonymous) {
            realName = "匿名网友";
            phone = "";
            userId = "0";
        }

        deviceId = DeviceUtils.getDeviceId(this.context);

        if (validateForm()) {
            Log.e("AAA", "AAA-mDataList-size-0:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-0:" + imageNames.size());

            // Strips camera_default entries from both lists so they are not uploaded as files.
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).contains("camera_default")) {
                    imagePaths.remove(i);
                }
            }

            for (int i = 0; i < imageNames.size(); i++) {
                if (imageNames.get(i).contains("camera_default")) {
                    imageNames.remove(i);
                }
            }
            Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-1:" + imageNames.size());

            // userName is the account nickname unless anonymous; realName is still sent as its own
            // field.
            ArrayList<NameValuePair> paramss = new ArrayList<NameValuePair>();
            paramss.add(new BasicNameValuePair("siteID", "" + BaseApp.mode));
            if (anonymous) {
                paramss.add(new BasicNameValuePair("userName", realName));
            } else {
                paramss.add(new BasicNameValuePair("userName", nickname));
            }
            paramss.add(new BasicNameValuePair("content", content));
            paramss.add(new BasicNameValuePair("title", title));
            paramss.add(new BasicNameValuePair("regionName", regionName));
            paramss.add(new BasicNameValuePair("regionId", regionId));
            paramss.add(new BasicNameValuePair("device", deviceId));
            paramss.add(new BasicNameValuePair("realName", realName));
            paramss.add(new BasicNameValuePair("phone", phone));
            paramss.add(new BasicNameValuePair("department", department));
            paramss.add(new BasicNameValuePair("group", group));
            paramss.add(new BasicNameValuePair("groupID", groupId));
            // Setting submitting before the task starts makes the back key refuse to leave, and
            // disabling the button stops a second tap.
            submitting = true;
            submitBtn.setClickable(false);
            new SubmitTask().execute(paramss);

        }
    }

    /**
     * Checks in a fixed order and toasts only the first problem; a value equal to the quoted
     * prompt text counts as no choice. The contact name, phone and mobile-number format are
     * checked only when not anonymous.
     */
    private boolean validateForm() {
        if (StringUtils.isBlank(group)  || group.equals("選擇問題類型")) {
            Toast.makeText(context, "請選擇問題類型", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isBlank(regionName)  || regionName.equals("選擇地區")) {
            Toast.makeText(context, "請選擇地區", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isBlank(department) || department.equals("選擇職能部門")) {
            Toast.makeText(context, "請選擇職能部門", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isBlank(title)) {
            Toast.makeText(context, "請輸入提問標題", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isBlank(content)) {
            Toast.makeText(context, "請輸入提問內容", Toast.LENGTH_LONG).show();
        } else if (!anonymous){
            if (StringUtils.isBlank(realName)) {
                Toast.makeText(context, "請輸入聯繫人姓名", Toast.LENGTH_LONG).show();
            } else if (StringUtils.isBlank(phone)) {
                Toast.makeText(context, "請輸入聯繫電話", Toast.LENGTH_LONG).show();
            } else if (!DeviceUtils.isMobileNumber(phone)) {
                Toast.makeText(context, "手機號碼格式不正確，請重新輸入", Toast.LENGTH_LONG).show();
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    private void hideKeyboard(View view) {
       InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * onPreExecute locks the form. doInBackground uploads the fields with imagePaths and
     * imageNames, passing "saveQa", the user id and progressHandler. onPostExecute toasts the
     * outcome, finishes on success and unlocks the form either way.
     */
    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>... params) {

            return HttpHelper.uploadWithFiles(mediaType, progressHandler,
                    app.apiAddress,
                    app.apiAddress,
                    params[0], imagePaths, imageNames, deviceId, ""
                            + BaseApp.mode, "saveQa", userId);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // On success the activity finishes, but the unlock steps below still run first.
            if (result) {
                submitting = false;
                Toast.makeText(context, R.string.askgov_submint_success, Toast.LENGTH_LONG).show();
                finish();

            } else {
                Toast.makeText(context, "提交失敗", Toast.LENGTH_LONG).show();

            }
            submitting = false;
            submitBtn.setClickable(true);
            submitBtn.setClickable(true);
            contentView.setEnabled(true);
            vGridView.setEnabled(true);
            nameView.setEnabled(true);
            phoneView.setEnabled(true);
            submitBtn.setText("提交");
        }

        @Override
        protected void onPreExecute() {


            // The inputs are disabled while uploading so the lists and fields are not changed
            // mid-send.
            submitBtn.setClickable(false);
            contentView.setEnabled(false);
            vGridView.setEnabled(false);
            nameView.setEnabled(false);
            phoneView.setEnabled(false);
            submitBtn.setText("准备提交...");
            super.onPreExecute();
        }
    }

    @Override
    public void onVersionDateLoaded(String versionDate) {

    }

    @Override
    public void onSplashStart() {

    }

    @Override
    public void onAdvertisement(AdvertisementBean ad) {

    }

    /**
     * The qa section is read only when every level down to askTo is present. Word limits are then
     * parsed, falling back to 20 and 200, and each askTo entry is appended to partNames for
     * partSpinner. Hints and length watchers are set in every case, using the defaults when config
     * is absent.
     */
    @Override
    public void onConfigLoaded(ConfigResponse config) {
        if (null != config && null != config) {
            this.config = config;
            List<String> qaAskTo = new ArrayList<String>();

            if (null != config && null != config.getSiteConfig() &&
                    null != config.getSiteConfig().getQa() &&
                    null != config.getSiteConfig().getQa().getAskTo()) {

                try {
                    // For example, "30" gives 30, while an empty or null value throws and restores
                    // 20.
                    titleMaxLength = Integer.parseInt(config.getSiteConfig().getQa().wordcount_title);
                } catch (Exception ex) {
                    titleMaxLength = 20;
                }

                try {
                    contentMaxLength = Integer.parseInt(config.getSiteConfig().getQa().wordcount_content);
                } catch (Exception ex) {
                    contentMaxLength = 200;
                }

                qaAskTo = config.getSiteConfig().getQa().getAskTo();
                for (int i = 0; i < qaAskTo.size(); i++) {
                    partNames.add(qaAskTo.get(i));
                }
                partSpinner.i(partNames);
            }
        }
        topicView.setHint("請輸入標題(不超過" + titleMaxLength + "個字)");
        contentView.setHint("請輸入內容(您可以用" + contentMaxLength + "字，盡量詳細描述您的問題，以方便相關部門更快的核實和解決問題)");

        // Each call adds new watchers; they hold the limits in effect at that moment.
        topicView.addTextChangedListener(new MaxLengthWatcher(titleMaxLength, topicView, this));
        contentView.addTextChangedListener(new MaxLengthWatcher(contentMaxLength, contentView, this));
    }

    @Override
    public void onSplashFinish() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onAdHeight(String height) {

    }

    /**
     * confirmExit runs only when no upload is in progress.
     */
    @Override
    public void onBackPressed() {
        if (!submitting) {
            confirmExit();
        } else {
            Toast.makeText(context, "正在提交", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
    }

    /**
     * Enforces maxLen by cutting text in onTextChanged; the other two callbacks only log.
     */
    public class MaxLengthWatcher implements TextWatcher {

        private int maxLen = 0;
        private EditText editText = null;
        private Context context = null;

        public MaxLengthWatcher(int maxLen, EditText editText, Context context) {
            this.maxLen = maxLen;
            this.editText = editText;
            this.context = context;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            Log.e("AskGovSubmitActivity", "------------afterTextChanged");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.e("AskGovSubmitActivity", "------------beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.e("AskGovSubmitActivity", "------------onTextChanged");

            Editable editable = editText.getText();
            int len = editable.length();
            Log.e("AskGovSubmitActivity", "------------len------" + len);
            Log.e("AskGovSubmitActivity", "------------maxLen-----" + maxLen);

            // Over the limit, the text is cut to its first maxLen characters and set again, which
            // fires this watcher with len equal to maxLen, so no second cut happens.
            if (len > maxLen) {
                // The selection end is read before setText, which resets the cursor.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();

                Log.e("AskGovSubmitActivity", "------------str-----" + str);

                // 截取新字符串
                String newStr = str.substring(0, maxLen);
                editText.setText(newStr);
                editable = editText.getText();

                // 新字符串的长度
                int newLen = editable.length();

                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                    showLimitToast(maxLen);
                }

                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
        }

        /**
         * The message names the limit, for example the text for 20 when maxLen is 20.
         */
        private void showLimitToast(int maxLen) {
            ToastUtils.show(context, "字数不能超过"
                    + maxLen + "字");
        }
    }
}
