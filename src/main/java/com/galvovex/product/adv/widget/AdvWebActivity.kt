/*
 * Shows a web page from the launching bundle in an AgentWeb view inside the activity layout, under
 * a bar with a title, back, close and share controls. The bundle must be read before initView
 * runs, because initView loads whatever url holds at that moment. Files the page asks to download
 * are handed to the system DownloadManager. Pause, resume and destroy events are passed on to the
 * web view's lifecycle, and key presses go to AgentWeb before the activity sees them.
 */
package com.galvovex.product.adv.widget

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.product.R
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle
import com.just.agentweb.AgentWeb
import share.ShareHelper
import utils.ToastUtils

class AdvWebActivity : BaseActivity() {

    private var agentWeb: AgentWeb? = null
    private var url: String? = null
    private var title: String? = null

    /**
     * Assigning the flag replaces any other system UI flags on the decor view, and it is set
     * before super.onCreate; the light status bar flag exists only from API 23.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // dark status bar icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * A null bundle leaves title and url null, so the bar shows an empty title and an empty
     * address is loaded.
     */
    override fun handleIntentExtras(bundle: Bundle?) {
        if (bundle == null) return
        title = bundle.getString("advWebTitle")
        url = bundle.getString("advWebUrl")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_adv_web
    }

    override fun initData() {}


    override fun initView() {
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.ll_AdvWeb), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(if (url == null) "" else url)

        // Together these lay the page out at its own viewport width and zoom out until it fits the
        // screen.
        agentWeb!!.agentWebSettings.webSettings.setUseWideViewPort(true)
        agentWeb!!.agentWebSettings.webSettings.loadWithOverviewMode = true

        // The url parameter here is the file's address and shadows the field; the toast appears as
        // soon as the request is queued, not when it finishes.
        agentWeb!!.webCreator.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            startDownload(url, contentDisposition, mimetype)
            ToastUtils.show(context,"開始下載")
        }

        findViewById<TypefaceTextViewInCircle>(R.id.tv_AdvWeb_Title)!!.text = title ?: ""
        findViewById<LinearLayout>(R.id.ll_AdvWeb_Back)!!.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_AdvWeb_Close)!!.setOnClickListener { finish() }
        // Walks back through the page history, and closes the activity only when there is no
        // earlier page; the other back control and the close button always close it.
        findViewById<ImageView>(R.id.iv_AdvWeb_Back)!!.setOnClickListener { if(!agentWeb!!.back()) finish() }
        findViewById<ImageView>(R.id.iv_AdvWeb_Share)!!.setOnClickListener { share() }
    }

    /**
     * The download runs only on Wi-Fi and never over metered networks, so it may wait until Wi-Fi
     * is available. It is saved in the public Downloads folder under a name guessed from the URL,
     * Content-Disposition and MIME type.
     */
    private fun startDownload(url: String, contentDisposition: String, mimetype: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setAllowedOverMetered(false)
        request.setVisibleInDownloadsUi(false)
        request.setAllowedOverRoaming(true)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)

        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun showBackButton(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun onSwipeRight(x: Float, y: Float): Boolean {
        return false
    }

    override fun onSwipeLeft(x: Float, y: Float): Boolean {
        return false
    }

    /**
     * Shares the title and the url from the bundle, not the page the user may have moved on to.
     */
    fun share(){
        ShareHelper.getInstance(context).share(title,"","",
                "",url,"")
    }

    override fun onPause() {
        agentWeb?.let {
            it.webLifeCycle?.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.let {
            it.webLifeCycle?.onResume()
        }
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.let {
            it.webLifeCycle?.onDestroy()
        }
    }

    /**
     * AgentWeb handles the key first, for example to go back in the page history; only keys it
     * does not consume reach the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (
                agentWeb?.handleKeyEvent(keyCode, event) == true) true
        else super.onKeyDown(keyCode, event)
    }
}
