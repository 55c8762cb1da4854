/*
 * Runs one second after a successful praise and hides the tapped row's dianzanTv, so the +1
 * animation text goes away.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;

class DianzanHideRunnable implements Runnable {
    final PraiseResponseHandler handler;

  DianzanHideRunnable(PraiseResponseHandler handler) {
            this.handler = handler;
        }

@Override
        public void run() {
            handler.clickListener.holder.dianzanTv.setVisibility(View.GONE);
        }
    }
