/*
 * Shows search results for a keyword routed in through ARouter, with a row of three tabs that
 * switch between two presenter-backed result lists and an embedded short-video fragment. A search
 * starts from initData, the keyboard search action, the cancel button or a tab change, and each
 * start resets currentPage to 0 before calling the presenter, whose results arrive in showResults.
 * Scrolling near the end raises currentPage and asks for the next page. searchKey is copied into
 * the adapter and the fragment so they work from the same keyword. Tapping a result builds an
 * ARouter route chosen by the selected tab and the item's articleType, passing the best image from
 * resolveImageUrl.
 */
package com.galvovex.module_search.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SearchResultAdapter
import com.galvovex.module_search.bean.SearchBeanResponse
import com.galvovex.module_search.view.BottomLineTextView
import fragment.ShortVideoFragment
import kotlinx.android.synthetic.main.search_activity_result.*
import search.SearchPresenter
import utils.InputHelper
import util.StringUtils2
import utils.ToastUtils
import widget.SearchLoadMoreView

@Route(path = "/search/results")
class SearchResultActivity : BaseMVPActivity<SearchPresenter>() {
    @JvmField
    @Autowired(name = "searchType")
    var searchType: Int = 0
    // 新闻、数字报、小视频
    private val tabTitles: Array<String> = arrayOf("新聞", "數字報", "小視頻")
    /**
     * Assigned in initView before any listener that calls hideKeyboard can fire.
     */
    private lateinit var softInputManager: InputHelper
    /**
     * Index into tabTitles: 0 is news, 1 is the digital paper and 2 is short video. It is also
     * sent to the presenter as the tab and copied into the adapter as layoutType.
     */
    private var selectedTab: Int = 0
    /**
     * Zero-based page counter. Every new search sets it to 0, and each load-more adds one, so the
     * third page requested is page 2.
     */
    var currentPage = 0
    // 小视频
    val resultFragment = ShortVideoFragment()
    // 搜索关键词，小视频Fragment 也会使用
    @JvmField
    @Autowired(name = "searchKey")
    var searchKey: String = ""
    /**
     * Created on first use, which is in initData or initView, so the load-more and click listeners
     * are attached once for the activity's lifetime.
     */
    private val adapter by lazy {
        SearchResultAdapter(R.layout.search_layout_result_item).apply {
            loadMoreModule.isEnableLoadMore = true
            // A preload number of 1 makes load-more fire when the list is within one item of its
            // end, not only at the last row.
            loadMoreModule.preLoadNumber = 1
            tabMode = this.tabMode
            // Inside apply the adapter is the nearest receiver, so the unqualified searchKey in
            // this block resolves to the adapter's own field. initData, the search actions and
            // selectTab keep that field in step with the activity's field.
            loadMoreModule.setOnLoadMoreListener {
                this@SearchResultActivity.currentPage++
                presenter?.search(true, searchKey, currentPage, selectedTab)
                this.searchKey = searchKey
            }
            setOnItemClickListener { adapter, view, position ->
                val item = data[position] as SearchBeanResponse
                // On the digital paper tab every item opens the news detail page as a newspaper
                // PDF, whatever its articleType. It returns early so the articleType dispatch
                // below is skipped.
                if (selectedTab == 1) {
                    val newsDetailPath = "/app/newsDetail"
                    val routerBuilder = ARouter.getInstance().build(newsDetailPath)
                        .withInt("fileId", item.fileId)
                        .withInt("theNewsID", item.fileId)
                        .withInt("news_id", item.fileId)
                        .withInt("column_id", 0)
                        .withString("theContentUrl", item.contentUrl)
                        .withString("theShareUrl", item.shareUrl)
                        .withBoolean("isNewspaper", true)
                        .withBoolean("isPdf", true)
                    val leftUrl = resolveImageUrl(item)
                    routerBuilder.withString("leftImageUrl", leftUrl).navigation()
                    return@setOnItemClickListener
                }

                // For the other tabs the route depends on articleType: 1 opens the image viewer, 2
                // opens video detail, 3 opens the special detail page, 6 is live, 8 is an external
                // link and 13 is an activity. Any other type is routed by its contentUrl.
                when (item.articleType) {
                    1 -> {
                        val imageViewPath = "/app/imageView"
                        val routerBuilder = ARouter.getInstance().build(imageViewPath)
                            .withInt("news_id", item.fileId)
                            .withInt("countPraise", item.countPraise)
                        val leftUrl = resolveImageUrl(item)
                        routerBuilder.withString("leftImageUrl", leftUrl).navigation()
                    }
                    2 -> {
                        val newsDetailPath = "/app/newsDetail"
                        val routerBuilder = ARouter.getInstance().build(newsDetailPath)
                            .withInt("fileId", item.fileId)
                            .withInt("news_id", item.fileId)
                            .withString("detailType", "video")
                        val leftUrl = resolveImageUrl(item)
                        routerBuilder.withString("leftImageUrl", leftUrl).navigation()
                    }
                    3 -> {
                        val newsDetailPath = "/app/newsDetail"
                        val routerBuilder = ARouter.getInstance().build(newsDetailPath)
                            .withInt("fileId", item.fileId)
                            .withString("detailType", "specail")
                        val leftUrl = resolveImageUrl(item)
                        routerBuilder.withString("leftImageUrl", leftUrl).navigation()
                    }
                    6 -> {
                        // A liveType of 3 opens the item's url in the web view with share and
                        // bottom bar enabled. Every other live item goes to the live detail page
                        // with its link and multimedia data.
                        if (item.liveType == 3) {
                            val linkWebViewPath = "/app/linkWebView"
                            val routerBuilder = ARouter.getInstance().build(linkWebViewPath)
                                .withInt("fileId", item.fileId)
                                .withString("URL", item.url)
                                .withString("shareUrl", item.url)
                                .withString("title", item.title)
                                .withString("imageUrl", item.picSmall)
                            val leftUrl = resolveImageUrl(item)
                            routerBuilder.withString("leftImageUrl", leftUrl)
                                .withString("isHasShare", "true")
                                .withBoolean("isVisiBomBar", true)
                                .navigation()
                        } else {
                            val livingDetailPath = "/app/livingDetail"
                            val routerBuilder = ARouter.getInstance().build(livingDetailPath)
                                .withInt("newsid", item.fileId)
                                .withBoolean("fromSearch", true)
                                .withInt("countPraise", item.countPraise)
                                .withInt("linkID", item.linkID)
                                .withString("title", item.title)
                                .withString("publishtime", item.publishtime)
                                .withString("url", item.url)
                                .withString("multimediaLink", item.multimediaLink)
                            val leftUrl = resolveImageUrl(item)
                            routerBuilder.withString("leftImageUrl", leftUrl).navigation()
                        }
                    }
                    8 -> {
                        val linkWebViewPath = "/app/linkWebView"
                        val routerBuilder = ARouter.getInstance().build(linkWebViewPath)
                            .withInt("fileId", item.fileId)
                            .withString("URL", item.url)
                            .withString("shareUrl", item.contentUrl)
                            .withString("title", item.title)
                            .withString("imageUrl", item.picSmall)
                            .withString("isHasShare", "true")
                        val leftUrl = resolveImageUrl(item)
                        routerBuilder.withString("leftImageUrl", leftUrl).navigation()
                    }
                    13 -> {
                        // An activityOpt of "2" opens linkUrl in the web view with the title
                        // hidden. The resolved image is passed as both imageUrl and leftImageUrl.
                        if ("2" == item.activityOpt) {
                            val linkWebViewPath = "/app/linkWebView"
                            val routerBuilder = ARouter.getInstance().build(linkWebViewPath)
                                .withInt("theNewsID", item.fileId)
                                .withString("URL", item.linkUrl)
                                .withString("shareUrl", item.linkUrl)
                                .withString("title", item.title)
                            val imageUrl = resolveImageUrl(item)
                            routerBuilder.withString("imageUrl", imageUrl)
                                .withString("isHasShare", "true")
                                .withBoolean("isVisiTitle", false)
                                .withBoolean("isVisiBomBar", true)
                                .withString("leftImageUrl", imageUrl)
                                .navigation()
                        } else {
                            val activityDetailPath = "/app/activityDetail"
                            val routerBuilder = ARouter.getInstance().build(activityDetailPath)
                                .withInt("theNewsID", item.fileId)
                                .withString("title", item.title)
                                .withInt("mActivityId", item.linkID)
                                .withInt("activityOpt", item.activityOpt.toInt())
                            val leftUrl = resolveImageUrl(item)
                            routerBuilder.withString("leftImageUrl", leftUrl).navigation()
                        }
                    }
                    else -> {
                        // An item without contentUrl is ignored on tap.
                        val url = item.contentUrl ?: return@setOnItemClickListener
                        // Content URLs containing getArticleContent open in the native news detail
                        // page. Any other URL opens the item's url in the web view.
                        if (url.contains("getArticleContent")) {
                            val newsDetailPath = "/app/newsDetail"
                            val routerBuilder = ARouter.getInstance().build(newsDetailPath)
                                .withInt("fileId", item.fileId)
                                .withInt("news_id", item.fileId)
                            val leftUrl = resolveImageUrl(item)
                            routerBuilder.withString("leftImageUrl", leftUrl).navigation()
                        } else {
                            val linkWebViewPath = "/app/linkWebView"
                            val routerBuilder = ARouter.getInstance().build(linkWebViewPath)
                                .withInt("fileId", item.fileId)
                                .withString("URL", item.url)
                                .withString("shareUrl", item.url)
                                .withString("title", item.title)
                                .withString("imageUrl", item.picSmall)
                            val leftUrl = resolveImageUrl(item)
                            routerBuilder.withString("leftImageUrl", leftUrl)
                                .withString("isHasShare", "true")
                                .withBoolean("isVisiBomBar", true)
                                .navigation()
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.search_activity_result

    /**
     * Searches once for the routed keyword, on page 0 of the current tab. searchKey and searchType
     * hold routed values only after the inject call in initView. An empty keyword leaves the list
     * and the edit box untouched.
     */
    override fun initData() {
        if (!StringUtils2.isEmpty(searchKey)) {
            etSearchKeyword.setText(searchKey)
            currentPage = 0
            presenter?.search(false, searchKey, 0, selectedTab)
            // Keeps the adapter's keyword in step for the load-more listener and copies searchType
            // into its tabMode.
            adapter.searchKey = searchKey
            adapter.tabMode = searchType
        }
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        softInputManager = InputHelper.attach(etSearchKeyword)
        var i = 0
        // Adds one equally weighted tab view per title. With three titles each tab takes a third
        // of the row's width.
        for (tabTitle: String? in tabTitles) {
            var option: BottomLineTextView = BottomLineTextView(this)
            var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f)
            layoutParams.weight = 1f
            option.setLayoutParams(layoutParams)
            option.setGravity(Gravity.CENTER)
            // Converts 8dp of vertical padding to pixels for this screen; at a density of 3.0 that
            // is 24px.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().displayMetrics).toInt()
            option.setPadding(0, px, 0, px)
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Only the first tab starts highlighted, matching selectedTab's initial 0.
            option.setHighLight(i == 0)
            if (tabTitle != null) {
                option.setSingleLine(true)
                option.setText(tabTitle)
            }
            // Copies the loop index into a val so each click listener keeps its own tab number; i
            // itself keeps changing.
            val tabIndex = i
            option.setOnClickListener {
                // Tapping the tab that is already selected does nothing. selectTab clears every
                // highlight and sets the new one, and the next line sets this view's highlight
                // again.
                if (selectedTab != tabIndex) {
                    selectTab(tabIndex)
                    option.setHighLight(true)
                }
            }
            addsub_cats_layout.addView(option)
            i++
        }
        // A colour matrix with saturation 0 removes all colour. Drawing the tab row and the cancel
        // button through hardware layers with this paint renders them in greyscale.
        if (BaseApp.instance.ready) {
            val paint = Paint()
            val cm = ColorMatrix()
            cm.setSaturation(0f)
            paint.setColorFilter(ColorMatrixColorFilter(cm))
            addsub_cats_layout.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            tvCancel.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
        // In this mode the user cannot switch tabs, so searches stay on tab 0.
        if (searchType == 1) {
            addsub_cats_layout.setVisibility(View.GONE)
            layout_search_back.setVisibility(View.GONE)
            layout_search_back_01.setVisibility(View.VISIBLE)
            tv_home_title_one.setText(searchKey)
        } else {
            addsub_cats_layout.setVisibility(View.VISIBLE)
            layout_search_back.setVisibility(View.VISIBLE)
            layout_search_back_01.setVisibility(View.GONE)
        }
        // An empty listener still makes the progress view clickable, so taps on it are consumed
        // and do not reach the views beneath.
        loadingProgress.setOnClickListener {
        }
        // Returns true only for the search action, which consumes it. Any other editor action
        // returns false and falls through to default handling.
        etSearchKeyword.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                softInputManager.hideKeyboard()
                // The trimmed text is recorded, searched from page 0 on the current tab and pushed
                // to the adapter and the short-video fragment. Blank input only shows a toast.
                val keyword = etSearchKeyword.getText().toString().trim()
                if (!StringUtils2.isEmpty(keyword)) {
                    presenter?.recordKeyword(keyword)
                    currentPage = 0
                    presenter?.search(false, keyword, 0, selectedTab)
                    searchKey = keyword
                    adapter.searchKey = searchKey
                    resultFragment.setKeyword(searchKey)
                } else {
                    ToastUtils.show(this, "請輸入感興趣的內容")
                }
                return@OnEditorActionListener true
            }
            false
        })
        iv_back_01.setOnClickListener {
            finish()
        }
        iv_back.setOnClickListener {
            finish()
        }


        // Runs the same search sequence as the keyboard search action but leaves the keyboard
        // alone.
        tvCancel.setOnClickListener {
            val keyword = etSearchKeyword.getText().toString().trim()
            if (!StringUtils2.isEmpty(keyword)) {
                presenter?.recordKeyword(keyword)
                currentPage = 0
                presenter?.search(false, keyword, 0, selectedTab)
                searchKey = keyword
                adapter.searchKey = searchKey
                resultFragment.setKeyword(searchKey)
            } else {
                ToastUtils.show(this, "請輸入感興趣的內容")
            }
        }
        tvClear.setOnClickListener {
            etSearchKeyword.setText("")
        }
        // Shows the clear button only while the edit box holds text; the other two callbacks are
        // left empty.
        etSearchKeyword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    tvClear.setVisibility(if (s.length == 0) View.GONE else View.VISIBLE)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The custom load-more footer, layout manager and adapter are set before the fragment is
        // added, so the list is complete before any results arrive.
        adapter.loadMoreModule.loadMoreView = SearchLoadMoreView()
        rlResult.setLayoutManager(LinearLayoutManager(this))
        rlResult.setAdapter(adapter)
        loadShortVideoFragment()
    }

    /**
     * Any status shows the loading indicator; the status text is not used here.
     */
    override fun showStatus(status: String) {
        loadingProgress.setVisibility(View.VISIBLE)
    }

    /**
     * Called with the presenter's results. isLoadMore separates an appended page from a fresh
     * first page.
     */
    fun showResults(isLoadMore: Boolean, datas: List<SearchBeanResponse>) {
        // Set before rows are added so they render in the layout of the tab that requested them.
        adapter.layoutType = selectedTab
        if (isLoadMore) {
            // An empty extra page ends paging and disables further load-more calls. A non-empty
            // page is appended and paging is re-armed.
            if (datas.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.addData(datas)
                adapter.loadMoreModule.loadMoreComplete()
            }
        } else {
            // For a fresh search the no-data view is attached only when nothing came back, and
            // setNewData replaces the whole list either way.
            if (datas.isEmpty()) {
                adapter.setEmptyView(android.view.View.inflate(this, R.layout.search_layout_no_data, null))
            }
            adapter.setNewData(datas.toMutableList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Light status bars exist from API 23 onward; the flag is set before super.onCreate so the
        // window starts with dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        super.onCreate(savedInstanceState)
    }

    override fun showToast(msg: String) {
        super.showToast(msg)
    }

    override fun hideLoading() {
        loadingProgress.setVisibility(View.GONE)
    }

    /**
     * Clears the current list, moves the highlight and updates selectedTab before reading the
     * keyword. With blank input the tab still changes but stays empty, and only a toast is shown.
     */
    fun selectTab(tab: Int) {
        adapter.setNewData(null)
        for (i in 0 until addsub_cats_layout.getChildCount()) {
            (addsub_cats_layout.getChildAt(i) as BottomLineTextView)
                .setHighLight(tab == i)
        }
        selectedTab = tab
        val keyword = etSearchKeyword.getText().toString().trim()
        if (!StringUtils2.isEmpty(keyword)) {
            presenter?.recordKeyword(keyword)
            searchKey = keyword
            // The tab is matched by its title, not by its index. The short-video tab only swaps
            // which container is visible and does not call the presenter, leaving its content to
            // the fragment.
            if ("小視頻" == tabTitles[tab]) {
                //交给子视图
                search_short_video_list_root.setVisibility(View.VISIBLE)
                rlResult.setVisibility(View.GONE)
            } else {
                search_short_video_list_root.setVisibility(View.GONE)
                rlResult.setVisibility(View.VISIBLE)
                // The other tabs restart paging from page 0 and ask the presenter for results of
                // the newly selected tab.
                currentPage = 0
                presenter?.search(false, keyword, 0, selectedTab)
                searchKey = keyword
                adapter.searchKey = searchKey
            }
        } else {
            ToastUtils.show(this, "請輸入感興趣的內容")
        }
    }

    override fun createPresenter(): SearchPresenter = SearchPresenter()

    /**
     * Always returns false, so this activity never asks the base class to intercept touches.
     */
    override fun shouldInterceptTouch(x: Float, y: Float): Boolean {
        return false
    }

    /**
     * 优先显示大图
     */
    private fun resolveImageUrl(item: SearchBeanResponse): String? {
        // Checks the images in order big, middle, small and returns the first non-empty one. For
        // example, with no big picture and a middle picture set, the middle URL is returned. If
        // none is set the result is null, and null is passed on as leftImageUrl.
        var url: String? = null
        if (!TextUtils.isEmpty(item.picBig)) {
            url = item.picBig
        } else if (!TextUtils.isEmpty(item.picMiddle)) {
            url = item.picMiddle
        } else if (!TextUtils.isEmpty(item.picSmall)) {
            url = item.picSmall
        }
        return url
    }

    //将小视频Fragment 加载进SearchResultActivity
    fun loadShortVideoFragment() {
        // Gives the fragment the current keyword before adding it to the short-video container.
        // Its visibility is then controlled by selectTab, and the commit runs asynchronously.
        val frag = resultFragment
        frag.setKeyword(searchKey)
        supportFragmentManager.beginTransaction().add(R.id.search_short_video_list_root, frag).commit()
    }
}
