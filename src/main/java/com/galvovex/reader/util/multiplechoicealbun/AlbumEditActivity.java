/*
 * Collects image paths from a camera shot and from album picks into a grid, and keeps a
 * "camera_default" placeholder as the last entry whenever fewer than nine entries exist. The
 * entries come first from the launching intent's extras, then from activity results: request code
 * 100 saves a new camera photo, 200 appends an album selection, and 300 removes the entry that
 * ImageDelActivity returns. Tapping a grid item opens ImageDelActivity with that item's position.
 * The submit listener joins the real paths and shows them in a toast.
 */
package com.galvovex.reader.util.multiplechoicealbun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.galvovex.reader.R;
import adapter.ImageGridAdapter;
import imagedecode.BitmapBoundsDecoder;
import bitmaputils.FileUtils;

import java.util.ArrayList;

public class AlbumEditActivity extends AppCompatActivity {
	Context context;
	private GridView gridView;
	private ImageGridAdapter adapter;
	private EditText contentEditText;

	private ArrayList<String> imagePaths;
	private ArrayList<String> selectedList;

	private Uri cameraUri;
	String cur_path = null;
	private String defaultText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		context = this;
		imagePaths = new ArrayList<>();
		setupAdapter();
		setupItemClickListener();

		contentText = contentEditText.getText().toString();

		// Both extras are checked in turn: "path" holds one captured image and "dataList" holds
		// album picks, so a single launch can append both.
		Bundle b = getIntent().getExtras();
		String path = b.getString("path"); //拍摄的图片
		selectedList = (ArrayList<String>) b.getSerializable("dataList"); //相册选择的图片
		// The placeholder is removed before the new path is appended so that it can return at the
		// end. For example, ["camera_default"] becomes ["p"] and then ["p", "camera_default"].
		if(path != null){
			imagePaths.remove("camera_default");
			imagePaths.add(path);
			if(imagePaths.size() < 9) {
				imagePaths.add("camera_default"); //imagePaths的最后位置放相机图标
			}
			adapter.notifyDataSetChanged();
		}

		if(selectedList !=null){
			imagePaths.remove("camera_default");
			for (int i = 0; i <selectedList.size() ; i++) {
				String s= selectedList.get(i);
				imagePaths.add(s);
			}
			// With 8 picks and no earlier images the size is 8, so the placeholder is added and
			// the list holds 9 entries; with 9 picks it is left out.
			if(imagePaths.size() < 9) {
				imagePaths.add("camera_default"); //imagePaths的最后位置放相机图标
			}
			adapter.notifyDataSetChanged();
		}
	}

	private View.OnClickListener emptyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	int unusedIndex = -1;

	private void setupAdapter() {
		//默认图片放第一个
		imagePaths.add("camera_default"); //imagePaths的最后位置放相机图标
		adapter = new ImageGridAdapter(AlbumEditActivity.this, imagePaths);
		gridView.setAdapter(adapter);
	}

	private void setupItemClickListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = imagePaths.get(position);
					// The delete screen opens for a path without "default", for any entry that is
					// not last, or when the last index is 9. A placeholder at the end of a 4-entry
					// list fails all three tests (index 3 ≠ 9), so tapping it does nothing here.
					if (  !path.contains("default") || position != imagePaths.size() -1 || imagePaths.size() - 1 == 9) {
						//非加号
						Intent intent = new Intent(context, ImageDelActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("path", imagePaths.get(position));
						// Code 300 is matched in onActivityResult, which removes the returned
						// position.
						startActivityForResult(intent, 300);
					}
			}
		});
	}

	private View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			StringBuilder sb = new StringBuilder();

			// The list holds a single entry, normally the placeholder alone, so empty text with no
			// images is rejected.
			if (TextUtils.isEmpty(contentEditText.getText().toString()) && imagePaths.size() == 1) {
				Toast.makeText(context, getString(R.string.not_content_upload), Toast.LENGTH_SHORT).show();//不能上传空内容
			} else {
				for (int i = 0; i < imagePaths.size(); i++) {
					String path = imagePaths.get(i);
					// Stripping the placeholder text leaves an empty string, which the next check
					// skips; real paths are appended with no separator.
					if (path.contains("camera_default")) {
						path = path.replace("camera_default", "");
					}
					if (!TextUtils.isEmpty(path)) {
						sb.append(path);
					}
				}
				Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};
	private String contentText;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not OK skip the switch and go straight to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					// When no external storage is mounted, the method returns before
					// super.onActivityResult is called.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// The photo at cameraUri is sampled to about 400x400 and saved under a
						// name built from the current millisecond time.
						Bitmap bitmap = BitmapBoundsDecoder.decodeSampledBitmap(this, cameraUri, 400, 400);
						String path = FileUtils.saveBitmap(bitmap, "" + System.currentTimeMillis());
						// Each entry containing "default" removes the last element, on the
						// assumption that the placeholder sits there; [a, camera_default] becomes
						// [a].
						for (int i = 0; i < imagePaths.size(); i++) {
							String str = imagePaths.get(i);
							if (str.contains("default")) {
								imagePaths.remove(imagePaths.size() - 1);
							}
						}
						imagePaths.add(path);
						if(imagePaths.size() < 9) {
							imagePaths.add("camera_default"); //imagePaths的最后位置放相机图标
						}
						adapter.notifyDataSetChanged();
						break;
					}
					// 没有外部存储时直接返回
					return;

				case 300:
					int pos = data.getIntExtra("position", -1);
					// The position is the one sent with request 300 and echoed back by
					// ImageDelActivity.
					imagePaths.remove(pos);
					if(imagePaths.size() < 9) {
						// A placeholder is appended, then an earlier one is dropped by removing
						// the second-to-last entry. For example, [a, camera_default] minus
						// position 0 gives [camera_default, camera_default], and i=0 then removes
						// index 0.
						imagePaths.add(imagePaths.size(), "camera_default"); //imagePaths的最后位置放相机图标
						for (int i = 0; i < imagePaths.size(); i++) {
							String str = imagePaths.get(i);
							if (str.contains("default") && i < imagePaths.size() - 1) {
								imagePaths.remove(imagePaths.size() - 2);
							}
						}
					}
					adapter.notifyDataSetChanged();
					break;

				case 200:
					selectedList = (ArrayList<String>) data.getExtras().getSerializable("dataList");

					if(selectedList !=null){
						imagePaths.remove("camera_default");
						for (int i = 0; i <selectedList.size() ; i++) {
							String s= selectedList.get(i);
							imagePaths.add(s);
						}
						if(imagePaths.size() < 9) {
							imagePaths.add("camera_default"); //imagePaths的最后位置放相机图标
						}
						adapter.notifyDataSetChanged();
					}
					break;

				default:
					break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}


}
