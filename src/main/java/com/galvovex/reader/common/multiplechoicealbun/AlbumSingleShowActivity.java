/*
 * Displays one local image full screen. It reads a file path from the launching intent, checks
 * that the file exists, decodes it into a bitmap and shows it, and the back control closes the
 * screen.
 */
package com.galvovex.reader.common.multiplechoicealbun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.reader.R;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.util.StringUtil;

import java.io.File;

/**
 * Description: 查看单个照片或者视频
 */
public class AlbumSingleShowActivity extends AppCompatActivity {

    private String mediaPath,mediaType;
    @Bind(R.id.group_photo_go_back)
    TextView groupPhotoGoBack;

    @Bind(R.id.image_show)
    ImageView imageShow;

    @Bind(R.id.image_show_video_flag)
    ImageView imageShowVideoFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the slide-in enter animation for this screen as it opens.
        overridePendingTransition(R.anim.slide_right_in, 0);
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature request above must come before setContentView, or Android rejects
        // it.
        setContentView(R.layout.activity_album_image_show);
        // Binding needs the layout inflated first; until it runs, the annotated view fields are
        // null.
        ButterKnife.bind(this);
        Intent intent = getIntent();

        //获取媒体路径
         mediaPath = intent.getStringExtra("mediaPath");
         mediaType = intent.getStringExtra("mediaType");


        //校验文件是否存在
        File file = mediaPath == null ? null : new File(mediaPath);

        // The && short-circuits, so exists() is reached only for a path that passes the emptiness
        // check; a missing file leaves the image view blank.
        if (!StringUtil.isEmpty(mediaPath) && file.exists()){
            //图片资源
            Bitmap bitmap = ColorTintUtils.getLocalBitmap(mediaPath);
            imageShow.setImageBitmap(bitmap);
        }
    }

    @OnClick({R.id.group_photo_go_back, R.id.image_show, R.id.image_show_video_flag})
    public void onClick(View view) {
        // Only the back control acts; taps on the image or video badge fall through with no
        // effect.
        switch (view.getId()) {
            case R.id.group_photo_go_back:
                finish();
                break;
            case R.id.image_show:
                break;
            case R.id.image_show_video_flag:
                break;
        }
    }
}
