/*
 * Sets one typeface on every TextView in a view tree by walking ViewGroups depth-first and
 * recursing into each child.
 */
package helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Layout helpers: the app's typeface on every text of a view tree.
 */
public class LayoutUtils {
    public static void applyTypeface(Context context, View view, Typeface typeface) {
        // TextView subclasses such as buttons match here too; views that are neither a TextView
        // nor a ViewGroup are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(context, group.getChildAt(i), typeface);
            }
        }
    }
}
