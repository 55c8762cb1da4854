package utils;

import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

/**
 * Gets an article ready for the article page: a paper article (isPdf) without a summary takes its
 * text as the summary, and a null summary becomes "".
 */
public class ArticleHelper {

    public static void prepare(NewsDetailResponse article, boolean isPdf) {
        if (article == null) {
            return;
        }
        if (article.attAbstract == null || article.attAbstract.trim().length() == 0) {
            article.attAbstract = isPdf && article.content != null ? article.content : "";
        }
    }
}
