package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Root table of the route groups of the Kotlin @Route screens (see ARouter$$Group$$room), written
 * by hand in arouter-compiler's form; ARouter loads every ARouter$$Root$$* class it is given.
 */
public class ARouter$$Root$$lilykt implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("room", ARouter$$Group$$room.class);
  }
}
