/*
 * Tracks opened columns in a red_dot preferences file, with one seen_ plus column id flag for each
 * column.
 */
package reddot;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.product.bean.Column;

/**
 * Red dots of columns: a column shows one until it is opened (clearRedDot).
 */
public class RedDotUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("red_dot", Context.MODE_PRIVATE);
    }

    public static boolean hasRedDot(Column column, Context context) {
        // A column that was never cleared defaults to not seen and so shows a dot; a null column
        // never has one.
        return column != null && !prefs(context).getBoolean("seen_" + column.getColumnId(), false);
    }

    public static void clearRedDot(Column column, Context context) {
        if (column != null) {
            prefs(context).edit().putBoolean("seen_" + column.getColumnId(), true).apply();
        }
    }
}
