/*
 * Hosts a web page in a WebView for invite codes, news links and ask-plus columns, and turns
 * navigations the page makes into native actions. parseArguments reads the launch extras and
 * builds the start URL. initViews picks which toolbar and bottom bar are visible and installs
 * clients that intercept every navigation. initData restores the praise count and loads the page;
 * both of these read fields that parseArguments sets. Intercepted URLs with known keywords share
 * an invite code, check login, open the points mall or rules, save an invite code or refresh the
 * account, and other URLs load in place. Login events from EventBus push the user's id, invite
 * code and profile back into the page through JavaScript.
 */
package com.galvovex.reader.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.reader.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.reader.base.WebViewBaseActivity;
import com.galvovex.reader.comment.presenter.CommentCommitPresenter;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.reader.comment.view.CommentView2;
import com.galvovex.reader.common.AccountManager;
import com.galvovex.reader.common.AnalyticsManager;
import com.galvovex.reader.common.BaseWebChromeClient;
import com.galvovex.reader.common.BaseWebViewClient;
import com.galvovex.reader.common.MapParamUtil;
import com.galvovex.reader.core.network.service.HttpClient;
import com.galvovex.reader.digital.callback.RequestCallback;
import com.galvovex.reader.digital.util.DigitalModeUtil;
import com.galvovex.reader.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.reader.jifenMall.CreditActivity;
import com.galvovex.reader.jifenMall.MallManager;
import com.galvovex.reader.jifenMall.MallUrlListener;
import com.galvovex.reader.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2;
import events.AccountEvents;
import newsdata.CollectStore;
import articledata.PraiseCache;
import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.core.ShareHelper;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.util.EditTextHelper;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;
import com.galvovex.reader.util.ToastUtil;
import com.galvovex.reader.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MLinkRouter key ties this activity to that link key. parseArguments then honours a
 * magic_window_id extra, which replaces news_id when it is present and not the text null.
 */
@MLinkRouter(keys = {"newaircloud5"})
public class HomeInviteCodeWebViewActivity extends WebViewBaseActivity implements CommentView2, MallUrlListener {

    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;

    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /** 收藏按钮 */
    @Bind(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    // Shown instead of collectBtn once the item is collected; showCollectBtn keeps exactly one of
    // the two visible.
    @Bind(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    /** 点赞按钮 */
    @Bind(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    // Counterpart of praiseBtn, shown once isPraised is true. Tapping it only shows the
    // already-praised toast.
    @Bind(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    // Shows praiseCount, plus one when the local praise cache already holds this news id. After a
    // praise it shows the server's countPraise instead.
    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    /** 加载错误时显示*/
    @Bind(R.id.layout_error)
    LinearLayout layoutError;

    // Bottom bar of the normal page. It is hidden, with the toolbar shown instead, when inviteFlag
    // is 1.
    @Bind(R.id.content_botom)
    LinearLayout content_botom;

    @Bind(R.id.home_service_activity_toobar)
    RelativeLayout home_service_activity_toobar;

    /** 评论 */
    @Bind(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    // Hidden, together with commentNumTV, when discussClosed is 1. When tapped it opens
    // CommentActivity with input.
    @Bind(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    // initViews shows exactly one of llDetailBottom and layoutAskPlusDetailBottom. The ask-plus
    // one is shown only when askPlusFlag is 1 and askFlag is not.
    @Bind(R.id.ll_detail_bottom)
    View llDetailBottom;//一般新闻的底部布局
    @Bind(R.id.layout_ask_plus_detail_bottom)
    View layoutAskPlusDetailBottom;//ask plus 新闻的底部布局
    @Bind(R.id.img_askplus_detail_back)
    ImageView imgAskPlusDetailBack;
    // Ask-plus comment input. It stays invisible on the column page, and onPageFinished shows it
    // once the WebView can go back, that is, after moving on to another page.
    @Bind(R.id.edit_askplus_detail_comment)
    EditText editAskPlusDetailComment;
    @Bind(R.id.img_askplus_detail_share)
    ImageView imgAskPlusDetailShare;
    @Bind(R.id.img_askplus_detail_commit_comment)
    ImageView imgAskPlusDetailCommitComment;

    // newsTitle can be replaced by the page title in shareShow. inviteCode is refreshed from the
    // account each time pushUserInfoToWeb runs.
    String inviteCode,newsTitle,articleType;
    // Comes from news_id unless a magic_window_id extra overrides it. It is used in share links
    // and in praise, collect and comment requests.
    int  newsId;

    // The start URL: initData and the error-view retry both load it. pageUrl holds the same value
    // and is only logged.
    private String baseUrl;
    private String columnName;
    private String pageUrl;
    private String newsAbstract;
    private String shareImageUrl;
    // askPlusQid is the question id taken from the last finished ask-plus info page URL. A value
    // of 0 means none, and commitAskPlusComment then refuses to send.
    private int askFlag,askPlusFlag,askPlusQid;
    private boolean isPraised=false;//判断是否点赞过
    // Starts as the count passed in countPraise. It is incremented locally whenever a praise goes
    // through without a server count.
    private int praiseCount=0;
    public String columnFullName;
    // pageLoaded turns true on the first finished page that had no main-frame error. It stays true
    // until the error view is tapped, and while it is true every finished page hides the error
    // view.
    private boolean pageLoaded=false;
    private boolean loadError=false;
    private boolean isMall = false;
    // Only the text 1 switches to the invite-code layout. A missing extra leaves null, which
    // initViews treats like any value other than 1.
    private String inviteFlag = "0";
    private int discussClosed = 0;
    private int commentCount = 0;
    // The URL reloaded after a successful comment. It starts as baseUrl and follows each finished
    // page, but only in ask-plus mode.
    private String loadedUrl=null;
    // Created in parseArguments when isMall is set, otherwise on first use in getMalllUrlInfo.
    private MallManager mallManager;
    private EditTextHelper commentInputHelper;
    // Exists only in ask-plus mode, as does commentInputHelper; initViews creates both.
    public CommentCommitPresenter commitCommentPresenterIml;

    @Override
    public boolean canBackFinish() {
        return false;
    }

    // Derives the start URL by case. askFlag 1 always gives a link_detail URL. askPlusFlag 1 gives
    // an askPlusColumn URL, with the account uid appended when an account exists. Otherwise the
    // url extra is kept unless it is null or empty, in which case it falls back to link_detail.
    // For example, newsId 42 with askFlag 1 yields the base URL plus /link_detail?newsid=42_
    // followed by the post_sid string.
    @Override
    protected void parseArguments(Bundle bundle) {
        columnName  = bundle.getString("columnName");
        pageUrl = baseUrl = bundle.getString("url");
        isMall = bundle.getBoolean("isMall");
        if(isMall){
            mallManager = new MallManager(this);
            mallManager.initialize();
        }
        newsTitle = bundle.getString("news_title");
        newsId = bundle.getInt("news_id");
        articleType = bundle.getString("article_type");
        askFlag = bundle.getInt("isAsk");
        askPlusFlag = bundle.getInt("isAskPlus");

        String magicWindowId  = bundle.getString("magic_window_id");
        // The text null is rejected as well as null and empty. Any other non-numeric value makes
        // parseInt throw NumberFormatException.
        if(magicWindowId  != null && !magicWindowId.equalsIgnoreCase("null") && magicWindowId.length() > 0  ){
            newsId = Integer.parseInt(magicWindowId);
        }

        // askFlag is tested first, so if both flags are 1 the item is treated as an ask, not
        // ask-plus; initViews uses the same order.
        if(askFlag==1){
            baseUrl=pageUrl=AppConfig.getInstance().getBaseUrl()+"/"+"link_detail?newsid="+newsId+"_"+getResources().getString(R.string.post_sid);
        }else if(askPlusFlag==1){
            baseUrl=pageUrl=(AppConfig.getInstance().getBaseUrl()+"/"+"askPlusColumn?newsid="+newsId+"_"+getResources().getString(R.string.post_sid)+(getAccountInfo() != null ? "&uid="+getAccountInfo().getUid() : ""));
        }else {
            if(pageUrl==null || pageUrl.equals("")){
                baseUrl=pageUrl=AppConfig.getInstance().getBaseUrl()+"/"+"link_detail?newsid="+newsId+"_"+getResources().getString(R.string.post_sid);
            }
        }
        loadedUrl=baseUrl;
        LogUtil.debug("HomeInviteCodeWebViewActivity ","" + pageUrl);
        LogUtil.debug("HomeInviteCodeWebViewActivity ","m_url:" + baseUrl);

        newsAbstract = bundle.getString("news_abstract");
        shareImageUrl = bundle.getString("leftImageUrl");

        inviteFlag = bundle.getString("isInviteCode");
        // getInt returns 0 for missing keys. An absent discussClosed therefore leaves comments
        // open, and absent counts start at zero.
        discussClosed = bundle.getInt("discussClosed");
        commentCount = bundle.getInt("countComment");
        praiseCount = bundle.getInt("countPraise");
        columnFullName = bundle.getString("columnFullName");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_invite_code;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return columnName;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean isSwipeBackDisabled() { return false; }

    // Must run after parseArguments because it reads inviteFlag, discussClosed and the ask flags.
    // It also registers with EventBus and installs the WebView clients before initData loads a
    // page.
    @Override
    protected void initViews() {
        super.initViews();

        // Invite-code mode swaps the article bottom bar for the toolbar. Calling equalsIgnoreCase
        // on the literal also copes with a null inviteFlag.
        if("1".equalsIgnoreCase(inviteFlag))
        {
            content_botom.setVisibility(View.GONE);
            home_service_activity_toobar.setVisibility(View.VISIBLE);

        }
        else
        {
            content_botom.setVisibility(View.VISIBLE);
            home_service_activity_toobar.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the comment button's space in the bar. When comments
        // are open, the count shows only if the isShowDiscussCount resource is 1.
        if(discussClosed==1){
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        }else{
            commontBtn.setVisibility(View.VISIBLE);
            if("1".equals(getResources().getString(R.string.isShowDiscussCount))){
                commentNumTV.setVisibility(View.VISIBLE);
            }else{
                commentNumTV.setVisibility(View.GONE);
            }
        }

        imgRightSubmit.setVisibility(View.VISIBLE);
        // The close icon here, and the back icon further down, are tinted with the toolbar_icon_bg
        // colour before use.
        imgRightSubmit.setImageDrawable(ColorTintUtils.tint(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));

        if(askFlag==1){
            if(llDetailBottom!=null) llDetailBottom.setVisibility(View.VISIBLE);
            if(layoutAskPlusDetailBottom!=null) layoutAskPlusDetailBottom.setVisibility(View.GONE);
        }else if(askPlusFlag==1){
            if(llDetailBottom!=null) llDetailBottom.setVisibility(View.GONE);
            if(layoutAskPlusDetailBottom!=null) layoutAskPlusDetailBottom.setVisibility(View.VISIBLE);
            // The ask-plus input and commit button start hidden, with share shown; onPageFinished
            // swaps them once the WebView has history.
            if(editAskPlusDetailComment!=null) editAskPlusDetailComment.setVisibility(View.INVISIBLE);
            commitCommentPresenterIml=new CommentCommitPresenter(this);
            imgAskPlusDetailCommitComment.setVisibility(View.GONE);
            imgAskPlusDetailShare.setVisibility(View.VISIBLE);
            commentInputHelper = EditTextHelper.create(editAskPlusDetailComment);
        }else{
            if(llDetailBottom!=null) llDetailBottom.setVisibility(View.VISIBLE);
            if(layoutAskPlusDetailBottom!=null) layoutAskPlusDetailBottom.setVisibility(View.GONE);
        }
        // Paired with unregister in onDestroy; getData receives login events only while this
        // activity is registered.
        EventBus.getDefault().register(this);
        // The client is built with the application context, while the navigation handling below
        // calls back into this activity.
        webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()){

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Shows the spinner at each page start; ProgressChromeClient hides it when
                // progress reaches 100.
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                super.shouldOverrideUrlLoading(webView,url);
                LogUtil.debug("shouldOverrideUrlLoading11111111111",url);

                if(askPlusFlag==1){
                }
                // The invite code from the URL is saved into the stored account first, even when
                // type is missing and no share happens.
                if(url.contains("userShare")){
                    //返回给活动(分享个人邀请码)
                    HashMap<String, String> params = StringUtil.parseUrlParams(url);
                    String type = MapParamUtil.getValue(params,"type");
                    String inviteCode = MapParamUtil.getValue(params,"code");
                    String inviteImgUrl = MapParamUtil.getValue(params,"imgUrl");
                    Account account = getAccountInfo();
                    if(account!=null){
                        account.inviteCode = inviteCode;
                        String userStr = new Gson().toJson(account);
                        updateAccountInfo(userStr);
                    }
                    LogUtil.debug("contains-inviteImgUrl",inviteImgUrl);
                    LogUtil.debug("contains",url+type);
                    // type is the share channel number passed on to ShareHelper. parseInt throws
                    // if type is present but not numeric.
                    if(type!=null && !"".equals(type) && !type.equalsIgnoreCase("null")){

                        String share_desc = String.format(ReaderApplication.getInstace().getResources()
                                .getString(R.string.share_code_desc),getResources().getString(R.string.app_name), inviteCode);
                        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        // sid and sc both carry post_sid. For code X the link ends with
                        // /invitecode_share?code=X&sid=, then post_sid, then &sc=, then post_sid
                        // again, then &app=1.
                        String shareUrl =AppConfig.getInstance().getBaseUrl() + "/invitecode_share"
                                + "?code="+inviteCode
                                + "&" + "sid=" + sid
                                +"&"+"sc="+getResources().getString(R.string.post_sid)
                                + "&app=1";

                        ShareHelper.getInstance(HomeInviteCodeWebViewActivity.this).share("",share_desc, "",inviteImgUrl, shareUrl, Integer.parseInt(type), HomeInviteCodeWebViewActivity.this.webView);
                    }

                }
                else if(url.contains("checkUserLogin") || url.contains("checkuserlogin")){
                    //返回给活动（登录）
                    if(readApp.isLogins && getAccountInfo()!=null){
                        // Reached for either spelling of checkUserLogin when the login flag is set
                        // and an account is stored; the user info goes straight to the page.
                        pushUserInfoToWeb();
                    }else{
                        // Otherwise the login screen opens with isdetail set. A later
                        // LoginInfoEvent carrying an account then pushes the info through getData.
                        Intent intent =new Intent();
                        intent.setClass(HomeInviteCodeWebViewActivity.this, NewLoginActivity.class);
                        Bundle bnd = new Bundle();
                        bnd.putBoolean("isdetail", true);
                        intent.putExtras(bnd);
                        startActivity(intent);
                        ToastUtil.show(HomeInviteCodeWebViewActivity.this.context,HomeInviteCodeWebViewActivity.this.context.getResources().getString(R.string.please_login));
                    }


                }

                else if (url.contains("webjifen")){
                    // The mall URL comes back later through getHomeMallUrl, because MallManager
                    // was given this activity as its MallUrlListener.
                    getMalllUrlInfo();
                }

                else if(url.contains("jifenrule")){

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Opens the points rules page in a separate HomeServiceWebViewActivity rather
                    // than in this WebView.
                    String ruleUrl=AppConfig.getInstance().getBaseUrl()+"/uc/ruleDefine?sc="+ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                    bundle.putString("url",ruleUrl);
                    bundle.putString("columnName",getString(R.string.home_jifen_rule_tips));
                    intent.putExtras(bundle);
                    intent.setClass(HomeInviteCodeWebViewActivity.this, HomeServiceWebViewActivity.class);
                    startActivity(intent);
                }
                else if(url.contains("sendCode")){
                    HashMap<String, String> params = StringUtil.parseUrlParams(url);
                    String code = MapParamUtil.getValue(params,"code");
                    // Only a non-empty code overwrites the stored account's invite code; the
                    // WebView is not navigated.
                    if(code!=null && code.length()>0){
                        Account account = getAccountInfo() ;
                        if(account!=null){
                            account.inviteCode = code;
                            String userStr = new Gson().toJson(account);
                            updateAccountInfo(userStr);
                        }
                    }
                }
                else if(url.contains("activateInvite")){
                    Account accountTmp = getAccountInfo();
                    if(accountTmp!=null){
                        String uid = accountTmp.getUid()+"";
                        // Asks AccountManager to refresh the account by uid; nothing happens when
                        // no account is stored.
                        AccountManager.getInstance().refreshAccount(uid);
                    }
                }
                else{
                    HomeInviteCodeWebViewActivity.this.webView.loadUrl(url);
                }
                return true;
            }

            // Only main-frame failures show the error view, and a null request is treated as the
            // main frame. loadError keeps pageLoaded from turning true on the next onPageFinished.
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                LogUtil.info(HomeInviteCodeWebViewActivity.this.TAG,HomeInviteCodeWebViewActivity.this.TAG+"-onReceivedError-");
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                showError(true);
                loadError=true;
            }

            @Override
            public void onPageFinished(WebView webView, String url){
                LogUtil.debug("onPageFinished11111111111",url);
                // In ask-plus mode, having history means the user left the column page, so the
                // comment input replaces the share button. The question id is everything after
                // qid= in an askPlusColumnInfo? URL. For example, ...?qid=57 gives 57, while
                // ...?qid=57&x=1 fails to parse and gives 0.
                if(askPlusFlag == 1){
                    if(HomeInviteCodeWebViewActivity.this.webView.canGoBack()){
                        editAskPlusDetailComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailShare.setVisibility(View.GONE);
                        if(!StringUtil.isEmpty(url) && url.contains("askPlusColumnInfo?")){
                            String qid=url.substring(url.indexOf("qid=")+"qid=".length(),url.length());
                            if(!StringUtil.isEmpty(qid)){
                                try {
                                    askPlusQid=Integer.valueOf(qid);
                                }catch (Exception e){
                                    askPlusQid=0;
                                }
                            }
                        }else{
                            askPlusQid=0;
                        }
                    }else{
                        askPlusQid=0;
                        editAskPlusDetailComment.setVisibility(View.INVISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                        imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                    }
                    loadedUrl=url;
                    LogUtil.info(HomeInviteCodeWebViewActivity.this.TAG,HomeInviteCodeWebViewActivity.this.TAG+"-qid:"+askPlusQid);
                }
                // If pageLoaded is already true, a page that finishes after a later error is shown
                // again here. Only failures before the first successful load keep the error view
                // up.
                if(!pageLoaded && !loadError){
                    pageLoaded=true;
                }
                if(pageLoaded){
                    showError(false);
                }else{
                    showError(true);
                }
            }
        });

        webView.setWebChromeClient(new ProgressChromeClient());
        // The WebView lives inside flHomeWebviewActivity, which showError hides and shows;
        // onDestroy removes it from there before destroying it.
        flHomeWebviewActivity.addView(webView);

        final ImageView backView = (ImageView) ButterKnife.findById(this, R.id.img_left_back);
        backView.setImageDrawable(ColorTintUtils.tint(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_icon_bg))));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back arrow walks the WebView history first and finishes the activity
                // only when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    // Called both on start and from the error-view retry, so it re-reads the praise cache and
    // reloads baseUrl, not loadedUrl. The count shown adds one when the cache already holds this
    // id: praiseCount 10 with a cached praise shows 11. A zero comment count leaves commentNumTV's
    // text untouched.
    @Override
    protected void initData(){
        isPraised=PraiseCache.getInstance().hasPraised(""+newsId);
        showPriseBtn(isPraised);//展示点赞按钮
        praiseNumTV.setText(isPraised ? (""+(praiseCount+1)):""+praiseCount);
        if(commentCount>0) {
            commentNumTV.setText(""+commentCount);
        }
        webView.loadUrl(baseUrl);
    }

    /**
     * 获取积分地址
     */
    public void getMalllUrlInfo() {
        // Builds the manager lazily when the screen was not opened as a mall. The uid is sent only
        // when both the login flag and a stored account are present; otherwise null is passed.
        if (mallManager == null) {
            mallManager = new MallManager(this);
            mallManager.initialize();
        }
        Account account = getAccountInfo();
        if (readApp.isLogins && account != null) {
            mallManager.loadMallUrl("" + account.getUid(), null);
        } else {
            mallManager.loadMallUrl(null, null);
        }
    }

    // The loading and error callbacks of the comment view are left empty; commit results arrive
    // only through isCommitCommentSucess.
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    // Only success is handled: auditStatus 1 shows the no-audit message, and every other value
    // shows the plain success message. The page at loadedUrl reloads and the input is cleared. A
    // failed commit leaves the text in place.
    @Override
    public void isCommitCommentSucess(boolean isSucess, int auditStatus) {
        if (isSucess) {
            ToastUtil.show(context,auditStatus == -1 ? getResources().getString(R.string.commit_success) :
                    (auditStatus == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success)));
            webView.loadUrl(loadedUrl);//重新加载页面
            editAskPlusDetailComment.setText("");
        }
    }



    // An empty URL is ignored. Otherwise CreditActivity opens with the URL, and the credits
    // listener is installed so its callbacks reach this activity.
    @Override
    public void getHomeMallUrl(final String url) {
        if (!StringUtil.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(HomeInviteCodeWebViewActivity.this, CreditActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            registerCreditsListener();
        }
    }

    private void registerCreditsListener() {
        // The listener goes into a static field of CreditActivity, replacing any earlier one. Each
        // callback uses this activity's context and stored account.
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShare(final WebView webView, String shareUrl, String imgUrl, String desc, String title) {//积分列表，分享回调

                String share_desc= String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc),ReaderApplication.getInstace().getResources().getString(R.string.app_name));

                ShareHelper.getInstance(context).showShare(share_desc, desc, "", imgUrl, shareUrl, webView);

            }

            @Override
            public void onLoginRequired(WebView webView, String redirectUrl) {//优惠券，登录回调

                LogUtil.info("initCreditsListener", "-initCreditsListener-" + redirectUrl);
                // Not logged in opens login with isMallCredit and the redirect URL. Logged in, a
                // user with uType above 0, no mobile number and the isMustBingPhone resource at 1
                // is sent to bind a phone. Anyone else gets no action.
                if (!readApp.isLogins) {
                    ToastUtil.show(context, context.getResources().getString(R.string.please_login));
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    Bundle bnd = new Bundle();
                    bnd.putBoolean("isMallCredit", true);
                    bnd.putString("redirect", redirectUrl);
                    intent.putExtras(bnd);
                    startActivity(intent);
                }
                else {
                    if(getAccountInfo()!=null && getAccountInfo().getuType() > 0  && StringUtil.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")){
                        Intent intent =new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone",true);
                        bundle.putBoolean("isChangePhone",false);
                        intent.putExtras(bundle);
                        intent.setClass(context, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtil.show(context, getResources().getString(R.string.please_bing_phone_msg));
                    }
                }
            }

            @Override
            public void onCouponCopy(WebView webView, String code) {//优惠券中的，复制按钮

                // The code is copied before the dialog shows it; the dialog's yes and no buttons
                // have no actions attached.
                copy(code, context);

                new MaterialDialog.Builder(context).title(getString(R.string.home_quan_title)).content(getString(R.string.home_quan_already_title) + code).positiveText(getString(R.string.base_yes)).negativeText(getString(R.string.base_no)).show();
            }

            @Override
            public void onCreditsGained(WebView webView, String creditsTotal) {//（导致积分变动的地方）

                // Shows the new total, then asks AccountManager to refresh the stored account when
                // one exists.
                Toast.makeText(context, getString(R.string.home_jifen_total_title) + creditsTotal, Toast.LENGTH_SHORT).show();
                Account account = getAccountInfo();
                if(account!=null){
                    String uid =account.getUid() + "";
                    AccountManager.getInstance().refreshAccount(uid);
                }
            }
        };
    }

    /**
     * 复制
     *
     * @param content
     * @param context
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // trim removes surrounding whitespace from the code before it is placed on the clipboard.
        cmb.setText(content.trim());

    }

    // One handler for every bound click, switched on view id. Most cases first check
    // DigitalModeUtil.isClickBlocked and do nothing when it returns true. The close button and the
    // ask-plus commit are not gated.
    @OnClick({R.id.layout_error,R.id.lldetail_back, R.id.img_right_submit,R.id.img_btn_commont_viewer,R.id.img_btn_comment_publish,R.id.img_btn_detail_share,
            R.id.img_detail_praise,R.id.img_detail_praise_cancle,R.id.img_btn_detail_collect,R.id.img_btn_detail_collect_cancle,
            R.id.img_askplus_detail_back,R.id.img_askplus_detail_share,R.id.img_askplus_detail_commit_comment})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lldetail_back:
                if(!DigitalModeUtil.isClickBlocked()){
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }else if (!webView.canGoBack()){
                        finish();
                    }
                }
                break;
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.layout_error:
                if(!DigitalModeUtil.isClickBlocked()){
                    // Both flags are cleared before initData reloads baseUrl, so the next finished
                    // page can set pageLoaded again.
                    loadError=false;
                    pageLoaded=false;
                    initData();
                    showError(false);
                }
                break;
            case R.id.img_btn_detail_share:
                if(!DigitalModeUtil.isClickBlocked()){
                    shareShow();
                }
                break;
            case R.id.img_btn_comment_publish:
                if(!DigitalModeUtil.isClickBlocked()){
                    gotoCommentActivity(true);
                }
                break;
            case R.id.img_btn_commont_viewer:
                if(!DigitalModeUtil.isClickBlocked()){
                    gotoCommentActivity(false);
                }
                break;
            case R.id.img_detail_praise:
                if(!DigitalModeUtil.isClickBlocked()){
                    // A second praise is not sent once isPraised is true; the cancel button does
                    // not remove the praise either.
                    if(!isPraised){
                        priseOperator(true);
                    }
                }
                break;
            case R.id.img_detail_praise_cancle:
                if(!DigitalModeUtil.isClickBlocked()){
                    priseOperator(false);
                }
                break;
            case R.id.img_btn_detail_collect:
                if(!DigitalModeUtil.isClickBlocked()){
                    collectOperator(true);
                }
                break;
            case R.id.img_btn_detail_collect_cancle:
                if(!DigitalModeUtil.isClickBlocked()){
                    collectOperator(false);
                }
                break;
            case R.id.img_askplus_detail_back:
                if(!DigitalModeUtil.isClickBlocked()){
                    finish();
                }
                break;
            case R.id.img_askplus_detail_share:
                if(!DigitalModeUtil.isClickBlocked()){
                    shareShowAskPlus();
                }
                break;
            case R.id.img_askplus_detail_commit_comment:
                commitAskPlusComment();
                break;
        }
    }

    // Collecting passes the store's success or failure to the buttons and the toast, and reports
    // analytics either way. Removing shows the collect button again only if removal succeeded, but
    // the cancel toast shows in both cases.
    public void collectOperator(boolean isCollect){
        if(isCollect){
            boolean collected = CollectStore.getInstance().addCollect(newsTitle , shareImageUrl , ""+newsId ,articleType); //收藏
            showCollectBtn(collected);
            ToastUtil.show(context, collected ? getResources().getString(R.string.collect_success): getResources().getString(R.string.collect_fail));
            AnalyticsManager.getInstance().reportCollect(columnFullName,""+newsId);
        }else{
            boolean bCancle = CollectStore.getInstance().removeCollect(""+newsId);
            showCollectBtn(!bCancle);
            ToastUtil.show(context, getResources().getString(R.string.collect_cancle));
        }
    }

    public void showCollectBtn(boolean isCollect){
        collectBtn.setVisibility(!isCollect ? View.VISIBLE : View.GONE);
        collectCancleBtn.setVisibility(!isCollect ? View.GONE : View.VISIBLE);
    }

    // Shares a link_detail link: newsId 42 gives the base URL plus /link_detail?newsid=42_, then
    // post_sid, then &sc=, then post_sid again, then &app=1. A missing title, including the text
    // null, falls back to the WebView's current title. An empty abstract falls back to a sentence
    // built around the app name. The share is dropped only if the title is still empty.
    public void shareShow(){
        LogUtil.debug("LinkAdnAdvShareShow",newsTitle + pageUrl);
        String sid = getResources().getString(R.string.post_sid);
        String shareUrl = AppConfig.getInstance().getBaseUrl() + "/link_detail"
                + "?newsid=" + newsId //获取新闻id
                + "_" + sid;
        //获取的没有标题时，
        if (newsTitle==null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")){
            // The fallback is stored in the field, so later shares and gotoCommentActivity use the
            // page title too.
            newsTitle = webView.getTitle();//返回当前网页标题
        }

        if(newsAbstract == null || newsAbstract.toString().equals("")){
            newsAbstract = getResources().getString(R.string.share_left_text)+ getResources().getString(R.string.app_name)+getResources().getString(R.string.share_right_text);
        }
        if(newsTitle == null || newsTitle.equals("") || StringUtil.isEmpty(shareUrl)){
            return;
        }
        ShareHelper.getInstance(HomeInviteCodeWebViewActivity.this).recordShare(columnFullName, ""+
                newsId, "0", "3");
        String sc = getResources().getString(R.string.post_sid);
        shareUrl += "&" + "sc=" + sc+ "&app=1";
        ShareHelper.getInstance(HomeInviteCodeWebViewActivity.this).showShare(newsAbstract,newsTitle,"",shareImageUrl,shareUrl,webView);
    }

    // Unlike shareShow, it builds an askPlusColumn link without sc and app and has no title or
    // abstract fallback. It returns early when newsTitle is empty.
    public void shareShowAskPlus(){
        LogUtil.debug("LinkAdnAdvShareShow",newsTitle + pageUrl);
        String sid = getResources().getString(R.string.post_sid);
        //分享部分的代码不需要sc，app
        String shareUrl = AppConfig.getInstance().getBaseUrl() + "/askPlusColumn"
                + "?newsid=" + newsId //获取新闻id
                + "_" + sid;

        if(StringUtil.isEmpty(newsTitle) || StringUtil.isEmpty(shareUrl)){
            return;
        }
        ShareHelper.getInstance(HomeInviteCodeWebViewActivity.this).recordShare(columnFullName, ""+newsId, "0", "3");
        ShareHelper.getInstance(HomeInviteCodeWebViewActivity.this).showShare(newsAbstract,newsTitle,"",shareImageUrl,shareUrl,webView);
    }

    public void showPriseBtn(boolean isPrised){
        praiseBtn.setVisibility(!isPrised ? View.VISIBLE : View.GONE);
        praiseCancleBtn.setVisibility(!isPrised ? View.GONE : View.VISIBLE);
    }

    // With true, it posts a praise event. Success and failure both mark the id praised in the
    // cache and show the success toast. On success the server's JSON countPraise is shown and
    // analytics is reported; an empty or unparsable reply increments praiseCount instead, and so
    // does a failure. With false, only the already-praised toast appears and nothing is sent.
    public void priseOperator(boolean isPrised){
        if(isPrised){
            HttpClient.getInstance().post(eventUrl(), buildEventParams(""+newsId), new RequestCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    LogUtil.info("AAA", "prise-onSuccess:" + data);
                    isPraised= PraiseCache.getInstance().addPraise(""+newsId);
                    showPriseBtn(isPraised);
                    ToastUtil.show(context,getResources().getString(R.string.prise_sucess));
                    if(data != null && !data.equals("") ){
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int countPraise = jsonObject.getInt("countPraise");
                            praiseNumTV.setText(countPraise+"");
                            AnalyticsManager.getInstance().reportPraise(columnFullName,""+newsId);// analytics
                        }catch (JSONException e){
                            praiseNumTV.setText((++praiseCount)+"");
                        }
                    }else{
                        praiseNumTV.setText((++praiseCount)+"");
                    }
                }
                @Override
                public void onFail(String error) {
                    LogUtil.info(TAG, TAG + "-dealPrise-onFail:" + error);
                    isPraised=PraiseCache.getInstance().addPraise(""+newsId);
                    showPriseBtn(isPraised);
                    ToastUtil.show(context,getResources().getString(R.string.prise_sucess));
                    praiseNumTV.setText((++praiseCount)+"");
                }
                @Override
                public void onFinish() {
                }
            });
        }else{
            ToastUtil.show(context, "您已经点过赞了");
        }
    }

    // articleType is added only when it parses as an integer. A null or non-numeric value is
    // skipped, and the comment screen opens without it.
    public void gotoCommentActivity(boolean isInput) {
        Intent intent = new Intent();
        intent.setClass(context, CommentActivity.class);
        Bundle bnd = new Bundle();
        bnd.putBoolean("isInput", isInput);
        bnd.putInt("newsid", newsId);
        bnd.putString("topic", newsTitle);
        bnd.putInt("sourceType", 0);

        try {
            bnd.putInt("articleType", Integer.parseInt(articleType));
        }catch (Exception e){

        }
        intent.putExtras(bnd);
        startActivity(intent);
    }

    private class ProgressChromeClient extends BaseWebChromeClient{
        private ProgressChromeClient() {
            super(HomeInviteCodeWebViewActivity.this);
        }

        /**
         * The page title replaces the screen title only when no columnName was passed.
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            if(StringUtil.isEmpty(columnName))setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView webView, int process) {
            // Any progress below 100 keeps the spinner visible, so the final update at 100 is what
            // hides it.
            if(process == 100){
                contentInitProgressbar.setVisibility(View.GONE);
            }else{
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    // The error layout and the WebView frame are always set to opposite visibility.
    public void showError(boolean isShow) {

        if(isShow){
            layoutError.setVisibility(View.VISIBLE);
            flHomeWebviewActivity.setVisibility(View.GONE);
        }else{
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    // Back with history goes back and consumes the key. Back without history finishes the activity
    // but returns false. All other keys also return false without reaching the superclass handler.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK) &&webView.canGoBack()){
            webView.goBack();
            return true;
        }if((keyCode == KeyEvent.KEYCODE_BACK) &&!webView.canGoBack()){
            finish();
        } return false;
    }

    // On a login event carrying an account, the user info is pushed to the page. Otherwise, a
    // stored account with uType above 0, no mobile number and isMustBingPhone set to 1 is sent to
    // the phone-binding screen.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getData(AccountEvents.LoginInfoEvent loginEvent){
        if(loginEvent!=null && loginEvent.account!=null){
            pushUserInfoToWeb();
        }else{
            if(getAccountInfo()!=null && getAccountInfo().getuType() > 0  && StringUtil.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")){
                Intent intent =new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone",true);
                bundle.putBoolean("isChangePhone",false);
                intent.putExtras(bundle);
                intent.setClass(context, NewRegisterActivity2.class);
                startActivity(intent);
                ToastUtil.show(context, getResources().getString(R.string.please_bing_phone_msg));
            }
        }
    }
//向web传递用户信息
    private void pushUserInfoToWeb() {
        // userID is filled from the numeric uid on the same account object that is later passed to
        // getPostUserInfo.
        Account account = getAccountInfo() ;
        if(account!=null) account.userID = account.getUid()+"";
        LogUtil.debug("loadHtmlActiveAlertDialog","loadHtmlActiveAlertDialog : "+account);
        if(account!=null){
            LogUtil.debug("newsdetail loadHtmlActiveAlertDialog:",account.toString());
            final int uid = account.getUid();
            inviteCode = account.inviteCode;
            // A missing code, or the text null, becomes empty, so the script receives an empty
            // string rather than null.
            if(inviteCode==null || "null".equalsIgnoreCase(inviteCode)){
                inviteCode="";
            }
            // Sends the uid and invite code to the page's userCodeFromClient function by loading a
            // javascript: URL. The runnable reads the inviteCode field at the moment it runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug("newsdetail runOnUiThread:",inviteCode + " : "+uid);
                    webView.loadUrl("javascript: userCodeFromClient('"+uid+"','"+inviteCode+"')");
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug("newsdetail runOnUiThread:",inviteCode + " : "+uid);

                    // The profile, together with the password read from user_info (default 0), is
                    // sent only when the WebView still exists and its current host matches the
                    // base URL host or the API host.
                    if(webView == null || !isAppHostedPage(webView.getUrl())){
                        return;
                    }
                    SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    String password = preferences.getString("password", "0");
                    // JSONObject.quote wraps the text as a quoted, escaped string literal, so it
                    // reaches postUserInfo as one argument.
                    webView.loadUrl("javascript: postUserInfo(" + org.json.JSONObject.quote(Account.getPostUserInfo(account,password)) + ")");
                }
            });

        }
    }

    @Override
    protected void onDestroy(){
        // After the superclass teardown, it calls commitDataBackAnalysis with the column and news
        // id and unregisters from EventBus. It then detaches the WebView from its frame before
        // destroying it and sets webView to null, which the user-info runnable checks.
        super.onDestroy();

        commitDataBackAnalysis(columnFullName,""+newsId);
        EventBus.getDefault().unregister(this);
        if(flHomeWebviewActivity != null){
            flHomeWebviewActivity.removeView(webView);
        }
        if(webView != null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    // The API event endpoint, used for praise posts and as the second host accepted by
    // isAppHostedPage.
    private static String eventUrl() {
        return AppConfig.getInstance().getApiUrl() + "/event";
    }

    // True only for a non-empty URL whose host equals, ignoring case, the host of the base URL or
    // of the API URL. A URL with no host, or a null base host, never matches.
    private static boolean isAppHostedPage(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        String baseHost = baseUrl != null ? Uri.parse(baseUrl).getHost() : null;
        String h5Host = Uri.parse(eventUrl()).getHost();
        return host.equalsIgnoreCase(baseHost) || host.equalsIgnoreCase(h5Host);
    }

    // Parameters for a praise event on one article: post_sid, the article id, and the fixed type
    // and eventType values, all stored as strings in a raw HashMap.
    private static HashMap buildEventParams(String articleId) {
        HashMap params = new HashMap();
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", articleId);
        params.put("type", "0");
        params.put("eventType", "2");
        return params;
    }

    @Override
    public boolean isOpenCache() {
        return false;
    }

    private void commitAskPlusComment(){
        // The trimmed text must be non-empty, and a question id must have been parsed from the
        // current page; otherwise a toast reports which requirement failed.
        String commentStr = editAskPlusDetailComment.getText().toString().trim();
        if (!StringUtil.isEmpty(commentStr)) {
            if(askPlusQid>0){
                // Without an account the comment goes out as user -1 with the base_mobile_user
                // name.
                String userID = getAccountInfo() != null ? (""+getAccountInfo().getUid()) : "-1";
                String userName = getAccountInfo() != null ? getAccountInfo().getNickName() : getString(R.string.base_mobile_user);
                commentInputHelper.hideSoftInput();
                // Passes sourceType 4 with the question id as rootID. Integer.valueOf throws if
                // articleType is null or not numeric.
                HashMap map = getCommintCommentMap(askPlusQid, newsTitle, commentStr, 4, Integer.valueOf(articleType), userID, userName);
                commitCommentPresenterIml.commitComment(map);
            }else{
                ToastUtil.show(context, getResources().getString(R.string.askplus_error));
            }

        } else {
            ToastUtil.show(context, getResources().getString(R.string.no_comment));
        }
    }

    // Turns every argument into a string entry for the comment presenter; rootId becomes rootID
    // and type becomes sourceType.
    public HashMap getCommintCommentMap(int rootId, String topic,String content, int type, int articleType, String userID, String userName) {
        HashMap map = new HashMap();
        map.put("sid", getResources().getString(R.string.post_sid));
        map.put("rootID", "" + rootId);
        map.put("sourceType",""+type);
        map.put("articleType",""+articleType);
        map.put("topic", topic);
        map.put("content", content);
        map.put("userID", userID);
        map.put("userName", userName);

        return map;
    }
}
