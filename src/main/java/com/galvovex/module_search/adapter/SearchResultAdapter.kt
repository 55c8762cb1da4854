/*
 * Binds search results into rows, with load-more support through LoadMoreModule. The caller sets
 * searchKey, tabMode and layoutType on the adapter, and convert reads them for every row.
 * searchKey drives keyword highlighting of the title, tabMode toggles the tab view, and layoutType
 * picks a cover-image row (0) or a text-label row (1). Publish times are formatted with TimeUtil.
 */
package com.galvovex.module_search.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galvovex.module_search.R
import com.galvovex.module_search.bean.SearchBeanResponse

import image.ImageLoader

import utils.KeywordUtils
import utils.TimeUtil

class SearchResultAdapter(layoutID: Int) : BaseQuickAdapter<SearchBeanResponse, BaseViewHolder>(layoutID), LoadMoreModule {
    /**
     * 大标题模式
     */
    val LAYOUT_TITLE_MODE = 1
    /**
     * 大图模式
     */
    val LAYOUT_PICTURE_MORE_MODE = 0
    /**
     * 布局类型
     */
    var layoutType :Int = 0

    val GONE_TAB_TEXT = 0
    /**
     * 标题栏tab
     */
    var tabMode:Int = 0

    var searchKey = ""

    override fun convert(helper: BaseViewHolder, response: SearchBeanResponse) {
        response?.let { response ->
            val keywords = KeywordUtils.splitKeyWordsStr(searchKey)
            // When searchKey yields keywords, the title goes through KeywordUtils.highlight and is
            // rendered with Html.fromHtml, so the highlighter's markup shows as styled text; with
            // no keywords the plain title is set.
            if (keywords.isNotEmpty()){
                val keyword = KeywordUtils.highlight(KeywordUtils.splitKeyWordsStr(searchKey),response.title)
                helper.setText(R.id.tv_title,Html.fromHtml(keyword))
            } else {
                helper.setText(R.id.tv_title,response.title)
            }
            val date = TimeUtil.format(response.publishtime)
            helper.setText(R.id.tv_date, date)
            val tabText = helper.getView<TextView>(R.id.tab)

            // tabMode 0 hides the tab view; any other value shows it.
            if (tabMode == GONE_TAB_TEXT){
                tabText.visibility = View.GONE
            } else {
                tabText.visibility = View.VISIBLE
            }
            val titleText = helper.getView<TextView>(R.id.tab_text)
            // A layoutType other than 0 or 1 matches neither branch, so the cover, image and
            // tab_text keep whatever visibility the reused row last had.
            when (layoutType){
                LAYOUT_PICTURE_MORE_MODE ->{
                    helper.getView<View>(R.id.layout_cover).visibility = View.VISIBLE
                    val view = helper.getView<ImageView>(R.id.ivImg)
                    view.visibility = View.VISIBLE
                    ImageLoader.with(context)
                        .load(response.imageUrl4List)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//设置磁盘存储策略
                        .placeholder(R.drawable.content_view_bg)
                        .into(view)

                    // The media icon is shown only when articleType is 2. It is set in both
                    // branches because rows are reused.
                    if(response.articleType==2){
                        helper.getView<ImageView>(R.id.news_item_mediaicon).visibility = View.VISIBLE
                    } else {
                        helper.getView<ImageView>(R.id.news_item_mediaicon).visibility = View.GONE
                    }

                    titleText.visibility = View.GONE
                }
                LAYOUT_TITLE_MODE ->{
                    helper.getView<View>(R.id.layout_cover).visibility = View.GONE
                    titleText.visibility = View.VISIBLE
                    // Title mode shows response.layout in tab_text and hides the cover.
                    titleText.text = response.layout
                }
            }

        }
    }

}
