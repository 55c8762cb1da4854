/*
 * A form screen for asking a question, with text fields, a picture or video grid, and region,
 * department and type choices. onPreInit must run before initData: it creates the lists, reads the
 * account and builds pictureAdapter, which initData then notifies. initData prefills the form from
 * an optional bean and passed paths. It then shows cached region, type and department lists and
 * refreshes them in background tasks. Dialogs and the type grid set the name and id fields that
 * submit reads. submit validates the form and then either hands video to videoUploader, whose
 * onVideoSaved calls submit again with a video URL, or uploads pictures and posts every value to
 * saveQa.
 */
package com.galvovex.product.askgov.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgov.bean.RegionBean;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.ui.JoinActivity;
import com.galvovex.product.home.bean.XYSaveVideoInfoBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.reader.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.view.CityDialog;
import com.galvovex.product.view.DepartmentDialog;
import com.galvovex.product.view.NameDialog;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.lib_framework.views.TypefaceEditText;

import http.HttpClient;
import utils.DeviceUtils;
import util.JsonParser;
import utils.StatusBarUtils;
import utils.ToastUtils;
import adapter.ImageGridAdapter;
import imagedecode.BitmapBoundsDecoder;
import bitmaputils.FileUtils;
import callback.RequestCallback;
import presentation.SplashPresenter;
import mvp.MvpView;
import presenter.BaoliaoPresenter;
import views.BaoliaoView;
import helper.HttpHelper;
import http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交提问Activity
 */
public class AskGovSubmitActivity extends BaseActivity implements MvpView, BaoliaoView {

    /**
     * Shows the pictures list through pictureAdapter. The last cell opens the photo source popup
     * when it holds the "camera_default" placeholder.
     */
    @Bind(R.id.see_live_submit_gridview)
    GridView vGridView;

    @Bind(R.id.askgov_layout)
    View parentView;

    @Bind(R.id.BL_ET_title)
    TypefaceEditText topicView;//标题

    @Bind(R.id.BL_ET_content)
    TypefaceEditText contentView;//内容



    @Bind(R.id.BL_ET_name)
    TextView nameView;

    @Bind(R.id.BL_ET_tel)
    TextView phoneView;

    @Bind(R.id.agree_tk)
    TextView agreement;//同意条款

    @Bind(R.id.secrecy_checkbox)
    TextView secrecy;//保密

    @Bind(R.id.title6)
    TextView nameAgree;//匿名

    @Bind(R.id.city_choice)
    TextView cityChoice;

    @Bind(R.id.btn_submit)
    TextView submitBtn;
    /**
     * Created lazily in initData, where it is only used to start the download service.
     */
    private SplashPresenter presenter = null;

    /**
     * Read from the launching intent's extras in initData.
     */
    Column column;

    /**
     * Shows the question type names through a TypeGridAdapter that setGroups replaces on every
     * refresh.
     */
    @Bind(R.id.type_spinner)
    MyGridView typeGridView;
    private TypeGridAdapter typeAdapter;

    @Bind(R.id.part_spinner)
    TextView partSpinner;
    /**
     * onActivityResult usually swaps in a new adapter, so it must always be reached through this
     * field and never through a kept reference.
     */
    ImageGridAdapter pictureAdapter;
    /**
     * Kept in the same order as regionNames, so a dialog index picks both the name and the catID.
     */
    ArrayList<RegionBean> regions;
    /**
     * Index-aligned with groupNames, so a grid position picks the "catID" for the chosen type.
     */
    ArrayList<Map<String, String>> groupMaps;
    /**
     * Index-aligned with departmentNames, so a dialog position picks the "catID" for the chosen
     * department.
     */
    ArrayList<Map<String, String>> departmentMaps;

    /**
     * Handles video uploads. Its result comes back through onVideoSaved, which restarts submit.
     */
    private BaoliaoPresenter videoUploader;// 上传视频控制器

    @Bind(R.id.text_count)
    TextView textCount;

    @Bind(R.id.tv_home_title)
    TextView titleView;

    /**
     * applyConfig sets this from the site's title word count, and falls back to 20 when that value
     * does not parse.
     */
    private int titleMaxLength = 20;

    /**
     * The content watcher copies this value as an int when it is created, and applyConfig passes
     * later changes on to it.
     */
    private int contentMaxLength = 1000;

    /**
     * Kept so that applyConfig can change the limit of an already attached watcher.
     */
    private ContentLengthWatcher contentWatcher;

    /**
     * Both values are overwritten from the form fields at the start of submit.
     */
    private String phone, content;

    /**
     * Sent as isOpen: true gives "2" and false gives "1". initData sets it from a bean's isOpen
     * using the same mapping.
     */
    private boolean secret = false;//是否保密

    /**
     * bindListeners sets this to true before any click. The submit button refuses to go on while
     * it is false.
     */
    private boolean agreed;//是否同意条款

    private String device;// 手机设备号

    /**
     * When true, submit replaces realName, phone and userId with fixed values, and validateForm
     * skips the name and phone checks.
     */
    private boolean anonymous;// true----匿名，false---不匿名
    /**
     * userId comes from the loaded account and becomes "0" for anonymous submissions. groupName is
     * set by the type grid or by setGroups.
     */
    private String groupName, userId;
    private String nickname, title;
    private String departmentName;// 部门名称
    private String departmentId;// 部门ID
    private String cityName;// 地区名称
    private String regionId;// 地区ID
    private String groupId;// 栏目ID
    private String realName;
    private Account loadedAccount;
    /**
     * Set by onActivityResult. "video" sends submit to videoUploader and stops grid items from
     * opening. It also picks fileType in buildUploadUrl.
     */
    private String mediaType; // video、picture
    // 图片列表
    public ArrayList<String> pictures = new ArrayList<>();
    /**
     * Replaced by the album result for video, and given to the adapter so video cells can show
     * these paths in place of the files.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<>();
    /**
     * Collects the file names of chosen media next to pictures. onVideoSaved clears it.
     */
    public ArrayList<String> fileNames = new ArrayList<>();
    /**
     * Holds the raw path list from the launching intent or from the album result. Its entries are
     * copied into pictures.
     */
    public ArrayList<String> dataList = new ArrayList<>();
    private ConfigResponse config;
    /**
     * Set by the camera button before the capture request 100 is launched. It is read back when
     * that result arrives.
     */
    private Uri cameraUri;
    /**
     * When non-null, initData prefills the form from it, and setRegions, setGroups and
     * setDepartments select its region, type and department.
     */
    private AskGovBean bean;

    @Override
    protected int getLayoutResId() {
        return R.layout.askgov_submit;
    }

    @Override
    protected void readArguments(Bundle arguments) {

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
     * Hides titleView and returns a single space, so titleView must already be bound whenever this
     * is called.
     */
    @Override
    protected String getTitleText() {
        titleView.setVisibility(View.GONE);
        return " ";
    }

    /**
     * regionNames, groupNames and departmentNames each stay index-aligned with regions, groupMaps
     * and departmentMaps, because the setters clear and refill each pair together.
     */
    private LinkedList<String> regionNames = new LinkedList<>();// 地区
    private LinkedList<String> subRegionNames = new LinkedList<>();// 次级地区
    private LinkedList<String> groupNames = new LinkedList<>();// 栏目
    private LinkedList<String> departmentNames = new LinkedList<>();// 部门


    /**
     * Null or empty messages are dropped, so no blank toast is shown.
     */
    @Override
    public void showMessage(String msg) {
        if (null != msg && !"".equals(msg)) {
            ToastUtils.show(context, msg);
        }
    }

    /**
     * The three dialogs are created on their first click in onClick and reused after that.
     */
    private CityDialog cityDialog;
    private DepartmentDialog departmentDialog;
    private NameDialog nameDialog;

    /**
     * Reads the extras, fills pictures, and then starts three cache-then-network loads. It relies
     * on pictureAdapter from onPreInit, because it only notifies that adapter and does not create
     * one.
     */
    @Override
    protected void initData() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        column = (Column) bundle.getSerializable("column");
        bean = (AskGovBean) bundle.getSerializable("bean");
        if (bean != null) {
            // fileId is sent as the "id" parameter on submit. It is 0 when no bean was passed.
            fileId = bean.getFileId();
            topicView.setText(bean.getTitle());
            contentView.setText(bean.getContent());
            nameView.setText(bean.getRealName());
            phoneView.setText(bean.getPhone());
            // An isOpen of 2 means confidential, the same mapping submit uses when it sends
            // isOpen.
            if (bean.getIsOpen() == 2) {
                setCheckDrawable(R.drawable.checkbox_press, secrecy);
                secret = true;
            } else {
                setCheckDrawable(R.drawable.checkbox_normal, secrecy);
                secret = false;
            }
            // The bean's pictures come first. Any "path" extra and "dataList" entries from the
            // intent are appended after them.
            pictures.addAll(bean.getPics());
        } else {
            fileId = 0;
        }

        String path = bundle.getString("path");
        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
        if (path != null)
            pictures.add(path);
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String fileName = dataList.get(i);
                pictures.add(fileName);
            }

        }

        // The placeholder is only added while there are fewer than nine entries. For example, 3
        // paths become 4 entries with the add cell, but 9 paths get no add cell.
        if (pictures.size() < 9)
            pictures.add("camera_default");

        // The adapter built in onPreInit wraps this same pictures list, so notifying it shows the
        // new entries.
        pictureAdapter.notifyDataSetChanged();//图片文件加载

        //region start
        final String regionCacheKey = HttpHelper.buildKey(app.apiAddress, BaseApp.mode, "REGION");
        // Shows the cached region JSON at once. The background fetch below replaces it when a
        // result arrives.
        setRegions(parseRegions(cache.get(regionCacheKey)));

        new AsyncTask<Void, Void, ArrayList<RegionBean>>() {

            @Override
            protected ArrayList<RegionBean> doInBackground(Void... params) {
                String responseText = HttpHelper.fetch(regionCacheKey);
                // Only a non-blank response replaces the cache, so a failed fetch keeps the last
                // good data.
                if (!StringUtils.isBlank(responseText))
                    cache.put(regionCacheKey, responseText);
                return parseRegions(responseText);
            }

            @Override
            protected void onPostExecute(ArrayList<RegionBean> bean) {
                // A null or empty result leaves the cached regions on screen.
                if (null != bean && bean.size() > 0) {
                    setRegions(bean);
                }
            }
        }.execute();
        //region end

        //group start
        final String groupCacheKey = HttpHelper.buildKey(app.apiAddress, BaseApp.mode, "QA");
        // Same cache-then-network pattern as regions, for the question types under the "QA" key.
        setGroups(parseMaps(cache.get(groupCacheKey)));

        new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {

            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... params) {
                String responseText = HttpHelper.fetch(groupCacheKey);
                if (!StringUtils.isBlank(responseText))
                    cache.put(groupCacheKey, responseText);
                return parseMaps(responseText);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, String>> maplist) {
                // A null or empty list keeps the types already shown.
                if (null != maplist && maplist.size() > 0)
                    setGroups(maplist);
            }
        }.execute();
        //group end

        //department start
        final String departmentCacheKey = HttpHelper.buildKey(app.apiAddress, BaseApp.mode, "QADEP");
        // Same cache-then-network pattern, for the departments under the "QADEP" key.
        setDepartments(parseMaps(cache.get(departmentCacheKey)));

        new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {

            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... params) {
                String responseText = HttpHelper.fetch(departmentCacheKey);
                if (!StringUtils.isBlank(responseText))
                    cache.put(departmentCacheKey, responseText);
                return parseMaps(responseText);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, String>> maplist) {
                if (null != maplist && maplist.size() > 0)
                    setDepartments(maplist);
            }
        }.execute();
        //department end

        if (presenter == null) {
            // The presenter is built once and then reused on later initData calls.
            presenter = new SplashPresenterImpl(context, this);
        }
        presenter.startDownloadService();
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onAdLoaded(AdvertisementBean adBean) {

    }

    /**
     * Builds the upload endpoint from the account user id and site mode, and adds a fileType. For
     * example, mediaType "picture" ends with "&fileType=pic", "video" with "&fileType=video", and
     * null with "&fileType=file".
     */
    private String buildUploadUrl() {
        String url = app.apiAddress + "upload?userId=" + userId + "&siteId=" + BaseApp.mode;

        // the chosen media type decides the file type, and anything else resolves to "file"
        String fileType = "video".equals(mediaType) ? "video" : "picture".equals(mediaType) ? "pic" : "file";
        return url + "&fileType=" + fileType;
    }



    /**
     * Runs before initData. initLists must come before any setRegions, setGroups or setDepartments
     * call, because those clear and fill these lists.
     */
    @Override
    protected void onPreInit() {
        initLists();
        loadedAccount = loadAccount();
        if (null != loadedAccount) {
            userId = loadedAccount.getMember().getUserid();
            nickname = loadedAccount.getMember().getNickname();
            phone = loadedAccount.getMember().getPhone();
        }
        // The presenter gets this activity as its view, which is how onVideoSaved is called back.
        videoUploader = new BaoliaoPresenter(this);
        vGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter wraps the pictures list object itself, so later changes to that list appear
        // after a notify.
        pictureAdapter = new ImageGridAdapter(context, pictures);
        vGridView.setAdapter(pictureAdapter);

        nameView.setText(nickname);
        phoneView.setText(phone);
        // The listeners are attached last, after the adapter and the text fields are set up.
        bindListeners();

    }

    private void initLists() {
        regions = new ArrayList<>();
        groupMaps = new ArrayList<>();
        departmentMaps = new ArrayList<>();
    }


    /**
     * Asks for confirmation only when the content field has non-blank text. Otherwise the screen
     * closes at once.
     */
    private void confirmExit() {

        if (!contentView.getText().toString().trim().equals("")) {
            View outerView = LayoutInflater.from(this).inflate(R.layout.baoliao_cancel_alert, null);
            final AlertDialog normalDialog = new AlertDialog.Builder(this).create();
            normalDialog.show();
            normalDialog.setCancelable(true);
            normalDialog.getWindow().setContentView(outerView);
            Button btn_ok = (Button) outerView.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) outerView.findViewById(R.id.btn_cancel);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pictures = null;
                    dataList = null;
                    finish();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    normalDialog.cancel();

                }
            });
        } else {
            finish();
        }
    }

    /**
     * 地区数据解析
     *
     * @param json
     * @return
     */
    private ArrayList<RegionBean> parseRegions(String json) {
        // Turns the region JSON into RegionBean objects using a Gson TypeToken for the generic
        // list type.
        return (ArrayList<RegionBean>) JsonParser.fromJson(json, new TypeToken<ArrayList<RegionBean>>(){}.getType());
    }

    /**
     * Returns a new list without the entries whose text contains "default". For example, ["a.jpg",
     * "camera_default"] gives ["a.jpg"].
     */
    private ArrayList<String> withoutDefaultItems(ArrayList<String> pics){
        ArrayList<String> ret = new ArrayList<>();
        for(String p: pics){
            if(!p.contains("default"))
                ret.add(p);
        }
        return ret;
    }


    /**
     * Sent as the "id" parameter. initData sets it from the bean, or to 0 when there is none.
     */
    private int fileId;

    /**
     * Attaches the grid, checkbox, type grid, submit and content-length listeners. It runs once
     * from onPreInit.
     */
    private void bindListeners() {

        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(vGridView);
                // Only the last cell, when it holds the placeholder, opens the source popup. For
                // example, with ["a.jpg", "camera_default"], position 1 opens the popup and
                // position 0 opens ImageDelActivity.
                if (pictures.get(position).contains("default") && position == pictures.size() - 1 && pictures.size() - 1 != 9) {
                    new PhotoSourcePopup(context, parentView).setOutsideTouchable(true);

                } else {
                    // Video entries are not opened for viewing or deleting from the grid.
                    if ("video".equals(mediaType)) {
                        return;
                    }
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    if ("video".equals(mediaType))
                        intent.putExtra("path", videoThumbnails.get(position));
                    else
                        intent.putExtra("path", pictures.get(position));

                    // Request 300 returns the position and mediaType that onActivityResult uses to
                    // remove the entry.
                    startActivityForResult(intent, 300);
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 提交校验
                // Because agreed starts as true, this check only stops a submission after the user
                // has unticked the terms.
                if(!agreed){
                    ToastUtils.show(context, "請勾選問政條款");
                    return;
                }

                //提交问政
                submit(null);

            }
        });

        submitBtn.setClickable(true);
        // 匿名
        nameAgree.setOnClickListener(new View.OnClickListener() {
            // Each click flips anonymous and swaps the checkbox icon to match.
            @Override
            public void onClick(View v) {
                if (!anonymous) {
                    anonymous = true;
                    setCheckDrawable(R.drawable.checkbox_press, nameAgree);
                } else {
                    anonymous = false;
                    setCheckDrawable(R.drawable.checkbox_normal, nameAgree);
                }
            }
        });

        //同意条款
        agreed = true;
        // Flips agreed on each click and swaps the icon to match.
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreed) {
                    agreed = true;
                    setCheckDrawable(R.drawable.checkbox_press, agreement);
                } else {
                    agreed = false;
                    setCheckDrawable(R.drawable.checkbox_normal, agreement);
                }
                Log.i("AskGovSubmitActivity", "isChexkBoxChecked: "+ agreed);

            }
        });

        //保密
        secrecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!secret) {
                    secret = true;
                    setCheckDrawable(R.drawable.checkbox_press, secrecy);
                } else {
                    secret = false;
                    setCheckDrawable(R.drawable.checkbox_normal, secrecy);
                }

            }
        });

        //栏目
        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position is used in both groupNames and groupMaps. This works because the
            // adapter shows groupNames itself, so grid order matches the list order.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.selectedPosition = position;
                groupName = groupNames.get(position);
                groupId = groupMaps.get(position).get("catID");
                typeAdapter.notifyDataSetChanged();
            }
        });

        //内容字数限制
        contentWatcher = new ContentLengthWatcher(contentMaxLength, contentView, this);
        // The watcher takes contentMaxLength as it stands now. Later changes reach it only through
        // applyConfig.
        contentView.addTextChangedListener(contentWatcher);


    }

    /**
     * Updates the counter on every edit and cuts the text down to maxLength when it grows past it.
     */
    public class ContentLengthWatcher implements TextWatcher {

        /**
         * Not final, because applyConfig assigns it directly when the site config arrives.
         */
        private int maxLength;

        private EditText editText;

        private Context context;

        public ContentLengthWatcher(int maxLength, EditText editText, Context context) {
            this.maxLength = maxLength;
            this.editText = editText;
            this.context = context;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.e("AskGovSubmitActivity", "------------beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("AskGovSubmitActivity", "------------onTextChanged");
            Editable editable = editText.getText();
            int len = editable.length();
            Log.e("AskGovSubmitActivity", "------------len------"+ len);
            Log.e("AskGovSubmitActivity", "------------maxLen-----"+ maxLength);
            // Shows the current length over the limit, for example "12/1000".
            textCount.setText(len + "/" + maxLength);
            // setText below runs the attached watchers again. That nested call sees a length at or
            // under the limit, so the cutting happens only once.
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // 截取新字符串
                Log.e("AskGovSubmitActivity", "------------str-----"+ str);
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                editable = editText.getText();
                // 新字符串的长度
                int newLen = editable.length();
                // The cursor is moved and the toast shown only when the cursor was past the cut.
                // For example, with a limit of 10, pasting 15 characters at the end moves the
                // cursor from 15 to 10 and shows the toast.
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                    showLengthLimit(maxLength);
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("AskGovSubmitActivity", "------------afterTextChanged");
        }

        private void showLengthLimit(int max) {
            ToastUtils.show(context, "字数不能超过" + max + "字");
        }
    }


    /**
     * Opens the system details page for this package. The camera button uses it when the capture
     * intent cannot be started.
     */
    private void openAppSettings() {
        Uri packageURI = Uri.parse("package:" +getPackageName());

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);

        startActivity(intent);
    }
    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View v) {
        // Hides the soft keyboard using the window token of the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns a new list of the child names of the region at this index. It is empty when the
     * region has no children.
     */
    private LinkedList<String> getSubRegionNames(int index) {
        ArrayList<RegionBean.Children> subRegions = ((ArrayList<RegionBean.Children>) regions.get(index).children);
        LinkedList<String> subRegionNamesCopy = new LinkedList<>();
        if (subRegions != null && subRegions.size() != 0) {
            for (RegionBean.Children children : subRegions) {
                subRegionNamesCopy.add(children.catName);
            }
        }
        return subRegionNamesCopy;
    }

    /**
     * A null list is ignored. Otherwise both region lists are refilled, and when a bean is set its
     * region id is searched for among the top-level regions first and then their children.
     */
    private void setRegions(ArrayList<RegionBean> bean) {
        if(bean != null) {
            regions.clear();
            regionNames.clear();
            regions.addAll(bean);
            for (RegionBean regionBean : bean) {
                regionNames.add(regionBean.catName);
            }

            //修改
            if (this.bean == null)
                return;
            for(int i = 0; i < regions.size(); i++) {
                if (this.bean.getRegionId() == regions.get(i).catID) {
                    cityChoice.setText(regions.get(i).catName);
                    cityName = regions.get(i).catName;
                    regionId = "" + regions.get(i).catID;
                    // A top-level match ends the whole search.
                    return;
                } else {
                    List<RegionBean.Children> children = regions.get(i).getChildren();
                    if (children != null)
                        for (int j = 0; j < children.size(); j++) {
                            if (this.bean.getRegionId() == children.get(j).catID) {
                                cityChoice.setText(children.get(j).catName);
                                cityName = children.get(j).catName;
                                regionId = "" + children.get(j).catID;
                                // This only leaves the inner loop, so later regions are still
                                // checked after a child match.
                                break;
                            }
                        }
                }
            }
        }

    }


    /**
     * 部门
     *
     * @param maps
     */
    private void setDepartments(ArrayList<Map<String, String>> maps) {
        // A null list is ignored, so a failed parse keeps the departments already loaded.
        if(maps != null) {
            departmentMaps.clear();
            departmentNames.clear();
            departmentMaps.addAll(maps);
            for (Map<String, String> map : maps) {
                departmentNames.add(map.get("catName"));
            }
            if (bean == null)
                return;
            //修改
            int groupIndex = departmentNames.indexOf(bean.getDepartment());
            if (groupIndex > -1) {
                departmentName = departmentNames.get(groupIndex);
                departmentId = departmentMaps.get(groupIndex).get("catID");
                partSpinner.setText(departmentName);
            }
        }
    }

    /**
     * 问题分类
     *
     * @param maps
     */
    private void setGroups(ArrayList<Map<String, String>> maps) {
        // A null list is ignored. Otherwise a new TypeGridAdapter is built, so any earlier grid
        // selection is dropped unless the bean's type matches.
        if(maps != null) {
            groupMaps.clear();
            groupNames.clear();
            groupMaps.addAll(maps);
            for (Map<String, String> map : maps) {
                groupNames.add(map.get("catName"));
            }
            typeAdapter = new TypeGridAdapter(groupNames);
            typeGridView.setAdapter(typeAdapter);
            if (bean == null)
                return;
            //修改
            int groupIndex = groupNames.indexOf(bean.getGroupName());
            if (groupIndex > -1) {
                typeAdapter.setSelectedIndex(groupIndex);
                typeAdapter.notifyDataSetChanged();
                groupName = groupNames.get(groupIndex);
                groupId = groupMaps.get(groupIndex).get("catID");
            }
        }

    }

    private ArrayList<Map<String, String>> parseMaps(String json) {
        // Returns null for null JSON or for a parse failure, and the setters skip null.
        if(json != null) {
            try {
                ArrayList<Map<String, String>> beans = (ArrayList<Map<String, String>>) JsonParser.fromJson(json, new TypeToken<ArrayList<Map<String, String>>>() {
                }.getType());
                return beans;
            }catch(Exception e){
                Log.i("AskGovSubmitActivity", e.toString());
            }
        }
        return null;

    }

    /**
     * Sets the drawable's bounds because setCompoundDrawables draws with the drawable's existing
     * bounds. The icon goes to the left of the text.
     */
    private void setCheckDrawable(int drawable, TextView view) {
        Drawable checkIcon = getResources().getDrawable(drawable);
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
        view.setCompoundDrawables(checkIcon, null, null, null);
    }



    /**
     * 提交问政
     */
    private void submit(String videoUrl) {

        // Reads the form into the fields, applies the anonymous overrides, validates, and then
        // either starts a video upload or builds the POST. videoUrl is null on the first pass and
        // filled when onVideoSaved calls back.
        hideKeyboard(vGridView);

        title = topicView.getText().toString().trim();

        content = contentView.getText().toString().trim();

        realName = nameView.getText().toString().trim();

        phone = phoneView.getText().toString().trim();

        if (null != loadedAccount) {
            // userId is read again from the account, which undoes any earlier anonymous override
            // of "0".
            userId = loadedAccount.getMember().getUserid();
        }

        if (anonymous) {// 是否匿名
            // Anonymous submissions send a fixed display name, an empty phone and user id "0".
            realName = "匿名網友";
            phone="";
            userId = "0";
        }

        // The device id is sent as the "device" parameter.
        device = DeviceUtils.getDeviceId(context);

        // 验证表单
        if (validateForm()) {
            // Removes the placeholder so that only real files are uploaded.
            for (int i = 0; i < pictures.size(); i++) {
                if (pictures.get(i).contains("camera_default")) {
                    pictures.remove(i);
                }
            }
            for (int i = 0; i < fileNames.size(); i++) {
                if (fileNames.get(i).contains("camera_default")) {
                    fileNames.remove(i);
                }
            }

            // Disabling the submit button here is also what makes onBackPressed refuse to leave.
            showSubmitting();

            // Video goes through videoUploader instead. onVideoSaved then clears pictures and
            // calls submit again, so the second pass skips this branch and posts straight away
            // with videoUrl.
            if ("video".equals(mediaType) && pictures.size() > 0) {
                videoUploader.uploadFiles(this, pictures,app.androidId,mediaType);
                return;
            }

            // 创建参数对象
            ArrayList<NameValuePair> params = new ArrayList<>();
            // Every value is sent as a form pair. A null field, such as an unchosen region, is
            // passed in as it is.
            params.add(new BasicNameValuePair("siteID", String.valueOf(BaseApp.mode)));
            params.add(new BasicNameValuePair("id", String.valueOf(fileId)));//和修改有关
            // Emoji are stripped from both names before either one is used as userName.
            nickname = JoinActivity.removeEmoji(nickname);
            realName = JoinActivity.removeEmoji(realName);

            // userName is the fixed anonymous name when anonymous, and the account nickname
            // otherwise.
            if (anonymous) {
                params.add(new BasicNameValuePair("userName", realName));
            } else {
                params.add(new BasicNameValuePair("userName", nickname));
            }

            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("title", title));
            params.add(new BasicNameValuePair("regionName", cityName));// 地区名称
            params.add(new BasicNameValuePair("regionId", regionId));// 地区ID
            params.add(new BasicNameValuePair("device", device));// 设备号
            params.add(new BasicNameValuePair("realName", realName));// 真实姓名
            params.add(new BasicNameValuePair("phone", phone));// 电话
            params.add(new BasicNameValuePair("department", departmentName));// 部门
            params.add(new BasicNameValuePair("departmentID", departmentId));// 部门ID
            params.add(new BasicNameValuePair("group", groupName));// 问题类型
            params.add(new BasicNameValuePair("groupID", groupId));// 栏目ID
            params.add(new BasicNameValuePair("isOpen", secret ? "2" : "1"));// 2-保密，1-公开

            if(videoUrl!= null)
                params.add(new BasicNameValuePair("videoUrl", videoUrl));

            Log.d("AskGovSubmitActivity", params.toString());
            // Any picture URLs are appended by the upload step before the POST is sent.
            uploadFilesThenPost(params);
        }
    }

    /**
     * 验证表单数据
     *
     */
    private boolean validateForm() {
        // 验证栏目
        if (StringUtils.isBlank(groupName) || groupName.equals("選擇問題類型")) {
            // Checks run in order: type, region, department, title, content, then name and phone.
            // The first failure shows its toast and returns false. The first three also reject a
            // value equal to the prompt text.
            Toast.makeText(context, "請選擇問題類型", Toast.LENGTH_LONG).show();
            return false;

        }

        // 验证地区
        if (StringUtils.isBlank(cityName) || cityName.equals("選擇地區")) {
            Toast.makeText(context, "請選擇地區", Toast.LENGTH_LONG).show();
            return false;
        }

        // 验证部门
        if (StringUtils.isBlank(departmentName) || departmentName.equals("選擇職能部門")) {
            Toast.makeText(context, "請選擇職能部門", Toast.LENGTH_LONG).show();
            return false;
        }

        // 验证问政标题
        if (StringUtils.isBlank(title)) {
            Toast.makeText(context, "請輸入提問標題", Toast.LENGTH_LONG).show();
            return false;
        }

        // 验证问政内容
        if (StringUtils.isBlank(content)) {
            Toast.makeText(context, "請輸入提問內容", Toast.LENGTH_LONG).show();
            return false;
        }


        // Name and phone are required only for named submissions. Anonymous ones have already set
        // both fields in submit.
        if (!anonymous) {
            // 验证联系人
            if (StringUtils.isBlank(realName)) {
                Toast.makeText(context, "請輸入聯繫人姓名", Toast.LENGTH_LONG).show();
                return false;
            }

            // 验证电话
            if (StringUtils.isBlank(phone)) {
                Toast.makeText(context, "請輸入聯繫電話", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 图文提交
     */
    private void postQa(final ArrayList<NameValuePair> params) {
        // Posts on a new thread, because the request blocks, and then handles the result on the UI
        // thread.
        final String url = app.apiAddress + "saveQa";
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HttpRequest().post(url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success requires a "success" entry whose value is exactly the string
                        // "true". Anything else shows the failure toast and re-enables submit.
                        if (map.size() > 0 && map.containsKey("success") && "true".equals(map.get("success"))) {
                            Toast.makeText(context, R.string.askgov_submint_success,Toast.LENGTH_LONG).show();
                            finish();
                            resetSubmitButton();
                            contentView.setEnabled(true);
                            vGridView.setEnabled(true);
                            nameView.setEnabled(true);
                            phoneView.setEnabled(true);
                            agreement.setEnabled(true);
                            secrecy.setEnabled(true);
                        } else {
                            Toast.makeText(context, "提交失敗", Toast.LENGTH_LONG).show();
                            resetSubmitButton();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 上传图片或视频
     *
     * @param nameValuePairs
     */
    private void uploadFilesThenPost(final ArrayList<NameValuePair> nameValuePairs) {
        // With no pictures, the form is posted at once without an upload.
        if (pictures == null || pictures.size() == 0) {
            postQa(nameValuePairs);
            return;
        }

        // Uploads every path in pictures to the URL from buildUploadUrl. onStart disables the
        // inputs while the upload runs.
        HttpClient.getInstance().upload(buildUploadUrl(), pictures, new RequestCallback() {
            @Override
            public void onStart() {
                contentView.setEnabled(false);
                vGridView.setEnabled(false);
                nameView.setEnabled(false);
                phoneView.setEnabled(false);
                agreement.setEnabled(false);
                secrecy.setEnabled(false);

            }

            @Override
            public void onSuccess(Object s) {
                try {
                    JSONObject jb = new JSONObject(String.valueOf(s));
                    boolean success = jb.getBoolean("success");
                    // Each uploaded file adds another "imgUrl" pair, so several pictures give
                    // several pairs with the same name.
                    if (success) {
                        JSONArray array = jb.getJSONArray("fileList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject fileinfo = (JSONObject) array.get(i);
                            String url = fileinfo.getString("url");
                            nameValuePairs.add(new BasicNameValuePair("imgUrl", url));
                        }

                        postQa(nameValuePairs);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the server reports failure or the reply does not parse. The button
                // and inputs are re-enabled so the user can try again.
                resetSubmitButton();
                contentView.setEnabled(true);
                vGridView.setEnabled(true);
                nameView.setEnabled(true);
                phoneView.setEnabled(true);
                agreement.setEnabled(true);
                secrecy.setEnabled(true);
            }

            @Override
            public void onFinish(Object e) {
                // Re-enables the button and the same inputs that onStart disabled.
                resetSubmitButton();
                contentView.setEnabled(true);
                vGridView.setEnabled(true);
                nameView.setEnabled(true);
                phoneView.setEnabled(true);
                agreement.setEnabled(true);
                secrecy.setEnabled(true);
            }
        });

    }



    /**
     * Handles request 100 for the camera, 200 for the album and 300 for deleting from the grid.
     * Apart from the early return in the camera case, each path ends by notifying the adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results skip the switch but still refresh the grid
        // at the end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    mediaType = "picture";
                    // When external storage is not mounted, the method returns before the final
                    // notify and the grid is left unchanged.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    // Decodes the photo scaled down toward 400 by 400, then saves it under a
                    // timestamp name. If saving gives no path, the MediaStore path of cameraUri is
                    // used.
                    Bitmap originBitmap = BitmapBoundsDecoder.decodeSampledBitmap(this, cameraUri, 400, 400);
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String path = FileUtils.saveBitmap(originBitmap, fileName);
                    if (StringUtils.isBlank(path))
                        path = getRealPathFromUri(cameraUri, null, null);

                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).contains("camera_default")) {
                            pictures.remove(pictures.size() - 1);
                        }
                    }
                    pictures.add(path);
                    fileNames.add("CameraName" + ".jpg");
                    // The placeholder is added again only while there are fewer than nine entries.
                    if (pictures.size() < 9) {
                        pictures.add("camera_default");
                        fileNames.add("camera_default");
                    }
                    pictureAdapter = new ImageGridAdapter(context, pictures, videoThumbnails);
                    vGridView.setAdapter(pictureAdapter);
                    break;
                }
                case 200:
                Bundle bundle = data.getExtras();
                mediaType = bundle.getString("mediaType");
                // The album's mediaType decides the branch. For pictures, the returned list
                // replaces pictures and the placeholder is added back under nine.
                if ("picture".equals(mediaType)) {
                    dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (dataList != null) {
                        pictures.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            String fileName = dataList.get(i);
                            pictures.add(fileName);
                            File file = new File(fileName);
                            fileNames.add(file.getName());
                        }

                        if (pictures.size() < 9) {
                            pictures.add("camera_default");
                            fileNames.add("camera_default");
                        }

                        pictureAdapter = new ImageGridAdapter(context, pictures);
                        vGridView.setAdapter(pictureAdapter);
                    }
                } else if ("video".equals(mediaType)) {
                    videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                    dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (dataList != null) {
                        pictures.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            String fileName = dataList.get(i);
                            pictures.add(fileName);
                            File file = new File(fileName);
                            fileNames.add(file.getName());
                        }

                        pictureAdapter = new ImageGridAdapter(context, pictures, videoThumbnails);
                        vGridView.setAdapter(pictureAdapter);
                    }
                }
                break;

                case 300:
                    String deletemediaType = data.getStringExtra("mediaType");
                 int position = data.getIntExtra("position", -1);
                // Deleting a video clears everything and leaves only the placeholder. Deleting a
                // picture removes that position and adds the placeholder again if it is missing.
                // For example, 9 real pictures become 8 plus the placeholder.
                if ("video".equals(deletemediaType)) {
                    pictures.clear();
                    pictures.add("camera_default");
                } else {
                    pictures.remove(position);
                    if (pictures.size() < 9 && !pictures.contains("camera_default"))
                        pictures.add(pictures.size(), "camera_default");
                }

                pictureAdapter = new ImageGridAdapter(context, pictures);
                vGridView.setAdapter(pictureAdapter);
                break;

                default:
                    break;

            }
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the DATA column of the first row for the URI, or null when there is no row or the
     * query throws. The cursor is closed in every case.
     */
    public String getRealPathFromUri(Uri contentURI, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentURI, proj, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(idx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Shows the question type labels and highlights selectedPosition. A value of -1 means nothing
     * is selected.
     */
    public class TypeGridAdapter extends BaseAdapter {

        /**
         * This is the groupNames list itself, so refilling groupNames changes what this adapter
         * counts.
         */
        public LinkedList<String> items;

        public int selectedPosition = -1;

        public void setSelectedIndex(int position){
            selectedPosition = position;
        }
        public TypeGridAdapter(LinkedList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values. Callers work from the position and the
            // parallel lists.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            convertView = View.inflate(context, R.layout.nice_spinner_grid_item, null);
            TextView text = (TextView)convertView.findViewById(R.id.custom_item_text);
            String label = items.get(position);
            // Labels longer than five characters are cut to four plus "...". For example, a
            // six-character label shows its first four characters and "...", while a
            // five-character one is shown whole.
            if (label != null && label.length() > 5)
                label = label.substring(0, 4) + "...";
            text.setText(label);
            if(position == selectedPosition) {
                text.setTextColor(context.getResources().getColor(R.color.white));
                text.setBackgroundResource(R.drawable.bg_corner_inner_orange);
            }else {
                text.setBackgroundResource(R.drawable.bg_corner_inner_drak);
                text.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }
            return convertView;
        }
    }

    public class PhotoSourcePopup extends PopupWindow {

        /**
         * The popup shows itself from the constructor, full screen at the bottom of parent. Button
         * 1 opens the album, 2 picks a video, 3 takes a photo, and 4 and 5 close it.
         */
        public PhotoSourcePopup(final Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button bt2 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button bt3 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button bt4 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button bt5 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);

            // The video option is hidden once pictures are chosen. For example, ["a.jpg",
            // "camera_default"] has size 2, so the button is hidden.
            if (mediaType != null && !mediaType.equals("") && "picture".equals(mediaType) && pictures.size() > 1) {
                bt2.setVisibility(View.GONE);
            } else {
                bt2.setVisibility(View.VISIBLE);
            }
            bt4.setVisibility(View.GONE);


            bt1.setOnClickListener(new View.OnClickListener() {// 图库
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the current picks without the placeholder, and the result returns
                    // under request 200.
                    bundle.putStringArrayList("dataList", withoutDefaultItems(pictures));
                    bundle.putString("activityType", "AskGovSubmitActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });

            bt2.setOnClickListener(new View.OnClickListener() {// 视频
                @Override
                public void onClick(View v) {
                    // The video picker is only opened when pictures is not empty. In the usual
                    // case that list still holds the placeholder.
                    if (pictures.size() > 0) {
                        Intent intent = new Intent(mContext, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "BaoLiaoActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });

            bt3.setOnClickListener(new View.OnClickListener() {// 拍照

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Uses a fixed temp file. An old file is deleted and created again, and a
                    // missing file gets its parent folders made first.
                    File f = new File(ReaderApplication.getInstance().externalFilesPath + "/newsreader/images/" + "temp.jpg");
                    if (!f.exists()) {
                        f.getParentFile().mkdirs();
                    } else {
                        if (f.exists())
                            f.delete();
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                            // the camera app creates the file itself if this fails
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        cameraUri = Uri.fromFile(f);
                    }
                    if (cameraUri == null) {
                        cameraUri = Uri.fromFile(f);
                    }
                    i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                    // If the capture intent cannot start, the user is pointed to the app settings.
                    // The popup is dismissed either way.
                    try{
                        startActivityForResult(i, 100);
                    } catch(Exception e){

                        ToastUtils.show(mContext, "請打開相機權限");
                        openAppSettings();
                    }
                        dismiss();
                }
            });

            bt4.setOnClickListener(new View.OnClickListener() {//隐藏
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            bt5.setOnClickListener(new View.OnClickListener() {//取消
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }


    @Override
    public void onBackPressed() {
        // showSubmitting disables the submit button, so back is refused while a submission is
        // running.
        if (submitBtn.isEnabled()) {
            confirmExit();
        } else {
            Toast.makeText(context, "正在提交", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Reached through the binder's debounced listeners for these four ids.
     */
    @OnClick({R.id.choice_city_btn, R.id.department_btn, R.id.name_btn, R.id.tel_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_city_btn:
                // The city dialog is built and given the regions list only on the first click.
                // Later clicks just show it again.
                if(cityDialog == null) {
                    cityDialog = new CityDialog(this);
                    if (ReaderApplication.getInstance().ready) {
                        StatusBarUtils.setLightStatusBar(cityDialog.getWindow());
                    }
                    cityDialog.setData(regions);
                    cityDialog.setSelectListener(new CityDialog.SelectListener() {
                        @Override
                        public void onSelect(int group, int child) {
                            // A region without children sets the top-level region. Otherwise the
                            // child index is used only when it is in range.
                            subRegionNames = getSubRegionNames(group);
                            if (null == subRegionNames || subRegionNames.size() == 0) {//一级地区
                                cityName = regionNames.get(group);
                                regionId = "" + regions.get(group).catID;
                                cityChoice.setText(cityName);
                            } else {//二级地区
                                if (subRegionNames.size() > child) {
                                    cityName = subRegionNames.get(child);
                                    regionId = "" + regions.get(group).children.get(child).catID;
                                    cityChoice.setText(cityName);
                                }
                            }
                        }
                    });
                }
                if(!cityDialog.isShowing())
                    cityDialog.show();
                break;
            case R.id.department_btn:
                if(departmentDialog == null) {
                    departmentDialog = new DepartmentDialog(this);
                    if (ReaderApplication.getInstance().ready) {
                        StatusBarUtils.setLightStatusBar(departmentDialog.getWindow());
                    }
                    departmentDialog.setData(departmentNames);
                    departmentDialog.setSelectListener(new DepartmentDialog.SelectListener() {
                        @Override
                        public void onSelect(int position) {
                            // The dialog position indexes departmentNames and departmentMaps
                            // together.
                            departmentName = departmentNames.get(position);
                            departmentId = departmentMaps.get(position).get("catID");

                            partSpinner.setText(departmentName);
                        }
                    });
                }
                if(!departmentDialog.isShowing())
                    departmentDialog.show();
                break;
            // The name and phone buttons share one NameDialog, which is given a new title and the
            // current field text on each click.
            case R.id.name_btn:
                if(nameDialog == null) {
                    nameDialog = new NameDialog(this);
                    if (ReaderApplication.getInstance().ready) {
                        StatusBarUtils.setLightStatusBar(nameDialog.getWindow());
                    }
                }
                nameDialog.setTitle("請填寫姓名");
                nameDialog.setContent(nameView.getText().toString().trim());
                nameDialog.showAt(nameView);
                if(!nameDialog.isShowing())
                    nameDialog.show();

                break;
            case R.id.tel_btn:
                if(nameDialog == null) {
                    nameDialog = new NameDialog(this);
                    if (ReaderApplication.getInstance().ready) {
                        StatusBarUtils.setLightStatusBar(nameDialog.getWindow());
                    }
                }
                nameDialog.setTitle("請填寫手機號碼");
                nameDialog.setContent(phoneView.getText().toString().trim());
                nameDialog.showAt(phoneView);
                if(!nameDialog.isShowing())
                    nameDialog.show();
                break;
        }
    }

    /**
     * Only logs. No form state is saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
    }

    /**
     * The limits are read only when the site config has a QA section with an askTo value.
     * Unparseable counts fall back to 20 for the title and 200 for the content.
     */
    @Override
    public void applyConfig(ConfigResponse config) {
        if (config != null) {
            this.config = config;
            ArrayList<String> topics = new ArrayList<>();
            if (null != config.getSiteConfig() && null != config.getSiteConfig().getQa() && null != config.getSiteConfig().getQa().getAskTo()) {
                try {
                    titleMaxLength = Integer.parseInt(config.getSiteConfig().getQa().wordcount_title);
                } catch (Exception e) {
                    titleMaxLength = 20;
                }
                try {
                    contentMaxLength = Integer.parseInt(config.getSiteConfig().getQa().wordcount_content);
                } catch (Exception e) {
                    contentMaxLength = 200;
                }
                // If the watcher already exists, its limit is updated in place. Otherwise
                // bindListeners will create it with the new contentMaxLength.
                if (contentWatcher != null)
                    contentWatcher.maxLength = contentMaxLength;
            }
        }

    }

    /**
     * Turns the button back on. onBackPressed also checks this enabled state.
     */
    @Override
    public void resetSubmitButton() {
        submitBtn.setText("提交");
        submitBtn.setEnabled(true);
        submitBtn.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Disables the button while a submission runs, which makes onBackPressed show a toast instead
     * of leaving.
     */
    @Override
    public void showSubmitting() {
        submitBtn.setText("提交中...");
        submitBtn.setEnabled(false);
        submitBtn.setTextColor(getResources().getColor(R.color.fragment));
    }

    @Override
    public void onListLoaded(ArrayList<String> images) {

    }

    @Override
    public void onTextLoaded(String status) {

    }

    /**
     * Clears both lists so that the second submit posts straight away. bean.getList() becomes the
     * videoUrl parameter.
     */
    @Override
    public void onVideoSaved(XYSaveVideoInfoBean bean) {
        pictures.clear();
        fileNames.clear();
        submit(bean.getList());
    }




}
