/*
 * Shows VideoBean items in a RecyclerView as special-topic cards with an image, a title and a
 * shortened publish time, and opens a news detail screen when a card is tapped. onCreateViewHolder
 * inflates one card layout. onBindViewHolder fills it from the bean at that position and attaches
 * a listener that submits a browse task, then starts NewsDetailActivity with the item's title,
 * ids, fullNodeName and a picture chosen by getPicUrl.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.VideoBean;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;

import image.ImageLoader;

import java.util.ArrayList;

public class CustomSpecialAdapter extends RecyclerView.Adapter {
	
	private final String fullNodeName;
	private ReaderApplication app;
	private Context context;
	private ArrayList<VideoBean> videos;

	
	public CustomSpecialAdapter(Context context, ArrayList<VideoBean> videos, ReaderApplication app, String fullNodeName) {
		this.context = context;
		this.videos = videos;
		this.app = app;
		this.fullNodeName = fullNodeName;
	}


	/**
	 * 格式化日期
	 */
	private String formatPublishTime(String publishTime) {
		// Strings longer than 16 characters keep only the characters at indices 5 to 15, so a
		// 19-character value becomes 11 characters; null and shorter values come back unchanged.
		if (publishTime != null && publishTime.length() > 16) {
			publishTime = publishTime.substring(5, 16);
		}
		return publishTime;
	}
	
	class CustomSpecialViewHolder extends RecyclerView.ViewHolder{
		
		@Bind(R.id.custom_special_img)
		SelfadaptionRoundImageView mCustomSpecialImg;
		@Bind(R.id.custom_special_title)
		TypefaceTextViewInCircle mCustomSpecialTitle;
		@Bind(R.id.custom_special_time)
		TextView mCustomSpecialTime;
		@Bind(R.id.custom_special_linear)
		LinearLayout mItemClick;


		public CustomSpecialViewHolder(View view){
			super(view);

			ButterKnife.bind(this, view);
		}
	}


	/**
	 * Falls back from the big picture to the middle one and then the small one whenever the
	 * current one is blank; if all three are blank, the blank value is returned.
	 */
	private String getPicUrl(int position) {
		String url = videos.get(position).getPicBig();
		if (StringUtils.isBlank(url)) {
			url = videos.get(position).getPicMiddle();
		}
		if (StringUtils.isBlank(url)) {
			url = videos.get(position).getPicSmall();
		}

		return url;
	}


	@Override
	public int getItemCount() {
		// Requires videos to be non-null.
		return videos.size();
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		final CustomSpecialViewHolder holder = (CustomSpecialViewHolder) viewHolder;
		VideoBean video = videos.get(position);
		// A null bean returns early, so a recycled holder keeps its previous content and click
		// listener.
		if (video == null){
			return;
		}
		
		// The card loads only the big picture, without getPicUrl's fallback; clearing the drawable
		// when there is no big picture stops a recycled holder from showing another item's image.
		if (videos.get(position).getPicBig()!=null) {

			ImageLoader.with(context)
                    .load(video.getPicBig())
                    .centerCrop()
                    .error(R.drawable.content_view_bg_h)
                    .into(holder.mCustomSpecialImg);
		} else {
			holder.mCustomSpecialImg.setImageDrawable(null);
		}
		
		holder.mCustomSpecialTitle.setText(video.getTextTitle());

		holder.mCustomSpecialTime.setText(formatPublishTime(video.getPublishtime()));

		holder.mItemClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The listener reads videos at the captured position when tapped, not the bean
				// bound earlier, so it sees the list as it is at tap time.
				app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
				
				Intent intent = new Intent(context,
						NewsDetailService.NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", videos.get(position).getTitle());

				bundle.putString("imageUrl", getPicUrl(position));

				bundle.putString("fullNodeName", fullNodeName);
				bundle.putInt("linkID", videos.get(position).getLinkID());
				bundle.putInt("fileId", videos.get(position).getFileId());
						bundle.putString("detailType", "specail"); //专题类型
				intent.putExtras(bundle);

				context.startActivity(intent);
			}
		});

	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(context).inflate(R.layout.activity_custom_special, parent,false);
		//创建自定义的ViewHolder
		return new CustomSpecialViewHolder(itemView);
	}
}
