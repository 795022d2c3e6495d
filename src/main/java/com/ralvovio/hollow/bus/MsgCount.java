/*
 * Immutable event carrying a single message count, fixed when it is created.
 */
package com.ralvovio.hollow.bus;

/**
 * 消息数量变化的通知（EventBus），收到后重新显示未读角标
 */
public class MsgCount {

    private int count;

    public MsgCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
