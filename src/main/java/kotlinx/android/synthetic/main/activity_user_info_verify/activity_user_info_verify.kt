package kotlinx.android.synthetic.main.activity_user_info_verify

// Stands in for the Kotlin Android Extensions views of res/layout/activity_user_info_verify.xml: each
// id the code uses, looked up in the activity.

import android.app.Activity
import com.galvovex.reader.R

val Activity.btn_user_info_verify: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btn_user_info_verify)!!

val Activity.edit_verify_pwd: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.edit_verify_pwd)!!

val Activity.edit_verify_name: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.edit_verify_name)!!
