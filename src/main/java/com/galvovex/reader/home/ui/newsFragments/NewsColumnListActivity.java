/*
 * Screen that shows one news column as a list. readExtras takes the Column and the optional top
 * and list style numbers from the launch extras. addListFragment then places a
 * NewsColumnListFragment in fl_newColumnList_container, passing the same three values as its
 * arguments. The title comes from the column name, and the back image view goes back through
 * onBackPressed.
 */
package com.galvovex.reader.home.ui.newsFragments;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.reader.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.reader.util.StringUtil;

public class NewsColumnListActivity extends BaseActivity
{
  private Column column;

  @Bind({2131755894})
  ImageView imgLeftNavagationBack;
  /**
   * Both styles stay 0 unless the extras carry them.
   */
  private int listStyle = 0;
  private int topStyle = 0;

  @OnClick({2131755894})
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131755894:
      onBackPressed();
      break;
    default:
      break;
    }
  }

  @Override
  protected void addListFragment()
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    NewsColumnListFragment fragment = new NewsColumnListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("topStyle", this.topStyle);
    bundle.putInt("listStyle", this.listStyle);
    // These keys match the ones readExtras reads, so the fragment sees the values this activity
    // was started with.
    bundle.putSerializable("column", this.column);
    fragment.setArguments(bundle);
    transaction.add(R.id.fl_newColumnList_container, fragment);
    transaction.commit();
  }

  @Override
  protected int getLayoutResId()
  {
    return R.layout.news_column_list_activity;
  }

  @Override
  protected String getTitleText()
  {
    return StringUtil.isEmpty(this.column.getColumnName()) ? "" : this.column.getColumnName();
  }

  @Override
  protected void initData()
  {
  }

  @Override
  protected void readExtras(Bundle bundle)
  {
    // The column is read without a check, yet getTitleText later needs it to be non-null.
    this.column = ((Column)bundle.getSerializable("column"));
    if (bundle.containsKey("topStyle"))
      this.topStyle = bundle.getInt("topStyle");
    if (bundle.containsKey("listStyle"))
      this.listStyle = bundle.getInt("listStyle");
  }

  @Override
  protected boolean showBackNavigation()
  {
    return true;
  }
}
