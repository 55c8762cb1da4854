package kotlinx.android.synthetic.main.fragment_sub_my_list

// Stands in for the Kotlin Android Extensions views of res/layout/fragment_sub_my_list.xml: each id the
// code uses, looked up in the activity, the fragment's view or a view.

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.galvovex.reader.R

val Activity.sub_my_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_my_lv)!!
val Fragment.sub_my_lv: com.galvovex.product.widget.ListViewOfNews get() = view!!.findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_my_lv)!!
val View.sub_my_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.sub_my_lv)!!

val Activity.sub_my_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_my_tv)!!
val Fragment.sub_my_tv: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.sub_my_tv)!!
val View.sub_my_tv: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sub_my_tv)!!
