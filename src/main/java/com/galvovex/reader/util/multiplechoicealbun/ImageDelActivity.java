/*
 * Shows one image by path with cancel and delete buttons. Delete returns RESULT_OK carrying the
 * received position and mediaType so the caller can drop that entry. Cancel finishes without
 * setting a result, so the caller receives RESULT_CANCELED.
 */
package com.galvovex.reader.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galvovex.reader.R;
import com.galvovex.reader.util.LogUtil;
import image.BitmapLoader;

public class ImageDelActivity  extends AppCompatActivity {
	private ImageView imageView;
	private int position;
	private String mediaType;
	String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题(在setContentView之前调用)
		setContentView(R.layout.item_img_del);
		Intent intent = getIntent();
		// The position defaults to -1 when the extra is absent, and it is returned unchanged.
		position = intent.getIntExtra("position",-1);
		mediaType = intent.getStringExtra("mediaType");
		String path = intent.getStringExtra("path");
		type = intent.getStringExtra("type");
		imageView = (ImageView) findViewById(R.id.image_show);
		Bitmap bitmap = BitmapLoader.loadBitmap(path);
		LogUtil.debug("AAA", "AAAA--deleteImage--path:" +  path);
		imageView.setImageBitmap(bitmap);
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
	public void delete(){
		Intent intent = new Intent();
		intent.putExtra("position",position);
		intent.putExtra("mediaType",mediaType);
		// Type is forwarded only when it equals "video"; otherwise the result holds only position
		// and mediaType.
		if (type!=null) {
			if (type.equals("video"))
			intent.putExtra("type",type);
		}
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
}
