/*
 * Fetches an article's counts and reports them through ArticleDetailView.getArticleStatCount.
 * attachView must come before loadArticleStatCount for results to arrive. The view is checked when
 * the reply lands, not when the request starts, so a view detached in between receives nothing.
 */
package com.galvovex.reader.newsdetail.presenter;

import com.galvovex.reader.config.AppConfig;
import com.galvovex.reader.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.reader.newsdetail.view.ArticleDetailView;

import org.json.JSONObject;

import callback.RequestCallback;
import net.HttpService;

/**
 * Loads an article's counts (getArticle?articleId=) for its page. Nothing reaches the view after
 * detachView.
 */
public class ArticleDetailPresenter {
    private ArticleDetailView view;

    public void attachView(ArticleDetailView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void loadArticleStatCount(String newsId) {
        // newsId is appended as given, without URL encoding.
        String url = AppConfig.getInstance().getApiUrl() + "/getArticle?articleId=" + newsId;
        HttpService.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt returns 0 for a missing or non-numeric key, so a reply like
                    // {"countPraise":3} yields counts 0, 3, 0.
                    view.getArticleStatCount(new ArticalStatCountBean(json.optInt("countDiscuss"),
                            json.optInt("countPraise"), json.optInt("countClick")));
                } catch (Exception e) {
                    // A reply that is not JSON is reported as a null bean.
                    view.getArticleStatCount(null);
                }
            }

            @Override
            public void onFail(String error) {
                // A failed request also reports null, but only while a view is attached.
                if (view != null) {
                    view.getArticleStatCount(null);
                }
            }
        });
    }
}
