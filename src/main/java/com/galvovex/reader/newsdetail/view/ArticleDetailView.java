package com.galvovex.reader.newsdetail.view;

import com.galvovex.reader.newsdetail.bean.ArticalStatCountBean;

/**
 * An article page as its presenter sees it.
 */
public interface ArticleDetailView {
    void setLoading(boolean pullToRefresh);

    void showError(boolean pullToRefresh, Throwable e);

    void showContentLayout(boolean showOrHide);

    void refreshView(Object datas);

    void showToast(String text);

    /** The article's comment and praise counts. */
    void getArticleStatCount(ArticalStatCountBean statCountBean);
}
