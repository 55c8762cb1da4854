/*
 * Previews one image or video thumbnail from the launching intent and lets the user cancel or
 * confirm deletion. Confirming returns the item's position and media type to the caller as a
 * RESULT_OK result, and tapping a video preview hands its path to an external player. Remote paths
 * load through Glide, local ones are decoded directly, and every exit plays the slide-out
 * animation.
 */
package com.galvovex.reader.common.multiplechoicealbun;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.reader.R;
import com.galvovex.reader.util.ColorTintUtils;
import com.galvovex.reader.util.LogUtil;
import com.galvovex.reader.util.StringUtil;

public class ImageDelActivity extends AppCompatActivity{
    private ImageView imageShow;
    private ImageView imageShowVideoFlag;
    private int position;
    private String mediaType;
    private String videoPath;
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_right_in, 0);
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_img_del);
        Intent intent=getIntent();
        // Defaults to -1 when the caller passes no position, and delete sends that value back
        // unchanged.
        position = intent.getIntExtra("position",-1);
        videoPath = intent.getStringExtra("videoPath");
        mediaType = intent.getStringExtra("mediaType");
        String path = intent.getStringExtra("path");
        type=intent.getStringExtra("type");
        imageShow = (ImageView) findViewById(R.id.image_show);
        imageShowVideoFlag = (ImageView) findViewById(R.id.image_show_video_flag);
        // A "video" media type shows the play badge over the preview; any other value hides it.
        if (mediaType.equals("video")){
            imageShowVideoFlag.setVisibility(View.VISIBLE);
        }else{
            imageShowVideoFlag.setVisibility(View.GONE);
        }
        LogUtil.log("AAA","AAAA--deleteImage--path:"+path);

        if (!StringUtil.isEmpty(path)){
          // Any path beginning with "http" counts as remote and loads asynchronously with a 300 ms
          // cross-fade; everything else is decoded from the local file.
          if (path.startsWith("http")||path.startsWith("https")) {
              Glide.with(this).load(path).crossFade(300).into(imageShow);
          } else {

              Bitmap bitmap = ColorTintUtils.getBitmap(path);
              imageShow.setImageBitmap(bitmap);
          }
        }

        imageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaType.equals("video") && !StringUtil.isEmpty(videoPath)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(videoPath);
                    intent.setDataAndType(uri, "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }

        });

        findViewById(R.id.group_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.group_photo_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }
    /**
     * Example: position 2 with type "video" yields extras position=2, the mediaType string and
     * type="video"; with any other type the "type" extra is omitted.
     */
    public void delete() {
        Intent data=new Intent();
        data.putExtra("position",position);
        data.putExtra("mediaType",mediaType);
        if (null!=type&&type.equals("video")){
            data.putExtra("type",type);
        }
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-out exit animation applies to every close,
        // including cancel and delete.
        overridePendingTransition(0, R.anim.slide_right_out);
    }
}
