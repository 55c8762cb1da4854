/*
 * Adds the search group's three routes to the given map, each leading to an Activity and tagged
 * with the group "search". Unlike the app group, every key here already equals the stored path, so
 * no case difference arises.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvovex.module_search.ui.HotSearchActivity;
import com.galvovex.module_search.ui.NewsSearchActivity;
import com.galvovex.module_search.ui.SearchResultActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/hot_search", RouteMeta.build(RouteType.ACTIVITY, HotSearchActivity.class, "/search/hot_search", "search", null, -1, Integer.MIN_VALUE));
    atlas.put("/search/news", RouteMeta.build(RouteType.ACTIVITY, NewsSearchActivity.class, "/search/news", "search", null, -1, Integer.MIN_VALUE));
    // Only this route passes a parameter map instead of null. It is built as an anonymous HashMap
    // subclass whose initializer puts two entries, searchType and searchKey, each with its own
    // integer code.
    atlas.put("/search/results", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/search/results", "search", new HashMap<String, Integer>() {{put("searchType", 3); put("searchKey", 8); }}, -1, Integer.MIN_VALUE));
  }
}
