/*
 * Wraps the platform Switch so that changes the user makes reach a listener while changes made in
 * code through setOn do not. setOn raises the settingOn flag around setChecked, and the
 * checked-change callback returns early while that flag is up. Each user change is passed to all
 * three listener methods, one after another.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the settings rows, reporting each change the user makes.
 */
public class ShSwitchView extends Switch {

    /** Told of each change; screens implement one of the three names. */
    public interface OnSwitchStateChangeListener {
        default void onSwitchStateChange(boolean isOn) {
        }

        default void onStateChanged(boolean isOn) {
        }

        default void onSwitchStateChanged(boolean isOn) {
        }
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only while setOn is running; the checked-change callback reads it to skip changes made
     * in code.
     */
    private boolean settingOn;

    public void setOn(boolean on) {
        settingOn = true;
        try {
            setChecked(on);
        } finally {
            settingOn = false;
        }
    }

    /**
     * Replaces any earlier checked-change listener on this switch. The listener must not be null,
     * since it is called on the first user change.
     */
    public void setOnSwitchStateChangeListener(final OnSwitchStateChangeListener listener) {
        setOnCheckedChangeListener((button, isChecked) -> {
            if (settingOn) {
                return;
            }
            // All three defaults run, so a listener that overrides more than one of them hears
            // each change once per override.
            listener.onSwitchStateChange(isChecked);
            listener.onStateChanged(isChecked);
            listener.onSwitchStateChanged(isChecked);
        });
    }
}
