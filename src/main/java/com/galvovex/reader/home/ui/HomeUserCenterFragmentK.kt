/*
 * Builds and drives the user-centre screen: a list of menu entries under a header that shows
 * either the signed-in account (name, avatar, score) or the login and third-party sign-in buttons.
 * initViews wires everything in a fixed order: it registers for EventBus, loads menu entries from
 * resource arrays, attaches the adapter and the header, and then hooks up click handlers.
 * Third-party sign-in runs in three steps. authorize asks a ShareSDK platform for the user's
 * profile, onComplete hands it to thirdPartyLogin, and that calls LoginPresenter, which answers in
 * loginComplete. Sticky EventBus events keep the header in step with login, logout and score
 * changes made on other screens.
 */
package com.galvovex.reader.home.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.galvovex.reader.R
import com.galvovex.product.ReaderApplication
import com.galvovex.product.activity.BaoLiaoActivity
import com.galvovex.reader.config.AppConfig
import com.galvovex.reader.base.BaseFragment
import com.galvovex.reader.base.BaseLazyFragment
import com.galvovex.reader.base.PermissionActivity
import com.galvovex.reader.common.AccountManager
import com.galvovex.reader.common.EventMessages
import com.galvovex.reader.common.MapParamUtil
import com.galvovex.reader.digital.util.DigitalModeUtil
import com.galvovex.reader.digital.epaper.ui.EpapaerActivity
import com.galvovex.reader.home.util.SignUtil
import com.galvovex.reader.home.ui.adapter.HomeMenuAdapter
import com.galvovex.reader.memberCenter.presenter.LoginPresenter
import com.galvovex.reader.memberCenter.beans.Account
import com.galvovex.reader.memberCenter.beans.AccountBaseInfo
import com.galvovex.reader.memberCenter.view.LoginCallback
import com.galvovex.product.memberCenter.ui.AboutActivity
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity
import com.galvovex.product.memberCenter.ui.NewLoginActivity
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity
import com.galvovex.product.memberCenter.ui.SettingActivity
import com.galvovex.reader.search.ui.SearchNewsActivity
import com.galvovex.reader.util.CityUtils
import com.galvovex.reader.util.LogUtil
import com.galvovex.reader.util.StringUtil
import com.galvovex.reader.util.ToastUtil
import com.galvovex.reader.view.CircleImageView
import com.galvovex.reader.widget.TypefaceTextView
import com.galvovex.reader.widget.TypefaceTextViewInCircle
import com.galvovex.reader.widget.WaveView
import com.igexin.sdk.PushManager

import java.io.Serializable
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户中心
 */

class HomeUserCenterFragmentK : BaseFragment(), OnClickListener, PlatformActionListener, LoginCallback {

    /**
     * Per-platform in-flight flags. While one is true, another tap on that platform's button shows
     * a waiting toast and does not start a new request. They are cleared by onError, onCancel, a
     * logout event, or a loginComplete with a null account.
     */
    private var facebookAuthorizing = false
    /**
     * Gate for onComplete: a ShareSDK result is only used while this is true. authorize sets it;
     * onError, onCancel, logout and onDestroy clear it.
     */
    private var authorizing = false
    /**
     * Built in initViews over visibleItems itself, so the adapter and the item-click handler index
     * the same list.
     */
    private var adapter: HomeMenuAdapter? = null
    /**
     * Attached to the MyInteractionActivity intent only when it is non-null; the rest of this
     * class does not assign it.
     */
    var interactionEntity: AccountBaseInfo.InteractionEntity? = null
    /**
     * Set to true by refreshUserInfo once an account was found; the code here never resets it to
     * false.
     */
    private var userInfoLoaded = false
    private var headerView: View? = null
    /**
     * Replaced by each showProgressDialog call; dismissDialog only acts on the most recent one.
     */
    private var loadingDialog: MaterialDialog? = null
    /**
     * Created in loadTabItems. Until then the safe call in thirdPartyLogin makes the server login
     * a no-op.
     */
    private var loginPresenter: LoginPresenter? = null
    /**
     * While true, dismissDialog leaves the progress dialog up. loginComplete sets it back to false
     * on every call.
     */
    private var skipDismiss = false

    private var qqAuthorizing = false
    private var sinaAuthorizing = false
    private var wechatAuthorizing = false
    private val logTag = "HomeUserCenterFragmentK"
    /**
     * Key passed to SignUtil.encrypt when buildThirdPartyParams signs the login request.
     */
    private var signKey = "";

    /**
     * Type codes given to EventMessages: onComplete posts loginingType and completeType, onError
     * posts errorType, and onCancel posts cancelType.
     */
    private val loginingType = 2
    private val cancelType = 3
    private val errorType = 4
    private val completeType = 5

    /**
     * Every parsed menu entry, visible or hidden, sorted by order; visibleItems is filled from it.
     */
    private val allItems: ArrayList<HomeTabBean> = ArrayList()
    /**
     * Rows shown by the list, in order. Row position p (header excluded) maps to visibleItems[p -
     * 1].
     */
    val visibleItems: ArrayList<HomeTabBean> = ArrayList()
    /**
     * Platform key that onComplete passes to thirdPartyLogin, which matches it against "QZone",
     * "SinaWeibo", "Wechat" and "facebook".
     */
    private var platformName = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center
    }


    override fun onStart() {
        super.onStart()
    }


    /**
     * Sets up the whole screen once the layout exists. Menu data must be loaded before the adapter
     * is built. The header must be added to the list before the header widgets are looked up
     * through requireView(). The final refreshUserInfo fills the header from the stored account.
     */
    override fun initViews() {
        // Registering delivers any sticky login, logout or score events already posted, so their
        // handlers can run during this call. onDestroy unregisters.
        EventBus.getDefault().register(this)
        // Fills visibleItems before the adapter takes it. A second call would append the entries
        // again.
        loadTabItems()
        adapter = HomeMenuAdapter(visibleItems, activity!!)
        requireView().findViewById<ListView>(R.id.user_center_mlv)!!.adapter = adapter

        // Picks one of two header layouts based on whether the post_sid resource string is blank.
        if ("" == ReaderApplication.getInstace().resources.getString(R.string.post_sid)) {
            headerView = LayoutInflater.from(hostContext).inflate(R.layout.view_user_header_sy, null)
        } else {
            headerView = LayoutInflater.from(hostContext).inflate(R.layout.view_user_header, null)
        }

        // Added as a non-selectable header, which moves every menu row down by one position. It
        // must happen before the header widgets below are found through
        // requireView().findViewById.
        requireView().findViewById<ListView>(R.id.user_center_mlv)!!.addHeaderView(headerView, null, false)

        // These layout params are not attached to any view here; WaveMarginListener only changes
        // their bottom margin as the wave animates.
        val waveView = headerView!!.findViewById<View>(R.id.user_header_wv) as WaveView
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER
        // Login text in the header. A signed-in user goes to the profile screen unless they still
        // have to bind a phone; a signed-out user goes to the login screen. The next three
        // listeners repeat this routing.
        requireView().findViewById<TypefaceTextViewInCircle>(R.id.user_header_login_tv)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!DigitalModeUtil.isBlocked()) {
                    val intent = Intent()
                    if (readerApp.isLogins) {
                        // Bind-phone rule: an account with uType above 0, an empty mobile number
                        // and the isMustBingPhone flag set to "1" is sent to NewRegisterActivity2
                        // in bind mode with a toast. Every other signed-in case opens
                        // PersonalInfoActivity.
                        if (account != null && account.getuType() > 0
                                && StringUtil.isEmpty(account.getMobile())
                                && resources.getString(R.string.isMustBingPhone) == "1") {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(hostActivity, NewRegisterActivity2::class.java)
                            ToastUtil.show(hostActivity, resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(hostActivity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        intent.setClass(hostActivity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
            }

        })

        // Same routing as the login text, for the header's alternate text view.
        requireView().findViewById<TypefaceTextViewInCircle>(R.id.user_header_no_jifen_tv)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!DigitalModeUtil.isBlocked()) {
                    val intent = Intent()
                    if (readerApp.isLogins) {
                        if (account != null && account.getuType() > 0
                                && StringUtil.isEmpty(account.getMobile())
                                && resources.getString(R.string.isMustBingPhone) == "1") {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(hostActivity, NewRegisterActivity2::class.java)
                            ToastUtil.show(hostActivity, resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(hostActivity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        intent.setClass(hostActivity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
            }

        })

        // Same routing for the name label; it reads the account through getAccount() rather than
        // the account property.
        requireView().findViewById<TypefaceTextView>(R.id.user_header_name_tv)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!DigitalModeUtil.isBlocked()) {
                    val intent = Intent()
                    if (readerApp.isLogins) {
                        if (getAccount() != null && getAccount().getuType() > 0
                                && StringUtil.isEmpty(getAccount().getMobile())
                                && resources.getString(R.string.isMustBingPhone) == "1") {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(hostActivity, NewRegisterActivity2::class.java)
                            ToastUtil.show(hostActivity, resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(hostActivity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        intent.setClass(hostActivity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
            }

        })

        // Same routing for the avatar image.
        requireView().findViewById<CircleImageView>(R.id.user_header_url_iv)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!DigitalModeUtil.isBlocked()) {
                    val intent = Intent()
                    if (readerApp.isLogins) {
                        if (getAccount() != null && getAccount().getuType() > 0
                                && StringUtil.isEmpty(getAccount().getMobile())
                                && resources.getString(R.string.isMustBingPhone) == "1") {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(hostActivity, NewRegisterActivity2::class.java)
                            ToastUtil.show(hostActivity, resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(hostActivity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        intent.setClass(hostActivity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
            }

        })

        // Score icon: opens the score mall web page for a signed-in account, or the login screen
        // otherwise.
        requireView().findViewById<ImageView>(R.id.user_header_jifen_iv)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!DigitalModeUtil.isBlocked()) {
                    val intent = Intent()
                    var bundle = Bundle()
                    if (readerApp.isLogins && getAccount() != null) {
                        val userID = getAccount().uid
                        val sid = ReaderApplication.getInstace().resources.getString(R.string.post_sid)
                        // Example: with uid 42 the path is base URL + "/myScore?uid=42" with the
                        // post_sid text appended directly after it.
                        val url = AppConfig.getInstance().getBaseUrl() + "/myScore?uid=" + userID + "" + sid
                        bundle.putString("url", url)
                        bundle.putString("isInviteCode", "1")
                        bundle.putBoolean("isMall", true)
                        bundle.putString("columnName", "" + activity!!.resources.getString(R.string.scoreMallUnit))
                        intent.putExtras(bundle)
                        intent.setClass(activity, HomeInviteCodeWebViewActivity::class.java)
                        startActivity(intent)
                    } else {
                        // Not signed in, or no stored account: opens login with isdetail set
                        // instead of the mall page.
                        intent.setClass(activity, NewLoginActivity::class.java)
                        bundle.putBoolean("isdetail", true)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }

        })

        // The score text repeats the score icon's behaviour, with the same URL and the same
        // fallback to login.
        requireView().findViewById<TypefaceTextView>(R.id.user_header_jifen_tv)!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!DigitalModeUtil.isBlocked()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    if (readerApp.isLogins && getAccount() != null) {
                        val userID = getAccount().uid
                        val sid = ReaderApplication.getInstace().resources.getString(R.string.post_sid)
                        val url = AppConfig.getInstance().getBaseUrl() + "/myScore?uid=" + userID + "" + sid
                        bundle.putString("url", url)
                        bundle.putString("isInviteCode", "1")
                        bundle.putBoolean("isMall", true)
                        bundle.putString("columnName", "" + activity!!.resources.getString(R.string.scoreMallUnit))
                        intent.putExtras(bundle)
                        intent.setClass(activity, HomeInviteCodeWebViewActivity::class.java)
                        startActivity(intent)
                    } else {
                        intent.setClass(activity, NewLoginActivity::class.java)
                        bundle.putBoolean("isdetail", true)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }

        })


        //Facebook 登录按钮
        if (resources.getString(R.string.isShowFacebook) == "1") {
            // Each third-party button is shown only when its resource flag equals "1"; any other
            // value hides it.
            requireView().findViewById<ImageView>(R.id.user_header_facebook_iv)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.user_header_facebook_iv)!!.visibility = View.GONE
        }
        //QQ 登录按钮
        if (resources.getString(R.string.isShowQQLogin) == "1") {
            requireView().findViewById<ImageView>(R.id.user_header_qq_iv)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.user_header_qq_iv)!!.visibility = View.GONE
        }
        //微信 登录按钮
        if (resources.getString(R.string.isShowWeiXinLogin) == "1") {
            requireView().findViewById<ImageView>(R.id.user_header_wechat_iv)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.user_header_wechat_iv)!!.visibility = View.GONE
        }
        //微博 登录按钮
        if (resources.getString(R.string.isShowWeiBoLogin) == "1") {
            requireView().findViewById<ImageView>(R.id.user_header_sina_iv)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.user_header_sina_iv)!!.visibility = View.GONE
        }
        //touch events.
        requireView().findViewById<ImageView>(R.id.user_header_facebook_iv)!!.setOnClickListener(this)
        // This button and the four platform buttons share onClick in this class, which branches on
        // the view id.
        requireView().findViewById<ImageView>(R.id.user_header_phone_iv)!!.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.user_header_qq_iv)!!.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.user_header_wechat_iv)!!.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.user_header_sina_iv)!!.setOnClickListener(this)

        // Feeds the wave animation's progress into the bottom margin of params.
        waveView.setOnWaveAnimationListener(WaveMarginListener(params))

        // Menu rows are told apart by comparing the row's name with the localised menu strings, so
        // entry names in home_left_name must match those strings exactly. An unmatched name does
        // nothing.
        val user_center_mlv = requireView().findViewById<ListView>(R.id.user_center_mlv)
        if (user_center_mlv != null) {
            user_center_mlv.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>, itemView: View, position: Int, id: Long) {
                    // Subtracting 1 skips the header row. The header is non-selectable, so
                    // position 0 never reaches this handler.
                    val tab = visibleItems[position - 1]
                    val intent = Intent()
                    val bundle = Bundle()
                    val tabStr = tab.getName()
                    // Every branch first checks DigitalModeUtil.isBlocked(). Most branches also
                    // report the tap through HomeActivity.AnalysisColumnClickCount, which assumes
                    // the host is a HomeActivity.
                    if (tabStr == resources.getString(R.string.navigation_left_jifen)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            (activity as HomeActivity).getMalllUrlInfo()
                            (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_jifen))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_youzan)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            intent.setClass(activity, YouZanBasicActivity::class.java)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_youzan))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_active)) {
                        // Opens the interaction screen and passes interactionEntity as a
                        // Serializable extra when it is set.
                        if (!DigitalModeUtil.isBlocked()) {
                            intent.setClass(activity, MyInteractionActivity::class.java)
                            if (interactionEntity != null) {
                                intent.putExtra("interaction", interactionEntity as Serializable)
                            }
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_active))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_comment)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            // This entry needs a signed-in account; otherwise the user is sent to
                            // login with a please-login toast.
                            if (readerApp.isLogins && getAccount() != null) {
                                intent.setClass(activity, MyMemberCenterActivity::class.java)
                                bundle.putInt("mctype", 1)
                                intent.putExtras(bundle)
                                activity!!.startActivity(intent)
                                (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_comment))
                            } else {
                                intent.setClass(hostActivity, NewLoginActivity::class.java)
                                activity!!.startActivity(intent)
                                ToastUtil.show(hostContext, resources.getString(R.string.please_login))
                            }
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_collect)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            // mctype selects the member-centre page: 4 here, 1 for the comment
                            // entry above.
                            intent.setClass(activity, MyMemberCenterActivity::class.java)
                            bundle.putInt("mctype", 4)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_collect))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_search)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            // Column id "0" is passed to the search screen.
                            intent.putExtra("columnId", "0")
                            intent.setClass(activity, SearchNewsActivity::class.java)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_search))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_pager)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            // Marks the e-paper screen as opened from this menu, with its back
                            // button shown.
                            intent.setClass(activity, EpapaerActivity::class.java)
                            bundle.putString("leftOrTab", "1")
                            bundle.putBoolean("isHomeLeft", true)
                            bundle.putBoolean("isBackVisible", true)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_pager))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_baoliao)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            // Passes isHomeLeft both as a direct extra and, through the empty
                            // bundle, with no other keys.
                            intent.setClass(activity, BaoLiaoActivity::class.java)
                            intent.putExtra("isHomeLeft", true)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_baoliao))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_setting)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            // Opens the settings screen with no extras, since the bundle is empty.
                            intent.setClass(activity, SettingActivity::class.java)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_setting))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_about)) {
                        if (!DigitalModeUtil.isBlocked()) {
                            intent.setClass(activity, AboutActivity::class.java)
                            activity!!.startActivity(intent)
                            (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_about))
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_qrc_scan)) {
                        // Needs the host to be a PermissionActivity. The scanner starts only after
                        // camera permission is granted.
                        if (!DigitalModeUtil.isBlocked()) {
                            (activity as PermissionActivity).checkPermissions(object : PermissionActivity.PermissionCallback {
                                // The intent and bundle are captured from the click, so the
                                // scanner starts with whatever was set on them before the
                                // permission answer arrived.
                                override fun onPermissionGranted() {
                                    intent.setClass(activity, QRCodeScanActivity::class.java)
                                    intent.putExtras(bundle)
                                    activity!!.startActivity(intent)
                                    (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", this@HomeUserCenterFragmentK.getString(R.string.navigation_left_qrc_scan))
                                }

                                // On denial the host is asked to send the user to the system
                                // settings, with the camera explanation text.
                                override fun onPermissionDenied() {
                                    (activity as PermissionActivity).onPermissionsGoSetting(getString(R.string.camera_can))
                                }

                            }, getString(R.string.camera_can), Manifest.permission.CAMERA)
                        }
                    } else if (tabStr == resources.getString(R.string.navigation_left_yaoqing)) {
                        // Builds the invite-code page URL from the stored account. Without an
                        // account the query carries uid=0, an empty code and inviteNum=0.
                        if (!DigitalModeUtil.isBlocked()) {
                            var userID: Int = 0
                            var inviteCode: String = ""
                            var inviteNum: Int = 0
                            val account = getAccount()
                            if (account != null) {
                                userID = account.uid
                                inviteCode = account.inviteCode
                                inviteNum = account.inviteNum
                            }
                            val sid = ReaderApplication.getInstace().resources.getString(R.string.post_sid)
                            var url = AppConfig.getInstance().getBaseUrl() + "/invitecode?sid=" + sid + "&uid=" + userID + "&code=" + inviteCode + "&inviteNum=" + inviteNum
                            val bundle = Bundle()
                            // Exceptions from the push client-id lookup or from signing are
                            // swallowed here, and the URL keeps its earlier value.
                            try {
                                var deviceId = ""
                                if (!StringUtil.isEmpty(PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext))) {
                                    deviceId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext)
                                }
                                // The signature is computed over the push client id. If no client
                                // id is available, deviceId stays empty.
                                val sign = SignUtil.encrypt("", deviceId)
                                LogUtil.log("NavigationDrawerFragment", "NavigationDrawerFragment-xky_deviceid-" + deviceId)
                                if (!url.contains("xky_deviceid") && !url.contains("")) {
                                    url = url + "&xky_deviceid=" + deviceId + "" + sign
                                }
                            } catch (ex: Exception) {

                            }
                            // The columnName and isInviteCode extras are set the same way as for
                            // the score mall page, and the same web activity is reused.
                            bundle.putString("url", url)
                            bundle.putString("columnName", resources.getString(R.string.share_invite_code))
                            bundle.putString("isInviteCode", "1")
                            intent.putExtras(bundle)
                            intent.setClass(activity, HomeInviteCodeWebViewActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }
            }
        }

        // Fills the header from the stored account right away, without waiting for a login event.
        refreshUserInfo()
    }

    /**
     * These base-class hooks are left empty; all setup runs in initViews.
     */
    override fun lazyLoad() {
    }

    override fun readArguments(bundle: Bundle?) {
    }

    override fun initData() {
    }

    override fun refreshData() {
    }


    /**
     * Parses each home_left_name entry into a HomeTabBean, sorts the entries by order and copies
     * the visible ones into visibleItems. It also creates and starts the LoginPresenter that
     * thirdPartyLogin uses later.
     */
    fun loadTabItems() {
        // The presenter reports back to this fragment through the LoginCallback methods, mainly
        // loginComplete.
        loginPresenter = LoginPresenter(hostActivity, this)
        loginPresenter?.start()

        val tabComparator = TabOrderComparator()
        // Typed array of icon resources. It is searched for each entry's icon and recycled after
        // sorting.
        val tabIcons = resources.obtainTypedArray(R.array.home_tab_icons)
        val tabAliasArray = resources.getStringArray(R.array.home_left_name)
        val tabAliasArrayLength = tabAliasArray.size
        (0 until tabAliasArrayLength).forEach { position ->
            for (iconIndex in 0..tabIcons.length() - 1) {
                // Each entry has four fields. Example: "Search,search,1,3" gives name "Search",
                // icon key "search", state "1" and order 3. An entry with fewer than four fields
                // throws when a missing index is read.
                val tabAddr = tabAliasArray[position].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() // 名称,图标,状态,排序
                // This is the full resource name, package and type included, so the icon key only
                // needs to be a substring of it.
                val iconName = tabIcons.resources.getResourceName(tabIcons.getResourceId(iconIndex, 0))
                // The first icon whose name contains the key wins. An entry that matches no icon
                // is left out entirely.
                if (iconName.contains(tabAddr[1])) {
                    val item = HomeTabBean()
                    item.setName(tabAddr[0])//名称
                    item.setIconId(tabIcons.getResourceId(iconIndex, 0))//图标
                    item.setIconName(tabIcons.resources.getResourceName(tabIcons.getResourceId(iconIndex, 0)))
                    // States "1" and "2" both make an entry visible; any other state keeps it in
                    // allItems but hides it.
                    item.setVisible(tabAddr[2] == "1" || tabAddr[2] == "2")//状态是否可见
                    // Throws NumberFormatException if the order field is not an integer.
                    item.setOrder(Integer.parseInt(tabAddr[3]))//排序
                    item.setDeletable(false)
                    this.allItems.add(item)
                    // Stops at the first matching icon, so each entry is added at most once.
                    break
                }
            }
        }
        // Collections.sort is stable, so entries with equal order keep their order from the array.
        Collections.sort(allItems, tabComparator)
        // The typed array must be recycled once, after its last use in the loop above.
        tabIcons.recycle()
        (0 until allItems.size).forEach {
            // Copies only visible entries, already sorted, into the list the adapter shows.
            if (allItems[it].isVisible()) {
                visibleItems.add(this.allItems[it])
            }
        }
    }

    /**
     * Shows the stored account, writes its score into the header and records its uid with
     * AccountManager. When there is no account, only the signed-out header is shown.
     */
    fun refreshUserInfo() {
        val account = getAccount()
        showAccount(account)

        if (account != null) {
            userInfoLoaded = true
            val scores = account.scores
            // The score is followed by the unit text with no separator; for example, 120 is shown
            // as "120" plus scoreMallUnit.
            requireView().findViewById<TypefaceTextView>(R.id.user_header_jifen_tv)!!.setText("" + scores + hostActivity.resources.getString(R.string.scoreMallUnit))
            AccountManager.getInstance().recordUserId("" + account.uid)
        }
    }

    /**
     * Toggles the three header sections. A non-null account together with the app's logged-in flag
     * shows the account section with name and avatar. Otherwise the new-login section is shown.
     * The no-login section is hidden in both cases.
     */
    fun showAccount(account: Account?) {
        if (account != null && readerApp.isLogins) {
            requireView().findViewById<LinearLayout>(R.id.user_header_new_login_lay)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.user_header_no_login_lay)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.user_header_login_lay)!!.visibility = View.VISIBLE
            requireView().findViewById<TypefaceTextView>(R.id.user_header_name_tv)!!.setText(account!!.nickName)
            // Glide shows the default head image until the avatar bitmap loads.
            Glide.with(hostContext).load(account!!.faceUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(requireView().findViewById<CircleImageView>(R.id.user_header_url_iv))
        } else {
            requireView().findViewById<LinearLayout>(R.id.user_header_no_login_lay)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.user_header_login_lay)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.user_header_new_login_lay)!!.visibility = View.VISIBLE
        }
    }


    /**
     * Click handler for the phone button and the four third-party buttons. The phone button
     * follows the same bind-phone routing as the header texts. Each platform button shows a
     * progress dialog and, unless that platform is already in flight, starts authorize.
     */
    override fun onClick(view: View?) {
        if (!DigitalModeUtil.isBlocked()) {
            val intent = Intent()
            val bundle = Bundle()
            when (view?.getId()) {
                R.id.user_header_phone_iv -> {
                    if (readerApp.isLogins) {
                        if (account != null && account.getuType() > 0
                                && StringUtil.isEmpty(account.getMobile())
                                && resources.getString(R.string.isMustBingPhone) == "1") {
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(hostActivity, NewRegisterActivity2::class.java)
                            ToastUtil.show(hostActivity, resources.getString(R.string.please_bing_phone_msg))
                        } else {
                            intent.setClass(hostActivity, PersonalInfoActivity::class.java)
                        }
                    } else {
                        // Only this login path adds isNewLogin to the login screen intent.
                        bundle.putBoolean("isNewLogin", true)
                        intent.putExtras(bundle)
                        intent.setClass(hostActivity, NewLoginActivity::class.java)
                    }
                    startActivity(intent)
                }
                R.id.user_header_facebook_iv -> {
                    val skip_shouquan = resources.getString(R.string.login_shouquanzhong)
                    // The dialog is shown before the in-flight check, so a repeated tap opens a
                    // new dialog as well as showing the waiting toast.
                    showProgressDialog(skip_shouquan)
                    if (facebookAuthorizing) {
                        Toast.makeText(hostContext, resources.getString(R.string.login_waiting), Toast.LENGTH_SHORT).show()
                    } else {
                        // The type string passed in decides which in-flight flag authorize sets.
                        authorize(Facebook(), "isAuthorizeQQ")
                    }
                }
                R.id.user_header_qq_iv -> {
                    val skip_shouquan = resources.getString(R.string.login_shouquanzhong)
                    showProgressDialog(skip_shouquan)
                    if (qqAuthorizing) {
                        Toast.makeText(hostContext, resources.getString(R.string.login_waiting), Toast.LENGTH_SHORT).show()
                    } else {
                        val platform = QZone()
                        authorize(platform, "isAuthorizeQQ")
                    }

                }
                R.id.user_header_wechat_iv -> {
                    val skip_shouquan = resources.getString(R.string.login_shouquanzhong)
                    showProgressDialog(skip_shouquan)
                    if (wechatAuthorizing) {
                        Toast.makeText(hostContext, resources.getString(R.string.login_waiting), Toast.LENGTH_SHORT).show()
                    } else {
                        // WeChat is fetched through ShareSDK.getPlatform by name; QZone and
                        // SinaWeibo are created directly.
                        val platform = ShareSDK.getPlatform(Wechat.NAME)
                        authorize(platform, "isAuthorizeWechat")
                    }
                }
                R.id.user_header_sina_iv -> {
                    val skip_shouquan = resources.getString(R.string.login_shouquanzhong)
                    showProgressDialog(skip_shouquan)
                    if (sinaAuthorizing) {
                        Toast.makeText(hostContext, resources.getString(R.string.login_waiting), Toast.LENGTH_SHORT).show()
                    } else {
                        val platform = SinaWeibo()
                        authorize(platform, "isAuthorizeSina")
                    }
                }
            }
        }
    }

    /**
     * Sticky score update. addScores above 0 is added to the current score; then a scores value of
     * 0 or more replaces it. Example: with 100 points, addScores 5 and scores -1 give 105, while
     * scores 20 gives 20 whatever addScores was. inviteNum is stored only when above 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getUserJiFenScore(jiFenMessageEvent: EventMessages.JiFenMessage) {
        val account = getAccount()
        showAccount(account)

        if (jiFenMessageEvent.addScores > 0) {
            account?.setScores(account.scores + jiFenMessageEvent.addScores)
        }

        if (jiFenMessageEvent.scores >= 0) {
            account?.setScores(jiFenMessageEvent.scores)
        }
        if (jiFenMessageEvent.inviteNum > 0) {
            account?.setInviteNum(jiFenMessageEvent.inviteNum)
        }

        if (account != null) {
            requireView().findViewById<TypefaceTextView>(R.id.user_header_jifen_tv)!!.setText("" + account.scores + hostActivity.resources.getString(R.string.scoreMallUnit));
            requireView().findViewById<TypefaceTextView>(R.id.user_header_name_tv)!!.setText(account.nickName)
            Glide.with(hostContext).load(account.faceUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(requireView().findViewById<CircleImageView>(R.id.user_header_url_iv))
        }
        // Saves the changed account as JSON through the base class; with no account, the JSON of
        // null is passed.
        updateAccountInfo(com.google.gson.Gson().toJson(account))
        // Removing the sticky event stops it from being applied again the next time any subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    /**
     * Receives the sticky LoginEvent that loginComplete posts, so the header switches to the
     * signed-in view. The event is not removed, so later registrations receive it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshLoginInfo(event: EventMessages.LoginEvent) {
        showAccount(event.account)
    }


    /**
     * On logout, clears every authorization flag, closes any progress dialog and redraws the
     * header from the account property.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginout(event: EventMessages.LogoutEvent) {
        authorizing = false
        qqAuthorizing = false
        sinaAuthorizing = false
        wechatAuthorizing = false
        facebookAuthorizing = false
        dismissDialog()
        showAccount(account)
    }

    /**
     * When event.updated is true, records the account's uid again. The sticky event is removed
     * whether or not it was updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateUserInfo(event: EventMessages.UserInfoUpdateMessage) {
        if (event.updated) {
            LogUtil.log(BaseLazyFragment.TAG, BaseLazyFragment.TAG + "-update user info")
            AccountManager.getInstance().recordUserId("" + account.uid)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Pairs with the register call in initViews. The dialog is closed first so it does not outlive
     * the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        authorizing = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows a non-cancelable, indeterminate progress dialog. The earlier dialog reference is
     * replaced, not closed.
     */
    private fun showProgressDialog(message: String) {
        loadingDialog = MaterialDialog.Builder(hostActivity)
                .content(message)
                .cancelable(false).progress(true, 0).show()
    }

    /**
     * Does nothing if no dialog was ever shown, if it is already hidden, or while skipDismiss is
     * true.
     */
    private fun dismissDialog() {
        loadingDialog?.let {
            if (loadingDialog!!.isShowing() && !skipDismiss) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Marks a sign-in as in flight, clears any saved authorization for the platform, makes this
     * fragment its listener and asks for the user profile. The result comes back as an
     * ACTION_USER_INFOR callback to onComplete, onError or onCancel.
     */
    private fun authorize(plat: Platform, type: String?) {
        authorizing = true
        LogUtil.log(logTag, "")
        LogUtil.log(logTag, "plat==" + plat.toString() + "-authorize-" + type)
        // A type starting with "isAuthorizeFacebook", in any case, sets the Facebook flag; other
        // unrecognised types set only the shared authorizing flag.
        if (type == "isAuthorizeQQ") {
            qqAuthorizing = true
        } else if (type == "isAuthorizeSina") {
            sinaAuthorizing = true
        } else if (type == "isAuthorizeWechat") {
            wechatAuthorizing = true
        } else if (type != null && type.startsWith("isAuthorizeFacebook", true)) {
            facebookAuthorizing = true
        }

        // Dropping the stored account means showUser has to go through authorization again rather
        // than reuse a cached session.
        plat.removeAccount(true)
        // The listener must be set before showUser so the result reaches this fragment.
        plat.platformActionListener = this
        plat.SSOSetting(false)
        plat.showUser(null)
    }

    /**
     * Handles a successful profile fetch. The complete and logining messages are posted only for
     * ACTION_USER_INFOR, but every result that arrives while authorizing is forwarded to
     * thirdPartyLogin along with the platform's user id.
     */
    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        if (authorizing) {
            // 8 获取用户资料请求回调
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post(EventMessages(completeType, resources.getString(R.string.auth_complete)))
                // Maps the platform to a display name for the logining message. QZone, SinaWeibo
                // and Wechat use localised names; any other platform uses its own name.
                val mPlatform = if (QZone.NAME == platform.getName()) resources.getString(R.string.ssdk_qq) else if (SinaWeibo.NAME == platform.getName())
                    resources.getString(R.string.ssdk_sinaweibo) else if (Wechat.NAME == platform.getName()) resources.getString(R.string.weixin) else platform.getName()
                val logining = resources.getString(R.string.logining, mPlatform)
                EventBus.getDefault().post(EventMessages(loginingType, logining))
            }
            LogUtil.log(logTag, "res===" + res)
            LogUtil.log(logTag, "User Name===" + platform.db.userName)
            LogUtil.log(logTag, "User ID===" + platform.db.userId)

            if (platform.toString().contains("SinaWeibo")) {
                this@HomeUserCenterFragmentK.platformName = ""
            } else if (platform.toString().contains("QZone")) {
                this@HomeUserCenterFragmentK.platformName = ""
            } else if (platform.toString().contains("Wechat")) {
                this@HomeUserCenterFragmentK.platformName = ""
            } else if (platform.toString().contains("facebook")) {
                this@HomeUserCenterFragmentK.platformName = ""
            }
            // The user id comes from the platform's stored data, not from the result map.
            val userID = platform.db.userId
            this@HomeUserCenterFragmentK.thirdPartyLogin(this@HomeUserCenterFragmentK.platformName, res, userID)
        }
    }

    /**
     * A profile-fetch failure clears every flag, closes the dialog and posts an errorType message.
     * Failures of other actions are only printed.
     */
    override fun onError(platform: Platform, action: Int, t: Throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            dismissDialog()
            val error = resources.getString(R.string.auth_error)
            EventBus.getDefault().post(EventMessages(this.errorType, error))
        }
        t.printStackTrace()
    }

    /**
     * Cancelling the profile fetch resets state in the same way as a failure, but posts a
     * cancelType message.
     */
    override fun onCancel(platform: Platform, action: Int) {
        if (action == Platform.ACTION_USER_INFOR) {
            this.authorizing = false
            this.qqAuthorizing = false
            this.sinaAuthorizing = false
            this.wechatAuthorizing = false
            this.facebookAuthorizing = false
            this.dismissDialog()
            val cannel = resources.getString(R.string.auth_cancel)
            EventBus.getDefault().post(EventMessages(this.cancelType, cannel))
        }
    }

    /**
     * Marks the app as logged in and as a third-party login before the server answers;
     * loginComplete with a null account turns the logged-in flag off again. The platform key
     * selects the uType code and which result-map keys hold the nickname and avatar.
     */
    private fun thirdPartyLogin(platform: String, userInfo: HashMap<String, Any>?, userId: String) {
        readerApp.isLogins = true
        ReaderApplication.isThirdParyLogin = true

        var userPhoto = ""
        var nickName = ""
        var type = ""
        // A null or empty result map skips the server login, while the logged-in flags set above
        // stay on.
        if (userInfo != null && userInfo.size > 0) {
            if (platform == "QZone") {
                type = "2"
                nickName = MapParamUtil.getString(userInfo, "nickname")
                userPhoto = MapParamUtil.getString(userInfo, "figureurl_qq_2")
            } else if (platform == "SinaWeibo") {
                type = "1"
                nickName = MapParamUtil.getString(userInfo, "name")
                userPhoto = MapParamUtil.getString(userInfo, "avatar_large")
            } else if (platform == "Wechat") {
                type = "3"
                nickName = MapParamUtil.getString(userInfo, "nickname")
                userPhoto = MapParamUtil.getString(userInfo, "headimgurl")
            } else if (platform == "facebook") {
                type = "4"
                nickName = MapParamUtil.getString(userInfo, "nickname")
                userPhoto = MapParamUtil.getString(userInfo, "headimgurl")
            }
            LogUtil.log(logTag, "NICKNAME===" + nickName + ",userPhoto===" + userPhoto + ",userId===" + userId)
            // The platform user id is cached under thirdPartyUserId before the request;
            // buildThirdPartyParams also caches it as thirdCode.
            cache.put("thirdPartyUserId", userId)
            // The avatar URL is passed separately from the signed parameter map.
            loginPresenter?.loginByThirdParty(buildThirdPartyParams(type, nickName, userId), userPhoto)
        }
    }

    /**
     * Callback from LoginPresenter. A null account means failure: flags are cleared, the logged-in
     * flag is reset and a failure toast is shown. For a non-null account, the account and the
     * isLoginOthers flag are stored first. The success path runs only when isLoginOthers is true.
     */
    override fun loginComplete(account: Account?, isLoginOthers: Boolean) {
        if (account != null) {
            LogUtil.log(logTag, "-loginComplete-" + com.google.gson.Gson().toJson(account))
            this@HomeUserCenterFragmentK.account = account
            readerApp.isLoginOthers = isLoginOthers
            // Posts LoginStateMessage(true) whenever isLoginOthers is true, even if
            // account.isSuccess is false.
            if (isLoginOthers) {
                if (account.isSuccess) {
                    cache.remove("login")
                    // The saved login JSON is replaced with the new account.
                    cache.put("login", com.google.gson.Gson().toJson(account))
                    // Sticky, so screens that register later also see the login; refreshLoginInfo
                    // in this fragment redraws the header from it.
                    EventBus.getDefault().postSticky(EventMessages.LoginEvent(account))
                    ToastUtil.show(hostContext, resources.getString(R.string.login_success))
                    dismissDialog()
                    // recordLogin receives "1" for a first registration and "2" otherwise,
                    // together with the uid.
                    if (account!!.isFirstRegister) {
                        AccountManager.getInstance().recordLogin("1", "" + account!!.uid)//首次登录
                    } else {
                        AccountManager.getInstance().recordLogin("2", "" + account!!.uid)//非首次登录
                    }
                    // Re-reads the stored account and applies the same bind-phone rule as the
                    // header clicks, this time opening the bind screen on its own.
                    val account = getAccount()
                    if (account != null) {
                        if (account.getuType() > 0 && resources.getString(R.string.isMustBingPhone) == "1" && StringUtil.isEmpty(account.getMobile())) {
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            intent.putExtras(bundle)
                            intent.setClass(hostContext, NewRegisterActivity2::class.java)
                            startActivity(intent)
                            ToastUtil.show(hostContext, resources.getString(R.string.please_bing_phone_msg))
                        }
                        AccountManager.getInstance().recordUserId("" + account!!.uid)
                    }
                }
                EventBus.getDefault().postSticky(EventMessages.LoginStateMessage(true))
            }
        } else {
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            readerApp.isLogins = false
            dismissDialog()
            ToastUtil.show(hostContext, resources.getString(R.string.login_fail))
        }
        // Reset after every callback, success or failure.
        skipDismiss = false
    }

    /**
     * Builds the server login parameters from the post_sid, the platform user id, the uType code,
     * the nickname and the current city, adding the push client id when there is one. The request
     * is signed over the concatenation of post_sid, userId and nickName; for example, "S", "42"
     * and "Ann" give the data "S42Ann".
     */
    fun buildThirdPartyParams(type: String, nickName: String, userId: String): HashMap<String, String> {
        val params = HashMap<String, String>()

        params.put("", resources.getString(R.string.post_sid))
        params.put("code", userId)
        cache.put("thirdCode", userId)
        // 第三方登录方式，1：微博、2：QQ、3：微信 ，4 facebook
        params.put("uType", type)
        params.put("nickName", nickName)
        params.put("owncity", CityUtils.getCity())
        // A failed client-id lookup is swallowed, and the request goes out without a deviceID.
        try {
            if (!StringUtil.isEmpty(PushManager.getInstance().getClientid(hostActivity))) {
                params.put("deviceID", PushManager.getInstance().getClientid(hostActivity))
            }
        } catch (ex: Exception) {

        }
        try {
            // Any change to the field order here changes the signed data.
            val data = resources.getString(R.string.post_sid) + userId + nickName
            val sign = SignUtil.encrypt(signKey, data)
            params.put("sign", sign)
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }
        // If signing throws GeneralSecurityException, the map is returned without a sign entry.
        return params
    }


    /**
     * Sorts menu entries by ascending order by returning the difference. Example: orders 2 and 5
     * give -3, so 2 comes first. Equal orders give 0.
     */
    private class TabOrderComparator : Comparator<HomeTabBean> {
        override fun compare(tab1: HomeTabBean, tab2: HomeTabBean): Int {
            return if (tab1.getOrder() == tab2.getOrder()) {
                0
            } else {
                tab1.getOrder() - tab2.getOrder()
            }
        }
    }

    /**
     * LoginCallback hooks for loading and error states. They are left empty, so feedback comes
     * only from the dialog and toasts in this class.
     */
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showError(msg: String) {}
    override fun showNetError() {}


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps a bottom margin 12 above the wave's progress; for example, a percent of 30.7 is
     * truncated to 30 and gives a margin of 42.
     */
    private class WaveMarginListener(private val params: FrameLayout.LayoutParams) : WaveView.WaveAnimationListener {
        override fun onWaveUpdate(percent: Float) {
            params.setMargins(0, 0, 0, percent.toInt() + 12)
        }
    }
}
