/*
 * Carries a picture article from the screen that opens it to the picture viewer as one
 * immutable-looking bundle: the constructor sets every field at once, and the caller then reads
 * them back through the getters. Only source, detailResponse, status and logTag are public and can
 * still be changed after construction; the rest are fixed once built.
 */
package newsdata;

import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

/**
 * The picture article handed (as a sticky event) to the picture viewer: its id, title, pictures,
 * the picture to start at, where it came from and its state ("999": a preview without actions).
 */
public class DetailEvent {
    public String logTag = "DetailEvent";
    public int source;
    public DetailResponse detailResponse;
    public String status;
    private int newsId;
    private boolean fromCache;
    private String title;
    private int startIndex;
    /**
     * The pictures the viewer pages through; startIndex is a position in this list.
     */
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageList;
    /**
     * Kept as an int flag, not a boolean, exactly as the caller passes it.
     */
    private int discussClosed;

    public DetailEvent(int newsId, boolean fromCache, String title, int startIndex,
                       ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageList, int source,
                       DetailResponse detailResponse, String status, int discussClosed) {
        this.newsId = newsId;
        this.fromCache = fromCache;
        this.title = title;
        this.startIndex = startIndex;
        this.imageList = imageList;
        this.source = source;
        this.detailResponse = detailResponse;
        this.status = status;
        this.discussClosed = discussClosed;
    }

    public int getNewsId() {
        return newsId;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getTitle() {
        return title;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImageList() {
        return imageList;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }
}
