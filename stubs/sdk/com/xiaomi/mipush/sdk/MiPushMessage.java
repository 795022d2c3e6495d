// Stand-in for the unserved Xiaomi push SDK: one pushed message, carried to PushMessageReceiver in a broadcast.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private final String title;
    private final String description;
    private final HashMap<String, String> extra;

    MiPushMessage(String title, String description, HashMap<String, String> extra) {
        this.title = title;
        this.description = description;
        this.extra = extra;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", extra=" + extra + "}";
    }
}
