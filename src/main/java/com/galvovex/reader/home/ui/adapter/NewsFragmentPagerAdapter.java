/*
 * Pager adapter that serves fragments from a list and gives NiceTabLayout a title and a tab icon
 * for each page. getCount, getItem, getPageTitle and getPageIconUrl all read parallel lists, so
 * the fragments, titles and iconUrls lists must line up by position. getItem also keeps the last
 * fragment it returned in mCurrentFragment.
 */
package com.galvovex.reader.home.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galvovex.reader.R;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;

public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter
  implements NiceTabLayout.TabIconProvider
{
  private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
  private ArrayList<String> iconUrls = new ArrayList<String>();
  private Fragment mCurrentFragment;
  private ArrayList<String> titles = new ArrayList<String>();

  protected NewsFragmentPagerAdapter()
  {
    super(null);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
  }

  @Override
  public Fragment getItem(int position)
  {
    this.mCurrentFragment = this.fragments.get(position);
    return this.mCurrentFragment;
  }

  @Override
  public int getCount()
  {
    return this.fragments.size();
  }

  @Override
  public int getPageIconResId(int position)
  {
    // Every page gets the same drawable resource, whatever its position.
    return R.drawable.bottom_digitalnews_press;
  }

  @Override
  public String getPageIconUrl(int position)
  {
    LogUtil.i("getPageIconResUrl: ", this.iconUrls.get(position));
    // A null entry in iconUrls falls back to a fixed default icon address. A position past the end
    // of the list throws instead.
    if (this.iconUrls.get(position) == null)
      return "http://img.cdn.example/pic/default_tab_icon.png";
    return this.iconUrls.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    return this.titles.get(position);
  }
}
