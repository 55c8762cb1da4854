/*
 * Sets the window's status bar colour, on Lollipop and above only, darkened by alpha. The drawer
 * layout, when one is given, gets the undarkened colour.
 */
package com.galvovex.reader.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Status bar colouring. alpha 0..255 darkens the colour by that much.
 */
public class StatusBarUtil {
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Each channel is scaled by 1 - alpha/255. Alpha 0 keeps the colour; alpha 51 gives 0.8,
        // so a red channel of 200 becomes 160. The darkened colour is opaque, while alpha 255 uses
        // the colour unchanged.
        float a = 1 - alpha / 255f;
        int shown = Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        activity.getWindow().setStatusBarColor(alpha == 255 ? color : shown);
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(color);
        }
    }

    public static void setColor(Activity activity, int color, int alpha) {
        setColorForDrawerLayout(activity, null, color, alpha);
    }
}
