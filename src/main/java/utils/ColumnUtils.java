package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.subscribe.ui.MySubscribeFragmentActivity;

import util.ColumnFragmentFactory;

/**
 * What a column opens: its page in a column bar (util.ColumnFragmentFactory), its icon, and its own
 * screen.
 */
public class ColumnUtils {
    /**
     * The page of column; extras, when given, are added to its arguments.
     */
    public static Fragment createFragment(Column column, Bundle extras) {
        return ColumnFragmentFactory.createFragment(column, extras);
    }

    /**
     * The built-in icon of a column button (selected or not).
     */
    public static Drawable getIcon(Context context, Column column, boolean selected) {
        return ContextCompat.getDrawable(context, selected ? com.galvovex.product.R.drawable.column_icon_selected : com.galvovex.product.R.drawable.column_icon_normal);
    }

    /** As openColumn(Activity, Column), from any context (a new task when it is no activity). */
    public static void openColumn(Context context, Column column) {
        if (context instanceof Activity) {
            openColumn((Activity) context, column);
            return;
        }
        Intent intent = new Intent(context, column.getColumnStyleIndex() == 228 ? MySubscribeFragmentActivity.class : ColumnFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", column.getColumnId());
        bundle.putString("columnName", column.getColumnName());
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openColumn(Activity activity, Column column) {
        // 228 (the member's subscriptions) opens with its search button
        Intent intent = new Intent(activity, column.getColumnStyleIndex() == 228 ? MySubscribeFragmentActivity.class : ColumnFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", column.getColumnId());
        bundle.putString("columnName", column.getColumnName());
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
