/*
 * Provides an embeddable video player with a seek bar, a full-screen toggle, a draggable small
 * floating window, and pre-roll and post-roll ads that run on a countdown. A one-second Timer on a
 * background thread posts to progressHandler, which updates the elapsed time and seek bar on the
 * UI thread; onPrepared supplies the duration those updates divide by. Ad flow runs setAdvs or a
 * media-icon tap, then tryShowAdv, then playVideoAdv or an image ad, then startAdvCountdown, whose
 * timer ends in skipAdv (pre-roll, which starts videoPath) or clearSurfaceToBlack (post-roll). The
 * advPlaying flag lets onCompletion tell an ad video from the main video, so only the main video's
 * end triggers the post-roll. setActivity must be called before the player prepares, because
 * onVideoReady reads the activity's paused flag.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.VideoAdvDataBean;
import com.galvovex.product.adv.widget.AdvWebActivity;
import com.galvovex.product.base.BaseActivity;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import image.ImageLoader;
import utils.DeviceUtils;
import utils.NetworkUtils;
import utils.OrientationUtils;
import util.StringUtils2;
import utils.TimeUtil;
import utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles its own clicks and the player's prepared, completion and buffering callbacks, so one
 * instance owns all playback and ad state.
 */
public class VideoPlayerView extends FrameLayout implements View.OnClickListener,
		PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnBufferingUpdateListener, PLMediaPlayer.OnPreparedListener {
	
	private View titleBar;
	private View closeX;
	private View controller;
	private ImageView playButton;
	private ImageView fullScreenButton;
	private View backButton;
	private SeekBar seekBar;
	private PLVideoView videoView;
	private View loadingMask;
	private TextView durationText;
	private TextView nowDurationText;
	private TextView titleText;
	private View switchModeButton;
	private View bottomBar;
	private ImageView bgImage;
	private View closeIcon;
	private View closeIconBottom;
	private Context context;
	
	private BaseActivity activity;
	/**
	 * Total length in milliseconds, set in onPrepared. While it is zero, progress is not mapped
	 * onto the seek bar.
	 */
	public long duration;
	private boolean seeking;
	/**
	 * While true and not playing, the play button only refreshes its icon. updatePlayButton clears
	 * it once playback is seen running, and a play-button tap clears it too.
	 */
	private boolean shouldPlay=true;
	
	private View allScreenView;
	private View mediaIcon;
	private View advView;	//广告部分
	private TextView allTimeText;	//广告倒计时
	private TextView closeTimeText,showAdvText;
	private TextView promoteText;
	/**
	 * True while the player is showing an ad video rather than videoPath, so onCompletion skips
	 * the post-roll step.
	 */
	private boolean advPlaying=false;
	private boolean videoMode=false;
	
	private boolean autoPlay=true;
	private boolean autoGone;
	/**
	 * The screen height is computed from the width at 16:9 in the constructor rather than from
	 * this field.
	 */
	private float aspectRatio=1.78f;
	private int mode;
	private int screenWidth;
	private int screenHeight;//定制屏幕宽高
	
	/**
	 0：回到新闻列表
	  1: 暂停播放
	 */
	private int backMode=0;
	/**
	 * Read by the back, full-screen and close clicks to choose between entering and leaving full
	 * screen. Kept in step by setFullScreenLayout and restoreNormalSize.
	 */
	public boolean fullScreen;
	
	private Timer progressTimer = new Timer();
	/**
	 * Runs on the Timer thread, so it only posts a message instead of touching views. It skips
	 * while the user holds the seek bar so a drag is not overwritten.
	 */
	TimerTask progressTask = new TimerTask() {
		@Override
		public void run() {
			if (videoView == null) {
				return;
			}
			try {
				if (videoView.isPlaying() && !seekBar.isPressed()) {
					progressHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Created with no looper argument, so it binds to the thread that builds the view (the UI
	 * thread) and updates the views there.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (videoView == null) {
				return;
			}
			long position = videoView.getCurrentPosition();
			// 更新当前时间
			long ss = position / 1000;
			nowDurationText.setText(TimeUtil
					.secToTime(ss));

			if (duration > 0) {
				// Maps milliseconds onto the bar's range, e.g. max 100, position 30000, duration
				// 120000 gives 100 * 30000 / 120000 = 25.
				long pos = seekBar.getMax() * position / duration;
				seekBar.setProgress((int) pos);
			}

		};
	};
	
	private float touchDownRawX=0;
	private float touchDownRawY=0;
	private boolean smallWindow=false;
	private float touchStartX;
	private float touchStartY;
	boolean touchMoved=false;;
	/**
	 * Parent size captured in onMeasure. onTouchEvent uses it as the bound that keeps the dragged
	 * small window inside the parent.
	 */
	private int parentWidth;
	private int parentHeight;
	/**
	 * Small-window size in pixels: 200 dp wide and 112.5 dp high (200 * 0.5625, a 16:9 box).
	 */
	private int smallWidth;
	private int smallHeight;
	

	public SurfaceView getSurfaceView() {
		return null;
	}
	
	/**
	 * Converts bar progress back to a media position but seeks only when the drag ends, so
	 * intermediate moves don't trigger repeated seeks.
	 */
	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		int seekProgress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			try {
				// For example, progress 50 of max 100 on a 200000 ms video gives 50 * 200000 / 100
				// = 100000 ms. The product is long because getDuration returns long.
				seekProgress = (int) (progress * videoView.getDuration() / seekBar.getMax());
				updatePlayButton();
			} catch (Exception e) {
				Log.e("MyVideoPlayerView", e.getMessage());
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			seeking = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				videoView.seekTo(seekProgress);
				updatePlayButton();
			} catch (Exception e) {
				Log.e("MyVideoPlayerView", e.getMessage());
			}
			seeking = false;
		}
	}
	
	public VideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;
		screenWidth = dm.widthPixels;
		// Integer division happens first, e.g. width 1080 gives 1080/16 = 67, then 67 * 9 = 603
		// px, slightly under an exact 16:9 height.
		screenHeight=(screenWidth/16)*9;

		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.videoplayer_view, this);

		// titlebar
		titleBar = this.findViewById(R.id.player_titlebar);
		titleText = (TextView) this.findViewById(R.id.player_text_title);

		controller = this.findViewById(R.id.player_controller);
		playButton = (ImageView) this.findViewById(R.id.player_button_play);
		bottomBar = this.findViewById(R.id.player_bottombar);
		
		// 小窗口
		allScreenView=this.findViewById(R.id.allscreen);
		allScreenView.setOnClickListener(this);
		mediaIcon = this.findViewById(R.id.news_item_mediaicon);
		mediaIcon.setOnClickListener(this);
		closeX = this.findViewById(R.id.closex);
		closeX.setOnClickListener(this);
		

		//play button
		playButton.setOnClickListener(this);
		fullScreenButton = (ImageView) this.findViewById(R.id.player_button_fullScreen);
		fullScreenButton.setOnClickListener(this);
		backButton = this.findViewById(R.id.player_button_back);
		backButton.setOnClickListener(this);

		//seek bar
		seekBar = (SeekBar) this.findViewById(R.id.player_seekbar_process);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener());

		loadingMask = this.findViewById(R.id.loading_mask);

		videoView = (PLVideoView) this.findViewById(R.id.PLVideoView);
		// The player shows and hides loadingMask itself while buffering.
		videoView.setBufferingIndicator(loadingMask);
		videoView.setOnCompletionListener(this);
		videoView.setOnPreparedListener(this);

		videoView.setOnBufferingUpdateListener(this);

		switchModeButton = this.findViewById(R.id.palyer_switchmode_button);
		switchModeButton.setOnClickListener(this);
		
		bgImage = (ImageView) this.findViewById(R.id.palyer_image_bg);
		
		closeIcon = this.findViewById(R.id.player_icon_close);
		closeIcon.setOnClickListener(this);
		closeIconBottom = this.findViewById(R.id.player_icon_close_bottom);
		closeIconBottom.setOnClickListener(this);
		
		durationText = (TextView) this.findViewById(R.id.player_duration);
		nowDurationText = (TextView) this.findViewById(R.id.playe_now_duration);
		
		allTimeText=(TextView) this.findViewById(R.id.all_time);
		closeTimeText=(TextView) this.findViewById(R.id.close_time);
		showAdvText=(TextView) this.findViewById(R.id.show_adv);
		closeTimeText.setOnClickListener(this);
		showAdvText.setOnClickListener(this);
		promoteText=(TextView) this.findViewById(R.id.tuiguang_view);
		
		advView = this.findViewById(R.id.adv_view);

		
		// Ticks every second while attached to a window. The task stays quiet until the player
		// reports that it is playing.
		progressTimer.schedule(progressTask, 0, 1000);
		
		// dp2px converts density-independent sizes to pixels for the layout margins used in
		// setWindowShow and the drag bounds.
		smallWidth=DeviceUtils.dp2px(200, context);
		smallHeight=DeviceUtils.dp2px(200*0.5625f, context);
	}
	

	/**
	 * Syncs the play/pause icon with the player's real state. Call it after any start, pause or
	 * seek.
	 */
	public void updatePlayButton() {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				shouldPlay=false;
				playButton.setImageResource(R.drawable.ic_media_pause);
			} else {
				playButton.setImageResource(R.drawable.ic_media_play);
			}
		}
	}

	public void updateDuration(long duration) {
		// Duration arrives in milliseconds and is shown as whole seconds through TimeUtil.
		String durationStr = TimeUtil.secToTime(duration / 1000);
		durationText.setText(durationStr);
	}

	private static final String TAG = "MyVideoPlayerView";

	public SeekBar getProgressBar() {
		return seekBar;
	}

	public PLVideoView getVideoPlayer() {
		return videoView;
	}


	/**
	 * Precondition: setActivity must have run, otherwise activity is null here. If the host
	 * activity is paused when the video becomes ready, playback is toggled so it does not run in
	 * the background.
	 */
	public void onVideoReady() {
		if (activity.paused) {
			togglePlayPause();
		}
		loadingMask.setVisibility(View.GONE);
	}

	@Override
	public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
		try {
			// Buffer percent is written straight into the secondary progress, so it lines up with
			// playback only when the bar's max is 100.
			seekBar.setSecondaryProgress(percent);
			if (duration > 0) {
				Log.i((seekBar.getMax() * mp.getCurrentPosition() / duration)
						+ "% play", percent + "% buffer");
			} else {
				Log.i("0% play", percent + "% buffer");
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.show_adv:
			// Opens the first ad entry's link in AdvWebActivity after reporting the click.
			// sourceId stays null if reading the id throws.
			VideoAdvDataBean.VideoAdv adv=advTimer.getAdv();
			if(adv!=null){
				String sourceId=null;
				try {
					sourceId=adv.getAdvs().get(0).getAdvId();
				} catch (Exception e) {
				}
				ReaderApplication.getInstance().taskSubmitUtil.reportAdClick(sourceId);
				String advLinkUrl=adv.getAdvs().get(0).getLinkUrl();
				String title = getAdvTitle(adv.getAdvs().get(0));
				Intent intent=new Intent(context, AdvWebActivity.class);
				intent.putExtra("advWebUrl", advLinkUrl);
				intent.putExtra("advWebTitle", title);
				context.startActivity(intent);
			}
			break;
		case R.id.close_time:
			// Acts only once onTick has switched the label to the close text, i.e. after the ad's
			// close delay has passed.
			if("關閉廣告".equals(closeTimeText.getText().toString())){
				VideoAdvDataBean.VideoAdv videoAdv = advTimer.getAdv();

				if (advTimer != null) {
					advTimer.cancel();
				}
				// A pre-roll ad gives way to the main video. A post-roll ad, or no ad, leaves a
				// black surface, and a small window is parked off-screen above the parent by the
				// negative top margin.
				if (videoAdv != null && !videoAdv.isIsafterAdv()) {
					skipAdv(true);
				} else {
					clearSurfaceToBlack();
					if (isSmallWindow()) {
						setWindowShow(-smallHeight);
					}
				}
			}

			break;
		case R.id.news_item_mediaicon:
			// If there is no pre-roll ad to show, the main video starts directly. Otherwise the ad
			// panel is shown and a warning appears on mobile data.
			if(!tryShowAdv(videoAdv)){
				advView.setVisibility(GONE);
				allTimeText.setVisibility(GONE);
				skipAdv(true);
				break;
			}

			if (!NetworkUtils.isWifi(ReaderApplication.getInstance())) {
				ToastUtils.show(context, "您正在使用流量觀看");
			}
			advView.setVisibility(View.VISIBLE);
			allTimeText.setVisibility(View.VISIBLE);
			break;
		case R.id.closex:
			if (videoView != null) {
				// Only the main video is paused. A running ad keeps its own countdown.
				if (videoView.isPlaying() && !isAdvShown()) {
					togglePlayPause();
				}
				setWindowShow(-smallHeight);
			}

			break;
		case R.id.player_button_play:
			Log.d(TAG, "Play!");
			if (videoView != null) {
				if (!videoView.isPlaying()) {
					// First tap while idle and shouldPlay still set only refreshes the icon. Later
					// taps go through togglePlayPause.
					if(shouldPlay) {
						refreshPlayIcon();
					}else {
						togglePlayPause();
					}
					shouldPlay=false;
				}else {
					togglePlayPause();
				}
			}
			break;
		case R.id.player_button_fullScreen:
		case R.id.allscreen:
			Log.d(TAG, "fullsceen!");
			if(fullScreen) {
				exitFullScreen();
			}else {
				enterFullScreen();
			}
			break;
		case R.id.player_button_back:
			if (fullScreen) {
				exitFullScreen();
			} else if(backMode==0){
				((Activity)context).finish();
			}else {
				// backMode is not 0 here, so back pauses or resumes and hides the player instead
				// of finishing the activity.
				togglePlayPause();
				setVisibility(View.GONE);
			}
			break;
		case R.id.palyer_switchmode_button:
			toggleVideoMode();
			break;
		case R.id.player_icon_close:
		case R.id.player_icon_close_bottom:
			// Stopping also cancels any ad countdown, so no timer callback fires after the view is
			// hidden.
			stopVideo();
			setVisibility(View.GONE);
			if(fullScreen) {
				exitFullScreen();
			}
			break;
		case R.id.player_controller:
			// The controller receives clicks only in small-window mode, because setWindowShow
			// registers this listener and restoreFromSmallWindow removes it.
			if(smallWindow){
				if(smallWindowClickListener!=null){
					smallWindowClickListener.onClick();
				}
			}
			break;
		default:
			if (controller.isShown()) {
				// View.INVISIBLE keeps the controller's space in the layout.
				controller.setVisibility(View.INVISIBLE);
			} else {
				controller.setVisibility(View.VISIBLE);
			}
			break;
		}
		
	}


	/**
	* 切换播放或暂停
	*/
	public void togglePlayPause(){
		// Requires videoView to be non-null, unlike the null-checked callers.
		if(videoView.isPlaying()) {
			videoView.pause();
		}else {
			videoView.start();
		}
		updatePlayButton();
	}

	/**
	* 刷新播放按钮
	*/
	public void refreshPlayIcon(){
		updatePlayButton();
	}

	//视频倒计时计数器类
	class AdvCountDownTimer extends CountDownTimer {
		VideoAdvDataBean.VideoAdv adv;

		public VideoAdvDataBean.VideoAdv getAdv() {
			return adv;
		}

		public void setAdv(VideoAdvDataBean.VideoAdv adv) {
			this.adv = adv;
		}

		public AdvCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			//片头广告结束后播放正片，片尾广告结束后清屏
			if (adv != null && !adv.isIsafterAdv()) {
				skipAdv(true);
			} else {
				clearSurfaceToBlack();
				if (isSmallWindow()) {
					setWindowShow(-smallHeight);
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (adv == null) {
				return;
			}
			// Rounding keeps the display from jumping, e.g. 14600 ms left shows 15 instead of 14.
			long secondsLeft = Math.round(millisUntilFinished / 1000d);//四舍五入
			Log.i("adfasdfds", "========roundmillis="+secondsLeft);
			allTimeText.setText(secondsLeft + "");
			if (adv.getCloseSetting() > -1) {
				//可以关闭广告，显示可关闭的倒计时
				long showTime = adv.getAdvDuration() - secondsLeft;
				long secondsToClose = adv.getCloseSetting() - showTime;
				if (secondsToClose <= 0) {
					closeTimeText.setText("關閉廣告");
				} else {
					closeTimeText.setText(secondsToClose + "秒後可關閉");
				}
			}
		}
	}


	/**
	 * 切换视频显示模式
	 */
	public void toggleVideoMode(){

		// videoMode true means the compact 100 dp strip is showing, so the toggle restores the
		// full-height player.
		if(videoMode) {
			showFullVideo();
		}else {
			showSmallVideo();
		}
	}

	/**
	 * 恢复视频显示并播放
	 */
	private void showFullVideo() {
		switchModeButton.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		loadingMask.setVisibility(VISIBLE);
		
		// Restores the 16:9 height computed in the constructor. The video is reloaded only when
		// autoPlay is on.
		LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight);
		setLayoutParams(params);
		if(autoPlay) {
			advPlaying = false;
			videoView.setVideoPath(videoPath);
		}else {
			hideLoading();
		}
		videoMode=false;
	}

	/**
	 * 缩小显示
	 */
	private void showSmallVideo() {
		videoView.pause();
		switchModeButton.setVisibility(View.VISIBLE);
		loadingMask.setVisibility(GONE);
		controller.setVisibility(GONE);
		
		// Pauses, collapses to a 100 dp strip and reloads videoPath, setting videoMode so the next
		// toggle expands again.
		int h = DeviceUtils.dip2px(context, 100);
		LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		setLayoutParams(params);
		advPlaying = false;
		videoView.setVideoPath(videoPath);

		videoMode=true;
	}
	
	public void enterFullScreen() {
		// context must be an Activity, since it is cast here.
		OrientationUtils.enterFullScreen((Activity) context);
	}
	
	/**
	 * 退出全屏幕
	 */
	public void exitFullScreen() {
		OrientationUtils.exitFullScreen((Activity) context);
	}

	@Override
	public void onPrepared(PLMediaPlayer mediaPlayer) {
		playButton.setImageResource(R.drawable.ic_media_pause);

		// Stored for the progress and seek mappings, which skip or divide by it.
		duration = mediaPlayer.getDuration();
		updateDuration(duration);

		updatePlayButton();
		onVideoReady();
		Log.e(TAG, "onPrepared");
	}

	@Override
	public void onCompletion(PLMediaPlayer mp) {
		seekBar.setProgress(0);
		
		// With autoGone set, the view hides itself and the activity returns to portrait when any
		// video, ad or main, completes.
		if (autoGone) {
			((Activity) context)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setVisibility(GONE);
		}
		// An ad video completing is ignored here. Its countdown's onFinish handles what follows.
		if(!advPlaying){
			//正片播放完，播放片尾广告或清屏
			playAdvOrContinue();
		}
	}
	
	public void showLoading() {
		loadingMask.setVisibility(VISIBLE);
	}
	public void stopVideo() {
		// Stops the player and the ad countdown together, so a later onFinish cannot restart or
		// clear playback.
		videoView.stopPlayback();
		if (advTimer != null) {
			advTimer.cancel();
		}
	}

	public boolean isAdvShown(){
		return advView.isShown();
	}

	public boolean isVideoPlaying(){
		return videoView.isPlaying();
	}

	private AdvCountDownTimer advTimer;
	/**
	 * On Wi-Fi the main video always resumes. Off Wi-Fi it resumes only when show is true, after a
	 * mobile-data warning. With show false it stays on the cover.
	 */
	public void skipAdv(boolean show) {
		clearSurfaceToBlack();
		if (NetworkUtils.isWifi(ReaderApplication.getInstance())) {
			resetAfterAdv();
		} else {
			if (show) {
				ToastUtils.show(context, "您正在使用流量觀看");
				resetAfterAdv();
			}
		}
	}

	/**
	 * Hides the ad UI, shows the cover and media icon, stops playback, then paints the surface
	 * black so the last frame does not stay visible.
	 */
	private void clearSurfaceToBlack() {
		advView.setVisibility(GONE);
		allTimeText.setVisibility(GONE);
		closeTimeText.setVisibility(GONE);
		
		loadBackground(true,coverUrl);
		
		mediaIcon.setVisibility(View.VISIBLE);
		
		stopVideo();
		Canvas c = null;  
		SurfaceHolder holder = videoView.getSurfaceView().getHolder();
		try {
			  // Any failure to lock the surface is swallowed. The canvas is unlocked only if a
			  // lock was obtained.
			  c = holder.lockCanvas(null); //锁定整个surface,也可以只锁定surface中的某一块矩形区域
			  c.drawColor(Color.BLACK);
			} catch(Exception e) {
			} finally {  
			    if (c != null) {
			        holder.unlockCanvasAndPost(c);
			    }
		}
	}
	/**
	 * Loads videoPath as the main content (advPlaying false, so its completion can trigger the
	 * post-roll) and resets the time labels and seek bar, since the ad left them at its own
	 * values.
	 */
	private void resetAfterAdv() {
		advPlaying = false;
		videoView.setVideoPath(videoPath);
		mediaIcon.setVisibility(View.GONE);
		loadBackground(false,null);
		loadingMask.setVisibility(VISIBLE);
		nowDurationText.setText("00:00");
		durationText.setText("00:00");
		seekBar.setProgress(0);
		controller.setVisibility(View.VISIBLE);
	}

	OnSmallWindowClickListener smallWindowClickListener;

	public void setOnSamllWindowClick(OnSmallWindowClickListener smallWindowClickListener) {
		this.smallWindowClickListener = smallWindowClickListener;
	}

	/**
	 * Shrinks to smallWidth × smallHeight aligned to the right edge, e.g. a 1080 px display and a
	 * 600 px window give leftMargin 480. A topMargin of -smallHeight places the window just above
	 * the parent, out of view.
	 */
	public void setWindowShow(int topMargin) {
		this.allScreenView.setVisibility(GONE);
		this.showAdvText.setText("");
		this.bottomBar.setVisibility(GONE);
		this.closeX.setVisibility(VISIBLE);
		controller.setOnClickListener(this);
		this.closeTimeText.setVisibility(GONE);
		this.backButton.setVisibility(GONE);
		this.smallWindow = true;
		int width = smallWidth;
		int height = smallHeight;

		FrameLayout.LayoutParams layoutParm = (FrameLayout.LayoutParams) getLayoutParams();
		layoutParm.width = width;
		layoutParm.height = height;

		DisplayMetrics metrics = new DisplayMetrics();
		// Requires setActivity to have run. The display width comes from the activity's window
		// manager.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int x = metrics.widthPixels - width;
		layoutParm.leftMargin = x;
		layoutParm.topMargin = topMargin;
		setLayoutParams(layoutParm);
	}

	/**
	 * 退出小窗口，恢复正常显示
	 * @param height
	 * @param topMargin
     */
	public void restoreFromSmallWindow(int height, int topMargin) {
		this.allScreenView.setVisibility(View.VISIBLE);
		this.bottomBar.setVisibility(View.VISIBLE);
		this.showAdvText.setText("查看詳情");
		this.closeX.setVisibility(GONE);
		this.backButton.setVisibility(View.VISIBLE);
		// The tag written by startAdvCountdown records whether the ad is closable. The close label
		// returns only if so and the ad panel is still visible.
		Integer visible = (Integer) this.closeTimeText.getTag();
		if (visible != null) {
			if (visible == View.VISIBLE) {
				if (isAdvShown()) {
					this.closeTimeText.setVisibility(View.VISIBLE);
				} else {
					this.closeTimeText.setVisibility(View.GONE);
				}
			} else {
				this.closeTimeText.setVisibility(View.GONE);
			}
		}

		// The controller click is removed so controller taps reach no small-window listener at
		// normal size.
		controller.setOnClickListener(null);
		this.smallWindow = false;

		FrameLayout.LayoutParams layoutParm = (FrameLayout.LayoutParams) getLayoutParams();
		int width = LayoutParams.MATCH_PARENT;

		layoutParm.width = width;
		layoutParm.height = height;

		layoutParm.leftMargin = 0;
		layoutParm.topMargin = topMargin;

		setLayoutParams(layoutParm);
	}

	private String videoPath;
	private String coverUrl;
	VideoAdvDataBean.VideoAdv videoAdv;
	VideoAdvDataBean.VideoAdv afterVideoAdv;

	public void setVideoSource(String videoPath, String coverUrl) {
		this.videoPath = videoPath;
		this.coverUrl = coverUrl;
		loadBackground(true,coverUrl);
		// Precondition: coverUrl must be non-null. An .mp3 source moves mode 22 to 21 and mode 10
		// to 11, the layouts that hide or collapse the video view.
		if(coverUrl.endsWith(".mp3")){
			if (this.mode == 22) {
				setMode(21);
			} else if (this.mode == 10) {
				setMode(11);
			}
		}

	}
	
	/**
	 * 设置全屏、横屏、音频相应的视图
	 * @param value
	 */
	public void setMode(int value){
		// Modes 10 and 22 show the video with a full-screen button (22 also resets the size to the
		// 16:9 box). Mode 21 replaces the video with the background image. Mode 11 collapses the
		// video to 1 px and sizes the view to the bottom bar. Other values only store the mode.
		this.mode=value;
		switch (value) {
		case 10:
			titleBar.setVisibility(View.GONE);
			closeIcon.setVisibility(View.VISIBLE);
			closeIconBottom.setVisibility(View.GONE);
			bgImage.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			fullScreenButton.setVisibility(View.VISIBLE);
			break;
		case 22:
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
			setLayoutParams(params);

			titleBar.setVisibility(View.VISIBLE);
			closeIcon.setVisibility(View.GONE);
			closeIconBottom.setVisibility(View.GONE);
			bgImage.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			fullScreenButton.setVisibility(View.VISIBLE);
			break;
		case 21:
			fullScreenButton.setVisibility(View.GONE);
			titleBar.setVisibility(View.VISIBLE);
			closeIcon.setVisibility(View.GONE);
			closeIconBottom.setVisibility(View.GONE);
			bgImage.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			break;
		case 11:
			// Runs the ready check immediately, so setActivity must come first when using this
			// mode.
			onVideoReady();
			closeIcon.setVisibility(View.GONE);
			closeIconBottom.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
			bgImage.setVisibility(View.GONE);
			fullScreenButton.setVisibility(View.GONE);
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			videoView.setLayoutParams(params2);
			findViewById(R.id.player_bottombar).setBackgroundColor(getResources().getColor(R.color.theme_color));
			break;
		default:
			break;
		}
	}
	/**
	 * 装载片头和片尾广告
	 * @param videoAdv
	 * @param afterVideoAdv
	 */
	public void setAdvs(VideoAdvDataBean.VideoAdv videoAdv,VideoAdvDataBean.VideoAdv afterVideoAdv) {
		// Only the first call with at least one ad takes effect. Later calls are ignored while
		// either ad is stored.
		if(this.videoAdv==null&& this.afterVideoAdv==null){
			if (videoAdv != null) {
				this.videoAdv = videoAdv;
				// The flags set here decide whether onFinish and the close tap continue to the
				// main video or clear the screen.
				videoAdv.setIsafterAdv(false);
			}
			if (afterVideoAdv != null) {
				this.afterVideoAdv = afterVideoAdv;
				afterVideoAdv.setIsafterAdv(true);
			}

			// Ads start automatically only on Wi-Fi. Off Wi-Fi nothing runs until the media icon
			// is tapped.
			if (NetworkUtils.isWifi(ReaderApplication.getInstance())) {
				if(!tryShowAdv(this.videoAdv)) {
					advView.setVisibility(GONE);
					allTimeText.setVisibility(GONE);
					skipAdv(false);
				}else {
					advView.setVisibility(View.VISIBLE);
					allTimeText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Used when an ad has no entries. It shows a bundled placeholder image for the configured
	 * duration.
	 */
	private void showImageAdv(VideoAdvDataBean.VideoAdv videoAdv) {
		//显示广告背景图
		bgImage.setVisibility(View.VISIBLE);
		bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.with(context).loadResource(R.drawable.switch_column_adv_bg).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.switch_column_adv_bg).into(bgImage);
		startAdvCountdown(videoAdv);
	}

	private void showFitImageAdv(VideoAdvDataBean.VideoAdv videoAdv) {
		VideoAdvDataBean.Advs advs = videoAdv.getAdvs().get(0);
		bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		loadBackground(true,advs.getResourceUrl());
		startAdvCountdown(videoAdv);
	}

	private void playVideoAdv(VideoAdvDataBean.VideoAdv videoAdv) {
		loadBackground(false,null);
		loadingMask.setVisibility(VISIBLE);

		VideoAdvDataBean.Advs advs = videoAdv.getAdvs().get(0);
		advPlaying = true;
		videoView.setVideoPath(advs.getResourceUrl());

		startAdvCountdown(videoAdv);
	}

	/**
	 * Closable means closeSetting is 0 or more. The tag keeps that choice for
	 * restoreFromSmallWindow even while the label is hidden in small-window mode.
	 */
	private void startAdvCountdown(VideoAdvDataBean.VideoAdv videoAdv) {
		//开启一个倒计时对象，开始广告
		//可关闭时间和显示跳过广告标志
		if (videoAdv.getCloseSetting() <= -1) {
			//不可关闭
			closeTimeText.setVisibility(GONE);
			closeTimeText.setTag(Integer.valueOf(View.GONE));
		} else {
			//可关闭
			if(!smallWindow) {
				closeTimeText.setVisibility(View.VISIBLE);
			}else{
				closeTimeText.setVisibility(View.GONE);
			}
			closeTimeText.setTag(Integer.valueOf(View.VISIBLE));
		}

		//点击查看详情
		if(videoAdv.getAdvs()==null||videoAdv.getAdvs().size()<=0||videoAdv.getAdvs().get(0) == null || videoAdv.getAdvs().get(0).getLinkUrl() == null || "".equals(videoAdv.getAdvs().get(0).getLinkUrl())){
			showAdvText.setVisibility(View.GONE);
		}else{
			showAdvText.setVisibility(View.VISIBLE);
			if(smallWindow) {
				showAdvText.setText("");
			}
		}
		int showTime = videoAdv.getAdvDuration();
		// Duration is in seconds. Each call makes a new timer and replaces the field, which
		// stopVideo and the close tap then cancel.
		advTimer = new AdvCountDownTimer(showTime * 1000, 1000);
		advTimer.setAdv(videoAdv);
		advTimer.start();
	}

	public interface OnSmallWindowClickListener{
		void onClick();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In mode 11 the height is forced to the bottom bar's current height. Before that bar has
		// been laid out (height 0) the height is left unspecified.
		if(mode==11) {
			// 音频全屏模式下高度取底栏高度
			int heightN=findViewById(R.id.player_bottombar).getHeight();
			MeasureSpec.getSize(widthMeasureSpec);
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightN, heightN > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		// Parent dimensions are cached here because the drag code needs them during touch events.
		ViewGroup parent=(ViewGroup) getParent();
		if(parent!=null) {
			parentWidth=parent.getWidth();
			parentHeight=parent.getHeight();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// In a small window, a drag of more than 5 px from the down point is intercepted. Children
		// such as the controller then stop getting the gesture and onTouchEvent moves the window.
		// A simple tap still reaches them.
		if(smallWindow) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownRawX=ev.getRawX();
					touchDownRawY=ev.getRawY();
					
					touchStartX = ev.getRawX();
					touchStartY = ev.getRawY();

					touchMoved=false;
					break;
				case MotionEvent.ACTION_MOVE:
					float moveY = ev.getRawY();
					float moveX = ev.getRawX();

					float dX = moveX - touchStartX;
					float dY = moveY - touchStartY;

					if (Math.abs(dX) > 5 || Math.abs(dY) > 5) {
						touchMoved=true;
					}
					break;
				case MotionEvent.ACTION_UP:
					touchMoved=false;
					break;
				default:
					break;
			}
			if(touchMoved){
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("PlayerTouch", "MyViewdPlayer中onTouchEvent=="+event.getAction());
		// Only DOWN and MOVE are consumed in small-window mode. Other actions fall back to the
		// default handling.
		if(smallWindow) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:

				break;
			case MotionEvent.ACTION_DOWN:
				touchDownRawX=event.getRawX();
				touchDownRawY=event.getRawY();
				break;
			default:
				return super.onTouchEvent(event);
			}

			float moveY = event.getRawY();
			float moveX = event.getRawX();

			float dX = moveX - touchDownRawX;
			float dY = moveY - touchDownRawY;

			// Moves only after more than 20 px from the last anchor. An axis whose new position
			// would leave the parent is held, e.g. left 480 plus dX 30 gives 510, which exceeds
			// 1080 - 600 = 480, so x stays.
			if (Math.abs(dX) > 20 || Math.abs(dY) > 20) {
				// 已经很接近屏幕边缘的时候不再动
				int y = getTop();
				int x = getLeft();

				int newY = (int) (y+dY);
				int newX = (int) (x+dX);

				boolean isMoveX=false;
				boolean isMoveY=false;
				if (newX < 0 || newX >(parentWidth - smallWidth)) {
					isMoveX=true;
				}
				if (newY < 0 || newY >(parentHeight - smallHeight)) {
					isMoveY=true;
				}
				if(!isMoveX){
					x=newX;
				}
				if(!isMoveY){
					y=newY;
				}

				FrameLayout.LayoutParams layoutParm = (android.widget.FrameLayout.LayoutParams) getLayoutParams();
				layoutParm.leftMargin=x;
				layoutParm.topMargin=y;

				setLayoutParams(layoutParm);
				// Anchors advance only on axes that moved, so a held axis keeps accumulating
				// distance from its old anchor.
				if(!isMoveX){
					touchDownRawX=moveX;
				}
				if(!isMoveY){
					touchDownRawY=moveY;
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public boolean isSmallWindow() {
		return smallWindow;
	}

	public void setActivity(BaseActivity activity){
		this.activity=activity;
	}

	public void setAutoGone(boolean autoGone) {
		this.autoGone=autoGone;
	}

	/**
	 * Returns to the constructor's 16:9 box and clears fullScreen. The layout change and the flag
	 * go together so onClick chooses the right direction next time.
	 */
	public void restoreNormalSize() {
		setLayoutParams(new android.widget.FrameLayout.LayoutParams(screenWidth, screenHeight));
		fullScreen=false;
	}

	public void setFullScreenLayout() {
		setLayoutParams(new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		fullScreen=true;
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}
	
	/**
	 * 尝试显示广告
	 * @param videoAdv
	 * @return
	 */
	private boolean tryShowAdv(VideoAdvDataBean.VideoAdv videoAdv) {
		// An ad is shown at most once: setShowed(true) makes later calls with the same object
		// return false.
		if (videoAdv == null || videoAdv.isShowed()) {
			return false;
		}else {
			if(videoAdv.getAdvs() != null && videoAdv.getAdvs().size() > 0){
				//设有广告，类型1为视频广告，其余按图片广告显示
				VideoAdvDataBean.Advs advs = videoAdv.getAdvs().get(0);

				String url = advs.getResourceUrl();

				if (url != null && !"".equals(url)) {
					mediaIcon.setVisibility(GONE);
					controller.setVisibility(View.GONE);

					// Type 1 plays the resource as a video. Every other type shows it as a
					// stretched image. An empty resource URL shows nothing and returns false.
					if (advs.getType() == 1) {
						playVideoAdv(videoAdv);
					} else {
						showFitImageAdv(videoAdv);
					}

					videoAdv.setShowed(true);
					return true;
				}
			} else if(videoAdv.getAdvs() == null || videoAdv.getAdvs().size() <= 0){
				// With no entries, a placeholder ad runs only if unusedSetting is set and not
				// negative.
				if ((videoAdv.getUnusedSetting() != null) && videoAdv.getUnusedSetting() >= 0) {
					advView.setBackgroundColor(context.getResources().getColor(R.color.frontbg));
					mediaIcon.setVisibility(GONE);
					controller.setVisibility(View.GONE);
					//没有广告，根据配置显示空白广告页
					showImageAdv(videoAdv);
					videoAdv.setShowed(true);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 正片播放完
	 * 播放片尾广告或者清屏
	 */
	private void playAdvOrContinue() {
		// Called after the main video ends. It runs the post-roll if there is one, otherwise
		// blanks the screen and parks a small window off-screen.
		if (!tryShowAdv(afterVideoAdv)) {
			advView.setVisibility(GONE);
			allTimeText.setVisibility(GONE);
			clearSurfaceToBlack();
			if(isSmallWindow()){
				setWindowShow(-smallHeight);
			}
		} else {
			advView.setVisibility(View.VISIBLE);
			allTimeText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	* 设置背景封面
	*/
	private void loadBackground(boolean show,String url) {
		if(show) {
			bgImage.setVisibility(VISIBLE);
			// An empty URL uses the bundled background. A URL uses the same image as placeholder
			// while loading.
			if(StringUtils2.isEmpty(url)) {
				ImageLoader.with(context).loadResource(R.drawable.content_view_bg_l).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l).into(bgImage);
			}else {
				ImageLoader.with(context).loadUrl(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.content_view_bg_l).into(bgImage);
			}
		}else {
			bgImage.setVisibility(GONE);
		}
	}
	
	private void hideLoading() {
		loadingMask.setVisibility(GONE);
	}

	/**
	 * 用于统一获取广告标题
	 * @return
	 */
	private String getAdvTitle(VideoAdvDataBean.Advs adv){
		// Falls back to the resource name when the description is null or empty.
		String title = adv.getResourceDescription();

		if (title == null || title.equals("")) {
			title = adv.getResourceName();
		}
		return title;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A TimerTask cannot be scheduled twice, so after a detach a fresh wrapper task delegates
		// to progressTask on the new Timer.
		if (progressTimer == null) {
			progressTimer = new Timer();
			progressTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					progressTask.run();
				}
			}, 0, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling and nulling the timer lets onAttachedToWindow build a new one, and removing
		// pending messages stops updates to detached views.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		progressHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 音频全屏模式下底栏有高度后重新布局
		if (mode == 11 && findViewById(R.id.player_bottombar).getHeight() > 0
				&& findViewById(R.id.player_bottombar).getHeight() != getMeasuredHeight()) {
			requestLayout();
		}
	}

}
