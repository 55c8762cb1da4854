/*
 * Registers the app module's four service providers keyed by fully qualified interface name
 * instead of by path, so a provider can be found from the type a caller asks for. Each value
 * repeats the implementation class, path and group given to the same provider in
 * ARouter$$Group$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galvovex.product.communicate.QuizServiceImpl;
import com.galvovex.product.communicate.ShareServiceImpl;
import com.galvovex.product.communicate.TopicServiceImpl;
import com.galvovex.product.communicate.XysSubscribeServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keys are plain strings that the compiler does not check, so a misspelled interface name only
    // shows up when that key is looked up.
    providers.put("com.galvovex.communicate_core.app.QuizService", RouteMeta.build(RouteType.PROVIDER, QuizServiceImpl.class, "/app/service/quiz", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.galvovex.communicate_core.app.ShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/app/service/share", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.galvovex.communicate_core.app.TopicService", RouteMeta.build(RouteType.PROVIDER, TopicServiceImpl.class, "/app/service/topic", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.galvovex.communicate_core.app.XysSubscribeService", RouteMeta.build(RouteType.PROVIDER, XysSubscribeServiceImpl.class, "/app/service/xys_sub", "app", null, -1, Integer.MIN_VALUE));
  }
}
