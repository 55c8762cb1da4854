package com.galvovex.communicate_core.app

import android.app.Activity
import android.view.View

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter provider, so an implementation is obtained through ARouter rather than constructed
 * directly.
 */
interface QuizService : IProvider {
    fun openQuiz(activity: Activity, id: String, title: String,view: View)
}
