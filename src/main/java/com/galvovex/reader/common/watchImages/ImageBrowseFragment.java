/*
 * Shows a set of images full screen in a swipeable pager and animates back to the tapped thumbnail
 * on exit. onViewCreated fades in a mask and reads the URL list, the per-image ImageInfo list and
 * the start position from the arguments. It then wires an adapter that inflates a PhotoView for
 * each page and loads its bitmap. The page index stored as each image's tag links a click or
 * back-key press to the ImageInfo at that index, so imageInfos must line up with imageUrls.
 * Exiting fades the mask, runs the zoom-back animation and then pops the fragment from the back
 * stack.
 */
package com.galvovex.reader.common.watchImages;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvovex.reader.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import java.util.ArrayList;

public class ImageBrowseFragment extends Fragment {

    private ViewPager viewPager;
    private TextView counterText;


    private ArrayList<String> imageUrls;

    private ImageInfo clickImageInfo;

    private ArrayList<ImageInfo> imageInfos;

    /**
     * Index of the image opened first; it sets the first counter text and the pager's start page.
     */
    private int preImagePosition;
    private View maskView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        counterText = (TextView) view.findViewById(R.id.text);
        maskView = view.findViewById(R.id.mask);
        fadeInMask();

        Bundle args = getArguments();

        // Arguments must be set: a null bundle or a missing URL list throws here.
        imageUrls = args.getStringArrayList("imageUrls");
        clickImageInfo = args.getParcelable("clickImageInfo");
        imageInfos = args.getParcelableArrayList("imageInfos");
        preImagePosition = args.getInt("preImagePosition", 0);

        // The counter is 1-based: start position 0 with 5 URLs reads "1/5".
        counterText.setText(preImagePosition+1 + "/" + imageUrls.size());

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets its own layout, added to the container here and removed in
                // destroyItem, so the page view itself is the key object that isViewFromObject
                // compares.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_view_detail, null);
                final PhotoView image = (PhotoView) view.findViewById(R.id.image_detail);

                final MaterialProgressBar progressBar = (MaterialProgressBar) view.findViewById(R.id.progress);

                String uri = imageUrls.get(position);

                // The suffix is appended to every URL before loading, and SOURCE caching keeps the
                // downloaded original on disk.
                Glide.with(ImageBrowseFragment.this).load(uri+"@!md").asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(image) {
                    @Override
                    public void onResourceReady(Bitmap resource,GlideAnimation<? super Bitmap> glideAnimation) {
                        resizeAndShow(resource,glideAnimation);
                    }

                    public void resizeAndShow(Bitmap bitmap,
                                                       GlideAnimation<? super Bitmap> glideAnimation) {
                        // The base call puts the bitmap in the view first; the height is then
                        // recomputed from the view's current width.
                        super.onResourceReady(bitmap, glideAnimation);
                        ViewGroup.LayoutParams params = image.getLayoutParams();
                        float scaledWidth = image.getWidth() - image.getPaddingLeft() - image.getPaddingRight();
                        // The height follows the bitmap's aspect ratio at the width inside the
                        // padding: a 1000 px content width and a 500×750 bitmap give 1000/500×750
                        // = 1500, plus the top and bottom padding.
                        params.height = Math.round(scaledWidth / bitmap.getWidth() * bitmap.getHeight()) + image.getPaddingTop() + image.getPaddingBottom();
                        image.setLayoutParams(params);
                        progressBar.setVisibility(View.GONE);
                        image.setImageBitmap(bitmap);
                    }

                });

                // Making the image focusable and focused lets its key listener receive the back
                // key.
                image.setFocusableInTouchMode(true);
                image.requestFocus();
                image.setOnKeyListener(keyListener);
                image.setOnClickListener(clickListener);
                // exitBrowser reads this position to pick the matching ImageInfo.
                image.setTag(position);
                	
                image.enable();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View)object);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter follows the selected page and is again 1-based.
                counterText.setText(position+1 + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The counter was set above because this call reports no page change when the start
        // position is 0.
        viewPager.setCurrentItem(preImagePosition);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitBrowser(v);
        }
    };


    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back is consumed on both the down and the up event so the activity never sees it,
            // but the exit runs only once, on the up event.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    exitBrowser(v);
                }
                return true;
            }
            return false;
        }
    };



    private void exitBrowser(final View v) {

        PhotoView image = ((PhotoView) v);
        int position = (Integer) image.getTag();
        // The tag set in instantiateItem gives the page index used to pick this image's ImageInfo.
        boolean secondChildVisible = ((FrameLayout) v.getParent()).getChildAt(1).getVisibility()==View.VISIBLE;

        // While the second child of the parent frame is still visible, the browser closes at once
        // without the zoom-back animation.
        if (secondChildVisible) {
            dismissBrowser();
            return;
        }

        fadeOutMask(v);

        // Popping waits for the animation's end callback, so the fragment stays until the image
        // has moved back.
        image.animateTo(imageInfos.get(position), new Runnable() {
            @Override
            public void run() {
                dismissBrowser();
            }
        });
    }

    private void dismissBrowser() {
        // Popping is skipped unless the fragment is resumed, so a callback that arrives after it
        // paused or left does nothing.
        if (isResumed()) {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.popBackStack();
            }
        }
    }


    private void fadeInMask() {
        AlphaAnimation enterAnim = new AlphaAnimation(0, 1);
        enterAnim.setDuration(300);
        enterAnim.setInterpolator(new AccelerateInterpolator());
        maskView.startAnimation(enterAnim);
    }

    public void fadeOutMask(final View view) {
        AlphaAnimation exitAnimation = new AlphaAnimation(1, 0);
        exitAnimation.setDuration(300);
        exitAnimation.setInterpolator(new AccelerateInterpolator());
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The mask and the image are both hidden when the fade ends, so neither shows
                // while the fragment is popped.
                maskView.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(exitAnimation);
    }
}
