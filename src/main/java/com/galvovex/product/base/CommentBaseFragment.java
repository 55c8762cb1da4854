/*
 * Provides a bottom-sheet comment and reply composer for fragments, with speech dictation that
 * writes into its text box. showCommentDialog builds a ViewHolder over a freshly inflated layout
 * and wraps it in a CommentBottomDialog. The send button routes either to commitComment, which
 * reads its target ids from the bundle kept by initWithBundle, or to commitCommentWithLog, which
 * uses the values from setCommentParams. Both submit through the presenter, which reports back
 * through onCommitResult. The recognizer lives from onCreate to onDestroy, and dictated text is
 * merged into the box through the shared originalText and resultMap fields.
 */
package com.galvovex.product.base;

import android.os.Bundle;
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

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.ui.dialog.CommentBottomDialog;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.reader.widget.TypefaceButton;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import utils.SpeechResultParser;
import util.StringUtils2;
import utils.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import base.AppBaseFragment;

import presenter.CommentPresenter;

import views.CommentView;

public abstract class CommentBaseFragment extends AppBaseFragment implements CommentView {
    public CommentPresenter presenter;

    private int parentId;
    private String newsId;
    private String commentType;
    private String hint;
    private Bundle bundle;
    private Toast toast;
    /**
     * Recognized fragments keyed by each result's "sn" value; the LinkedHashMap keeps insertion
     * order, so the rebuilt text follows arrival order, and a repeated sn replaces its earlier
     * fragment instead of adding a second one.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();
    private SpeechRecognizer recognizer;
    private String engineType = "cloud";
    /**
     * Return code of the last startListening call; 0 means listening started.
     */
    private int listenResult;
    private boolean isListening = false;
    /**
     * Text that was in the box when dictation began; every recognized fragment is appended after
     * it.
     */
    String originalText = "";
    /**
     * Null until showCommentDialog runs; onCommitResult and the cancel button dismiss it.
     */
    public CommentBottomDialog commentDialog;
    /**
     * Replaced on every showCommentDialog; the recognizer callbacks write into whichever holder is
     * current.
     */
    ViewHolder holder;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Captured in beforeTextChanged and length-checked in afterTextChanged.
     */
    private CharSequence lastText;
    //初始化监听器
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("SPEAK", "SpeechRecognizer init() code = " + code);
            // A nonzero code means the recognizer failed to start up, and the code is shown to the
            // user.
            if (code != 0) {
                showToast("初始化失敗，錯誤碼：" + code);
            }
        }
    };
    //听写监听器
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Only the size of the audio buffer is logged; the volume value is ignored.
            Log.d("SPEAK", "返回音频数据：" + bytes.length);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Log.d("SPEAK", recognizerResult.getResultString());
            appendRecognizedText(recognizerResult);
            // Once the session's last result arrives, the finished text becomes the new prefix.
            if (isLast) {
                originalText = holder.commentInitEdit.getText().toString();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        @Override
        public void onError(SpeechError speechError) {
            showToast(speechError.getPlainDescription(true));
        }
    };


    /**
     * The subclass reads its arguments first; the bundle is then kept for commitComment and
     * commitCommentWithLog, which read isPdf and sourceType from it.
     */
    @Override
    protected void initWithBundle(Bundle bundle) {
        onInitData(bundle);
        this.bundle = bundle;
    }

    protected abstract void onInitData(Bundle bundle);

    //提交评论
    private void commitComment(String commentText) {
        // Posts a top-level comment whose parent, news and type ids all come from the stored
        // bundle. Text longer than 140 characters is refused with a toast and nothing is sent.
        int parentID;
        String newsId, sourceType, type;
        if (commentText.length() > 140) {
            ToastUtils.show(context, "評論字數不能超過140個字符");
            return;
        }
        // Uses the account already cached by the base class; with none, user id "0" and the
        // generic phone-user name are sent.
        Account account = this.account;
        String userId = "0";
        String userName = "手機用戶";
        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getNickname();
        }
        boolean ispdf = bundle.getBoolean("isPdf", false);
        sourceType = bundle.getString("sourceType");
        // A bundle sourceType of "1" wins; otherwise a PDF source forces "3", a missing or empty
        // value becomes "0", and any other value passes through. Example: "2" with isPdf true
        // becomes "3", "2" with isPdf false stays "2".
        if (sourceType != null && !sourceType.equals("") && sourceType.equals("1")) {
            sourceType = "1";
        } else if (ispdf) {//PDF來源、sourceType統一為3
            sourceType = "3";
        } else if (StringUtils2.isEmpty(sourceType)) {
            sourceType = "0";
        }
        // Bundle.getInt returns 0 for an absent key, so a missing newsid is sent as "0".
        parentID = bundle.getInt("parentID");
        type = bundle.getInt("type") + "";
        newsId = bundle.getInt("newsid") + "";
        presenter.submitComment(presenter.buildCommentParams(parentID, newsId, commentText, sourceType, type, userId, userName));
    }

    @Override
    public void onCommitResult(boolean result) {
        // The dialog is dismissed on both success and failure, so text from a failed submit is not
        // kept.
        if (result) {
            ToastUtils.show(context, getResources().getString(R.string.commit_success));
        } else {
            ToastUtils.show(context, getResources().getString(R.string.commit_fail));
        }
        commentDialog.dismiss();
    }

    //提交回复，使用指定的父评论参数
    private void commitCommentWithLog(String commentText, final int parentId, String newsId, String type) {
        // Posts a reply using the parent id, news id and type passed in, which come from
        // setCommentParams; only isPdf and sourceType still come from the bundle. Unlike
        // commitComment it refreshes the cached account from getAccountInfo before reading the
        // user, and logs the full request.
        String sourceType;
        if (commentText.length() > 140) {
            ToastUtils.show(context, "評論字數不能超過140個字符");
            return;
        }

        Account account = getAccountInfo();
        this.account = account;
        String userId = "0";
        String userName = "手機用戶";
        if (account != null) {
            userId = account.getMember().getUserid();
            userName = this.account.getMember().getNickname();
        }

        boolean ispdf = bundle.getBoolean("isPdf", false);
        sourceType = bundle.getString("sourceType");
        if (sourceType != null && !sourceType.equals("") && sourceType.equals("1")) {
            sourceType = "1";
        } else if (ispdf) {//PDF來源、sourceType統一為3
            sourceType = "3";
        } else if (StringUtils2.isEmpty(sourceType)) {
            sourceType = "0";
        }

        Log.i(AppConstants.TAG, "" + AppConstants.TAG + "-CommitCommentPresenterIml:" + presenter);
        Log.i(AppConstants.TAG, "" + AppConstants.TAG + "-parentID=" + parentId + ",newsid=" + newsId + ",commentMsg=" + commentText + ",sourceType=" + sourceType + ",type" + type + ",userId=" + userId + ",userName" + userName);

        presenter.submitComment(presenter.buildCommentParams(parentId, newsId, commentText, sourceType, type, userId, userName));
    }

    /**
     * Must be called before a reply dialog is built: the hint is read in showCommentDialog and the
     * other values when send is pressed.
     */
    public void setCommentParams(int parentId, String newsId, String commentType, String hint) {
        this.parentId = parentId;
        this.newsId = newsId;
        this.commentType = commentType;
        this.hint = hint;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One recognizer and one Toast per fragment; showToast reuses this Toast so a new message
        // replaces the current one instead of queueing behind it.
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

    }

    @Override
    public void onDestroy() {
        // Any running session is cancelled before the recognizer is released.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs before each listening session. Passing null for "params" first clears earlier settings,
     * then JSON results in Mandarin with punctuation are requested, with leading and trailing
     * silence limits of 4000 and 1000, and the audio is saved as a wav file under the app's
     * external files path.
     */
    public void configureRecognizer() {
        //设置语音识别的参数
        recognizer.setParameter("params", null);
        //设置引擎类型
        recognizer.setParameter("engine_type", engineType);

        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        // 语音前端点
        recognizer.setParameter("vad_bos", "4000");
        // 语音后端点
        recognizer.setParameter("vad_eos", "1000");
        // 设置标点符号
        recognizer.setParameter("asr_ptt", "1");
        // 设置音频保存格式和路径
        recognizer.setParameter("audio_format", "wav");
        recognizer.setParameter("asr_audio_path", ReaderApplication.getInstance().externalFilesPath + "/msc/iat.wav");
    }

    /**
     * Creates a new layout, holder and CommentBottomDialog on every call, replacing the previous
     * ones; the dialog is only stored in commentDialog here, not shown.
     */
    public void showCommentDialog(boolean isReply) {
        LinearLayout dialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog, null);
        holder = new ViewHolder(dialog, isReply);
        // When the isVisibilityVicP flag resource is true, the camera, gallery and speech buttons
        // are hidden for both comments and replies.
        if (getResources().getBoolean(R.bool.isVisibilityVicP)) {
            holder.commitCamera.setVisibility(View.GONE);
            holder.commitGallery.setVisibility(View.GONE);
            holder.commit_speak.setVisibility(View.GONE);
        }
        holder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                selectionStart = holder.commentInitEdit.getSelectionStart();
                selectionEnd = holder.commentInitEdit.getSelectionEnd();

                // Trims the text back to 140 characters by deleting the excess just before the
                // cursor. Example: 145 characters with the cursor at 100 gives excess 5,
                // characters 95 to 100 are removed and the cursor returns to 95; with the cursor
                // at 3, deleteStart is clamped to 0 and the first five characters go.
                if (lastText.length() > 140) {
                    ToastUtils.show(context, "評論字數不能超過140個字符");
                    try {
                        int excess = s.length() - 140;
                        int deleteStart = Math.max(0, selectionEnd - excess);
                        s.delete(deleteStart, deleteStart + excess);
                        int tempSelection = deleteStart;
                        holder.commentInitEdit.setText(s);
                        // setText moves the cursor, so it is put back where the deleted span
                        // began.
                        holder.commentInitEdit.setSelection(tempSelection);// 恢复光标位置
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Replies show the hint from setCommentParams and cannot attach photos.
        if (isReply) {
            holder.commentInitEdit.setHint(hint);
            holder.commitCamera.setVisibility(View.GONE);
            holder.commitGallery.setVisibility(View.GONE);
        }

        commentDialog = new CommentBottomDialog(context, dialog, holder.bottom_sheet_dialog_layout);
    }

    /**
     * Binds the dialog's views with ButterKnife and handles their clicks; isReply decides which
     * submit path the send button takes.
     */
    class ViewHolder {
        @Bind(R.id.comment_title_text)
        TextView commentTitleText;
        @Bind(R.id.comment_btn_left)
        Button commentBtnLeft;
        @Bind(R.id.comment_btn_right)
        TypefaceButton commentBtnRight;
        @Bind(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @Bind(R.id.commit_photo)
        ImageView commitPhoto;
        @Bind(R.id.commite_photo_remove)
        ImageButton commitePhotoRemove;
        @Bind(R.id.photo_layout)
        LinearLayout photoLayout;
        @Bind(R.id.commit_gallery)
        ImageView commitGallery;
        @Bind(R.id.commit_camera)
        ImageView commitCamera;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;
        @Bind(R.id.layout_location)
        LinearLayout locationLayout;

        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        boolean isReply = false;

        ViewHolder(View view, boolean isReply) {
            ButterKnife.bind(this, view);
            this.isReply = isReply;
        }

        @OnClick({R.id.comment_btn_right, R.id.commit_speak, R.id.comment_btn_left, R.id.commit_camera, R.id.layout_location})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_right://发表
                    // The text is trimmed before the empty check and before sending, so
                    // whitespace-only input is refused and the 140-character check applies to the
                    // trimmed text.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        if (isReply) {
                            commitCommentWithLog(commentInitEdit.getText().toString().trim(), parentId, newsId, commentType);
                        } else {
                            commitComment(commentInitEdit.getText().toString().trim());
                        }
                    } else {
                        ToastUtils.show(context, "不能發表空評論!");
                    }
                    break;
                case R.id.comment_btn_left://取消
                    commentDialog.dismiss();
                    break;
                case R.id.commit_speak: {
                    // The current box text becomes the prefix and old fragments are cleared, so
                    // this session's results append after whatever was already typed.
                    originalText = holder.commentInitEdit.getText().toString();
                    resultMap.clear();
                    configureRecognizer();
                    // Results then arrive through recognizerListener.onResult.
                    listenResult = recognizer.startListening(recognizerListener);
                    if (listenResult != 0) {
                        showToast("聽寫失敗");
                    } else {
                        showToast("開始錄音");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses one JSON result into text, stores it under the result's sn, then rewrites the whole
     * box as originalText followed by every stored fragment in order and moves the cursor to the
     * end. Example: prefix "A" with fragments "B" for sn 1 and "C" for sn 2 gives "ABC"; a later
     * result for sn 2 reading "D" gives "ABD".
     */
    private void appendRecognizedText(RecognizerResult recognizerResult) {
        String text = SpeechResultParser.parse(recognizerResult.getResultString());
        String sn;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
            // A HashMap accepts a null key, so every result whose sn cannot be read shares one
            // slot.
            sn = null;
        }

        resultMap.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(originalText);

        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }

        holder.commentInitEdit.setText(resultBuffer.toString());
        holder.commentInitEdit.setSelection(holder.commentInitEdit.length());
    }

    private void showToast(String msg) {
        toast.setText(msg);
        toast.show();
    }
}
