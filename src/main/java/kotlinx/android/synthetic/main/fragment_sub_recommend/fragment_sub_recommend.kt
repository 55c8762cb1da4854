/*
 * Each property here finds one view of the fragment_sub_recommend ids, from an activity, from a
 * fragment's root view or from below a given view. The cast is to the declared class. Nothing is
 * cached, and a missing id or a fragment with no view throws NullPointerException.
 */
package kotlinx.android.synthetic.main.fragment_sub_recommend

// Stands in for the Kotlin Android Extensions views of res/layout/fragment_sub_recommend.xml: each id the
// code uses, looked up in the activity, the fragment's view or a view.

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.galvovex.reader.R

val Activity.sub_recommend_title_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_title_lay)!!
/**
 * Reading this before onCreateView has returned, for example in onCreate, throws because getView()
 * is still null.
 */
val Fragment.sub_recommend_title_lay: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_recommend_title_lay)!!
val View.sub_recommend_title_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_title_lay)!!

/**
 * The fragment_sub_list package declares sub_recommend_lay and sub_recommend_tv with the same
 * types, so a file importing both packages must alias one set.
 */
val Activity.sub_recommend_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_lay)!!
val Fragment.sub_recommend_lay: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_recommend_lay)!!
val View.sub_recommend_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_lay)!!

/**
 * This is declared as ListViewOfNews, so any other widget class on this id fails with
 * ClassCastException at the read.
 */
val Activity.sub_recommend_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_recommend_lv)!!
val Fragment.sub_recommend_lv: com.galvovex.product.widget.ListViewOfNews get() = view!!.findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_recommend_lv)!!
val View.sub_recommend_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_recommend_lv)!!

val Activity.sub_recommend_bot_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_bot_lay)!!
val Fragment.sub_recommend_bot_lay: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_recommend_bot_lay)!!
val View.sub_recommend_bot_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_bot_lay)!!

/**
 * The Fragment and View forms make it possible to reach this from an adapter or a child view as
 * well as from the hosting activity.
 */
val Activity.sub_recommend_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_recommend_tv)!!
val Fragment.sub_recommend_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.sub_recommend_tv)!!
val View.sub_recommend_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_recommend_tv)!!
