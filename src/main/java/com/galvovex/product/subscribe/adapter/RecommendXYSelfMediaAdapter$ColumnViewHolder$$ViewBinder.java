/*
 * Binds the row holder's views and releases them. bind looks up each view by its id in source,
 * casts it to the field's type where the field needs one, and stores it on target. The label
 * string given with each id names the field in the error raised when that id is missing. unbind
 * nulls the same eight fields so a holder no longer keeps the row's views.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

// ButterKnife finds this binder by the holder's class name plus "$$ViewBinder"
public class RecommendXYSelfMediaAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendXYSelfMediaAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {

	/**
	 * Every lookup is required, so a row layout lacking any of these ids fails here instead of
	 * leaving a field null.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {

		target.userImageView = finder.castView((View) finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_image, "field 'userImageView'"), R.id.recommend_xyselfmedia_item_image, "field 'userImageView'");
		target.flagView = finder.castView((View) finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_flag, "field 'flagView'"), R.id.recommend_xyselfmedia_item_flag, "field 'flagView'");
		target.userNameView = finder.castView((View) finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_title, "field 'userNameView'"), R.id.recommend_xyselfmedia_item_title, "field 'userNameView'");
		target.userInfoView = finder.castView((View) finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_info, "field 'userInfoView'"), R.id.recommend_xyselfmedia_item_info, "field 'userInfoView'");
		// layout and showMoreView are declared as plain View, so they are assigned without a cast.
		target.layout = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_layout, "field 'layout'");
		target.add = finder.castView((View) finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_add, "field 'add'"), R.id.recommend_xyselfmedia_item_add, "field 'add'");
		target.cancle = finder.castView((View) finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_cancel, "field 'cancle'"), R.id.recommend_xyselfmedia_item_cancel, "field 'cancle'");

		target.showMoreView = finder.findRequiredView(source, R.id.show_more, "field 'showMoreView'");
		
	}

	/**
	 * Clears each field that bind assigned, so a released holder holds no view references.
	 */
	@Override
	public void unbind(T target) {

		target.userImageView = null;
		target.flagView = null;
		target.userNameView = null;
		target.userInfoView = null;
		target.layout = null;
		target.add = null;
		target.cancle = null;
		
		target.showMoreView = null;
	}
	
}
