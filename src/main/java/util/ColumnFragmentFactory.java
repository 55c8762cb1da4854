package util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.product.askgov.ui.AskGovListFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.NewsDiscoveryFragment;
import com.galvovex.product.home.ui.BaoliaoListFragment;
import com.galvovex.product.home.ui.HomeServiceFragment;
import com.galvovex.product.home.ui.newsFragments.InteractionListFragment;
import com.galvovex.product.home.ui.newsFragments.MyListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsLocColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsSubscribeFragment;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyReadRecordListFragment;
import com.galvovex.product.memberCenter.ui.fragments.OfflineDownloadFragment;
import com.galvovex.product.subscribe.ui.NewsMySubscribeFragment2;
import com.galvovex.product.subscribe.ui.SelfMediaDynamicFragment;

/**
 * The fragment that shows a column, by its style: 218 the member centre; 210 (a link) its page
 * (NewsWebViewFragment, the column's linkUrl as "URL"); 211 its grid of service entries; 206 a
 * local (district) column's list; 207 the followed columns with their latest articles; 5001 or
 * 5002 the interaction list; 212 the list of the type
 * given by the column's id (MyListFragment, "type"); 233 the member's tip-offs (BaoliaoListFragment,
 * which the 5003 tip-off column's title button opens); 213 a discovery column (the columns the member
 * follows, and a page to add more under this one); 228 the member's subscriptions; 3000001 a
 * self-media account's posts; 1000004 the reading history; 308 the offline download; 301 the
 * ask-the-government list of the group of the column's id; any other style the column's article list
 * (NewsColumnListFragment, which shows the sub-columns of 227 and 205 columns in the list).
 * The fragment gets the column as argument "column" (and its id as "thisAttID"); extras, when given,
 * are added to the arguments.
 */
public class ColumnFragmentFactory {
    public static Fragment createFragment(Column column, Bundle extras) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        if (column.getColumnStyleIndex() == 218) {
            fragment = new MemberCenterFragment();
        } else if (column.getColumnStyleIndex() == 210) {
            fragment = new NewsWebViewFragment();
            bundle.putString("URL", column.linkUrl);
            bundle.putInt("theParentColumnID", column.getColumnId());
        } else if (column.getColumnStyleIndex() == 211) {
            fragment = new HomeServiceFragment();
            bundle.putString("theParentColumnName", column.getColumnName());
        } else if (column.getColumnStyleIndex() == 206) {
            fragment = new NewsLocColumnListFragment();
        } else if (column.getColumnStyleIndex() == 207) {
            fragment = new NewsSubscribeFragment();
        } else if (column.getColumnStyleIndex() == 5001 || column.getColumnStyleIndex() == 5002) {
            fragment = new InteractionListFragment();
        } else if (column.getColumnStyleIndex() == 213) {
            fragment = new NewsDiscoveryFragment();
        } else if (column.getColumnStyleIndex() == 228) {
            fragment = new NewsMySubscribeFragment2();
        } else if (column.getColumnStyleIndex() == 3000001) {
            fragment = new SelfMediaDynamicFragment();
        } else if (column.getColumnStyleIndex() == 1000004) {
            fragment = new MyReadRecordListFragment();
        } else if (column.getColumnStyleIndex() == 301) {
            fragment = new AskGovListFragment();
            bundle.putInt("groupId", column.getColumnId());
        } else if (column.getColumnStyleIndex() == 308) {
            fragment = new OfflineDownloadFragment();
        } else if (column.getColumnStyleIndex() == 212) {
            fragment = new MyListFragment();
            bundle.putInt("type", column.getColumnId());
        } else if (column.getColumnStyleIndex() == 233) {
            fragment = new BaoliaoListFragment();
        } else {
            fragment = new NewsColumnListFragment();
        }
        bundle.putSerializable("column", column);
        bundle.putInt("thisAttID", column.getColumnId());
        if (extras != null) {
            bundle.putAll(extras);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
