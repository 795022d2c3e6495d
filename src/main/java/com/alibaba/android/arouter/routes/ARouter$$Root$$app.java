/*
 * Maps each route group name to the class that registers that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Keys equal the group strings passed to RouteMeta.build in each group class.
        routes.put("im", ARouter$$Group$$im.class);
        routes.put("other", ARouter$$Group$$other.class);
        routes.put("socket", ARouter$$Group$$socket.class);
    }
}
