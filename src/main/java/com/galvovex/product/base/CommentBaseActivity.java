/*
 * Builds the comment composer shown in a bottom sheet and sends its text, with an optional photo,
 * to the presenter. readArguments hands the launch Bundle to the subclass's parseBundle and keeps
 * it as extras. initBottomSheet, which reads extras, inflates the layout, binds a ViewHolder
 * through ButterKnife and wraps it in the dialog. Clicks in the ViewHolder fill the text, attach
 * one picture from the camera or album (which returns through onActivityResult), start iFlytek
 * dictation (whose results are appended to the text), or submit. Submitting takes one of three
 * paths: a reply, a comment on a parent, or a plain comment. A text watcher keeps the text to 140
 * characters.
 */
package com.galvovex.product.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.ui.dialog.CommentBottomDialog;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.reader.widget.TypefaceButton;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import image.ImageLoader;

import utils.AnalyticsHelper;
import utils.SpeechResultParser;
import util.StringUtils2;
import utils.ToastUtils;

import imagedecode.BitmapBoundsDecoder;
import bitmaputils.FileUtils;

import presenter.CommentPresenter;
import views.CommentView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base screen for pages that accept comments; subclasses supply parseBundle and receive the commit
 * outcome through the CommentView callback onCommitResult.
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommentView {
    protected int newsId;
    protected String topicName;
    protected String sourceName;
    protected int parentId;
    /**
     * When true, the next submit goes through submitReplyComment with parentId and the flag is
     * cleared, so later submits take the other paths unless it is set again.
     */
    protected boolean replyToNews;
    /**
     * Every submit path calls it, so it must be assigned before the user can press the send
     * button.
     */
    public CommentPresenter presenter;
    /**
     * Created by initBottomSheet; dismissed on cancel and after each commit result.
     */
    public CommentBottomDialog bottomSheet;
    /**
     * Set by readArguments or setExtras; initBottomSheet and all submit paths read it, so it must
     * be set before either runs.
     */
    private Bundle extras;
    private LinearLayout bottomSheetLayout;
    /**
     * File URI handed to the camera; request 100 decodes the photo from it.
     */
    private Uri cameraUri;
    /**
     * Path of the attached picture; empty or null means a text-only submit, and it is cleared
     * after an image commit or when the user removes the photo.
     */
    private String photoPath;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Text passed to beforeTextChanged; afterTextChanged tests its length against the 140 limit.
     */
    private CharSequence lastText;


    private SpeechRecognizer speechRecognizer;
    /**
     * Recognized segments keyed by the result's "sn" field; the linked order keeps segments in
     * arrival order, and a repeated key replaces its earlier text.
     */
    private HashMap<String, String> recognizedSegments = new LinkedHashMap<>();
    private Toast toast;
    /**
     * Return code of startListening; 0 means listening began.
     */
    private int listenResult;// 听写结果码
    private String engineType = "cloud";

    private boolean isRecording = false;
    private ViewHolder viewHolder;
    /**
     * Text in the box before dictation; recognized segments are appended after it.
     */
    String textBeforeSpeech = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener is a field initializer, so it already exists when the recognizer is created
        // here; init failures are reported through it.
        speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running session before releasing the engine, then lets the base class
        // finish.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void readArguments(Bundle args) {
        parseBundle(args);
        extras = args;
    }
    protected abstract void parseBundle(Bundle args);
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * 参数设置
     */
    public void setupRecognizerParams() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        speechRecognizer.setParameter("vad_eos", "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "1");

        // 设置音频保存格式和路径
        speechRecognizer.setParameter("audio_format", "wav");
        // Recording is saved as WAV under a fixed name beneath the application's external files
        // path.
        speechRecognizer.setParameter("asr_audio_path", ReaderApplication.getInstance().externalFilesPath + "/msc/iat.wav");
    }

    // 初始化监听。
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("SPEAK", "SpeechRecognizer init() code = " + code);
            // A non-zero code means the engine did not initialize, and the code is shown to the
            // user.
            if (code != 0) {
                showMessage("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Must run after extras is set. A parent comment never offers photo buttons; the resource flag
     * can also hide the photo and speech buttons.
     */
    public void initBottomSheet(boolean isParentComment) {
        bottomSheetLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        viewHolder = new ViewHolder(bottomSheetLayout, isParentComment);

        boolean isVisibilityVicP = getResources().getBoolean(R.bool.isVisibilityVicP);
        if (isVisibilityVicP) {
            viewHolder.commitCamera.setVisibility(View.GONE);
            viewHolder.commitGallery.setVisibility(View.GONE);
            viewHolder.commit_speak.setVisibility(View.GONE);
        }

        // Missing key yields "", which leaves the layout's own hint.
        String hintText = extras.getString("hintText", "");
        if (!StringUtils2.isEmpty(hintText)) {
            viewHolder.commentInitEdit.setHint(hintText);
        }
        viewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caret position after the edit; the trim below is placed relative to
                // selectionEnd.
                selectionStart = viewHolder.commentInitEdit.getSelectionStart();
                selectionEnd = viewHolder.commentInitEdit.getSelectionEnd();
                // Cuts the characters over 140 just before the caret. For example, 145 characters with the caret
                // at the end loses its last 5. The setText below fires this watcher again, but the
                // text is then at most 140, so the branch is not re-entered.
                if (lastText.length() > 140) {
                    ToastUtils.show(context, "評論字數不能超過140個字符");
                    try {
                        //截取fromIndex - toIndex之间的字符
                        int excess = s.length() - 140;
                        // Taking the max keeps the cut start at zero or above. For example, with
                        // 145 characters and the caret at 2, excess is 5, cutEnd becomes 5, and
                        // characters 0 to 5 are removed.
                        int cutEnd = Math.max(selectionEnd, excess);
                        s.delete(cutEnd - excess, cutEnd);
                        // The caret is placed where the removed run began.
                        int tempSelection = cutEnd - excess;
                        viewHolder.commentInitEdit.setText(s);
                        viewHolder.commentInitEdit.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Photos stay hidden unless site config exists, has a Discuss section, and that section
        // enables pictures; a missing config or section counts as off.
        boolean commentImg = false;
        if (ReaderApplication.getInstance().siteConfig != null) {
            ConfigResponse.Discuss discuss = ReaderApplication.getInstance().siteConfig.getDiscuss();
            if (discuss == null) {
                commentImg = false;
            } else {
                commentImg = discuss.isShowPic();
            }
        }
        //是否加载投稿图片功能(默认false)
        if (isParentComment || commentImg == false) {
            viewHolder.commitCamera.setVisibility(View.GONE);
            viewHolder.commitGallery.setVisibility(View.GONE);
        }
        // The dialog wraps the inflated layout together with its inner sheet container.
        bottomSheet = new CommentBottomDialog(context, bottomSheetLayout, viewHolder.bottom_sheet_dialog_layout);
    }

    @Override
    public void onCommitResult(boolean commitResult) {
        if (commitResult) {
            ToastUtils.show(context, getResources().getString(R.string.commit_success));
        } else {
            ToastUtils.show(context, getResources().getString(R.string.commit_fail));
        }
        bottomSheet.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so any earlier attached photo stays.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                // Camera request code, matching the one the camera click sends.
                case 100:
                    // Without mounted external storage, the photo is dropped silently.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Bitmap bitmap = null;
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    // The photo is decoded at reduced size toward 400 by 400, then saved as a new
                    // JPEG named by the current time; photoPath holds that copy rather than the
                    // camera's temp file.
                    bitmap = BitmapBoundsDecoder.decodeSampledBitmap(this, cameraUri, 400, 400);
                    photoPath = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
                    ImageLoader.with(context).load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_j).into(viewHolder.commitPhoto);
                    viewHolder.photoLayout.setVisibility(View.VISIBLE);
                    break;
                // Album request code; the album is asked for at most one picture, so only the
                // first path is used.
                case 200:
                    @SuppressWarnings("unchecked")
                    ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");

                    Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());

                    photoPath = dataList.get(0);
                    ImageLoader.with(context).load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_j).into(viewHolder.commitPhoto);
                    viewHolder.photoLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inner class, so its click handler reaches the activity's fields and submit methods directly.
     */
    public class ViewHolder {
        @Bind(R.id.comment_btn_left)
        Button commentBtnLeft;
        @Bind(R.id.comment_btn_right)
        TypefaceButton commentBtnRight;
        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @Bind(R.id.commit_photo)
        ImageView commitPhoto;
        @Bind(R.id.commite_photo_remove)
        ImageButton commitePhotoRemove;
        @Bind(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @Bind(R.id.commit_camera)
        ImageView commitCamera;
        @Bind(R.id.commit_gallery)
        ImageView commitGallery;
        @Bind(R.id.photo_layout)
        LinearLayout photoLayout;
        @Bind(R.id.comment_title_text)
        TextView commentTitleText;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;


        /**
         * Chooses the parent-comment submit path over the plain one when no reply is pending.
         */
        boolean isParentComment;

        /**
         * ButterKnife fills the bound views and wires onClick from the given root.
         */
        ViewHolder(View view, boolean isParentComment) {
            ButterKnife.bind(this, view);
            this.isParentComment = isParentComment;
        }

        @OnClick({R.id.comment_btn_left, R.id.commit_camera, R.id.comment_btn_right, R.id.commit_gallery, R.id.commit_photo,
                R.id.commit_speak, R.id.commite_photo_remove})
        public void onClick(View view) {
            Intent intent;
            int viewId = view.getId();
            switch (viewId) {
                // Dictation starts only when fewer than 140 characters are present: 139 starts it,
                // while 140 shows the limit toast. Segments from any earlier session are cleared
                // first.
                case R.id.commit_speak://语音
                    textBeforeSpeech = viewHolder.commentInitEdit.getText().toString();
                    recognizedSegments.clear();
                    if (textBeforeSpeech.length() < 140) {
                        setupRecognizerParams();
                        // Parameters are reset and applied before every session.
                        listenResult = speechRecognizer.startListening(recognizerListener);
                        if (listenResult != 0) {
                            showMessage("听写失败");
                        } else {
                            showMessage("开始录音");
                        }
                    } else {
                        ToastUtils.show(context, "評論字數不能超過140個字符");
                    }
                    break;
                case R.id.comment_btn_left:
                    bottomSheet.dismiss();
                    break;
                case R.id.comment_btn_right: //发表评论
                    account = getAccountInfo();   // the member may have logged in since the screen was made
                    // Whitespace-only text counts as empty and is rejected.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        // A pending reply wins, then a parent comment, then a plain comment.
                        if (replyToNews) {// 回复新闻
                            replyToNews = false;
                            submitReplyComment(commentInitEdit.getText().toString().trim(), parentId);
                        } else {
                            if (isParentComment) {
                                // Bundle.getInt returns 0 for a missing key, so absent ids are
                                // sent as 0.
                                Integer parentID = extras.getInt("parentID");
                                String type = "" + extras.getInt("type");
                                String newsId = "" + extras.getInt("newsid");
                                submitParentComment(commentInitEdit.getText().toString().trim(), parentID, newsId, type);
                            } else {
                                submitComment(commentInitEdit.getText().toString().trim());
                            }
                        }
                    } else {
                        ToastUtils.show(context, "不能發表空評論!");
                    }

                    break;
                case R.id.commite_photo_remove:
                    // Clearing the path makes the next submit text-only.
                    photoPath = null;
                    photoLayout.setVisibility(View.GONE);
                    break;
                case R.id.commit_camera:
                    // The camera writes to a fixed temp.jpg. Parent folders are created when the
                    // file is absent; otherwise the old file is deleted first.
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(ReaderApplication.getInstance().externalFilesPath + "/examplenews/images/temp.jpg");
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    cameraUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, 100);
                    break;
                case R.id.commit_gallery:
                case R.id.commit_photo:
                    // 多图片选择
                    intent = new Intent(CommentBaseActivity.this, AlbumActivity.class);
                    // An empty list and a max of 1 limit the album to a single pick; the caller
                    // tags identify this screen.
                    Bundle data = new Bundle();
                    ArrayList<String> dataList = new ArrayList<String>();
                    data.putStringArrayList("dataList", dataList);
                    data.putString("activityType", "CommentBaseActivity");
                    data.putString("whoCalled", "picture");
                    data.putInt("max", 1);
                    intent.putExtras(data);
                    startActivityForResult(intent, 200);
                    break;
            }
        }
    }


    //提交评论
    private void submitComment(String content) {
        // Length is checked again on the trimmed text. With no account, the comment goes out as
        // user "0" with the default phone-user name.
        if (content.length() > 140) {
            ToastUtils.show(context, "評論字數不能超過140個字符");
            return;
        }
        String userId = "0";
        String userName = "手機用戶";

        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }
        String sourceType = "0";
        // Source type resolves in order: "3" for a PDF, otherwise the extras value when non-empty,
        // otherwise "0".
        if (extras.getBoolean("isPdf", false)) {
            sourceType = "3";
        } else {
            if (!StringUtils2.isEmpty(extras.getString("sourceType"))) {
                sourceType = extras.getString("sourceType");
            }
        }
        int parentID = extras.getInt("parentID");
        String type = "" + extras.getInt("type");
        String newsId = "" + extras.getInt("newsid");
        String fullNodeName = extras.getString("fullNodeName");

        // Analytics is recorded before the request is built, so it is logged even if the params
        // come back null.
        AnalyticsHelper.getInstance(app).trackComment("" + newsId, fullNodeName, content);

        HashMap<String, String> paramsMap = presenter.buildCommentParams(parentID, newsId, content,
                sourceType, type, userId, userName);
        if (paramsMap != null) {
            // Source type "9" also carries topic and cover picture, added only when params were
            // built.
            if ("9".equals(sourceType)) {
                paramsMap.put("topic", extras.getString("topic"));
                paramsMap.put("coverPic", extras.getString("coverPic"));
            }
        }
        // The path is cleared after an image commit so the same picture is not sent again.
        if (StringUtils2.isEmpty(photoPath)) {
            presenter.commitComment(paramsMap);
        } else {
            presenter.commitCommentWithImage(paramsMap, photoPath);
            photoPath = null;
        }
    }

    //提交回复评论
    private void submitReplyComment(String content, int parentID) {
        if (content.length() > 140) {
            ToastUtils.show(context, "評論字數不能超過140個字符");
            return;
        }
        String userId = "0";
        String userName = "手機用戶";

        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }

        String type = "" + extras.getInt("type");
        String newsId = "" + extras.getInt("newsid");
        String fullNodeName = extras.getString("fullNodeName");

        AnalyticsHelper.getInstance(app).trackComment("" + newsId, fullNodeName, content);

        HashMap<String, String> paramsMap = presenter.buildCommentParams(parentID, newsId, content,
                "2", type, userId, userName);
        presenter.commitComment(paramsMap);
    }


    //提交评论
    private void submitParentComment(String content, int parentID, String newsId, String type) {
        if (content.length() > 140) {
            ToastUtils.show(context, "評論字數不能超過140個字符");
            return;
        }
        String userId = "0";
        String userName = "手機用戶";

        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }
        String sourceType = "0";
        if (extras.getBoolean("isPdf", false)) {
            sourceType = "3";
        } else {
            if (!StringUtils2.isEmpty(extras.getString("sourceType"))) {
                sourceType = extras.getString("sourceType");
            }
        }

        Log.i(TAG, TAG + "-CommitCommentPresenterIml:" + presenter);
        Log.i(TAG, TAG + "-parentID=" + parentID + ",newsid=" + newsId + "," +
                "commentMsg=" + content + ",sourceType=" + sourceType + ",type" + type + ",userId=" + userId + ",userName" + userName);
        HashMap<String, String> paramsMap = presenter.buildCommentParams(parentID, newsId, content,
                sourceType, type, userId, userName);
        if (paramsMap != null) {
            if ("9".equals(sourceType)) {
                paramsMap.put("topic", extras.getString("topic"));
                paramsMap.put("coverPic", extras.getString("coverPic"));
            }
        }
        presenter.commitComment(paramsMap);
    }


    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showMessage("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showMessage(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showMessage("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d("SPEAK", results.getResultString());
            appendRecognizedText(results);
            if (isLast) {
                //开始说话前的文本
                textBeforeSpeech = viewHolder.commentInitEdit.getText().toString();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only the audio buffer size is logged; volume is not shown.
            Log.d("SPEAK", "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Parses the segment text, files it under its "sn" key and rebuilds the box as base text plus
     * all segments. For example, base "Hi " with segments "good" and "day" gives "Hi goodday". A
     * failed JSON parse leaves sn null, so such segments share one null entry. The setText here
     * also passes through the 140-character watcher. The caret is moved to the end.
     */
    private void appendRecognizedText(RecognizerResult results) {
        String text = SpeechResultParser.parse(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        recognizedSegments.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(textBeforeSpeech);
        for (String key : recognizedSegments.keySet()) {
            resultBuffer.append(recognizedSegments.get(key));
        }
        viewHolder.commentInitEdit.setText(resultBuffer.toString());
        viewHolder.commentInitEdit.setSelection(viewHolder.commentInitEdit.length());
    }

    /**
     * One Toast is reused, so a new message replaces the shown one instead of queueing behind it.
     */
    private void showMessage(String message) {
        toast.setText(message);
        toast.show();
    }

}
