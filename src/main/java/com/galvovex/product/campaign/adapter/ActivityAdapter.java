/*
 * Shows event-registration items in list rows and opens an item when it is tapped. getView reuses
 * rows through a tagged ActivityViewHolder and loads the picture according to the site's image
 * settings. It shows the start time cut to minutes, sets a status badge from
 * ActivityBean.getStatus and attaches a click handler. Type 0 items go to
 * NewsActivityDetailActivity through openNewsDetail, which also records the read with
 * AnalyticsHelper; other types open the link URL in LinkWebViewActivity. The list is the caller's
 * own reference, and setItems only swaps that reference without refreshing the view.
 */
package com.galvovex.product.campaign.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.google.gson.Gson;

import image.ImageLoader;

import utils.AnalyticsHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import common.AppConfig;
import helper.BrowseRecorder;

/** 
 * 类说明  活动报名条目
 */
public class ActivityAdapter extends BaseAdapter {
	List<ActivityBean> items ;
	LayoutInflater inflater;
	Context context;
	ReaderApplication application;
	Column column;
	/**
	 * Set only when an account is logged in; otherwise it stays null.
	 */
	private String userId;//用户ID号
	public ActivityAdapter(Context context, List<ActivityBean> items, Column column){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.column = column;
		// The application context is cast to ReaderApplication, so the adapter can only run inside
		// that application.
		application = (ReaderApplication) this.context.getApplicationContext();
		if (application.getAccount() != null) {
			userId = application.getAccount().getMember().getUid();
		}
	}

	/**
	 * 优先级 大図 》中図 》小図
	 */
	public static String pickImageUrl(ActivityBean data) {
		// A blank value counts as missing, so the order is big, then middle, then small; if all
		// three are blank, the small value is returned as it is, possibly null or empty.
		String imageUrl = data.getPicBig();
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = data.getPicMiddle();
		}
	
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = data.getPicSmall();
		}
		return imageUrl;
	}
	
	public static void openNewsDetail(Context context, ActivityBean data, Column column){

		Gson gson = new Gson();
		ActivityBean readRecord = gson.fromJson("",ActivityBean.class);

		// contentUrl is static, so each opened item overwrites the value left by the previous one.
		AnalyticsHelper.contentUrl = data.getTheContentUrl();

		AnalyticsHelper.getInstance(ReaderApplication.getInstance()).recordRead(data.getFileId()+"","",false);
		Intent intent = new Intent();

		Bundle bundle = new Bundle();

		// The file id goes under both theNewsID and mActivityId, and the bean itself is stored
		// under both thisMap and data further down.
		bundle.putInt("theNewsID", data.getFileId());
		bundle.putInt("mActivityId", data.getFileId());

		bundle.putInt("countPraise", data.getCountPraise());
		if (column != null)
			bundle.putString("fullNodeName", column.getFullNodeName());
		bundle.putInt("thecommentCount", data.getCountDiscuss());

		bundle.putSerializable("thisMap", data);
		bundle.putSerializable("data", data);

		bundle.putInt("entryType", data.getEntryType());
		bundle.putString("leftImageUrl", pickImageUrl(data));

		intent.putExtras(bundle);

		intent.setClass(context, NewsActivityDetailActivity.class);
		// An Activity context starts the detail screen for a result with request code 201; any
		// other context can only start it without a result.
		if(context instanceof Activity){
			((Activity)context).startActivityForResult(intent, 201);
		}else{
			context.startActivity(intent);
		}

	}
	
	private void openLinkPage(Context context, ActivityBean data, Column column){
		Intent intent = new Intent(context,LinkWebViewActivity.class);				
		intent.putExtra("URL", data.getLinkUrl());
		Bundle bundle = new Bundle();
		bundle.putString("shareUrl", data.getLinkUrl());
		bundle.putInt("theNewsID", data.getFileId());
		bundle.putString("title", data.getTitle());
		// 分享显示网络图片
		bundle.putString("imageUrl", data.getImageUrl());
		bundle.putString("isHasShare", "true");// 是否显示外链网页分享按钮
		bundle.putBoolean("isVisiTitle", false);
		bundle.putBoolean("isVisiBomBar", true);
		intent.putExtras(bundle);
		// If no activity handles the intent, the exception is swallowed and the tap does nothing.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty.
		if(items == null)
			return 0;
		return items.size();
	}

	@Override
	public ActivityBean getItem(int position) {
		return items.get(position);
	}

	public void setItems(List<ActivityBean> list) {
		this.items=list;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes when items are inserted or
		// removed before it.
		return position;
	}
	
	static class ActivityViewHolder{
		@Bind(R.id.news_item_title)
		TextView titleView;
		@Bind(R.id.detail2) 
		TextView detail2;
		@Bind(R.id.detail1) 
		TextView detail1;
		@Bind(R.id.news_item_image) 
		ImageView imageView;
		@Bind(R.id.activity_state) 
		TextView activityState;
		
		ActivityViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ActivityViewHolder holder;
		final ActivityBean bean = items.get(position);
		// A new row is inflated and its holder stored as the tag, while a recycled row reuses that
		// tag; every view below must therefore be set on each call to overwrite the previous item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newslistview_item_activity, null);
			holder = new ActivityViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ActivityViewHolder) convertView.getTag();
		}

		holder.titleView.setText(bean.getTitle());

		String imageUrl = bean.getAttachments();
		Log.i("ActivityAdapter","imageUrl===="+imageUrl);
		// When limitImages is on, showImages chooses between loading the image and showing the
		// placeholder; when it is off, any non-blank URL loads; a blank URL always gets the
		// placeholder.
		if (!StringUtils.isBlank(imageUrl)&&application.siteAppConfig.limitImages) {
			if(application.siteAppConfig.showImages){
				ImageLoader.with(context)
						.load(imageUrl)
						.centerCrop()
						.crossFade()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.content_view_bg_h)
						.into(holder.imageView);
			}else
				holder.imageView.setImageResource(R.drawable.content_view_bg_h);
		} else if (!StringUtils.isBlank(imageUrl)) {
			ImageLoader.with(context)
					.load(imageUrl)
					.centerCrop()
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.content_view_bg_h)
					.into(holder.imageView);
		} else {
			holder.imageView.setImageResource(R.drawable.content_view_bg_h);
		}
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String publishTime = bean.getStartTime();
		// Drops the seconds, turning a yyyy-MM-dd HH:mm:ss value into yyyy-MM-dd HH:mm; if parsing
		// fails, the raw start time is shown unchanged.
		try {
			publishTime =  dateFormat.format(inputFormat.parse( bean.getStartTime() ));
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.detail2.setText(publishTime+" 開始");
		holder.detail1.setVisibility(View.GONE);
		
		// Not-started and over share the dark badge; every other status value shows as in progress
		// with the orange badge.
		int status=ActivityBean.getStatus(bean.getStartTime(),bean.getEndTime());
		if (ActivityBean.ACTIVITY_STATUS_ACTIVITY_NOTSTART==status){
			holder.activityState.setVisibility(View.VISIBLE);
			holder.activityState.setText("未開始");
			holder.activityState.setBackgroundResource(R.drawable.bg_corner_inner_drak);
		} else if(ActivityBean.ACTIVITY_STATUS_ACTIVITY_OVER==status) {
			holder.activityState.setVisibility(View.VISIBLE);
			holder.activityState.setText("已结束");
			holder.activityState.setBackgroundResource(R.drawable.bg_corner_inner_drak);
		}else {
			holder.activityState.setVisibility(View.VISIBLE);
			holder.activityState.setText("進行中");
			holder.activityState.setBackgroundResource(R.drawable.bg_corner_inner_orange);
		}

	    // The listener captures this call's bean and is replaced on every bind, so a recycled row
	    // opens the item it currently shows.
	    convertView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (bean.getType() == 0)
					openNewsDetail(context, bean,column);
				else
					openLinkPage(context, bean,column);
			}
		});

	    // record receives the context cast to Activity, so when this check passes the adapter must
	    // have been built with an Activity context.
	    if (BrowseRecorder.isRecorded(context))
	    	BrowseRecorder.record((Activity)context, context, bean.getFileId());

		//设置控件的字体大小
		helper.LayoutUtils.applyTypeface(context, convertView, application.getTypeface());
	    
		return convertView;
	}
	
}
