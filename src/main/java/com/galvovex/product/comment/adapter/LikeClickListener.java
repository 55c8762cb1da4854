/*
 * Handles a tap on a reply row's like button. Without BaseApp.initialized it opens the login
 * screen. Otherwise it disables the button, then either reports that the comment is already liked
 * or posts a like event whose reply goes to a LikeResultCallback, which enables the button again.
 */
package com.galvovex.product.comment.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import http.HttpClient;

/**
 * Description:评论内容点赞
 */

class LikeClickListener implements View.OnClickListener {

	ReplyCommentAdapter.ViewHolder holder;
	Comment comment;
	ReplyCommentAdapter adapter;

	LikeClickListener( ReplyCommentAdapter adapter ,ReplyCommentAdapter.ViewHolder holder,Comment comment ){
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		if (BaseApp.initialized) {
			//当处于点击事件时，不能再次触发点击事件
			holder.fl_CommentReply_Like.setEnabled(false);
			// The visible selected icon is the only like-state check here, so a row already shown
			// as liked never sends a second request.
			if (holder.iv_CommentReply_LikeSe.getVisibility() == View.VISIBLE){//已经点赞过
				Toast.makeText(adapter.context, "您已經點過讚了！", Toast.LENGTH_SHORT).show();
				holder.fl_CommentReply_Like.setEnabled(true);
			}else{
				HttpClient.getInstance().post(adapter.getEventUrl(), adapter.buildParams(comment.getUserID() + "", comment.getId() + ""), new LikeResultCallback(this));
			}

		} else {
			Intent intent = new Intent(adapter.context, NewLoginActivity.class);
			adapter.context.startActivity(intent);
		}

	}
}
