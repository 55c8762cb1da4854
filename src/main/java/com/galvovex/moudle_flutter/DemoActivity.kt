/*
 * Shows a demo layout whose button opens CustomFlutterActivity with an initial Flutter route
 * chosen by the app's ready flag. It also asks for the engine to be destroyed with that activity.
 */
package com.galvovex.moudle_flutter

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galvovex.lib_framework.app.BaseApp

class DemoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.flutter_activity_demo)

        findViewById<View>(R.id.startFlutter).setOnClickListener(this::onStartFlutterClicked)
    }

    private fun onStartFlutterClicked(view: View) {

        // No topicID or isSub extras are set, so the init calls reply with a null topicID and a
        // subState of false.
        val intent = Intent(this, CustomFlutterActivity::class.java)

        intent.putExtra("initial_route", if (BaseApp.getInstance().ready) "add_topic_grey" else "add_topic")
        intent.putExtra("destroy_engine_with_activity", true);
        startActivity(intent)
    }


}
