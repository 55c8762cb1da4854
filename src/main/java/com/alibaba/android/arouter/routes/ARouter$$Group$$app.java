/*
 * Registers the app group's routes in a map the caller supplies: nine paths lead to Activity
 * classes and four lead to service provider implementations. loadInto only adds entries and never
 * reads or clears the map, so Map.put replaces any key that is already present. Each entry is
 * keyed by its path exactly as written, in mixed case, while the RouteMeta holds a lowercased copy
 * of that path and the group name "app".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvovex.product.activity.SelectPictureActivity;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.communicate.QuizServiceImpl;
import com.galvovex.product.communicate.ShareServiceImpl;
import com.galvovex.product.communicate.TopicServiceImpl;
import com.galvovex.product.communicate.XysSubscribeServiceImpl;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.question.ui.AnswerDetailActivity;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Example: the key "/app/AlbumActivity" holds a RouteMeta whose path is "/app/albumactivity",
    // so a map lookup must use the mixed-case key exactly. Editing one of the two strings without
    // the other leaves them out of step.
    atlas.put("/app/AlbumActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumActivity.class, "/app/albumactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activityDetail", RouteMeta.build(RouteType.ACTIVITY, NewsActivityDetailActivity.class, "/app/activitydetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/answer_detail", RouteMeta.build(RouteType.ACTIVITY, AnswerDetailActivity.class, "/app/answer_detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/imageView", RouteMeta.build(RouteType.ACTIVITY, ImageViewActivity.class, "/app/imageview", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/linkWebView", RouteMeta.build(RouteType.ACTIVITY, LinkWebViewActivity.class, "/app/linkwebview", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/livingDetail", RouteMeta.build(RouteType.ACTIVITY, LivingListItemDetailActivity.class, "/app/livingdetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, NewLoginActivity.class, "/app/login", "app", null, -1, Integer.MIN_VALUE));
    // NewsDetailActivity is nested inside NewsDetailService, so it is referenced through the outer
    // class.
    atlas.put("/app/newsDetail", RouteMeta.build(RouteType.ACTIVITY, NewsDetailService.NewsDetailActivity.class, "/app/newsdetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/pictureClip", RouteMeta.build(RouteType.ACTIVITY, SelectPictureActivity.class, "/app/pictureclip", "app", null, -1, Integer.MIN_VALUE));
    // These four PROVIDER entries use the same implementation classes and paths that
    // ARouter$$Providers$$app registers under interface names. Renaming a path or class here needs
    // the same change there, or lookups by path and by interface will disagree.
    atlas.put("/app/service/quiz", RouteMeta.build(RouteType.PROVIDER, QuizServiceImpl.class, "/app/service/quiz", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/share", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/app/service/share", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/topic", RouteMeta.build(RouteType.PROVIDER, TopicServiceImpl.class, "/app/service/topic", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/xys_sub", RouteMeta.build(RouteType.PROVIDER, XysSubscribeServiceImpl.class, "/app/service/xys_sub", "app", null, -1, Integer.MIN_VALUE));
  }
}
