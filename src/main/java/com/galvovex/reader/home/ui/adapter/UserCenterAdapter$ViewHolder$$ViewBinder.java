/*
 * Connects a UserCenterAdapter.ViewHolder to a user_center_item row. bind stores the left
 * ImageView, the middle TextView and the right ImageView, each found by id, and unbind clears all
 * three. The ViewHolder constructor triggers it through ButterKnife.bind.
 */
package com.galvovex.reader.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.reader.R;

public class UserCenterAdapter$ViewHolder$$ViewBinder<T extends UserCenterAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // If any of the three ids is missing from the row, bind fails before the holder can be used.
    holder.userCenterLeftIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'"), R.id.user_center_item_left_iv, "field 'userCenterLeftIv'"));
    holder.userCenterMiddleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'"), R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'"));
    holder.userCenterRightIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.user_center_item_right_iv, "field 'userCenterRightIv'"), R.id.user_center_item_right_iv, "field 'userCenterRightIv'"));
  }

  @Override
  public void unbind(T holder)
  {
    holder.userCenterLeftIv = null;
    holder.userCenterMiddleTv = null;
    holder.userCenterRightIv = null;
  }
}
