/*
 * Fetches a column's picture adverts, keeps the first photo entry if it has adverts, and draws
 * that entry's first advert full page on black with a close label at the top end. The listener
 * hears onAdLoaded or onAdFailed from load, onAdShown when the page becomes visible with an
 * advert, and onAdClosed on the close tap. The photo must have arrived before onCreateView runs,
 * because the image is set only there.
 */
package advert;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.AdvInfo;
import com.galvovex.product.adv.bean.ImageAdvDataBean;
import com.galvovex.product.adv.widget.AdvWebActivity;
import com.google.gson.Gson;

import callback.RequestCallback;
import http.HttpClient;

/**
 * A page of the picture viewer showing a column's picture advert. It loads the advert when made
 * (load), tells its listener whether one came, shows it full page with a close button, and opens
 * its link when touched.
 */
public class AdFragment extends Fragment {

    /**
     * Every call to these is guarded by a null check on the listener, so a fragment with no
     * listener still loads and shows its advert.
     */
    public interface AdListener {
        void onAdLoaded(ImageAdvDataBean.PhotosBean bean);

        void onAdFailed();

        void onAdShown();

        void onAdClosed();
    }

    private AdListener listener;
    /**
     * Stays null until a reply holds at least one advert; onCreateView and setUserVisibleHint both
     * read it.
     */
    private ImageAdvDataBean.PhotosBean photo;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Requests the column's picture adverts, e.g. {apiAddress}getAdvs?columnID=12&type=photo. */
    public void load(int columnId) {
        String url = ReaderApplication.getInstance().apiAddress + "getAdvs?columnID=" + columnId + "&type=photo";
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ImageAdvDataBean bean = null;
                try {
                    // A reply that does not parse leaves bean null, and the branch below then
                    // reports onAdFailed.
                    bean = new Gson().fromJson(result, ImageAdvDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first photo entry is checked. If it has no adverts, the load fails even
                // when later entries have some.
                if (bean != null && bean.photos != null && !bean.photos.isEmpty() && bean.photos.get(0).getAdvs() != null
                        && !bean.photos.get(0).getAdvs().isEmpty()) {
                    photo = bean.photos.get(0);
                    if (listener != null) listener.onAdLoaded(photo);
                } else if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onFail(String error) {
                if (listener != null) listener.onAdFailed();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(inflater.getContext());
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(20);
        close.setPadding(30, 30, 30, 30);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Without a photo, the page still shows the black background and close label, but with no
        // image or link.
        if (photo != null) {
            final AdvInfo adv = photo.getAdvs().get(0);
            Glide.with(inflater.getContext()).load(adv.getResourceUrl()).into(image);
            image.setOnClickListener(v -> {
                // A null or empty link makes the tap do nothing.
                if (adv.getLinkUrl() != null && adv.getLinkUrl().length() > 0) {
                    Intent intent = new Intent(getActivity(), AdvWebActivity.class);
                    intent.putExtra("advWebTitle", adv.getResourceName());
                    intent.putExtra("advWebUrl", adv.getLinkUrl());
                    startActivity(intent);
                }
            });
        }
        close.setOnClickListener(v -> {
            if (listener != null) listener.onAdClosed();
        });
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a showing only when the page turns visible and an advert was loaded. Every later
        // time it becomes visible, it reports again.
        if (isVisibleToUser && listener != null && photo != null) {
            listener.onAdShown();
        }
    }
}
