/*
 * Binds a list of Comment objects to list rows, each showing the author, time, content, praise
 * count, nested top replies, an image grid and report and reply actions. getView reuses a
 * ViewHolder stored in the row's tag and picks a section header by comparing the position with
 * hotCount. It also wires click listeners that open the reply list, the report or login screen, or
 * the image gallery. The praise area hands off to PraiseClickListener, which uses getEventUrl and
 * buildPraiseParams; PraiseCallback then updates the same holder, the shared praiseAnimation and
 * the praiseDao record. refreshComments refills the list and recomputes hotCount before notifying
 * the list view.
 */
package com.galvovex.product.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.reader.common.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.lib_framework.views.TypefaceTextView;

import imagegrid.ImageGridAdapter;

import image.ImageLoader;

import utils.ToastUtils;
import utils.TimeUtil;
import utils.DeviceUtils;
import util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import dao.PraiseDao;

public class CommentAdapter extends BaseAdapter {

	/**
	 * Receives the clicked comment from the reply button only when commentStatus is 0 and
	 * replyEnabled is true; when BaseApp.initialized is false, discuss must also allow anonymous
	 * replies.
	 */
	ReplyListener replyListener;
	/**
	 * Read once from siteConfig in the constructor and left null when siteConfig is null. While
	 * null, the user ID -100 name and icon overrides are skipped, and a reply without
	 * BaseApp.initialized always opens login.
	 */
	ConfigResponse.Discuss discuss = null;

	/**
	 * Holds one row's views, bound by ButterKnife from the inflated item layout; getView stores it
	 * as the row tag so a recycled row skips both inflation and binding.
	 */
	static class ViewHolder {
		@Bind(R.id.fl_comment_head)
		RelativeLayout flCommentHead;
		@Bind(R.id.comment_list_header)
		TypefaceTextView commentListHeader;
		@Bind(R.id.newcomment_user_photo)
		NewUIRoundImageView newcommentUserPhoto;
		@Bind(R.id.text_newcomment_author)
		TextView textNewcommentAuthor;
		@Bind(R.id.text_newcomment_time)
		TextView textNewcommentTime;
		@Bind(R.id.newcomment_great_image)
		ImageView newcommentGreatImage;
		@Bind(R.id.newcomment_great_cancle_image)
		ImageView newcommentGreatCancleImage;
		@Bind(R.id.comment_prise_fl)
		FrameLayout commentPriseFl;
		@Bind(R.id.newcomment_great_count)
		TextView newcommentGreatCount;
		@Bind(R.id.dianzan_tv)
		TextView dianzanTv;

		@Bind(R.id.text_newcomment_content)
		TextView textNewcommentContent;
		@Bind(R.id.reply_lv)
		NonScrollListView replyLv;
		@Bind(R.id.more_reply_text)
		TextView moreReplyText;
		@Bind(R.id.comment_img_grid)
		NoScrollGridView imgGrid;
		@Bind(R.id.text_reply)
		TextView reply;
		@Bind(R.id.tv_Comment_Report)
		TypefaceTextView tvCommentReprort;
		@Bind(R.id.v_Comment_NewsDivi)
		View v_Comment_NewsDivi;
		@Bind(R.id.tv_Comment_Good)
		TypefaceTextView tv_Comment_Good;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * The constructor replaces this with the caller's list without copying it, so refreshComments
	 * clears and refills that same caller-owned list.
	 */
	private ArrayList<Comment> comments = new ArrayList<>();
	Context context;
	PraiseDao praiseDao;
	String userId;

	private String defaultTitle = "評論";

	private boolean hasMore = false;
	/** *
	 * 热门评论个数
	 */
	private int hotCount;
	/**
	 * Starts equal to the constructor's hotCount and is later set by refreshComments; it is read
	 * only there, to derive hotCount.
	 */
	private int totalCount;
	/**
	 * Threshold in refreshComments: a refreshed list shorter than this clears the hot section.
	 */
	private int pageSize;

	/**
	 * One Animation instance, loaded once and shared by every row and by PraiseCallback, so
	 * cancelling it in one place stops it wherever it is playing.
	 */
	Animation praiseAnimation;
	private String imageUrl;
	private String title;
	/**
	 * Replies go through only when this is 0; any other value shows a toast instead.
	 */
	private int commentStatus;
	private boolean replyEnabled = true;
	public interface ReplyListener {
		void onReply(Object comment);
	}

	public CommentAdapter(Context context, ArrayList<Comment> comments, int hotCount, int pageSize, String userId,
						  ReplyListener replyListener,String imageURL,String title,int commentStatus) {
		this.comments = comments;
		this.hotCount = hotCount;
		this.totalCount = hotCount;
		this.pageSize = pageSize;
		this.context = context;
		this.praiseDao = new PraiseDao(context);
		this.userId = userId;
		this.replyListener = replyListener;
		praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
		// hotCount is kept only when the list holds at least that many comments. For example,
		// hotCount 5 with 3 comments becomes 0, which drops the hot header.
		if(comments==null||comments.size()<hotCount){
			this.hotCount=0;
		}else {
			this.hotCount=hotCount;
		}
		this.imageUrl=imageURL;
		this.title=title;
		this.commentStatus = commentStatus;
		if(ReaderApplication.getInstance().siteConfig != null){
			discuss = ReaderApplication.getInstance().siteConfig.getDiscuss();
		}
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A convertView without a tag is inflated fresh rather than cast, so only rows carrying a
		// ViewHolder are reused.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.xdkb_newcomment_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Comment comment = comments.get(position);
		// Reset on every bind because a recycled row may still carry GONE from position 0.
		holder.v_Comment_NewsDivi.setVisibility(View.VISIBLE);
		// With hotCount 3, row 0 shows the hot header without a divider, row 3 shows the
		// all-comments header, and every other row shows none. With hotCount 0, row 0 falls to the
		// second branch and gets only the all-comments header.
		if (position == 0&&hotCount>0) {
			holder.v_Comment_NewsDivi.setVisibility(View.GONE);
			holder.flCommentHead.setVisibility(View.VISIBLE);
			holder.commentListHeader.setText("熱門評論 ");
		} else if (position == hotCount) {
			holder.flCommentHead.setVisibility(View.VISIBLE);
			holder.commentListHeader.setText("全部評論 ");
		} else {
			holder.flCommentHead.setVisibility(View.GONE);
		}
		String tmpName = DeviceUtils
				.toSafeString(comment.getUserName());
		// tmpName only decides whether the author text is unescaped; the text itself is always
		// taken from comment.getUserName(). The -100 default name therefore matters only through
		// its backslash test.
		if(comment.getUserID() == -100){
			if(discuss != null){
				tmpName = discuss.getDefaultName();
			}
		}
		if (!TextUtils.isEmpty(comment.getUserName())
				&& tmpName.contains("\\")) {
			holder.textNewcommentAuthor.setText(StringUtils2.unescape(comment
					.getUserName()));
		} else {
			holder.textNewcommentAuthor.setText(comment
					.getUserName());
		}
		if(comment.getIsWonderful()==1){
			holder.tv_Comment_Good.setVisibility(View.VISIBLE);
		}else {
			holder.tv_Comment_Good.setVisibility(View.GONE);
		}
		holder.textNewcommentContent.setText(comment.getContent());
		// Hidden first and shown again below only when there is more than one top reply, so a
		// recycled row does not keep the previous comment's link.
		holder.moreReplyText.setVisibility(View.GONE);
		if (comment.getTopDiscuss() == null) {
			holder.replyLv.setVisibility(View.GONE);
		} else {
			holder.replyLv.setVisibility(View.VISIBLE);
			ReplyCommentAdapter replyCommentAdapter = new ReplyCommentAdapter(context,
					comment.getTopDiscuss());
			holder.replyLv.setAdapter(replyCommentAdapter);
			// Tapping any nested reply opens the reply list with the same extras as the
			// more-replies link: parentComment, parentId, type 0, imageUrl and title.
			holder.replyLv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(context, CommentReplyListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("parentComment", comment);
							bundle.putInt("parentId", comment.getId());
							bundle.putInt("type", 0);
							bundle.putString("imageUrl",imageUrl);
							bundle.putString("title",title);
							intent.putExtras(bundle);
							context.startActivity(intent);
					}
				});

			Log.d("getTopDiscuss", "getTopDiscuss-size:"+comment.getTopDiscuss().toString());

			if (comment.getTopDiscuss().size() > 1) {
				holder.moreReplyText.setVisibility(View.VISIBLE);
				holder.moreReplyText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								CommentReplyListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("parentComment", comment);
						bundle.putInt("parentId", comment.getId());
						bundle.putInt("type", 0);
						bundle.putString("imageUrl", imageUrl);
						bundle.putString("title", title);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});

			}
		}

		// A tap on the whole row sends the same extras plus theNewsID taken from the comment's
		// article id.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(context,
						CommentReplyListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("parentComment",
						comment);
				bundle.putInt("parentId", comment.getId());
				bundle.putString("theNewsID", comment.getArticleId());
				bundle.putString("imageUrl", imageUrl);
				bundle.putString("title", title);
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// The praised state comes from the local praiseDao record rather than from the server
		// count. A saved record shows the cancel image, which PraiseClickListener then reads to
		// refuse a second praise.
		Comment localPraiseItem = praiseDao.findById(comment
				.getId());
		int priseNumber=comment.getCountPraise();
		if (localPraiseItem != null) {
			holder.newcommentGreatImage.setVisibility(View.GONE);
			holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
		} else {
			holder.newcommentGreatImage.setVisibility(View.VISIBLE);
			holder.newcommentGreatCancleImage.setVisibility(View.GONE);
		}
		holder.newcommentGreatCount.setText(String.valueOf(priseNumber));
		holder.textNewcommentTime.setText(TimeUtil.formatTime(comment
				.getCreated()));

        // With photos enabled but user icons off, the row shows the stock head drawable. With
        // photos disabled, the comment's own icon URL is still loaded, without the -100 default
        // icon. Disk caching is off, and the head drawable also serves as the placeholder and
        // error image.
        if (ReaderApplication.getInstance().siteAppConfig.photoEnabled) {
            if (ReaderApplication.getInstance().siteAppConfig.userIconEnabled) {//用戶頭像配置  true 顯示  false 默認頭像
				String iconURL = comment.getUserIcon();
				if(comment.getUserID() == -100){
					if(discuss != null){
						iconURL = discuss.getDefaultIcon();
					}
				}
                ImageLoader
                        .with(context)
                        .load(iconURL)
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.comment_icon_head).error(R.drawable.comment_icon_head).dontAnimate().into(holder.newcommentUserPhoto);
            } else {
                holder.newcommentUserPhoto
                        .setImageResource(R.drawable.comment_icon_head);
            }
        } else {
            ImageLoader
                    .with(context)
                    .load(comment.getUserIcon())
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.comment_icon_head).error(R.drawable.comment_icon_head).dontAnimate().into(holder.newcommentUserPhoto);
        }

		// The praise text and shared animation are reset on every bind so a recycled row does not
		// show the previous row's praise feedback.
		if (praiseAnimation != null) {
			praiseAnimation.cancel();
		}
		holder.dianzanTv.setVisibility(View.GONE);

		// A new listener per bind captures this holder and comment, so PraiseCallback later
		// updates exactly these views.
		holder.commentPriseFl.setOnClickListener(new PraiseClickListener(this,holder,comment));

		// 举报
        holder.tvCommentReprort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (BaseApp.initialized) {
                    Intent it = new Intent(context,
                            ReportActivity.class);
                    // The comment is looked up by position when the click happens, and its
                    // commentId is sent as text with sourceType 0.
                    it.putExtra("rootID", comments.get(position).getCommentId() + "");
                    it.putExtra("sourceType", 0);
                    context.startActivity(it);
                } else {
                    Intent i = new Intent(context,
                            NewLoginActivity.class);
                    context.startActivity(i);
                }
            }
        });

		// 回复
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Without BaseApp.initialized, the reply continues only if discuss exists and
                // allows anonymous replies; otherwise the login screen opens and the method
                // returns.
                if (!BaseApp.initialized) {
					if (discuss == null || !discuss.isShowAnonymous()) {
						Intent i = new Intent(context,
								NewLoginActivity.class);
						context.startActivity(i);
						return;
					}
                }
				if (commentStatus == 0) {
					if (replyEnabled) {
						replyListener.onReply(comment);
					}
				}else {
					 ToastUtils.show(context, "禁止评论");
				}

			}
		});

		// attachments must be non-null. The grid gets min(size, 3) columns and an item width of
		// 1.5 for fewer than 3 images, otherwise 1.0. For example, 2 images give 2 columns at 1.5
		// and 5 images give 3 columns at 1.0.
		ArrayList<Comment.Attachment> attachments = comment.getAttachments();
		final ArrayList<String> urls = new ArrayList<String>();
		float width = 1.0f;
		// 图片张数控制
		int columns = attachments.size()<3?attachments.size():3;
		if (attachments.size()<3) {
			width = 1.5f;
		}
		for (int i = 0; i < attachments.size(); i++) {
			urls.add(attachments.get(i).url);
		}
		holder.imgGrid.setNumColumns(columns);
		holder.imgGrid.setAdapter(new ImageGridAdapter(context,urls,width));

		// 图集点击后再详情中查看大图
		holder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
				// The gallery receives every attachment URL of this comment together with the
				// tapped index, so it opens on that image.
				Intent intent = new Intent(context, ImageGalleryActivity.class);
				intent.putStringArrayListExtra("urls", urls);
				Log.d("test",urls.size()+"");
				intent.putExtra("position", arg2);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Clears and refills the held list, then derives hotCount: fewer comments than pageSize gives
	 * 0, otherwise hotCount becomes totalCount. For example, with pageSize 20, 12 comments give no
	 * hot section, while 20 comments with totalCount 45 give hotCount 45.
	 */
	public void refreshComments(ArrayList<Comment> comments, int totalCount) {
		this.comments.clear();
		this.comments.addAll(comments);
		this.totalCount = totalCount;
		if(this.comments!=null&&this.comments.size()<pageSize){
			this.hotCount=0;
		}else {
			this.hotCount=this.totalCount;
		}
		notifyDataSetChanged();
	}

	/**
	 * The praise request body holds the comment id, the fixed type and eventType "1", the given
	 * userId, the app's androidId as userOtherID and BaseApp.mode as siteID text.
	 */
	final HashMap buildPraiseParams(String userId, String id) {
		HashMap params = new HashMap();
		params.put("id", id);
		params.put("type", "1");
		params.put("eventType", "1");
		params.put("userID", userId);
		params.put("userOtherID", ReaderApplication.getInstance().androidId);
		params.put("siteID", BaseApp.mode + "");
		return params;
	}

	/**
	 * 最终网络请求接口
	 */
	final String getEventUrl() {
		// The URL is the app_global_address string resource followed directly by "event", with no
		// separator added.
		StringBuilder sb = new StringBuilder();
		sb.append(ReaderApplication.getInstance().getResources()
                .getString(R.string.app_global_address));
		sb.append("event");

		return sb.toString();
	}

}
