/*
 * Walks a view tree depth-first and sets the given typeface on each TextView it reaches, recursing
 * into every ViewGroup child; the context is passed down but never used.
 */
package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts a typeface on every text view of a view tree.
 */
public class FontUtils {

    public static void applyTypeface(Context context, View view, Typeface typeface) {
        // A null typeface or view ends the walk, so no view is changed.
        if (typeface == null || view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(context, group.getChildAt(i), typeface);
            }
        }
    }

    public static void applyFont(Context context, View view, Typeface typeface) {
        applyTypeface(context, view, typeface);
    }
}
