package kotlinx.android.synthetic.main.activity_my_pay_comment

// Stands in for the Kotlin Android Extensions views of res/layout/activity_my_pay_comment.xml: each id the
// code uses, looked up in the activity.

import android.app.Activity
import com.galvovex.reader.R

val Activity.my_pay_comment_lv: com.galvovex.product.widget.ListViewOfNews get() = findViewById<com.galvovex.product.widget.ListViewOfNews>(R.id.my_pay_comment_lv)!!
