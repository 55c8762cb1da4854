package com.galvovex.product.digital.epaper.bean;

import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

/**
 * An e-paper article as getArticle answers it: an article's fields (title, pictures, related
 * articles, share address).
 */
public class EpaperNewsDetailResponse extends NewsDetailResponse {
}
