/*
 * Shows one answered question: a web page for the question id fills the middle of the screen, and
 * a native bottom bar offers answering, inviting, sharing, praising and commenting. initView reads
 * the intent extras, loads the page, wires every button and the web page's custom-link handler,
 * and registers for EventBus; initData then asks the presenter for the detail. onAnswerDetail
 * stores the flags, counts and texts that the buttons and share() read later, and picks which
 * bottom bar is shown. The flags hasAnswer and questionIsInvited can also be set by a
 * QuestionOptEvent, and replyBundle is filled by a reply link in the page and read by
 * showCommentDialog and submitComment. The EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.galvovex.product.question.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.communicate_core.bean.event.QuestionOptEvent
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.lib_framework.views.TypefaceTextView
import com.galvovex.lib_webview.QstWebView
import com.galvovex.lib_webview.bean.JsCommand
import com.galvovex.lib_webview.bean.MutualData
import com.galvovex.product.R
import com.galvovex.product.ReaderApplication
import com.galvovex.product.activity.AskPopActivity
import com.galvovex.product.comment.bean.Comment
import com.galvovex.product.comment.bean.CommentListBean
import com.galvovex.product.comment.ui.CommentActivity
import com.galvovex.product.comment.ui.CommentReplyListActivity
import com.galvovex.product.comment.ui.dialog.CommentBottomDialog
import com.galvovex.product.communicate.ShareServiceImpl
import com.galvovex.product.communicate.TopicServiceImpl
import com.galvovex.product.newsdetail.ReportActivity
import com.google.gson.Gson
import account.TaskManager
import clickfilter.ClickFilter
import com.galvovex.mobile.common.StringUtils
import contract.AnswerDetailView
import h5bridge.H5JsInterface
import presenter.AnswerDetailPresenter
import dao.PraiseDao
import utils.DeviceUtils
import util.StringUtils2
import utils.ToastUtils
import java.net.URLDecoder
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 问题回答详情页
 */
@Route(path = "/app/answer_detail")
class AnswerDetailActivity : BaseMVPActivity<AnswerDetailPresenter>(), AnswerDetailView {


    /**
     * Becomes 1 once the question is answered, set by onAnswerDetail or by an "回答" event; while it
     * is 1, the answer and invite buttons only show a toast.
     */
    private var hasAnswer: Int = 0;
    /**
     * Stays at 2 until onAnswerDetail overwrites it; only the value 1, together with hasAnswer 1,
     * selects the answered layout there.
     */
    private var answerStatus: Int = 2;
    /**
     * Compared with the logged-in member's userid in onAnswerDetail to decide whether the invite
     * bar is shown.
     */
    private var topicCreator: String? = ""
    /**
     * Empty until onAnswerDetail stores the numeric subjectID as text; the invite button passes it
     * on as the "subjectID" route extra.
     */
    private var subjectId = ""
    private var fileId: String? = ""
    private var topicTitle: String? = ""
    /**
     * Set by the page's commentreply link and kept afterwards; its "hintText" and "parentID" are
     * used only when the dialog is opened as a reply.
     */
    private var replyBundle: Bundle? = null
    /**
     * An intent extra; the value 1 hides the comment entry in onAnswerDetail.
     */
    private var discussClosed = 0
    private var bottomSheetView: LinearLayout? = null
    /**
     * Filled by the comment box's TextWatcher, together with selectionStart and selectionEnd, for
     * the 140-character check.
     */
    private var previousText: CharSequence? = null
    private var selectionStart: Int = 0
    private var selectionEnd: Int = 0
    private var commentDialog: CommentBottomDialog? = null
    /**
     * Becomes 1 from onAnswerDetail or from an "邀请" event; it blocks a new answer or invite the
     * same way hasAnswer does.
     */
    private var questionIsInvited: Int = 0
    /**
     * The value 1 (and the same value in answerContentType) makes share() use the fixed
     * voice-content texts instead of content and answer.
     */
    private var questionContentType: Int = 0
    private var answerContentType: Int = 0
    /**
     * Question text and answer text from onAnswerDetail; share() uses them as title and body when
     * they are not empty.
     */
    private var content: String? = ""
    private var answer: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_answer_detail
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return " "
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun createPresenter(): AnswerDetailPresenter {
        return AnswerDetailPresenter()
    }


    override fun initView() {

        // Registration lets onQuestionOptSuccess receive events; onDestroy unregisters, so both
        // calls must stay paired.
        EventBus.getDefault().register(this)
        fileId = intent.getStringExtra("fileId")
        topicCreator = intent.getStringExtra("topicCreator")
        topicTitle = intent.getStringExtra("topicTitle")
        discussClosed = intent.getIntExtra("discussClosed", 0)


        findViewCached<TextView>(R.id.tv_home_title).let {
            it.visibility = View.VISIBLE
            it.text = topicTitle
        }
        // The question id goes into the page route, falling back to "0"; for fileId "42" the URL
        // is baseUrl + "/dist/index.html#/askDetail/42?isShare=false".
        val url = BaseApp.getInstance().baseUrl + "/dist/index.html#/askDetail/" + (fileId ?: "0") + "?isShare=false"
        findViewCached<QstWebView>(R.id.webView).loadUrl(url)



        findViewCached<TypefaceTextView>(R.id.tvAnswer).setOnClickListener {
            // The user counts as logged in when BaseApp.initialized is set or the account has a
            // non-empty userid; otherwise the login route opens and a toast asks to log in.
            if (BaseApp.initialized || TaskManager.getAccount()?.member?.userid?.isNotEmpty() == true) {
                // The answered check comes before the invited check, so an answered question shows
                // the answered toast even if it was also invited.
                if (hasAnswer == 1) {
                    showToast2("该问题已回答!")
                } else if (questionIsInvited==1) {
                    showToast2("该问题已邀请示例号回答！")
                } else {
                    val intent = Intent(this, AskPopActivity::class.java)
                    val bundle = Bundle()
                    bundle.putInt("type", 3)
                    // Reads the id again from the intent, not from fileId, with "0" as the
                    // fallback.
                    bundle.putString("id", getIntent().getStringExtra("fileId") ?: "0")
                    bundle.putString("title", topicTitle)
                    intent.putExtras(bundle)
                    this.startActivity(intent)
                }
            } else {
                ARouter.getInstance().build("/app/login").navigation()
                showToast2("请先登陆")
            }
        }
        findViewCached<TypefaceTextView>(R.id.tvInvite).setOnClickListener {
            if (BaseApp.initialized || TaskManager.getAccount()?.member?.userid?.isNotEmpty() == true) {
                if (hasAnswer == 1) {
                    showToast2("该问题已回答!")
                } else if (questionIsInvited==1) {
                    showToast2("该问题已邀请示例号回答！")
                } else {
                    // Opens the search route in invite mode with the subject and question ids, so
                    // a user can be picked to answer.
                    ARouter.getInstance().build("/search/sunshine/result")
                            .withBoolean("isInvite", true)
                            .withString("subjectID", "" + subjectId?.toString())
                            .withString("questionId", fileId.toString())
                            .navigation()
                }
            } else {
                ARouter.getInstance().build("/app/login").navigation()
                showToast2("请先登陆")
            }

        }
        findViewCached<LinearLayout>(R.id.iv_share).setOnClickListener {
            share()
        }

        // The praise icon's start state comes from the locally stored praise record, not from the
        // server detail.
        if (topicService.isPraised(fileId.toString())) {
            findViewCached<ImageButton>(R.id.iv_prise).setImageResource(R.drawable.zanhou)
        } else {
            findViewCached<ImageButton>(R.id.iv_prise).setImageResource(R.drawable.zanqian)
        }

        findViewCached<LinearLayout>(R.id.ll_prise).setOnClickListener {
            // Sends "9" when the question is already praised locally and "1" when it is not;
            // onPraiseResult then flips the local record to match.
            val prise = if (topicService.isPraised(fileId.toString())) {
                "9"
            } else {
                "1"
            }
            presenter?.praiseQuestion(fileId.toString(), prise)
        }

        findViewCached<LinearLayout>(R.id.comment_list_layout).setOnClickListener {
            if (BaseApp.initialized || TaskManager.getAccount()?.member?.userid?.isNotEmpty() == true) {
                showCommentDialog(false)
            } else {
                ARouter.getInstance().build("/app/login").navigation()
                showToast2("请先登陆")
            }
        }
        // The JS handler is attached after loadUrl; links the page triggers go through
        // shouldOverrideUrl below.
        setWebVieJsInterface()

    }

    fun showToast2(msg: String) {
        utils.ToastUtils.show(this, msg)
    }

    /**
     * Requests the detail for the question id; onAnswerDetail fills the fields that the bottom-bar
     * buttons and share() read.
     */
    override fun initData() {
        presenter?.getAnswerDetail(fileId.toString())
    }

    /**
     * 处理js对象
     */
    private fun setWebVieJsInterface() {
        findViewCached<QstWebView>(R.id.webView).setH5JsInterface(object : H5JsInterface {
            override fun onJsCommand(jsCommand: JsCommand?) {
            }

            override fun onAwardTask(isHasAwardTask: Boolean) {
            }

            override fun getMutualData(jsCommand: JsCommand?): MutualData {
                return MutualData()
            }

            // Returning true claims a custom link so the web view does not load it; false leaves
            // the URL to the web view. Because matching uses contains(), the checks run in a fixed
            // order and the first marker found wins. Each payload is the text after the prefix's
            // length, so the prefix is expected at the very start of the URL.
            override fun shouldOverrideUrl(url: String): Boolean {
                // A praise on a comment in the page is recorded locally: the JSON payload is
                // decoded into CommentListBean, copied field by field into a Comment, and stored
                // through PraiseDao.
                if (url.contains("commentpraiseclick:///")) {
                    val url: String = URLDecoder.decode(url)
                    val payload = url.substring("commentpraiseclick:///".length)

                    val bean: CommentListBean = Gson().fromJson(payload, CommentListBean::class.java)

                    val comment = Comment()
                    comment.articleId = bean.articleID.toString() + ""
                    comment.attachments = bean.attachments
                    comment.userName = bean.userName
                    comment.userIcon = bean.userIcon
                    comment.userID = bean.userID
                    comment.created = bean.created
                    comment.countPraise = bean.countPraise
                    comment.content = bean.content
                    comment.id = bean.id

                    val praiseDao = PraiseDao(this@AnswerDetailActivity)
                    praiseDao.addPraise(comment)
                    return true
                }
                // Opens the reply list for one comment, passing the copied Comment as
                // "parentComment" and its id as "parentId"; the payload must carry an id.
                if (url.contains("morereply:///")) {
                    val url: String = URLDecoder.decode(url)
                    val payload = url.substring("morereply:///".length)

                    val bean: CommentListBean = Gson().fromJson(payload, CommentListBean::class.java)

                    val comment = Comment()
                    comment.articleId = bean.articleID.toString() + ""
                    comment.attachments = bean.attachments
                    comment.userName = bean.userName
                    comment.userIcon = bean.userIcon
                    comment.userID = bean.userID
                    comment.created = bean.created
                    comment.countPraise = bean.countPraise
                    comment.content = bean.content
                    comment.id = bean.id

                    val intent = Intent(this@AnswerDetailActivity, CommentReplyListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("parentComment", comment)
                    bundle.putInt("parentId", bean.id!!)
                    bundle.putInt("type", 0)
                    bundle.putString("imageUrl", "")
                    bundle.putString("title", topicTitle)
                    intent.putExtras(bundle)
                    this@AnswerDetailActivity!!.startActivity(intent)
                    return true
                }
                // Unlike the native buttons, this path checks only BaseApp.initialized before
                // allowing a reply.
                if (url.contains("commentreply:///")) {
                    if (BaseApp.initialized) {
                        val decodedUrl: String = URLDecoder.decode(url)
                        val param = decodedUrl.substring("commentreply:///".length)


                        // A rapid repeat tap is dropped without opening the dialog, and the link
                        // is still reported as handled.
                        if (!ClickFilter.isFastClick()) {
                            try {
                                val obj = JSONObject(param)
                                // The payload must hold userName, id and type; a missing key
                                // throws JSONException, which is printed, and no dialog opens.
                                val userName: String = obj.getString("userName")

                                val hintText = "回复 " + DeviceUtils.formatUserName(userName)

                                val bundle = Bundle()

                                bundle.putString("parentID", obj.getInt("id").toString())
                                bundle.putInt("type", obj.getInt("type"))
                                bundle.putInt("newsid", fileId?.toInt() ?: 0)
                                bundle.putString("hintText", hintText)
                                // Kept in the field so that the dialog's hint and submitComment's
                                // parent id both come from this reply target.
                                replyBundle = bundle
                                showCommentDialog(true)

                            } catch (e1: JSONException) {
                                e1.printStackTrace()
                            }
                        }
                    } else {
                        ARouter.getInstance().build("/app/login").navigation()
                        showToast2("请先登陆")
                    }


                    return true
                }
                // Opens the full comment list screen; a rapid repeat returns false here rather
                // than true.
                if (url.contains("comment:///")) {


                    val param = url.substring(11, url.length - 3)
                    if (ClickFilter.isFastClick()) {
                        return false
                    }
                    openCommentActivity(false)
                    return true
                }
                // Opens the report screen for the comment id in the JSON payload, with sourceType
                // 0; a malformed payload is printed and nothing opens.
                if (url.contains("discussaccusation:///")) {

                    val decodedUrl: String = URLDecoder.decode(url)
                    val param = decodedUrl.substring("discussaccusation:///".length)

                    if (BaseApp.initialized) {
                        try {
                            val jsonObject = JSONObject(param)
                            startActivity(
                                    Intent(context, ReportActivity::class.java)
                                            .putExtra("rootID", "" + jsonObject.getInt("id"))
                                            .putExtra("sourceType", 0))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        ARouter.getInstance().build("/app/login").navigation()
                        showToast2("请先登陆")
                    }

                    return true
                }
                return false
            }
        })
    }

    /**
     * 评论页面
     *
     * @param isInput
     */
    private fun openCommentActivity(isInput: Boolean) {
        // Opens CommentActivity for this question with fixed extras; isInput is passed through as
        // given.
        val intent = Intent(context, CommentActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("isInput", isInput)
        bundle.putInt("newsid", fileId?.toInt() ?: 0)
        bundle.putInt("source", 0)
        bundle.putString("imageUrl", "")
        bundle.putString("title", topicTitle)
        // This second putInt on the same key replaces the earlier value, so the screen receives
        // source 4.
        bundle.putInt("source", 4)
        bundle.putString("sourceType", "4")

        bundle.putInt("type", 0)
        bundle.putBoolean("isPdf",false)
        bundle.putString("fullNodeName", "" )
        bundle.putString("contentUrl", "")

        intent.putExtras(bundle)
        startActivity(intent)
    }


    /**
     * Builds a new bottom-sheet view on each call, so no text or listener carries over from a
     * previous dialog. isCommentReply decides the hint, whether the picture buttons are shown, and
     * which parent id submitComment sends.
     */
    fun showCommentDialog(isCommentReply: Boolean) {
        bottomSheetView = View.inflate(this, R.layout.layout_bottom_sheet_dialog, null) as LinearLayout
        // A resource flag hides the camera, gallery and voice buttons whatever the site config
        // says.
        if (resources.getBoolean(R.bool.isVisibilityVicP)) {
            bottomSheetView?.findViewById<View>(R.id.commit_camera)?.visibility = View.GONE
            bottomSheetView?.findViewById<View>(R.id.commit_gallery)?.visibility = View.GONE
            bottomSheetView?.findViewById<View>(R.id.commit_speak)?.visibility = View.GONE
        }
        val commentEdit: EditText? = bottomSheetView?.findViewById(R.id.comment_init_edit)
        // For a reply, the hint comes from the last reply bundle; a top-level comment keeps the
        // default hint.
        val hintText = replyBundle?.getString("hintText", "") ?: ""
        if (isCommentReply && !StringUtils.isEmpty(hintText)) {
            commentEdit?.hint = hintText
        }
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                previousText = s
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                selectionStart = commentEdit?.selectionStart ?: 0
                selectionEnd = commentEdit?.selectionEnd ?: 0

                // Over 140 characters, a toast is shown and the overflow is removed before the
                // cursor. Example: 143 characters with the cursor at 143 gives overflow 3 and
                // deleteStart 140, so characters 140 to 142 are removed and the cursor is set back
                // to 140.
                if (previousText?.length ?: 0 > 140) {
                    ToastUtils.show(context, "评论字数不能超过140个字符")
                    try {
                        // Removes the characters just before the cursor that go past the limit,
                        // which drops the characters typed past the limit.
                        val overflow = editable.length - 140
                        val deleteStart = (selectionEnd - overflow).coerceAtLeast(0)
                        editable.delete(deleteStart, deleteStart + overflow)
                        val tempSelection = deleteStart
                        commentEdit?.text = editable
                        commentEdit?.setSelection(tempSelection)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        commentEdit?.addTextChangedListener(textWatcher)
        // Picture comments follow the site config; if the config or its discuss part is missing,
        // pictures count as not allowed.
        val discuss = ReaderApplication.getInstance().siteConfig?.discuss
        val picPermission = discuss?.isShowPic() ?: false
        // 回复时或未开放图片评论时隐藏拍照和相册入口
        if (isCommentReply || !picPermission) {
            bottomSheetView?.findViewById<View>(R.id.commit_camera)?.visibility = View.GONE
            bottomSheetView?.findViewById<View>(R.id.commit_gallery)?.visibility = View.GONE
        }
        val bottomSheetLayout: LinearLayout? = bottomSheetView?.findViewById(R.id.bottom_sheet_dialog_layout)
        // The dialog is created and shown only if the sheet layout is found; otherwise
        // commentDialog keeps its previous value.
        if (bottomSheetLayout != null) {
            commentDialog = CommentBottomDialog(context, bottomSheetView, bottomSheetLayout)
            commentDialog!!.showDialog()
        }
        val tvPubulish = bottomSheetView?.findViewById<View>(R.id.comment_btn_right)
        if (tvPubulish != null)
            tvPubulish.setOnClickListener { _ ->
                //提交发送操作
                val editable = bottomSheetView?.findViewById<EditText>(R.id.comment_init_edit)?.text
                // Text that is not empty is submitted; an empty box just closes the dialog.
                if (editable != null && editable.toString().isNotEmpty()) {
                    submitComment(editable.toString(), isCommentReply)
                } else {
                    commentDialog?.dismissDialog()
                }
            }
    }

    /**
     * Local praise store; isPraised, savePraise and removePraise on it drive the praise icon and
     * the value sent to the presenter.
     */
    private val topicService = TopicServiceImpl()

    /**
     * 提交评论
     *
     * @param editable
     * @param isCommentReply
     */
    private fun submitComment(editable: String, isCommentReply: Boolean) {
        // The parent id comes from the last reply bundle, defaulting to "0"; a top-level comment
        // always sends "0" even if an older reply bundle is still kept.
        val commentID = replyBundle?.getString("parentID", "0") ?: "0"
        if (isCommentReply) {
            // The nickname is passed through toString(), so a missing account or member gives the
            // text "null".
            presenter?.commitComment(fileId.toString(), editable, TaskManager.getAccount()?.member?.nickname.toString(), commentID)
        } else {
            presenter?.commitComment(fileId.toString(), editable, TaskManager.getAccount()?.member?.nickname.toString(), "0")
        }
        // The dialog closes right after the request is handed to the presenter, before any result;
        // onCommentCommitted shows a toast only on success.
        commentDialog?.dismissDialog()
    }


    private fun share() {

        // Voice content wins over text. Example: questionContentType 1 gives the fixed voice title
        // even when content is set; with type 0 and empty content, the fixed fallback title is
        // used.
        val shareTitle = if (questionContentType == 1) "提問內容為語音，請點擊詳情查看" else if (content.isNullOrEmpty()) "快來圍觀熱點問題" else content
        val shareContent = if (answerContentType == 1) "回答内容为语音，请点击详情查看" else if (answer.isNullOrEmpty()) "請您來積極回答" else answer
        // The shared link is the same page route with isShare=true and the URL-encoded topic title
        // appended.
        val shareUrl = BaseApp.getInstance().baseUrl + "/dist/index.html#/askDetail/" + (fileId ?: "0") + "?isShare=true&title=" + URLEncoder.encode(topicTitle, "UTF-8")
        val dataBean = ShareCommBean()
        dataBean.text = shareContent
        dataBean.url = shareUrl
        dataBean.title = shareTitle
        ShareServiceImpl().share(this, dataBean)
    }

    override fun onCommentCommitted(success: Boolean) {
        if (success) {
            ToastUtils.show(this, "您的評論已提交，請等待審核")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onPraiseResult(result: Boolean) {
        // On success the local praise record is flipped, and the count is moved by one from the
        // number currently shown. Example: the label shows "5" and the question is not praised, so
        // savePraise runs and 6 is formatted back into the label.
        if (result) {
            var priseNum: Int = 0
            try {
                // If the label text does not parse as an integer, the count restarts from 0 before
                // the step.
                priseNum = findViewCached<com.galvovex.product.widget.TypefaceTextView>(R.id.tvPriseNum).text.toString().toInt();
            } catch (e: Exception) {
                priseNum = 0
            }
            if (topicService.isPraised(fileId.toString())) {
                topicService.removePraise(fileId.toString())
                ToastUtils.show(context, resources.getString(R.string.prise_no_sucess))
                priseNum = priseNum - 1
                findViewCached<ImageButton>(R.id.iv_prise).setImageResource(R.drawable.zanqian)
            } else {
                topicService.savePraise(fileId.toString())
                priseNum = priseNum + 1
                ToastUtils.show(context, resources.getString(R.string.prise_sucess))
                findViewCached<ImageButton>(R.id.iv_prise).setImageResource(R.drawable.zanhou)
            }
            val countText = StringUtils2.formatCount(priseNum)
            findViewCached<com.galvovex.product.widget.TypefaceTextView>(R.id.tvPriseNum).text = countText
        } else {
            // On failure the local record is left unchanged; the message depends on whether an
            // unpraise or a praise was tried.
            if (topicService.isPraised(fileId.toString())) {
                ToastUtils.show(context, resources.getString(R.string.prise_no_failed))
            } else {
                ToastUtils.show(context, resources.getString(R.string.prise_failed))
            }
        }
    }

    /**
     * Same message choice as a failed result; no local state changes.
     */
    override fun onPraiseError(errorMessage: String) {
        if (topicService.isPraised(fileId.toString())) {
            ToastUtils.show(context, resources.getString(R.string.prise_no_failed))
        } else {
            ToastUtils.show(context, resources.getString(R.string.prise_failed))
        }
    }

    /**
     * Delivered on the main thread; only events for this screen's question id change the flags,
     * and any other optName is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionOptSuccess(event: QuestionOptEvent) {
        if (event.questionId == fileId) {
            when (event.optName) {
                "回答" -> hasAnswer = 1
                "邀请" -> questionIsInvited = 1
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * fastjson's getIntValue returns 0 for a missing key, so an absent flag reads as "no". The
     * fields stored here are what the answer, invite and share actions check later.
     */
    override fun onAnswerDetail(data: com.alibaba.fastjson.JSONObject) {
        hasAnswer = data.getIntValue("hasAnswer")
        answerStatus = data.getIntValue("answerStatus")
        subjectId = data.getIntValue("subjectID").toString()
        questionIsInvited = data.getIntValue("questionIsInvited")
        questionContentType = data.getIntValue("questionContentType")
        answerContentType = data.getIntValue("answerContentType")

        content = data.getString("content")
        answer = data.getString("answer")

        val priseNum = data.getIntValue("countPraise")
        findViewCached<com.galvovex.product.widget.TypefaceTextView>(R.id.tvPriseNum).text = StringUtils2.formatCount(priseNum);

        val countDiscuss = data.getIntValue("countDiscuss")
        findViewCached<com.galvovex.product.widget.TypefaceTextView>(R.id.tv_detailed_comment_num).text = StringUtils2.formatCount(countDiscuss);

        // An answered question with answerStatus 1 shows only the comment bar. Otherwise the topic
        // creator gets the invite bar instead of the comment bar, and the subscribe frame stays
        // visible for everyone.
        if (hasAnswer == 1 && answerStatus == 1) {
            findViewCached<LinearLayout>(R.id.llInviteAnswer).visibility = View.GONE
            findViewCached<LinearLayout>(R.id.llComment).visibility = View.VISIBLE
            findViewCached<FrameLayout>(R.id.fr_right_subscribe).visibility = View.GONE
        } else {
            // With no account, the right side is the text "null", which matches only a
            // topicCreator of "null".
            if (topicCreator == TaskManager.getAccount()?.member?.userid.toString()) {
                findViewCached<LinearLayout>(R.id.llInviteAnswer).visibility = View.VISIBLE
                findViewCached<FrameLayout>(R.id.fr_right_subscribe).visibility = View.VISIBLE
                findViewCached<LinearLayout>(R.id.llComment).visibility = View.GONE
            } else {
                findViewCached<LinearLayout>(R.id.llInviteAnswer).visibility = View.GONE
                findViewCached<LinearLayout>(R.id.llComment).visibility = View.VISIBLE
                findViewCached<FrameLayout>(R.id.fr_right_subscribe).visibility = View.VISIBLE
            }
            findViewCached<ImageView>(R.id.img_right_close).visibility = View.GONE
        }
        // Comment entry visibility depends only on the discussClosed intent extra, not on the
        // detail data.
        findViewCached<LinearLayout>(R.id.comment_list_layout).visibility = if (1 == discussClosed) View.GONE else View.VISIBLE
    }


    /**
     * Maps view ids to views already found, so repeated lookups in handlers skip findViewById; the
     * key is the id alone.
     */
    var viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null)
                viewCache[id] = view
            else view = null
        }
        return view as T
    }
}
