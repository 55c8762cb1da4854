package manager;

import android.content.Context;

import storage.PreferenceHelper;

/**
 * Keeps which column the member opened last ("last_open_column_id"), so the column screens can
 * come back to it.
 */
public class ColumnManager {
    public static final ColumnManager instance = new ColumnManager();

    public void open(int columnId, Context context) {
        PreferenceHelper.getInstance(context).put("last_open_column_id", String.valueOf(columnId));
    }
}
