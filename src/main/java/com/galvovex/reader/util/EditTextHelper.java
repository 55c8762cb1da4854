/*
 * Wraps one EditText given at creation. newInstance is the same as create, and hideKeyboard and
 * hide both just call hideSoftInput.
 */
package com.galvovex.reader.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard of one text field.
 */
public class EditTextHelper {
    private final EditText editText;

    private EditTextHelper(EditText editText) {
        this.editText = editText;
    }

    public static EditTextHelper create(EditText editText) {
        return new EditTextHelper(editText);
    }

    public static EditTextHelper newInstance(EditText editText) {
        return create(editText);
    }

    public void showSoftInput() {
        // Focus is requested first, because the input method shows the keyboard for the view that
        // has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Works through the field's window token, so the keyboard is hidden whether or not the
            // field currently has focus.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void hideKeyboard() {
        hideSoftInput();
    }

    public void hide() {
        hideSoftInput();
    }
}
