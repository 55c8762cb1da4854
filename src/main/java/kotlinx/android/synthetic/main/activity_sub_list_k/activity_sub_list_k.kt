package kotlinx.android.synthetic.main.activity_sub_list_k

// Stands in for the Kotlin Android Extensions views of res/layout/activity_sub_list_k.xml: each id the
// code uses, looked up in the activity, the fragment's view or a view.

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.galvovex.reader.R

val Activity.img_left_navagation_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.img_left_navagation_back)!!
val Fragment.img_left_navagation_back: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.img_left_navagation_back)!!
val View.img_left_navagation_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.img_left_navagation_back)!!
