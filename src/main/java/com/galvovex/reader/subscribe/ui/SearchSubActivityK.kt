/*
 * Searches subscription columns within the group whose id arrives as "cid", lists the hits and
 * lets the user follow or unfollow one. A search goes through SubSearchPresenter, which hands raw
 * response text back to searchSubColumnsView. That method rebuilds the shared dataList, which the
 * adapter renders. A follow or cancel request arrives as a sticky RecAddEvent and must pass the
 * login and phone-binding checks before SubFollowPresenter sends it. A successful request posts
 * RecStateEvent, which flips the matching row's "state". BackStateEvent re-runs the current search
 * with a refreshed uid.
 */
package com.galvovex.reader.subscribe.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galvovex.reader.R
import com.galvovex.product.ReaderApplication
import com.galvovex.reader.base.BaseActivity
import com.galvovex.reader.common.EventMessages.BackStateEvent
import com.galvovex.reader.common.EventMessages.RecAddEvent
import com.galvovex.reader.common.EventMessages.RecStateEvent
import com.galvovex.reader.digital.callback.RequestCallback
import com.galvovex.product.memberCenter.ui.NewLoginActivity
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2
import com.galvovex.reader.subscribe.adapter.SubSearchAdapter
import com.galvovex.reader.subscribe.bean.FolSubscribeBean
import com.galvovex.reader.subscribe.bean.SearchSubscribeBean
import com.galvovex.reader.subscribe.presenter.SubFollowPresenter
import com.galvovex.reader.subscribe.presenter.SubSearchPresenter
import com.galvovex.reader.subscribe.view.SubFollowView
import com.galvovex.reader.subscribe.view.SubSearchView
import com.galvovex.reader.util.EditTextHelper
import com.galvovex.reader.util.LogUtil
import com.galvovex.reader.util.StringUtil
import com.galvovex.reader.util.ToastUtil
import com.igexin.sdk.PushManager
import kotlinx.android.synthetic.main.fragment_sub_more.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchSubActivityK : BaseActivity(), TextView.OnEditorActionListener,SubSearchView, SubFollowView {
    /**
     * Direction of the latest RecAddEvent; it only feeds the "1"/"0" choice stored in type.
     */
    var isAdd = false
    /**
     * Becomes true once any follow request succeeds, and stays true for the life of the screen;
     * onDestroy reads it to decide whether to post BackStateEvent(true).
     */
    var isSubFol = false
    var softInputManager: EditTextHelper? = null
    var subSearchImlK: SubSearchPresenter? = null
    var subFollowImlK: SubFollowPresenter? = null
    var adapter: SubSearchAdapter? = null
    /**
     * Stays an empty string when there is no accountInfo. It is re-read before each follow request
     * and on each BackStateEvent, so a login made elsewhere is picked up.
     */
    var uid = ""
    /**
     * Nullable because the bundle may lack the key; every search path returns early while this is
     * null or empty.
     */
    var cid: String? = ""
    /**
     * Column id from the latest RecAddEvent. It is both the target of the follow request and the
     * key used to find the row to flip in subFreshRecState.
     */
    var selectId = ""
    var type = "1"

    override fun getLayoutId(): Int = R.layout.fragment_sub_more

    override fun readArguments(bundle: Bundle?) {
        cid = bundle?.getString("cid")
    }

    override fun initData() {
        uid = if (accountInfo == null) "" else accountInfo!!.getUid().toString()
        softInputManager = EditTextHelper.create(sub_more_search_tv)
        sub_more_search_tv.setOnEditorActionListener(this@SearchSubActivityK)
        // The click is performed before the listener on the next line is attached, so it does not
        // run that listener.
        sub_more_search_tv.performClick()
        sub_more_search_tv.setOnClickListener { layout_error.visibility = View.GONE }
        subSearchImlK = SubSearchPresenter(this)
        // The adapter holds this same dataList instance, so later changes to the list only appear
        // after notifyDataSetChanged.
        adapter = SubSearchAdapter(dataList, this@SearchSubActivityK, this as Activity)
        sub_more_lv.adapter = adapter
        sub_more_search_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                softInputManager?.hideSoftInput()
                val search = sub_more_search_tv.text.toString()
                // An empty query or a missing cid sends no request, but the keyboard is still
                // hidden.
                if (search == "") return
                if (cid == null || cid == "") return
                subSearchImlK?.searchSubColumns(cid!!, uid, search)
            }
        })

    }

    override fun handleBackPressed(): Boolean {
        softInputManager?.hideSoftInput()
        return true
    }

    override fun getActivityTitle(): String = resources.getString(R.string.sub_search_title)

    fun showException(msg: String?) {}

    /**
     * BackStateEvent is posted only when a follow succeeded during this screen's lifetime, and it
     * is posted before this object unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isSubFol) {
            EventBus.getDefault().post(BackStateEvent(true))
        }
        EventBus.getDefault().unregister(this)
    }

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(msg: String?) {

    }

    override fun showNetError() {

    }

    /**
     * Handles three outcomes. Text that parses as a success with rows fills the list; a success
     * with no rows and a non-success response each show the error layout with a toast; empty text
     * does the same with a different error string. For example, a success with zero subCols hides
     * the list but leaves view_error_tv with whatever text it had before.
     */
    override fun searchSubColumnsView(data: String) {
        if (data != "") {
            subSearchBean = SearchSubscribeBean.objectFromData(data)
            if (subSearchBean == null) return
            if (subSearchBean.isSuccess) {
                // The list is cleared only on a successful response; the failure branches hide the
                // list but keep its old rows.
                dataList.clear()
                if (subSearchBean.subCols != null && subSearchBean.subCols.size > 0) {
                    subSearchBean.subCols.forEach {
                        // Each value is built by string concatenation, so a null field becomes
                        // "null" and the subscribed flag becomes "true" or "false", the exact text
                        // that subFreshRecState compares against.
                        val map = HashMap<String, String>()
                        map.put("id", "" + it.columnID)
                        map.put("url", "" + it.imgUrl)
                        map.put("name", "" + it.columnName)
                        map.put("context", "" + it.description)
                        map.put("state", "" + it.isIsSubscribed)
                        dataList.add(map)
                    }
                    adapter?.notifyDataSetChanged()
                    layout_error.visibility = View.GONE
                    sub_more_sort_lay.visibility = View.GONE
                    sub_more_lv.visibility = View.VISIBLE
                } else {
                    layout_error.visibility = View.VISIBLE
                    sub_more_sort_lay.visibility = View.GONE
                    sub_more_lv.visibility = View.GONE
                    ToastUtil.show(this@SearchSubActivityK, "暂无相关订阅号信息!")
                }
            } else {
                layout_error.visibility = View.VISIBLE
                view_error_tv.text = resources.getString(R.string.sub_search_no_data)
                sub_more_sort_lay.visibility = View.GONE
                sub_more_lv.visibility = View.GONE
                ToastUtil.show(this@SearchSubActivityK, subSearchBean.msg)
            }

        } else {
            layout_error.visibility = View.VISIBLE
            view_error_tv.text = resources.getString(R.string.sub_no_data)
            sub_more_sort_lay.visibility = View.GONE
            sub_more_lv.visibility = View.GONE
            ToastUtil.show(this@SearchSubActivityK, "暂无相关订阅号信息!")
        }
    }

    var subSearchBean = SearchSubscribeBean()
    var subFolBean = FolSubscribeBean()
    /**
     * Acts as a gate so only one follow request is in flight at a time. It is cleared in both
     * onSuccess and onFail, so a failed request does not lock the button.
     */
    var clickState = true

    /**
     * Sends uid, selectId, type and the push client id from PushManager. The outcome is judged
     * only from the first entry of the parsed cids list.
     */
    fun subColFollow() {
        uid = if (accountInfo == null) "" else accountInfo!!.getUid().toString()
        subFollowImlK?.followSubColumn(uid, selectId, type, PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()), object : RequestCallback<String> {

            override fun onStart() {

            }

            override fun onSuccess(result: String?) {
                // A null or empty result changes nothing but still reopens clickState.
                if (result != null && result != "") {
                    subFolBean = FolSubscribeBean.objectFromData(result)
                    if (subFolBean != null) {
                        // 只看第一个栏目的结果
                        val first = subFolBean.getCids().firstOrNull()
                        if (first != null && first.isSuccess) {
                            isSubFol = true
                            // subFreshRecState in this same class receives this event and toggles
                            // the row whose id equals selectId.
                            EventBus.getDefault().post(RecStateEvent(true))
                        }
                    }
                }
                clickState = true
            }

            override fun onFail(result: String) {
                clickState = true
                ToastUtil.show(this@SearchSubActivityK, resources.getString(R.string.sub_dy_fail))
            }

        })
    }


    var dataList: ArrayList<HashMap<String, String>> = ArrayList()

    //收藏
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecAddEV(subRecAddMessEvent: RecAddEvent) {
        isAdd = subRecAddMessEvent.add
        selectId = subRecAddMessEvent.colsId
        LogUtil.log("====subRecAddEV====" + subRecAddMessEvent.add, "========" + subRecAddMessEvent.colsId)
        type = if (isAdd) "1" else "0" //"1"收藏 "0" 取消收藏
        // A user who is not logged in is sent to the login screen and no request is made.
        if (readApp.isLogins) {
            //需要绑定手机号时先跳转到绑定页面
            if (accountInfo != null && accountInfo!!.uType > 0 && StringUtil.isEmpty(accountInfo!!.mobile) && resources.getString(R.string.isMustBingPhone) == "1") {

                val intent = Intent()
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                intent.putExtras(bundle)
                intent.setClass(mContext, NewRegisterActivity2::class.java)
                startActivity(intent)
                ToastUtil.show(mContext, resources.getString(R.string.please_bing_phone_msg))
                return
            }
            // A new presenter is created on every accepted event; subColFollow only runs if this
            // has happened first.
            subFollowImlK = SubFollowPresenter(this@SearchSubActivityK)
            // While a request is pending, further events still overwrite isAdd, selectId and type,
            // but they send nothing.
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            var intent = Intent()
            intent.setClass(this@SearchSubActivityK, NewLoginActivity::class.java)
            startActivity(intent)
            ToastUtil.show(mContext, resources.getString(R.string.please_login))
        }
    }


    /**
     * Consumes only the search IME action and returns false for every other action. dataList is
     * cleared before the query is checked, even when no request follows.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var flag = false
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            dataList.clear()
            softInputManager?.hideSoftInput()
            val search = sub_more_search_tv.text.toString()
            if (search != "" && cid != null && cid != "") {
                subSearchImlK?.searchSubColumns(cid!!, uid, search)
            }
            flag = true
        }
        return flag
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecState(event: RecStateEvent) {
        LogUtil.log("====subFreshRecState====", "====SearchSubActivityK====" + event.state)
        if (event.state) {
            // Every row with a matching id is toggled: "true" becomes "false", and any other
            // value, "null" included, becomes "true".
            dataList.forEach {
                if (it.get("id") == selectId) {
                    it.set("state", if (it.get("state") == "true") "false" else "true")
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecBackState(event: BackStateEvent) {
        LogUtil.log("====subFreshRecBackState====", "====SearchSubActivityK====" + event.state)
        // A false state does nothing. Otherwise the presenter is created if needed, and the same
        // empty-query and cid guards as a manual search apply.
        if (event.state) {
            uid = if (accountInfo == null) "" else accountInfo!!.getUid().toString()
            if (subSearchImlK == null) {
                subSearchImlK= SubSearchPresenter(this)
            }
            val search = sub_more_search_tv.text.toString()
            if (search == "") return
            if (cid == null || cid == "") return
            subSearchImlK?.searchSubColumns(cid!!, uid, search)
        }
    }

}
