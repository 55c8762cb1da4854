/*
 * Shows a subscription screen for one column. If the user has subscriptions, it shows a list of
 * their subscribed columns' articles, headed by a strip of recommended columns. Otherwise it shows
 * a grid of recommended columns to pick from. SubListPresenter sends two requests, and each reply
 * arrives in getMySubscribe or getRecSubColumns. Each callback stores its parsed bean and sets its
 * loaded flag. Once both flags are set, showRecommend(rec, home) builds the rows for SubAdapter,
 * then clears both flags. The shared fields page, refreshing and loadingMore decide whether rows
 * are rebuilt or kept. Taps in the grid build selectedIds, and submitting them through
 * SubFollowPresenter reloads both requests on success. Sticky EventBus events trigger reloads; the
 * fragment registers for them in initViews and unregisters in onDestroy.
 */
package com.galvovex.reader.subscribe.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.galvovex.reader.R
import com.galvovex.product.ReaderApplication
import com.galvovex.reader.base.NewsListBaseFragment
import com.galvovex.product.bean.Column
import com.galvovex.reader.config.AppConfig
import com.galvovex.reader.common.EventMessages
import com.galvovex.reader.digital.util.DigitalModeUtil
import com.galvovex.reader.digital.callback.RequestCallback
import com.galvovex.product.memberCenter.ui.NewLoginActivity
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2
import com.galvovex.reader.subscribe.adapter.RecommendAdapter
import com.galvovex.reader.subscribe.adapter.SubAdapter
import com.galvovex.reader.subscribe.view.MySubView
import com.galvovex.reader.subscribe.view.MySubscribeView
import com.galvovex.reader.subscribe.view.SubFollowView
import com.galvovex.reader.subscribe.presenter.SubFollowPresenter
import com.galvovex.reader.subscribe.presenter.SubListPresenter
import com.galvovex.reader.subscribe.bean.FolSubscribeBean
import com.galvovex.reader.subscribe.bean.HomeSubscribeBean
import com.galvovex.reader.subscribe.bean.RecSubscribeBean
import com.galvovex.reader.util.LogUtil
import com.galvovex.reader.util.NetworkUtil
import com.galvovex.reader.util.StringUtil
import com.galvovex.reader.util.ToastUtil
import com.igexin.sdk.PushManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_sub_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements the view callbacks of both presenters, so the same instance is passed as both
 * arguments to SubListPresenter and to SubFollowPresenter.
 */
class SubListFragmentK : NewsListBaseFragment(), View.OnClickListener, NewsListBaseFragment.OnRefreshLoadListener, RecommendAdapter.OnSubscribeListener, MySubView, MySubscribeView, SubFollowView {

    /**
     * Set by showRecommend(rec, home): true routes the screen to the recommendation grid instead
     * of the subscription list.
     */
    var noData = false
    /**
     * These two flags join the two asynchronous replies: the combined view is built only when both
     * are true, and showRecommend(rec, home) resets both to false.
     */
    private var mySubLoaded = false
    private var recSubLoaded = false
    /**
     * The last parsed replies; they start as empty beans, so when a later reply is empty the
     * previous bean is reused.
     */
    private var recBean = RecSubscribeBean()
    private var homeBean = HomeSubscribeBean()
    private var sublistBean = HomeSubscribeBean.SublistBean()
    private var recColumns = arrayListOf<RecSubscribeBean.RecSubColsBean>()
    /**
     * Grid rows for RecommendAdapter with keys id, url, name and state; state holds the strings
     * "true" or "false" and drives selectedIds.
     */
    private var exploreItems = arrayListOf<HashMap<String, String>>()
    /**
     * At most four recommended columns, rebuilt on refresh only; the same list is handed to
     * SubAdapter in initViews.
     */
    private var recItems = arrayListOf<HashMap<String, String>>()
    /**
     * List rows handed to SubAdapter; the code only clears and appends to it, never reassigns it,
     * and then calls notifyDataSetChanged.
     */
    private var subItems = arrayListOf<HashMap<String, String>>()
    private var recommendAdapter: RecommendAdapter? = null
    private var subAdapter: SubAdapter? = null
    /**
     * A single Intent is reused by every navigation click, so each click overwrites "cid" and the
     * target class before calling startActivity.
     */
    val intent = Intent()

    var column: Column = Column()
    var userId: String = ""
    /**
     * Comma-separated ids of the selected grid columns, e.g. "3,7"; it is empty when nothing is
     * selected.
     */
    private var selectedIds: String = ""
    /**
     * Sent to follow as the request type; every assignment in this class sets it to "1".
     */
    private var requestType = "1"
    /**
     * Reset to 0 by refresh, login, back and subscribe events. showRecommend(rec, home) increments
     * it when the list branch is taken. It is sent as the page to loadRecSubscribe and used in the
     * page * 20 footer check.
     */
    var page = 0 // 当前页码
    var presenter: SubListPresenter? = null
    private var subscribePresenter: SubFollowPresenter? = null
    var hasSelected: Boolean = false
    var subscribeSuccess = false

    /**
     * Mode flags for the current load: refreshing && !loadingMore clears and rebuilds the rows,
     * while load-more keeps them; both become false after the list is built.
     */
    var refreshing = true // 当前是否在刷新
    var loadingMore = false // 当前是否在加载更多

    /**
     * Ignores msg: it shows the error layout and the generic network-error toast, the same as
     * showNetError.
     */
    override fun showError(msg: String?) {
        showErrorView(true)
        ToastUtil.show(mContext, resources.getString(R.string.network_error))
    }

    /**
     * Passing false hides the error layout and calls showLoading, which shows the spinner only
     * when no refresh or load-more is running.
     */
    fun showErrorView(isShow: Boolean) {
        if (isShow) {
            ///隐藏avi
            hideLoading()
            layout_error.visibility = View.VISIBLE
        } else {
            showLoading()
            layout_error.visibility = View.GONE
        }
    }

    override fun showNetError() {
        showErrorView(true)
        ToastUtil.show(mContext, resources.getString(R.string.network_error))
    }

    override fun showLoading() {
        // The centre spinner appears only for loads that are neither a refresh nor a load-more.
        if (!refreshing && !loadingMore) {
            avloadingprogressbar.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        avloadingprogressbar.visibility = View.GONE
    }

    /** 提交订阅 */
    fun submitSubscribe() {
        // The uid as a string, or "" when there is no account; "" is the value the rest of the
        // class treats as logged out.
        userId = if (account != null) account!!.uid.toString() + "" else ""
        // Follows the selectedIds columns for this user, sending the push client id that
        // PushManager returns for the application context.
        subscribePresenter?.follow(userId, selectedIds, requestType, PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext), object : RequestCallback<Any?> {
            override fun onFail(result: Any?) {
                // The failure result is cast to String, and the only effect is the failure toast.
                handleError(result as String)
            }

            override fun onSuccess(result: Any?) {
                handleSuccess(result as String?)
            }

            override fun onStart() {

            }

            private fun handleError(result: String) {
                ToastUtil.show(context, resources.getString(R.string.sub_dy_fail))
            }

            private fun handleSuccess(result: String?) {
                // A null or empty reply shows nothing at all, not even a toast.
                if (result != null && result != "") {
                    // The follow counts as successful if at least one cids entry reports
                    // isSuccess; e.g. three entries with one success give true.
                    subscribeSuccess = false
                    val folSubscribeBean = FolSubscribeBean.objectFromData(result)
                    if (folSubscribeBean != null) {
                        if (folSubscribeBean.cids.size - 1 >= 0) {
                            for (i in 0..folSubscribeBean.cids.size - 1) {
                                if (folSubscribeBean.cids[i].isSuccess) subscribeSuccess = true
                            }
                        }
                    }
                    // On success the paging state is reset and both requests reloaded, so the list
                    // is rebuilt from page 0 with the new subscriptions. The button label returns
                    // to "explore more" because the selection is consumed.
                    if (subscribeSuccess) {
                        page = 0 // 当前页码
                        loadingMore = false // 当前是否在加载更多
                        refreshing = true // 当前是否在刷新
                        noData = false
                        hasSelected = false
                        sub_recommend_tv.text = resources.getString(R.string.sub_explore_more)
                        // The presenter is created here if none exists yet, e.g. if initViews has
                        // not run.
                        if (presenter == null)
                            presenter = SubListPresenter(this@SubListFragmentK, this@SubListFragmentK)
                        presenter?.loadMySubscribe(column.columnId.toString(), userId)
                        presenter?.loadRecSubscribe(userId, page.toString(), "1")
                        ToastUtil.show(context, resources.getString(R.string.sub_dy_success))
                    } else {
                        ToastUtil.show(context, resources.getString(R.string.sub_dy_fail))
                    }
                }
            }

        })
    }

    ///  获取推荐订阅栏目数据
    override fun getRecSubColumns(result: String) {
        // An empty reply keeps the previous recBean but still marks its half as loaded, so the
        // combined view can be built with stale recommendations.
        if (result != "") {
            recBean = RecSubscribeBean.objectFromData(result)
            if(recBean!=null) {
                recSubLoaded = true
                if (mySubLoaded && recSubLoaded) showRecommend(recBean, homeBean)
                // For a logged-out user the grid is also filled directly from the recommendations,
                // independent of the subscription reply.
                if (!app.isLogins) showRecommend(recBean)
            }
        } else {
            recSubLoaded = true
            if (mySubLoaded && recSubLoaded) showRecommend(recBean, homeBean)
        }
        // Every recommendation reply hides the spinner, whichever branch ran.
        avloadingprogressbar.visibility = View.GONE
    }

    override fun getMySubscribe(result: String) {
        if (!result.equals("")) {
            // Only a non-empty reply replaces homeBean; an empty one just marks this half loaded
            // and leaves the spinner as it is.
            homeBean = HomeSubscribeBean.objectFromData(result)
            mySubLoaded = true
            if (mySubLoaded && recSubLoaded) showRecommend(recBean, homeBean)
            avloadingprogressbar.visibility = View.GONE
        } else {
            mySubLoaded = true
        }
    }

    /**
     * Chooses between the subscription list and the recommendation grid, then builds rows. Trace:
     * sublist empty with sublistSize -1 gives the grid, while sublist empty with sublistSize 0
     * gives the list and page++. The sublistSize check below overrides earlier decisions; e.g. a
     * null sublist with sublistSize 5 ends with noData false.
     */
    fun showRecommend(recBean: RecSubscribeBean?, homeBean: HomeSubscribeBean?) {
        if (homeBean != null && homeBean.isSuccess) {
            if (homeBean.sublist != null) {
                if (homeBean.sublist.size <= 0 && homeBean.sublistSize < 0) {
                    ///  如果订阅接口返回的total小于0，则显示推荐栏目界面
                    layout_error.visibility = View.GONE
                    sub_recommend_explore_lay.visibility = View.VISIBLE
                    sub_recommend_main_lay.visibility = View.GONE
                    sub_recommend_lay.visibility = View.VISIBLE
                    noData = true
                } else {
                    layout_error.visibility = View.GONE
                    sub_recommend_explore_lay.visibility = View.GONE
                    sub_recommend_main_lay.visibility = View.VISIBLE
                    sub_recommend_lay.visibility = View.VISIBLE
                    page++
                    noData = false
                }
            } else {
                noData = true
            }
            ///  如果订阅接口返回的total小于0，则显示推荐栏目界面
            if (homeBean.sublistSize >= 0) {
                // sublistSize总条数
                noData = false
            } else {
                layout_error.visibility = View.GONE
                sub_recommend_explore_lay.visibility = View.VISIBLE
                sub_recommend_main_lay.visibility = View.GONE
                sub_recommend_lay.visibility = View.VISIBLE
                noData = true
            }
        } else {
            noData = true
        }
        // During a load-more, noData is forced false, so a load-more never switches the screen to
        // the grid.
        if (!refreshing && loadingMore) noData = false
        if (!noData) {
            // Only a refresh clears the rows. Load-more keeps them: the subscriptions come whole in
            // every reply, so they are added only on a refresh.
            if (refreshing && !loadingMore) subItems.clear()
            // If the recommendation reply failed, the refresh indicator is stopped here, but the
            // subscription rows below are still built.
            if (recBean != null && recBean!!.isSuccess) {
                ///  显示 精彩推荐订阅栏目
                if (recBean!!.recSubCols != null && recBean!!.recSubCols.size > 0 && refreshing && !loadingMore) {
                    recItems.clear()
                    // Capped at four columns; e.g. with six recommendations recItems holds four,
                    // while the marker row below reports subRecSize "6".
                    if (recBean!!.recSubCols.size >= 4) {
                        for (i in 0..3) {
                            val recHashMap = HashMap<String, String>()
                            recHashMap.put("columnID", "" + recBean!!.recSubCols[i].columnID.toString())
                            recHashMap.put("imgUrl", "" + recBean!!.recSubCols[i].imgUrl)
                            recHashMap.put("columnName", "" + recBean!!.recSubCols[i].columnName)
                            recItems.add(recHashMap)
                        }
                    } else {
                        for (i in 0..recBean!!.recSubCols.size - 1) {
                            val recHashMap = HashMap<String, String>()
                            recHashMap.put("columnID", "" + recBean!!.recSubCols[i].columnID.toString())
                            recHashMap.put("columnName", "" + recBean!!.recSubCols[i].columnName)
                            recHashMap.put("imgUrl", "" + recBean!!.recSubCols[i].imgUrl)
                            recItems.add(recHashMap)
                        }
                    }
                    ///  增加精彩栏目推荐标记的
                    val sTwoHashMap = HashMap<String, String>()
                    sTwoHashMap.put("version", "0")
                    sTwoHashMap.put("subRecSize", "" + recBean!!.recSubCols.size)
                    sTwoHashMap.put("articleType", "109")
                    sTwoHashMap.put("cid", "" + column.columnId)
                    subItems.add(sTwoHashMap)
                }
            } else {
                sub_main_lv.finishRefresh() //加载失败
            }
            if (homeBean?.sublist != null) {
                if (homeBean!!.sublist.size > 0) {///  订阅栏目数据承载
                    // Subscription rows are added only outside a load-more; a load-more only
                    // updates the footer state below.
                    if (!loadingMore) for (i in 0..homeBean!!.sublist.size - 1) {
                        sublistBean = homeBean!!.sublist[i] as HomeSubscribeBean.SublistBean
                        // Each entry is serialized back to JSON to take subArticallist as a raw
                        // string; entries without that key add no rows.
                        val sublistJson = Gson().toJson(sublistBean)
                        val urlList = arrayListOf<String>()
                        val sOneHashMap = HashMap<String, Any>()

                        if (!StringUtil.isEmpty(sublistJson) && sublistJson.contains("subArticallist")) {
                            try {
                                val jsonObjectnews = JSONObject(sublistJson)
                                val sublist = jsonObjectnews.getString("subArticallist")
                                // If subArticallist is an empty string, the map stays empty, but
                                // loadSubArticles is still called with it.
                                if (!StringUtil.isEmpty(sublist)) {
                                    sOneHashMap.put("version", "0")
                                    sOneHashMap.put("hasMore", true)
                                    sOneHashMap.put("sub", sublist)
                                    sOneHashMap.put("cid", "" + column.columnId)
                                    sOneHashMap.put("subname", "" + sublistBean.subcolumn.columnName)
                                    sOneHashMap.put("suburl", "" + sublistBean.subcolumn.imgUrl)
                                }
                                urlList.clear()
                                // AppConfig.loadSubArticles turns the map into list rows; a null
                                // or empty result adds nothing.
                                val loadSubArticles = AppConfig.loadSubArticles(sOneHashMap, 0)
                                if (loadSubArticles != null && loadSubArticles.size > 0) {
                                    subItems.addAll(loadSubArticles)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The footer state is reset to 0, then set by comparing page * 20 with the row
                    // count once there are 10 or more rows. E.g. page 1 with 25 rows gives 20 <
                    // 25, state 3; page 2 with 25 rows gives 40 >= 25, state 1.
                    showState(0, "", 70)
                    if (subItems.size >= 10 && page * 20 >= subItems.size) {
                        showState(1, "", 70)
                    } else if (subItems.size >= 10 && page * 20 < subItems.size) {
                        showState(3, "", 70)
                    }
                    // A row count of one or less means at most the marker row, so with
                    // recommendations present, state 2 shows the no-data message.
                    if (recItems.size > 0 && subItems.size <= 1) {
                        showState(2, resources.getString(R.string.sub_detail_no_data), 70)
                    }
                } else {
                    if (recItems.size > 0 && subItems.size <= 1) showState(2, resources.getString(R.string.sub_detail_no_data), 70)
                }
                // The mode flags are cleared and the refresh finished only when sublist is
                // non-null; with a null sublist, refreshing stays as it was.
                refreshing = false
                loadingMore = false
                subAdapter?.notifyDataSetChanged()
                sub_main_lv.finishRefresh()
            }
        } else {
            // No subscription data, so the screen falls back to the recommendation grid.
            showRecommend(recBean)
        }
        // Both halves must arrive again before the next combined build.
        mySubLoaded = false
        recSubLoaded = false
    }

    /** 精彩推荐栏目 */
    fun showRecommend(recBean: RecSubscribeBean?) {
        if (recBean != null) {
            // A null recSubCols leaves recColumns holding the previous reply's columns.
            if (recBean!!.recSubCols != null) recColumns = recBean!!.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
            if (recColumns.size > 0) {
                layout_error.visibility = View.GONE
                sub_recommend_explore_lay.visibility = View.VISIBLE
                sub_recommend_main_lay.visibility = View.GONE
                exploreItems.clear()
                // end is min(size, 20); e.g. 35 columns give 20 grid cells.
                val end = if (recColumns.size > 0) (if (recColumns.size >= 20) 20 else recColumns.size) else 0
                for (i in 0..end - 1) {
                    val hashMap = HashMap<String, String>()
                    hashMap.put("id", "" + recColumns[i].columnID)
                    hashMap.put("url", "" + recColumns[i].imgUrl)
                    hashMap.put("name", "" + recColumns[i].columnName)
                    // Columns that are already subscribed start as "true", so the next tap in
                    // onSubscribeClick includes their ids in selectedIds.
                    hashMap.put("state", "" + recColumns[i].isIsSubscribed)
                    exploreItems.add(hashMap)
                }
                // A new adapter is made each time, and the selection is cleared, so earlier taps
                // are discarded when the grid reloads.
                recommendAdapter = RecommendAdapter(exploreItems, context, hostActivity, this)
                sub_recommend_gv.adapter = recommendAdapter
                selectedIds = ""
                hasSelected = false

                sub_recommend_tv?.text = resources.getString(R.string.sub_explore_more)

            } else {
                layout_error.visibility = View.VISIBLE
                view_error_tv.text = resources.getString(R.string.sub_rec_no_data)
                sub_recommend_explore_lay.visibility = View.VISIBLE
                sub_recommend_main_lay.visibility = View.GONE
                sub_recommend_lay.visibility = View.GONE
            }
        } else {
            layout_error.visibility = View.VISIBLE
            view_error_tv.text = resources.getString(R.string.sub_rec_no_data)
            sub_recommend_explore_lay.visibility = View.VISIBLE
            sub_recommend_main_lay.visibility = View.GONE
            sub_recommend_lay.visibility = View.GONE
        }
    }

    /**
     * Restarts from page 0 and reloads both halves; when offline it only toasts and stops the
     * refresh indicator.
     */
    override fun onRefresh() {
        ///  局部刷新数据....
        if (NetworkUtil.isNetworkConnected(mContext)) {
            refreshing = true
            loadingMore = false
            page = 0
            presenter?.loadMySubscribe(column.columnId.toString(), userId)
            presenter?.loadRecSubscribe(userId, page.toString(), "1")
        } else {
            ToastUtil.show(mContext, resources.getString(R.string.network_error))
            sub_main_lv.finishRefresh() //加载失败
        }
    }

    /**
     * Requests the recommendation reply for the current page without changing it; page only
     * advances when showRecommend takes the list branch.
     */
    override fun onLoadMore() {
        ///  加载更多....
        if (NetworkUtil.isNetworkConnected(mContext)) {
            refreshing = false
            loadingMore = true
            presenter?.loadMySubscribe(column.columnId.toString(), userId)
            presenter?.loadRecSubscribe(userId, "" + page, "1")
        } else {
            ToastUtil.show(mContext, resources.getString(R.string.network_error))
            // When offline, the footer is put back to state 0 so load-more can be tried again.
            showState(0, "", 70)
        }
    }

    override fun isPullRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun onBeforeLoad() {
    }

    override fun onAfterLoad() {
    }

    override fun onEmptyState() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_list
    }

    override fun readArguments(arguments: Bundle?) {
        // The "column" argument is required: its value is cast to Column.
        column = (arguments?.getSerializable("column")) as Column
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in initViews, so events stop after the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun initViews() {
        super.initViews()
        // Registering delivers any sticky login, logout, back or top events already posted to the
        // handlers below.
        EventBus.getDefault().register(this)
        avloadingprogressbar.visibility = View.VISIBLE

        userId = if (account != null) account!!.uid.toString() + "" else ""

        setRefreshListener(sub_main_lv, this) // 设置下拉刷新上拉加载更多
        presenter = SubListPresenter(this, this) // 初始化Presenter
        // Only a logged-out user triggers a request here; for a logged-in user the requests come
        // from the event handlers below or from refresh.
        if (!app.isLogins) presenter?.loadMySubscribe(column.columnId.toString(), userId) // 加载订阅栏目
        sub_recommend_tv.setOnClickListener(this)
        sub_main_lay1.setOnClickListener(this)
        sub_main_lay2.setOnClickListener(this)
        val headerView = LayoutInflater.from(mContext).inflate(R.layout.view_sub_header, null)

        // The header holds the two title rows, and passing false makes it not selectable as a list
        // item.
        sub_main_lv.addHeaderView(headerView, null, false)
        val title_lay1 = headerView.findViewById<View>(R.id.sub_main_title_lay1) as LinearLayout
        val title_lay2 = headerView.findViewById<View>(R.id.sub_main_title_lay2) as LinearLayout
        // These header listeners open the same screens as the onClick branches but do not check
        // DigitalModeUtil.
        title_lay1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                intent.putExtra("cid", column.columnId.toString())
                intent.setClass(context, MySubActivityK::class.java)
                startActivity(intent)
            }
        })
        title_lay2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                intent.putExtra("cid", column.columnId.toString())
                intent.setClass(context, SubMoreActivity::class.java)
                startActivity(intent)
            }
        })
        // The adapter receives subItems and recItems, the two lists that showRecommend(rec, home)
        // fills.
        subAdapter = SubAdapter(context, subItems, 0, "\u8ba2\u9605", recItems)
        sub_main_lv.adapter = subAdapter
    }

    /**
     * Every branch does nothing while DigitalModeUtil reports digital mode.
     */
    override fun onClick(p0: View?) {
        when (p0?.getId()) {
            R.id.sub_main_title_lay1 -> if (!DigitalModeUtil.isDigitalMode()) { // 我的订阅
                intent.putExtra("cid", "" + column.columnId.toString())
                intent.setClass(context, MySubActivityK::class.java)
                startActivity(intent)
            }
            R.id.sub_main_title_lay2 -> if (!DigitalModeUtil.isDigitalMode()) { // 更多订阅
                intent.putExtra("cid", "" + column.columnId.toString())
                intent.setClass(context, SubMoreActivity::class.java)
                startActivity(intent)
            }
            R.id.sub_recommend_tv -> if (!DigitalModeUtil.isDigitalMode()) {
                ///  若是已经选中点亮选中按钮则直接提交订阅
                if (hasSelected) {
                    requestType = "1"
                    // A new SubFollowPresenter is made for each submit, and submitSubscribe
                    // depends on it being set first.
                    subscribePresenter = SubFollowPresenter(this@SubListFragmentK)
                    submitSubscribe()
                } else {
                    intent.setClass(context, SubMoreActivity::class.java)
                    intent.putExtra("cid", column.columnId.toString())
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Toggles a grid column's selection, then rebuilds selectedIds from every row whose state is
     * "true". Logged-out users are sent to login instead.
     */
    override fun onSubscribeClick(position: Int) {
        if (app.isLogins) {
            // 判断是否需要绑定手机号
            if (account != null && account!!.uType > 0) {
                // An account with uType > 0, no mobile and the isMustBingPhone resource set to "1"
                // is sent to bind a phone first. It returns without toggling anything.
                if (StringUtil.isEmpty(account!!.mobile) && resources.getString(R.string.isMustBingPhone) == "1") {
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
            }
            ///  点击顺序控制选中栏目id
            if (exploreItems[position]["state"] == "true") {
                exploreItems[position]["state"] = "false"
                selectedIds = ""
            } else {
                exploreItems[position]["state"] = "true"
            }
            selectedIds = ""
            for (item in exploreItems) {
                if (item["state"].equals("true")) {
                    // Each selected id is prefixed with a comma, e.g. ids 3 and 7 give ",3,7"
                    // before the leading comma is stripped below.
                    selectedIds += "," + item["id"]
                }
            }
            if (selectedIds != "") {
                val firstChar = selectedIds.substring(0, 1)
                if (firstChar == ",") {
                    selectedIds = selectedIds.substring(1, selectedIds.length)
                }
                // Any selection switches the button label to "finish", so the next tap on it
                // submits.
                sub_recommend_tv.text = resources.getString(R.string.sub_explore_finish)
                hasSelected = true
            } else {
                hasSelected = false
                sub_recommend_tv.text = resources.getString(R.string.sub_explore_more)
            }
            recommendAdapter?.notifyDataSetChanged()
        } else {
            ///  未登录用户自动跳转到用户登录界面
            startActivity(Intent(context, NewLoginActivity::class.java))
            ToastUtil.show(mContext, resources.getString(R.string.please_login))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecLogin(loginEvent: EventMessages.LoginEvent) {
        LogUtil.debug("====subRecLogin====", "====SubListFragmentK====")
        userId = if (account != null) account!!.uid.toString() + "" else ""
        if (presenter == null) presenter = SubListPresenter(this, this)
        presenter?.loadMySubscribe(column.columnId.toString(), userId)
        if (userId != "") {
            page = 0
            refreshing = true
            loadingMore = false
            presenter?.loadRecSubscribe(userId, page.toString(), "1")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecLoginout(loginEvent: EventMessages.LogoutEvent) {
        LogUtil.debug("====subRecLoginout====", "====SubListFragmentK====")
        userId = if (account != null) account!!.uid.toString() + "" else ""
        if (presenter == null) presenter = SubListPresenter(this, this)
        presenter?.loadMySubscribe(column.columnId.toString(), userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subListRecState(recStateEvent: EventMessages.BackStateEvent) {
        LogUtil.debug("====subListRecState====", "====SubListFragmentK====" + recStateEvent.refresh)
        if (recStateEvent.refresh) {
            userId = if (account != null) account!!.uid.toString() + "" else ""
            if (presenter == null) presenter = SubListPresenter(this, this)
            if (userId == "") {
                presenter?.loadMySubscribe(column.columnId.toString(), userId)
            } else {
                page = 0
                refreshing = true
                loadingMore = false
                presenter?.loadMySubscribe(column.columnId.toString(), userId)
                presenter?.loadRecSubscribe(userId, page.toString(), "1")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subListTopState(recStateEvent: EventMessages.TopStateEvent) {
        EventBus.getDefault().removeStickyEvent(recStateEvent)
        if (isVisible && sub_main_lv != null && recStateEvent.columnId.equals("" + column.columnId.toString(), true)) {
            sub_main_lv.scrollToTop()
        }
    }
}
