package data;

import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

import articledata.ImageShowEvent;

/**
 * The pictures of an article handed to the picture viewer, as the e-paper article screen posts
 * them: an ImageShowEvent without a source type.
 */
public class DetailImagesEvent extends ImageShowEvent {
    public DetailImagesEvent(int newsId, boolean fromCache, String title, int startIndex,
                             ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageList, int source,
                             NewsDetailResponse detailResponse) {
        super(newsId, fromCache, title, startIndex, imageList, source, detailResponse, "", detailResponse.discussClosed);
    }
}
