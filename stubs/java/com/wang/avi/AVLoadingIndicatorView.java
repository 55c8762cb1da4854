// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves: the loading
// animation of the web screens, here the platform's indeterminate progress spinner.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
