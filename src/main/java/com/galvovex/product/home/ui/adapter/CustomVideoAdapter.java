/*
 * Lists VideoBean items in a RecyclerView as a cover image, sized by a ratio type, with a title
 * under it, and opens a video detail screen when an item is tapped. The item layout comes from
 * layoutRes, which setLayoutRes must set before any holder is created. onBindViewHolder picks the
 * cover URL, loads it, and attaches a click listener. Both click routes record the click through
 * AnalyticsHelper and submit a browse task before navigating.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.VideoBean;
import com.galvovex.product.newsdetail.VerticalDetailVideoActivity;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.lib_framework.views.TypefaceTextViewInCircle;
import com.galvovex.reader.common.ArticleRouter;
import com.google.gson.Gson;

import helper.HttpHelper;
import image.ImageLoader;

import utils.AnalyticsHelper;
import utils.NewsListView;
import util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	private Activity activity;
	private Context context;
	private ReaderApplication app;
	ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
	/**
	 * Stays 0 until setLayoutRes is called, and inflating resource 0 throws, so it must be set
	 * before the list creates holders.
	 */
	private int layoutRes;

	private final int  typeCode = 201;

	private LayoutInflater inflater;

	private boolean showFlag;

	private boolean statFlag;

	private final String fullNodeName;

	/**
	 * 0 sets the cover ratio to 1.75 and 1 sets it to 0.92; any other value leaves the view's
	 * ratio as it was.
	 */
	private int imageRatioType;

	/**
	 * Written on every bind; the listeners capture the final local copy imageUrl instead, so later
	 * binds do not change the URL of a row bound earlier.
	 */
	private String leftImageUrl;
	private NewsListView callback;

	public CustomVideoAdapter(Activity activity, Context context, ReaderApplication app,
							  ArrayList<VideoBean> videos, NewsListView callback, boolean showFlag,
							  String fullNodeName, boolean statFlag, int imageRatioType) {
		this.activity = activity;
		this.context = context;
		this.app = app;
		this.videos = videos;
		inflater = LayoutInflater.from(context);
		this.callback = callback;
		this.showFlag = showFlag;
		this.statFlag = statFlag;
		this.fullNodeName = fullNodeName;
		this.imageRatioType = imageRatioType;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return videos==null?0:videos.size();
	}

	public int getLayoutRes() {
		return layoutRes;
	}

	@Override
	public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		return new ColumnViewHolder(inflater.inflate(getLayoutRes(), parent, false));
	}

	public void setLayoutRes(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		
		final ColumnViewHolder holder = (ColumnViewHolder) viewHolder;

		// A position at or past the end of the list binds nothing.
		if (position < videos.size()) {
			// 正常的新闻类型

			holder.allLookItemLayout.setVisibility(View.VISIBLE);
			// Each bound row shows the item layout and hides the show-more view, so recycled
			// holders always start from the same visibility.
			holder.showMore.setVisibility(View.GONE);

			final VideoBean video = videos.get(position);
			
			if (video!=null) {
				// 高度比例
				if (imageRatioType == 0) {
					((SelfadaptionRoundImageView) holder.videoBackImg).setRatio(1.75f);
				} else if (imageRatioType == 1){
					((SelfadaptionRoundImageView) holder.videoBackImg).setRatio(0.92f);
				}

				// 视频的logo
				leftImageUrl = null;
				// Middle is preferred, then big, then small; if all three are blank, leftImageUrl
				// stays null and the loader gets a null URL.
				if (!StringUtils2.isBlank(video.getPicMiddle())) {
					leftImageUrl = video.getPicMiddle();
				} else if (!StringUtils2.isBlank(video.getPicBig())) {
					leftImageUrl = video.getPicBig();
				} else if (!StringUtils2.isBlank(video.getPicSmall())) {
					leftImageUrl = video.getPicSmall();
				}
				final String imageUrl = leftImageUrl;

				// The same drawable serves as placeholder while loading and as the error image.
				ImageLoader.with(context)
                        .load(leftImageUrl)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.content_view_bg_l)
                        .error(R.drawable.content_view_bg_l)
                        .into(holder.videoBackImg);

				// A null title leaves the text from the holder's previous bind in place.
				if (video.getTitle()!=null) {
					// 视频的title
					holder.videoName.setText(video.getTitle());
				}
				// The column-video layout opens the video article (articleType 2) through ArticleRouter:
				// NewsDetailActivity with detailType "video". Any other layout opens
				// VerticalDetailVideoActivity with no detailType.
				if (getLayoutRes() == R.layout.custom_video_item) {//当前是栏目视频
					holder.allLookItemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AnalyticsHelper.contentUrl = video.getContentUrl();
							AnalyticsHelper.getInstance(app).recordNewsClick(video.getFileId()+"", fullNodeName, statFlag);
							
							app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

							// The bean is serialised with Gson and turned into a string map, then
							// articleType, pic1 and colName are set so the router gets the chosen
							// cover and the column name.
							HashMap<String, String> article = HttpHelper.toMap(new Gson().toJson(video));
							article.put("articleType", "2"); //视频类型
							article.put("pic1", imageUrl);
							article.put("colName", fullNodeName);
							ArticleRouter.openArticle(activity, article, video.getColID());
						}
					});
				} else {
					holder.allLookItemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AnalyticsHelper.contentUrl = video.getContentUrl();
							AnalyticsHelper.getInstance(app).recordNewsClick(video.getFileId()+"", fullNodeName, statFlag);

							app.taskSubmitUtil.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
							
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// imageUrl gets the big picture as it is, while leftImageUrl gets the
							// fallback choice, so the two extras can differ; theNewsID and news_id
							// both carry the file id, and columnId and column_id both carry the
							// column id.
							bundle.putString("imageUrl", video.getPicBig());
							bundle.putString("columnId", video.getColID() + "");
							bundle.putInt("theNewsID", video.getFileId());
							bundle.putInt("countPraise", video.getCountPraise());
							bundle.putString("fullNodeName", fullNodeName);
							bundle.putInt("news_id", video.getFileId());
							bundle.putInt("column_id", video.getColID());
							bundle.putString("leftImageUrl", imageUrl);
							intent.putExtras(bundle);
							intent.setClass(activity,
									VerticalDetailVideoActivity.class);
							activity.startActivity(intent);
						}
					});
				}
			}else {
				// A null bean loads a null URL with the same placeholder and error drawables; the
				// title and click listener keep what the holder had.
				ImageLoader.with(context)
                        .load((String) null)
                        .placeholder(R.drawable.content_view_bg_l)
                        .error(R.drawable.content_view_bg_l)
                        .into(holder.videoBackImg);
			}
		}
	}
	

	
	/**
	 * Holds five views found once by ButterKnife.bind, so every layout passed to setLayoutRes must
	 * contain all of these ids.
	 */
	static class ColumnViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.video_back_img)
		ImageView videoBackImg;
		@Bind(R.id.video_play_img)
		ImageView videoPlayImg;
		@Bind(R.id.video_name)
		TypefaceTextViewInCircle videoName;
		@Bind(R.id.all_look_item_layout)
		RelativeLayout allLookItemLayout;
		@Bind(R.id.show_more)
		TextView showMore;

		ColumnViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
