/*
 * Binds hot search words into rows and shows the ivHot icon only at layout positions 0, 1 and 2.
 */
package com.galvovex.module_search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galvovex.module_search.R

class HotSearchAdapter(layoutId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutId) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setVisible(R.id.ivHot, helper.layoutPosition <= 2).setText(R.id.tv_hot_word, item)
    }
}
