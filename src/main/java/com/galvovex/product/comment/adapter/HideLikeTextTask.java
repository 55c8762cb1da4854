/*
 * Hides the floating like label of the row whose like just succeeded, run one second later by the
 * result callback.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

class HideLikeTextTask implements Runnable{

	LikeResultCallback resultCallback;

	HideLikeTextTask(LikeResultCallback callback){
		this.resultCallback = callback;
	}

	@Override
	public void run() {
		resultCallback.clickListener.holder.tv_CommentReply_LikeTV.setVisibility(View.GONE);
	}
}
