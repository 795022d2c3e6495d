/*
 * Adds the socket group's one activity route to the caller's map under /socket/random.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvovio.hollow.view.socket.RandomPage;

import java.util.Map;

public class ARouter$$Group$$socket implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The double-brace HashMap is an anonymous subclass holding the single extra summary with
        // type code 8.
        atlas.put("/socket/random", RouteMeta.build(RouteType.ACTIVITY, RandomPage.class, "/socket/random", "socket", new java.util.HashMap<String, Integer>(){{put("summary", 8); }}, -1, -2147483648));
    }
}
