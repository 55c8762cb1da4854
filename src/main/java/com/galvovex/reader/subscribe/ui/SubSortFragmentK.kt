/*
 * Shows the sub-columns of one sort category inside the `fragment_sub_more` layout, with the title
 * and search areas hidden. `readArguments` receives a `MoreSubscribeBean` and the category id
 * `col_id`. `initViews` finds the matching `sortSubCols` entry and turns its `subCols` into row
 * maps for `SubSearchAdapter`. If no rows result, it shows the error layout with the no-data text.
 */
package com.galvovex.reader.subscribe.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.galvovex.reader.R
import com.galvovex.reader.base.BaseFragment
import com.galvovex.reader.subscribe.adapter.SubSearchAdapter
import com.galvovex.reader.subscribe.bean.MoreSubscribeBean
import com.galvovex.product.widget.ListViewOfNews
import com.galvovex.reader.widget.TypefaceTextView

class SubSortFragmentK : BaseFragment(){

    private var moreBean = MoreSubscribeBean()
    /**
     * Comes from "col_id" and defaults to 0 when the key is missing, because `getInt` returns 0
     * for absent keys.
     */
    private var columnId = 0
    private var adapter: SubSearchAdapter? = null
    private var dataList = ArrayList<HashMap<String, String>>()
    private var sortTitle: String = ""
    private var cid :String =""

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(error: String?) {
    }

    override fun showNetError() {
    }

    override fun initListeners() {

    }

    fun loadData() {
    }

    fun initAdapter() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_more
    }

    override fun initViews() {
        view!!.findViewById<View>(R.id.sub_more_title_lay).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.sub_more_search_par_lay).visibility = View.GONE
        // `setPadding` takes raw pixels, so this is 10 px, not 10 dp.
        view!!.findViewById<ListViewOfNews>(R.id.sub_more_lv).setPadding(10, 0, 10, 0)
        if (moreBean != null) {
            for (mSubSortBean in moreBean!!.sortSubCols) {
                // The list is cleared only when an entry matches. If several entries share the id,
                // only the last match's rows remain.
                if (mSubSortBean!!.sortSubColum.columnID == columnId) {
                    if (dataList != null) {
                        dataList!!.clear()
                    }
                    for (mSubClBean in mSubSortBean.subCols) {
                        // The keys match the ones that `SubSearchAdapter` reads in the other
                        // subscription lists.
                        val map = HashMap<String, String>()
                        map.put("id", "" + mSubClBean.columnID)
                        map.put("url", "" + mSubClBean.imgUrl)
                        map.put("name", "" + mSubClBean.columnName)
                        map.put("context", "" + mSubClBean.description)
                        map.put("state", "" + mSubClBean.isIsSubscribed)
                        dataList!!.add(map)
                    }
                }
            }
        }
        adapter = SubSearchAdapter(dataList, activity,  activity)
        view!!.findViewById<ListViewOfNews>(R.id.sub_more_lv).adapter = adapter!!

        // For example, a `col_id` that matches no entry leaves `dataList` empty, and the no-data
        // message is shown.
        if (dataList?.size != 0) {
            view!!.findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
            view!!.findViewById<TypefaceTextView>(R.id.view_error_tv).text = resources.getString(R.string.sub_no_data)
        }
    }

    override fun readArguments(bundle: Bundle?) {
        // The non-null cast and the `!!` on `cid` throw if either argument is missing.
        moreBean = bundle?.getSerializable("submorebean") as MoreSubscribeBean
        cid = bundle?.getString("cid")!!
        columnId = bundle!!.getInt("col_id")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
