/*
 * Previews a list of image paths or URLs in a pager and lets the user delete them one at a time,
 * reporting what was removed to the caller. Removed entries collect in deletedUrls and are
 * returned as "urls_result" with RESULT_OK on each exit shown here: the back button, the hardware
 * back key, a right swipe on the first page, and deleting the last remaining image. onCreate runs
 * loadIntentData before initViews, since the counter and the adapter both read imageUrls.
 * currentPage follows the shown page, so the delete button knows which entry to drop.
 */
package com.galvovex.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

public class MultipleImagePreviewActivity extends BaseActivity {
	private ViewPager viewPager;
	private String initPath;
	private int initialPosition;//初始位置
	private int currentPage;//当前页码
	private ArrayList<String> imageUrls =  new ArrayList<>();//图片列表
	private HashMap<Integer, PhotoView> photoViews = new HashMap<Integer, PhotoView>();
	private PreviewPagerAdapter pagerAdapter;
	private ArrayList<String> deletedUrls = new  ArrayList<>();//被删除的
	private TextView deleteButton;

	/**
	 * 获取数据
	 */
	private void loadIntentData() {
		imageUrls = getIntent().getStringArrayListExtra("urls");
		initialPosition = getIntent().getIntExtra("position", 0);
		// An entry equal to init_path overrides the position extra; if several match, the last one
		// wins.
		initPath = getIntent().getStringExtra("init_path");
		if(imageUrls == null || imageUrls.size() == 0) return;
		for(int i = 0; i < imageUrls.size(); i++) {
			if(imageUrls.get(i).equals(initPath))
				initialPosition = i;
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		ImageView back = findViewById(R.id.see_image_gallery_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("urls_result", deletedUrls);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		final TextView description = findViewById(R.id.description);
		description.setText((initialPosition + 1) + "/" + imageUrls.size());
		viewPager = findViewById(R.id.see_image_gallery_viewpager);
		pagerAdapter = new PreviewPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(imageUrls.size());
		viewPager.setCurrentItem(initialPosition);
		// Set by hand because setCurrentItem runs before the listener below is attached; after
		// that, onPageSelected keeps it in step.
		currentPage = initialPosition;
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				description.setText((position + 1) + "/" + imageUrls.size());
				currentPage = position;
			}
		});
		viewPager.setOffscreenPageLimit(3);

		deleteButton = findViewById(R.id.image_delete);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored when there is nothing to delete or the adapter is not set yet.
				if(imageUrls == null || imageUrls.size() == 0 || pagerAdapter == null) return;
				// The URL is recorded before removal, while index currentPage still points at it.
				deletedUrls.add(imageUrls.get(currentPage));
				imageUrls.remove(currentPage);

				if(imageUrls.size() == 0) {
					Intent intent = new Intent();
					intent.putStringArrayListExtra("urls_result", deletedUrls);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// Cached views are dropped because every later page shifts down one index.
					// With getItemPosition returning POSITION_NONE, notifyDataSetChanged makes the
					// pager rebuild its pages from the shortened list. Example: deleting index 1
					// from [a, b, c] leaves [a, c], and the counter reads "2/2".
					photoViews.clear();
					pagerAdapter.notifyDataSetChanged();
					description.setText((currentPage + 1) + "/" + imageUrls.size());
				}
			}
		});
	}

	//手势向右滑动
	@Override
	public boolean handleSwipeRight(float fromX, float fromY) {
		Log.d("flingToLeft","= "+viewPager.getCurrentItem() );
		if(viewPager.getCurrentItem() == 0) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("urls_result", deletedUrls);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiple_image_preview);
		loadIntentData();
		initViews();
	}


	class PreviewPagerAdapter extends PagerAdapter {
		
		@Override
		public int getItemPosition(Object object) {
			// Treats every page as changed, so each notifyDataSetChanged destroys and recreates
			// the live pages.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view the pager hands back, which still works after photoViews has been
			// cleared.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = photoViews.get(position);
			if (photoView == null) {
				photoView = new PhotoView(context);
				photoView
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT));
				ImageLoader.with(context).load(imageUrls.get(position)).centerCrop().crossFade()
						.placeholder(R.drawable.content_view_bg_l)
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
				photoViews.put(position, photoView);
			}
			container.addView(photoView);
			return photoView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The result is set before super handles the key, so the caller gets deletedUrls when back
		// closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("urls_result", deletedUrls);
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
