/*
 * Each property here finds one view of the fragment_sub_list ids and casts it to the declared
 * widget class. Lookups are not cached, so every read walks the view tree again. The Activity form
 * searches the content view, the Fragment form searches the fragment's root view, and the View
 * form searches at or below that view. Every read ends in !!, so an id that is not found throws
 * NullPointerException. The Fragment form also throws when the fragment has no view, that is
 * before onCreateView or after onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_sub_list

// Stands in for the Kotlin Android Extensions views of res/layout/fragment_sub_list.xml: each id the
// code uses, looked up in the activity, the fragment's view or a view.

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.galvovex.reader.R

/**
 * Kotlin chooses between the three forms by the receiver's static type, so inside a Fragment
 * subclass the bare name resolves to the Fragment form and reads through getView().
 */
val Activity.sub_recommend_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_lay)!!
/**
 * view!! fails before the lookup does, so a read from a callback that outlives the view, such as a
 * network reply arriving after onDestroyView, throws instead of returning null.
 */
val Fragment.sub_recommend_lay: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_recommend_lay)!!
/**
 * The View form only sees ids at or under this view, so called on a list row it will not find
 * views elsewhere on the screen.
 */
val View.sub_recommend_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_lay)!!

val Activity.sub_recommend_main_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_main_lay)!!
val Fragment.sub_recommend_main_lay: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_recommend_main_lay)!!
val View.sub_recommend_main_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_main_lay)!!

val Activity.sub_main_lay1: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_main_lay1)!!
val Fragment.sub_main_lay1: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_main_lay1)!!
val View.sub_main_lay1: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_main_lay1)!!

val Activity.sub_main_lay2: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_main_lay2)!!
val Fragment.sub_main_lay2: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_main_lay2)!!
val View.sub_main_lay2: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_main_lay2)!!

/**
 * findViewById's type argument is an unchecked cast, so if this id sits on another widget class
 * the read fails with ClassCastException at run time, not at compile time.
 */
val Activity.sub_main_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_main_lv)!!
val Fragment.sub_main_lv: com.galvovex.product.widget.ListViewOfNews get() = view!!.findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_main_lv)!!
val View.sub_main_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_main_lv)!!

val Activity.sub_recommend_explore_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_explore_lay)!!
val Fragment.sub_recommend_explore_lay: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_recommend_explore_lay)!!
val View.sub_recommend_explore_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_recommend_explore_lay)!!

val Activity.sub_recommend_gv: android.widget.GridView get() = findViewById<android.widget.GridView>(R.id.sub_recommend_gv)!!
val Fragment.sub_recommend_gv: android.widget.GridView get() = view!!.findViewById<android.widget.GridView>(R.id.sub_recommend_gv)!!
val View.sub_recommend_gv: android.widget.GridView get() = findViewById<android.widget.GridView>(R.id.sub_recommend_gv)!!

/**
 * The fragment_sub_recommend package declares a property with the same name and receivers, so a
 * file that imports both packages must alias one of them or the reads become ambiguous.
 */
val Activity.sub_recommend_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_recommend_tv)!!
val Fragment.sub_recommend_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.sub_recommend_tv)!!
val View.sub_recommend_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_recommend_tv)!!

/**
 * The fragment_sub_more package also declares layout_error and view_error_tv, so the same import
 * clash applies.
 */
val Activity.layout_error: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.layout_error)!!
val Fragment.layout_error: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.layout_error)!!
val View.layout_error: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.layout_error)!!

val Activity.view_error_tv: com.galvovex.reader.widget.TypefaceTextView get() = findViewById<com.galvovex.reader.widget.TypefaceTextView>(R.id.view_error_tv)!!
val Fragment.view_error_tv: com.galvovex.reader.widget.TypefaceTextView get() = view!!.findViewById<com.galvovex.reader.widget.TypefaceTextView>(R.id.view_error_tv)!!
val View.view_error_tv: com.galvovex.reader.widget.TypefaceTextView get() = findViewById<com.galvovex.reader.widget.TypefaceTextView>(R.id.view_error_tv)!!

/**
 * Each read repeats the tree walk, so code that touches the indicator often in one pass can keep
 * the result in a local.
 */
val Activity.avloadingprogressbar: com.wang.avi.AVLoadingIndicatorView get() = findViewById<com.wang.avi.AVLoadingIndicatorView>(R.id.avloadingprogressbar)!!
val Fragment.avloadingprogressbar: com.wang.avi.AVLoadingIndicatorView get() = view!!.findViewById<com.wang.avi.AVLoadingIndicatorView>(R.id.avloadingprogressbar)!!
val View.avloadingprogressbar: com.wang.avi.AVLoadingIndicatorView get() = findViewById<com.wang.avi.AVLoadingIndicatorView>(R.id.avloadingprogressbar)!!
