/*
 * Adds the routes of the "flutter" group to ARouter's table when a path of that group is first
 * requested. The launcher path opens CustomFlutterActivity as a screen, and the app path yields
 * FlutterApp as a provider service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvovex.moudle_flutter.CustomFlutterActivity;
import com.galvovex.moudle_flutter.app.FlutterApp;

import java.util.Map;

/**
 * The flutter group: the Flutter screen and the module's application provider.
 */
public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments are path, group, no parameter types (null), priority -1 and Integer.MIN_VALUE
    // as the extra flags.
    atlas.put("/flutter/launcher", RouteMeta.build(RouteType.ACTIVITY, CustomFlutterActivity.class, "/flutter/launcher", "flutter", null, -1, Integer.MIN_VALUE));
    atlas.put("/flutter/app", RouteMeta.build(RouteType.PROVIDER, FlutterApp.class, "/flutter/app", "flutter", null, -1, Integer.MIN_VALUE));
  }
}
