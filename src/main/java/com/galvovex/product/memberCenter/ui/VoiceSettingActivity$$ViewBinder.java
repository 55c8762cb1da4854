/*
 * Butter Knife binder for VoiceSettingActivity: bind finds the announcer label, the three seek
 * bars and their three value labels and assigns them to the activity's fields, then wires
 * btn_setting_voice to the activity's onClick. unbind clears the seven view fields; the click
 * listener stays on the button view.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class VoiceSettingActivity$$ViewBinder<T extends VoiceSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.voice, "field 'voice'");
        target.voice = (TextView) finder.castView(view, R.id.voice, "field 'voice'");
        view = finder.findRequiredView(source, R.id.seekBar_speechrate, "field 'seekBarSpeechrate'");
        target.seekBarSpeechrate = (AppCompatSeekBar) finder.castView(view, R.id.seekBar_speechrate, "field 'seekBarSpeechrate'");
        view = finder.findRequiredView(source, R.id.seekBar_speetone, "field 'seekBarTone'");
        target.seekBarTone = (AppCompatSeekBar) finder.castView(view, R.id.seekBar_speetone, "field 'seekBarTone'");
        view = finder.findRequiredView(source, R.id.seekBar_speevolume, "field 'seekBarVolume'");
        target.seekBarVolume = (AppCompatSeekBar) finder.castView(view, R.id.seekBar_speevolume, "field 'seekBarVolume'");
        view = finder.findRequiredView(source, R.id.number1, "field 'number1'");
        target.number1 = (TextView) finder.castView(view, R.id.number1, "field 'number1'");
        view = finder.findRequiredView(source, R.id.number2, "field 'number2'");
        target.number2 = (TextView) finder.castView(view, R.id.number2, "field 'number2'");
        view = finder.findRequiredView(source, R.id.number3, "field 'number3'");
        target.number3 = (TextView) finder.castView(view, R.id.number3, "field 'number3'");
        view = finder.findRequiredView(source, R.id.btn_setting_voice, "method 'onClick'");
        // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks, then passes the
        // clicked view to target.onClick, whose switch on the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.voice = null;
        target.seekBarSpeechrate = null;
        target.seekBarTone = null;
        target.seekBarVolume = null;
        target.number1 = null;
        target.number2 = null;
        target.number3 = null;
    }
}
