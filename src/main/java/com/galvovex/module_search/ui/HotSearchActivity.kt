/*
 * Shows a list of hot search words passed in through the launch extras. Tapping a word records it
 * in persisted search history and opens the results route. handleIntentExtras fills the lazily
 * built adapter from the "hotSearch" string list, and initView attaches that same adapter to the
 * RecyclerView. History is kept as a string list in PreferenceHelper under the "searchHistoryList"
 * key.
 */
package com.galvovex.module_search.ui

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.HotSearchAdapter

import storage.PreferenceHelper

@Route(path = "/search/hot_search")
class HotSearchActivity :BaseActivity(){
    private val adapterLazy :Lazy<HotSearchAdapter> =lazy {
        HotSearchAdapter(R.layout.search_layout_hot_key_item).apply {
            setOnItemClickListener { adapter, view, position ->
                val key =data[position] as String
                searchFromKey(key)
            }
        }
    }

    private fun searchFromKey(key: String) {
        saveSearchHistory(key) // 保存历史记录
        searchAndNavigate(key)
    }

    private fun saveSearchHistory(key: String) {
        // 保存搜索关键词，最新的放在最前面
        val searchHistoryList = PreferenceHelper.getInstance(BaseApp.getInstance()).getStringList("searchHistoryList")
        // A null or empty stored list goes to the else branch, which writes a fresh one-element
        // list.
        if (searchHistoryList?.isNotEmpty() == true) {
            val list = ArrayList<String>()
            list.addAll(searchHistoryList)
            // Dropping an existing copy before inserting at index 0 keeps each word once and moves
            // it to the front; for example, stored [b, a] plus a tap on a gives [a, b].
            if (list.contains(key)) {
                list.remove(key)
            }
            list.add(0, key)
            PreferenceHelper.getInstance(BaseApp.getInstance()).putStringList("searchHistoryList", list)
        } else {
            PreferenceHelper.getInstance(BaseApp.getInstance()).putStringList("searchHistoryList", mutableListOf(key))
        }
    }
    private fun searchAndNavigate(key: String){
        // Navigates without a request code, so no result comes back to this page.
        ARouter.getInstance().build("/search/results").withString("searchKey",key).navigation()
    }

    private val hotAdapter: HotSearchAdapter
    get() =adapterLazy.value

    override fun handleIntentExtras(extras: Bundle?) {
        // A missing bundle or key gives null, which is passed straight to setNewData.
        val list = extras?.getStringArrayList("hotSearch")
        hotAdapter.setNewData(list)
    }

    override fun getLayoutId(): Int {
        return R.layout.search_activity_hot
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rlHot).layoutManager =LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlHot).adapter=hotAdapter
    }

    override fun initData() {
    }

    override fun isImmersive(): Boolean = false
    override fun showBackButton(): Boolean =true
    override fun getTitleText(): String ="熱門搜索"
}
