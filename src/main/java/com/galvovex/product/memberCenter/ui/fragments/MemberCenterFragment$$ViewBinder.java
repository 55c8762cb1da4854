/*
 * Binds MemberCenterFragment's view fields and click handling to its inflated layout. bind looks
 * up each required view by id in the source and casts it into the matching field. For six
 * clickable views it also attaches a debouncing listener that forwards the tap to the target's
 * single onClick, which then dispatches on the view id. unbind nulls the twelve bound fields, so
 * bind must run once the layout exists and before any field is read.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;

public class MemberCenterFragment$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the failure message; findRequiredView fails instead of
    // returning null when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.membercenter_login, "field 'loginHeader' and method 'onClick'");
    target.loginHeader = finder.castView(view, R.id.membercenter_login, "field 'loginHeader'");
    // The debouncing listener drops taps that arrive right after one it has just accepted, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need a field but no click handling are found and cast in one expression.
    target.membercenter_title = finder.castView(finder.findRequiredView(source, R.id.membercenter_title, "field 'membercenter_title'"), R.id.membercenter_title, "field 'membercenter_title'");
    view = finder.findRequiredView(source, R.id.membercenter_name, "field 'name' and method 'onClick'");
    target.name = finder.castView(view, R.id.membercenter_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_member, "field 'member' and method 'onClick'");
    target.member = finder.castView(view, R.id.membercenter_member, "field 'member'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four column containers are bound here; the fragment later attaches its adapters and
    // item-click listeners to them.
    target.vMember_group1 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group1, "field 'vMember_group1'"), R.id.membercenter_group1, "field 'vMember_group1'");
    target.vMember_group2 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group2, "field 'vMember_group2'"), R.id.membercenter_group2, "field 'vMember_group2'");
    target.vMember_group3 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group3, "field 'vMember_group3'"), R.id.membercenter_group3, "field 'vMember_group3'");
    target.vMember_group4 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group4, "field 'vMember_group4'"), R.id.membercenter_group4, "field 'vMember_group4'");
    target.rootView = finder.castView(finder.findRequiredView(source, R.id.layout_member, "field 'rootView'"), R.id.layout_member, "field 'rootView'");
    target.layout_member_header_top = finder.castView(finder.findRequiredView(source, R.id.layout_member_header_top, "field 'layout_member_header_top'"), R.id.layout_member_header_top, "field 'layout_member_header_top'");
    target.layout_member_header_top_parent = finder.castView(finder.findRequiredView(source, R.id.layout_member_header_top_parent, "field 'layout_member_header_top_parent'"), R.id.layout_member_header_top_parent, "field 'layout_member_header_top_parent'");
    target.layout_top_bg = finder.castView(finder.findRequiredView(source, R.id.layout_member_top_bg, "field 'layout_top_bg'"), R.id.layout_member_top_bg, "field 'layout_top_bg'");
    // The setting, invite and back views get only a listener and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.membercenter_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from keeping references to views after they are gone;
    // the click listeners stay on the views themselves.
    target.loginHeader = null;
    target.membercenter_title = null;
    target.name = null;
    target.member = null;
    target.vMember_group1 = null;
    target.vMember_group2 = null;
    target.vMember_group3 = null;
    target.vMember_group4 = null;
    target.rootView = null;
    target.layout_member_header_top = null;
    target.layout_member_header_top_parent = null;
    target.layout_top_bg = null;
  }
}
