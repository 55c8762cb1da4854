/*
 * Pop-up screen for posting a question or an answer, either as typed text or as a recorded voice
 * clip. Launch extras supply the question id, a type and a title: type 1 posts through ask and
 * type 3 through answer. The switch button runs a record-audio permission request, and its
 * callback moves between the text editor and a press-and-hold recorder that writes one WAV file.
 * In voice mode, submit converts that WAV to MP3 and uploads it, then sends the returned url
 * through the same ask or answer call with content type 1 and the recorded duration. Success
 * closes the screen, while each failure path re-enables the submit button that was disabled when
 * the request started.
 */
package com.galvovex.product.activity;

import android.Manifest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.communicate_core.bean.event.QuestionOptEvent;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.base.BasePermissionActivity;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.audioRecordUtil.AudioRecorderConfig;
import com.galvovex.product.util.audioRecordUtil.ExtAudioRecorder;
import com.galvovex.product.util.audioRecordUtil.FailRecorder;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import upload.UploadApi;
import task.TaskManager;
import utils.LogUtils;
import util.StringUtils2;
import utils.ToastUtils;
import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import io.reactivex.Observable;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import network.ApiFactory;
import request.RequestHelper;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Extends BasePermissionActivity to get the requestPermissions helper used by the switch button;
 * the views are bound by ButterKnife in onCreate.
 */
public class AskPopActivity extends BasePermissionActivity{

    @Bind(R.id.ask_parent)
    LinearLayout askParent;

    @Bind(R.id.content_edit)
    TypefaceEditText contentEdit;

    @Bind(R.id.submit_img)
    ImageView submitImg;
    @Bind(R.id.switch_img)
    ImageView switchImg;
    @Bind(R.id.voice_text)
    TypefaceTextViewInCircle voiceText;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;
    @Bind(R.id.voice_layout)
    FrameLayout voiceLayout;
    @Bind(R.id.voice_time)
    TypefaceTextViewInCircle voiceTime;

    /**
     * Set in initViews; the account on it supplies the user id and nickname that are posted.
     */
    private ReaderApplication readerApp;
    private Account account;
    /**
     * Stays "0" and nickname stays null when the application has no logged-in account.
     */
    private String userId = "0";
    private String nickname;

    /**
     * True while the text editor is the active input. Only the switch callback flips it, and the
     * submit branch and the post-success reset both read it.
     */
    private boolean isTextMode = true;

    /**
     * Reads the launch extras. A missing "type" becomes 0, and a null bundle leaves questionId and
     * questionType unset and title as "".
     */
    protected void readArguments(Bundle bundle) {
        if(bundle!=null) {
            questionId=bundle.getString("id");
            questionType=bundle.getInt("type",0);
            title=bundle.getString("title");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_pop);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind and before initViews, so questionId and title are set before
        // any request can read them.
        readArguments(getIntent().getExtras());

        //初始化
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        // The editor takes focus and the soft keyboard is forced visible, so the pop-up opens
        // ready for typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        //监听文字输入长度
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only shows a toast once the text reaches 800 characters; it does not
                // trim the text itself.
                if (s.length()>=800){
                    ToastUtils.show(AskPopActivity.this, "上限了，亲");
                }
            }
        });

        initViews();
    }

    /**
     * Shows the switch button only when the application's voiceEnabled flag equals 1. It then
     * loads the poster's identity and installs the press-and-hold recording gesture on voiceText.
     */
    private void initViews() {
        //是否显示语音切换按钮
        readerApp = ReaderApplication.getInstance();
        if(readerApp.voiceEnabled== 1){
            switchImg.setVisibility(View.VISIBLE);
        }else {
            switchImg.setVisibility(View.GONE);
        }
        //判断用户是否登录
        account = readerApp.getAccount();
        if (account != null) {
            userId = account.getMember().getUserid();
            nickname = account.getMember().getNickname();
        }
        questionId=questionId;
        // The system touch slop in pixels. An upward drag farther than this turns a release into a
        // cancel.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // Gesture: pressing starts recording, dragging up past the slop shows the cancel hint, and
        // releasing either keeps or discards the clip. audioRecorder is created in the switch
        // callback, not here.
        voiceText.setOnTouchListener(new View.OnTouchListener() {

            float mStart;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                voiceText.setText("松开结束");

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // mStart minus the current Y is positive when the finger moves up. For
                    // example, a press at 900 and a finger at 850 with a slop of 24 gives 50 > 24,
                    // so the cancel hint appears.
                    mStart = event.getY();
                    if (!isSdCardMounted()) {
                        ToastUtils.show(AskPopActivity.this,"发送语音需要sdcard支持");
                        voiceText.setText("按住说话，录制语音");
                        // Returning false on ACTION_DOWN declines the gesture, so the later move
                        // and up events of this press never reach the listener.
                        return false;
                    }
                    audioRecorder.setOutputFile(audioFilePath);
                    audioRecorder.prepare();
                    audioRecorder.start();
                    voiceText.setText("松开结束");
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Moves are ignored unless the recorder actually reached the RECORDING state
                    // after the press.
                    if (audioRecorder.getState() != ExtAudioRecorder.State.RECORDING) {
                        return false;
                    }
                    if (mStart - event.getY() > touchSlop) {
                        voiceText.setText("上滑取消");
                    } else {
                        voiceText.setText("松开结束");
                    }
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // A release without an active recording only restores the idle label.
                    if (audioRecorder.getState() != ExtAudioRecorder.State.RECORDING) {
                        voiceText.setText("按住说话，录制语音");
                        return false;
                    }

                    // A release more than touchSlop above the press point discards the clip. Any
                    // other release stops the recorder and keeps the clip only if stop reports a
                    // positive duration.
                    if (mStart - event.getY() > touchSlop) {
                        audioRecorder.cancel();
                        voiceDuration=0;
                    } else {

                        int time = audioRecorder.stop();

                        // On a usable clip the input area is hidden and the playback bubble shows
                        // the duration. The duration and hasVoiceRecord then enable the voice
                        // submit path, and the player is prepared on the same WAV file.
                        if (time > 0) {
                            voiceLayout.setVisibility(View.VISIBLE);
                            voiceTime.setText(time+"”");
                            voiceText.setVisibility(View.GONE);
                            contentEdit.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.GONE);
                            voiceDuration=time;
                            hasVoiceRecord=true;
                            preparePlayer();
                        } else {
                            ToastUtils.show(AskPopActivity.this, "录音时间太短");
                            voiceDuration=0;
                        }


                    }
                    voiceText.setText("按住说话，录制语音");
                    // Runs after every finished gesture, kept or cancelled, so the recorder is
                    // reset before the next press prepares it again.
                    audioRecorder.reset();
                    return true;
                }

                return false;
            }
        });

    }
    /**
     * 界面点击事件
     */
    @OnClick({R.id.switch_img, R.id.voice_layout, R.id.submit_img, R.id.ask_parent})
    public void onViewClicked(View view) {
        // A tap on the root layout closes the pop-up. Submit, switch and bubble taps are handled
        // below.
        switch (view.getId()) {
            case R.id.ask_parent:
                finish();
                break;
            case R.id.submit_img:

                // The text path is taken when text mode is active or no recorded clip is on
                // screen; otherwise the recorded clip is submitted.
                if (isTextMode || voiceLayout.getVisibility()!=View.VISIBLE){
                    if (!StringUtils2.isEmpty(contentEdit.getText().toString())) {
                        // Disabled before the request so repeated taps cannot post twice. Each
                        // failure callback turns it back on, and success finishes the activity.
                        submitImg.setClickable(false);
                        //回答 提问
                        if (questionType==1){
                            submitQuestion(contentEdit.getText().toString(),0,0);
                        }else if (questionType==2){

                        }else if (questionType==3){
                            submitAnswer(contentEdit.getText().toString(),0,0);
                        }
                    } else {
                        ToastUtils.showWarning(AskPopActivity.this, "内容不能为空");
                    }

                }else {
                    // Voice submit needs a kept recording with a positive duration; both values
                    // are cleared whenever the mode is switched.
                    if (hasVoiceRecord && voiceDuration>0){
                        submitImg.setClickable(false);
                        uploadVoiceFile();

                    }else {
                        ToastUtils.showWarning(AskPopActivity.this, "内容不能为空");

                    }

                }

                break;
            case R.id.switch_img:
                // The callback runs the mode toggle. Entering voice mode shows the hold-to-record
                // label and hides the editor; leaving it restores the editor.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},true, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (isTextMode){
                            // The recorder is built once, with recordListener attached, and reused
                            // on later switches into voice mode.
                            if (audioRecorder == null) {
                                AudioRecorderConfig audioRecorderConfig = new AudioRecorderConfig.AudioRecorderConfigBuilder().setRecordListener(recordListener).setEnabled(true).build();
                                audioRecorder = new ExtAudioRecorder(audioRecorderConfig);
                            }
                            switchImg.setImageResource(R.drawable.keyboard_icon);
                            voiceText.setText("按住说话，录制语音");
                            contentLayout.setVisibility(View.VISIBLE);
                            voiceText.setVisibility(View.VISIBLE);
                            contentEdit.setVisibility(View.GONE);

                            voiceLayout.setVisibility(View.GONE);

                            //切换软键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // Toggles the soft keyboard, so the keyboard that was forced open in
                            // onCreate goes away when voice mode takes over.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                            isTextMode=false;
                        }else {
                            switchImg.setImageResource(R.drawable.voice_icon);
                            voiceText.setVisibility(View.GONE);
                            //语音的layout隐藏
                            voiceLayout.setVisibility(View.GONE);
                            contentEdit.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                            isTextMode=true;
                        }
                        // Switching in either direction drops the recorded clip state, so voice
                        // mode always needs a new recording before it can submit.
                        hasVoiceRecord=false;
                        voiceDuration=0;
                        return null;

                    }
                });
                break;
            case R.id.voice_layout:
                // Tapping the bubble pauses a clip that is playing. Otherwise it seeks to 0 and
                // plays, so playback after a pause restarts from the beginning.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    //pause
                } else {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    /**
     * Posts an answer through RequestHelper. answerType is 0 for text and 1 for an uploaded voice
     * url, and answerDuration is 0 for text. BaseApp.mode is sent as the site id, with from fixed
     * at 0.
     */
    public void submitAnswer(String content,int answerType,int answerDuration) {
        RequestHelper.request(ApiFactory.create(QuestionApi.class).answer(userId, nickname,0, BaseApp.mode, content, questionId
                ,answerType,answerDuration,title),
                this::onAnswerResponse, this::onAnswerFailure, AskPopActivity::unitResult,null,false,"","回答");
    }

    /**
     * Posts a question. questionId goes in the subjectID field and title in topic; the type and
     * duration have the same meaning as for answers.
     */
    public void submitQuestion(String content, int questionContentType,int questionDuration) {
        RequestHelper.request(ApiFactory.create(QuestionApi.class).ask(userId, nickname,BaseApp.mode,content,questionId,title,questionContentType,questionDuration),
                this::onAskResponse, this::onAskFailure, AskPopActivity::unitResultAsk,null,false,"","提问");
    }

    /**
     * The server reports success as status 0. On success the input is cleared, a QuestionOptEvent
     * carrying questionId is posted, the ANSWER task is submitted and the screen finishes. On any
     * other status the button is re-enabled and the server message is shown.
     */
    private Unit onAnswerResponse(JSONObject jsonObject) {

        Integer status = jsonObject.getInteger("status");
        String message = jsonObject.getString("message");

        if (status == 0) {

            ToastUtils.show(ReaderApplication.readerInstance, "回答成功");
            //清空输入框数据
            if (isTextMode || voiceLayout.getVisibility()!=View.VISIBLE){
                contentEdit.setText("");
            }else {
                voiceLayout.setVisibility(View.GONE);
                voiceText.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            EventBus.getDefault().post(new QuestionOptEvent("回答",questionId));

            //提交任务完成
            TaskManager.instance.getTaskSubmitter().submit(this, TaskSubmitUtil.TaskType.ANSWER);

            finish();
            
        } else {
            submitImg.setClickable( true);
            ToastUtils.show(this, message);
        }

        return Unit.INSTANCE;
    }

    /**
     * A transport-level failure shows a generic message and ignores the message and code it
     * receives.
     */
    private Unit onAnswerFailure(String message,Integer code) {
        submitImg.setClickable( true);
        ToastUtils.show(this, "提交失败");
        return Unit.INSTANCE;
    }

    /**
     * No-op third callback handed to RequestHelper.request for answers.
     */
    private static Unit unitResult() {
        return Unit.INSTANCE;
    }


    /**
     * A true result clears the input, submits the QUIZ task and finishes. A false result only
     * re-enables the button, with no message.
     */
    private Unit onAskResponse(Boolean isSuccess) {
        if(isSuccess){
            ToastUtils.show(ReaderApplication.readerInstance,"提交成功");
            //清空输入框
            if (isTextMode || voiceLayout.getVisibility()!=View.VISIBLE){
                contentEdit.setText("");
            }else {
                voiceLayout.setVisibility(View.GONE);
                voiceText.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            //提交任务完成
            TaskManager.instance.getTaskSubmitter().submit(this, TaskSubmitUtil.TaskType.QUIZ);

            finish();
        }else {
            submitImg.setClickable(true);

        }
        return Unit.INSTANCE;
    }

    /**
     * Unlike the answer failure handler, this one shows the message supplied by RequestHelper.
     */
    private Unit onAskFailure(String message,Integer code) {
        submitImg.setClickable(true);
        ToastUtils.show(this, message);
        return Unit.INSTANCE;
    }

    /**
     * No-op third callback handed to RequestHelper.request for questions.
     */
    private static Unit unitResultAsk() {
        return Unit.INSTANCE;
    }



    /**
     * Every recording targets this single WAV path in the application's external files directory.
     * The recorder, the player and the MP3 conversion all read it.
     */
    String audioFilePath = ReaderApplication.getInstance().externalFilesPath + "/media.wav";
    private ExtAudioRecorder audioRecorder;
    private MediaPlayer mediaPlayer;
    private int touchSlop;


    /**
     * 录音失败监听
     */
    ExtAudioRecorder.RecordListener recordListener = new ExtAudioRecorder.RecordListener() {
        @Override
        public void onFail(FailRecorder failRecorder) {
        }

    };


    /**
     * Releases any earlier player and creates a new one. It then points the new player at the WAV
     * file and prepares it synchronously, so a tap on the bubble can start playback at once. An
     * IOException is only printed, which leaves the player unprepared.
     */
    private void preparePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            Log.e("mediaPlayer", " init error", e);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                }
            });
        }
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            // On a playback error the player is reset; returning false lets MediaPlayer also fire
            // the completion listener.
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mediaPlayer.reset();

                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {

            }
        });
        try {
            mediaPlayer.setDataSource(audioFilePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED. The recorder is not started without
     * it.
     */
    public static boolean isSdCardMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Retrofit definitions for the two form-encoded POST endpoints. ask returns a plain Boolean,
     * while answer returns a fastjson object carrying status and message.
     */
    private interface QuestionApi {



        @FormUrlEncoded
        @POST("ask")
        Observable<Boolean> ask(@Field("userID") String userId,
                                @Field("userName") String userName,
                                @Field("siteID") Integer siteId,
                                @Field("question") String question,
                                @Field("subjectID") String subjectId,
                                @Field("topic") String topic,
                                @Field("type") Integer type,
                                @Field("questionContentDuration") Integer time);

        @FormUrlEncoded
        @POST("answer")
        Observable<JSONObject> answer(@Field("id") String id,
                                      @Field("name") String name,
                                      @Field("from") Integer from,
                                      @Field("siteID") Integer siteID,
                                      @Field("content") String content,
                                      @Field("questionID") String questionId,
                                      @Field("type") Integer type,
                                      @Field("answerDuration") Integer time,
                                      @Field("title") String title);

    }

    private String title = "";
    private String questionId;
    private int questionType;
    /**
     * Set only after a stop with a positive duration. The switch callback clears it.
     */
    private boolean hasVoiceRecord = false;
    /**
     * The value returned by audioRecorder.stop; it is sent as the question or answer duration.
     */
    private int voiceDuration = 0;

    /**
     * Converts the WAV to MP3 with AndroidAudioConverter. It then uploads the MP3 as multipart
     * data and, once the server returns a url, submits that url as voice content.
     */
    private void uploadVoiceFile() {
        final Map<String, RequestBody> parts = new HashMap<>();
        // Upload target built from apiAddress, with the user id, the device androidId as uniqid,
        // the site mode and fileType=file as query parameters.
        String url = ReaderApplication.getInstance().apiAddress + "upload?userId=" + userId + "&uniqid=" + ReaderApplication.getInstance().androidId + "&siteId=" + BaseApp.mode+"&fileType=file";
        final File waveFile = new File(audioFilePath);
        AudioFormat desFormat = AudioFormat.MP3;
        IConvertCallback convertCallback = new IConvertCallback() {
            private Call call;

            @Override
            public void onSuccess(final File convertedFile) {
                if (convertedFile.exists()) {

                    final String fileName = convertedFile.getName();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), convertedFile);
                    // Retrofit writes a part-map key into Content-Disposition as name="key".
                    // Embedding the quote and filename therefore produces name="file" together
                    // with the MP3's file name.
                    parts.put("file\"; filename=\"" + fileName, requestBody);
                }
                // The upload call is made only when the converted file existed and was added as a
                // part.
                if (parts.size()>0){
                    call = ApiFactory.create(UploadApi.class).uploadFile(url, parts);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            LogUtils.d("uploadMultipleFile", "uploadMultipleFile-response:" + response.isSuccessful());
                            // Stays false unless a url was found and a submit started, so every
                            // other outcome falls through to the failure toast below.
                            boolean submitted = false;
                            if (response.isSuccessful()) {
                                String responseData = response.body().toString();

                                try {
                                    org.json.JSONObject resultJson = new org.json.JSONObject(responseData);
                                    // Expects {"success":true,"fileList":[{"url":...}]}; only the
                                    // first entry's url is used. A failed or unparsable response
                                    // re-enables the submit button.
                                    if (resultJson.getBoolean("success")) {
                                       JSONArray jsonArray = resultJson.getJSONArray("fileList");
                                        if (jsonArray.length()>0){
                                            org.json.JSONObject item = (org.json.JSONObject)jsonArray.get(0);
                                            String voiceUrl = item.optString("url");
                                            if (voiceUrl!=null){
                                                submitted = true;

                                                if (questionType==1){
                                                    //发起提问
                                                    submitQuestion(voiceUrl,1,voiceDuration);
                                                }else if (questionType==2){

                                                }else if (questionType==3){
                                                    //发起回答
                                                    submitAnswer(voiceUrl,1,voiceDuration);
                                                }
                                            }
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }

                            }
                            if (!submitted) {
                                submitImg.setClickable(true);
                                ToastUtils.show(AskPopActivity.this, "提交失败");
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // A network failure of the upload itself re-enables submit.
                            submitImg.setClickable(true);
                            ToastUtils.show(AskPopActivity.this, "提交失败");
                        }
                    });
                }

            }

            @Override
            public void onFailure(Exception error) {
                // A failed MP3 conversion stops the flow before any upload and re-enables submit.
                submitImg.setClickable(true);
                ToastUtils.show(AskPopActivity.this,"语音转码失败");
            }
        };
        // Starts the conversion; the callback above continues the flow when it finishes.
        AndroidAudioConverter.with(this).setFile(waveFile).setFormat(desFormat).setCallback(convertCallback).convert();

    }
    /**
     * Stops and releases the player, then nulls the field, so repeated calls are harmless.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the MediaPlayer when the screen is destroyed.
        releasePlayer();
    }
}
