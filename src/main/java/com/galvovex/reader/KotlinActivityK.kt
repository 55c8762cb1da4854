/*
 * Screen with the toolbar and swipe-back turned off, drawing its layout through the base
 * activity's hooks. initView adds toast click handlers for the country code and phone field,
 * attaches the no-op watcher and registers with the default EventBus. onDestroy unregisters,
 * pairing that registration. Login events, including sticky ones, arrive on the main thread and
 * are logged.
 */
package com.galvovex.reader

import android.os.Bundle
import android.view.View
import butterknife.Bind
import butterknife.OnClick
import com.galvovex.reader.base.BaseActivity
import com.galvovex.reader.common.EventMessages
import com.galvovex.reader.memberCenter.beans.Account
import com.galvovex.reader.util.LogUtil
import com.galvovex.reader.util.ToastUtil
import com.galvovex.reader.widget.TypefaceEditText
import com.galvovex.reader.widget.TypefaceTextViewInCircle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KotlinActivityK : BaseActivity() {
    @Bind(R.id.edit_phone_num)
    lateinit var editPhoneNum: TypefaceEditText
    @Bind(R.id.tv_login_country_code)
    lateinit var tvLoginCountryCode: TypefaceTextViewInCircle
    private var adId: String? = null
    private var state: Int? = -1
    override fun getActivityTitle(): String {
        return "我是kotlin标题"
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // The safe call means that with no saved bundle adId becomes null rather than throwing.
        adId = savedInstanceState?.getString("ad")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kotlin
    }

    override fun initView() {
        setSwipeBackEnable(false)
        // Registering makes any sticky login event deliverable; onDestroy undoes it, or the bus
        // would keep a reference to this finished activity.
        EventBus.getDefault().register(this)
        tvLoginCountryCode.setOnClickListener { v -> ToastUtil.show(mContext, "Country Code") }
        editPhoneNum.setOnClickListener { view ->
            if (view.isPressed) {
                ToastUtil.show(mContext, "view is press ,Phone Num")
            }
        }
        editPhoneNum.addTextChangedListener(EmptyTextWatcher())
    }

    override fun initData() {
        adId = "1"
        state = 1
    }

    /**
     * Sticky means a LoginEvent posted before registration is still delivered right after register
     * runs in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLogin(loginEvent: EventMessages.LoginEvent) {
        if (loginEvent.account != null) {
            LogUtil.log(TAG_LOG, TAG_LOG + ",account:" + Account.getPostUserInfo(loginEvent.account, "pwd"))
        }
    }

    @OnClick(R.id.edt_regist_code)
    fun onClick(v: View) {
        when (v.id) {
            R.id.edt_regist_code -> ToastUtil.show(mContext, "input code")
            R.id.iv_login_back -> onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
