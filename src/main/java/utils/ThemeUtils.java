/*
 * Walks a view tree depth-first and sets the given typeface on every TextView in it, which
 * includes subclasses such as Button and EditText.
 */
package utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the app's typeface to every text of a view tree.
 */
public class ThemeUtils {
    public static void apply(Activity activity, View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses into nested groups; views that are neither kind are left untouched.
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(activity, group.getChildAt(i), typeface);
            }
        }
    }
}
