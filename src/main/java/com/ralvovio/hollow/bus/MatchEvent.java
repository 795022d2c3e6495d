/*
 * Immutable event carrying one boolean flag, fixed at construction and only read afterwards.
 */
package com.ralvovio.hollow.bus;

/**
 * 通知（EventBus）：首页重新连接匹配服务，话题页重新加载
 */
public class MatchEvent {

    private boolean match;

    public MatchEvent(boolean match) {
        this.match = match;
    }

    public boolean isMatch() {
        return match;
    }
}
