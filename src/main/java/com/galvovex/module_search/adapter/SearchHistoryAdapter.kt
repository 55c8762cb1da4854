/*
 * Binds search history strings into rows and registers ivDel for child clicks. The divider is
 * hidden only at layout position itemCount - 1; with five items, only the fifth row has none.
 */
package com.galvovex.module_search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galvovex.module_search.R

class SearchHistoryAdapter(layoutId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutId) {
    init {
        addChildClickViewIds(R.id.ivDel)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        item?:return
        helper.setText(R.id.tvHistory,item).setVisible(R.id.divider,helper.layoutPosition != itemCount-1)
    }
}
