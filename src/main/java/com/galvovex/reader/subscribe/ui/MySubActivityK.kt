/*
 * Shows the user's subscribed columns in a refreshable list. initData requests the first page from
 * MySubPresenter, whose reply comes back through getMySubscribe. There each subscription is
 * flattened into a string map with id, url, name, context and time entries for MySubAdapter.
 * pageNum, isMyRefresh and isGetMore are the state shared between the list callbacks and that
 * reply handler. A sticky EventBus BackStateEvent with needRefresh set triggers a full reload, and
 * the text button opens SubMoreActivity for the cid taken from the extras.
 */
package com.galvovex.reader.subscribe.ui

import android.content.Intent
import android.os.Bundle
import com.galvovex.reader.R
import com.galvovex.reader.base.NewsListBaseActivity
import com.galvovex.reader.common.EventMessages
import com.galvovex.reader.digital.util.DigitalModeUtil
import com.galvovex.reader.subscribe.presenter.MySubPresenter
import com.galvovex.reader.subscribe.adapter.MySubAdapter
import com.galvovex.reader.subscribe.view.MySubView
import com.galvovex.reader.subscribe.bean.MySubscribeBean
import com.galvovex.reader.util.LogUtil
import com.galvovex.reader.util.ToastUtil
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.fragment_sub_my_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MySubActivityK : NewsListBaseActivity(), NewsListBaseActivity.ListRefreshListener, MySubView {
    var subMyPreImlK: MySubPresenter? = null
    var subMyBean: MySubscribeBean = MySubscribeBean()
    var adapter: MySubAdapter? = null
    /**
     * The adapter gets this same list instance, so every update mutates it and then calls
     * notifyDataSetChanged.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    var isMyRefresh = false
    var isGetMore = false
    var pageNum = 0
    var uid = ""
    var cid = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_my_list
    }

    override fun initViews() {
        setSwipeBackEnable(true)
        // This is registered here and unregistered in onDestroy. Because the subscriber is sticky,
        // the latest BackStateEvent is delivered right at registration.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        // Without an account, uid is empty and is still sent to the presenter.
        uid = if (getAccountInfo() != null) (getAccountInfo()!!.uid.toString() + "") else ""
        setListView(sub_my_lv, this)
        subMyPreImlK = MySubPresenter(this)
        // The third argument is passed as "0" on every load in this class.
        subMyPreImlK?.loadMySubscribe(uid, pageNum.toString(), "0")
        adapter = MySubAdapter(dataList, this, this)
        sub_my_lv.adapter = adapter
        sub_my_lv.onRefreshComplete()

        sub_my_tv.setOnClickListener {
            if (!DigitalModeUtil.isFastDoubleClick()) {
                var intent = Intent()
                intent.putExtra("cid", cid)
                intent.setClass(this, SubMoreActivity::class.java)
                startActivity(intent)
            }

        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        cid = extras?.getString("cid").toString()
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getActivityTitle(): String {
        return resources.getString(R.string.sub_my)
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(msg: String) {

    }

    fun showException(msg: String) {

    }

    override fun showNetError() {

    }

    override fun onMyRefresh() {
        pageNum = 0
        isMyRefresh = true
        isGetMore = false
        LogUtil.d("=====onMyRefresh====", "=====pageNum====" + pageNum)
        subMyPreImlK?.loadMySubscribe(uid, pageNum.toString(), "0")
    }

    override fun onMyGetBootom() {
        LogUtil.d("=====onMyGetBootom====", "=====pageNum====" + pageNum)

        isMyRefresh = false
        isGetMore = true
        // pageNum is not advanced here. getMySubscribe increments it only after a non-empty page,
        // so an empty or failed load asks for the same page again next time.
        subMyPreImlK?.loadMySubscribe(uid, pageNum.toString(), "0")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getMySubscribe(str: String) {
        if (str != "") {
            subMyBean = MySubscribeBean.objectFromData(str)
            if (subMyBean != null) {
                if (subMyBean.isSuccess) {
                    if (isMyRefresh) {
                        dataList.clear()
                    }
                    if (subMyBean.sublist != null && subMyBean.sublist.size > 0) {
                        // For example, a refresh loads page 0 with 8 items, pageNum becomes 1, and
                        // the next bottom pull requests page "1".
                        pageNum++
                        for (i in subMyBean.sublist.indices) {
                            val map = HashMap<String, String>()
                            map["id"] = subMyBean.sublist.get(i).columnID.toString() + ""
                            map["url"] = subMyBean.sublist.get(i).imgUrl.toString() + ""
                            map["name"] = subMyBean.sublist.get(i).columnName.toString() + ""
                            map["context"] = subMyBean.sublist.get(i).lastetArTitle.toString() + ""
                            // updateTime must match this pattern. ArrowRefreshHeader.friendlyTime
                            // turns the parsed date into relative text, and a null or empty value
                            // leaves time blank.
                            val pattern = "yyyy-MM-dd HH:mm:ss"
                            val dateFormat = SimpleDateFormat(pattern)
                            if (subMyBean.sublist.get(i).updateTime != null && subMyBean.sublist.get(
                                    i
                                ).updateTime != ""
                            ) {
                                val updateDate = dateFormat.parse(subMyBean.sublist.get(i).updateTime)
                                map["time"] = ArrowRefreshHeader.friendlyTime(updateDate) + ""
                            } else {
                                map["time"] = ""
                            }
                            dataList.add(map)
                        }
                        addFootViewForListView(dataList.size > 0)
                        sub_my_lv.onRefreshComplete()
                        // The mode flags are cleared only after a non-empty page. After an empty
                        // or failed reply they stay as the last refresh or load-more set them.
                        isMyRefresh = false
                        isGetMore = false
                    } else {
                        if (isMyRefresh) {
                            dataList.clear()
                        }
                        addFootViewForListView(false)
                    }
                    addFootViewForListView(false)
                } else {
                    // On a failed refresh the old rows are removed before the server msg is shown
                    // as a toast; on a failed load-more they remain.
                    if (isMyRefresh && dataList != null) {
                        this.dataList.clear()
                    }
                    ToastUtil.showShort(this, subMyBean.msg)
                }
            }
        } else {
            addFootViewForListView(false)
        }

        // The sub-list footer appears only when more than 20 rows have accumulated across pages.
        // For example, 21 rows show it and 20 do not.
        if (dataList != null && dataList.size > 20) {
            addFootViewForSubListView(true, resources.getColor(R.color.white))
        } else {
            addFootViewForSubListView(false, resources.getColor(R.color.white))
        }
        adapter?.notifyDataSetChanged()
        sub_my_lv.onRefreshComplete()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subMyRecState(event: EventMessages.BackStateEvent) {
        //带有Sticky的注解，这样，在EventBus.getDefault().register(this)订阅事件是，会向订阅者发送最新的事件。
        LogUtil.d("====subMyRecState====", "====MySubActivityK====" + event.needRefresh)
        if (event.needRefresh) {
            // This runs the same page-0 reload as pull-to-refresh. If the event arrives before
            // initData creates the presenter, the ?. call sends no request.
            onMyRefresh()
        }
    }

}
