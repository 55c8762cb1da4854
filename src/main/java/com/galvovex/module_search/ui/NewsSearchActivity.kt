/*
 * Runs the news search screen, which has a keyword box, a stored history list, a hot-word strip, a
 * four-column grid of hot columns and a horizontal row of followable accounts. initData asks
 * SearchPresenter to load history and hot words, and the public showHistory and showHotWords
 * render those lists. Each search path (keyboard action, search button, history tap, hot-word tap)
 * saves the word through the presenter before opening the results route with request code 111.
 * When that page returns, onActivityResult reloads history, so newly saved words appear at once.
 */
package com.galvovex.module_search.ui

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.bean.BaseEventBean
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.lib_framework.views.NfProgressBar
import com.galvovex.lib_framework.views.TypefaceEditText
import com.galvovex.lib_framework.views.TypefaceTextView
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SearchHistoryAdapter
import com.galvovex.module_search.adapter.SearchHotColumnAdapter
import com.galvovex.module_search.adapter.SearchSunShineAdapter
import com.galvovex.module_search.bean.Column
import com.galvovex.module_search.bean.XysInfo

import org.greenrobot.eventbus.EventBus
import search.SearchPresenter
import theme.ThemeManager
import util.StringUtils2
import utils.ToastUtils

@Route(path = "/search/news")
class NewsSearchActivity : BaseMVPActivity<SearchPresenter>() {
    private var hotSearchWords: ArrayList<String>? = null
    /**
     * Built on first access through historyAdapter. A row tap re-runs that search, and the ivDel
     * child deletes one entry.
     */
    private val historyAdapterLazy: Lazy<SearchHistoryAdapter> =lazy {
        SearchHistoryAdapter(R.layout.search_layout_history_item).apply {
            //删除监听
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id ==R.id.ivDel){
                    val key = data[position] as String
                    // The entry is removed from stored history through the presenter and from the
                    // visible list. Removing by value drops the first matching string, and
                    // notifyDataSetChanged redraws every row.
                    presenter?.deleteHistory(key)
                    data.remove(key)
                    notifyDataSetChanged()
                }
            }
            //搜索某一条历史
            setOnItemClickListener { adapter, view, position ->
                val name = data[position] as String
                // Saving before navigating records the tapped word again; the visible list only
                // refreshes later, in onActivityResult.
                presenter?.saveHistory(name)
                openResultPage(name)
            }
        }
    }

    private val hotColumnAdapterLazy: Lazy<SearchHotColumnAdapter> =lazy {
        SearchHotColumnAdapter(R.layout.search_layout_hot_cloumn_item).apply {
            setOnItemClickListener { adapter, _, position ->
                val column = data[position] as Column
                // Sends the tapped column's id as a BaseEventBean on the default EventBus and then
                // closes this page.
                EventBus.getDefault().post(BaseEventBean(column.columnId))
                finish()
            }
        }
    }

    /**
     * Taps here only show toasts. In the child-click handler, isFollow 0 picks the follow message
     * and any other value picks the unfollow message.
     */
    private val sunshineAdapterLazy :Lazy<SearchSunShineAdapter> =lazy {
        SearchSunShineAdapter(R.layout.search_layout_sunshine_tem).apply {
            //查看
            setOnItemClickListener { adapter, view, position ->
                val info = data[position] as XysInfo
                ToastUtils.show(this@NewsSearchActivity,"准备查看澳门号${info.topic}")
            }
            //关注或取消关注
            setOnItemChildClickListener { adapter, view, position ->
                val info = data[position] as XysInfo
                if(info.isFollow == 0){
                    ToastUtils.show(this@NewsSearchActivity,"準備關註澳門號${info.topic}")
                }else{
                    ToastUtils.show(this@NewsSearchActivity,"準備取消關註澳門號${info.topic}")
                }
            }

        }
    }

    override fun createPresenter(): SearchPresenter = SearchPresenter()
    //显示历史
    fun showHistory(list: List<String>?) {
        if (!list.isNullOrEmpty()){
            (list as ArrayList<String>).run {
                while (this.size > 10) {
                    removeAt(this.size -1)
                }
                historyAdapter.setNewData(this)
            }
            findViewById<LinearLayout>(R.id.llHistoryTip).visibility =View.VISIBLE
        }else{
            // Null or empty input clears the list and hides the history header.
            historyAdapter.setNewData(ArrayList<String>())
            findViewById<LinearLayout>(R.id.llHistoryTip).visibility =View.GONE
        }

    }

    // 显示热词
    fun showHotWords(result: JSONObject) {
        // Old word views are cleared and the header is hidden first. A repeated call therefore
        // does not stack rows, and a result without usable words leaves the section hidden.
        findViewById<LinearLayout>(R.id.llHotSearch).removeAllViews()
        findViewById<LinearLayout>(R.id.llHotSearchTop).visibility =View.GONE

        // Without a "words" key, nothing beyond the reset above changes.
        if (result.containsKey("words")){
            val words = result.getString("words")
            //热词显示
            if (words != null && !StringUtils2.isEmpty(words)){

                // Words arrive comma-separated: "a,b,c" gives three rows, and a trailing comma
                // yields an empty last word.
                val splits = words.split(",")
                if (splits.isNotEmpty()){
                    findViewById<LinearLayout>(R.id.llHotSearchTop).visibility =View.VISIBLE

                }
                splits.forEachIndexed{ index,word->
                    findViewById<LinearLayout>(R.id.llHotSearch).run {
                        // Each word gets its own inflated row with the hot icon hidden, and a
                        // click routes to onWordClick.
                        View.inflate(this@NewsSearchActivity,R.layout.search_layout_hot_key_item,null).apply {
                            val tv_hot_word :TextView = findViewById(R.id.tv_hot_word)
                            val ivHot :ImageView =findViewById<ImageView>(R.id.ivHot)
                            val hot_divider :View =findViewById(R.id.hot_divider)
                            tv_hot_word.text = word
                            ivHot.visibility =View.GONE
                            setOnClickListener { onWordClick(word,it) }
                            // Only the last row hides its divider. With three words, indexes 0 and
                            // 1 show it and index 2 does not.
                            if (index == splits.size -1){
                                hot_divider.visibility =View.GONE
                            }else{
                                hot_divider.visibility =View.VISIBLE
                            }
                            this@run.addView(this)

                        }
                    }
                }
                // The "more" entry is hidden whenever a words string was rendered.
                findViewById<LinearLayout>(R.id.llMore).visibility =View.GONE
            }else{
                //热词为空
                findViewById<LinearLayout>(R.id.llHotSearchTop).visibility =View.GONE
            }
        }
    }
//    热词
    private fun onWordClick(word: String, view: View) {
        presenter?.saveHistory(word)
        openResultPage(word)
    }

    override fun getLayoutId(): Int = R.layout.search_activity_news

    override fun initData() {
        // History and hot words load independently through the presenter.
        presenter?.loadHistory()
        presenter?.loadHotWords()
    }

    override fun initView() {
        // 搜索框键盘监听
        findViewById<TypefaceEditText>(R.id.etSearchKeyword).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                val keyWord = findViewById<TypefaceEditText>(R.id.etSearchKeyword).text.toString().trim()
                // Input that is blank after trimming shows a prompt toast instead of searching.
                if (!StringUtils2.isEmpty(keyWord)){
                    presenter?.saveHistory(keyWord)
                    openResultPage(keyWord)
                }else{
                    ToastUtils.show(this,"請輸入感興趣的內容")
                }
                 // Returning true consumes the search action; other IME actions return false, so
                 // default handling still applies.
                 true
            }else{
                false
            }
        }

        if (BaseApp.getInstance().ready){
            // When BaseApp reports ready, the search button is drawn through a zero-saturation
            // color filter on a hardware layer, which renders it in grayscale.
            val paint = Paint()
            val cm = ColorMatrix()
            cm.setSaturation(0f)
            paint.colorFilter = ColorMatrixColorFilter(cm)
            findViewById<TypefaceTextView>(R.id.tvSearch).setLayerType(View.LAYER_TYPE_HARDWARE,paint)
        }
        //点击搜索
        findViewById<TypefaceTextView>(R.id.tvSearch).setOnClickListener { onSearchClick(it) }
        //点击清空输入
        findViewById<ImageView>(R.id.tvClear).setOnClickListener { onClearInputClick(it) }
        //监听文字改变
        findViewById<TypefaceEditText>(R.id.etSearchKeyword).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible only while the box holds text.
                s?.let { findViewById<ImageView>(R.id.tvClear).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE }
            }
        })
        //历史清空
        findViewById<ImageView>(R.id.ivClearAll).setOnClickListener {onClearAllClick(it) }
        //热词更多
        findViewById<LinearLayout>(R.id.llMore).setOnClickListener { onMoreClick(it) }
        //返回
        findViewById<ImageView>(R.id.ivBack).setOnClickListener{ onBackClick(it) }

        //历史adapter
        findViewById<RecyclerView>(R.id.rlHistory).layoutManager =LinearLayoutManager(this)
        // Attaching the adapters here creates each lazy adapter and its click handlers.
        findViewById<RecyclerView>(R.id.rlHistory).adapter = historyAdapter
        //栏目adapter
        findViewById<RecyclerView>(R.id.rlHotColumn).layoutManager =GridLayoutManager(this,4,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rlHotColumn).adapter=hotColumnAdapter
        //阳光号类容
        findViewById<RecyclerView>(R.id.rlSunshine).layoutManager =LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rlSunshine).adapter =sunshineAdapter
    }
//更多
    private fun onMoreClick(view: View) {
        // Does nothing while hotSearchWords is null or empty; otherwise it passes the list to the
        // hot search page under the "hotSearch" extra.
        if (hotSearchWords == null ||hotSearchWords!!.isEmpty()){
            return
        }
        ARouter.getInstance().build("/search/hot_search").withStringArrayList("hotSearch",hotSearchWords).navigation()
    }
    //返回
    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSearchClick(view: View) {
        // Uses the same rules as the keyboard search action: trim, reject blank input, save, then
        // open results.
        val keyWord: String = findViewById<TypefaceEditText>(R.id.etSearchKeyword).text.toString().trim()
        //输入的不为空
        if (!StringUtils2.isEmpty(keyWord)){
            presenter?.saveHistory(keyWord)
            openResultPage(keyWord)
        }else{
            ToastUtils.show(this,"請輸入感興趣的內容")
        }
    }
//清空输入
    private fun onClearInputClick(view: View) {
        findViewById<TypefaceEditText>(R.id.etSearchKeyword).setText("")
    }
//清空历史
    private fun onClearAllClick(view: View) {
        // With no history showing, a toast replaces the confirmation dialog.
        if (historyAdapter.data.isEmpty()){
            ToastUtils.show(this,"暫無歷史記錄")
        }else{
            // Because cancelable is false, only the two buttons can close the dialog.
            MaterialDialog.Builder(this).title("提示").content("確認要清空所有的搜索歷史么").cancelable(false)
                //取消按钮点击
                .negativeText("取消").onNegative{ dia, which ->onDialogDismiss(dia,which) }
                //确定按钮点击
                .positiveText("確定").positiveColor(resources.getColor(R.color.text_color_333)).onPositive { dialog, which ->
                    onConfirmClearHistory(dialog,which) }
                .build().show()
        }
    }

    private fun onConfirmClearHistory(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        // The visible list is emptied first, and the presenter then clears stored history.
        historyAdapter.setNewData(mutableListOf())
        presenter?.clearHistory()
    }

    private fun onDialogDismiss(dia: MaterialDialog, which: DialogAction) {
         dia.dismiss()
    }

    private fun openResultPage(key: String) {
        // Request code 111 makes the results page report back here, which triggers
        // onActivityResult.
        ARouter.getInstance().build("/search/results").withString("searchKey",key).navigation(this,111)
    }


    override fun showStatus(status: String) {
        // Any status string shows the progress bar; the text itself is not used.
        findViewById<NfProgressBar>(R.id.loadingProgress).visibility =View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<NfProgressBar>(R.id.loadingProgress).visibility =View.GONE
    }

    private val historyAdapter: SearchHistoryAdapter
        get() =historyAdapterLazy.value

    private val hotColumnAdapter: SearchHotColumnAdapter
    get() = hotColumnAdapterLazy.value

    private val sunshineAdapter: SearchSunShineAdapter
    get() =sunshineAdapterLazy.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads history for every request and result code, so searches saved elsewhere also
        // appear.
        presenter?.loadHistory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 23 and up, the light status bar flag is set before super.onCreate builds the
        // content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
    }
    override fun onStart() {
        super.onStart()
        val isNight = ThemeManager.getInstance().isNightMode(this)
        // Night mode is reapplied from ThemeManager every time the page starts.
        delegate.localNightMode = if (isNight) AppCompatDelegate.MODE_NIGHT_YES
        else AppCompatDelegate.MODE_NIGHT_NO
    }


    /**
     * Every right swipe reports false here.
     */
    override fun onSwipeRight(x: Float, y: Float): Boolean = false

}
