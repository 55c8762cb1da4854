/*
 * Lets the user set the text-to-speech announcer, speed, pitch and volume, stored in the private
 * SharedPreferences file "voice". onPreInit reads the four values (announcer index default 0, the
 * others 50), shows them in the labels and seek bars and attaches one SeekBarListener to all three
 * bars. Each bar change is written back at once, and the settings button opens a single-choice
 * dialog that stores the chosen announcer index. announcerNames and announcerCodes are parallel
 * arrays indexed by that stored value.
 */
package com.galvovex.product.memberCenter.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;

import utils.WindowUtils;

public class VoiceSettingActivity extends BaseActivity {
    @Override
    protected void onPreInit() {
        // The view fields must already be bound when this runs, since it sets text and progress on
        // them.
        preferences = getSharedPreferences("voice", MODE_PRIVATE);
        int voice_preference = preferences.getInt("voice_announcer", 0);
        int speed_preference = preferences.getInt("speed_preference", 50);//默认值为50
        int pitch_preference = preferences.getInt("pitch_preference", 50);//默认值为50
        int volume_preference = preferences.getInt("volume_preference", 50);//默认值为50

        // The stored index must lie in 0..3 to match the four names.
        voice.setText(announcerNames[voice_preference]);

        SeekBarListener listener = new SeekBarListener();
        number1.setText(speed_preference + "");
        number2.setText(pitch_preference + "");
        number3.setText(volume_preference + "");

        // Progress is set before the listener is attached, so these initial values are not written
        // back to the preferences.
        seekBarSpeechrate.setProgress(speed_preference);
        seekBarTone.setProgress(pitch_preference);
        seekBarVolume.setProgress(volume_preference);

        seekBarSpeechrate.setOnSeekBarChangeListener(listener);
        seekBarTone.setOnSeekBarChangeListener(listener);
        seekBarVolume.setOnSeekBarChangeListener(listener);
    }

    @OnClick(R.id.btn_setting_voice)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting_voice:
                // Read again here so the dialog preselects the currently stored announcer.
                int voice_preference = preferences.getInt("voice_announcer", 0);
                showAnnouncerDialog(voice_preference);
                break;
        }
    }

    @Bind(R.id.voice)
    TextView voice;
    @Bind(R.id.seekBar_speechrate)
    AppCompatSeekBar seekBarSpeechrate;
    @Bind(R.id.seekBar_speetone)
    AppCompatSeekBar seekBarTone;
    @Bind(R.id.seekBar_speevolume)
    AppCompatSeekBar seekBarVolume;
    @Bind(R.id.number1)
    TextView number1;
    @Bind(R.id.number2)
    TextView number2;
    @Bind(R.id.number3)
    TextView number3;

    protected SharedPreferences preferences;
    public static final String[] announcerNames = {"標準女音粵語", "優美女音普通話", "渾厚男音普通話", "標準女音台灣話"};
    /**
     * Same order as announcerNames, so a stored index of 1 pairs the second name with the second
     * code.
     */
    public static final String[] announcerCodes = {"vixm", "vixy", "xiaoyu", "xiaolin"};

    @Override
    protected void readArguments(Bundle bundle) {
    }

    /**
     * One listener serves all three bars and branches on the bar id to pick the label and
     * preference key. fromUser is not checked, so any progress change is saved; dragging the speed
     * bar to 70 shows "70" in number1 and stores speed_preference = 70.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            SharedPreferences.Editor editor = preferences.edit();
            switch (seekBar.getId()) {
                case R.id.seekBar_speechrate:
                    number1.setText("" + progress);
                    editor.putInt("speed_preference", progress);
                    break;
                case R.id.seekBar_speetone:
                    number2.setText("" + progress);
                    editor.putInt("pitch_preference", progress);
                    break;
                case R.id.seekBar_speevolume:
                    number3.setText("" + progress);
                    editor.putInt("volume_preference", progress);
                    break;
            }
            // Runs on every progress change and writes synchronously; an unknown bar id commits an
            // empty edit.
            editor.commit();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Preselects the given index; tapping an item stores it at once, updates the label and closes
     * the dialog, with no confirm step.
     */
    private void showAnnouncerDialog(int voice_preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("播報員設置");
        builder.setSingleChoiceItems(announcerNames, voice_preference, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putInt("voice_announcer", which).commit();
                voice.setText(announcerNames[which]);
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();

        // The extra window styling is applied only when the application's windowStyleEnabled flag
        // is set.
        if (ReaderApplication.getInstance().windowStyleEnabled) {
            WindowUtils.applyStyle(dialog.getWindow());
        }

        dialog.show();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voicesetting;
    }

    @Override
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "語音播放設置";
    }

    @Override
    public boolean onSwipeRight(float startX, float startY) {
        return false;
    }
}
