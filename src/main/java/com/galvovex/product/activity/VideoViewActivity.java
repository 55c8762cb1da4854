/*
 * Plays one video, given by a "url" argument, in a VideoView and loops it once it is ready. The
 * base-class hooks supply the layout and turn off the title bar and full-screen mode. onPreInit
 * wires a VideoMediaController2 to the view and starts loading. The loading layout stays visible
 * until the player reports it is prepared, and the lifecycle methods pause playback on pause and
 * stop it on destroy.
 */
package com.galvovex.product.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.view.VideoMediaController2;

public class VideoViewActivity extends BaseActivity {

    private Uri videoUri;
    private VideoMediaController2 mediaController;
    @Bind(R.id.show_video_view)
    VideoView showVideoView;
    @Bind(R.id.layout_loading_video)
    LinearLayout layoutLoadingVideo;


    @Override
    protected void readArguments(Bundle arguments) {
        // The string under "url" is parsed as it stands and kept for onPreInit.
        videoUri = Uri.parse(arguments.getString("url"));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.video_view_activity;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected void onPreInit() {
        TextView contentText = new TextView(context);
        contentText.setBackgroundResource(R.color.white);
        contentText.setText("video");
        contentText.setTextColor(getResources().getColor(R.color.gray));
        contentText.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // setMediaController attaches the controller to the view, and setMediaPlayer gives the
        // controller the view to drive.
        mediaController = new VideoMediaController2(this);

        mediaController.setAnchorView(contentText);
        // Expects showVideoView to be bound by the time onPreInit runs.
        showVideoView.setVideoURI(videoUri);
        showVideoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(showVideoView);
        showVideoView.requestFocus();
        showVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is switched on right after start, so the video restarts each time it
                // ends for as long as the player lives.
                mp.start();
                mp.setLooping(true);
                //隐藏加载提示
                layoutLoadingVideo.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getTitleText() {
        return "视频播放";
    }


    @Override
    public void onDestroy() {
        Log.d(BaseAppCompatActivity.TAG, "onDestroy");
        super.onDestroy();
        this.showVideoView.stopPlayback();
        this.showVideoView.destroyDrawingCache();
    }

    @Override
    public void onPause() {
        Log.d(BaseAppCompatActivity.TAG, "onPause");
        // Pausing before super.onPause stops playback while the screen is hidden; nothing in this
        // class resumes it.
        this.showVideoView.pause();
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(BaseAppCompatActivity.TAG, "触摸屏幕");
        }
        // Returning false leaves every touch unhandled here; only a first-finger down is logged.
        return false;
    }

}
