/*
 * These properties look up the search_activity_result ids from an activity only. There is no
 * Fragment or View form, so code outside the activity needs an Activity reference to use them.
 * Each read searches the content view again and throws NullPointerException if the id is absent.
 */
package kotlinx.android.synthetic.main.search_activity_result

// Stands in for the Kotlin Android Extensions views of res/layout/search_activity_result.xml: each id the
// code uses, looked up in the activity.

import android.app.Activity
import com.galvovex.module_search.R

val Activity.addsub_cats_layout: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.addsub_cats_layout)!!
val Activity.layout_search_back: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.layout_search_back)!!
val Activity.layout_search_back_01: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.layout_search_back_01)!!
val Activity.tv_home_title_one: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_home_title_one)!!
/**
 * The progress bar is declared as NfProgressBar, so a plain ProgressBar on this id would fail with
 * ClassCastException at the read.
 */
val Activity.loadingProgress: com.galvovex.lib_framework.views.NfProgressBar get() = findViewById<com.galvovex.lib_framework.views.NfProgressBar>(R.id.loadingProgress)!!
val Activity.etSearchKeyword: com.galvovex.lib_framework.views.TypefaceEditText get() = findViewById<com.galvovex.lib_framework.views.TypefaceEditText>(R.id.etSearchKeyword)!!
val Activity.iv_back_01: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iv_back_01)!!
val Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iv_back)!!
val Activity.tvCancel: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvCancel)!!
/**
 * tvClear is declared as an ImageView, so only ImageView methods are reachable through it, and
 * TextView calls such as setText are not.
 */
val Activity.tvClear: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.tvClear)!!
/**
 * Each read repeats the lookup, so code that sets the adapter and layout manager can read this
 * once into a local.
 */
val Activity.rlResult: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rlResult)!!
/**
 * The result root is a FrameLayout, so child views added to it stack on top of each other.
 */
val Activity.search_short_video_list_root: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.search_short_video_list_root)!!
