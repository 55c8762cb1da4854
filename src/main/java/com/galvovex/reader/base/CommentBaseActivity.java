package com.galvovex.reader.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvovex.reader.R;
import com.galvovex.reader.comment.presenter.CommentCommitPresenter;
import com.galvovex.reader.comment.view.CommentCommitView;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.util.EditTextHelper;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

/**
 * Base of the reader tree's screens where one writes comments. The launch extras go to
 * initBundle and parseArguments (commitBundle carries "sourceType" and "articleType" of what is
 * commented, "newsid" the item itself). setCommitData names the item (newsId), the comment answered (parentId, 0 for none),
 * the title and the input hint; showCommentComit readies the comment sheet, mMyBottomSheetDialog
 * shows it. The sent comment's result goes to onCommentSent.
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommentCommitView {
    protected String tag = getClass().getSimpleName();
    protected Bundle commitBundle = new Bundle();
    public CommentCommitPresenter commitCommentPresenterIml;
    protected CommentSheet mMyBottomSheetDialog;
    protected EditTextHelper softInputManagerComment;
    private int commitParentId;
    private int commitNewsId;
    private String commitTitle;
    private String commitHint;

    protected abstract int getLayoutId();

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void readArguments(Bundle bundle) {
        initBundle(bundle);
        parseArguments(bundle);
    }

    protected void initBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            commitBundle.putAll(savedInstanceState);
        }
    }

    protected void parseArguments(Bundle bundle) {
        readIntentExtras(bundle);
    }

    /** The launch extras, under the name the ask-bar screens give parseArguments. */
    protected void readIntentExtras(Bundle bundle) {
    }

    /** The launch extras the screen keeps for itself (called from its readIntentExtras). */
    protected void initExtras(Bundle extras) {
    }

    /** Whether a swipe goes back, under the name the ask-bar screens give enableSwipeBack. */
    protected boolean isSwipeEnabled() {
        return isSwipeBackEnabled();
    }

    @Override
    protected boolean enableSwipeBack() {
        return isSwipeEnabled();
    }

    /** The title, under the name the ask-bar screens give getTitleText (null: the column's name). */
    protected String getAskbarTitle() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getAskbarTitle() != null ? getAskbarTitle() : super.getTitleText();
    }

    /** The soft keyboard was shown (isVisible) or hidden; nothing in this build watches it. */
    protected void onInputVisibilityChanged(boolean isVisible) {
    }

    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return hasTitleBar();
    }

    /** What the next comment answers: its parent comment (0: the item itself), item, title and hint. */
    public void setCommitData(int parentId, int newsId, String title, String hint) {
        commitParentId = parentId;
        commitNewsId = newsId;
        commitTitle = title;
        commitHint = hint;
    }

    /** Readies the comment sheet, as a reply (isReply) or a new comment. */
    public void showCommentComit(boolean isReply) {
        if (mMyBottomSheetDialog == null) {
            mMyBottomSheetDialog = new CommentSheet();
        }
        mMyBottomSheetDialog.input.setHint(isReply && !StringUtil.isEmpty(commitHint) ? commitHint
                : getString(R.string.comment_input_hint));
    }

    /** The comment was sent (isSuccess) or refused. */
    protected void onCommentSent(boolean isSuccess) {
    }

    @Override
    public void onCommitResult(boolean isSuccess) {
        ToastUtil.show(this, getString(isSuccess ? R.string.comment_sent : R.string.base_operator_fail));
        if (isSuccess && mMyBottomSheetDialog != null) {
            mMyBottomSheetDialog.input.setText("");
            mMyBottomSheetDialog.dismiss();
        }
        onCommentSent(isSuccess);
    }

    private void send(String content) {
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show(this, getString(R.string.comment_input_hint));
            return;
        }
        if (commitCommentPresenterIml == null) {
            commitCommentPresenterIml = new CommentCommitPresenter(this);
        }
        Account account = getAccountInfo();
        HashMap<String, String> params = new HashMap<>();
        // a comment on the screen's own item names none: the item of the launch extras ("newsid")
        params.put("rootID", String.valueOf(commitNewsId != 0 ? commitNewsId : commitBundle.getInt("newsid")));
        params.put("parentID", String.valueOf(commitParentId));
        params.put("content", content);
        params.put("topic", commitTitle == null ? "" : commitTitle);
        params.put("sourceType", String.valueOf(commitBundle.getInt("sourceType")));
        params.put("articleType", String.valueOf(commitBundle.getInt("articleType")));
        params.put("userID", account != null ? String.valueOf(account.getUid()) : "");
        params.put("userName", account != null && account.getNickName() != null ? account.getNickName() : "");
        commitCommentPresenterIml.commitComment(params);
    }

    /** The sheet where a comment is written: a text field and a send button. */
    public class CommentSheet extends BottomSheetDialog {
        final EditText input;

        CommentSheet() {
            super(CommentBaseActivity.this);
            LinearLayout layout = new LinearLayout(CommentBaseActivity.this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            input = new EditText(CommentBaseActivity.this);
            layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button sendButton = new Button(CommentBaseActivity.this);
            sendButton.setText(R.string.comment_send);
            sendButton.setOnClickListener(v -> send(input.getText().toString().trim()));
            layout.addView(sendButton);
            setContentView(layout);
            softInputManagerComment = EditTextHelper.create(input);
        }

        public void showDialog() {
            show();
        }
    }
}
