package articledata;

import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

/**
 * Posted by the article screen when a picture in the article is touched: the article, the
 * pictures and the one touched (startIndex), for the picture viewer.
 */
public class ImageShowEvent {
    public int newsId;
    public boolean fromCache;
    public String title;
    public int startIndex;
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageList;
    public int source;
    public NewsDetailResponse detailResponse;
    public String sourceType;
    public int discussClosed;

    public ImageShowEvent(int newsId, boolean fromCache, String title, int startIndex,
                          ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageList, int source,
                          NewsDetailResponse detailResponse, String sourceType, int discussClosed) {
        this.newsId = newsId;
        this.fromCache = fromCache;
        this.title = title;
        this.startIndex = startIndex;
        this.imageList = imageList;
        this.source = source;
        this.detailResponse = detailResponse;
        this.sourceType = sourceType;
        this.discussClosed = discussClosed;
    }
}
