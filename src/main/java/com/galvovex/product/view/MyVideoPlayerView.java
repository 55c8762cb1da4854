/*
 * Wraps a PLVideoView with its own controller, seek bar, title bar, close and full-screen buttons,
 * and switches among several layouts chosen by an integer mode. Playback starts either directly
 * from setVideoURI or from a tap on the media icon. The player's prepared, buffering and
 * completion callbacks drive the duration text, the play icon and the controller. A
 * java.util.Timer ticks every second off the main thread and, while the video plays and the bar is
 * not pressed, posts to a Handler that moves the seek bar and the current-time text. Hosts should
 * call setActivity before playback is prepared, and setMode before setVideoURI so an .mp3 URL can
 * remap the mode.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import utils.DeviceUtils;
import utils.OrientationUtils;
import utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MyVideoPlayerView extends FrameLayout implements View.OnClickListener, PLMediaPlayer.OnCompletionListener,PLMediaPlayer.OnBufferingUpdateListener, PLMediaPlayer.OnPreparedListener {
    private PLVideoView videoView;
    private BaseActivity activity;
    private View controller;
    private View loadingMask;
    private ImageView playButton;
    private SeekBar progressBar;
    private ImageView fullScreenButton;
    private View backButton;
    private Context context;
    private String videoUrl;
    private boolean autoPlay = true;
    private View titleBar;
    private TextView titleText;
    /**
     * True while the compact 100dp layout from showSmallPlayer is shown; switchMode reads it to
     * pick the opposite layout.
     */
    private boolean smallMode = false;
    private final View switchModeButton;
    private int videoHeight;
    /**
     * Changed only by enterFullScreenLayout and exitFullScreenLayout, not by enterFullScreen or
     * exitFullScreen, so the full-screen, back and close handling act on whatever the layout
     * methods last recorded.
     */
    public boolean fullScreen;
    private final View mediaIcon;
    /**
     * When set, onCompletion forces portrait orientation and hides the whole view.
     */
    private boolean autoGone;
    private boolean loadable = true;
    private int screenWidth;
    private float aspectRatio =1.78f;
    private ImageView bgImage;
    /**
     * Layout mode stored by setMode; onMeasure and onLayout treat mode 11 specially, and
     * setVideoURI remaps 22 and 10 for .mp3 URLs.
     */
    private int mode;
    private final View closeIcon;
    private final View closeIconBottom;
    private final TextView durationText;
    private final TextView currentTimeText;

    /**
     * Length in milliseconds as reported by the player in onPrepared; it stays 0 before that, and
     * every division by it is guarded by duration > 0.
     */
    public long duration;

    public MyVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        screenWidth = dm.widthPixels;
        // Integer division runs first, so a 1080 px wide screen gives 1080 / 16 = 67, times 9 =
        // 603 px rather than 607; this embedded height is reused by restoreLayout,
        // exitFullScreenLayout and mode 22.
        videoHeight = screenWidth / 16 * 9;
        LayoutInflater.from(context).inflate(R.layout.player_view, this);

        titleBar = findViewById(R.id.player_titlebar);
        titleText = (TextView) findViewById(R.id.player_text_title);

        controller = findViewById(R.id.player_controller);
        playButton = (ImageView) findViewById(R.id.player_button_play);
        mediaIcon = findViewById(R.id.news_item_mediaicon);
        mediaIcon.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullScreenButton = (ImageView) findViewById(R.id.player_button_fullScreen);
        fullScreenButton.setOnClickListener(this);
        backButton = findViewById(R.id.player_button_back);
        backButton.setOnClickListener(this);
        progressBar = (SeekBar) findViewById(R.id.player_seekbar_process);
        SeekBarListener seekBarListener = new SeekBarListener();

        progressBar.setOnSeekBarChangeListener(seekBarListener);
        loadingMask = findViewById(R.id.loading_mask);

        videoView = (PLVideoView) findViewById(R.id.PLVideoView);

        // The player toggles this mask itself while buffering, besides the explicit showLoading
        // and hideLoading calls here.
        videoView.setBufferingIndicator(loadingMask);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnBufferingUpdateListener(this);

        this.switchModeButton = findViewById(R.id.palyer_switchmode_button);
        switchModeButton.setOnClickListener(this);

        bgImage = (ImageView) findViewById(R.id.palyer_image_bg);
        closeIcon = findViewById(R.id.player_icon_close);
        closeIcon.setOnClickListener(this);
        closeIconBottom = findViewById(R.id.player_icon_close_bottom);
        closeIconBottom.setOnClickListener(this);
        durationText = (TextView) findViewById(R.id.player_duration);
        currentTimeText = (TextView) findViewById(R.id.playe_now_duration);
        showLoading();
        // progressTask, progressHandler and timer are field initializers, which Java runs before
        // this constructor body, so they already exist here; the task ticks immediately and then
        // every 1000 ms.
        timer.schedule(progressTask, 0, 1000);
    }

    /**
     * With 0 the back button finishes the host activity; any other value toggles playback and
     * hides the view instead.
     */
    private int closeMode = 0;
    private void hideLoading() {
        loadingMask.setVisibility(View.GONE);
    }

    /**
     * Pauses, hides controller and mask, shows the switch-mode button and shrinks the view to
     * 100dp high; the path is set again so the player reloads the current URL in the small frame.
     */
    private void showSmallPlayer() {

       videoView.pause();
        switchModeButton.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.GONE);
        controller.setVisibility(View.GONE);
        int height = DeviceUtils.dipToPx(context, 100);
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, height));
        videoView.setVideoPath(videoUrl);
        smallMode = true;

    }

    /**
     * Returns to the embedded height and, when loadable, reloads the URL behind the visible
     * loading mask; otherwise the mask is hidden again since nothing will load.
     */
    private void restoreLayout() {
        switchModeButton.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.VISIBLE);

        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, videoHeight));


        if (loadable) {
            videoView.setVideoPath(videoUrl);
        } else {
            hideLoading();
        }
        smallMode = false;
    }

    /**
     * setActivity must have been called before this runs, onPrepared included, because
     * activity.paused is read here.
     */
    public void showControls() {
        if (activity.paused) {
            togglePlayPause();
        }
        controller.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.GONE);
    }

    /**
     * True between the start and end of a drag on the seek bar; callers read it through isSeeking.
     */
    private boolean seeking;

    public boolean isSeeking() {
        return seeking;
    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        int seekPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
            try {
                // The long cast keeps the product from overflowing int: for a two-hour video
                // (7,200,000 ms) at progress 500 of max 1000, 500 x 7,200,000 is 3.6 billion,
                // giving 3,600,000 ms. The position is only remembered here; programmatic
                // setProgress calls from the handler update it too, and the seek itself waits for
                // onStopTrackingTouch.
                seekPosition = (int) ((long) progress * videoView.getDuration() / seekBar.getMax());
                updatePlayButton();
            } catch (Exception e) {
                Log.e("MyVideoPlayerView", e.getMessage());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
            try {
                // Seeks once, when the finger lifts, to the last position computed in
                // onProgressChanged; seeking is cleared afterwards even if the seek throws.
                videoView.seekTo(seekPosition);
                updatePlayButton();
            } catch (Exception e) {
                Log.e("MyVideoPlayerView", e.getMessage());
            }
            seeking = false;
        }

    }

    /**
     * Decides from the player's own isPlaying state rather than a stored flag, then refreshes the
     * icon to match.
     */
    public void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        updatePlayButton();
    }

    public SurfaceView getSurfaceView() {
        return null;
    }

    public SeekBar getProgressBar() {
        return progressBar;
    }

    public PLVideoView getVideoPlayer() {
        return videoView;
    }

    public void syncPlayState() {
        updatePlayButton();
    }

    public void showLoading() {
        loadingMask.setVisibility(View.VISIBLE);
    }

    public void stopVideo() {
        videoView.stopPlayback();
    }

    public void switchMode() {
        if (smallMode) {
            restoreLayout();
        } else {
            showSmallPlayer();
        }

    }

    public void exitFullScreenLayout() {
        setLayoutParams(new LayoutParams(screenWidth, videoHeight));
        fullScreen = false;
    }

    public void enterFullScreenLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        fullScreen = true;
    }

    public void enterFullScreen() {
        // context is cast to Activity, so this, exitFullScreen, the back button and completion
        // handling need the view to be built with an Activity context.
        OrientationUtils.enterFullScreen((Activity) context);
    }

    public void exitFullScreen() {
        OrientationUtils.exitFullScreen((Activity) context);
    }

    public void setDurationText(long duration) {
        // duration is in milliseconds and formatTime receives whole seconds, so 125,400 ms is
        // passed as 125.
        String minute_s = TimeUtil.formatTime(duration / 1000);
        durationText.setText(minute_s);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setAutoGone(boolean autoGone) {
        this.autoGone = autoGone;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
        try {
            // The raw buffer percentage is passed as the secondary progress value.
            progressBar.setSecondaryProgress(percent);
            // The play position is scaled to the bar's max only for logging; the guard avoids
            // dividing by zero before onPrepared has set duration.
            if (duration > 0) {
                Log.i((long) progressBar.getMax() * mp.getCurrentPosition() / duration + "% play", percent + "% buffer");
            } else {
                Log.i("0% play", percent + "% buffer");
            }
        } catch (Exception e) {
            Log.e("MyVideoPlayerView", e.toString());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the media icon starts loading the stored URL; setVideoURI shows this icon
            // when mobile play is not always enabled.
            case R.id.news_item_mediaicon:
                videoView.setVideoPath(videoUrl);
                mediaIcon.setVisibility(View.GONE);
                loadingMask.setVisibility(View.VISIBLE);
                break;
            case R.id.player_button_play:
                Log.d("MyVideoPlayerView", "Play!");
                if (videoView != null) {
                    // While stopped, a press with autoPlay still true only refreshes the icon, and
                    // later presses start playback; either way autoPlay is cleared and the method
                    // returns before break.
                    if (!videoView.isPlaying()) {
                        if (autoPlay) {
                            syncPlayState();
                        } else {
                            togglePlayPause();
                        }
                        autoPlay = false;
                        return;
                    } else {
                        togglePlayPause();
                    }
                }
                break;

            case R.id.player_icon_close:
            case R.id.player_icon_close_bottom:
                // Stops playback and hides the view; if still marked full screen the orientation
                // is restored too.
                stopVideo();
                setVisibility(View.GONE);
                if(fullScreen){
                    exitFullScreen();
                }
                break;

            case R.id.player_button_back:
                if(fullScreen){
                    exitFullScreen();
                }else{
                    if (closeMode == 0) {
                        ((Activity) context).finish();

                    } else {
                        togglePlayPause();
                        setVisibility(View.GONE);
                    }
                }


                break;
            case R.id.palyer_switchmode_button:
                switchMode();
                break;
            case R.id.player_button_fullScreen:
                Log.d("MyVideoPlayerView", "fullsceen!");
                if(fullScreen){
                    exitFullScreen();
                }else{
                    enterFullScreen();
                }
                break;


            default:
                // Any other clicked id toggles the controller; isShown is false if the controller
                // or any ancestor is hidden, so a hidden parent makes this branch set it visible.
                if (controller.isShown()) {
                    controller.setVisibility(INVISIBLE);
                } else {
                    controller.setVisibility(VISIBLE);
                }

        }
    }

    @Override
    public void onCompletion(PLMediaPlayer mp) {
        // Only the bar resets; the current-time text keeps its last value because the handler is
        // only messaged while playing.
        progressBar.setProgress(0);
        if (autoGone) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setVisibility(View.GONE);

        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed,l,t,r,b);
        // mode 11: audio player in subject layout
        if(mode == 11){
            View bottom = findViewById(R.id.player_bottombar);
            if(bottom.getHeight()>0 && bottom.getHeight() != getMeasuredHeight()){
                requestLayout();
            }

        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On the first pass the bottom bar has not been laid out and its height is 0, so the
        // height is UNSPECIFIED; onLayout then sees, say, 120 px against a different measured
        // height and requests layout, the next pass measures exactly 120 px, and once they match
        // no more layout is requested.
        if(mode == 11){
            int h = findViewById(R.id.player_bottombar).getHeight();
            int size = MeasureSpec.getSize(widthMeasureSpec);
            // the bottom bar height, once known, is used as an exact height spec
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, h > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }


    /**
     * Runs on the Timer's background thread, so it only checks state and leaves view updates to
     * progressHandler; ticks while the bar is pressed are skipped so a drag is not overwritten.
     * Player exceptions are printed and the next tick tries again.
     */
    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            if (videoView == null) {
                return;
            }
            try {
                if (videoView.isPlaying()) {
                    if (!progressBar.isPressed()) {
                        progressHandler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created without a Looper argument, so messages are handled on the looper of the thread that
     * constructed the view.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 此处更新进度
            if (videoView != null) {
                long pos = videoView.getCurrentPosition();
                String minute = TimeUtil.formatTime(pos / 1000);
                currentTimeText.setText(minute);
                if (duration > 0) {

                    // getMax() is int and pos is long, so the product is computed in long: max
                    // 1000, position 90,000 ms and duration 360,000 ms give 250.
                    long progress = progressBar.getMax() * pos / duration;
                    progressBar.setProgress((int) progress);
                }
            }


        }
    };

    /**
     * Cancelled and set to null on detach; a null timer is how onAttachedToWindow knows to create
     * a new one.
     */
    private Timer timer = new Timer();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach finds the constructor's timer and schedules nothing more. After a
        // detach a fresh Timer runs a wrapper task, because a TimerTask that was already scheduled
        // cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    progressTask.run();
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops progress messages already queued so none update the view after it leaves the
        // window.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


    @Override
    public void onPrepared(PLMediaPlayer mediaPlayer) {
        playButton.setImageResource(R.drawable.ic_media_pause);
        // Duration must be stored before the handler and the seek listener divide by it.
        duration = mediaPlayer.getDuration();

        setDurationText(duration);
        updatePlayButton();
        // Reads activity.paused, so setActivity must have been called before the player prepares.
        showControls();
        Log.e("MyVideoPlayerView", "onPrepared");

    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setVideoURI(String videoUrl) {

        this.videoUrl = videoUrl;

        // Only the .mp3 suffix is checked: mode 22 becomes 21 and 10 becomes 11; other modes and
        // URLs keep the current mode.
        if (videoUrl.endsWith(".mp3")) {
            if (mode == 22) {
                setMode(21);
            } else if (mode == 10) {
                setMode(11);
            }
        }
        // When the application config flag is true, loading begins at once behind the mask;
        // otherwise the media icon waits for a tap handled in onClick.
        boolean alwaysEnableMobilePlay = ReaderApplication.getInstance().siteAppConfig.alwaysEnableMobilePlay;
        if (alwaysEnableMobilePlay) {
            mediaIcon.setVisibility(View.GONE);
            loadingMask.setVisibility(View.VISIBLE);
            videoView.setVideoPath(this.videoUrl);
        } else {
            mediaIcon.setVisibility(View.VISIBLE);
            hideLoading();
        }


    }

    public void updatePlayButton() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                // Seeing the video playing clears autoPlay, so later play-button presses toggle
                // instead of only syncing.
                autoPlay = false;
                playButton.setImageResource(R.drawable.ic_media_pause);
            } else {
                playButton.setImageResource(R.drawable.ic_media_play);
            }
        }

    }


    /**
     * Each case sets the visibility of title bar, close icons, background image, video view and
     * full-screen button; values other than 10, 11, 21 and 22 are stored but change nothing here.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {

            case 11:
                // showControls reads activity, so setActivity must precede setMode(11), including
                // the call made from setVideoURI.
                showControls();
                closeIcon.setVisibility(View.GONE);
                closeIconBottom.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                fullScreenButton.setVisibility(View.GONE);
                // The video view is shrunk to 1 px high, leaving the bottom bar as the visible
                // player; onMeasure then sizes the whole view to that bar.
                LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 1);
                videoView.setLayoutParams(lp);

                findViewById(R.id.player_bottombar).setBackgroundColor(getResources().getColor(R.color.theme_color));
                break;

            case 10:
                titleBar.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
                closeIconBottom.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(VISIBLE);
                break;
            case 21:
                fullScreenButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.GONE);
                closeIconBottom.setVisibility(View.GONE);
                bgImage.setVisibility(VISIBLE);
                videoView.setVisibility(View.GONE);
                break;
            case 22:
                // Only this case resets the outer size to the screen width by the embedded 16:9
                // height.
                setLayoutParams(new LayoutParams(screenWidth, videoHeight));
                titleBar.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.GONE);
                closeIconBottom.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(VISIBLE);
                break;
        }


    }


}
