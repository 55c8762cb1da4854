/*
 * Binds article maps, each a HashMap of string fields, into a horizontal recommendation strip that
 * shows at most four entries. For each row, convert first works out a numeric display type from
 * the article type, big-picture and picture-type fields. It uses that type only to decide whether
 * an image URL is fetched: every type other than 3 and 23 takes the same URL from
 * ArticleListAdapter.getImageUrl. How the image is then loaded depends on the site app config
 * flags, and the title is set last.
 */
package com.galvovex.product.home.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.lib_framework.views.TypefaceTextView;

import java.util.HashMap;

import image.ImageLoader;

import adapters.ArticleListAdapter;

import helper.MapUtil;

public class HorizontalRecommendColumnAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    /**
     * Column whose style index can turn video types into type 20; while it is null that step is
     * skipped.
     */
    private Column column;

    // Maps the article type and picture flags of an item to its display type.
    private int resolveItemType(HashMap<String, String> map) {
        // Starts at 1, the type kept for any article type not listed below; for example an
        // unlisted type with picType "0" and a blank bigPic ends as 23.
        int type = 1;
        String articleType = MapUtil.getString(map, "articleType");
        String bigPic = MapUtil.getString(map, "bigPic");
        int bigPicInt = 0;
        int picType = -1;

        // Blank values keep the defaults 0 and -1, while a non-blank value that is not a number
        // makes Integer.parseInt throw NumberFormatException.
        if (!StringUtils.isBlank(bigPic)) {
            bigPicInt = Integer.parseInt(bigPic);
        }

        if (!StringUtils.isBlank(MapUtil.getString(map, "picType"))) {
            picType = Integer.parseInt(MapUtil.getString(map, "picType"));
        }


        if ("7".equals(articleType)) {
            type = 11;
        } else if ("8".equals(articleType)) {
            type = 9;
        } else if ("1".equals(articleType)) {
            type = 3;
        } else if ("3".equals(articleType)) {
            type = 5;
        } else if ("72".equals(articleType)) {
            type = 11;
        } else if ("6".equals(articleType)) {
            type = 7;
        } else if ("2".equals(articleType)) {
            type = 12;
        }


        // Each base type whose big-picture flag is 1 moves to its big-picture variant. The checks
        // run in this order, so articleType "6" with bigPic "1" and a column whose style index is
        // 225 goes from 7 to 8 to 20, and articleType "2" with bigPic "1" goes from 12 to 10.
        if (type == 1 && bigPicInt == 1) {
            type = 2;
        }

        if (type == 7 && bigPicInt == 1) {
            type = 8;
        }

        if (type == 3 && bigPicInt == 1) {
            type = 4;
        }

        if (type == 5 && bigPicInt == 1) {
            type = 6;
        }

        if ((type == 7 || type == 8) && column != null && column.getColumnStyleIndex() == 225) {
            type = 20;
        }


        // Runs after the big-picture step, so an unlisted article with bigPic 1 has already become
        // 2 and stays 2 even when picType is 0.
        if (type == 1 && picType == 0) {
            type = 23;
        }

        if (type == 12 && bigPicInt == 1) {
            type = 10;
        }

        return type;
    }

    @Override
    protected void convert(BaseViewHolder holder, HashMap<String, String> item) {
        String title = MapUtil.getString(item, "title");
        int itemType = resolveItemType(item);
        TypefaceTextView titleView = holder.getView(R.id.custom_special_title);
        ImageView imageView = holder.getView(R.id.custom_special_img);
        String imgUrl;
        // Types 3 and 23 show no image.
        switch (itemType) {

            case 1:
            case 2:
                imgUrl = ArticleListAdapter.getImageUrl(item);
                break;

            case 3:
                imgUrl = null;
                break;

            case 4:
            case 6:
                imgUrl = ArticleListAdapter.getImageUrl(item);
                break;

            case 20:
                imgUrl = ArticleListAdapter.getImageUrl(item);
                break;

            case 23:
                imgUrl = null;
                break;

            case 8:
            case 10:
                imgUrl = ArticleListAdapter.getImageUrl(item);
                break;

            case 9:
                imgUrl = ArticleListAdapter.getImageUrl(item);
                break;

            default:
                imgUrl = ArticleListAdapter.getImageUrl(item);
                break;
        }


        // A blank URL, which includes types 3 and 23, clears the image view.
        if (!StringUtils.isBlank(imgUrl) && imageView != null) {
            // With images enabled, a set imagePlaceholderOnly flag loads the URL and an unset one
            // shows only the placeholder drawable; with images disabled the URL is loaded as well.
            if (ReaderApplication.getInstance().siteAppConfig.imageEnabled) {
                if (ReaderApplication.getInstance().siteAppConfig.imagePlaceholderOnly) {
                    ImageLoader.with(getContext())
                            .load(imgUrl)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.content_view_bg_l)
                            .error(R.drawable.content_view_bg_l)
                            .into(imageView);


                } else {
                    imageView.setImageResource(R.drawable.content_view_bg_l);
                }
            } else {
                ImageLoader.with(getContext())
                        .load(imgUrl)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.content_view_bg_l)
                        .error(R.drawable.content_view_bg_l)
                        .into(imageView);
            }

        } else if (imageView != null) {
            // Clearing the request first stops a load started for an earlier item on this recycled
            // view from filling it after the drawable is set to null.
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }

        titleView.setText(title);
    }

    @Override
    public int getItemCount() {
        // Caps the strip at four entries, so with seven maps in the data only the first four are
        // bound.
        if (getData().size() >= 4) {
            return 4;
        } else {
            return getData().size();
        }
    }

    protected HorizontalRecommendColumnAdapter() {
        super(0);
    }

}
