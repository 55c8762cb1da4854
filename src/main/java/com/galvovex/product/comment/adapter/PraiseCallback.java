/*
 * Handles the praise request that PraiseClickListener starts, updating the holder and comment that
 * listener captured. A body of exactly "true" increments the praise count, switches the row to the
 * praised image, plays the shared animation on dianzanTv, hides it after 1000 ms and saves the
 * comment in praiseDao so later binds show it as praised. Any other body, or a failure, shows a
 * retry toast. Both paths end by re-enabling commentPriseFl, which the click disabled.
 */
package com.galvovex.product.comment.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import callback.RequestCallback;

class PraiseCallback implements RequestCallback<String> {
    final PraiseClickListener listener;

    PraiseCallback(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(String data) {
        Log.i("AAA", "prise-onFail-0" + ":" + data);
        Toast.makeText(listener.commentAdapter.context, "操作失敗！請稍後重試", Toast.LENGTH_SHORT).show();
        listener.holder.commentPriseFl.setEnabled(true);
    }

    @Override
    public void onSuccess(String data) {
        Log.i("AAA", "prise-onSuccess:" + data);
        // equals is called on data, so the request layer must pass a non-null body here.
        if (data.equals("true")) {
            int newPriseNum = listener.comment.getCountPraise() + 1;
            listener.comment.setCountPraise(newPriseNum);
            if (listener.holder.newcommentGreatCount != null) {
                listener.holder.newcommentGreatImage.setVisibility(View.GONE);
                listener.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                if (listener.commentAdapter.praiseAnimation != null) {
                    listener.commentAdapter.praiseAnimation.cancel();
                }
                listener.holder.dianzanTv.setVisibility(View.VISIBLE);
                listener.holder.dianzanTv.startAnimation(listener.commentAdapter.praiseAnimation);
                listener.holder.newcommentGreatCount.setText(newPriseNum + "");
                // new Handler() binds to the calling thread's looper, so this callback must run on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(new HidePraiseRunnable(this), 1000);
            }

            listener.commentAdapter.praiseDao.save(listener.comment);
        } else {
            Toast.makeText(listener.commentAdapter.context, "操作失敗！請稍後重試", Toast.LENGTH_SHORT).show();
        }
        listener.holder.commentPriseFl.setEnabled(true);
    }

    @Override
    public void onStart() {

    }
}
