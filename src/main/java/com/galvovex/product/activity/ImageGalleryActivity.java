/*
 * Shows a list of image URLs from the launching intent as a swipeable pager with a one-based
 * "page/total" counter. onCreate must run loadIntentData before initViews, because the counter,
 * the adapter's page count and the start page all read imageUrls and position. PhotoPagerAdapter
 * creates one zoomable PhotoView per page and loads its URL through ImageLoader. It caches each
 * view in photoViews by page index, so a page scrolled back into range reuses its view. A right
 * swipe on the first page closes the screen with a slide animation.
 */
package com.galvovex.product.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryActivity extends BaseActivity {
	private ViewPager viewPager;
	private int position;//当前页码
	private ArrayList<String> imageUrls;//所有图片url
	/**
	 * Views keyed by page index, filled lazily by instantiateItem and never emptied while the
	 * activity lives.
	 */
	private HashMap<Integer, PhotoView> photoViews = new HashMap<Integer, PhotoView>();

	/**
	 * 获取数据
	 */
	private void loadIntentData() {
		imageUrls = getIntent().getStringArrayListExtra("urls");
		// Defaults to the first page when the extra is missing.
		position = getIntent().getIntExtra("position", 0);
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		ImageView back = findViewById(R.id.see_image_gallery_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final TextView description = findViewById(R.id.description);
		// The counter is one-based, so start page 0 of 5 URLs reads "1/5".
		description.setText((position + 1) + "/" + imageUrls.size());
		viewPager = findViewById(R.id.see_image_gallery_viewpager);
		PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(imageUrls.size());
		viewPager.setCurrentItem(position);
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
			}
		});
		// This later call replaces the limit set above, so from here the pager keeps up to three
		// pages on each side of the current one.
		viewPager.setOffscreenPageLimit(3);
	}

	/** A tap on a picture hides the bar over it: the back button and the page counter. */
	public void setButtonBarInvisible() {
		findViewById(R.id.see_image_gallery_back).setVisibility(View.GONE);
		findViewById(R.id.description).setVisibility(View.GONE);
	}

	//手势向右滑动
	@Override
	public boolean handleSwipeRight(float fromX, float fromY) {
		Log.d("flingToLeft","= "+viewPager.getCurrentItem() );
		// Only the first page closes the screen; on any other page, returning false reports the
		// swipe as not handled.
		if(viewPager.getCurrentItem() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_image_gallery);
		loadIntentData();
		initViews();
	}

	class PhotoPagerAdapter extends PagerAdapter {
		
		@Override
		public int getItemPosition(Object object) {
			Fragment fragment = (Fragment) object;
			if (fragment.isAdded()) {
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the container but stays in photoViews, so instantiateItem
			// re-adds it without loading the image again.
			PhotoView photoView = photoViews.get(position);
			if (photoView != null) {
				container.removeView(photoView);
			}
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
				// centerCrop fills the page, the placeholder shows until the load finishes, and
				// DiskCacheStrategy.ALL asks for both source and transformed data to be cached on
				// disk.
				ImageLoader.with(context).load(imageUrls.get(position)).centerCrop().crossFade()
						.placeholder(R.drawable.content_view_bg_l)
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
				photoViews.put(position, photoView);
			}
			container.addView(photoView);
			// The view itself serves as the page key, which is why isViewFromObject compares by
			// identity.
			return photoView;
		}
	}
}
