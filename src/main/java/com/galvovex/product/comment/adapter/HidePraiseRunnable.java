/*
 * Posted by PraiseCallback one second after a successful praise to hide the row's dianzanTv
 * feedback again.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

class HidePraiseRunnable implements Runnable {
    final PraiseCallback callback;

    HidePraiseRunnable(PraiseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.holder.dianzanTv.setVisibility(View.GONE);
    }
}
