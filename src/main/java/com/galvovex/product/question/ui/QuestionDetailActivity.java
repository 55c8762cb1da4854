/*
 * Shows one question passed in as a serialized extra, with its title, time, status, images, follow
 * control and a two-page answer list switched by a tab strip, and lets the user post a question
 * through a bottom-sheet dialog. The dialog text can be typed or dictated, and a picked or
 * captured photo is previewed in it. The question bean drives nearly every step, and
 * createFragments reads it, so readArguments must have run before onPreInit. The dialog's
 * ViewHolder is shared state: the text watcher, the speech callbacks and onActivityResult all
 * write into the most recently opened dialog. Follow changes and answer counts travel over
 * EventBus, so registration in onPreInit is paired with unregistration in onDestroy.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.comment.ui.dialog.CommentBottomDialog;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.view.ExpandableTextView;
import com.galvovex.product.widget.FollowButton;
import com.galvovex.lib_framework.views.TypefaceEditText;
import com.galvovex.reader.widget.TypefaceButton;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import api.FollowService;

import callback.RequestCallback;

import events.AccountEvents;

import imagedecode.BitmapBoundsDecoder;
import bitmaputils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import mvp.QuestionAskView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import question.QuestionAskPresenter;

import presenters.TopicFollowManager;

import share.ShareHelper;

import utils.AnalyticsHelper;
import utils.NewsStatisticsManager;
import utils.SpeechResultParser;
import util.StringUtils2;
import utils.ToastUtils;

/**
 * Screen that binds its views with ButterKnife and acts as the view half of QuestionAskPresenter,
 * receiving submit results through onAskFinished and the progress callbacks.
 */
@Deprecated
public class QuestionDetailActivity extends BaseActivity implements QuestionAskView {

    @Bind(R.id.question_type)
    TextView mQuestionType;
    @Bind(R.id.question_title)
    TextView mQuestionTitle;
    @Bind(R.id.question_time)
    TextView mQuestionTime;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.question_follow)
    FollowButton question_follow;
    @Bind(R.id.ask_count)
    TextView askCountTextView;
    @Bind(R.id.anwser_count)
    TextView anwserCountTextView;
    @Bind(R.id.status)
    TextView statusTextView;
    @Bind(R.id.backdrop)
    ImageView mBgImageView;
    @Bind(R.id.expand_text_view)
    ExpandableTextView mQuestionUserDescribe;
    @Bind(R.id.question_user_name)
    TextView getmQuestionUserName;
    @Bind(R.id.question_user_photo)
    ImageView mQuestionUserPhoto;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.follow_count)
    TextView followCountTextview;
    @Bind(R.id.img_btn_comment_publish)
    View comment;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set once from the launching intent; the view setup, follow requests, sharing and statistics
     * reports all read its file id.
     */
    private QuestionListBean questionBean;
    /**
     * Built once by createFragments; the pager adapter and the tab strip both size themselves from
     * it.
     */
    private List<Fragment> fragments;
    /**
     * Parallel to fragments: index 0 titles the "hot" page and index 1 the "newest" page.
     */
    private CharSequence[] titles;
    private QuestionPagerAdapter pagerAdapter;
    private QuestionAskPresenter questionAskController;
    /**
     * Created anew by each showCommentDialog call; onAskFinished and the dialog's cancel button
     * dismiss whichever instance is current.
     */
    public CommentBottomDialog commentDialog;

    /**
     * Null until the first comment dialog opens, then replaced on every opening.
     */
    private ViewHolder viewHolder;
    /**
     * Set by the text watcher before each edit and checked after it to decide whether to trim.
     */
    private CharSequence previousText;
    /**
     * Cursor range read after each edit; only selectionEnd is used for the trim position.
     */
    private int selectionStart, selectionEnd;
    /**
     * Output location handed to the camera; onActivityResult reads it back for request code 100.
     */
    private Uri imageUri;
    private String photoPath;
    /**
     * Built lazily on the first showProgress call and reused afterwards.
     */
    private MaterialDialog progressDialog;

    // 语音听写对象
    private SpeechRecognizer speechRecognizer;
    /**
     * One shared toast, so a new message replaces the text of the one still showing instead of
     * queuing another.
     */
    private Toast toast;
    // 引擎类型
    private String engineType = "cloud";
    // 用HashMap存储听写结果
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    /**
     * Editor text captured when dictation starts and again after a session's final result;
     * recognized segments are appended after it.
     */
    String baseText = ""; // 基础文本（已经识别后的文本）
    // 语音听写错误码
    private int listenCode;

    // 语音听写初始化回调
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("SPEAK", "SpeechRecognizer init() code = " + code);
            // Any code other than 0 is treated as an initialization failure and reported with its
            // code.
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };
    // 语音听写回调
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean islast) {
            Log.d("SPEAK", results.getResultString());
            // Each result, partial or final, rebuilds the editor text from baseText plus every
            // segment collected so far.
            appendRecognizedText(results);
            if (islast) {
                // After the final result the whole editor content becomes the new base, so typing
                // after this point is kept by the next rebuild.
                baseText = viewHolder.commentInitEdit.getText().toString();
            }
        }

        @Override
        public void onError(SpeechError error) {
            // The readable description from the speech error is shown as is.
            showToast(error.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Logs only the length of each audio buffer; the data itself is ignored.
            Log.d("SPEAK", "返回音频数据：" + data.length);
        }
    };


    /**
     * Launch helper; the extra key has to match the one readArguments reads back.
     */
    public static void start(Context context, QuestionListBean questionBean) {
        Intent starter = new Intent(context, QuestionDetailActivity.class);
        starter.putExtra("questionBean", questionBean);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.question_detail_activity;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        Log.i("QuestionDetailActivity", "getBundleExtras");
        questionBean = (QuestionListBean) bundle.getSerializable("questionBean");
        // Records a view of this question; getShareSuccess sends the same report with 2 instead of
        // 0 as the third argument.
        NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).report("" + questionBean.getFileId(), 8, 0, null);
    }

    @Override
    protected void initData() {
        Log.i("QuestionDetailActivity", "initData");
        mQuestionTitle.setText(questionBean.getTitle());
        // Longer publication times are cut to their first 16 characters; for example a
        // 19-character value keeps characters 0 to 15. Empty or short values are shown unchanged.
        if (!TextUtils.isEmpty(questionBean.getPubtime()) && questionBean.getPubtime().length() > 16) {
            String time = questionBean.getPubtime().substring(0, 16);
            mQuestionTime.setText(time);
        } else {
            mQuestionTime.setText(questionBean.getPubtime());
        }
        mQuestionType.setText(questionBean.getGroup());

        question_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not initialized or no account: open the login screen instead of sending a follow request.
                if (BaseApp.initialized && account != null) {
                    // The button is passed in so the request callbacks can update its state
                    // directly.
                    toggleFollow((FollowButton) v);
                } else {
                    Intent starter = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
                    startActivity(starter);
                }
            }
        });

        // The ask count is displayed as the text the bean returns.
        askCountTextView.setText(questionBean.getQuestionCounts());

        questionAskController = new QuestionAskPresenter(this);
        // Closed questions show a finished label; open ones show an in-progress label.
        statusTextView.setText(questionBean.isQuestionClosed() ? "已結束" : "提問進行中");

        // Only the locally recorded follow set is consulted here, so the button starts followed
        // without a network call.
        if (TopicFollowManager.INSTANCE.isFollowed(questionBean.getFileId() + "")) {
            question_follow.setState(2);
        }

        // With smart image mode off the image always loads; with it on, it loads only when
        // showImages is set, otherwise the placeholder is shown. An empty URL leaves the view
        // untouched.
        if (!StringUtils2.isEmpty(questionBean.getFirstImageUrl())) {
            if (!app.siteAppConfig.smartImageMode) {
                Glide.with(this).load(questionBean.getFirstImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.content_view_bg_l).into(mBgImageView);
            } else {
                if (app.siteAppConfig.showImages) {
                    Glide.with(this).load(questionBean.getFirstImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.content_view_bg_l).into(mBgImageView);
                } else {
                    mBgImageView.setImageResource(R.drawable.content_view_bg_l);
                }
            }
        }

        // Same image policy as the backdrop, with the user photo drawable as placeholder.
        if (!StringUtils2.isEmpty(questionBean.getAnswererPicUrl())) {
            if (!app.siteAppConfig.smartImageMode) {
                Glide.with(this).load(questionBean.getAnswererPicUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.userphoto).into(mQuestionUserPhoto);
            } else {
                if (app.siteAppConfig.showImages) {
                    Glide.with(this).load(questionBean.getAnswererPicUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.userphoto).into(mQuestionUserPhoto);
                } else {
                    mQuestionUserPhoto.setImageResource(R.drawable.userphoto);
                }
            }
        }
        mQuestionUserDescribe.setText(questionBean.getContent());
        getmQuestionUserName.setText(questionBean.getAnswerer());
        // Wraps the attention count in dashes around the follow label, so a count of 12 reads
        // "--12關注--".
        followCountTextview.setText("--" + questionBean.getAttentions() + "關注--");
    }

    /**
     * Sends the dialog text through the presenter when an account is loaded; without one it opens
     * the login screen instead.
     */
    private void postComment(String edittext) {
        if (account != null) {
            // The limit allows exactly 140 characters; 141 or more is rejected with a toast and
            // nothing is sent.
            if (edittext.length() > 140) {
                ToastUtils.show(context, "评论字数不能超过140个字符");
            } else {
                // The presenter builds the request from the account, text, question id, device id
                // and title; its result comes back through onAskFinished.
                HashMap<String, String> map = questionAskController.buildParams(account, edittext, questionBean.getFileId() + "", app.androidId, questionBean.getTitle());
                questionAskController.submit(map);
            }
        } else {
            Intent starter = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
            startActivity(starter);
        }
    }

    // 关注按钮状态：0 未关注，1 请求中，2 已关注
    private void toggleFollow(final FollowButton button) {
        // Sends a follow or unfollow request depending on the button's state (0 not followed, 1
        // request pending, 2 followed). The state is captured before sending so any failed or
        // rejected response can restore it.
        final int state = button.getState();
        RequestCallback<String> followCallback = new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A starting state of 0 means this was a follow request; any other starting state
                // means unfollow.
                if (state == 0) {
                    // Only the exact string "true" counts as success; any other reply puts the
                    // button back to its previous state.
                    if (result.equals("true")) {
                        TopicFollowManager.INSTANCE.addFollow(questionBean.getFileId() + "");
                        // Other screens learn of the change through this event; the local follow
                        // set is updated first so isFollowed agrees with it.
                        EventBus.getDefault().post(new AccountEvents.QuestionFollowEvent(questionBean, ""));
                        button.setState(2);

                    } else button.setState(state);
                } else {
                    if (result.equals("true")) {
                        // Mirror of the follow branch: removes the id locally, announces it and
                        // shows the not-followed state.
                        TopicFollowManager.INSTANCE.removeFollow(questionBean.getFileId() + "");
                        EventBus.getDefault().post(new AccountEvents.QuestionFollowEvent(questionBean, ""));
                        button.setState(0);

                    } else button.setState(state);
                }
            }

            @Override
            public void onFail(String error) {
                button.setState(state);
            }

            @Override
            public void onStart() {
                // Marks the button as pending while the request runs.
                button.setState(1);
            }
        };

        HashMap<String, String> map = new HashMap<>();
        map.put("siteID", BaseApp.mode + "");
        map.put("id", questionBean.getFileId() + "");
        map.put("type", "3");
        map.put("longitude", "0");
        map.put("latitude", "0");
        map.put("location", "");
        // Requires account to be loaded. The click handler checks BaseApp.initialized and the
        // account before calling here.
        map.put("userID", account.getMember().getUserid());
        // Builds the request body; the location fields are sent as fixed zero or empty values.
        map.put("userName", account.getMember().getNickname());
        map.put("device", app.androidId);

        // A pending state of 1 matches neither branch, so taps while a request is in flight send
        // nothing.
        if (button.getState() == 2) {
            FollowService.getInstance().unfollow(app.apiAddress, map, followCallback);
        } else if (button.getState() == 0) {
            FollowService.getInstance().follow(app.apiAddress, map, followCallback);
        }

    }


    /**
     * Creates the speech recognizer and shared toast, sets up the toolbar, registers for events
     * and builds the tabs, pager and comment button. The fragments must exist before the adapter
     * is set, and the indicator is built last because it reads titles through the adapter.
     */
    @Override
    protected void onPreInit() {
        Log.i("QuestionDetailActivity", "initView");
        speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Paired with the unregister call in onDestroy; without it the event subscriber methods
        // never run.
        EventBus.getDefault().register(this);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("");

        // Order must match createFragments: hot list first, newest second.
        titles = new String[]{"最热", "最新",};
        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));
        mTablayout.setTabTextColors(getResources().getColor(R.color.newslist_title_isread), getResources().getColor(R.color.text_color_333));

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every toolbar menu item triggers sharing; returning false leaves the click
                // unconsumed.
                share();
                return false;
            }
        });

        fragments = createFragments();
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed questions refuse new questions before any login check.
                if (questionBean.isQuestionClosed()) {
                    ToastUtils.show(context, "提問已關閉，下次早點來喲~");
                } else {
                    // Only initialization is checked here; postComment checks the account again
                    // when sending.
                    if (BaseApp.initialized) {
                        showCommentDialog();
                    } else {
                        Intent starter = new Intent(QuestionDetailActivity.this, NewLoginActivity.class);
                        startActivity(starter);
                    }
                }
            }
        });
        initMagicIndicator();

    }

    /**
     * 参数设置
     */
    public void setSpeechParams() {
        // 清除参数
        speechRecognizer.setParameter("params", null);
        // 设置识别引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果为json格式
        speechRecognizer.setParameter("result_type", "json");
        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点（毫秒）
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点（毫秒）
        speechRecognizer.setParameter("vad_eos", "1000");
        // 设置返回结果带标点
        speechRecognizer.setParameter("asr_ptt", "1");

        // 设置音频保存格式与路径
        speechRecognizer.setParameter("audio_format", "wav");
        // Recorded audio goes to the same fixed file name for every dictation session.
        speechRecognizer.setParameter("asr_audio_path", ReaderApplication.getInstance().externalFilesPath + "/msc/iat.wav");
    }

    /**
     * Updates and re-shows the shared toast built in onPreInit, so this must not be called before
     * onPreInit.
     */
    private void showToast(String text) {
        toast.setText(text);
        toast.show();
    }

    public void share() {
        AnalyticsHelper.getInstance(app).onShare(questionBean.getFileId() + "", "");

        if (questionBean != null) {
            // Share link is the configured share base, a slash and the file id; for id 42 it ends
            // in "/42".
            String url = app.subjectShare + "/" + questionBean.getFileId();
            String title = questionBean.getTitle();
            String summary = questionBean.getContent();
            String imgUrl = questionBean.getFirstImageUrl();

            // The third argument is passed as an empty string.
            ShareHelper.getInstance(this).share(title, summary, "", imgUrl, url);
        }
    }

    /**
     * Shows success or failure text, then closes the dialog and the progress indicator. Posting
     * only starts from the dialog, so commentDialog is set by the time this runs.
     */
    public void onAskFinished(boolean result) {
        if (result)
            ToastUtils.show(context, getResources().getString(R.string.question_ask_success));
        else
            ToastUtils.show(context, getResources().getString(R.string.question_ask_fail));
        commentDialog.dismiss();
        dismissProgress();
    }

    @Override
    public boolean onSwipeRight(float velocityX, float velocityY) {
        Log.d("flingToLeft", "= " + mViewPager.getCurrentItem());
        // Only a swipe on the first page leaves the screen, with a slide-out animation; on other
        // pages false leaves the gesture unconsumed.
        if (mViewPager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * Runs on the main thread and records a share of this question.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getShareSuccess(EventMessage.ShareSuccess shareSuccess) {
        NewsStatisticsManager.getInstance(ReaderApplication.getInstance()).report(questionBean.getFileId() + "", 8, 2, null);
    }

    @Subscribe
    public void refreashAnwserCount(AccountEvents.AnswerCountEvent event) {
        int count = event.count;
        // The count is shown as its decimal text.
        anwserCountTextView.setText("" + count);
    }

    /**
     * Builds the pill-style tab strip above the pager and binds it so page scrolling and tab
     * selection stay in sync.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg); // 设置背景
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the fragments have not been built yet, so no tabs are drawn.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 设置圆角背景颜色
                float navigatorHeight = UIUtil.dip2px(context, 24);
                float borderWidth = UIUtil.dip2px(context, 1);
                // With a 24dp strip and a 1dp border the line is 22dp tall and offset 1dp, so the
                // highlight fills the strip inside its border.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setYOffset(borderWidth);
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.theme_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                // Titles come from the adapter, so the titles array and fragment order decide the
                // labels.
                clipPagerTitleView.setText(pagerAdapter.getPageTitle(index).toString());
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.theme_color));
                // Text is theme-coloured, and the part covered by the moving indicator is drawn
                // white.
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 13));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper then moves the
                        // indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored; request code 100 is the camera and 200 the
        // album picker.
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);

            if (requestCode == 100) {
                // Without mounted external storage the camera result is dropped and the preview
                // stays hidden.
                if (!Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());

                Bitmap bitmap = null;
                // Decodes the photo the camera wrote to imageUri, passing 400 by 400 as the
                // bounds.
                bitmap = BitmapBoundsDecoder.decodeUri(QuestionDetailActivity.this, imageUri, 400, 400);

                // Saved under the current time in milliseconds, so each capture gets its own file
                // name.
                photoPath = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");

                Glide.with(context).load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.newscontent_default).into(viewHolder.commitPhoto);
                // The preview row is only made visible once a photo exists.
                viewHolder.photoLayout.setVisibility(View.VISIBLE);

            } else if (requestCode == 200) {
                // 从所有图片界面返回（手机相册）
                Bundle extras = data.getExtras();
                @SuppressWarnings("unchecked")
                ArrayList<String> inComingDataList = (ArrayList<String>) extras
                        .getSerializable("dataList");
                Log.e("AAA", "AAAA---baoliao--inComingDataList:"
                        + inComingDataList.size());

                // The album is opened with a limit of one, so only the first returned path is
                // used.
                photoPath = inComingDataList.get(0);
                Glide.with(context).load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.newscontent_default).into(viewHolder.commitPhoto);
                viewHolder.photoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.question_detail, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (speechRecognizer != null) {
            // The recognizer is cancelled before it is destroyed, which stops any session still
            // listening.
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }


    /**
     * Creates the two answer list pages, passing the list mode (0 hot, 1 newest) and the question
     * id as "newsId" arguments.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList();
        QAListFragment hotFragment = new QAListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", 0);
        bundle.putSerializable("newsId", questionBean.getFileId());
        hotFragment.setArguments(bundle);
        QAListFragment newestFragment = new QAListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("mode", 1);
        bundle1.putSerializable("newsId", questionBean.getFileId());
        newestFragment.setArguments(bundle1);
        fragments.add(hotFragment);
        fragments.add(newestFragment);
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from the login screen makes the new account
        // visible to the follow and post paths.
        account = loadAccount();
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            // Non-cancelable indeterminate dialog; later calls re-show the same instance.
            progressDialog = new MaterialDialog.Builder(context)
                    .content("提交中……").cancelable(false)
                    .progress(true, 0).show();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Serves the prebuilt fragment instances by position; the count and titles both depend on
     * fragments and titles keeping the same order.
     */
    private class QuestionPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Builds a fresh dialog view and ViewHolder each time, so the text watcher, speech results and
     * photo results target the newest dialog.
     */
    private void showCommentDialog() {
        // 创建评论输入框并监听字数
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        viewHolder = new ViewHolder(view);
        viewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cursor positions are read after the edit, so selectionEnd is where the cursor
                // sits once the change is applied.
                selectionStart = viewHolder.commentInitEdit.getSelectionStart();
                selectionEnd = viewHolder.commentInitEdit.getSelectionEnd();

                // Only trims once the text passed to beforeTextChanged is over 140 characters. The
                // delete removes the excess characters just before the cursor. For example, with 150
                // characters and the cursor at the end, characters 140–149 are dropped.
                if (previousText.length() > 140) {
                    ToastUtils.show(context, "评论字数不能超过140个字符");
                    try {
                        int excess = s.length() - 140;
                        // The max keeps the cut from starting below zero. Example: 145 characters
                        // with the cursor at 50 gives excess 5 and removes characters 45 to 49;
                        // with the cursor at 3 it removes characters 0 to 4.
                        int cutEnd = Math.max(selectionEnd, excess);
                        s.delete(cutEnd - excess, cutEnd);
                        int tempSelection = cutEnd - excess;
                        // setText runs this watcher again. The cursor is then put where the cut
                        // was, because setText would otherwise move it.
                        viewHolder.commentInitEdit.setText(s);
                        viewHolder.commentInitEdit.setSelection(tempSelection);
                    } catch (Exception e) {
                        // A failed trim is only logged, and the text stays as it is.
                        e.printStackTrace();
                    }
                }
            }
        });

        // Camera and album buttons are hidden in this dialog; the album can still be reached by
        // tapping the photo preview.
        viewHolder.commitCamera.setVisibility(View.GONE);
        viewHolder.commitGallery.setVisibility(View.GONE);

        // The dialog gets both the whole inflated view and its inner layout.
        commentDialog = new CommentBottomDialog(context, view, viewHolder.bottom_sheet_dialog_layout);
        commentDialog.show();
    }


    /**
     * Binds the dialog's views with ButterKnife and routes all its button taps through one click
     * handler.
     */
    public class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @Bind(R.id.comment_title_text)
        TextView commentTitleText;
        @Bind(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @Bind(R.id.comment_btn_left)
        Button commentBtnLeft;
        @Bind(R.id.comment_btn_right)
        TypefaceButton commentBtnRight;
        @Bind(R.id.commit_gallery)
        ImageView commitGallery;
        @Bind(R.id.commit_camera)
        ImageView commitCamera;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;
        @Bind(R.id.photo_layout)
        LinearLayout photoLayout;
        @Bind(R.id.commit_photo)
        ImageView commitPhoto;
        @Bind(R.id.commite_photo_remove)
        ImageButton commitePhotoRemove;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right, R.id.commit_photo,
                R.id.commit_gallery, R.id.commite_photo_remove,R.id.commit_camera,R.id.commit_speak})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    // Cancel closes the dialog without clearing any picked photo path.
                    commentDialog.dismiss();
                    break;
                case R.id.comment_btn_right:
                    // Text is trimmed first, so input made only of whitespace counts as empty and
                    // is refused.
                    String edittext = commentInitEdit.getText().toString().trim();
                    if (!edittext.equals("")) {
                        postComment(commentInitEdit.getText().toString().trim());
                    } else {
                        ToastUtils.show(context, "不能发表空评论!");
                    }
                    break;
                case R.id.commit_photo:
                case R.id.commit_gallery:
                    // 打开相册功能
                    Intent intent = new Intent(QuestionDetailActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", new ArrayList<String>());
                    bundle.putString("activityType", "CommentBaseActivity");
                    bundle.putString("whoCalled", "picture");
                    bundle.putInt("max", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    break;
                case R.id.commit_camera:
                    // 打开相机功能
                    Intent intentCamera =
                            new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 启动摄像头相机组件
                    File file = new File(ReaderApplication.getInstance().externalFilesPath + "/newsapp/images/temp.jpg");
                    if (!file.exists()) {
                        // A fixed temp file is reused: its folder is created when it is missing,
                        // and an old file is deleted so the camera writes a new one.
                        file.getParentFile().mkdirs();
                    } else if (file.exists()) {
                        file.delete();
                    }
                    // Stored so onActivityResult can decode the captured image from the same
                    // location.
                    imageUri = Uri.fromFile(file);
                    // 为相机组件传递图片存储的地址
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                    startActivityForResult(intentCamera, 100);
                    break;
                case R.id.commit_speak:
                    // Captures the current text as the base and clears earlier segments, so a new
                    // session appends after what is already typed.
                    baseText = viewHolder.commentInitEdit.getText().toString();
                    resultMap.clear();// 清空map
                    // 设置语音听写参数
                    setSpeechParams();
                    // A return value of 0 means listening started; any other value is reported as
                    // a failure.
                    listenCode = speechRecognizer.startListening(recognizerListener);
                    // startListening返回0表示听写正确开启
                    if (listenCode != 0) {
                        showToast("听写失败");
                    } else {
                        showToast("开始录音");
                    }

                    break;
            }

        }
    }

    /**
     * 解析语音
     */
    private void appendRecognizedText(RecognizerResult results) {
        // Converts one recognizer result to text and rebuilds the editor from baseText plus every
        // segment so far, keyed by the result's "sn" field.
        String text = SpeechResultParser.parse(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // A repeated sn replaces its earlier segment; if the JSON cannot be read, the key stays
        // null and all such results share one slot.
        resultMap.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(baseText);
        // The map keeps insertion order, so segments appear in arrival order: base "Hi " with
        // segment 1 "good" and segment 2 "day" gives "Hi goodday".
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        // Setting the text runs the length watcher, so dictated text is trimmed to 140 characters
        // like typed text.
        viewHolder.commentInitEdit.setText(resultBuffer.toString());
        // The cursor goes to the end so the user continues after the dictated text.
        viewHolder.commentInitEdit.setSelection(viewHolder.commentInitEdit.length());
    }

}
