/*
 * A no-op TextWatcher whose three callbacks all have empty bodies, so attaching it reacts to no
 * text change.
 */
package com.galvovex.reader

import android.text.Editable
import android.text.TextWatcher

/**
 * desc   : 空 输入框监听
 */
internal class EmptyTextWatcher : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }
}
