/*
 * Supplies an AdapterView with reply comments, binding each row's author, text, time, report link
 * and like state. Rows are recycled through a ViewHolder kept as the view's tag. Each bind
 * attaches a new LikeClickListener, which uses this adapter's context, likeAnimation, likeStore,
 * buildParams and getEventUrl. The liked icon comes from the local PraiseDao record, while the
 * displayed count comes from the Comment itself.
 */
package com.galvovex.product.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.lib_framework.views.TypefaceTextView;

import utils.DeviceUtils;
import utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import dao.PraiseDao;

public class ReplyCommentAdapter extends BaseAdapter {

	private ArrayList<Comment> comments = new ArrayList<Comment>();
	private ArrayList<Comment> cachedComments = new ArrayList<Comment>();

	/**
	 * Package-visible so the like classes can show toasts and start activities with it.
	 */
	Context context;

	/**
	 * One animation is shared by every row's "+1" label; each new like cancels it before starting
	 * it on its own row.
	 */
	Animation likeAnimation;
	/**
	 * Local record of liked comments, read in getView and written after a successful like.
	 */
	PraiseDao likeStore;

	public ReplyCommentAdapter(Context context, ArrayList<Comment> comments) {
		this.comments = comments;
		this.context = context;
		this.likeStore = new PraiseDao(context);
		this.userKey = userKey;
		this.likeAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
		initSpans();
	}

	/**
	 * 点赞请求参数
	 */
	final HashMap buildParams(String userId, String commentId) {
		HashMap params = new HashMap();
		params.put("id", commentId);//评论id
		params.put("type", "1");
		params.put("eventType", "1");//事件类型：1点赞
		params.put("userID", userId);
		params.put("userOtherID", ReaderApplication.getInstace().androidId);
		params.put("siteID", String.valueOf(BaseApp.mode + ""));
		return params;
	}

	/**
	 * The event endpoint is the app_global_address string resource with "event" appended directly,
	 * with no separator added.
	 */
	final String getEventUrl(){
		return ReaderApplication.getInstace().getResources().getString(R.string.app_global_address) + "event";
	}

	private ForegroundColorSpan primarySpan;
	private ForegroundColorSpan textSpan;
	private ForegroundColorSpan hintSpan;
	private RelativeSizeSpan sizeSpan;

	private String labelText = "評論";
	private String userKey;
	private void initSpans() {
		primarySpan = new ForegroundColorSpan(Color.rgb(19, 175, 253));
		textSpan = new ForegroundColorSpan(Color.rgb(51, 51, 51));
		hintSpan = new ForegroundColorSpan(Color.rgb(153, 153, 153));
		sizeSpan = new RelativeSizeSpan(0.9f);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not follow a comment once the list is
		// replaced.
		return position;
	}

	/**
	 * Holds a row's views, bound once by ButterKnife at inflation so that recycled rows skip the
	 * view lookups.
	 */
	static class ViewHolder{
		@Bind(R.id.tv_CommentReply_LikeTV)
		TypefaceTextView tv_CommentReply_LikeTV;
		@Bind(R.id.tv_CommentReply_LikeCount)
		TypefaceTextView tv_CommentReply_LikeCount;
		@Bind(R.id.iv_CommentReply_LikeNor)
		ImageView iv_CommentReply_LikeNor;
		@Bind(R.id.iv_CommentReply_LikeSe)
		ImageView iv_CommentReply_LikeSe;
		@Bind(R.id.fl_CommentReply_Like)
		FrameLayout fl_CommentReply_Like;
		@Bind(R.id.tv_CommentReply_Report)
		TypefaceTextView tv_CommentReply_Report;
		@Bind(R.id.text_newcomment_author)
		TextView textNewcommentAuthor;
		@Bind(R.id.text_newcomment_content)
		TextView textNewcommentContent;
		@Bind(R.id.text_newcomment_time)
		TextView textNewcommentTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag is inflated anew, because only views made here carry a
		// ViewHolder tag.
		if (convertView == null || convertView.getTag() == null) {

			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.xdkb_replycomment_list_item,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Comment comment = comments.get(position);
		holder.textNewcommentAuthor.setText(DeviceUtils.formatName(comment.getUserName()));
		holder.textNewcommentContent.setText(comment.getContent());
		holder.textNewcommentTime.setText(TimeUtil.format(comment.getCreated()));

		if (hideReport){
			holder.tv_CommentReply_Report.setVisibility(View.GONE);
		}
		/**
		 * 举报
		 */
		holder.tv_CommentReply_Report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseApp.initialized) {
					// Opens the report screen with the comment id as rootID and sourceType 0;
					// without BaseApp.initialized it opens the login screen instead.
					context.startActivity(new Intent(context, ReportActivity.class).putExtra("rootID", comment.getCommentId() + "").putExtra("sourceType", 0));
				}else {
					Intent intent = new Intent(context, NewLoginActivity.class);
					context.startActivity(intent);
				}
			}
		});
		// A stored praise record for this comment id decides which icon shows; the count is not
		// taken from that record.
		Comment commentTemp = likeStore.findPraise(comment.getId());
		int praiseNum = comment.getCountPraise();
		if (commentTemp != null) {
			holder.iv_CommentReply_LikeNor.setVisibility(View.GONE);
			holder.iv_CommentReply_LikeSe.setVisibility(View.VISIBLE);
		} else {
			holder.iv_CommentReply_LikeNor.setVisibility(View.VISIBLE);
			holder.iv_CommentReply_LikeSe.setVisibility(View.GONE);
		}

		holder.tv_CommentReply_LikeCount.setText(String.valueOf(praiseNum));

		// A fresh listener on each bind replaces the old one, so a recycled row's button acts on
		// the comment it now shows.
		holder.fl_CommentReply_Like.setOnClickListener(new LikeClickListener(this,holder,comment));

		return convertView;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later appendComments calls add to that
	 * same list.
	 */
	public void setData(ArrayList<Comment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	/**
	 * Adds to the current list in place and refreshes, so a caller holding that list sees the new
	 * items too.
	 */
	public void appendComments(ArrayList<Comment> comments) {
		this.comments.addAll(comments);
		notifyDataSetChanged();
	}

	private  boolean loadingFlag = false;
	private  boolean enabledFlag = true;
	private boolean hideReport;

}
