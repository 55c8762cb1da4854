package utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard of one input field: attach binds it to the field, hideKeyboard closes the
 * keyboard the field opened.
 */
public class InputHelper {
    private final EditText editText;

    private InputHelper(EditText editText) {
        this.editText = editText;
    }

    public static InputHelper attach(EditText editText) {
        return new InputHelper(editText);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
