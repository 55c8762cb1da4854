/*
 * Provides activities with a bottom sheet for typing and submitting a question.
 * showAskBarQuestionCommit stores the question context in public fields and inflates and binds the
 * sheet layout. It then creates the keyboard helper and the dialog. The inner ViewHolder handles
 * the cancel and submit buttons and reads those stored fields when tapped. commitQuestion passes
 * the text to the presenter. Its callback parses the JSON reply and either closes the sheet or
 * shows a failure toast and keeps the sheet open for another try.
 */
package com.galvovex.reader.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.reader.askbarPlus.presenter.AskBarPlusPresenterImpl;
import com.galvovex.reader.comment.ui.dialog.AskBarMyBottomSheetDialog;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.reader.newsdetail.view.DetailAskBarPlusView;
import com.galvovex.reader.util.EditTextHelper;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.widget.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceTextView;

import org.json.JSONObject;

public  abstract class AskBarBaseActivity extends CommentBaseActivity {


    public Account account = null;

    public AskBarMyBottomSheetDialog mAskBarMyBottomSheetDialog;
    public EditTextHelper softInputManagerAskBar;

    /**
     * Values written by showAskBarQuestionCommit. The submit click reads uid, publishStatus and
     * aid, and the success path reads detailAskBarPlusView, so a later call replaces what the next
     * submit sends.
     */
    public String askbarTitle;
    public String publishStatus;
    public String aid;
    public String uid;
    public DetailAskBarPlusView detailAskBarPlusView;

    /**
     * This class never assigns the presenter, so it must be set before submit is tapped because
     * commitQuestion calls it without a null check.
     */
    public AskBarPlusPresenterImpl detailAskBarPlusPresenterIml;

    public  void  showAskBarQuestionCommit( final String askbarTitle, final String publishStatus, final String aid, final String uid,final DetailAskBarPlusView detailAskBarPlusView) {
        this.askbarTitle = askbarTitle;
        this.publishStatus = publishStatus;
        this.aid = aid;
        this.uid = uid;
        this.detailAskBarPlusView = detailAskBarPlusView;
        // With a null root, the inflated layout is not attached to any parent here; the dialog
        // built below is handed it instead.
        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog_askbar_question, null);
        AskBarBaseActivity.ViewHolder mViewHolder = new AskBarBaseActivity.ViewHolder(mLinearLayout);
        if (!StringUtil.isEmpty(askbarTitle)) {
            mViewHolder.tvAskbarTitle.setText(askbarTitle);
            mViewHolder.tvAskbarTitle.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvAskbarTitle.setVisibility(View.GONE);
        }
        // The helper is rebuilt for each new sheet, so cancel and the response handlers always
        // work on the current edit field.
        softInputManagerAskBar = EditTextHelper.create(mViewHolder.editAskbarQuestionContent);
        mAskBarMyBottomSheetDialog = new AskBarMyBottomSheetDialog(context, mLinearLayout, mViewHolder.bottomSheetDialogLayoutAskbarQuestion);
    }

    /**
     * Kept non-static so click handlers can reach the activity's dialog, keyboard helper and
     * stored ids at tap time.
     */
    class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout_askbar_question)
        LinearLayout bottomSheetDialogLayoutAskbarQuestion;
        @Bind(R.id.tv_askbar_title)
        TextView tvAskbarTitle;
        @Bind(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @Bind(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @Bind(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @Bind(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @Bind(R.id.set_comment_textview)
        TypefaceTextView setCommentTextview;
        @Bind(R.id.set_comment_edittext)
        TypefaceEditText setCommentEdittext;
        @Bind(R.id.linear_comment_textview)
        LinearLayout linearCommentTextview;
        @Bind(R.id.comment_bottom)
        LinearLayout commentBottom;
        @Bind(R.id.edit_askbar_question_content)
        TypefaceEditText editAskbarQuestionContent;

        ViewHolder(View mLinearLayout) {
            ButterKnife.bind(this, mLinearLayout);
        }

        @OnClick({R.id.comment_btn_left,R.id.comment_title_text,R.id.comment_btn_right})
        public void onClick(final View view) {
            switch (view.getId()) {
                // The title text id also reaches this switch but matches no case, so a tap on it
                // does nothing.
                case R.id.comment_btn_left:
                    softInputManagerAskBar.hideSoftInput();
                    if (mAskBarMyBottomSheetDialog != null) {
                        mAskBarMyBottomSheetDialog.dismiss();
                    }
                    break;
                case R.id.comment_btn_right:
                    // Trimming makes whitespace-only input such as "   " count as empty and show
                    // the toast, and the trimmed text is what gets sent.
                    if (!editAskbarQuestionContent.getText().toString().trim().equals("")) {
                        commitQuestion(editAskbarQuestionContent.getText().toString().trim(), uid, publishStatus, aid);
                    } else {
                        ToastUtil.show(context, getString(R.string.comment_not_null));
                    }
                    break;
            }
        }

    }

    private void commitQuestion(String question, String uid, String publishStatus, String aid) {

        detailAskBarPlusPresenterIml.submitQuestion(question, uid, publishStatus, aid, new RequestCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                // The success payload is cast to String, and the same method handles both accepted
                // and rejected replies.
                onCommitResponse((String) object);
            }

            @Override
            public void onFail(Object object) {
                onCommitError((String) object);
            }


            public void onCommitResponse(String response) {
                boolean committed = false;
                // An empty or null body skips parsing, leaves committed false and goes straight to
                // the failure toast.
                if (!StringUtil.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optBoolean yields false when "success" is missing. optInt yields 0 when
                        // "questionStatus" is missing, so a reply like {"success":true} takes the
                        // else branch with the second message.
                        boolean state = jsonObject.optBoolean("success");
                        int questionStatus = jsonObject.optInt("questionStatus");//问题的状态 1为通过
                        // If success is false, the body is empty or the JSON cannot be parsed, a
                        // failure toast is shown below and the sheet stays open.
                        if (state) {
                            committed = true;
                            detailAskBarPlusView.commitAnswerSucess();
                            if (questionStatus==1) {
                                ToastUtil.show(context, "问题提交成功");
                            }else{
                                ToastUtil.show(context, "您的提问已经提交，请等待审核");
                            }
                        }
                    } catch (Exception mE) {
                    }
                }
                // The keyboard and sheet close only when the question was accepted.
                if (committed) {
                    softInputManagerAskBar.hideSoftInput();
                    mAskBarMyBottomSheetDialog.dismiss();
                } else {
                    ToastUtil.show(context, "问题提交失败，请重试");
                    // Hides only the keyboard; the typed question stays in the open sheet for a
                    // retry.
                    onCommitError(response);
                }
            }

            // Shared by onFail and the failure branch above. It never dismisses the dialog.
            public void onCommitError(String error) {
                softInputManagerAskBar.hideSoftInput();
            }
        });
    }

}
