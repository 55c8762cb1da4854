package util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;

/**
 * The fragment that shows a column: style 218 the member centre, any other style the column's
 * article list. The fragment gets the column as argument "column" (and its id as "thisAttID");
 * extras, when given, are added to the arguments.
 */
public class ColumnFragmentFactory {
    public static Fragment createFragment(Column column, Bundle extras) {
        Fragment fragment;
        if (column.getColumnStyleIndex() == 218) {
            fragment = new MemberCenterFragment();
        } else {
            fragment = new NewsColumnListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        bundle.putInt("thisAttID", column.getColumnId());
        if (extras != null) {
            bundle.putAll(extras);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
