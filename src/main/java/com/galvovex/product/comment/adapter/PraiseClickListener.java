/*
 * Handles a tap on a row's praise area. When BaseApp.initialized is false, it opens the login
 * screen. Otherwise it disables the area to block repeat taps and, unless the row already shows
 * the praised image, sends the praise event through HttpClient using the adapter's URL and params.
 * PraiseCallback re-enables the area when the request ends.
 */
package com.galvovex.product.comment.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import http.HttpClient;

class PraiseClickListener implements View.OnClickListener {
    final CommentAdapter commentAdapter;
    final CommentAdapter.ViewHolder holder;
    final Comment comment;

    PraiseClickListener(CommentAdapter commentAdapter, CommentAdapter.ViewHolder holder, Comment comment) {
        this.commentAdapter = commentAdapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (BaseApp.initialized) {
            // 讚
            holder.commentPriseFl.setEnabled(false);
            // The visible cancel image, set from praiseDao in getView or by PraiseCallback, is the
            // only already-praised check; in that case no request is sent and the area is
            // re-enabled at once.
            if (holder.newcommentGreatCancleImage
                    .getVisibility() == View.VISIBLE) {
                Toast.makeText(commentAdapter.context, "您已經點過讚了！", Toast.LENGTH_SHORT).show();
                holder.commentPriseFl.setEnabled(true);
            } else {
                HttpClient.getInstance().request(
                        commentAdapter.getEventUrl(),
                        commentAdapter.buildPraiseParams(commentAdapter.userId, comment.getId() + ""),
                        new PraiseCallback(this));
            }
        } else {
            Intent i = new Intent(commentAdapter.context,
                    NewLoginActivity.class);
            commentAdapter.context.startActivity(i);
        }
    }
}
