/*
 * Fills a caller's route map with the im group's two activity routes, each keyed by path and
 * carrying its target class and the extras it expects.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.mimc.VoiceCallActivity;

import java.util.Map;

public class ARouter$$Group$$im implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key keeps mixed case while the stored path is lowercase; each extra name maps to
        // an integer type code.
        atlas.put("/im/conversationPage", RouteMeta.build(RouteType.ACTIVITY, ConversationPage.class, "/im/conversationpage", "im", new java.util.HashMap<String, Integer>(){{put("conversation_list_entity", 10); }}, -1, -2147483648));
        atlas.put("/im/voiceCallActivity", RouteMeta.build(RouteType.ACTIVITY, VoiceCallActivity.class, "/im/voicecallactivity", "im", new java.util.HashMap<String, Integer>(){{put("app_name", 8); put("app_account", 8); put("app_portrait", 8); put("call_id", 4); }}, -1, -2147483648));
    }
}
