// Stand-in for the Umeng push SDK (its server can't be had): one pushed notification.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public Map<String, String> extra;

    public UMessage(String title, String text, Map<String, String> extra) {
        this.title = title;
        this.text = text;
        this.extra = extra;
    }
}
