package kotlinx.android.synthetic.main.activity_digital_enlarge

// Stands in for the Kotlin Android Extensions views of res/layout/activity_digital_enlarge.xml: each id the
// code uses, looked up in the activity.

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.galvovex.product.R

val Activity.vp_DigitalEnlarge: ViewPager get() = findViewById<ViewPager>(R.id.vp_DigitalEnlarge)!!
