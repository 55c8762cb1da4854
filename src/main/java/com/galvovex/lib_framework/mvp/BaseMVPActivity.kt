/*
 * A base activity that ties an MVP presenter to the activity lifecycle. The presenter from
 * createPresenter is attached to this view before super.onCreate, so it is ready during the base
 * class's setup, and it is detached before super.onDestroy. A null presenter is only logged, and
 * later presenter calls become no-ops. Most BaseView callbacks are empty defaults; showToast goes
 * through ToastUtils.
 */
package com.galvovex.lib_framework.mvp

import android.os.Bundle

import com.galvovex.lib_framework.base.BaseActivity

import mvp.BasePresenter
import mvp.BaseView

import utils.LogUtils
import utils.ToastUtils

abstract class BaseMVPActivity<P : BasePresenter<*>> : BaseActivity(), BaseView {
    protected var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = createPresenter()
        if (presenter == null)
            LogUtils.w("injectPresenter 为空，可能无法正常执行当前的页面的业务逻辑")
        presenter?.attachView(this)
        super.onCreate(savedInstanceState)
    }

    abstract fun createPresenter():P?

    override fun showStatus(status: String) {
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    override fun showToast(msg: String) {
        ToastUtils.show(this, msg)
    }

    override fun hideLoading() {
    }

    override fun handleIntentExtras(bundle: Bundle?) {
    }

    override fun initData() {
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun showBackButton(): Boolean  = false

    override fun getTitleText(): String? = null

}
