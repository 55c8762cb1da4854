/*
 * Each property here finds one view of the fragment_sub_more ids, from an activity, from a
 * fragment's root view or from below a given view. The cast is to the declared class. A missing
 * id, or a fragment with no view, throws NullPointerException through !!.
 */
package kotlinx.android.synthetic.main.fragment_sub_more

// Stands in for the Kotlin Android Extensions views of res/layout/fragment_sub_more.xml: each id the
// code uses, looked up in the activity, the fragment's view or a view.

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.galvovex.reader.R

/**
 * The search field is declared as EditText, so its text is editable through getText() with no
 * cast.
 */
val Activity.sub_more_search_tv: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.sub_more_search_tv)!!
val Fragment.sub_more_search_tv: android.widget.EditText get() = view!!.findViewById<android.widget.EditText>(R.id.sub_more_search_tv)!!
val View.sub_more_search_tv: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.sub_more_search_tv)!!

/**
 * Every read searches again, so a click listener set on the result keeps working, but comparing
 * two reads only works by identity of the same found view.
 */
val Activity.sub_more_search_iv: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.sub_more_search_iv)!!
val Fragment.sub_more_search_iv: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.sub_more_search_iv)!!
val View.sub_more_search_iv: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.sub_more_search_iv)!!

val Activity.sub_more_sort_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_more_sort_lay)!!
val Fragment.sub_more_sort_lay: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.sub_more_sort_lay)!!
val View.sub_more_sort_lay: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.sub_more_sort_lay)!!

/**
 * A layout that puts this id on a widget other than ListViewOfNews fails with ClassCastException
 * when the property is read.
 */
val Activity.sub_more_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_more_lv)!!
val Fragment.sub_more_lv: com.galvovex.product.widget.ListViewOfNews get() = view!!.findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_more_lv)!!
val View.sub_more_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_more_lv)!!

/**
 * The fragment_sub_list package declares layout_error and view_error_tv with the same receivers,
 * so importing both packages needs an alias.
 */
val Activity.layout_error: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.layout_error)!!
val Fragment.layout_error: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(R.id.layout_error)!!
val View.layout_error: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.layout_error)!!

val Activity.view_error_tv: com.galvovex.reader.widget.TypefaceTextView get() = findViewById<com.galvovex.reader.widget.TypefaceTextView>(R.id.view_error_tv)!!
val Fragment.view_error_tv: com.galvovex.reader.widget.TypefaceTextView get() = view!!.findViewById<com.galvovex.reader.widget.TypefaceTextView>(R.id.view_error_tv)!!
val View.view_error_tv: com.galvovex.reader.widget.TypefaceTextView get() = findViewById<com.galvovex.reader.widget.TypefaceTextView>(R.id.view_error_tv)!!
