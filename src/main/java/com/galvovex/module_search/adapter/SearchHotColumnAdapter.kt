package com.galvovex.module_search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.Column

/** The hot columns of the search screen, one name each. */
class SearchHotColumnAdapter(layoutId: Int) : BaseQuickAdapter<Column, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: Column) {
        holder.setText(R.id.tvName, item.columnName)
    }
}
