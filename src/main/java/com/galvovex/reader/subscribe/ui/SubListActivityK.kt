/*
 * Hosts `SubListFragmentK` in `fl_sub_list_container` and passes it `isHomeLeft` set to true and
 * the `Column` read from the activity arguments. The activity hides the base title bar and handles
 * its own back image.
 */
package com.galvovex.reader.subscribe.ui

import android.os.Bundle
import android.view.View

import com.galvovex.reader.R
import com.galvovex.reader.base.BaseActivity
import com.galvovex.product.bean.Column
import kotlinx.android.synthetic.main.activity_sub_list_k.*

/**
 *订阅主页面
 */
class SubListActivityK : BaseActivity(), View.OnClickListener {
    // Keeps an empty default `Column` when the arguments have no "column" key.
    var column: Column = Column()

    override fun initViews() {
        img_left_navagation_back.setOnClickListener(this)
        val fpt = supportFragmentManager
        val fragmentTransaction = fpt.beginTransaction() //开启事务
        val fragment = SubListFragmentK()
        val bundle = Bundle()
        bundle.putBoolean("isHomeLeft", true)
        // The fragment gets whatever `column` holds when `initViews` runs.
        bundle.putSerializable("column", column)
        fragment!!.setArguments(bundle)
        fragmentTransaction.add(R.id.fl_sub_list_container, fragment) //在事务中添加，R.id.fl_sub_list_container 相当于父容器
        fragmentTransaction.commit()
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sub_list_k
    }

    override fun readArguments(bundle: Bundle?) {
        // A null bundle throws here because of `!!`. A bundle without the key returns early.
        if (!bundle!!.containsKey("column"))
            return
        val o = bundle!!.get("column")
        column = o as Column
    }

    override fun enableSwipeBack(): Boolean {
        return true
    }

    override fun canBackFinish(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return "订阅主页"
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            // The custom back image goes through `onBackPressed`, since the base class's own back
            // finishing is turned off.
            R.id.img_left_navagation_back -> onBackPressed()
            else -> {

            }
        }
    }
}
