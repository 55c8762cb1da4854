/*
 * Lists the signed-in user's paid comments with pull-to-refresh and load-more. initData builds the
 * adapter over payDataList and requests page 0 through MyPayListPresenter. onMyRefresh and
 * onMyGetBootom set the inherited isRefresh and isGetBootom flags and pageNum before asking for a
 * page. getMyPayListView then uses those flags to decide whether the reply replaces or extends the
 * rows. The footer set after each reply shows whether another page may exist.
 */
package com.galvovex.reader.pay.ui

import android.os.Bundle
import android.view.View
import com.galvovex.reader.R
import com.galvovex.reader.base.NewsListBaseActivity
import com.galvovex.reader.pay.PayCommentBean
import com.galvovex.reader.pay.adapter.MyPayListAdapter
import com.galvovex.reader.pay.presenter.MyPayListPresenter
import com.galvovex.reader.pay.view.MyPayListView
import com.galvovex.reader.util.LogUtil
import com.galvovex.reader.util.NetworkUtil
import com.galvovex.reader.util.ToastUtil
import kotlinx.android.synthetic.main.activity_my_pay_comment.*

class MyPayCommentActivityK : NewsListBaseActivity(),
    NewsListBaseActivity.ListRefreshListener, MyPayListView {
    var myPayListAdapterK: MyPayListAdapter? = null
    var payBean: PayCommentBean? = null
    // The adapter receives this list instance in initData, so rows are changed in place and
    // followed by notifyDataSetChanged.
    var payDataList: ArrayList<PayCommentBean.ListBean>? = ArrayList<PayCommentBean.ListBean>()
    var pageNum: Int = 0
    var myPayListPresenterImlK: MyPayListPresenter? = null

    var uid: String= ""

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

    override fun initViews() {
        setSwipeBackEnable(true)
    }

    override fun initData() {
        // Concatenating with an empty string turns the account uid into the string the presenter
        // takes.
        uid = "" + getAccountInfo().uid
        payBean = PayCommentBean()
        myPayListAdapterK = MyPayListAdapter(payDataList, this)
        my_pay_comment_lv.adapter = myPayListAdapterK
        myPayListPresenterImlK = MyPayListPresenter(this)
        myPayListPresenterImlK?.loadMyPayList(uid, "" + pageNum)

        setListView(my_pay_comment_lv, this)

        LogUtil.d("=====uid======", "" + getAccountInfo().uid)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_pay_comment
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getActivityTitle(): String {
        return resources.getString(R.string.interaction_my_pay)
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun onMyRefresh() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            isRefresh = true
            isGetBootom = false
            pageNum = 0

            myPayListPresenterImlK?.loadMyPayList(uid, "" + pageNum)
        } else {
            ToastUtil.showShort(this, resources.getString(R.string.network_error))
        }
        // These run right after the request is sent, not when the reply arrives. The spinner stops
        // and the footer hides while page 0 is still loading.
        addFootViewForPayListView(false)
        my_pay_comment_lv.onRefreshComplete()
    }

    override fun onMyGetBootom() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            isRefresh = false
            isGetBootom = true
            // pageNum advances before the request, and only when the network is available. It is
            // not stepped back if that page comes back empty.
            ++pageNum

            myPayListPresenterImlK?.loadMyPayList(uid, "" + pageNum)
        } else {
            ToastUtil.showShort(mContext, resources.getString(R.string.network_error))
            addFootViewForPayListView(false)
        }
    }


    override fun getMyPayListView(bean: PayCommentBean?) {
        if (bean != null) {
            if (bean.isSuccess && bean.list != null && bean.list.size > 0) {
                // A refresh clears the old rows before appending page 0, while a load-more only
                // appends.
                if (isRefresh) {
                    if (payDataList == null) {
                        payDataList = ArrayList();
                    } else {
                        payDataList?.clear();
                    }
                }
                if (isGetBootom) {
                    if (payDataList == null) {
                        payDataList = ArrayList();
                    }
                }
                payDataList?.addAll(bean.list)
                myPayListAdapterK?.notifyDataSetChanged()
                // A page of 10 or more items keeps the load-more footer, since a shorter page is
                // taken as the last one. For example, 10 rows show the footer and 7 hide it.
                if (bean.list.size >= 10) {
                    addFootViewForPayListView(true)
                } else {
                    addFootViewForPayListView(false)
                }

            } else {
                // A failed or empty reply keeps the rows already shown and only hides the footer,
                // whereas a null bean hides the whole list.
                addFootViewForPayListView(false)
            }
        } else {
            my_pay_comment_lv.visibility = View.GONE
        }
    }
}
