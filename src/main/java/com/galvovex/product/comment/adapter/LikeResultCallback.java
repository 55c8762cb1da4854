/*
 * Receives the like request's reply for one row, reaching the row's holder, its Comment and the
 * adapter through the click listener. Only a body of exactly "true" counts as success: the count
 * rises, the row switches to the liked icon and plays the "+1" label, and the like is stored so
 * later binds show it liked. Any other body or a failure shows an error toast, and every outcome
 * re-enables the button.
 */
package com.galvovex.product.comment.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import utils.LogUtils;

import callback.RequestCallback;

class LikeResultCallback implements RequestCallback<String> {

	LikeClickListener clickListener;

	LikeResultCallback(LikeClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String t) {
		LogUtils.debug("点赞", t);
		if (t.equals("true")) {
			// The count is also written back to the shared Comment, so rebinding this row keeps
			// the new total; for example, 5 becomes 6.
			int praiseSum= clickListener.comment.getCountPraise()+1;
			clickListener.comment.setCountPraise(praiseSum);
			if (clickListener.holder.tv_CommentReply_LikeCount != null) {
				clickListener.holder.iv_CommentReply_LikeNor.setVisibility(View.GONE);
				clickListener.holder.iv_CommentReply_LikeSe.setVisibility(View.VISIBLE);
				//点赞+1
				if (clickListener.adapter.likeAnimation != null) {
					clickListener.adapter.likeAnimation.cancel();
				}
				clickListener.holder.tv_CommentReply_LikeTV.setVisibility(View.VISIBLE);
				clickListener.holder.tv_CommentReply_LikeTV.startAnimation(clickListener.adapter.likeAnimation);
				clickListener.holder.tv_CommentReply_LikeCount.setText(""+(praiseSum));
				// The label stays on screen for one second before HideLikeTextTask hides it.
				new Handler().postDelayed(new HideLikeTextTask(this),1000);
			}
			//保存点赞记录
			clickListener.adapter.likeStore.savePraise(clickListener.comment);
		} else {
			//点赞失败
			Toast.makeText(clickListener.adapter.context, "操作失敗！請稍後重試", Toast.LENGTH_SHORT).show();
		}
		//请求结束后，再允许点击事件
		clickListener.holder.fl_CommentReply_Like.setEnabled(true);

	}

	@Override
	public void onFail(String errorMessage) {
		Log.i("AAA", "prise-onFail-0:" + errorMessage);
		Toast.makeText(clickListener.adapter.context, "操作失敗！請稍後重試", Toast.LENGTH_SHORT).show();
		//当请求失败时，允许点击事件
		clickListener.holder.fl_CommentReply_Like.setEnabled(true);
	}
}
