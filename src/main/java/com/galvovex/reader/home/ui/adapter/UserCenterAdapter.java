/*
 * List adapter that shows drawer items as user_center_item rows, each with an icon and a title.
 * getView reuses a row when the recycled view carries a ViewHolder tag. Otherwise it inflates a
 * new row and binds its views through the ViewHolder constructor. Either way it then fills the row
 * from the DrawerItem at that position.
 */
package com.galvovex.reader.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.reader.R;
import com.galvovex.reader.home.ui.DrawerItem;

import java.util.ArrayList;

public class UserCenterAdapter extends BaseAdapter
{
  private Activity activity;
  private Context context;
  private ArrayList<DrawerItem> items = new ArrayList<>();

  public UserCenterAdapter(Activity activity, Context context, ArrayList<DrawerItem> items)
  {
    this.activity = activity;
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount()
  {
    // A null list counts as empty, so the list shows no rows instead of failing.
    if (this.items == null)
      return 0;
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The position serves as the id, so ids stay stable only while the list is not reordered.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A recycled view without a tag is inflated again rather than cast.
    if ((convertView != null) && (convertView.getTag() != null))
    {
      holder = (ViewHolder)convertView.getTag();
    }
    else
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.user_center_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    // The right-hand image is not set here, so it keeps whatever the layout gives it.
    holder.userCenterLeftIv.setImageDrawable(convertView.getResources().getDrawable(this.items.get(position).getIconResId()));
    holder.userCenterMiddleTv.setText(this.items.get(position).getTitle());
    return convertView;
  }

  static class ViewHolder
  {

    @Bind(R.id.user_center_item_left_iv)
    ImageView userCenterLeftIv;

    @Bind(R.id.user_center_item_middle_tv)
    TextView userCenterMiddleTv;

    @Bind(R.id.user_center_item_right_iv)
    ImageView userCenterRightIv;

    ViewHolder(View view)
    {
      ButterKnife.bind(this, view);
    }
  }
}
