/*
 * Adds the single route of the other group, an activity at /other/secret, to a route map supplied
 * by the caller.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvovio.hollow.view.find.OtherSecretPage;

import java.util.Map;

public class ARouter$$Group$$other implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Both extras share type code 8; priority -1 and Integer.MIN_VALUE fill the remaining
        // fields.
        atlas.put("/other/secret", RouteMeta.build(RouteType.ACTIVITY, OtherSecretPage.class, "/other/secret", "other", new java.util.HashMap<String, Integer>(){{put("secret_type", 8); put("secret_title", 8); }}, -1, -2147483648));
    }
}
