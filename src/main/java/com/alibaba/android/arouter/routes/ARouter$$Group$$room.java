package com.alibaba.android.arouter.routes;

import cn.galsalor.liveroom.CheckInActivity;
import cn.galsalor.liveroom.ClassRoomActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route group "room": the two @Route screens written in Kotlin (CheckInActivity, ClassRoomActivity).
 * arouter-compiler runs in javac only and never sees Kotlin sources, so this table is written by
 * hand in the form it emits for the Java screens (registered through ARouter$$Root$$lilykt).
 */
public class ARouter$$Group$$room implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/room/checkin", RouteMeta.build(RouteType.ACTIVITY, CheckInActivity.class, "/room/checkin", "room", null, -1, -2147483648));
    atlas.put("/room/classroom", RouteMeta.build(RouteType.ACTIVITY, ClassRoomActivity.class, "/room/classroom", "room", null, -1, -2147483648));
  }
}
