/*
 * Lets the user crop a picture. It decodes the image named by pictureUri at a reduced sample size,
 * overlays a ClipView crop frame, and lets the user drag and pinch the image under that frame.
 * Loading waits first for a layout pass, so srcImageView.getTop() is valid, and then for storage
 * permissions. A denied permission or failed decode leaves clipView null, and the confirm button
 * then does nothing. Confirming screenshots the window, cuts out the clip rectangle, writes it as
 * a JPEG and returns its path as "clip_img".
 */
package com.galvovex.product.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.view.ClipView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import imagedecode.BitmapBoundsDecoder;
import imagerotate.ExifRotator;
import permission.PermissionCheckUtil;

/**
 * 图片裁剪
 */
@Route(path = "/app/pictureClip")
public class SelectPictureActivity extends BaseActivity  implements View.OnTouchListener, View.OnClickListener
{
	private final String TAG = "SelectPictureActivity";
	private ImageView srcImageView;
	private ClipView clipView;
	private String picturePath;
	private String pictureUri;
	/**
	 * Passed to ClipView.setClipRatio only when positive; it is -1 when the extra is absent.
	 */
	private double clipRatio;
	private Bitmap sourceBitmap;
	private View cancelButton;
	private View sureButton;

	// 模式状态变量
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Current image transform. savedMatrix holds its value from the start of a gesture, so each
	 * move applies the total offset or scale since that point rather than an increment.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int touchMode = NONE;

	private PointF startPoint = new PointF();// 滑动
	private PointF midPoint = new PointF();// 缩放中心点
	/**
	 * Finger spacing when the pinch began; each move divides the new spacing by it to get the zoom
	 * factor.
	 */
	private float oldDistance = 1f;// 两个触摸点的距离

	// 需要动态申请的权限
	private static final String[] STORAGE_PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_pic);

		srcImageView = findViewById(R.id.src_pic);
		srcImageView.setOnTouchListener(this);

		Bundle b = getIntent().getExtras();
		picturePath = b.getString("picturePath");
		pictureUri = b.getString("pictureUri");
		clipRatio = b.getDouble("clipRatio", -1);

		//等控件绘制
		srcImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed at once so the load runs on the first layout only, after srcImageView
				// has a position.
				srcImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				checkPermissionAndClip();

			}
		});

		sureButton = findViewById(R.id.clip_sure);
		cancelButton = findViewById(R.id.clip_cancel);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	private void checkPermissionAndClip() {
		//先检查权限问题
		int readPermissionCheck = PermissionCheckUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		int writePermissionCheck = PermissionCheckUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (readPermissionCheck != PackageManager.PERMISSION_GRANTED || writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
			//申请
			ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 100);
		} else {
			String path = pictureUri;
			if(null != path && !path.trim().equals("")){
				// The image is decoded from pictureUri; picturePath is used only for the EXIF
				// rotation.
				loadAndShowImage(srcImageView.getTop(), picturePath);
			}
		}
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// lowerBound is the smallest factor that brings the pixel count under maxNumOfPixels. For
		// a 4000x3000 image with a 4194304 cap, that is ceil(sqrt(12000000/4194304)) = ceil(1.69)
		// = 2. A value of -1 disables either limit, and upperBound then defaults to 128.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
				.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the two limits conflict, the pixel cap wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Small factors are rounded up to a power of two (5 becomes 8), and larger ones up to a
		// multiple of 8 (11 becomes 16).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}


	/**
	 * 截图
	 *
	 * @return
	 */
	private Bitmap captureClipBitmap() {
		//获取截屏
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		//可见区域，用于获取状态栏的高度
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The drawing cache spans the whole window, including the status bar, whose height is the
		// visible frame's top. That height is added to the clip frame's top margin to place the
		// crop within the capture.
		int statusBarHeight = rect.top;
		Bitmap temBitmap = view.getDrawingCache();
		//获取图片
		int x = clipView.getClipLeftMargin();
		int y = statusBarHeight + clipView.getClipTopMargin();
		//按照指定的坐标以及宽高创建图片
		Bitmap finalBitmap = Bitmap.createBitmap(temBitmap, x, y, clipView.getClipWidth(), clipView.getClipHeight());
		view.destroyDrawingCache();
		return finalBitmap;
	}

	/**
	 * 加载图片
	 */
	private void loadAndShowImage(final int top, String path) {
		//加载图片
		sourceBitmap = SelectPictureActivity.decodeSampledBitmap(this, Uri.parse(pictureUri));
		if (sourceBitmap == null) return;
		sourceBitmap = ExifRotator.rotateBitmap(path, sourceBitmap);
		clipView = new ClipView(SelectPictureActivity.this);
		clipView.setCustomTopBarHeight(top);
		if (clipRatio > 0) {
			clipView.setClipRatio(clipRatio);
		}
		clipView.setOnClipLayoutListener(new ClipView.OnClipLayoutListener() {
			@Override
			public void onClipLayout() {

				// The listener is removed first so the fit runs once, on ClipView's first layout,
				// when its clip size and margins are read.
				clipView.removeOnClipLayoutListener();
				//获取剪切框位置信息
				int clipHeight = clipView.getClipHeight();
				int clipWidth = clipView.getClipWidth();
				int midY = clipView.getClipTopMargin() + clipHeight / 2;
				int midX = clipView.getClipLeftMargin() + clipWidth / 2;

				//自适应界面缩放图片
				int w = sourceBitmap.getWidth();
				int h = sourceBitmap.getHeight();

				float scaleW = clipWidth * 1.0f / w;
				float scaleH = clipHeight * 1.0f / h;
				// The image's shorter side is scaled to the matching frame side. A 2000x1000 image
				// in a 600x600 frame gets scaleH = 0.6 and becomes 1200x600.
				float scale = w > h ? scaleH : scaleW;//缩放比例
				float imgScaledWidth = w * scale;
				float imgScaledHeight = h * scale;

				float moveCenterX = imgScaledWidth / 2;
				float moveCenterY = (imgScaledHeight) / 2 + clipView.getCustomTopBarHeight();
				// 缩放
				srcImageView.setScaleType(ImageView.ScaleType.MATRIX);
				imageMatrix.postScale(scale, scale);
				//平移
				imageMatrix.postTranslate(midX - moveCenterX, midY - moveCenterY);
				srcImageView.setImageMatrix(imageMatrix);
				srcImageView.setImageBitmap(sourceBitmap);
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		addContentView(clipView, params);
	}

	/**
	 * 计算中点
	 *
	 * @param point
	 * @param event
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	public static Bitmap decodeSampledBitmap(Context context, Uri uri) {
		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapBoundsDecoder.decodeBounds(context, uri, opts);
			// No side limit and a 4194304-pixel cap (1024*1024*4) are passed, so the sample size
			// is chosen from the pixel count alone.
			opts.inSampleSize = computeSampleSize(opts, -1, 1024 * 1024 * 4);
			opts.inJustDecodeBounds = false;
			ParcelFileDescriptor parcelFileDescriptor = context
					.getContentResolver().openFileDescriptor(uri, "r");
			Bitmap photo = BitmapFactory.decodeFileDescriptor(
					parcelFileDescriptor.getFileDescriptor(), null, opts);
			parcelFileDescriptor.close();
			return photo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 计算两点距离
	 *
	 * @param event
	 * @return
	 */
	private float calculateSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 100:
				// Only the first result is checked; it belongs to the write permission, the first
				// entry of STORAGE_PERMISSIONS.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					String path = pictureUri;
					if(null != path && !path.trim().equals("")){
						loadAndShowImage(srcImageView.getTop(), picturePath);
					}
				}
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking the action strips the pointer index, so second-finger down and up events match
		// the POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = DRAG;
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture, and the remaining finger does nothing until the
			// next down or second-finger down.
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = calculateSpacing(event);
				// Pinches with fingers 10 px apart or closer are ignored, which also keeps
				// oldDistance away from zero for the division in ZOOM mode.
				if (oldDistance > 10f) {
					savedMatrix.set(imageMatrix);
					midPoint(midPoint, event);
					touchMode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == DRAG) { // 移动
					imageMatrix.set(savedMatrix);
					imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y); // 距离
				} else if (touchMode == ZOOM) {
					float newDistance = calculateSpacing(event);
					if (newDistance > 10f) {
						imageMatrix.set(savedMatrix);
						// Scale is relative to the pinch start: spreading the fingers from 100 px
						// to 150 px gives 1.5 around the midpoint.
						float scale = (newDistance / oldDistance);
						imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);// 縮放
					}
				}
				break;
			default:
				break;
		}
		// 应用变换矩阵
		view.setImageMatrix(imageMatrix);
		// Consuming every event keeps the following MOVE and UP events coming to this listener.
		return true;
	}


	// 点击监听
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.clip_cancel) {
			finish();
		} else if (id == R.id.clip_sure && clipView != null) {

			Bitmap b = captureClipBitmap();
			String path = saveBitmapToFile(b);
			// If saving failed, the screen stays open with no result set.
			if (path == null) {
				return;
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("clip_img", path);
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 保存图片到本地
	 * @param b
	 * @return
	 */
	public String saveBitmapToFile(Bitmap b) {
		String path = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			// Files go into a fixed subfolder under the application's external files path, created
			// when missing.
			path = ReaderApplication.getInstance().externalFilesPath + File.separator
					+ "Founder" + File.separator;
		}

		File savedir = new File(path);
		Log.i("AAA" , "AAA--0--absoluteFolder:" + path);

		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		// 文件名采用系统时间毫秒数
		File saveFile = new File(path + System.currentTimeMillis() + ".jpg");

		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(saveFile));
			// Compresses at full JPEG quality. A false return from compress is reported as null
			// only after the stream has been flushed and closed.
			boolean written = b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			if (!written) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The path is returned only if writing succeeded.
		return saveFile.getAbsolutePath();
	}
}
