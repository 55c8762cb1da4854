/*
 * Binds topic entries with a name, an icon and a follow button whose clicks are registered as
 * child clicks. An isFollow of 0 gives the button the " + 關注" text, colour and background. Any
 * other value gives it the followed style instead.
 */
package com.galvovex.module_search.adapter

import android.widget.ImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.XysInfo

import image.ImageLoader

class SearchSunShineAdapter(layoutId: Int) : BaseQuickAdapter<XysInfo, BaseViewHolder>(layoutId) {
    init {
        addChildClickViewIds(R.id.tvFollow)
    }

    override fun convert(helper: BaseViewHolder, bean: XysInfo) {
        bean ?: return
        helper.setText(R.id.tvName, bean.topic)
            .setText(R.id.tvFollow, if (bean.isFollow == 0) " + 關注" else "已關注")
            .setTextColor(R.id.tvFollow, if (bean.isFollow == 0) context.resources.getColor(R.color.search_follow_yxs) else context.resources.getColor(
                R.color.search_unfollow_text))
            .setBackgroundResource(R.id.tvFollow, if (bean.isFollow == 0) R.drawable.search_follow_bg else R.drawable.search_unfollow_bg)
        // The icon loads as a bitmap with no animation and full disk caching, and search_nflogo
        // shows until it arrives.
        ImageLoader.with(context)
            .load(bean.icon)
            .asBitmap()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.search_nflogo)
            .into(helper.getView<ImageView>(R.id.icIcon))
    }
}
