/*
 * Applies the server's answer to one praise request to the row that sent it. Only the exact body
 * "true" counts as success. Success raises the comment's praise count, swaps the hand icons, plays
 * the adapter's shared animation on dianzanTv, schedules DianzanHideRunnable and saves the comment
 * through PraiseDao. Any other body, or onFail, clears praiseSent and shows a failure toast so the
 * user can tap again.
 */
package com.galvovex.product.newsdetail.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import callback.RequestCallback;

class PraiseResponseHandler implements RequestCallback<String> {
  final PraiseClickListener clickListener;

  @Override
  public void onStart() {
  }

  PraiseResponseHandler(PraiseClickListener clickListener) {
            this.clickListener = clickListener;
        }

@Override
        public void onSuccess(String response) {
            Log.i("AAA", "prise-onSuccess:" + response);

            boolean result = false;
            if (response.equals("true")) {
                result = true;
            }
            if (result) {
                // Example: a count of 4 becomes 5, and 5 goes both into the comment and into the
                // count text.
                int num = clickListener.comment.getCountPraise() + 1;
                clickListener.comment.setCountPraise(num);
                VideoListAdapter.CommentViewHolder holder = clickListener.holder;
                if (holder.newcommentGreatCount != null) {
                    holder.newcommentGreatImage.setVisibility(View.GONE);
                    // The visible cancel hand also makes PraiseClickListener refuse later taps on
                    // this row.
                    holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

                    if (clickListener.adapter.praiseAnimation != null) {
                        // One Animation instance is shared by all rows, so a run still going
                        // elsewhere is stopped before it restarts here.
                        clickListener.adapter.praiseAnimation.cancel();
                    }
                    holder.dianzanTv.setVisibility(View.VISIBLE);
                    holder.dianzanTv.startAnimation(clickListener.adapter.praiseAnimation);
                    holder.newcommentGreatCount.setText(num + "");
                    new Handler().postDelayed(new DianzanHideRunnable(this), 1000);
                }
                // Saved even when the count view is missing, so getView later shows the stored
                // count and the cancel hand for this comment.
                clickListener.adapter.commentStore.saveComment(clickListener.comment);
            } else {
                clickListener.praiseSent = false;
                Toast.makeText(clickListener.adapter.context, "操作失敗！請稍後重試", Toast.LENGTH_SHORT).show();
            }
        }

@Override
        public void onFail(String error) {
            clickListener.praiseSent = false;
            Log.i("AAA", "prise-onFail-0:" + error);
            Toast.makeText(clickListener.adapter.context, "操作失敗！請稍後重試", Toast.LENGTH_SHORT).show();
        }
    }
