/*
 * Handles a tap on a comment row's praise area. It refuses a repeat praise, picks the user id and
 * sends one praise event through HttpClient. The callback is a PraiseResponseHandler, which reads
 * this listener's holder, comment and adapter to update the row, and clears praiseSent if the
 * praise fails.
 */
package com.galvovex.product.newsdetail.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.comment.bean.Comment;

import http.HttpClient;

class PraiseClickListener implements View.OnClickListener {
final VideoListAdapter.CommentViewHolder holder;
  final Comment comment;
  final VideoListAdapter adapter;
  /**
   * Set before the request goes out, so taps made while it is pending are refused. Each bind
   * creates a new listener, so a rebound row starts with this false again.
   */
  boolean praiseSent;

  PraiseClickListener(VideoListAdapter adapter, VideoListAdapter.CommentViewHolder holder,
                        Comment comment) {
            this.adapter = adapter;
            this.holder = holder;
            this.comment = comment;
        }

@Override
        public void onClick(View view) {
            // The cancel hand is visible once a praise is stored or has just succeeded. This check,
            // together with praiseSent, guards against a repeat praise.
            if (praiseSent || holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                Toast.makeText(adapter.context, "您已經點過讚了！", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i("AAA", "prise--0:");

            // "0" is sent when the app is not initialized or the account lookup throws.
            String userID = "0";
            if (BaseApp.initialized) {
    
                try {
                    userID = adapter.app.getAccount().getMember().getUid();
                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }
            }
            // Set only after the checks pass, so a refused tap leaves the flag unchanged.
            praiseSent = true;
            HttpClient.getInstance().sendRequest(
                    adapter.getEventUrl(),
                    adapter.buildPraiseParams(userID, comment.getId() + ""),
                    new PraiseResponseHandler(this));
        }
    }
