/*
 * Shows the pages of one e-paper issue as full-screen, zoomable images that can be swiped through,
 * starting at a given page. The layout response and the start index come from the launching
 * bundle. One PhotoView is built for each page, and Glide loads that page's picture into it.
 */
package com.galvovex.product.digital.epaper.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.product.R
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_digital_enlarge.*
import uk.co.senab.photoview.PhotoView

/**
 * @describe 数字报-放大图层
 */
class DigitalEnlargeActivity : BaseActivity() {
    /**
     * The empty default is replaced from the bundle, and getCount requires its layouts list to be
     * non-null.
     */
    private var epaperData = EPaperLayoutResponse()
    private var pagerIndex = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        // dark status bar icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = getWindow().getDecorView()
            val option = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            decorView.setSystemUiVisibility(option)
        }
        super.onCreate(savedInstanceState)
    }

    override fun handleIntentExtras(extra: Bundle?) {
        // A null bundle, or a missing "EPaperData" value, throws here.
        epaperData = extra!!.getSerializable("EPaperData") as EPaperLayoutResponse
        pagerIndex = extra.getInt("pagerIndex", 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_digital_enlarge
    }

    override fun initData() {
        vp_DigitalEnlarge.adapter = EnlargePagerAdapter()
        // The start page is set after the adapter so that the pager knows how many pages there
        // are.
        vp_DigitalEnlarge.currentItem = pagerIndex
    }

    override fun initView() {}

    override fun isImmersive(): Boolean {
        return false
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "查看原圖"
    }

    override fun onSwipeRight(x: Float, y: Float): Boolean {
        return false
    }

    override fun onSwipeLeft(x: Float, y: Float): Boolean {
        return false
    }

    fun getEpaperData(): EPaperLayoutResponse {
        return epaperData
    }

    /**
     * This gives the inner adapter the activity as the Context for PhotoView and Glide.
     */
    val activity by lazy { this }

    inner class EnlargePagerAdapter : PagerAdapter() {
        /**
         * The page object is the view itself, so removing it undoes the addView in
         * instantiateItem.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View?)
        }

        override fun getCount(): Int {
            return getEpaperData().layouts!!.size
        }

        /**
         * A missing layout or picUrl falls back to an empty address, and the placeholder drawable
         * shows until an image arrives.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = PhotoView(activity)
            Glide.with(activity)
                    .load(getEpaperData().layouts?.get(position)?.picUrl ?: "")
                    .placeholder(R.drawable.paper_image_default)
                    .into(view)
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }
}
