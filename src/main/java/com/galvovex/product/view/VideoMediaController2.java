package com.galvovex.product.view;

import android.content.Context;
import android.widget.MediaController;

/**
 * The play, pause and seek bar of the full-screen video player.
 */
public class VideoMediaController2 extends MediaController {
    public VideoMediaController2(Context context) {
        super(context);
    }
}
