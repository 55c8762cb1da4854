/*
 * Loads the recommended subscription columns for one category `cid` and shows them in a list that
 * lets the user follow or unfollow each entry. In `initData`, `SubListPresenter` requests the
 * data, which comes back to `getRecSubColumns` as a JSON string and is turned into row maps for
 * `SubSearchAdapter`. Follow taps arrive as a `RecAddEvent` through EventBus and call
 * `subColFollow`, and `clickState` lets only one request run at a time. A successful result posts
 * `SubFolState` and `SubFolEvent`. This class also receives `SubFolEvent`, which flips the row's
 * state, and it reloads the list on `BackStateEvent`. EventBus registration starts in `initViews`
 * and ends in `onDestroy`.
 */
package com.galvovex.reader.subscribe.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.galvovex.reader.R
import com.galvovex.product.ReaderApplication
import com.galvovex.reader.base.NewsListBaseActivity
import com.galvovex.reader.common.EventMessages
import com.galvovex.reader.digital.callback.RequestCallback
import com.galvovex.reader.digital.util.DigitalModeUtil
import com.galvovex.product.memberCenter.ui.NewLoginActivity
import com.galvovex.reader.subscribe.presenter.SubFollowPresenter
import com.galvovex.reader.subscribe.presenter.SubListPresenter
import com.galvovex.reader.subscribe.adapter.SubSearchAdapter
import com.galvovex.reader.subscribe.view.MySubView
import com.galvovex.reader.subscribe.view.MySubscribeView
import com.galvovex.reader.subscribe.view.SubFollowView
import com.galvovex.reader.subscribe.bean.FolSubscribeBean
import com.galvovex.reader.subscribe.bean.RecSubscribeBean
import com.galvovex.reader.util.LogUtil
import com.galvovex.reader.util.ToastUtil
import com.igexin.sdk.PushManager
import kotlinx.android.synthetic.main.fragment_sub_recommend.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 栏目下的推荐订阅号列表页面，
 * 传入cid筛选换取推荐订阅数据，
 */
class SubHomeMoreActivityK : NewsListBaseActivity(), NewsListBaseActivity.ListRefreshListener, MySubView, MySubscribeView, SubFollowView {

    /**
     * Created in `initData` and recreated in `subFreshRecBackState` only if it is still null; its
     * callback into this view is `getRecSubColumns`.
     */
    var subListImlK: SubListPresenter? = null//关注推荐的界面实例
    /**
     * Stays null until a logged-in `RecAddEvent` arrives, and `subColFollow` does nothing while it
     * is null.
     */
    var subFollowImlK: SubFollowPresenter? = null//用于点击关注订阅号

    var mRecSubBean = RecSubscribeBean()//推荐订阅号实例
    var subFolBean = FolSubscribeBean()//关注订阅号实例
    // 推荐栏目数据信息
    var mRecColData = ArrayList<RecSubscribeBean.RecSubColsBean>()
    /**
     * Rows shared with `SubSearchAdapter`, each with keys id, url, name, state and context. State
     * holds the text "true" or "false", so `subFreshRecState` compares strings.
     */
    var dataList = ArrayList<HashMap<String, String>>()
    var adapter: SubSearchAdapter? = null
    var uid: String = ""
    var cid: String = ""
    var selectId: String = ""//当前选择项的id
    var type: String = "1"//当前 添加(1)或取消（0）订阅
    var isAdd: Boolean = false//是否添加
    /**
     * False while a follow request is in flight. `subHomeMoreAddEV` sets it false after starting a
     * request, and both callback paths set it back to true.
     */
    var clickState: Boolean = true
    /**
     * Read in `onDestroy` to decide whether other screens should be told to refresh.
     */
    var isSubFol: Boolean = false//二级推荐点击关注是否生效

    override fun initViews() {
        // These subscribers are sticky, so registering here also delivers the last sticky event of
        // each type that was already posted.
        EventBus.getDefault().register(this)
        setSwipeBackEnable(true)
        // The shared recommend layout is switched to list mode: the title bar and list are shown,
        // the other sections are hidden.
        sub_recommend_title_lay.visibility = View.VISIBLE
        sub_recommend_lay.visibility = View.GONE
        sub_recommend_lv.visibility = View.VISIBLE
        sub_recommend_bot_lay.visibility = View.GONE
    }

    override fun initData() {
        // An empty uid is sent when no account is signed in.
        uid = if (accountInfo != null) {
            accountInfo!!.uid.toString() + ""
        } else {
            ""
        }
        subListImlK = SubListPresenter(this, this)
        subListImlK?.loadRecSubColumns(cid, uid)//调用接口请求推荐 订阅
        //推荐订阅号列表适配器
        adapter = SubSearchAdapter(dataList, this, this)
        sub_recommend_lv.adapter = adapter
        sub_recommend_lv.init()
        sub_recommend_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // `isFastClick` drops repeated taps, so a double tap opens `SubMoreActivity` only
                // once.
                if (!DigitalModeUtil.isFastClick()) {
                    val intent = Intent()
                    intent.putExtra("cid", cid)
                    intent.setClass(this@SubHomeMoreActivityK, SubMoreActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_recommend
    }

    override fun readArguments(bundle: Bundle?) {
        //获取栏目cid值
        cid = bundle?.getString("cid").toString()
    }

    override fun enableSwipeBack(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.subscribe_recommend)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(error: String?) {
    }

    fun showException(errCode: String?) {
    }

    override fun showNetError() {
    }

    override fun onMyRefresh() {
    }

    override fun onMyGetBootom() {
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun getMySubscribe(str: String) {
    }

    override fun getRecSubColumns(str: String) {
        // An empty response is ignored and the list keeps its previous rows.
        if (str != "") {
            mRecSubBean = RecSubscribeBean.objectFromData(str)
            if (mRecSubBean != null) {
                if (mRecSubBean!!.isSuccess) {
                    if (mRecColData != null) {
                        // The old list is cleared before the reference is replaced with the list
                        // from the new response.
                        mRecColData!!.clear()
                    }
                    mRecColData = mRecSubBean!!.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>//推荐栏目数据列表
                    if (dataList != null) {
                        dataList!!.clear()
                    }
                    for (recCol in mRecColData!!) {
                        val map = HashMap<String, String>()
                        map.put("id", "" + recCol.columnID)
                        map.put("url", "" + recCol.imgUrl)
                        map.put("name", "" + recCol.columnName)
                        // The Boolean becomes "true" or "false" through string concatenation.
                        map.put("state", "" + recCol.isIsSubscribed)
                        map.put("context", "" + recCol.description)
                        dataList!!.add(map)
                    }

                    // A new footer is inflated on every successful load, but the check below
                    // attaches it only while the list has no footer. Reloads from `BackStateEvent`
                    // therefore never stack footers.
                    val footerView = LayoutInflater.from(this).inflate(R.layout.view_sub_footer, null)
                    val subFooterTv = footerView.findViewById<View>(R.id.sub_footer_tv) as TextView

                    subFooterTv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (!DigitalModeUtil.isFastClick()) {
                                val intent = Intent()
                                intent.putExtra("cid", cid)
                                intent.setClass(this@SubHomeMoreActivityK, SubMoreActivity::class.java)
                                startActivity(intent)
                            }
                        }
                    })

                    if (sub_recommend_lv.footerViewsCount != 1) {
                        sub_recommend_lv.addFooterView(footerView)
                    }
                    adapter?.notifyDataSetChanged()
                } else {
                    // When the response is not successful, the list is left unchanged and the
                    // server message is shown.
                    if (mRecSubBean != null) ToastUtil.show(this, "" + mRecSubBean!!.msg)
                }
            }
        }
    }


    fun subColFollow() {
        // The uid is read again because the user may have logged in since `initData` ran.
        uid = if (accountInfo != null) {
            accountInfo!!.uid.toString() + ""
        } else {
            ""
        }
        if (subFollowImlK != null) {
            val clientid = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext())
            // `type` and `selectId` were set just before by `subHomeMoreAddEV`. "1" follows and
            // "0" unfollows.
            subFollowImlK!!.followColumn(uid, selectId, type, clientid,object :RequestCallback<Any?>{
                override fun onStart() {
                }

                override fun onFail(`object`: Any?) {
                    onFollowFailed(`object` as String)
                }

                override fun onSuccess(`object`: Any?) {
                   handleFollowResult(`object` as String)
                }

                fun handleFollowResult(result: String?) {
                    if (result != "" && result != null) {
                        subFolBean = FolSubscribeBean.objectFromData(result)
                        if (subFolBean != null) {
                            // 只处理返回结果中的第一项
                            for (it in subFolBean.cids) {
                                if (it.isSuccess) {
                                    // Marks that `onDestroy` must post `BackStateEvent`.
                                    isSubFol = true
                                    EventBus.getDefault().post(EventMessages.SubFolState(true, it.cid, subFolBean.type))
                                    // This activity is subscribed to `SubFolEvent` too, so this
                                    // post also flips the selected row's state here.
                                    EventBus.getDefault().post(EventMessages.SubFolEvent(true))
                                    ToastUtil.show(this@SubHomeMoreActivityK, "" + it.msg)
                                }
                                break
                            }
                        }
                    }
                    // The guard is released whatever the parsed result, including an empty
                    // response.
                    clickState = true
                }

                fun onFollowFailed(result: String) {
                    clickState = true
                    ToastUtil.show(this@SubHomeMoreActivityK, resources.getString(R.string.sub_dy_fail))
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent only if at least one follow succeeded, so earlier screens reload only when
        // something changed.
        if (isSubFol) EventBus.getDefault().post(EventMessages.BackStateEvent(true))
        EventBus.getDefault().unregister(this)
    }

    //我的订阅接收添加/取消订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subHomeMoreAddEV(subRecAddMessEvent: EventMessages.RecAddEvent) {
        isAdd = subRecAddMessEvent.add
        selectId = subRecAddMessEvent.colsId
        LogUtil.log("====subRecAddEV====" + subRecAddMessEvent.add, "========" + subRecAddMessEvent.colsId)

        // Example: an event with `add` = false sends type "0", which is an unfollow request.
        if (isAdd) {
            type = "1"
        } else {
            type = "0"
        }
        // When the user is not logged in, no request is sent and `clickState` stays unchanged. The
        // login screen opens instead.
        if (readApp.isLogins) {
            subFollowImlK = SubFollowPresenter(this)
            // A second event that arrives before the first request finishes is dropped. Its
            // `selectId` and `type` have still replaced the stored values.
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            val intent = Intent()
            intent.setClass(this, NewLoginActivity::class.java)
            startActivity(intent)
            ToastUtil.show(mContext, resources.getString(R.string.please_login))
        }
    }

    //订阅状态变化后，切换当前选择项在推荐列表中的订阅状态
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecState(event: EventMessages.SubFolEvent) {
        LogUtil.log("====subFreshRecState====", "====SubHomeMoreActivityK====" + event.refresh)
        // The state is toggled, not read from the server. Example: a row with id equal to
        // `selectId` and state "false" becomes "true". Every row with that id is toggled.
        if (event.refresh) {
            for (row in dataList!!) {
                if (row!!.get("id") == selectId) {
                    row!!.put("state", if (row!!.get("state") == "true") "false" else "true")
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    //添加/取消订阅状态返回页面刷新推荐列表状态
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecBackState(event: EventMessages.BackStateEvent) {
        LogUtil.log("====subFreshRecBackState====", "====SubHomeMoreActivityK====" + event.refresh)
        if (event.refresh) {
            uid = if (accountInfo != null) {
                accountInfo!!.uid.toString() + ""
            } else {
                ""
            }
            // A fresh uid and the stored `cid` are used to request the whole list again, and
            // `getRecSubColumns` then rebuilds it.
            if (subListImlK == null) {
                subListImlK = SubListPresenter(this, this)
            }
            subListImlK?.loadRecSubColumns(cid, uid)
        }
    }
}
