/*
 * Verifies a user's identity code and name before registration. A button tap checks both fields,
 * blocks repeat submits and hands the values to UserInfoVerifyPresenter, which answers through
 * verifyResult or one of the error callbacks. canSubmit is the flag the tap handler shares with
 * those callbacks: it is cleared when a request goes out and set again on every reply path shown.
 * A code that has not yet been used opens NewRegisterActivity2 in register mode with the returned
 * otherID, then closes this screen.
 */
package com.galvovex.reader.memberCenter.ui

import android.content.Intent
import android.os.Bundle
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2
import com.galvovex.reader.R
import com.galvovex.reader.base.BaseActivity
import com.galvovex.reader.digital.util.DigitalModeUtil
import com.galvovex.reader.memberCenter.presenter.UserInfoVerifyPresenter
import com.galvovex.reader.memberCenter.view.UserInfoVerifyView
import com.galvovex.reader.util.StringUtil
import com.galvovex.reader.util.ToastUtil
import kotlinx.android.synthetic.main.activity_user_info_verify.*
import org.json.JSONObject

class UserInfoVerifyActivity : BaseActivity(), UserInfoVerifyView {
    //是否需要登录进入应用，验证成功后传给注册页面
    private var needLoginIntoApp: Boolean = false

    private var verifyPresenter: UserInfoVerifyPresenter? = null

    private var forgetOrRegist: Int = -1

    //防止重复提交，收到验证结果后恢复
    private var canSubmit: Boolean = true

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String) {
        canSubmit = true
    }

    fun showException(msg: String) {
        canSubmit = true
    }

    override fun showNetError() {
        canSubmit = true
    }

    override fun getActivityTitle(): String {
        return "注册用户身份验证"
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getBundleExtras(extras: Bundle?) {
        // The !! means the screen must be started with extras. needLoginIntoApp defaults to false
        // when its key is absent and is only passed on to the registration screen.
        forgetOrRegist = extras!!.getInt("isForgetOrRegist")
        needLoginIntoApp = extras.getBoolean("need_login_into_app", false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info_verify
    }

    override fun initViews() {
        verifyPresenter = UserInfoVerifyPresenter(this)
    }

    override fun initData() {
        btn_user_info_verify.setOnClickListener {
            // The checks run in order: an outstanding request, a fast double tap, then the fields.
            // The code field is checked before the name, so each tap shows at most one toast.
            if (!canSubmit)
                return@setOnClickListener
            if (DigitalModeUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (StringUtil.isEmpty(edit_verify_pwd.text.toString())) {
                ToastUtil.showShort(mContext, "身份验证码不能为空")
            } else if (StringUtil.isEmpty(edit_verify_name.text.toString())) {
                ToastUtil.showShort(mContext, "姓名不能为空")
            } else {
                // verifyResult and the error callbacks set this back to true.
                canSubmit = false
                verifyPresenter?.verifyUserInfo(
                    edit_verify_pwd.text.toString(),
                    edit_verify_name.text.toString()
                )

            }
        }
    }

    override fun verifyResult(result: String) {
        // This is reset before parsing, so a reply that makes JSONObject or getBoolean throw still
        // leaves the button usable.
        canSubmit = true

        var jsonData = JSONObject(result)
        if (jsonData.getBoolean("success")) {
            val otherID = jsonData.getString("otherID")
            // isRegister true means the code was already used, and the screen stays open so the
            // user can correct the input.
            if (jsonData.getBoolean("isRegister")) {
                //验证过
                ToastUtil.showLong(mContext, "该验证信息已被验证过，请确认后再提交。")
            } else {
                ToastUtil.showShort(mContext, "验证成功，请开始注册")
                val intent = Intent(mContext, NewRegisterActivity2::class.java)
                val extras = Bundle()
                extras.putInt("isForgetOrRegist", 0) //注册
                extras.putString("otherID", otherID)
                extras.putBoolean("isFromVerify", true)
                extras.putBoolean("need_login_into_app", needLoginIntoApp)
                intent.putExtras(extras)
                startActivity(intent)
                // finish() removes this screen, so going back from registration does not return to
                // verification.
                finish()
            }
        } else {
            ToastUtil.showLong(mContext, jsonData.getString("msg"))
        }

    }


}
